/*
 * Submits a password reset by mobile: the code, mobile, new password and its repetition go as one
 * JSON body to "enterprise/forgetPassword". It goes through NetRequest.post rather than
 * postWithSign. On SUCCESS the listener receives null as its data. Other statuses deliver
 * ParseError's result or the raw message.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

public class ForgetPasswordService {
	private static String url = "enterprise/forgetPassword";

    public static void forgetPassword(String code, String mobile,String newPassword,String reNewPassword,
                                     final NetRequestCallBack listener){
    	JSONObject jsonObject = new JSONObject();
    	jsonObject.put("code", code);
    	jsonObject.put("mobile", mobile);
    	jsonObject.put("newPassword", newPassword);
    	// Both password copies are sent as given; nothing here compares them.
    	jsonObject.put("reNewPassword", reNewPassword);
    	
    	NetRequest.post(url, jsonObject.toJSONString(), new NetRequest.OnRespListener() {
			
			@Override
			public void onResponse(int status, String msg) {
				if(status == ResponseStatus.SUCCESS){
                     listener.onResult(status,null);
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
