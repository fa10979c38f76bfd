/*
 * Serializes a WriteOrderRequestInfo with fastjson and posts it to order/add through
 * NetRequest.postWithSign. A successful response passes its orderId to the listener as a Long.
 * Failures pass ParseError.Parse output for OTHERSERROR and the raw message otherwise.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.obnotia.businesstrips.model.WriteOrderRequestInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

public class WriteOrderService {
	private static String url = "order/add";
	public static void WriteOrder(WriteOrderRequestInfo info,final NetRequestCallBack listener)
	{
		NetRequest.postWithSign(url, JSON.toJSONString(info), new NetRequest.OnRespListener() {
			@Override
			public void onResponse(int status, String msg) {
				if(status == ResponseStatus.SUCCESS){
					// getLong yields null when the response has no orderId field.
					Long orderId=JSON.parseObject(msg).getLong("orderId");
					listener.onResult(status, orderId);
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
