/*
 * Shows a list of 38 month cards, from the current month onward, each with a day grid driven by
 * CalendarGridAdapter. Marked dates are kept per month in yearMap and handed to each card's grid
 * when it binds. setDate swaps the selection state and start/end times and forces every card to
 * rebind. Grid refresh callbacks arrive in onRefreshView, which can redraw and forwards the state
 * to an OnHandleListener.
 */
package com.obnotia.businesstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.MarkDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 
 * 展示日历适配器
 */
public class CalendarAdapter extends BaseAdapter implements CalendarGridAdapter.OnRefreshViewListener,CalendarGridAdapter.OnRefreshCalendarListenerto {
	
    /**
     * Marks per month, keyed by MarkDate.getYearAndMonth(); getView reads them with the key
     * year*100+month, so the two must share that form.
     */
    private Map<Long,Set<MarkDate>> yearMap=new HashMap<Long, Set<MarkDate>>();
    // 选择状态
    private int state;
    private String startTime, endTime;
    private Context context;
    /**
     * 第一个月份的年份
     */
    private int firstYear = 0;
    /**
     * 第一个月份
     */
    private int firstMonth = 0;
    
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    /**
     * 
     * 展示12个月
     */
    private static final int MONTHSOFYEAR=12;
    /**
     * 12*115  115年的断点时间
     */
    private static final int NOW_MONTH_INDEX=12*115;
    public int nowMonthIndex = NOW_MONTH_INDEX;
    private LayoutInflater inflater;
      
	public CalendarAdapter(Context context,int state, String startTime, String endTime) {
		this.context=context;
		this.state = state;
		inflater=LayoutInflater.from(context);
		Date curDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		String curStr = sdf.format(curDate);

		// 获取当前年份
		year_c = Integer.parseInt(curStr.split("-")[0]);
		// 获取当前月份
		month_c = Integer.parseInt(curStr.split("-")[1]);
		// 获取当前天数
		day_c = Integer.parseInt(curStr.split("-")[2]);

		// nowMonthIndex is 0 and month_c lies in 1..12, so the else branch runs: firstYear is this
		// year and firstMonth this month, making position 0 the current month.
		nowMonthIndex=0;
		if(month_c<=nowMonthIndex){
			int monthIndex=nowMonthIndex%MONTHSOFYEAR;
			if(monthIndex<month_c){
				firstYear = year_c-nowMonthIndex/MONTHSOFYEAR;
				firstMonth=month_c-monthIndex;

			}else{
				firstYear = year_c-nowMonthIndex/MONTHSOFYEAR-1;
				firstMonth=month_c+MONTHSOFYEAR-monthIndex;

			}

		}else{
			firstYear=year_c;
			firstMonth=month_c-nowMonthIndex;
		}
		
		this.startTime = startTime;
		this.endTime = endTime;
	}
	
    /**
     * Returns false for null or for a mark equal to one already in its month's set; the set is
     * created on first use.
     */
    public boolean addMarkDate(MarkDate mark){
    	boolean flag=false;
    	if(mark==null){
    		return flag;
		}
    	Set<MarkDate> dates=yearMap.get(mark.getYearAndMonth());
		if(dates==null){
			dates=new HashSet<MarkDate>();
			yearMap.put(mark.getYearAndMonth(), dates);
		}
    	flag=dates.add(mark);
		return flag;
    }
	
	/**
	 * 设置选择状态和起止时间
	 * 
	 * @param state
	 *            选择状态
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 */
	public void setDate(int state, String startTime, String endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.state = state;
		// Forces every card to rebind, rebuilding its grid with the new values.
		notifyDataSetInvalidated();
	}
	
	@Override
	public int getCount() {
		return 38;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_calendar_list, null);
			holder.text=(TextView)convertView.findViewById(R.id.text_calendarmonth);
			holder.grid=(GridView)convertView.findViewById(R.id.calendar_grid);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		// Built anew on every bind, even for a recycled row, so the grid holds the current state
		// and times rather than those of the month it last showed.
		holder.adapter=new CalendarGridAdapter(year_c, month_c, day_c,context,state, startTime, endTime);
		holder.grid.setAdapter(holder.adapter);
		
		
		// 相对第一个月份年份的偏移
		int offset=position/MONTHSOFYEAR+(position%MONTHSOFYEAR+firstMonth)/MONTHSOFYEAR;
		int year=firstYear+offset;
		int month=(position%MONTHSOFYEAR+firstMonth)%MONTHSOFYEAR;
		if(month==0){
			month=MONTHSOFYEAR;
			year--;
		}
		holder.adapter.setTime(year, month,yearMap.get((long) (year*100+month)));
		holder.text.setText(month+"月  "+year);
		
		// Grid callbacks go to a separate CalendarAdapter built from the same arguments, not to
		// this instance, and no OnHandleListener is set on it here.
		CalendarAdapter calendar=new CalendarAdapter(context,state, startTime, endTime);
		holder.adapter.setOnRefreshViewListener(calendar);
		
		return convertView;
	}
    
	class ViewHolder{
		TextView text;
		GridView grid;
		CalendarGridAdapter adapter;
	}
	/**
	 * 选择状态变化回调
	 */
	public interface OnHandleListener {
		public void onHandle(int state);
	}

	private OnHandleListener listener;

	public OnHandleListener getListener() {
		return listener;
	}

	public void setListener(OnHandleListener listener) {
		this.listener = listener;
	}

	@Override
	public void onRefreshView(int state, boolean isRefresh) {
		// Redraws only when asked, but the listener hears the state either way.
		if(isRefresh){
			notifyDataSetChanged();
		}
		if (listener != null) {
			listener.onHandle(state);
		}
	}

	@Override
	public void onRefreshCalendarViewto(int state) {
	}
	
	
}
