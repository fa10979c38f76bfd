/*
 * Shows the order total beside the available balance and lets the user pay when the balance covers
 * it. When the balance is short, the pay button is hidden and cancel becomes an acknowledgment.
 * Paying sends orderId and the total to XinYongfuService; on a success code, the host activity is
 * finished on the UI thread and the static listener is told to refresh.
 */
package com.obnotia.businesstrips.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.XinYongfuService;

import java.math.BigDecimal;

public class PayDialog extends Dialog implements View.OnClickListener {
	private Activity context;
	private AlertDialog dialog;
	private BigDecimal all;
	private BigDecimal have;
	private Long orderId;
	/**
	 * This field is static, so one listener registered through setOnRefreshPayViewListener serves
	 * every PayDialog until it is replaced.
	 */
	public static OnRefreshPayListener refreshViewListener;

	public interface OnRefreshPayListener {
		public void onRefreshView(boolean b);
	}

	public PayDialog(Context context) {
		super(context);
		// The cast requires an Activity, which pay() later needs for runOnUiThread and finish.
		this.context = (Activity) context;
	}

	public void ShowDialog(BigDecimal all, BigDecimal have,
			Long orderId) {
		this.all = all;
		this.have = have;
		this.orderId = orderId;
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_pay, null);
		Button btn_save = (Button) view.findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);

		TextView textall = (TextView) view.findViewById(R.id.textall);
		TextView texthave = (TextView) view.findViewById(R.id.texthave);
		Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_cancle.setOnClickListener(this);

		TextView text_boolean = (TextView) view
				.findViewById(R.id.text_boolean);
		// BigDecimal.compareTo returns -1 only when have < all, and it ignores scale. A balance of
		// 50 against a total of 80 hides pay, while 80 against 80.00 keeps it.
		if (have.compareTo(all) == -1) {
			btn_save.setVisibility(View.GONE);
			btn_cancle.setText("我知道了");
			btn_cancle.setTextColor(context.getResources().getColor(
					R.color.c7));
			text_boolean.setVisibility(View.VISIBLE);
		}
		textall.setText("¥" + all);
		texthave.setText("¥" + have);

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
			// Cancelling also fires the refresh, in both the normal and the insufficient-balance
			// layout.
			if (refreshViewListener != null)
				refreshViewListener.onRefreshView(true);
			break;
		case R.id.btn_save:
			// The request is sent before the dismiss; its callback uses only context and the
			// listener, not the dialog.
			pay();
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	private void pay() {
		XinYongfuService.pay(orderId, all,
				new NetRequestCallBack() {

					@Override
					public void onResult(int what, Object result) {
						// Both SUCCESS and SUCCESSNULL count as paid. Any other code does nothing,
						// so the user sees no result.
						if (what == ResponseStatus.SUCCESS || what == ResponseStatus.SUCCESSNULL) {
							// Posting to the UI thread makes finish and the listener run there,
							// whatever thread delivers the callback.
							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									context.finish();
									if (refreshViewListener != null)
										refreshViewListener.onRefreshView(true);
								}
							});
						}
					}
				});
	}

	public static void setOnRefreshPayViewListener(
			OnRefreshPayListener listener) {
		refreshViewListener = listener;
	}
}
