/*
 * Loads one page of credit records. Offset and limit go into the signed request body, and on
 * SUCCESS the "creditRecords" array in the reply is bound to a list of CreditRecords for the
 * listener. Non-success statuses follow the shared pattern: ParseError for OTHERSERROR, the raw
 * message otherwise.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.CreditRecords;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

import java.util.List;

public class CreditPayRecordService {
	private static String url = "enterprise/creditRecordList";
	
	 public static void getCreditList(Integer offset,Integer limit,final NetRequestCallBack listener){
		   JSONObject jsonObject = new JSONObject();
		   // Offset and limit are sent unchanged, so any paging arithmetic is left to the caller.
		   jsonObject.put("offset", offset);
		   jsonObject.put("limit", limit);
		   
		   NetRequest.postWithSign(url, jsonObject.toJSONString(), new NetRequest.OnRespListener() {
			
			@Override
			public void onResponse(int status, String msg) {
				if(status == ResponseStatus.SUCCESS){
				  String s = JSON.parseObject(msg).getString("creditRecords");
				  List<CreditRecords> creditlist = JSON.parseArray(s,CreditRecords.class);
				   listener.onResult(status,creditlist);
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
