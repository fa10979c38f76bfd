/*
 * Confirms one enterprise balance entry by posting its enterpriseBalanceId to
 * "enterprise/balanceConfirm". A successful confirmation returns no payload, so the listener
 * receives an empty string. Any other status is passed on as ParseError's result for OTHERSERROR,
 * or as the raw message.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

public class PaySureService {

	private static String url = "enterprise/balanceConfirm";

	public static void SureMoney(Long enterpriseBalanceId,
			final NetRequestCallBack listener) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("enterpriseBalanceId", enterpriseBalanceId);

		NetRequest.postWithSign(url, jsonObject.toJSONString(),
				new NetRequest.OnRespListener() {

					@Override
					public void onResponse(int status, String msg) {
						if (status == ResponseStatus.SUCCESS) {
							listener.onResult(status, "");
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
