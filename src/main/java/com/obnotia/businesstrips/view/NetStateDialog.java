/*
 * Asks the user to confirm video playback when the network is not WiFi, and opens the Videoplay
 * screen on confirmation. Showdialog inflates dialog_sure, sets a fixed prompt and shows it in a
 * separately built AlertDialog; the Dialog superclass is never shown itself. onClick dismisses
 * that AlertDialog and, for the confirm button, passes url on under "videourl".
 */
package com.obnotia.businesstrips.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.mmh.third.videoplay.Videoplay;
import com.obnotia.mmh.util.ActivityJump;

/**
 * 网络提示
 * */
public class NetStateDialog extends Dialog implements View.OnClickListener {
	private String url;
	private LayoutInflater inflater;
	/**
	 * Assigned only in Showdialog, so Showdialog must run before any click reaches onClick.
	 */
	private AlertDialog dialog;
	private TextView content;
	private Context context;

	public NetStateDialog(Context context, String url) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.url = url;
		this.context = context;

	}

	public void Showdialog() {
		View view = inflater.inflate(R.layout.dialog_sure, null);
		view.findViewById(R.id.btn_cancle).setOnClickListener(this);
		view.findViewById(R.id.btn_save).setOnClickListener(this);

		content = (TextView) view.findViewById(R.id.context);
		content.setText("当前网络为非WIFI状态，确定播放？");
		content.setTextColor(context.getResources().getColor(R.color.c1));

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);

		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			dialog.dismiss();
			break;
		case R.id.btn_save:
			dialog.dismiss();
			Bundle bun = new Bundle();
			bun.putString("videourl", url);
			// This cast requires that the constructor received an Activity; any other Context
			// fails here on confirm.
			ActivityJump.jumpActivity((Activity) context, Videoplay.class,
					bun);
			break;

		default:
			break;
		}
	}

}
