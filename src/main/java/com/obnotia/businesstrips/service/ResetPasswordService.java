/*
 * Changes a password by posting the old password and the new one twice to "enterprise/changePwd"
 * with signing. On SUCCESS the listener gets null data, because nothing is parsed from the reply.
 * Other statuses yield ParseError's result for OTHERSERROR, or the raw message.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

public class ResetPasswordService {
	private static String url = "enterprise/changePwd";
	
	public static void ResetPassword(String oldPassword,String newPassword,String reNewPassword,final NetRequestCallBack listener){
		
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("oldPassword", oldPassword);
		jsonObject.put("newPassword", newPassword);
		jsonObject.put("reNewPassword", reNewPassword);
		
		NetRequest.postWithSign(url, jsonObject.toJSONString(), new NetRequest.OnRespListener() {
			
			@Override
			public void onResponse(int status, String msg) {
				if(status == ResponseStatus.SUCCESS){
					listener.onResult(status, null);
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
