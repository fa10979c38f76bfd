/*
 * Requests order statistics for a time window. startTime and endTime are put into the signed body
 * for "order/orderStat", and a SUCCESS reply is bound as a whole to FormResultInfo for the
 * listener. Other statuses go to the listener as ParseError's result when OTHERSERROR, or as the
 * raw message.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.FormResultInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

public class FormService {
	private static String url = "order/orderStat";

	public static void getFormInfo(Long startTime,Long endTime,final NetRequestCallBack listener) {
        JSONObject jsonObject = new JSONObject();
        // Both bounds are sent as the caller's Long values, with no check on their order.
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);

        NetRequest.postWithSign(url,jsonObject.toJSONString(),new NetRequest.OnRespListener() {
			
			@Override
			public void onResponse(int status, String msg) {
				if (status == ResponseStatus.SUCCESS) {
					FormResultInfo formResult = JSON.parseObject(msg,FormResultInfo.class);
                    listener.onResult(status,formResult);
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
