/*
 * Posts an order id and an amount to pay/credit through NetRequest.postWithSign and reports the
 * result through the listener.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

import java.math.BigDecimal;

public class XinYongfuService {
	private static String url = "pay/credit";
	public static void pay(Long orderId,BigDecimal total,final NetRequestCallBack listener)
	{
		JSONObject jsonobject = new JSONObject();
		jsonobject.put("orderId", orderId);
		// total is a BigDecimal, so the amount is serialized from its decimal value without
		// floating-point rounding.
		jsonobject.put("total", total);
		NetRequest.postWithSign(url, jsonobject.toJSONString(), new NetRequest.OnRespListener() {
			@Override
			public void onResponse(int status, String msg) {
				// SUCCESSNULL also counts as success here. Both success statuses deliver an empty
				// string instead of response data.
				if(status == ResponseStatus.SUCCESS || status ==ResponseStatus.SUCCESSNULL){
					listener.onResult(status, "");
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
