package com.obnotia.businesstrips.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obnotia.businesstrips.R;

public class ShowLoadingDialog extends Dialog {
	/**
	 * Static fields: the newest instance's context and the last shown dialog are shared by all
	 * instances, so HidingDialog dismisses the most recent one.
	 */
	private static LayoutInflater inflater;
	private static Context context;
	private static AlertDialog dialog;

	public ShowLoadingDialog(Context context) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);

	}

	public void ShowDialog() {
		View view = inflater.inflate(R.layout.dialog_loading, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);

		dialog.show();
	}
	
	public   void  HidingDialog(){
		// ShowDialog must run first, because dialog is null before that.
		dialog.dismiss();
	}

}
