package com.obnotia.mmh.third.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.obnotia.businesstrips.model.OrderDetailInfo;
import com.obnotia.businesstrips.model.premisesdetail.ProductInfo;

import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 支付宝支付. Pays an order with Alipay. The SDK call blocks, so it runs on its own thread; the result is
 * handled on the main thread. A paid order closes the order screen and asks the registered list
 * to reload; a cancelled or failed payment leaves the order unpaid and tells the list so.
 */
public class aliPay {
	/** 支付宝分配给本应用的 APPID. */
	public static final String APP_ID = "YOUR_ALIPAY_APP_ID";
	/** resultStatus 9000 支付成功, 6001 用户中途取消, 其余为失败. */
	private static final String STATUS_PAID = "9000";
	private static final String STATUS_CANCELLED = "6001";

	/**
	 * Static, so one listener is shared by every payment and the last one set wins.
	 */
	private static OnRefreshALiPayListener refreshViewListener;

	public interface OnRefreshALiPayListener {
		/** isNotify is true after a successful payment, when the order list should reload. */
		void onRefreshAliPayView(boolean isNotify);
	}

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public aliPay(Activity activity) {
		this.activity = activity;
	}

	public static void setOnRefreshPayViewListener(OnRefreshALiPayListener listener) {
		refreshViewListener = listener;
	}

	/** Starts the payment of info; proInfo gives the subject and the description. */
	public void paymoney(OrderDetailInfo info, ProductInfo proInfo) {
		final String orderInfo = buildOrderInfo(info, proInfo);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				final String status = result.get("resultStatus");
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPayResult(status);
					}
				});
			}
		}).start();
	}

	/**
	 * The order string of alipay.trade.app.pay. The sign (sign, sign_type) belongs to the server,
	 * which holds the merchant's private key; the booking server offers no such endpoint, so the
	 * string goes unsigned.
	 */
	private String buildOrderInfo(OrderDetailInfo info, ProductInfo proInfo) {
		JSONObject biz = new JSONObject();
		biz.put("out_trade_no", String.valueOf(info.getOrderId()));
		biz.put("total_amount", info.getTotal().setScale(2, RoundingMode.HALF_UP).toPlainString());
		biz.put("subject", proInfo.getProductName());
		biz.put("body", proInfo.getHouseIntro());
		biz.put("product_code", "QUICK_MSECURITY_PAY");
		String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		return "app_id=" + APP_ID
				+ "&biz_content=" + encode(biz.toJSONString())
				+ "&charset=utf-8"
				+ "&method=alipay.trade.app.pay"
				+ "&timestamp=" + encode(timestamp)
				+ "&version=1.0";
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	private void onPayResult(String status) {
		boolean paid = STATUS_PAID.equals(status);
		if (paid) {
			Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (STATUS_CANCELLED.equals(status)) {
			Toast.makeText(activity, "支付已取消", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
		}
		if (refreshViewListener != null) {
			refreshViewListener.onRefreshAliPayView(paid);
		}
	}
}
