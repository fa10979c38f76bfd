/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no registry here serves: a
 * request sent to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
	/** One of the ConstantsAPI command types. */
	public abstract int getType();
}
