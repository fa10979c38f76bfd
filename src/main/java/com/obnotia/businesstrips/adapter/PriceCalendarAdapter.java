/*
 * Builds a scrolling list of month rows for a price calendar, each row holding a GridView driven
 * by PriceCalendarGridAdapter. The constructor takes the first month from the check-in time. It
 * sets the row count to the months between check-in and check-out plus 2, or plus 3 when check-in
 * falls before the 15th. getView maps each position to a year and month and hands them, with the
 * short-term price list, to that row's grid adapter. A handle listener can be stored and read back
 * through its getter and setter.
 */
package com.obnotia.businesstrips.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.premisesdetail.ShortPriceInfo;
import com.obnotia.mmh.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class PriceCalendarAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private int firstYear = 0;
	private int firstMonth = 0;
	private static final int MONTHSOFYEAR = 12;

	private OnHandleListener listener;

	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private String startTime;
	private String endTime;
	private int startd;
	private int startm;
	private int endm;
	private int endd;
	private int betweenmonth;
	private List<ShortPriceInfo> shortPriceList;

	public PriceCalendarAdapter(Context context, String startTime,
			String endTime, List<ShortPriceInfo> shortPriceList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		Date date = new Date();
		this.shortPriceList = shortPriceList;
		// Formats today's date and splits it on "-" into year, month and day. These are passed to
		// every grid adapter.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		String currentDate = sdf.format(date); // 当期日期
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
		// This overrides the field initializer with 0. Since month_c is 1 to 12, the first branch
		// never runs, and firstYear/firstMonth are the check-in's year and month.
		this.nowMonthIndex=0;
		if(month_c<=nowMonthIndex){
			int dMonth=nowMonthIndex%MONTHSOFYEAR;
			if(dMonth<month_c){
				firstYear=year_c-(nowMonthIndex)/MONTHSOFYEAR;
				firstMonth=month_c-dMonth;
			}else{
				firstYear=year_c-(nowMonthIndex)/MONTHSOFYEAR-1;
				firstMonth=MONTHSOFYEAR+month_c-dMonth;
			}
		}else{
			firstYear=Integer.parseInt(DateUtil.getyearmonthday(startTime, "yyyy"));
			firstMonth=Integer.parseInt(DateUtil.getyearmonthday(startTime, "M"))-this.nowMonthIndex;
		}
		this.startTime = startTime;
		this.endTime = endTime;
		startd = Integer
				.parseInt(DateUtil.getyearmonthday(startTime, "d"));
		startm = Integer
				.parseInt(DateUtil.getyearmonthday(startTime, "M"));
		endm = Integer.parseInt(DateUtil.getyearmonthday(endTime, "M"));
		endd = Integer.parseInt(DateUtil.getyearmonthday(endTime, "d"));
		// An early check-in day adds one row, and getView then starts a month earlier. Example:
		// check-in on day 10 with a month count of 1 gives 2+1+1 = 4 rows. If countMonths fails to
		// parse, betweenmonth stays 0, giving 2 or 3 rows.
		if(startd<15){
			month=month+1;
		}
		try {
			betweenmonth = DateUtil.countMonths(
					startTime, endTime,
					"yyyy-MM-dd");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		month = month + betweenmonth;
	}

	/**
	 * These field initializers run before the constructor body even though they appear below it.
	 * So month starts at 2 and nowMonthIndex at 1380 when the constructor reads them.
	 */
	private static final int NOW_MONTH_INDEX = 1380;
	private int month=2;
	public int nowMonthIndex=NOW_MONTH_INDEX;

	@Override
	public int getCount() {
		return month;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_calendar_list, null);
			holder.text = (TextView) convertView
					.findViewById(R.id.text_calendarmonth);
			holder.grid = (GridView) convertView
					.findViewById(R.id.calendar_grid);
			// One grid adapter is made per inflated row, with today's date and the stay. Recycled
			// rows only receive a new month through setTime.
			holder.adapter = new PriceCalendarGridAdapter(year_c, month_c,
					day_c, context, startTime, endTime);
			holder.grid.setAdapter(holder.adapter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int year = 0;
		int month = 0;
		if(startd<15){
			// Example with firstMonth 3 at position 0: year is firstYear and month is 3%12-1 = 2,
			// so the first row is the month before check-in. In the other branch it is 3, the
			// check-in month itself. At position 10 the other branch gives (10+3)/12 = 1, so the
			// year is firstYear+1 and the month is 13%12 = 1, January.
			year = (((position % MONTHSOFYEAR) + firstMonth) / MONTHSOFYEAR) + (firstYear+(position / MONTHSOFYEAR));
			month = ((firstMonth + (position % MONTHSOFYEAR))%MONTHSOFYEAR-1);
		}else{
			year = (((position % MONTHSOFYEAR) + firstMonth) / MONTHSOFYEAR) + (firstYear+(position / MONTHSOFYEAR));
			month = ((firstMonth + (position % MONTHSOFYEAR))%MONTHSOFYEAR);
		}
		// Month 0 means December of the year before. For example, firstMonth 12 at position 0
		// gives year+1 and month 0, which becomes December of firstYear. In the shifted rows -1
		// likewise means November of the year before.
		if (month == 0) {
			month = 12;
			year--;
		} else if (month == -1) {
			month = 11;
			year--;
		}
		holder.adapter.setTime(year, month,shortPriceList);
		// A recycled row's grid may have been detached when setTime told its adapter of the new
		// month, and then keeps the old month's days: it is laid out again.
		holder.grid.requestLayout();
		// The row title reads month, "月", then the year.
		holder.text.setText(month+"月  "+year);
		return convertView;
	}

	class ViewHolder {
		TextView text;
		GridView grid;
		PriceCalendarGridAdapter adapter;
	}

	public OnHandleListener getListener() {
		return listener;
	}

	public void setListener(OnHandleListener listener) {
		this.listener = listener;
	}

	/**
	 * Callback type held by the listener field, taking a position.
	 */
	public interface OnHandleListener {
		public void onHandle(int position);
	}
}
