/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), which no registry here serves: the payment call.
 * No cashier is shown and nothing is paid: every payment comes back as cancelled by the user.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * One payment. payV2 blocks until the payment ends, so it must be called off the main thread; its
 * result holds "resultStatus" ("9000" paid, "8000" being confirmed, "6001" cancelled by the user,
 * others failed), "memo" and "result".
 */
public class PayTask {
	/** resultStatus of a payment the user cancelled. */
	private static final String CANCELLED = "6001";

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", CANCELLED);
		result.put("memo", "用户中途取消");
		result.put("result", "");
		return result;
	}
}
