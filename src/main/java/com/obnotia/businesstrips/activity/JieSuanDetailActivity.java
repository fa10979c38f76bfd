/*
 * Shows a settlement detail screen whose header carries a fixed status label. Tapping the expand
 * image calls showPopu and hides rl_zhankai. showPopu inflates the detail_popu layout and wires
 * its close image to dismiss popu and make rl_zhankai visible again.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.mmh.activity.BaseActivity;

/**
 * 结算单详情
 */
public class JieSuanDetailActivity extends BaseActivity {
	/**
	 * Dismissed by the close image inside the inflated detail_popu layout.
	 */
	private PopupWindow popu;
	private LinearLayout ll_fugai;
	private RelativeLayout rl_zhankai;
	private LinearLayout title;
	private ImageView img_zhankai;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiesuan_detail_activity);
		
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		// The expand row, which is hidden while the detail panel is open and restored when it
		// closes.
		rl_zhankai = (RelativeLayout) findViewById(R.id.rl_zhankai);
		ll_fugai = (LinearLayout) findViewById(R.id.ll_fugai);
		title = (LinearLayout) findViewById(R.id.ll_t);
		img_zhankai = (ImageView) findViewById(R.id.img_zhankai);
	
		TextView righttext = (TextView) findViewById(R.id.righttext);
		righttext.setVisibility(View.VISIBLE);
		righttext.setText("已退房");
		// The header label is constant and is not loaded from any data.
		righttext.setTextColor(getResources().getColor(R.color.c9));

		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		img_zhankai.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopu();
				// INVISIBLE keeps the row's space in the layout, so the views around it don't
				// shift.
				rl_zhankai.setVisibility(View.INVISIBLE);
			}
			
		});
	}
	protected void showPopu() {
		// Inflated with a null parent, so the layout's root layout parameters are not applied.
		View view = LayoutInflater.from(JieSuanDetailActivity.this).inflate(R.layout.detail_popu, null);
		ImageView img_dimis = (ImageView) view.findViewById(R.id.img_dimispopu);
		img_dimis.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popu.dismiss();
				// Restores the expand row that the img_zhankai handler hid.
				rl_zhankai.setVisibility(View.VISIBLE);
			}
		});
		
	}
}
