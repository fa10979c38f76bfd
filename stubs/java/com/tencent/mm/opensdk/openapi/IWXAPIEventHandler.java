/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no registry here serves: the
 * receiver of WeChat's answers, implemented by the app's wxapi entry activities.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onResp(BaseResp resp);
}
