/*
 * Loads a page of orders. Offset and limit are posted to "order/getOrderList", the "orderList"
 * array of a SUCCESS reply is bound to OrderListInfo items, and that list goes to the listener.
 * Non-success statuses are passed on as ParseError's result for OTHERSERROR, or as the raw
 * message.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.OrderListInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

import java.util.List;

public class OrderListService {
	
	private static String url = "order/getOrderList";
	
	public static void getOrderList(Integer offset,Integer limit,final NetRequestCallBack listener){
		  JSONObject jsonObject = new JSONObject();
		  jsonObject.put("offset", offset);
		  jsonObject.put("limit", limit);

		  NetRequest.postWithSign(url, jsonObject.toJSONString(), new NetRequest.OnRespListener() {
			
			@Override
			public void onResponse(int status, String msg) {
				if(status == ResponseStatus.SUCCESS){
					  // If the reply has no "orderList" key, getString yields null here.
					  String s = JSON.parseObject(msg).getString("orderList");
					  List<OrderListInfo> orderList = JSON.parseArray(s,OrderListInfo.class);
					  listener.onResult(status, orderList);
					  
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
