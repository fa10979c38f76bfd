/*
 * Home screen where the user picks a city and check-in and check-out dates, then starts a hotel
 * search. On creation it reads the stored user, restores the city from the application-wide search
 * model, and restores the dates from ConfigTime or falls back to DateUtil defaults. It then asks
 * for base data and update info. The city wheel (WheelViewActivity) and the calendar
 * (CalendarActivity) both return through onActivityResult under the same request code and update
 * the fields list, select, selectedCityId, CityName, startTime and endTime. search() reads those
 * fields, stores a new SearchModel in the application and opens the result list.
 */
package com.obnotia.businesstrips.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.activity.CalendarActivity;
import com.obnotia.businesstrips.activity.SearchListActivity;
import com.obnotia.businesstrips.activity.WheelViewActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.config.RequestCode;
import com.obnotia.businesstrips.config.ResultCode;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.ConfigTime;
import com.obnotia.businesstrips.model.SearchModel;
import com.obnotia.businesstrips.model.UpdateInfo;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.model.basedata.City;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.BaseDataService;
import com.obnotia.businesstrips.service.UpdateService;
import com.obnotia.mmh.update.UpdateActivity;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/*
 * 首页：选择城市、入住和离店日期并搜索
 */
public class FragmentMain extends Fragment implements View.OnClickListener {

	private int cityId;
	/**
	 * Both dates are kept as "yyyy-MM-dd" strings; they go to the calendar as they are and are
	 * converted only in search().
	 */
	private String startTime, endTime;
	private String CityName;
	private RelativeLayout rl_lidian;
	private LinearLayout ll_ruzhu;
	private TextView text_ruzhuday, text_ruzhuweek, text_lidianday, text_lidianweek, text_allday, text_searchcity,
			text_companyname;
	/**
	 * Kept until a stored search, the 上海 lookup in SetCity or a wheel pick replaces it; search()
	 * sends whatever value it holds.
	 */
	private int selectedCityId = 1001;
	private User mUser;
	/**
	 * Index into list of the chosen city; it is sent to the wheel as the start position and read
	 * back from its result.
	 */
	private int select = 0;
	/**
	 * Reused buffer that getList refills with the names of list, in the same order.
	 */
	private List<String> citynames = new ArrayList<String>();
	/**
	 * City list from the application; it stays null until the base data has arrived, and
	 * chooseCity waits for it.
	 */
	private List<City> list;
	private BaseInfo baseinfo;
	private UpdateInfo upinfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The stored user supplies the enterprise name shown further down.
		mUser = BTPreferences.getInstance(getActivity()).getmUser();

		getView().findViewById(R.id.img_search_city).setOnClickListener(this);
		getView().findViewById(R.id.btn_search).setOnClickListener(this);
		text_searchcity = (TextView) getView().findViewById(R.id.text_search_city);
		// A stored search restores its city by id; otherwise the text keeps the fixed name until
		// SetCity runs.
		if (BusinessTripApplication.getMsSearchModel() != null) {
			selectedCityId = BusinessTripApplication.getMsSearchModel().getCityId();

			list = BusinessTripApplication.getCitylist();
			if (list != null) {
				// When several ids match, the last match sets select, so the wheel opens on that
				// row.
				for (int i = 0; i < list.size(); i++) {
					int id = list.get(i).getCityId();
					if (id == selectedCityId) {
						select = i;
						CityName = list.get(i).getCityName();
						text_searchcity.setText(CityName);
					}
				}
			} else
				text_searchcity.setText("上海");

		} else {

			text_searchcity.setText("上海");
		}

		ll_ruzhu = (LinearLayout) getView().findViewById(R.id.ll_ruzhu);
		rl_lidian = (RelativeLayout) getView().findViewById(R.id.rl_lidian);
		text_ruzhuday = (TextView) getView().findViewById(R.id.text_ruzhuday);
		text_ruzhuweek = (TextView) getView().findViewById(R.id.text_ruzhuweek);

		text_lidianday = (TextView) getView().findViewById(R.id.text_lidianday);
		text_lidianweek = (TextView) getView().findViewById(R.id.text_lidianweek);
		text_companyname = (TextView) getView().findViewById(R.id.text_companyname);
		text_allday = (TextView) getView().findViewById(R.id.text_allday);
		ll_ruzhu.setOnClickListener(this);

