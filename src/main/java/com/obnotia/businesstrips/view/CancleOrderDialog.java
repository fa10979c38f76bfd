/*
 * Lets the user pick one of six cancellation reasons, add free text for the sixth, and cancel an
 * order on the server. Showdialog inflates dialog_cancleorder into an AlertDialog and marks the
 * default choice. Row clicks update selected and, through setbackground, both the highlighted icon
 * and the content text. Save sends content with orderId through CancleOrderService and closes the
 * popup. On success the host Activity finishes and the static refresh listener is told; on failure
 * a KnowDialog reports it.
 */
package com.obnotia.businesstrips.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.CancleOrderService;

public class CancleOrderDialog extends Dialog implements View.OnClickListener {

	/**
	 * The constructor casts its Context to Activity, so the dialog must be built from an Activity;
	 * runOnUiThread and finish rely on this.
	 */
	private Activity context;
	private EditText edit;
	private LayoutInflater inflater;
	private AlertDialog dialog;
	private Long orderId;
	/**
	 * The chosen reason, 1 to 6, matching rows ll1..ll6 and icons img1..img6; it starts at 1.
	 */
	private int selected=1;
	/**
	 * The reason text sent to the server. setbackground overwrites it whenever the choice changes,
	 * and Save appends the typed text to it.
	 */
	private String content;
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	private ImageView img4;
	private ImageView img5;
	private ImageView img6;
	/**
	 * This field is static, so all instances share it. It must be set through
	 * setOnRefreshCancleViewListener before a cancellation succeeds.
	 */
	public static OnRefreshCancleListener refreshViewListener;

	public CancleOrderDialog(Context context,Long orderId) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.context=(Activity) context;
		this.orderId=orderId;
	}

	public void Showdialog() {

		View view = inflater.inflate(R.layout.dialog_cancleorder, null);
		view.findViewById(R.id.btn_cancle).setOnClickListener(this);
		view.findViewById(R.id.btn_save).setOnClickListener(this);
		view.findViewById(R.id.ll1).setOnClickListener(this);
		view.findViewById(R.id.ll2).setOnClickListener(this);
		view.findViewById(R.id.ll3).setOnClickListener(this);
		view.findViewById(R.id.ll4).setOnClickListener(this);
		view.findViewById(R.id.ll5).setOnClickListener(this);
		view.findViewById(R.id.ll6).setOnClickListener(this);
		edit =(EditText) view.findViewById(R.id.edit);
		img1=(ImageView) view.findViewById(R.id.img1);
		img2=(ImageView) view.findViewById(R.id.img2);
		img3=(ImageView) view.findViewById(R.id.img3);
		img4=(ImageView) view.findViewById(R.id.img4);
		img5=(ImageView) view.findViewById(R.id.img5);
		img6=(ImageView) view.findViewById(R.id.img6);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
		// This call comes after the views are looked up. Reason 1 is therefore highlighted, its
		// text stored in content and the edit box hidden before the user touches anything.
		setbackground(selected);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			dialog.dismiss();
			break;
		case R.id.ll1:
			selected=1;
			setbackground(selected);
			break;
		case R.id.ll3:
			selected=3;
			setbackground(selected);
			break;
		case R.id.ll5:
			selected=5;
			setbackground(selected);
			break;
		case R.id.ll2:
			selected=2;
			setbackground(selected);
			break;
		case R.id.ll4:
			selected=4;
			setbackground(selected);
			break;
		case R.id.ll6:
			selected=6;
			setbackground(selected);
			break;
		case R.id.btn_save:
			// Typed text is appended straight after the reason with no separator: choosing row 6
			// and typing abc gives 其他原因abc.
			if(!TextUtils.isEmpty(edit.getText().toString())){
				content=content+edit.getText().toString();
			}
			// The popup closes right after the request starts; the result arrives later through
			// the callback.
			CancleOrder();
			dialog.dismiss();
			break;
		}
	}
	
	private void CancleOrder()
	{
		CancleOrderService.CancleOrder(content, orderId, new NetRequestCallBack() {
			@Override
			public void onResult(int status, Object obj) {
				if(status==ResponseStatus.SUCCESS){
					// The result is moved onto the UI thread before the Activity is finished or a
					// dialog is shown, whichever thread delivered it.
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The Activity is finished first; then the listener is told, with
							// true, that the order was cancelled.
							context.finish();
							refreshViewListener.onRefreshCancleView(true);
						}
					});
				}else{
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A new KnowDialog reports the failure; the status and message from
							// the server are not shown.
							KnowDialog dialog=new KnowDialog(context, "取消订单失败");
							dialog.ShowDialog();
						}
					});
				}
			}
		});
	}
	
	@SuppressLint("NewApi")
	private void setbackground(int select)
	{
		// Visibility reads the field selected, while the branches below read select. Every caller
		// passes selected, so both agree.
		if(selected==6){
			edit.setVisibility(View.VISIBLE);
		}else{
			edit.setVisibility(View.GONE);
		}
		// Each branch stores the reason text for its number and gives only that icon the
		// chooseselettrue drawable, with every other icon set to chooselectfalse. A value outside
		// 1 to 6 changes neither the text nor the icons.
		if(select==1){
			content="出行时间改变";
			img1.setBackground(context.getResources().getDrawable(R.drawable.chooseselettrue));
			img2.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img3.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img4.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img5.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img6.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
		}else if(select==2){
			content="目的地改变";
			img1.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img2.setBackground(context.getResources().getDrawable(R.drawable.chooseselettrue));
			img3.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img4.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img5.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img6.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
		}else if(select==3){
			content="价格不合适";
			img1.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img2.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img3.setBackground(context.getResources().getDrawable(R.drawable.chooseselettrue));
			img4.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img5.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img6.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
		}else if(select==4){
			content="健康原因";
			img1.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img2.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img3.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img4.setBackground(context.getResources().getDrawable(R.drawable.chooseselettrue));
			img5.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img6.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
		}else if(select==5){
			content="天气原因";
			img1.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img2.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img3.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img4.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img5.setBackground(context.getResources().getDrawable(R.drawable.chooseselettrue));
			img6.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
		}else if(select==6){
			content="其他原因";
			img1.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img2.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img3.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img4.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img5.setBackground(context.getResources().getDrawable(R.drawable.chooselectfalse));
			img6.setBackground(context.getResources().getDrawable(R.drawable.chooseselettrue));
		}
	}
	/**
	 * 设置订单取消成功后刷新界面的监听
	 * 
	 * @param listener
	 */
	public static void setOnRefreshCancleViewListener(
			OnRefreshCancleListener listener) {
		refreshViewListener = listener;
	}

	/**
	 * Implemented by whatever needs a refresh after a cancellation; this class only ever calls it
	 * with true.
	 */
	public static interface OnRefreshCancleListener {
		public void onRefreshCancleView(boolean isCancleOrder);
	}
}
