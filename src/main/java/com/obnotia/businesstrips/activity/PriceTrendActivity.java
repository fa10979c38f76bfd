/*
 * Draws a price trend chart from a list of prices passed in the intent and closes when its close
 * image is tapped. The chart view is built in code and added to a container in the layout.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.premisesdetail.ShortPriceInfo;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.view.ChartView;

import java.util.List;

public class PriceTrendActivity extends BaseActivity {
	private List<ShortPriceInfo> list;
	private LinearLayout ll;
	private ImageView img_closetrend;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pricetrend);
		// Unchecked cast: the caller must put a serializable list of ShortPriceInfo under
		// "longpricelist".
		list=(List<ShortPriceInfo>) this.getIntent().getExtras().getSerializable("longpricelist");
		initView();
	}
	private void initView() {
		img_closetrend=(ImageView) findViewById(R.id.img_closetrend);
		ll=(LinearLayout) findViewById(R.id.ll);
		// The chart is built once from the list read in onCreate, so later changes are not redrawn
		// here.
		ChartView myView=new ChartView(this, list);
		ll.addView(myView);
		img_closetrend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
