package com.obnotia.businesstrips.network;

/**
 * Hands the outcome of a service call to the screen. status is one of the ResponseStatus values;
 * result is the parsed bean or list on SUCCESS and the message text otherwise.
 */
public interface NetRequestCallBack {
	void onResult(int status, Object result);
}
