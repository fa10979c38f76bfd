/*
 * Submits a house plan. WriteHousePlan copies its ten arguments into a JSON object under fields of
 * the same names, posts it to houseplan/add through NetRequest.postWithSign and reports the
 * outcome through the callback. On success the listener gets the housePlanId read from the
 * response as a Long. On failure it gets the ParseError.Parse result for OTHERSERROR, or the raw
 * message for any other status.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.mmh.util.LogUtil;

public class WriteHousePlanService {
	private static String url = "houseplan/add";
	public static void WriteHousePlan(String annotation,String homeTime,Long inHouseTime,Long outHouseTime,Long houseId,String isVideo,String phone,String mobile,String source,String name,
			final NetRequestCallBack listener)
	{
			JSONObject jsonobject = new JSONObject();
			jsonobject.put("annotation", annotation);
			jsonobject.put("homeTime",homeTime);
			jsonobject.put("inHouseTime",inHouseTime);
			jsonobject.put("outHouseTime",outHouseTime);
			jsonobject.put("houseId",houseId);
			jsonobject.put("isVideo",isVideo);
			jsonobject.put("phone",phone);
			jsonobject.put("mobile", mobile);
			jsonobject.put("source", source);
			jsonobject.put("name", name);
		NetRequest.postWithSign(url, jsonobject.toJSONString(), new NetRequest.OnRespListener() {
			@Override
			public void onResponse(int status, String msg) {
				// Every response body is logged before its status is checked.
				LogUtil.Log(msg);
				if(status == ResponseStatus.SUCCESS){
					Long housePlanId=JSON.parseObject(msg).getLong("housePlanId");
					listener.onResult(status, housePlanId);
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
