/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no registry here serves: the
 * app's handle on WeChat.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
	/** Registers the app under its WeChat app id before requests are sent. */
	void registerApp(String appId);

	/** Sends a request; WeChat answers by starting the app's wxapi entry activity. */
	void sendReq(BaseReq req);

	/** Hands the answer carried by the entry activity's intent to handler; false if none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
