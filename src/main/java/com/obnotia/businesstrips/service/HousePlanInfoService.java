/*
 * Fetches the detail of one house plan by id from "houseplan/info". The id is the only body field,
 * and on SUCCESS the full reply is bound to HousePlanDetail and handed to the listener. For any
 * other status the listener receives ParseError's result when the status is OTHERSERROR, and the
 * unchanged message otherwise.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.HousePlanDetail;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

public class HousePlanInfoService {
    private static String url = "houseplan/info";

    public static void getHousePlanInfo(Long housePlanId, final NetRequestCallBack listener) {


        JSONObject jsonObject = new JSONObject();
        // If housePlanId is null, fastjson's default leaves the key out of the body.
        jsonObject.put("housePlanId", housePlanId);

        NetRequest.postWithSign(url, jsonObject.toJSONString(), new NetRequest.OnRespListener() {
            @Override
            public void onResponse(int status, String msg) {
                if (status == ResponseStatus.SUCCESS) {
                    HousePlanDetail info = JSON.parseObject(msg, HousePlanDetail.class);
                    listener.onResult(status, info);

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
