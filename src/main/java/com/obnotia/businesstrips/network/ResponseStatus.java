package com.obnotia.businesstrips.network;

/**
 * Outcome codes that NetRequest passes to its listeners and the services pass on to the screens.
 */
public class ResponseStatus {
	/** 2xx with a body */
	public static final int SUCCESS = 0;
	/** 2xx with an empty body on a signed request */
	public static final int SUCCESSNULL = 1;
	/** no network on the device, nothing was sent */
	public static final int NETERROR = 2;
	/** HTTP 400, the body is the server's message */
	public static final int ERROR_400 = 3;
	/** 2xx with an empty body on an unsigned request */
	public static final int PARSEERROR = 4;
	/** any other failure: other HTTP codes and exceptions */
	public static final int OTHERSERROR = 5;
}
