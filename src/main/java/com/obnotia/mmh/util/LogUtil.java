package com.obnotia.mmh.util;

import android.util.Log;

import com.obnotia.businesstrips.config.Config;

/**
 * Debug log that writes only while Config.isLog is on.
 */
public class LogUtil {
	private static final String TAG = "BusinessTrips";

	public static void Log(String msg) {
		if (Config.isLog) {
			// Messages can be null (a failed request's text), which Log itself rejects.
			Log.d(TAG, String.valueOf(msg));
		}
	}
}
