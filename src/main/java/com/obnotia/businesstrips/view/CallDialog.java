/*
 * Shows a confirmation popup with the given text and a button relabelled 呼叫; pressing that button
 * dials str as a phone number. Showdialog builds and shows an AlertDialog from dialog_sure and
 * keeps it in dialog. onClick dismisses that AlertDialog, so Showdialog must run before any click.
 */
package com.obnotia.businesstrips.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnotia.businesstrips.R;

public class CallDialog extends Dialog implements View.OnClickListener{
	
	/**
	 * Shown as the popup text and also used as the number in the tel: URI.
	 */
	private String str;
	private TextView content;
	private LayoutInflater inflater;
	private AlertDialog dialog;
	private Button btn_save;
	private Context context;

	public CallDialog(Context context,String str) {
		super(context);
		this.inflater=LayoutInflater.from(context);
		this.str=str;
		this.context=context;
	}

	public void Showdialog(){
		 
        View view = inflater.inflate(R.layout.dialog_sure, null);
        view.findViewById(R.id.btn_cancle).setOnClickListener(this);
        btn_save = (Button) view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        btn_save.setText("呼叫");
        
        content = (TextView) view.findViewById(R.id.context);
        content.setText(str);
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        dialog=builder.create();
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
			//点击按钮直接拨打电话
			Uri uricall = Uri.parse("tel:" + str);
			// ACTION_CALL places the call directly instead of opening the dialer with the number
			// filled in.
			Intent intentcall = new Intent(Intent.ACTION_CALL,uricall);
			context.startActivity(intentcall);
			dialog.dismiss();
			break;
		}
	}
}
