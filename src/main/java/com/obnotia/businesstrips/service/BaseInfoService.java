/*
 * Holds two lookups that each post an empty signed JSON body and give a NetRequestCallBack a
 * parsed model. One reads enterprise base information into BaseInfo, and the other reads billing
 * information into BillingInfo. Both handle status the same way: SUCCESS yields the bound object,
 * and any other status yields ParseError's result for OTHERSERROR or the raw response text
 * otherwise.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.BillingInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

public class BaseInfoService {
	private static String url = "enterprise/baseInfo";


	public static void getBaseInfo(
			final NetRequestCallBack listener) {
		JSONObject jsonObject = new JSONObject();
		NetRequest.postWithSign(url, jsonObject.toJSONString(),
				new NetRequest.OnRespListener() {

					@Override
					public void onResponse(int status, String msg) {
						if (status == ResponseStatus.SUCCESS) {
							// The whole response body is bound to BaseInfo; no nested key is read
							// first.
							BaseInfo info = JSON.parseObject(msg, BaseInfo.class);
							listener.onResult(status, info);
						}else if(listener != null){
							if(status == ResponseStatus.OTHERSERROR)
								listener.onResult(status,ParseError.Parse(msg));
							else
								listener.onResult(status, msg);
						}
					}
				});
	}
	
	/**
	 *对账信息
	 */
	private static String billingUrl = "enterprise/billingInfo";

	public static void getBillingInfo(final NetRequestCallBack listener){
		JSONObject jsonObject = new JSONObject();
		NetRequest.postWithSign(billingUrl, jsonObject.toJSONString(), new NetRequest.OnRespListener() {
			@Override
			public void onResponse(int status, String msg) {
				if(status == ResponseStatus.SUCCESS){
					// As in getBaseInfo, the full body maps onto the model and no wrapper key is
					// read.
					BillingInfo info = JSON.parseObject(msg,BillingInfo.class);
					listener.onResult(status, info);
				}else if(listener != null){
					if(status == ResponseStatus.OTHERSERROR)
						listener.onResult(status,ParseError.Parse(msg));
					else
						listener.onResult(status, msg);
				}
			}
		});
	}
}