		rl_lidian.setOnClickListener(this);
		text_companyname.setText(mUser.getEnterpriseInfo().getEnterpriseName());
		// A non-zero year means a check-in date was stored; month and day are zero-padded, so
		// month 3 and day 7 become "03" and "07", giving the yyyy-MM-dd form used everywhere else.
		if (ConfigTime.ru_year != 0) {
			String day;
			if (ConfigTime.ru_day < 10)
				day = "0" + ConfigTime.ru_day;
			else
				day = ConfigTime.ru_day + "";
			String month;
			if (ConfigTime.ru_month < 10)
				month = "0" + ConfigTime.ru_month;
			else
				month = ConfigTime.ru_month + "";
			startTime = ConfigTime.ru_year + "-" + month + "-" + day;
		} else {
			// With nothing stored, DateUtil.getAfterday gives the check-in with offset 1 and the
			// check-out below with offset 2, so the default stay spans one step.
			startTime = DateUtil.getAfterday(1, "yyyy-MM-dd");
		}
		if (ConfigTime.li_year != 0) {
			String day;
			if (ConfigTime.li_day < 10)
				day = "0" + ConfigTime.li_day;
			else
				day = ConfigTime.li_day + "";
			String month;
			if (ConfigTime.li_month < 10)
				month = "0" + ConfigTime.li_month;
			else
				month = ConfigTime.li_month + "";
			endTime = ConfigTime.li_year + "-" + month + "-" + day;
		} else {
			endTime = DateUtil.getAfterday(2, "yyyy-MM-dd");
		}

		// setTime needs the text views found above, so it runs after the lookups.
		setTime(startTime, endTime);

