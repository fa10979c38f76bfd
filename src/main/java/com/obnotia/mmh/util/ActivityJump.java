package com.obnotia.mmh.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts another screen. The caller is not finished; callers that should leave the back stack
 * call finish() themselves.
 */
public class ActivityJump {
	public static void jumpActivity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	/** The bundle becomes the started screen's extras. */
	public static void jumpActivity(Activity activity, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(activity, cls);
		intent.putExtras(extras);
		activity.startActivity(intent);
	}
}
