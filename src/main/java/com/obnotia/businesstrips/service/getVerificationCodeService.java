/*
 * Holds two backend calls. getCode posts a mobile number and a type to common/getVerificationCode
 * with NetRequest.post. getBillingInfo posts an empty JSON object to enterprise/billingInfo with
 * NetRequest.postWithSign. Each maps the response status to one listener.onResult call and applies
 * ParseError.Parse to OTHERSERROR bodies.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.BillingInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

public class getVerificationCodeService {
	private static String url = "common/getVerificationCode";
	/**
	 * 获取手机验证码
	 */
	public static void getCode(String mobile,Integer type,final NetRequestCallBack listener)
	{
		JSONObject jsonobject = new JSONObject();
		jsonobject.put("mobile", mobile);
		jsonobject.put("type", type);
		NetRequest.post(url, jsonobject.toJSONString(), new NetRequest.OnRespListener() {
			@Override
			public void onResponse(int status, String msg) {
				if(status == ResponseStatus.SUCCESS){
					// A successful code request returns no data; the listener only sees the
					// status.
					listener.onResult(status, null);
				}else {
					if (listener != null) {
						// 其它错误
						if (status == ResponseStatus.OTHERSERROR) {
							listener.onResult(status, ParseError.Parse(msg));
						} else {
							// 失败
							listener.onResult(status, msg);
						}
					}
				}
			}
		});
	}
	
	private static String billingUrl="enterprise/billingInfo";
	/**
	 * 获取企业开票信息
	 */
	public static void getBillingInfo(final NetRequestCallBack listener)
	{
		// The request body is the empty JSON object, {}.
		JSONObject jsonobject = new JSONObject();
		NetRequest.postWithSign(billingUrl, jsonobject.toJSONString(), new NetRequest.OnRespListener() {
			@Override
			public void onResponse(int status, String msg) {
				if(status == ResponseStatus.SUCCESS){
					// The whole response body, not a nested field, is mapped onto BillingInfo.
					BillingInfo info = JSON.parseObject(msg,BillingInfo.class);
					listener.onResult(status, info);
				}else {
					if (listener != null) {
						// 其它错误
						if (status == ResponseStatus.OTHERSERROR) {
							listener.onResult(status, ParseError.Parse(msg));
						} else {
							// 失败
							listener.onResult(status, msg);
						}
					}
				}
			}
		});
	}
}