		// Runs last, because its callbacks write into text_searchcity and the city fields set up
		// above.
		getBaseData();

	}

	private void getBaseData() {
		BaseDataService.getBaseData(new NetRequestCallBack() {
			@Override
			public void onResult(int status, final Object obj) {
				// The result can arrive off the UI thread, so the work is posted to it. A fragment
				// detached by then has no activity and asks again when it is shown again.
				if (status == ResponseStatus.SUCCESS && getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							SetCity();

						}
					});
				}
			}
		});
		UpdateService.getUpdateInfo(new NetRequestCallBack() {
			@Override
			public void onResult(int status, final Object obj) {
				if (status == ResponseStatus.SUCCESS && getActivity() != null) {

					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							upinfo = (UpdateInfo) obj;
							// getlocalVersion returns 0 when the lookup fails, so then any
							// positive server version counts as newer.
							if (upinfo.getIntVersion() > getlocalVersion()) {
								Bundle bun = new Bundle();
								bun.putSerializable("updateinfo", upinfo);

								// The update screen opens only while the application's isFirst
								// flag is set; otherwise a newer version is ignored here.
								if (BusinessTripApplication.isFirst) {

									ActivityJump.jumpActivity(getActivity(), UpdateActivity.class, bun);
								}
							}

						}
					});

				}
			}
		});
	}

	/**
	 * Reads versionCode of this package from PackageManager; any exception is printed and 0 is
	 * returned.
	 */
	private int getlocalVersion() {
		int i = 0;
		try {
			PackageManager manager = getActivity().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
			i = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return i;
	}

	/**
	 * Sets selectedCityId and CityName, and shows the stored search's city in text_searchcity. When
	 * several entries match, the last one wins. The endsWith test also matches names that only
	 * end in "上海".
	 */
	private void SetCity() {

		list = BusinessTripApplication.getCitylist();
		if (BusinessTripApplication.getMsSearchModel() != null) {
			selectedCityId = BusinessTripApplication.getMsSearchModel().getCityId();
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCityId() == selectedCityId) {
					CityName = list.get(i).getCityName();
					text_searchcity.setText(CityName);
				}
			}
		} else {
			// With no stored search, the city is chosen by name; text_searchcity and select are
			// not changed here, so the text set on creation stays.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCityName().endsWith("上海")) {
					selectedCityId = list.get(i).getCityId();
					CityName = list.get(i).getCityName();
				}
			}

		}

	}

	// 设置入住，离店时间
	private void setTime(String ruzhu, String lidian) {
		// Shows each date as month and day, "M月d日", with the weekday in its own view.
		text_ruzhuday.setText(DateUtil.getyearmonthday(ruzhu, "M") + "月" + DateUtil.getyearmonthday(ruzhu, "d") + "日");
		text_lidianday.setText(DateUtil.getyearmonthday(lidian, "M") + "月" + DateUtil.getyearmonthday(lidian, "d")
				+ "日");
		text_ruzhuweek.setText(DateUtil.getWeek(ruzhu));
		text_lidianweek.setText(DateUtil.getWeek(lidian));

		try {
			DateUtil.daysBetween(ruzhu, lidian);
			// The total is "共" plus the niceTenancy text; a ParseException leaves the previous
			// total on screen.
			text_allday.setText("共" + DateUtil.niceTenancy(ruzhu, lidian, "yyyy-MM-dd"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Date taps log an analytics event first; the state value 1 or 2 tells CalendarActivity
		// whether check-in or check-out is being picked.
		case R.id.ll_ruzhu:
			MobclickAgent.onEvent(getActivity(), "HomepageCheckindate_id");
			chooseRiqi(1);
			break;
		case R.id.img_search_city:
			chooseCity();
			break;
		case R.id.rl_lidian:
			MobclickAgent.onEvent(getActivity(), "HomepageChenckoutdate_id");
			chooseRiqi(2);
			break;
		case R.id.btn_search:
			search();
			break;
		}

	}

	private void chooseRiqi(int state) {
		Bundle bun = new Bundle();

		// Both current dates go along, so the calendar can show the whole range whichever end is
		// being changed.
		bun.putInt("state", state);
		bun.putString("startTime", startTime);
		bun.putString("endTime", endTime);
		Intent intent = new Intent(getActivity(), CalendarActivity.class);
		if (null != bun) {
			intent.putExtras(bun);
		}
		startActivityForResult(intent, RequestCode.FragmentMain);
	}

	private void chooseCity() {
		// The wheel needs the city list, which comes with the base data.
		if (list == null) {
			return;
		}
		Bundle bun = new Bundle();
		// The wheel gets plain names; the index it returns maps back into list, because getList
		// keeps the same order.
		bun.putSerializable("list", (Serializable) getList());

		bun.putInt("select", select);
		Intent intent = new Intent(getActivity(), WheelViewActivity.class);
		intent.putExtras(bun);
		startActivityForResult(intent, RequestCode.FragmentMain);

	}

	protected List<String> getList() {
		if (citynames != null) {
			citynames.clear();
		}
		for (int i = 0; i < list.size(); i++) {
			citynames.add(list.get(i).getCityName());
		}
		return citynames;
	}

	private void search() {
		// A fresh SearchModel is stored in the application each time, so a later onActivityCreated
		// or SetCity restores this city.
		SearchModel mSearchModel = new SearchModel();
		mSearchModel.setCityId(selectedCityId);

		// Each date string goes to milliseconds through DateUtil.dateToMill, then to the model's
		// number form through millToNumber.
		mSearchModel.setStartTime(DateUtil.millToNumber(DateUtil.dateToMill(startTime)));
		mSearchModel.setEndTime(DateUtil.millToNumber(DateUtil.dateToMill(endTime)));
		BusinessTripApplication.setMsSearchModel(mSearchModel);
		Bundle bun = new Bundle();
		bun.putString("CityName", CityName);
		ActivityJump.jumpActivity(getActivity(), SearchListActivity.class, bun);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both pickers share RequestCode.FragmentMain; only the result code tells the calendar
		// result from the wheel result.
		if (requestCode == RequestCode.FragmentMain && resultCode == ResultCode.CalendarActivity) {

			if (data == null) {
				return;
			}

			Bundle bundle = data.getExtras();

			// The returned dates replace the fields and are shown again, and a later search() uses
			// them.
			startTime = bundle.getString("startTime");
			endTime = bundle.getString("endTime");
			setTime(startTime, endTime);
		}

		if (requestCode == RequestCode.FragmentMain && resultCode == ResultCode.WheelViewActivity) {
			// The returned index sets the id, the name and the shown text from the same entry of
			// list.
			select = data.getExtras().getInt("select");

			selectedCityId = list.get(select).getCityId();
			CityName = list.get(select).getCityName();
			text_searchcity.setText(list.get(select).getCityName());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause, so each visible stretch is counted once.
		MobclickAgent.onPageStart(getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}
}
