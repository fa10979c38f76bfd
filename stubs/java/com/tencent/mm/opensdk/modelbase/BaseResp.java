/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no registry here serves: the
 * answer WeChat gives to a request.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
	/** Values of errCode. */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String errStr;

	/** One of the ConstantsAPI command types. */
	public abstract int getType();
}
