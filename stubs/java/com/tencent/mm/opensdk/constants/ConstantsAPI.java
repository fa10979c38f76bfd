/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no registry here serves:
 * command types of requests and responses.
 */
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
	/** A WeChat Pay request or its response. */
	public static final int COMMAND_PAY_BY_WX = 5;

	private ConstantsAPI() {
	}
}
