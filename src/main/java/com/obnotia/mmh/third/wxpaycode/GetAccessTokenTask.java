package com.obnotia.mmh.third.wxpaycode;

import android.app.Activity;

import com.obnotia.businesstrips.model.OrderDetailInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.mmh.util.MD5;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 微信支付. Pays an order with WeChat Pay; creating it starts the payment. It signs a pay request for the
 * order and sends it to WeChat, which answers through wxapi.WXPayEntryActivity. The prepay id
 * should come from WeChat's unified order, placed by the server; the booking server offers no such
 * endpoint, so the order id stands in for it.
 */
public class GetAccessTokenTask {
	/** 微信开放平台分配给本应用的 AppID. */
	public static final String APP_ID = "YOUR_WX_APP_ID";
	/** 微信支付商户号. */
	public static final String PARTNER_ID = "YOUR_WX_PARTNER_ID";
	/** 商户 API 密钥, 用于签名. */
	private static final String API_KEY = "YOUR_WX_API_KEY";

	public GetAccessTokenTask(Activity activity, OrderDetailInfo info) {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
		api.registerApp(APP_ID);
		api.sendReq(buildPayReq(info));
	}

	private PayReq buildPayReq(OrderDetailInfo info) {
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = PARTNER_ID;
		req.prepayId = String.valueOf(info.getOrderId());
		req.nonceStr = NetRequest.getRandomString(32);
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.packageValue = "Sign=WXPay";
		// 参数按名字的字母顺序拼接, 末尾加上密钥, MD5 后转大写
		String signString = "appid=" + req.appId
				+ "&noncestr=" + req.nonceStr
				+ "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId
				+ "&prepayid=" + req.prepayId
				+ "&timestamp=" + req.timeStamp
				+ "&key=" + API_KEY;
		try {
			req.sign = MD5.MD5Encode(signString).toUpperCase(Locale.US);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return req;
	}
}
