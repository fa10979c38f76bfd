/*
 * Lets the user pick a start and an end date on a month-by-month calendar list, and returns the
 * chosen pair to the caller as an activity result. onCreate registers this activity with
 * CalendarGridAdapter's static listener setter. It then runs initData, which builds the 36 wheel
 * labels and today's date, and initView, which reads state, startTime and endTime from the
 * launching Intent, builds CalendarAdapter and then the month wheel. Each grid callback arrives in
 * onRefreshCalendarView, which stores the pair in returnStartTime and returnEndTime, redraws the
 * header and the adapter, and swaps the bottom bar and the wheel by state. Confirming packs state
 * and both dates into a Bundle under ResultCode.CalendarActivity and finishes; the text_sure
 * button always does this, and the ll_tishi bar does it only in states 4 and 6.
 */
package com.obnotia.businesstrips.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.adapter.CalendarAdapter;
import com.obnotia.businesstrips.adapter.CalendarGridAdapter;
import com.obnotia.businesstrips.adapter.CalendarGridAdapter.OnRefreshCalendarListener;
import com.obnotia.businesstrips.config.ResultCode;
import com.obnotia.businesstrips.model.ConfigTime;
import com.obnotia.mmh.util.DateUtil;
import com.obnotia.mmh.util.LogUtil;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.wx.wheelview.widget.WheelView.OnWheelItemSelectedListener;
import com.wx.wheelview.widget.WheelView.Skin;
import com.wx.wheelview.widget.WheelView.WheelViewStyle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarActivity extends BaseTitleActivity implements OnClickListener,OnRefreshCalendarListener {
	/*********************************外层数据****************************************/
	private RelativeLayout rl_ruzhutime;
	private LinearLayout ll_tishi;
	/**入住日期**/
	private TextView text_ruzhuday,text_ruzhuweek;
	/**离店日期**/
	private TextView text_lidianday,text_lidianweek;
	/**总天数**/
	private TextView text_allday;
	/*****************************选择月份***********************************/
	private WheelView wheelView;
	private WheelViewStyle style;
	/**
	 * Wheel labels, one per month count from 1 to 36, filled once by initData before initWheelView
	 * hands the list to the wheel.
	 */
	private List<String> monthlistdata = new ArrayList<String>();
	private int select;
	private RelativeLayout monthlist;
	/**日历**/
	private ListView caListView;
	/**传过来的数据**/
	private int state;
	private String startTime;
	private String endTime;
	/**点击确定之后给主界面传回去的数据**/
	private String returnStartTime;
	private String returnEndTime;
	/**确定**/
	private TextView text_sure;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		//注册监听事件
		CalendarGridAdapter.setOnRefreshCalendarViewListener(this);
		this.setTitle("选择入离日期");
		// initData must run first: initView passes currentDate to countMonths to pick the first
		// visible month.
		initData();
		initView();
	}
    /**日历的adapter**/
	private CalendarAdapter calendarAdapter;
	/**当天的时间**/
	private String currentDate;
	/**
	 * Months from today to the chosen start, recomputed only on a state 3 refresh. The scroll
	 * listener set in onRefreshCalendarView shows the month wheel once the first visible row index
	 * is greater than this.
	 */
	private int betweenmonth = 0;
	@SuppressLint("SimpleDateFormat")
	private void initData() {
		for (int i = 0; i < 36; i++) {
			monthlistdata.add((i + 1) + "个月");
		}
		Date date = new Date(); // 获取时间
		// Produces unpadded month and day fields. The same text is later passed to countMonths
		// with the pattern "yyyy-MM-dd".
		SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-M-d");
		currentDate = sdf.format(date);
	}	
	/**
	 * 初始化月份选择器
	 */
	private void initWheelView() {
		wheelView = (WheelView) findViewById(R.id.view);
		style = new WheelViewStyle();
		style.selectedTextSize = 20;
		style.textSize = 16;
		style.textColor = Color.GRAY;
		style.selectedTextColor = Color.BLACK;
		wheelView.setStyle(style);
		wheelView.setSkin(Skin.None);
		wheelView.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
		wheelView.setWheelData(monthlistdata); // 数据集合

		wheelView.setWheelClickable(true);
		wheelView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				try {
					// State 1 adds the wheel offset to today. If the result is not earlier than
					// today plus 6 months, a toast is shown and the method returns before any
					// field or view changes.
					if(state == 1){
						String time=DateUtil.getAftermonthday(currentDate, arg2);
						int year=Integer.parseInt(DateUtil.getyearmonthday(time, "yyyy"));
						int month=Integer.parseInt(DateUtil.getyearmonthday(time, "M"));
						int day=Integer.parseInt(DateUtil.getyearmonthday(time, "d"));
						Long aftermill = null;
						try {
							// The limit is today plus 6 months, and the test below is >=, so a
							// date landing exactly on that limit is refused too.
							String aftertime=DateUtil.getAftermonthday(currentDate, 6);
							aftermill = DateUtil.dateToMill(aftertime);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						Long setlemill =DateUtil.dateToMill(time);
						if(setlemill >= aftermill){
							Toast.makeText(CalendarActivity.this, "入住时间不能超过六个月", Toast.LENGTH_LONG).show();
							return;
						}
						// ConfigTime fields are static, so these values outlive this activity and
						// are visible to any code that reads them.
						ConfigTime.ru_year = year; 
						ConfigTime.ru_month = month;
						ConfigTime.ru_day = day;

					}else if(state == 2){
						String time=DateUtil.getAftermonthday(startTime, arg2);
						int year=Integer.parseInt(DateUtil.getyearmonthday(time, "yyyy"));
						int month=Integer.parseInt(DateUtil.getyearmonthday(time, "M"));
						int day=Integer.parseInt(DateUtil.getyearmonthday(time, "d"));
						ConfigTime.li_year = year; 
						ConfigTime.li_month = month;
						ConfigTime.li_day = day;
					}
					// For both states the header hides the end date and the total and shows
					// confirm. The adapter then gets state 5 with returnStartTime and
					// returnStartTime plus arg2 months, the same end that becomes returnEndTime.
					text_sure.setVisibility(View.VISIBLE);
					text_lidianday.setVisibility(View.INVISIBLE);
					text_lidianweek.setVisibility(View.INVISIBLE);
					text_allday.setVisibility(View.INVISIBLE);
					calendarAdapter.setDate(5, returnStartTime,DateUtil.getAftermonthday(returnStartTime, arg2));
					returnEndTime = DateUtil.getAftermonthday(returnStartTime, arg2);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		wheelView.setOnWheelItemSelectedListener(new OnWheelItemSelectedListener() {
					@Override
					public void onItemSelected(int arg0, Object arg1) {
						select = arg0;
					}
				});
	}		
	private void initView() {
		/**外层数据*/
		rl_ruzhutime = (RelativeLayout)findViewById(R.id.rl);
		text_sure = (TextView) findViewById(R.id.text_sure);
		rl_ruzhutime.setOnClickListener(this);
		text_sure.setOnClickListener(this);
		
		ll_tishi =(LinearLayout)findViewById(R.id.ll_tishi);
		findViewById(R.id.ll_inday).setOnClickListener(this);
		findViewById(R.id.rl_outday).setOnClickListener(this);
		text_tishi = (TextView) findViewById(R.id.text_tishi);
		text_ruzhuday = (TextView)findViewById(R.id.text_ruzhuday);
		text_ruzhuweek = (TextView)findViewById(R.id.text_ruzhuweek);
		text_lidianday = (TextView)findViewById(R.id.text_lidianday);
		text_lidianweek = (TextView)findViewById(R.id.text_lidianweek);
		text_allday = (TextView)findViewById(R.id.text_allday);
		/**选择月份**/
		monthlist=(RelativeLayout)  findViewById(R.id.month_list);
		/**传信息进来**/			
		state=getIntent().getExtras().getInt("state");
		startTime=getIntent().getExtras().getString("startTime");
		endTime=getIntent().getExtras().getString("endTime");
		caListView = (ListView) findViewById(R.id.calendar_list);
		calendarAdapter = new CalendarAdapter(this,state,startTime,endTime);
		caListView.setAdapter(calendarAdapter);
		int currentInMonth = 0;
		try {
			// The month count from today to startTime is used as the row index shown first. If
			// parsing fails, the list starts at row 0.
			currentInMonth = DateUtil.countMonths(currentDate, startTime,"yyyy-MM-dd");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		caListView.setSelection(currentInMonth);
		// In state 1 the wheel starts hidden and no scroll listener is set here. In state 2 the
		// wheel shows whenever the first visible row is past row 0.
		if(state ==1){
			monthlist.setVisibility(View.INVISIBLE);
		}else if(state ==2){
			caListView.setOnScrollListener(new OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView arg0, int arg1) {
					
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
						if(firstVisibleItem > 0){
							monthlist.setVisibility(View.VISIBLE);
						}else{
							monthlist.setVisibility(View.INVISIBLE);
						}
				}
			});
		}
		// Seeding the pair means that confirming without any tap returns the dates that were
		// passed in.
		returnStartTime = startTime;
		returnEndTime = endTime;
		setTime(startTime,endTime);
		initWheelView();
	}
	
	/**
	 * Fills the header with both dates as month and day, their weekdays from DateUtil.getWeek, and
	 * the total from niceTenancy prefixed with "共". A ParseException leaves the total unchanged,
	 * while the date and weekday texts are already set.
	 */
	private void setTime(String ruzhuday,String lidianday){
		text_ruzhuday.setText(DateUtil.getyearmonthday(ruzhuday, "M") + "月" + DateUtil.getyearmonthday(ruzhuday, "d") + "日");
		text_lidianday.setText(DateUtil.getyearmonthday(lidianday, "M") + "月" + DateUtil.getyearmonthday(lidianday, "d") + "日");
		text_ruzhuweek.setText(DateUtil.getWeek(ruzhuday));
		text_lidianweek.setText(DateUtil.getWeek(lidianday));
		try {
			DateUtil.daysBetween(ruzhuday, lidianday);
			text_allday.setText("共" + DateUtil.niceTenancy(ruzhuday, lidianday,"yyyy-MM-dd"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	private TextView text_tishi;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The start and end header taps scroll the list to the month of the current return dates,
		// counted from today the same way as in initView.
		case R.id.ll_inday:
			int currentInMonth = 0;
			try {
				currentInMonth = DateUtil.countMonths(currentDate, returnStartTime, "yyyy-MM-dd");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			caListView.setSelection(currentInMonth);
			break;
		case R.id.rl_outday:
			int currentOutMonth = 0;
			try {
				currentOutMonth = DateUtil.countMonths(currentDate, returnEndTime, "yyyy-MM-dd");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			caListView.setSelection(currentOutMonth);
			break;
		case R.id.rl:
			LogUtil.Log("==============");
			break;
		// Copies the return pair into startTime and endTime, so these fields also hold the
		// confirmed values.
		case R.id.text_sure:
			Intent intent = new Intent();
			Bundle bun = new Bundle();
			bun.putInt("state", state);
			startTime=returnStartTime;
			endTime=returnEndTime;
			bun.putString("startTime", startTime);
			bun.putString("endTime", endTime);	
			intent.putExtras(bun);
			setResult(ResultCode.CalendarActivity, intent);
			finish();
			setTime(returnStartTime,endTime);
			break;
		default:
			break;
		}
	}

	/**
	 * Called from the grid adapter after a tap. State 3 means a start is picked and an end is
	 * awaited: confirm is hidden, the bar becomes a white prompt, the end fields are hidden and
	 * betweenmonth is recomputed. States 4 and 6 turn the bar into a confirm button and show the
	 * end fields. Any other state leaves the bar as it was and confirm visible.
	 */
	@Override
	public void onRefreshCalendarView(final int state, final String startTime, final String endTime) {
		/**为了给确定这个按钮设置值*/
		this.returnStartTime = startTime;
		this.returnEndTime = endTime;
		// Overwrites the activity-wide state, so later wheel clicks and text_sure use the state
		// from the latest tap.
		this.state = state;	
		setTime(startTime , endTime);
		ll_tishi.setVisibility(View.VISIBLE);
		// Replaced on every refresh, and it captures this call's state and dates. In state 3 a tap
		// on the bar does nothing.
		ll_tishi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(state== 4 || state == 6){
					Intent intent = new Intent();
					Bundle bun = new Bundle();
					CalendarActivity.this.startTime = startTime;
					CalendarActivity.this.endTime = endTime;
					bun.putInt("state", state);
					bun.putString("startTime", startTime);
					bun.putString("endTime", endTime);	
					intent.putExtras(bun);
					setResult(ResultCode.CalendarActivity, intent);
					finish();
				}
			}
		});
		/**更新日历*/
		calendarAdapter.setDate(state, startTime, endTime);
		text_sure.setVisibility(View.VISIBLE);
		if(state == 3){
			text_sure.setVisibility(View.GONE);
			ll_tishi.setBackgroundColor(getResources().getColor(R.color.white));
			text_tishi.setTextColor(getResources().getColor(R.color.c1));
			text_tishi.setText("请选择离店日期");
			text_lidianday.setVisibility(View.INVISIBLE);
			text_lidianweek.setVisibility(View.INVISIBLE);
			text_allday.setVisibility(View.INVISIBLE);
			Date date = new Date(); // 获取时间
			SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-M-d");
			String s = sdf.format(date);
			try {
				// Counts months from today to the newly picked start. For a start in the current
				// month this is 0, so the wheel appears as soon as the first row scrolls out of
				// view.
				betweenmonth = DateUtil.countMonths(s, startTime,"yyyy-MM-dd");
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}else if(state == 4 || state == 6){
			text_tishi.setText("确定");
			ll_tishi.setBackgroundColor(getResources().getColor(R.color.c7));
			text_tishi.setTextColor(getResources().getColor(R.color.white));
			text_lidianday.setVisibility(View.VISIBLE);
			text_lidianweek.setVisibility(View.VISIBLE);
			text_allday.setVisibility(View.VISIBLE);
		}
		// Replaces any earlier scroll listener, including the one set in initView. While
		// betweenmonth is still 0, any first visible row past the first shows the wheel and hides
		// the bar.
		caListView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(firstVisibleItem > betweenmonth){
					monthlist.setVisibility(View.VISIBLE);
					ll_tishi.setVisibility(View.INVISIBLE);
				}else{
					monthlist.setVisibility(View.INVISIBLE);
					ll_tishi.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
