/*
 * Stand-in for the okhttputils library (com.zhy:okhttputils): the callback of a request.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the outcome of a RequestCall. parseNetworkResponse runs on the okhttp worker thread
 * for every response, whatever its HTTP code; onResponse and onError run on the main thread.
 */
public abstract class Callback<T> {

	/** Turns the response into the value later given to onResponse. */
	public abstract T parseNetworkResponse(Response response) throws Exception;

	/** The request failed, or parseNetworkResponse threw. */
	public abstract void onError(Call call, Exception e);

	/** The value parseNetworkResponse returned. */
	public abstract void onResponse(T response);
}
