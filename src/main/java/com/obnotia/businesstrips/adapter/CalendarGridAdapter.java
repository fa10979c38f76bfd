/*
 * Backs a month-view calendar grid for picking a check-in and a check-out day, and recolours and
 * relabels the cells as the picking moves through numbered states. setTime fixes the shown month
 * and the grid size. getView draws each cell from the current state and the enter and exit dates,
 * and onClick on a day cell moves to a new state, updates those dates and asks the grid to redraw.
 * The enter and exit dates, the pending check-in string, the selection flags and both calendar
 * listeners are static, so every adapter instance reads and writes the same selection. Until
 * setTime runs, days and firstDayOfWeek are zero, so the grid has no cells.
 */
package com.obnotia.businesstrips.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.MarkDate;
import com.obnotia.mmh.util.DateUtil;
import com.obnotia.mmh.util.LogUtil;

import java.text.ParseException;
import java.util.Set;

/**
 * 日期日历适配类
 */
public class CalendarGridAdapter extends BaseAdapter implements
		View.OnClickListener {

	private static final String[] dayStrs = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17",
			"18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28",
			"29", "30", "31" };
	private static final int WEEKDAYS = 7;// 日历周日数
	private int year, month;// 年，月
	private int days;// 当月天数
	/**
	 * Also the number of leading cells filled from the previous month; getView treats every
	 * position below it as a previous-month day.
	 */
	private int firstDayOfWeek;// 当月第一天在一周的位置
	/**
	 * Used to number the leading filler cells backwards from the end of the previous month.
	 */
	private int lastDays;// 前一个月的天数
	private int lastMonth, lastYear;// 前一个月的年份
	private int nextMonth, nextYear;// 下一个月的年份

	private boolean isLeapyear;// 是否为闰年
	private Set<MarkDate> markDays;

	/**
	 * Today's date as passed to the constructor. Earlier days of the shown month are drawn in c3,
	 * and onClick refuses them as a check-in in most states.
	 */
	private int nowDay;
	private int nowMonth;
	private int nowYear;

	/**
	 * Static, so a value set through one adapter is seen by all of them. onClick raises
	 * isSelectEnter and clears isSelectExit when a check-in is picked, and raises isSelectExit
	 * when a check-out is picked.
	 */
	public static boolean isSelectEnter = false;
	public static boolean isSelectExit = false;
	private Context context;
	/**
	 * Selection state 1 to 6. It picks the drawing branch in getView and the click rules in
	 * onClick, and onClick moves it to 3, 4 or 6. Any other value draws no enter or exit
	 * highlight.
	 */
	private int state;
	/**
	 * Today as a zero-padded year-month-day string; onClick derives the six-month limit from it.
	 */
	private String nowtime;
	/**
	 * The original check-in and check-out strings. The constructor parses them into the enter and
	 * exit fields, and state 5 compares clicks against them.
	 */
	private String startTime;
	private String endTime;
	/**
	 * Current check-in and check-out as year, month and day, -1 until an adapter is built. getView
	 * compares each cell against them, and the range tests use them.
	 */
	public static int enterYear = -1;
	public static int enterMonth = -1;
	public static int enterDay = -1;
	public static int exitYear = -1;
	public static int exitMonth = -1;
	public static int exitDay = -1;
	/**
	 * Check-in picked in onClick but not yet closed by a check-out, in the same padded form as
	 * nowtime; isSelected tells whether it is pending. Both are static, so they survive from one
	 * adapter to the next unless state 1 clears the flag.
	 */
	private static String selectIntime;
	private static boolean isSelected;
	/**
	 * Static listeners shared by all adapters; onClick calls refreshCalendarViewListener with no
	 * null check, so it must be set before any day cell is tapped.
	 */
	public static OnRefreshCalendarListener refreshCalendarViewListener;
	public static OnRefreshCalendarListenerto refreshCalendarViewListenerto;

	enum Style {
		STYLE_NORMAL, STYLE_TODAY, STYLE_SELECTED, NormalDay, LunarHoliday, SolarHoliday, FirstDay, STYLE_OTHER, STYLE_OLD,
	}

	/**
	 * Stores today and the state, builds nowtime, and fills the static enter and exit dates from
	 * startTime and endTime, overwriting any selection another adapter left. The year, month and
	 * day parts read back from both strings must be digit strings, since Integer.parseInt throws
	 * NumberFormatException otherwise.
	 */
	public CalendarGridAdapter(int nowYear, int nowMonth, int nowDay,
			Context context, int state, String startTime, String endTime) {
		this.nowDay = nowDay;
		this.nowMonth = nowMonth;
		this.nowYear = nowYear;
		this.context = context;
		this.state = state;
		// State 1 is a new visit: a check-in left without check-out last time is not kept.
		if (state == 1) {
			isSelected = false;
		}
		// Day and month below 10 get a leading zero, so day 5 becomes "05" and month 3 becomes
		// "03", which gives nowtime a fixed two-digit month and day.
		String day = "";
		if (nowDay < 10) {
			day = "0" + nowDay;
		} else {
			day = nowDay + "";
		}
		String month;
		if (nowMonth < 10) {
			month = "0" + nowMonth;
		} else {
			month = nowMonth + "";
		}

		nowtime = nowYear + "-" + month + "-" + day;
		this.startTime = startTime;
		this.endTime = endTime;
		// These parsed parts are the initial dates that getView labels and that the range tests in
		// getView compare against.
		exitYear = Integer.parseInt(DateUtil.getyearmonthday(endTime, "yyyy"));
		exitMonth = Integer.parseInt(DateUtil.getyearmonthday(endTime, "M"));
		exitDay = Integer.parseInt(DateUtil.getyearmonthday(endTime, "d"));
		enterYear = Integer.parseInt(DateUtil.getyearmonthday(startTime, "yyyy"));
		enterMonth = Integer.parseInt(DateUtil
				.getyearmonthday(startTime, "M"));
		enterDay = Integer.parseInt(DateUtil.getyearmonthday(startTime, "d"));
	}

	/**
	 * 设置要显示的日期
	 */
	public void setTime(int year, int month, Set<MarkDate> markDays) {

		// Recomputes the month layout and notifies the grid. getCount and getView read only the
		// fields set here, so a new month shows only after this call.
		this.markDays = markDays ;
		this.year = year;
		this.month = month;
		isLeapyear = DateUtil.isLeapYear(year);
		days = DateUtil.getDaysOfMonth(isLeapyear, month);
		firstDayOfWeek = DateUtil.getWeekdayOfMonth(year, month);
		// Day count of the previous month, used only for the leading filler numbers; it reuses the
		// leap flag of the shown year.
		lastDays = DateUtil.getDaysOfMonth(isLeapyear, month - 1);
		lastMonth = month - 1;
		lastYear = year;
		// Year edges wrap: for month 1, lastMonth becomes 12 of year - 1, and for month 12,
		// nextMonth becomes 1 of year + 1.
		if (lastMonth < 1) {
			lastMonth = 12;
			lastYear = year - 1;
		}
		nextMonth = month + 1;
		nextYear = year;
		if (nextMonth > 12) {
			nextMonth = 1;
			nextYear = year + 1;
		}

		// Triggers getCount and getView again so the grid reflects the new month.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Rounds the leading filler plus the month's days up to whole weeks. With 31 days and 3
		// leading cells, (31 + 3 + 6) / 7 = 5 rows, so 35 cells, and the last one is a next-month
		// filler.
		int dayCount = ((days + firstDayOfWeek + WEEKDAYS - 1) / WEEKDAYS)
				* WEEKDAYS;// 星期填充
		return dayCount;
	}

	@Override
	public Object getItem(int position) {
		// Cells carry no item object; each cell's date travels in its ViewHolder, which is set as
		// the view tag.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Maps a grid position to a date, marks today, greys earlier days of the shown month, then
		// applies the highlight rules of the current state before binding the text and the click
		// handling.
		ViewHolder hold;
		// A recycled view comes back with its holder as tag, still holding the colours and label
		// of the cell it showed last.
		if (convertView == null) {
			hold = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_calendar_grid, null);
			hold.tvtext = (TextView) convertView.findViewById(R.id.tvtext);
			hold.img_today = (ImageView) convertView
					.findViewById(R.id.img_today);
			hold.text_ruzhu = (TextView) convertView
					.findViewById(R.id.text_ruzhu);
			hold.Rl_state = (RelativeLayout) convertView
					.findViewById(R.id.Rl_state);
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}
		// With lastDays 30 and firstDayOfWeek 3, positions 0, 1 and 2 get 28, 29 and 30. num stays
		// empty, so no number is shown and the cell gets no click listener.
		if (position < firstDayOfWeek) {// 前一个月
			hold.monthDay = lastDays - firstDayOfWeek + position + 1;
			hold.num = "";
			hold.isValid = false;
			hold.year = lastYear;
			hold.month = lastMonth;
		} else if ((position - firstDayOfWeek) >= days) {// 后一个月
			hold.isValid = false;
			hold.monthDay = position - firstDayOfWeek - days + 1;
			hold.num = "";
			hold.year = nextYear;
			hold.month = nextMonth;
		} else {// 本月
			hold.isValid = true;
			// With 3 leading cells, position 3 is day 1.
			hold.monthDay = position - firstDayOfWeek + 1;
			hold.num = "" + hold.monthDay;
			hold.year = year;
			hold.month = month;
		}
		// Compares with the cell's own year and month, so a filler cell that falls on today shows
		// the marker too.
		if (hold.monthDay == nowDay && nowMonth == hold.month
				&& nowYear == hold.year) {
			hold.img_today.setVisibility(View.VISIBLE);

		} else {
			hold.img_today.setVisibility(View.GONE);
		}
		// Earlier days of the current month get c3 and all other days c1; the state branches below
		// may override this.
		if (hold.monthDay < nowDay && nowMonth == hold.month && nowYear == hold.year) {
			hold.tvtext.setTextColor(context.getResources().getColor(
					R.color.c3));
		} else {
			hold.tvtext.setTextColor(context.getResources().getColor(R.color.c1));
		}

		// State 2 labels both dates and fills the days strictly between them with qianlu; state 1
		// below draws the same way.
		if (state == 2) {
			if (hold.monthDay == exitDay && exitMonth == hold.month
					&& exitYear == hold.year) {// 当前日期为退房日期
				// Only days of the shown month are styled; an empty num marks a filler cell, which
				// keeps whatever look it already had.
				if (!TextUtils.isEmpty(hold.num)) {
					hold.Rl_state.setBackgroundColor(context.getResources()
							.getColor(R.color.c7));
					hold.text_ruzhu.setVisibility(View.VISIBLE);
					hold.text_ruzhu.setText("离店");
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.white));
				}
			} else if (hold.monthDay == enterDay && enterMonth == hold.month
					&& enterYear == hold.year) {// 当前日期为入住日期
				if (!TextUtils.isEmpty(hold.num)) {
					hold.Rl_state.setBackgroundColor(context.getResources()
							.getColor(R.color.c7));
					hold.text_ruzhu.setVisibility(View.VISIBLE);
					hold.text_ruzhu.setText("入住");
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.white));
				}
			} else {
				hold.Rl_state.setBackgroundColor(context.getResources()
						.getColor(R.color.white));
				hold.text_ruzhu.setVisibility(View.GONE);
				// This past-day check uses the shown month and year, where the check above uses
				// the cell's own.
				if (hold.monthDay < nowDay && nowMonth == month
						&& nowYear == year) {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.c3));
				} else {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.c1));
				}
			}
			// isBigEnter is strictly after check-in and isSmallExit strictly before check-out.
			// With check-in 10 and check-out 13 in the same month, only 11 and 12 are filled, and
			// the two end days keep their labels.
			boolean isBigEnter = isBigEnter(hold.monthDay);
			boolean isSmallExit = isSmallExit(hold.monthDay);
			if (isBigEnter && isSmallExit) {// 入住和离店之间的所有时间变色
				if (!TextUtils.isEmpty(hold.num)) {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.white));
					hold.Rl_state.setBackgroundColor(context.getResources()
							.getColor(R.color.qianlu));
					hold.text_ruzhu.setVisibility(View.GONE);
				}

			}
		} else if (state == 1) {
			if (hold.monthDay == exitDay && exitMonth == hold.month
					&& exitYear == hold.year) {// 当前日期为退房日期
				if (!TextUtils.isEmpty(hold.num)) {
					hold.Rl_state.setBackgroundColor(context.getResources()
							.getColor(R.color.c7));
					hold.text_ruzhu.setVisibility(View.VISIBLE);
					hold.text_ruzhu.setText("离店");
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.white));
				}
			} else if (hold.monthDay == enterDay && enterMonth == hold.month
					&& enterYear == hold.year) {// 当前日期为入住日期
				if (!TextUtils.isEmpty(hold.num)) {
					hold.Rl_state.setBackgroundColor(context.getResources()
							.getColor(R.color.c7));
					hold.text_ruzhu.setVisibility(View.VISIBLE);
					hold.text_ruzhu.setText("入住");
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.white));
				}
			} else {
				hold.Rl_state.setBackgroundColor(context.getResources()
						.getColor(R.color.white));
				hold.text_ruzhu.setVisibility(View.GONE);
				if (hold.monthDay < nowDay && nowMonth == month
						&& nowYear == year) {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.c3));
				} else {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.c1));
				}
			}
			boolean isBigEnter = isBigEnter(hold.monthDay);
			boolean isSmallExit = isSmallExit(hold.monthDay);
			if (isBigEnter && isSmallExit) {
				if (!TextUtils.isEmpty(hold.num)) {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.white));
					hold.Rl_state.setBackgroundColor(context.getResources()
							.getColor(R.color.qianlu));
					hold.text_ruzhu.setVisibility(View.GONE);
				}
			}
		} else if (state == 3) {// 只显示入住日期
			if (hold.monthDay == enterDay && enterMonth == hold.month
					&& enterYear == hold.year) {
				if (!TextUtils.isEmpty(hold.num)) {
					hold.Rl_state.setBackgroundColor(context.getResources()
							.getColor(R.color.c7));
					hold.text_ruzhu.setVisibility(View.VISIBLE);
					hold.text_ruzhu.setText("入住");
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.white));
				}
			} else {
				hold.Rl_state.setBackgroundColor(context.getResources()
						.getColor(R.color.white));
				hold.text_ruzhu.setVisibility(View.VISIBLE);
				hold.text_ruzhu.setVisibility(View.GONE);
				if (hold.monthDay < nowDay && nowMonth == month
						&& nowYear == year) {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.c3));
				} else {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.c1));
				}
			}

		} else if (state == 4) {// 入住和退房时间都已经选择
			if (hold.monthDay == exitDay && exitMonth == hold.month
					&& exitYear == hold.year) {// 退房日期已经选择
				if (!TextUtils.isEmpty(hold.num)) {
					hold.Rl_state.setBackgroundColor(context.getResources()
							.getColor(R.color.c7));
					hold.text_ruzhu.setVisibility(View.VISIBLE);
					hold.text_ruzhu.setText("离店");
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.white));
				}
			} else if (hold.monthDay == enterDay && enterMonth == hold.month
					&& enterYear == hold.year) {// 入住日期已经选择
				if (!TextUtils.isEmpty(hold.num)) {
					hold.Rl_state.setBackgroundColor(context.getResources()
							.getColor(R.color.c7));
					hold.text_ruzhu.setVisibility(View.VISIBLE);
					hold.text_ruzhu.setText("入住");
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.white));
				}
			} else {
				hold.Rl_state.setBackgroundColor(context.getResources()
						.getColor(R.color.white));
				hold.text_ruzhu.setVisibility(View.GONE);
				if (hold.monthDay < nowDay && nowMonth == month
						&& nowYear == year) {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.c3));
				} else {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.c1));
				}
			}
			boolean isBigEnter = isBigEnter(hold.monthDay);
			boolean isSmallExit = isSmallExitTo(hold.monthDay);
			if (isBigEnter && isSmallExit) {
				if (!TextUtils.isEmpty(hold.num)) {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.white));
					hold.Rl_state.setBackgroundColor(context.getResources()
							.getColor(R.color.qianlu));
					hold.text_ruzhu.setVisibility(View.GONE);
				}
			}
		} else if (state == 5) {// 入住和退房时间都已经选择，可以选择退房日期
			if (hold.monthDay == exitDay && exitMonth == hold.month
					&& exitYear == hold.year) {// 退房日期已经选择
				if (!TextUtils.isEmpty(hold.num)) {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.white));
					hold.Rl_state.setBackgroundColor(context.getResources()
							.getColor(R.color.qianlu));
					hold.text_ruzhu.setVisibility(View.GONE);
				}
			} else if (hold.monthDay == enterDay && enterMonth == hold.month
					&& enterYear == hold.year) {// 入住日期已经选择
				if (!TextUtils.isEmpty(hold.num)) {
					hold.Rl_state.setBackgroundColor(context.getResources()
							.getColor(R.color.c7));
					hold.text_ruzhu.setVisibility(View.VISIBLE);
					hold.text_ruzhu.setText("入住");
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.white));
				}
			} else {
				hold.Rl_state.setBackgroundColor(context.getResources()
						.getColor(R.color.white));
				hold.text_ruzhu.setVisibility(View.GONE);
				if (hold.monthDay < nowDay && nowMonth == month
						&& nowYear == year) {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.c3));
				} else {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.c1));
				}
			}
			boolean isBigEnter = isBigEnter(hold.monthDay);
			boolean isSmallExit = isSmallExitTo(hold.monthDay);
			if (isBigEnter && isSmallExit) {
				if (!TextUtils.isEmpty(hold.num)) {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.white));
					hold.Rl_state.setBackgroundColor(context.getResources()
							.getColor(R.color.qianlu));
					hold.text_ruzhu.setVisibility(View.GONE);
				}
			}

		} else if (state == 6) {// 选择的退房日期晚于原退房日期
			if (hold.monthDay == exitDay && exitMonth == hold.month
					&& exitYear == hold.year) {// 退房日期已经选择
				if (!TextUtils.isEmpty(hold.num)) {
					hold.Rl_state.setBackgroundColor(context.getResources()
							.getColor(R.color.c7));
					hold.text_ruzhu.setVisibility(View.VISIBLE);
					hold.text_ruzhu.setText("离店");
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.white));
				}
			} else if (hold.monthDay == enterDay && enterMonth == hold.month
					&& enterYear == hold.year) {// 入住日期已经选择
				if (!TextUtils.isEmpty(hold.num)) {
					hold.Rl_state.setBackgroundColor(context.getResources()
							.getColor(R.color.c7));
					hold.text_ruzhu.setVisibility(View.VISIBLE);
					hold.text_ruzhu.setText("入住");
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.white));
				}
			} else {
				hold.Rl_state.setBackgroundColor(context.getResources()
						.getColor(R.color.white));
				hold.text_ruzhu.setVisibility(View.GONE);
				if (hold.monthDay < nowDay && nowMonth == month
						&& nowYear == year) {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.c3));
				} else {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.c1));
				}
			}
			boolean isBigEnter = isBigEnter(hold.monthDay);
			boolean isSmallExit = isSmallExitTo(hold.monthDay);
			if (isBigEnter && isSmallExit) {
				if (!TextUtils.isEmpty(hold.num)) {
					hold.tvtext.setTextColor(context.getResources().getColor(
							R.color.white));
					hold.Rl_state.setBackgroundColor(context.getResources()
							.getColor(R.color.qianlu));
					hold.text_ruzhu.setVisibility(View.GONE);
				}
			}
		}
		// The number is bound last; filler cells get an empty string.
		hold.tvtext.setText(hold.num);
		// Sent with action 5 on every bind, so the listener hears it once per drawn cell.
		if (refreshViewListener != null) {
			refreshViewListener.onRefreshView(5, true);
		}
		// The holder is tagged on each view so onClick can recover the tapped cell's date. Only
		// Rl_state of a day of the shown month gets the click listener; a blank filler cell picks
		// no day.
		hold.text_ruzhu.setTag(hold);
		hold.tvtext.setTag(hold);
		hold.Rl_state.setTag(hold);
		hold.Rl_state.setOnClickListener(hold.isValid ? this : null);
		return convertView;
	}

	/**
	 * Holds one cell's views plus the date it shows. isValid decides whether the cell gets the
	 * click listener, and onClick reads monthDay from it through the view tag.
	 */
	class ViewHolder {
		TextView tvtext;
		ImageView img_today;
		RelativeLayout Rl_state;
		TextView text_ruzhu;
		int monthDay;
		String num;
		boolean isValid;
		boolean isToday;
		int year;
		int month;
	}

	/**
	 * Receives action codes from this adapter: 5 on each bind, 1 after most selection changes, 2
	 * when state 2 picks a check-out and 6 when state 5 extends the stay. onClick calls it without
	 * a null check on those paths, so it must be set before cells are tapped.
	 */
	private OnRefreshViewListener refreshViewListener;

	public void setOnRefreshViewListener(OnRefreshViewListener listener) {
		this.refreshViewListener = listener;
	}

	public interface OnRefreshViewListener {
		void onRefreshView(int action, boolean refresh);
	}

	/**
	 * Only taps on a cell's Rl_state are handled. The tapped date is built from the shown year and
	 * month plus the holder's monthDay, which holds because only day cells of the shown month get
	 * the listener.
	 */
	@Override
	public void onClick(View v) {
		ViewHolder hold = (ViewHolder) v.getTag();
		switch (v.getId()) {
		case R.id.Rl_state:
			// States 1, 3, 4 and 5 accept any day from today on; the six-month limit is enforced
			// only in state 1.
			if (state == 1||state==3||state==4||state==5) {
				boolean isBigToday = isBigToday(hold.monthDay);
				if (isBigToday) {// 点击的日期为今天或之后
					String beforetime = nowtime;
					DateUtil.dateToMill(beforetime);
					Long aftermill = null;
					try {
						// The limit is today plus six months, turned into milliseconds.
						String aftertime = DateUtil.getAftermonthday(nowtime,
								6);
						aftermill = DateUtil.dateToMill(aftertime);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					String smonth = "";
					String sday = "";
					if (month < 10) {
						smonth = "0" + month;
					} else {
						smonth = month + "";
					}
					if (hold.monthDay < 10) {
						sday = "0" + hold.monthDay;
					} else {
						sday = hold.monthDay + "";
					}

					// Padded like nowtime, so month 3 and day 7 give "03" and "07", and dateToMill
					// reads both strings the same way.
					String selecttime = year + "-" + smonth + "-" + sday;
					Long selectmill = DateUtil.dateToMill(selecttime);
					// State 5 edits an existing stay. A day after the original check-out extends
					// it (state 6). A day before the original check-in starts a new pending
					// check-in (state 3). A day from the check-in through the check-out becomes
					// the new check-out (state 4).
					if (state==5) {
						LogUtil.Log("endTime=="+endTime);
						LogUtil.Log("startTime=="+startTime);
						if (selectmill > DateUtil.dateToMill(endTime)) {// 选择的日期晚于原退房日期
							isSelectExit = true;
							isSelected = false;
							// The check-in is restored from the original startTime, since a
							// pending check-in from an earlier tap may have replaced it.
							enterYear = Integer.parseInt(DateUtil.getyearmonthday(startTime, "yyyy"));
							enterMonth = Integer.parseInt(DateUtil.getyearmonthday(startTime, "M"));
							enterDay = Integer.parseInt(DateUtil.getyearmonthday(startTime, "d"));
							exitYear = year;
							exitMonth = month;
							exitDay = hold.monthDay;
							refreshCalendarViewListener
							.onRefreshCalendarView(6, startTime,selecttime);
							state = 6;
							// Action 6 instead of 1 tells the view listener the stay was extended.
							// notifyDataSetInvalidated then redraws every cell under the new
							// state.
							refreshViewListener.onRefreshView(6, true);
							this.notifyDataSetInvalidated();
						} else if (selectmill < DateUtil.dateToMill(startTime)) {// 选择的日期早于入住日期，改为入住日期
							selectIntime = year + "-" + smonth + "-" + sday;
							isSelected = true;
							isSelectEnter = true;
							isSelectExit = false;
							enterYear = year;
							enterMonth = month;
							enterDay = hold.monthDay;
							refreshCalendarViewListener
									.onRefreshCalendarView(3,
											selectIntime, endTime);
							state = 3;
							refreshViewListener.onRefreshView(1, true);
							this.notifyDataSetInvalidated();
						} else {// 正常流程
							isSelectExit = true;
							isSelected = false;
							enterYear = Integer.parseInt(DateUtil.getyearmonthday(startTime, "yyyy"));
							enterMonth = Integer.parseInt(DateUtil.getyearmonthday(startTime, "M"));
							enterDay = Integer.parseInt(DateUtil.getyearmonthday(startTime, "d"));
							exitYear = year;
							exitMonth = month;
							exitDay = hold.monthDay;
							refreshCalendarViewListener
									.onRefreshCalendarView(4, startTime,
											selecttime);
							state = 4;
							refreshViewListener.onRefreshView(1, true);
							this.notifyDataSetInvalidated();
						}
					} else if ((selectmill >= aftermill) && state == 1) {
						Toast.makeText(v.getContext(), "入住时间不能超过六个月",
								Toast.LENGTH_LONG).show();
					} else {
						// The first tap stores a pending check-in. A tap after it closes the stay
						// as the check-out. A tap on the same or an earlier day replaces the
						// pending check-in. For example, taps on 10 and then 8 leave 8 pending,
						// and a further tap on 12 gives the stay 8 to 12.
						if (!isSelected) {// 设置入住时间
							selectIntime = year + "-" + smonth + "-" + sday;
							isSelected = true;
							isSelectEnter = true;
							isSelectExit = false;
							enterYear = year;
							enterMonth = month;
							enterDay = hold.monthDay;
							// While only a check-in is pending, the callback still receives the
							// original endTime as the end.
							refreshCalendarViewListener
									.onRefreshCalendarView(3, selectIntime,
											endTime);
							state = 3;
							refreshViewListener.onRefreshView(1, true);
							this.notifyDataSetInvalidated();
						} else if (selectmill > DateUtil
								.dateToMill(selectIntime)) {// 设置退房日期，退房日期大于入住日期
							isSelectExit = true;
							isSelected = false;
							enterYear = Integer.parseInt(DateUtil.getyearmonthday(selectIntime, "yyyy"));
							enterMonth = Integer.parseInt(DateUtil.getyearmonthday(selectIntime, "M"));
							enterDay = Integer.parseInt(DateUtil.getyearmonthday(selectIntime, "d"));
							exitYear = year;
							exitMonth = month;
							exitDay = hold.monthDay;
							refreshCalendarViewListener
									.onRefreshCalendarView(4,
											selectIntime, selecttime);
							state = 4;
							refreshViewListener.onRefreshView(1, true);
							this.notifyDataSetInvalidated();
						} else {// 退房日期小于入住时间，变入住时间
							selectIntime = year + "-" + smonth + "-" + sday;
							isSelected = true;
							isSelectEnter = true;
							isSelectExit = false;
							enterYear = year;
							enterMonth = month;
							enterDay = hold.monthDay;
							refreshCalendarViewListener
									.onRefreshCalendarView(3, selectIntime,
											endTime);
							state = 3;
							refreshViewListener.onRefreshView(1, true);
							this.notifyDataSetInvalidated();
						}
					}
				} else {
					Toast.makeText(v.getContext(), "必须选择今天或者之后为入住日期",
							Toast.LENGTH_LONG).show();
				}
			} else if (state == 2) {
				boolean isBigToday = isBigToday(hold.monthDay);
				if (isBigToday) {// 点击的日期为今天或之后
					String smonth = "";
					String sday = "";
					if (month < 10) {
						smonth = "0" + month;
					} else {
						smonth = month + "";
					}

					if (hold.monthDay < 10) {
						sday = "0" + hold.monthDay;
					} else {
						sday = hold.monthDay + "";
					}
					String selecttime = year + "-" + smonth + "-" + sday;
					DateUtil.dateToMill(selecttime);
					boolean isBigEnter = isBigEnter(hold.monthDay);
					if (isBigEnter) {// 如果选择时间大于入住时间
						selectIntime = startTime;
						isSelectExit = true;
						exitYear = year;
						exitMonth = month;
						exitDay = hold.monthDay;
						// The tapped cell is restyled at once; the full redraw from
						// notifyDataSetInvalidated follows below.
						hold.Rl_state.setBackgroundColor(context.getResources()
								.getColor(R.color.c7));
						hold.text_ruzhu.setVisibility(View.VISIBLE);
						hold.text_ruzhu.setText("离店");
						hold.tvtext.setTextColor(context.getResources()
								.getColor(R.color.white));
						if (refreshViewListener != null) {
							refreshViewListener.onRefreshView(2, true);
						}
						isSelectExit = true;
						isSelected = false;
						enterYear = Integer.parseInt(DateUtil.getyearmonthday(
								selectIntime, "yyyy"));
						enterMonth = Integer.parseInt(DateUtil.getyearmonthday(
								selectIntime, "M"));
						enterDay = Integer.parseInt(DateUtil.getyearmonthday(
								selectIntime, "d"));
						exitYear = year;
						exitMonth = month;
						exitDay = hold.monthDay;
						refreshCalendarViewListener.onRefreshCalendarView(4,
								startTime, selecttime);
						state = 4;
						refreshViewListener.onRefreshView(1, true);
						this.notifyDataSetInvalidated();

					} else {
						selectIntime = year + "-" + smonth + "-" + sday;
						isSelected = true;
						isSelectEnter = true;
						isSelectExit = false;
						enterYear = year;
						enterMonth = month;
						enterDay = hold.monthDay;
						refreshCalendarViewListener.onRefreshCalendarView(3,
								selectIntime, endTime);
						state = 3;
						refreshViewListener.onRefreshView(1, true);
						this.notifyDataSetInvalidated();

					}
				}
			} else {
				// Reached for any state other than 1 to 5, such as 6, so in those states a tap
				// only shows this toast.
				Toast.makeText(v.getContext(), "必须选择今天或者之后为入住日期",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	/** this day is beyond enterday whether or not. */
	private boolean isBigEnter(int monthDay) {
		// Orders (shown year, shown month, monthDay) against the enter date; the same day returns
		// false. It uses the adapter's month rather than the cell's, so its result fits day cells
		// of the shown month.
		if (year > enterYear) {
			return true;
		} else if (year < enterYear) {
			return false;
		} else {
			if (month > enterMonth) {
				return true;
			} else if (month < enterMonth) {
				return false;
			} else {
				if (monthDay > enterDay) {
					return true;
				}
			}
		}
		return false;
	}

	/** this day is today or later whether or not. */
	private boolean isBigToday(int monthDay) {
		// Same ordering against today but inclusive, so today itself counts as a valid pick.
		if (year > nowYear) {
			return true;
		} else if (year < nowYear) {
			return false;
		} else {
			if (month > nowMonth) {
				return true;
			} else if (month < nowMonth) {
				return false;
			} else {
				if (monthDay >= nowDay) {
					return true;
				}
			}
		}
		return false;
	}

	/** 是否同一月 */
	private final boolean isSameMonth(int year, int month) {
		// True only when both the year and the month match those set by setTime.
		if (this.month == month && this.year == year) {
			return true;
		} else {
			return false;
		}
	}

	/** this day is little to exitday whether or not. */
	private boolean isSmallExit(int monthDay) {
		// True only for days strictly before the exit date; the exit day returns false, so it
		// keeps its label rather than the range fill.
		if (year > exitYear) {
			return false;
		} else if (year < exitYear) {
			return true;
		} else {
			if (month > exitMonth) {
				return false;
			} else if (month < exitMonth) {
				return true;
			} else {
				if (monthDay < exitDay) {
					return true;
				}
			}
		}
		return false;
	}

	/** this day is little to exitday whether or not. */
	private boolean isSmallExitTo(int monthDay) {
		// Runs the same comparison as isSmallExit; states 4, 5 and 6 use this one.
		if (year > exitYear) {
			return false;
		} else if (year < exitYear) {
			return true;
		} else {
			if (month > exitMonth) {
				return false;
			} else if (month < exitMonth) {
				return true;
			} else {
				if (monthDay < exitDay) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Static, so one listener serves every adapter. Java picks this overload or the next one by
	 * the argument's declared type, and an object implementing both interfaces needs a cast to
	 * choose.
	 */
	public static void setOnRefreshCalendarViewListener(
			OnRefreshCalendarListener fragment) {
		refreshCalendarViewListener = fragment;

	}

	public static void setOnRefreshCalendarViewListener(
			OnRefreshCalendarListenerto fragment) {
		refreshCalendarViewListenerto = fragment;

	}

	/**
	 * After each selection change, receives the new state and the stay's start and end strings;
	 * with state 3, the end is the original endTime.
	 */
	public interface OnRefreshCalendarListener {
		void onRefreshCalendarView(int state, String startTime, String endTime);
	}

	public interface OnRefreshCalendarListenerto {
		void onRefreshCalendarViewto(int state);
	}
}
