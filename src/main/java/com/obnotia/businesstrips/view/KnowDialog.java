/*
 * Shows a one-button notice. ShowDialog inflates dialog_know into an AlertDialog, puts content in
 * its text view and wires btn_iknow, which onClick uses to dismiss that AlertDialog.
 */
package com.obnotia.businesstrips.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obnotia.businesstrips.R;

public class KnowDialog extends Dialog implements View.OnClickListener {

	private String content;
	private Context context;
	/**
	 * Set only by ShowDialog. The button exists only after ShowDialog has run, so dismiss always
	 * has a dialog to close.
	 */
	private AlertDialog dialog;

	public KnowDialog(Context context, String content) {
		super(context);
		this.context = context;
		this.content = content;
	}

	public void ShowDialog() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_know, null);
		TextView text = (TextView) view.findViewById(R.id.text);
		text.setText(content);
		view.findViewById(R.id.btn_iknow).setOnClickListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_iknow:
			dialog.dismiss();
			break;
		}
	}
}
