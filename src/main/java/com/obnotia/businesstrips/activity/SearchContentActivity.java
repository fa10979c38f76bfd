/*
 * Lets the user pick a search target for the current city (free text, an earlier search, or a hot
 * business district, an airport or a station entry) and hands the choice back to the caller
 * through setResult. onCreate reads the incoming text, getData collects the city's place lists
 * from the application's shared data, and initView builds the grids and the history list from
 * those lists, so getData has to run first. Every pick finishes with
 * ResultCode.SearchContentActivity and a bundle whose "state" marks the kind: 1 text, 2 district,
 * 3 jichang_grid, 4 huohcezhan_grid, 5 qichezhan_grid.
 */
package com.obnotia.businesstrips.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.adapter.SearchAirAdapter;
import com.obnotia.businesstrips.adapter.SearchGridAdapter;
import com.obnotia.businesstrips.adapter.SearchHistoryAdapter;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.config.ResultCode;
import com.obnotia.businesstrips.model.SearchModel;
import com.obnotia.businesstrips.model.basedata.Airport;
import com.obnotia.businesstrips.model.basedata.BusinessDistricts;
import com.obnotia.businesstrips.model.basedata.Cars;
import com.obnotia.businesstrips.model.basedata.City;
import com.obnotia.businesstrips.model.basedata.Trans;
import com.obnotia.mmh.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchContentActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_searhistory;
	private ListView history_list;
	private GridView bussiness_grid;
	private GridView jichang_grid;
	private GridView qichezhan_grid;
	private GridView huohcezhan_grid;
	private ImageView img_search;
	private EditText edit_searchcontent;
	// 搜索内容
	private String content;
	private List<String> historylist;
	private TextView text_cleanhistory;
	private SearchHistoryAdapter historyadapter;

	/**
	 * Preferences file "save" holds the search history as a ring of ten slots. Keys "path0" to
	 * "path9" hold the searches, and "point" is the slot the next search goes to. The editor below
	 * is shared by writeHistory and the clear-history handler.
	 */
	private SharedPreferences SAVE;
	private int cityId;
	private SharedPreferences.Editor editor;
	private SearchModel searchinfo;
	// 城市列表
	private List<City> citylist;
	// 商圈列表
	private List<BusinessDistricts> businesslist;
	// 机场
	private List<Airport> airportlist;
	private List<Trans> translist;
	private List<Cars> carslist;
	// 火车站
	private List<Airport> translist1 = new ArrayList<Airport>();
	// 汽车站
	private List<Airport> carslist1 = new ArrayList<Airport>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SAVE = getSharedPreferences("save", Context.MODE_PRIVATE);
		editor = SAVE.edit();
		setContentView(R.layout.activity_searchcontent);

		// The launching intent must carry extras. A non-empty "name" value is later put into the
		// search box by initView.
		content = getIntent().getExtras().getString("name");
		getData();
		initView();

	}

	/**
	 * Finds the city whose id matches the shared SearchModel and takes its four place lists. If no
	 * city matches, airportlist stays null and the other grids come out empty. Train and car
	 * entries are copied into Airport objects, keeping only id, name and hot flag, so that all
	 * three place grids can use SearchAirAdapter.
	 */
	private void getData() {
		citylist = BusinessTripApplication.getCitylist();
		searchinfo = BusinessTripApplication.getMsSearchModel();
		cityId = searchinfo.getCityId();

		if (null != citylist && citylist.size() != 0) {
			for (int i = 0; i < citylist.size(); i++) {
				// The loop does not stop at a match, so if several cities share the id, the last
				// one wins.
				if (citylist.get(i).getCityId() == cityId) {
					City city = citylist.get(i);
					businesslist = city.getBusinessDistricts();
					airportlist = city.getAirports();
					translist = city.getTrains();
					carslist = city.getCars();
				}
			}
		}
		if (null != translist && translist.size() != 0) {
			for (int i = 0; i < translist.size(); i++) {
				Airport airport = new Airport();
				airport.seteIAId(translist.get(i).geteIAId());
				airport.seteIAName(translist.get(i).geteIAName());
				airport.setIsHot(translist.get(i).getIsHot());
				translist1.add(airport);
			}
		}
		if (null != carslist && carslist.size() != 0) {
			for (int i = 0; i < carslist.size(); i++) {
				Airport airport = new Airport();
				airport.seteIAId(carslist.get(i).geteIAId());
				airport.seteIAName(carslist.get(i).geteIAName());
				airport.setIsHot(carslist.get(i).getIsHot());
				carslist1.add(airport);
			}
		}
	
	}

	private void initView() {
		rl_searhistory = (RelativeLayout) findViewById(R.id.rl_searhistory);
		findViewById(R.id.img_back).setOnClickListener(this);
		history_list = (ListView) findViewById(R.id.history_list);
		bussiness_grid = (GridView) findViewById(R.id.bussiness_grid);
		jichang_grid = (GridView) findViewById(R.id.jichang_grid);
		huohcezhan_grid = (GridView) findViewById(R.id.huohcezhan_grid);
		qichezhan_grid = (GridView) findViewById(R.id.qichezhan_grid);
		img_search = (ImageView) findViewById(R.id.img_search);
		img_search.setOnClickListener(this);
		edit_searchcontent = (EditText) findViewById(R.id.edit_searchcontent);
		// History is read before the grids are set up. With no entries, the whole history block is
		// hidden.
		historylist = readHistory();

		text_cleanhistory = (TextView) findViewById(R.id.text_cleanhistory);
		if (null != historylist && historylist.size() != 0) {
			rl_searhistory.setVisibility(View.VISIBLE);
			history_list.setVisibility(View.VISIBLE);
			historyadapter = new SearchHistoryAdapter(this, historylist);
			history_list.setAdapter(historyadapter);
			
		} else {
			rl_searhistory.setVisibility(View.GONE);
			history_list.setVisibility(View.GONE);
			
		}
		text_cleanhistory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Empties historylist, the list given to the adapter, and notifies the adapter.
				// editor.clear() wipes every key in "save", so "point" falls back to its default 0
				// on the next read or write.
				if (null != historylist && historylist.size() != 0) {
					historylist.clear();
					historyadapter.notifyDataSetChanged();
					editor.clear();
					editor.commit();
				}
			}
		});
		bussiness_grid.setVisibility(View.VISIBLE);
		jichang_grid.setVisibility(View.VISIBLE);
		qichezhan_grid.setVisibility(View.VISIBLE);
		huohcezhan_grid.setVisibility(View.VISIBLE);

		// Only districts flagged hot are shown. chooseHot builds a new filtered list on each call,
		// and the click handler below filters again to map a position to a district.
		bussiness_grid.setAdapter(new SearchGridAdapter(this,
				chooseHot(businesslist)));
		jichang_grid.setAdapter(new SearchAirAdapter(this, airportlist));

		qichezhan_grid.setAdapter(new SearchAirAdapter(this, carslist1));
		huohcezhan_grid.setAdapter(new SearchAirAdapter(this, translist1));
		history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Picking a history entry returns it as a text search (state 1) without writing it
				// to history again.
				Intent intent = new Intent();
				Bundle bun = new Bundle();
				bun.putInt("state", 1);
				bun.putString("search_con", historylist.get(arg2));
				System.out.println("----" + historylist.get(arg2));
				intent.putExtras(bun);
				setResult(ResultCode.SearchContentActivity, intent);
				finish();
			}

		});
		bussiness_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				Bundle bun = new Bundle();
				bun.putInt("state", 2);

				bun.putString("name",
						chooseHot(businesslist).get(arg2)
								.getBusinessDistrictName());
				// chooseHot is rebuilt on each call. Positions match the adapter's list only
				// while businesslist is unchanged.
				bun.putInt("id", chooseHot(businesslist).get(arg2)
						.getBusinessDistrictId());
				intent.putExtras(bun);
				SearchContentActivity.this.setResult(
						ResultCode.SearchContentActivity, intent);
				SearchContentActivity.this.finish();
			}

		});
		jichang_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				Bundle bun = new Bundle();
				bun.putInt("state", 3);
				// Airport ids are sent as a long, while the district id above is sent as an int.
				bun.putLong("id", airportlist.get(arg2).geteIAId());
				bun.putString("name", airportlist.get(arg2).geteIAName());
				intent.putExtras(bun);
				SearchContentActivity.this.setResult(
						ResultCode.SearchContentActivity, intent);
				SearchContentActivity.this.finish();
			}
		});
		qichezhan_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				Bundle bun = new Bundle();
				// This grid shows carslist1, the converted car entries. The grid below shows
				// translist1 and uses state 4.
				bun.putInt("state", 5);
				bun.putLong("id", carslist1.get(arg2).geteIAId());
				bun.putString("name", carslist1.get(arg2).geteIAName());
				intent.putExtras(bun);
				SearchContentActivity.this.setResult(
						ResultCode.SearchContentActivity, intent);
				SearchContentActivity.this.finish();
			}
		});
		huohcezhan_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				Bundle bun = new Bundle();
				bun.putInt("state", 4);
				bun.putLong("id", translist1.get(arg2).geteIAId());
				bun.putString("name", translist1.get(arg2).geteIAName());
				intent.putExtras(bun);
				SearchContentActivity.this.setResult(
						ResultCode.SearchContentActivity, intent);
				SearchContentActivity.this.finish();
			}
		});
		// Fills the box only when the caller passed non-empty text.
		if (content != null && !TextUtils.isEmpty(content)) {
			edit_searchcontent.setText(content);
		}
	}

	/**
	 * Returns a new list of the entries whose isHot is exactly "YES", kept in their original
	 * order. A null or empty input gives an empty list, never null. For example, flags YES, NO,
	 * YES keep the first and third entries.
	 */
	public List<BusinessDistricts> chooseHot(List<BusinessDistricts> list) {
		List<BusinessDistricts> list1 = new ArrayList<BusinessDistricts>();
		if (null != list && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getIsHot().equals("YES")) {
					list1.add(list.get(i));
				}
			}
		} else {
			return list1;
		}
		return list1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		// The typed text is returned as state 1 even when it is empty, but only non-empty text is
		// saved to history.
		case R.id.img_search:
			Intent intent = new Intent();
			Bundle bun = new Bundle();
			bun.putInt("state", 1);
			bun.putString("search_con", edit_searchcontent.getText().toString());
			System.out.println("----" + edit_searchcontent.getText().toString());
			intent.putExtras(bun);
			setResult(ResultCode.SearchContentActivity, intent);
			if (null != edit_searchcontent.getText().toString()
					&& !TextUtils.isEmpty(edit_searchcontent.getText().toString())) {
				writeHistory(edit_searchcontent.getText().toString());
			}
			finish();

			break;
		default:
			break;
		}
	}

	/**
	 * Stores the search in slot "point" and advances point modulo 10, so after ten searches the
	 * oldest is overwritten. For example, with point 9 the text goes to "path9" and point becomes
	 * 0. commit writes the change before the activity finishes.
	 */
	private void writeHistory(String path) {
		int n = SAVE.getInt("point", 0);
		editor.putString("path" + n, path);
		editor.putInt("point", (n + 1) % 10);
		editor.commit();
	}

	/**
	 * Walks backwards from the slot before "point" (the latest search), wrapping from 0 to 9, for
	 * 11 reads. With point 3 the order is 2, 1, 0, 9, …, 3, 2. The first slot is read twice, and
	 * removeDuplicate drops the repeat.
	 */
	private List<String> readHistory() {
		List<String> list = new ArrayList<String>();
		int point = SAVE.getInt("point", 0);
		int n = (point + 9) % 10;
		for (int i = 0; i <= 10; i++) {
			String path = SAVE.getString("path" + n, null);
			if (path != null) {
				list.add(path);
			}
			if (n > 0) {
				n--;
			} else {
				n--;
				n = (n + 10) % 10;
			}
		}
		for (int i = 0; i < list.size(); i++) {
		}
		return removeDuplicate(list);
	}

	/**
	 * Works in place on the list it is given. For each position it scans the later entries from
	 * the end and removes any equal one, so the first, newest copy of a repeated search survives:
	 * [b, a, b] becomes [b, a]. An empty entry at the current position is then removed.
	 */
	private List<String> removeDuplicate(List<String> list) {
		for (int i = 0; i < list.size(); i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (list.get(i).equals(list.get(j))) {
					list.remove(j);
				}
			}
			// 删除为空的条目
			if (TextUtils.isEmpty(list.get(i))) {
				list.remove(i);
			}
		}
		return list;
	}
}
