/*
 * Lists an enterprise's balance records page by page. enterpriseInfoId, offset and limit go to
 * "enterprise/balacneList", and the "enterpriseBalances" array of a SUCCESS reply is bound to
 * SettlementListInfo objects. Error handling differs from the other services shown: every
 * non-success status, not only OTHERSERROR, is routed through ParseError before it reaches the
 * listener.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.SettlementListInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

import java.util.List;

public class JieSuanXinxiRecordService {
    private static String url = "enterprise/balacneList";

    public static void getJieSuanList(Long enterpriseInfoId, Integer offset, Integer limit, final NetRequestCallBack listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("enterpriseInfoId", enterpriseInfoId);
        jsonObject.put("offset", offset);
        jsonObject.put("limit", limit);

        NetRequest.postWithSign(url, jsonObject.toJSONString(), new NetRequest.OnRespListener() {

            @Override
            public void onResponse(int status, String msg) {
                if (status == ResponseStatus.SUCCESS) {
                    String s = JSON.parseObject(msg).getString("enterpriseBalances");
                    List<SettlementListInfo> settlementList = JSON.parseArray(s, SettlementListInfo.class);
                    listener.onResult(status, settlementList);
                } else if (listener != null) {
                    // There is no OTHERSERROR branch, so on failure the listener always gets
                    // ParseError's output and never the raw message.
                    listener.onResult(status, ParseError.Parse(msg));
                }
            }
        });
    }

}
