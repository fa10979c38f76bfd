/*
 * Shows a list of short-term prices for a stay and closes when its close image is tapped. The
 * intent extras supply the price list and the start and end times, and PriceCalendarAdapter turns
 * them into rows.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.adapter.PriceCalendarAdapter;
import com.obnotia.businesstrips.model.premisesdetail.ShortPriceInfo;
import com.obnotia.mmh.activity.BaseActivity;

import java.util.List;

public class PriceCalendarActivity extends BaseActivity{
	private ListView pricecalendarlist;
	private String startTime,endTime;
	private List<ShortPriceInfo> shortPriceList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_calendar);
		// The cast is unchecked, so the caller must put a serializable list of ShortPriceInfo
		// under this key; getExtras must not be null.
		shortPriceList=(List<ShortPriceInfo>) getIntent().getExtras().getSerializable("shortPriceList");
		initView();
	}
	private void initView() {
		startTime=getIntent().getExtras().getString("startTime");
		endTime=getIntent().getExtras().getString("endTime");
		pricecalendarlist=(ListView) findViewById(R.id.pricecalendarlist);
		// The adapter gets both times along with the list, so rows are built from all three.
		pricecalendarlist.setAdapter(new PriceCalendarAdapter(this, startTime, endTime, shortPriceList));
		findViewById(R.id.img_pricecalendarclose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PriceCalendarActivity.this.finish();
			}
		});
	}
}
