/*
 * Reads billing information from "enterprise/billingInfo" with an empty signed body and binds a
 * SUCCESS reply to SettlementInfo for the listener. BaseInfoService.getBillingInfo posts to the
 * same path but binds the reply to BillingInfo. Other statuses go out as ParseError's result for
 * OTHERSERROR, or as the raw message.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.SettlementInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

public class SettlementService {
	private static String url = "enterprise/billingInfo";

	public static void getSettlementInfo(final NetRequestCallBack listener) {
		JSONObject jsonObject = new JSONObject();
		NetRequest.postWithSign(url, jsonObject.toJSONString(),
				new NetRequest.OnRespListener() {

					@Override
					public void onResponse(int status, String msg) {

						if (status == ResponseStatus.SUCCESS) {
							SettlementInfo info = JSON.parseObject(msg, SettlementInfo.class);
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
