package com.obnotia.businesstrips.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 确认对话框. JieSuanActivity only declares a field of this type; the settlement confirmation it
 * shows goes through SureMoneyDialog.
 */
public class SureDialog extends Dialog {

	public SureDialog(Context context) {
		super(context);
	}
}
