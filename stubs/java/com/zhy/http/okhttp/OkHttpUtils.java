/*
 * Stand-in for the okhttputils library (com.zhy:okhttputils), which no registry here serves.
 * Only what network/NetRequest calls: OkHttpUtils.post() -> PostFormBuilder -> RequestCall ->
 * execute(Callback), handing the request to okhttp3.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point: one shared OkHttpClient for every request, and the main-thread handler through
 * which callbacks reach the screens.
 */
public class OkHttpUtils {
	private static OkHttpUtils instance;

	private final OkHttpClient okHttpClient = new OkHttpClient();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized OkHttpUtils getInstance() {
		if (instance == null) {
			instance = new OkHttpUtils();
		}
		return instance;
	}

	/** Starts a form-encoded POST. */
	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}

	public OkHttpClient getOkHttpClient() {
		return okHttpClient;
	}

	public Handler getMainHandler() {
		return mainHandler;
	}
}
