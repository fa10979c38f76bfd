/*
 * Asks "app/update" for update details with a body holding only a fixed type of 1, binds a SUCCESS
 * reply to UpdateInfo and passes it to the listener. Other statuses go to the listener as
 * ParseError's result for OTHERSERROR, or as the raw message.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.UpdateInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

public class UpdateService {
	private static String url = "app/update";
	
	public static void getUpdateInfo(final NetRequestCallBack listener){
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("type",1);

		NetRequest.postWithSign(url, jsonObject.toJSONString(), new NetRequest.OnRespListener() {
			
			@Override
			public void onResponse(int status, String msg) {
				if(status == ResponseStatus.SUCCESS){
					UpdateInfo info = JSON.parseObject(msg, UpdateInfo.class);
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
