/*
 * Posts a house feedback entry to "user/houseFeedback", built from the check-in and check-out
 * strings, an explanation, a mobile, a name and a user type. A SUCCESS reply is passed to the
 * listener as the raw response text, not as a parsed model. Other statuses follow the
 * ParseError-or-raw-message rule.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

public class SearchFeedBackService {
	private static String url = "user/houseFeedback";

	public static void Feedback(String checkInTime,
			String checkOutTime, String explain,
			Long mobile, String userName,
			Integer userType,
			final NetRequestCallBack listener) {
		JSONObject jsonObject = new JSONObject();

		// mobile is a Long, so it is written as a JSON number, not a string.
		jsonObject.put("mobile", mobile);
		jsonObject.put("checkInTime", checkInTime);
		jsonObject.put("checkOutTime", checkOutTime);
		jsonObject.put("explain", explain);
		jsonObject.put("userName", userName);
		jsonObject.put("userType", userType);
		
		NetRequest.postWithSign(url, jsonObject.toJSONString(),new NetRequest.OnRespListener() {
			@Override
			public void onResponse(int status, String msg) {
				if (status == ResponseStatus.SUCCESS) {
					listener.onResult(status, msg);
				} else if (listener != null) {
					if (status == ResponseStatus.OTHERSERROR)
						listener.onResult(status, ParseError.Parse(msg));
					else
						listener.onResult(status, msg);
				}
			}
		});
	}

}
