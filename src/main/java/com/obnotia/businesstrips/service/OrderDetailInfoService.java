/*
 * Retrieves one order's detail. The orderId is posted with signing to "order/getOrderDetail", and
 * on SUCCESS the entire reply is bound to OrderDetailInfo for the listener. Other statuses deliver
 * ParseError's result for OTHERSERROR, or the raw message otherwise.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.OrderDetailInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

public class OrderDetailInfoService {
	private static String url = "order/getOrderDetail";
	
	public static void getOrderDetail(Long orderId,final NetRequestCallBack listener){
		 JSONObject jsonObject = new JSONObject();
	     jsonObject.put("orderId", orderId);
	     
	     NetRequest.postWithSign(url,jsonObject.toJSONString(),new NetRequest.OnRespListener() {
			
			@Override
			public void onResponse(int status, String msg) {
				if (status == ResponseStatus.SUCCESS) {
					// No wrapper key is read, so OrderDetailInfo's properties are filled straight
					// from the reply's top-level fields.
					OrderDetailInfo info = JSON.parseObject(msg,OrderDetailInfo.class);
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
