/*
 * Fetches the city list from "base/searchData" with an empty signed JSON body and hands it to a
 * NetRequestCallBack. On SUCCESS the "citys" array is bound to City objects, stored on
 * BusinessTripApplication and then passed to the listener. Other statuses reach the listener as
 * ParseError's result for OTHERSERROR, or as the raw message.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.basedata.City;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

import java.util.List;

public class BaseDataService {
	private static String url = "base/searchData";

	public  static void getBaseData(final NetRequestCallBack listener) {

		JSONObject jsonObject = new JSONObject();
		NetRequest.postWithSign(url, jsonObject.toString(),
				new NetRequest.OnRespListener() {

					@Override
					public void onResponse(int status, String msg) {

						if (status == ResponseStatus.SUCCESS) {
							// The reply is parsed twice: once to pull the "citys" value out as
							// text, then again to bind that text to City.
							String s = JSON.parseObject(msg).getString("citys");
							List<City> citylist = JSON.parseArray(s,City.class);
							// The list is stored before the listener runs, so the listener can
							// already read it from BusinessTripApplication.
							BusinessTripApplication.setCitylist(citylist);
							listener.onResult(status,citylist);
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
