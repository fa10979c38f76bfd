/*
 * Shows a wheel picker over a list of strings from the launching intent and returns the chosen
 * index to the caller. onCreate reads the "list" and "select" extras, and initView styles the
 * wheel and feeds it the data. The selection listener tracks the current position in select, which
 * the confirm button sends back with ResultCode.WheelViewActivity. Cancel finishes without setting
 * a result, so the caller sees RESULT_CANCELED.
 */
package com.obnotia.businesstrips.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.config.ResultCode;
import com.obnotia.mmh.activity.BaseActivity;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class WheelViewActivity extends BaseActivity implements View.OnClickListener {
	private List<String> itemlist=new ArrayList<String>();
	private WheelView wheelView;
	private WheelView.WheelViewStyle style;
	/**
	 * Initial value 1 is overwritten in onCreate; a missing "select" extra reads as 0.
	 */
	private int select=1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    this.setTheme(R.style.Transparent);
		this.setContentView(R.layout.activity_wheel_view);
		itemlist=(List<String>) getIntent().getExtras().getSerializable("list");
		select=getIntent().getExtras().getInt("select");
		initView();

		
	}

	private void initView() {
		findViewById(R.id.text_cancle).setOnClickListener(this);
		findViewById(R.id.text_sure).setOnClickListener(this);
		wheelView = (WheelView) findViewById(R.id.view);
		style = new WheelView.WheelViewStyle();
		style.selectedTextSize = 20;
		style.textSize = 16;
		style.textColor = Color.GRAY;
		style.selectedTextColor = Color.BLACK;
		wheelView.setStyle(style);    
		wheelView.setSelection(select);
		wheelView.setSkin(WheelView.Skin.None);
		wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
		wheelView.setWheelData(itemlist);
		wheelView.setWheelClickable(true);
		wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {	
			@Override
			public void onItemSelected(int position, Object data) {
				// Confirming returns the index last reported here, or the incoming index if none
				// was reported.
				select=position;			
			}
		});	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_sure:
			Intent intent=new Intent();
			Bundle bun=new Bundle();
			// The caller reads the chosen index from the "select" extra, the same key it passed
			// in.
			bun.putInt("select", select);
			intent.putExtras(bun);
			setResult(ResultCode. WheelViewActivity, intent); 
			finish();
			break;
		case R.id.text_cancle:
			finish();
			break;
		default:
			break;
		}
		
	}

	
}
