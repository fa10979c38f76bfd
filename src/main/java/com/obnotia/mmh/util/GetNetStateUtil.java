package com.obnotia.mmh.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online and over which kind of network. It is built as a field of a
 * screen, before the screen has a context to query, so the connectivity service is looked up only
 * when asked.
 */
public class GetNetStateUtil {
	/** no network */
	private static final int NETTYPE_NONE = 0;
	/** WiFi */
	private static final int NETTYPE_WIFI = 1;
	/** any other connection, e.g. mobile data */
	private static final int NETTYPE_OTHER = 2;

	private Context context;

	public GetNetStateUtil(Context context) {
		this.context = context;
	}

	private NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}

	public boolean IsNetWork() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** NETTYPE_WIFI (1), NETTYPE_OTHER (2) or NETTYPE_NONE (0). */
	public int getNetworkType() {
		NetworkInfo info = getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETTYPE_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETTYPE_WIFI;
		}
		return NETTYPE_OTHER;
	}
}
