/*
 * Sends enterprise account requests to the backend. Login posts the account and an MD5-hashed
 * password to enterprise/login and hands the parsed EnterpriseInfo to the callback. modify posts
 * the old and new passwords to enterprise/changePwd. Both build a JSON body, call NetRequest.post
 * and turn the response status into one listener.onResult call.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.EnterpriseInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.mmh.util.MD5;

import java.security.NoSuchAlgorithmException;

public class UserService {
	private static String loginUrl="enterprise/login";
	public static void Login(String account,String psw,final NetRequestCallBack listener)
	{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("account", account);
		// An empty password is sent as an empty string, without hashing.
		if(!psw.isEmpty()){
			try {
				psw=MD5.MD5Encode(psw);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		jsonObject.put("password",psw);
		NetRequest.post(loginUrl, jsonObject.toString(), new NetRequest.OnRespListener() {
			@Override
			public void onResponse(int status, String msg) {
				if(status == ResponseStatus.SUCCESS){
					// The enterpriseInfo field is first read out as a string, then parsed a second
					// time into EnterpriseInfo.
					String s = JSON.parseObject(msg).getString("enterpriseInfo");
					EnterpriseInfo info = JSON.parseObject(s,EnterpriseInfo.class);
					listener.onResult(status, info);
				}else {
					// On failure, an OTHERSERROR body goes through ParseError.Parse before it
					// reaches the listener; any other status passes the raw msg unchanged.
					if (listener != null) {
						// 其它错误
						if (status == ResponseStatus.OTHERSERROR) {
							listener.onResult(status, ParseError.Parse(msg));
						} else {
							// 失败
							listener.onResult(status, msg);
						}
					}
				}
			}
		});
	}

	private static String modifyUrl="enterprise/changePwd";
	public static void modify(String oldpsw,String newpsw,final NetRequestCallBack listener)
	{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("oldPassword", oldpsw);
		jsonObject.put("newPassword",newpsw);
		// reNewPassword repeats newpsw, so the confirmation field always matches the new password.
		jsonObject.put("reNewPassword",newpsw);
		NetRequest.post(modifyUrl, jsonObject.toString(), new NetRequest.OnRespListener() {
			@Override
			public void onResponse(int status, String msg) {
				if(status == ResponseStatus.SUCCESS){
					// A successful change carries no payload, only the status.
					listener.onResult(status, null);
				}else {
					if (listener != null) {
						// 其它错误
						if (status == ResponseStatus.OTHERSERROR) {
							listener.onResult(status, ParseError.Parse(msg));
						} else {
							// 失败
							listener.onResult(status, msg);
						}
					}
				}
			}
		});
	}
}
