/*
 * Searches premises by serialising the whole SearchModel with fastjson as the request body, so the
 * model's serialised fields become the search parameters. The "searchinfos" array of a SUCCESS
 * reply is bound to a list of SearchInfos. Other statuses follow the ParseError-or-raw-message
 * pattern.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.obnotia.businesstrips.model.SearchModel;
import com.obnotia.businesstrips.model.searchinfo.SearchInfos;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

import java.util.List;

public class HotelService {
	private static String url = "search/searchPremises";

	public static void hotelList(SearchModel search,final NetRequestCallBack listener) {
		 // By default fastjson leaves out null fields, so unset criteria are not sent at all.
		 NetRequest.postWithSign(url, JSON.toJSONString(search), new NetRequest.OnRespListener() {
			@Override
			public void onResponse(int status, String msg) {
				if (status == ResponseStatus.SUCCESS) {

					String s = JSON.parseObject(msg).getString("searchinfos");
					List<SearchInfos> info = JSON.parseArray(s,
							SearchInfos.class);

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
