package com.obnotia.businesstrips.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obnotia.businesstrips.activity.OrderDetailActivity;
import com.obnotia.mmh.third.wxpaycode.GetAccessTokenTask;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay's callback screen: WeChat starts it with the result of a payment. It has no layout;
 * it tells the user the result, closes the order screen after a successful payment, tells the
 * registered order list, and finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Static, so one listener is shared by every payment and the last one set wins.
	 */
	private static OnRefreshWXPayListener refreshViewListener;

	public interface OnRefreshWXPayListener {
		/** isNotify is true after a successful payment, when the order list should reload. */
		void onRefreshWXPayView(boolean isNotify);
	}

	private IWXAPI api;

	public static void setOnRefreshPayViewListener(OnRefreshWXPayListener listener) {
		refreshViewListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, GetAccessTokenTask.APP_ID);
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			boolean paid = resp.errCode == BaseResp.ErrCode.ERR_OK;
			if (paid) {
				Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
				if (OrderDetailActivity.instance != null) {
					OrderDetailActivity.instance.finish();
				}
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
			}
			if (refreshViewListener != null) {
				refreshViewListener.onRefreshWXPayView(paid);
			}
		}
		finish();
	}
}
