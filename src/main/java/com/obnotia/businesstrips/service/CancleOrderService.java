/*
 * Sends a cancellation for one order to "order/orderCancel", with the reason and the order id, and
 * reports back through a NetRequestCallBack. A successful call carries no data, so the listener
 * gets an empty string. Failures become ParseError's result for OTHERSERROR, or the raw message
 * otherwise.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

public class CancleOrderService {
	private static String url = "order/orderCancel";
	
	public static void CancleOrder(String cancelReason,Long orderId,final NetRequestCallBack listener){
		
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cancelReason", cancelReason);
		jsonObject.put("orderId", orderId);

		NetRequest.postWithSign(url, jsonObject.toJSONString(), new NetRequest.OnRespListener() {
			
			@Override
			public void onResponse(int status, String msg) {
				if(status == ResponseStatus.SUCCESS){
					listener.onResult(status, "");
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
