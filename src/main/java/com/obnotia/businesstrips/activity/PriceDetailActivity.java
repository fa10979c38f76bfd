package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.premisesdetail.ShortPriceInfo;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 价格明细: one row per night of the prices passed under "shortPriceList", with the night's date
 * and price, in the order given. Closes with its own button.
 */
public class PriceDetailActivity extends BaseActivity {
	private static final String KEY_DATE = "date";
	private static final String KEY_PRICE = "price";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pricedetail);
		// The caller must pass "shortPriceList" (a serialized List of ShortPriceInfo); the cast
		// is unchecked.
		List<ShortPriceInfo> shortPriceList = (List<ShortPriceInfo>) getIntent().getExtras()
				.getSerializable("shortPriceList");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (ShortPriceInfo info : shortPriceList) {
			// effectiveTime is the night's date as a yyyyMMdd number.
			String date = DateUtil.numberToDate(info.getEffectiveTime());
			Map<String, String> row = new HashMap<String, String>();
			row.put(KEY_DATE, date + "  " + DateUtil.getWeek(date));
			row.put(KEY_PRICE, "¥" + info.getPrice());
			rows.add(row);
		}
		ListView list = (ListView) findViewById(R.id.pricedetail_list);
		list.setAdapter(new SimpleAdapter(this, rows, R.layout.item_pricedetail,
				new String[] { KEY_DATE, KEY_PRICE },
				new int[] { R.id.text_pricedate, R.id.text_nightprice }));
		findViewById(R.id.text_pricedetailclose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
