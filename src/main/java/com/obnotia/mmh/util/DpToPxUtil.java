package com.obnotia.mmh.util;

import android.content.Context;

/**
 * Converts dp to pixels for the screen's density, rounded: 50dp at density 2 is 100px.
 */
public class DpToPxUtil {
	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
