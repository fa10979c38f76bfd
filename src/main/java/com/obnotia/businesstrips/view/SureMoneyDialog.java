/*
 * Asks the user to confirm a settlement amount. It shows the total, the commission amount, the
 * commission rate as a percent and a caller-supplied message in dialog_suremoney. Confirming
 * dismisses the dialog and sends id to PaySureService.SureMoney. On SUCCESS it switches to the UI
 * thread, treats the host activity as the refresh listener and calls onRefreshView(true).
 */
package com.obnotia.businesstrips.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.PaySureService;

import java.math.BigDecimal;

/**
 * 结算金额确认
 * */
public class SureMoneyDialog extends Dialog implements View.OnClickListener {
	private LayoutInflater inflater;
	private AlertDialog dialog;
	private Activity context;

	private String str;
	private TextView content;
	private BigDecimal bili;
	private BigDecimal allmoney;
	private BigDecimal fanyong;
	/**
	 * Anything stored here through setOnRefreshViewListener is overwritten by the activity cast on
	 * success, so only the activity receives the refresh.
	 */
	public OnRefreshJieSuanListener refreshViewListener;
	private Long id;

	public interface OnRefreshJieSuanListener {
		public void onRefreshView(boolean b);
	}

	public SureMoneyDialog(Context context, String str, BigDecimal allmoney,
			BigDecimal fanyong, BigDecimal bili, Long id) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.str = str;
		// Requires an Activity; the success path also casts it to OnRefreshJieSuanListener.
		this.context = (Activity) context;
		this.bili = bili;
		this.allmoney = allmoney;
		this.fanyong = fanyong;
		this.id = id;
	}

	public void Showdialog() {
		View view = inflater.inflate(R.layout.dialog_suremoney, null);
		view.findViewById(R.id.btn_cancle).setOnClickListener(this);
		view.findViewById(R.id.btn_save).setOnClickListener(this);

		TextView text_fanyongbi = (TextView) view
				.findViewById(R.id.text_fanyongbi);
		TextView text_allmonry = (TextView) view
				.findViewById(R.id.text_allmonry);
		TextView text_fanyongmonry = (TextView) view
				.findViewById(R.id.text_fanyongmonry);
		text_fanyongmonry.setText("¥" + fanyong);
		text_allmonry.setText("¥" + allmoney);
		// bili is printed as given followed by "%", so a bili of 5 shows as 5%. The value is not
		// scaled.
		text_fanyongbi.setText("返佣" + bili + "%");

		content = (TextView) view.findViewById(R.id.context);
		content.setText(str);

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
			// The dialog closes before the request starts, and no progress or error is shown while
			// it runs.
			dialog.dismiss();
			SureMoney();
			break;
		default:
			break;
		}
	}

	private void SureMoney() {
		PaySureService.SureMoney(id, new NetRequestCallBack() {

			@Override
			public void onResult(int what, Object result) {
				// Only SUCCESS triggers the refresh; SUCCESSNULL and other codes leave the screen
				// unchanged.
				if (what == ResponseStatus.SUCCESS) {
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The activity must implement OnRefreshJieSuanListener, or this throws
							// ClassCastException on the UI thread.
							refreshViewListener = (OnRefreshJieSuanListener) context;
							refreshViewListener.onRefreshView(true);
						}
					});
				}
			}
		});
	}

	public void setOnRefreshViewListener(OnRefreshJieSuanListener listener) {
		refreshViewListener = listener;
	}

}
