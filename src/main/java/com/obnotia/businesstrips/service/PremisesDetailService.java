/*
 * Fetches extended detail for one premises over a time window. startTime, endTime and premisesId
 * are posted to "premises/getPremisesInfoExtById", and a SUCCESS reply is bound whole to
 * PremisesInfo. Other statuses are delivered as ParseError's result when OTHERSERROR, and as the
 * raw message otherwise.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.premisesdetail.PremisesInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

public class PremisesDetailService {
	private static String url = "premises/getPremisesInfoExtById";
	
	public static void getPremiseDetail(Long startTime,Long endTime,Long premisesId,final NetRequestCallBack listener){
		JSONObject jsonObject = new JSONObject();
		  // Null arguments are dropped from the body by fastjson's default rather than sent as
		  // JSON null.
		  jsonObject.put("startTime", startTime);
		  jsonObject.put("endTime", endTime);
		  jsonObject.put("premisesId", premisesId);
		  
		NetRequest.postWithSign(url, jsonObject.toJSONString(), new NetRequest.OnRespListener() {
			
			@Override
			public void onResponse(int status, String msg) {
				if(status == ResponseStatus.SUCCESS){
					PremisesInfo info = JSON.parseObject(msg, PremisesInfo.class);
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
