/*
 * Shows an operations report for a chosen date range in a pull-to-refresh list. On start the range
 * is the current month up to today. Tapping the date icon opens WheelViewActivity for a result
 * with the period labels and the current index. The returned index goes through SetTime, which
 * recomputes startTime and endTime, rewrites the header and calls getData. getData fetches through
 * FormService and, on success, installs a new FormAdapter on the UI thread, while onResume and
 * onPause report page start and end to the analytics agent.
 */
package com.obnotia.businesstrips.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.activity.WheelViewActivity;
import com.obnotia.businesstrips.adapter.FormAdapter;
import com.obnotia.businesstrips.config.RequestCode;
import com.obnotia.businesstrips.config.ResultCode;
import com.obnotia.businesstrips.model.FormResultInfo;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.FormService;
import com.obnotia.mmh.third.pullrefresh.XListView;
import com.obnotia.mmh.util.DateUtil;
import com.umeng.analytics.MobclickAgent;
import com.wx.wheelview.widget.WheelView;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 报表
 **/
public class FragmentForm extends Fragment implements XListView.IXListViewListener {
	private XListView formList;
	private RelativeLayout month_list;
	private FormResultInfo info;
	/**
	 * Range bounds as yyyyMMdd numbers, built by concatenating the four-digit year and two-digit
	 * month and day strings and parsing the result; getData sends them as they are.
	 */
	private Long startTime, endTime;
	/**
	 * Captured once in onActivityCreated; every range SetTime computes is relative to this moment,
	 * not to the time of selection.
	 */
	private String nowtime;
	private boolean isTrue;
	private WheelView wheelView;
	private TextView text_time;
	private WheelView.WheelViewStyle style;
	private List<String> monthlistdata = new ArrayList<String>();
	private List<String> periodnames = new ArrayList<String>();
	private ImageView img_riqi;
	/**
	 * Index of the chosen period label; the default 3 matches the current-month range set on
	 * start, and index 0, the placeholder label, leaves the range unchanged and only refetches.
	 */
	private int select = 3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_form, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		text_time=(TextView)getView().findViewById(R.id.text_time);
		nowtime = DateUtil.millToDate(System.currentTimeMillis());
		String year = DateUtil.getyearmonthday(nowtime, "yyyy");
		String month = DateUtil.getyearmonthday(nowtime, "MM");
		String day = DateUtil.getyearmonthday(nowtime, "dd");
		startTime = Long
				.parseLong((year) + month + "01");
		endTime = Long
				.parseLong((year) + month + (day));
		text_time.setText("本月运营总览  ( "+month+".01"+" - "+month+"."+day+" )");
		monthlistdata.add("选择时间");
		monthlistdata.add("本周");
		monthlistdata.add("上周");
		monthlistdata.add("本月");
		monthlistdata.add("上月");
		month_list = (RelativeLayout) getView().findViewById(R.id.month_list);
		formList = (XListView) getView().findViewById(R.id.formlist);
		img_riqi = (ImageView) getView().findViewById(R.id.img_riqi);
		formList.setPullLoadEnable(false);
		formList.sethidefoot();
		formList.setPullLoadEnable(false);
		formList.setRefreshTime(""
                + DateFormat.format("HH:mm", System.currentTimeMillis()));
		formList.setXListViewListener(this);

