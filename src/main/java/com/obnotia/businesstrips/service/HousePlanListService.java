/*
 * Pages through house plans. Offset and limit are sent to "houseplan/list", and on SUCCESS the
 * "housePlans" array is read as text and bound to a list of HousePlanList. Other statuses reach
 * the listener as ParseError's result for OTHERSERROR, or as the raw message.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.HousePlanList;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

import java.util.List;

public class HousePlanListService {

	private static String url = "houseplan/list";
	
	public static void getLookHouseOrderList(Integer offset,Integer limit,final NetRequestCallBack listener){
	    JSONObject jsonObject = new JSONObject();
	    jsonObject.put("offset", offset);
	    jsonObject.put("limit", limit);
	    
	    NetRequest.postWithSign(url, jsonObject.toJSONString(), new NetRequest.OnRespListener() {
			
			@Override
			public void onResponse(int status, String msg) {
				if(status == ResponseStatus.SUCCESS){
					
					// Reading the key as a string and parsing it again lets the list be typed as
					// HousePlanList.
					String s =  JSON.parseObject(msg).getString("housePlans");
					//返回列表数据
					List<HousePlanList> housePlans = JSON.parseArray(s, HousePlanList.class);
					listener.onResult(status, housePlans);
					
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
