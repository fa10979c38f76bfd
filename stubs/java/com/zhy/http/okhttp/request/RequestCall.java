/*
 * Stand-in for the okhttputils library (com.zhy:okhttputils): a built request, sent by okhttp3.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the request asynchronously. Every response, whatever its HTTP code, is handed to
 * Callback.parseNetworkResponse on the okhttp worker thread; the parsed value then goes to
 * onResponse on the main thread. A network failure, or an exception thrown while parsing, goes
 * to onError on the main thread.
 */
public class RequestCall {
	private final Request request;

	public RequestCall(Request request) {
		this.request = request;
	}

	public <T> void execute(final Callback<T> callback) {
		final OkHttpUtils utils = OkHttpUtils.getInstance();
		utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(final Call call, final IOException e) {
				sendError(utils, callback, call, e);
			}

			@Override
			public void onResponse(final Call call, Response response) {
				try {
					final T result = callback.parseNetworkResponse(response);
					utils.getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(result);
						}
					});
				} catch (Exception e) {
					sendError(utils, callback, call, e);
				} finally {
					response.close();
				}
			}
		});
	}

	private static <T> void sendError(OkHttpUtils utils, final Callback<T> callback,
			final Call call, final Exception e) {
		utils.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				callback.onError(call, e);
			}
		});
	}
}