		img_riqi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bun = new Bundle();
				// The cast works because getList returns the ArrayList field, which is
				// Serializable.
				bun.putSerializable("list", (Serializable) getList());
				bun.putInt("select", select);
				Intent intent = new Intent(getActivity(),
						WheelViewActivity.class);
				intent.putExtras(bun);
				// Started from the fragment, so the result arrives in this fragment's
				// onActivityResult under RequestCode.FragmentForm.
				startActivityForResult(intent, RequestCode.FragmentForm);
			}
		});
		getData();
	}

	protected List<String> getList() {
		// Clearing first keeps repeated opens of the picker from piling up duplicate labels.
		if (periodnames != null) {
			periodnames.clear();
		}
		periodnames.add("选择时间");
		periodnames.add("本周");
		periodnames.add("上周");
		periodnames.add("本月");
		periodnames.add("上月");
		return periodnames;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RequestCode.FragmentForm
				&& resultCode == ResultCode.WheelViewActivity) {
			// Stored so the next picker opens on the same entry.
			select = data.getExtras().getInt("select");
			SetTime(select);
		}
	}

	public void SetTime(int select) {
		if (select == 1) {
			// This week: with d from getintWeek, the start is getAfterday at offset -d+1, so d = 3
			// starts two days back, and the range ends today.
			int d = DateUtil.getintWeek(nowtime);
			String starttime = DateUtil.getAfterday(nowtime, -d + 1, "yyyy-MM-dd");
			String startyear = DateUtil.getyearmonthday(starttime, "yyyy");
			String startmonth = DateUtil.getyearmonthday(starttime, "MM");
			String startday = DateUtil.getyearmonthday(starttime, "dd");
			String nowyear = DateUtil.getyearmonthday(nowtime, "yyyy");
			String nowmonth = DateUtil.getyearmonthday(nowtime, "MM");
			String nowday = DateUtil.getyearmonthday(nowtime, "dd");
			startTime = Long
					.parseLong((startyear) + startmonth + startday);
			endTime = Long.parseLong((nowyear) + nowmonth + (nowday));
			text_time.setText("本周运营总览  ( "+startmonth+"."+startday+" - "+nowmonth+"."+nowday+" )");
		} else {
			if (select == 2) {
				// Last week: start at offset -d-6 and end at -d; with d = 3 that is nine to three
				// days back, seven days inclusive.
				int d = DateUtil.getintWeek(nowtime);
				String starttime = DateUtil.getAfterday(nowtime, -d - 7 + 1,
						"yyyy-MM-dd");
				String startyear = DateUtil.getyearmonthday(starttime, "yyyy");
				String startmonth = DateUtil.getyearmonthday(starttime, "MM");
				String startday = DateUtil.getyearmonthday(starttime, "dd");
				String endtime = DateUtil.getAfterday(nowtime, -d, "yyyy-MM-dd");
				String endyear = DateUtil.getyearmonthday(endtime, "yyyy");
				String endmonth = DateUtil.getyearmonthday(endtime, "MM");
				String endday = DateUtil.getyearmonthday(endtime, "dd");
				startTime = Long.parseLong(startyear
						+ startmonth + startday);
				endTime = Long.parseLong(endyear
						+ endmonth + endday);
				text_time.setText("上周运营总览  ( "+startmonth+"."+startday+" - "+endmonth+"."+endday+" )");
			} else {
				if (select == 3) {
					String year = DateUtil.getyearmonthday(nowtime, "yyyy");
					String month = DateUtil.getyearmonthday(nowtime, "MM");
					String day = DateUtil.getyearmonthday(nowtime, "dd");
					startTime = Long
							.parseLong((year) + month + "01");
					endTime = Long
							.parseLong((year) + month + (day));
					text_time.setText("本月运营总览  ( "+month+".01"+" - "+month+"."+day+" )");
				} else {
					// Last month: starttime is one month before nowtime, and the end day is the
					// count getDaysOfMonth returns for that year and month, appended after the
					// month.
					if (select == 4) {
						String starttime = null;
						try {
							starttime = DateUtil.getAftermonthday(nowtime, -1);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						String year = DateUtil.getyearmonthday(starttime, "yyyy");
						String month = DateUtil.getyearmonthday(starttime, "MM");
						int day = DateUtil.getDaysOfMonth(DateUtil
								.isLeapYear(Integer.parseInt(year)), Integer
								.parseInt(month));
						startTime = Long.parseLong((year) + month
								+ "01");
						endTime = Long.parseLong((year) + month
								+ (day));
						text_time.setText("上月运营总览  ( "+month+".01"+" - "+month+"."+day+" )");
					}
				}
			}
		}
		getData();
	}

	private void getData() {
		FormService.getFormInfo(startTime, endTime, new NetRequestCallBack() {

			@Override
			public void onResult(int status, final Object obj) {
				// Stopped before the status check so the refresh header closes on failure as well.
				formList.stopRefresh();
				// A tab left meanwhile has no activity any more and shows nothing.
				if (status == ResponseStatus.SUCCESS && getActivity() != null) {
					// Posting to runOnUiThread puts the view change on the main thread whatever
					// thread delivers the callback.
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							info = (FormResultInfo) obj;

							// Each response gets a fresh adapter, replacing the whole list.
							formList.setAdapter(new FormAdapter(formList.getContext(),
									info));
						}
					});

				}
			}
		});
	}

	@Override
	public void onRefresh() {
		getData();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are keyed by the same class name so the analytics agent can pair
		// them.
		MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
	}
}
