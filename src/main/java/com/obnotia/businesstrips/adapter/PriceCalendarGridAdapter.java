/*
 * Fills a month-view calendar grid for choosing a stay, one cell per day, padded to whole weeks.
 * The constructor takes today's date and the check-in and check-out strings. From them it fills
 * static fields with the stay bounds and a price window that runs from fifteen days before
 * check-in to one month after check-out. setTime then picks the month shown and its price list,
 * computes the grid layout and refreshes the grid. getView maps each position to a previous-month
 * filler, a day of the month or a next-month filler, then marks today, check-in, check-out, the
 * days between, and, inside the price window, the price or a full-room tag.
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

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.premisesdetail.ShortPriceInfo;
import com.obnotia.mmh.util.DateUtil;

import java.text.ParseException;
import java.util.List;

public class PriceCalendarGridAdapter extends BaseAdapter {
    private static final int WEEKDAYS = 7;   //  一周按7天计算
    private static final String[] dayStrs = {"0","1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31"};
    private int days;                 //  本月份有多少天
    private int firstDayOfWeek;       //  本月第一天是星期几
    private int year;                     //  年
    private int month;                    //  月
    private int lastDays;
    private int lastMonth;
    private int lastYear;
    private int nextMonth;
    private int nextYear;
    private Context context;
    private int nowDay;//今天是几号
    private int nowMonth;//今天是几月
    private int nowYear;//今天是几年
    private boolean isLeapyear;
    private String nowtime;
    private String startTime;//入住时间
    private String endTime;//离店时间
    /**
     * These are static, so every instance shares them; each new adapter overwrites them, and
     * getView and the range helpers read them. Month and day are parsed with the patterns M and d,
     * so they hold plain numbers such as 3.
     */
    public static int enterYear=-1;
    public static int enterMonth=-1;
    public static int enterDay=-1;
    public static int exitYear=-1;
    public static int exitMonth=-1;
    public static int exitDay=-1;

    /**
     * Bounds of the price window, filled in by the constructor: fifteen days before check-in and
     * one month after check-out.
     */
    public static int beforeenterYear=-1;
    public static int beforeenterMonth=-1;
    public static int beforeenterDay=-1;
    public static int afterexitYear=-1;
    public static int afterexitMonth=-1;
    public static int afterexitDay=-1;
    private List<ShortPriceInfo> list;
    public PriceCalendarGridAdapter(int year, int month, int day,Context context,String startTime, String endTime) {
        this.nowDay=day;
        this.nowMonth=month;
        this.nowYear=year;
        this.context=context;
        String daystr;
        String monthstr;
        if(day<10){
            daystr="0"+day;
        }else{
            daystr=""+day;
        }
        if(month<10){
            monthstr="0"+month;
        }else{
            monthstr=month+"";
        }
        // Zero-padded to yyyy-MM-dd, so month 3 and day 7 end in "-03-07".
        this.nowtime=year+"-"+monthstr+"-"+daystr;

        this.startTime = startTime;
        this.endTime = endTime;

        exitYear = Integer.parseInt(DateUtil.getyearmonthday(endTime, "yyyy"));
        exitMonth = Integer.parseInt(DateUtil.getyearmonthday(endTime, "M"));
        exitDay = Integer.parseInt(DateUtil.getyearmonthday(endTime, "d"));
        enterYear = Integer.parseInt(DateUtil.getyearmonthday(startTime, "yyyy"));
        enterMonth = Integer.parseInt(DateUtil.getyearmonthday(startTime, "M"));
        enterDay = Integer.parseInt(DateUtil.getyearmonthday(startTime, "d"));


        // The negative offset moves the date back fifteen days from check-in.
        String beforestartTime = DateUtil.getAfterday(startTime, -15, "yyyy-MM-dd");
           String afterendTime = null;
        try {
            // If parsing fails, the exception is only printed and afterendTime stays null for the
            // parses below.
            afterendTime = DateUtil.getAftermonthday(endTime, 1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        afterexitYear = Integer.parseInt(DateUtil.getyearmonthday(afterendTime, "yyyy"));
        afterexitMonth = Integer.parseInt(DateUtil.getyearmonthday(afterendTime, "M"));
        afterexitDay = Integer.parseInt(DateUtil.getyearmonthday(afterendTime, "d"));

        beforeenterYear=Integer.parseInt(DateUtil.getyearmonthday(beforestartTime,"yyyy"));
        beforeenterMonth=Integer.parseInt(DateUtil.getyearmonthday(beforestartTime,"M"));
        beforeenterDay=Integer.parseInt(DateUtil.getyearmonthday(beforestartTime,"d"));
    }



    /**
     * 设置月份 根据月份 找出本月份有多少天
     *
     * @param month
     * @return void
     */
    public void setTime(int year, int month,List<ShortPriceInfo> mlist) {
        // Call this before the grid shows anything: until it runs, days and firstDayOfWeek are 0,
        // so getCount returns 0 and no cell is drawn.
        this.year = year;
        this.month = month;
        this.list=mlist;
        this.isLeapyear = DateUtil.isLeapYear(year);
        days = DateUtil.getDaysOfMonth(isLeapyear, month);
        firstDayOfWeek = DateUtil.getWeekdayOfMonth(year, month);
        // lastDays supplies the day numbers of the leading filler cells.
        lastDays = DateUtil.getDaysOfMonth(isLeapyear, this.month - 1);
        lastMonth = month - 1;
        lastYear = year;
        // January wraps back to December of the previous year.
        if (lastMonth < 1) {
            lastMonth = 12;
            lastYear = year - 1;
        }

        nextMonth = month + 1;
        nextYear = year;
        // December wraps forward to January of the next year.
        if (nextMonth > 12) {
            nextMonth = 1;
            nextYear = year + 1;
        }
        // Makes the grid ask again for the count and every cell.
        notifyDataSetChanged();
    }




    /**
     * 得到日历格子的数量（按整周补齐）
     */
    public int getCount() {
        // Rounds the leading blanks plus the days up to whole weeks. With 31 days and
        // firstDayOfWeek 5, (31+5+6)/7 = 6 rows, so 42 cells; with 28 days and firstDayOfWeek 0,
        // 34/7 = 4 rows, so 28 cells.
        return (days + firstDayOfWeek + 6) / WEEKDAYS * WEEKDAYS;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds each cell's views, looked up once per inflated view, and the date worked out for the
     * position being bound. num stays empty for filler cells, and every later check uses that to
     * leave them unmarked.
     */
    class ViewHolder {
        TextView tvtext;
        String num;
        int monthDay;// 这个月的多少号
        boolean isValid;// 是否是有效日期
        boolean isToday;
        int year;
        int month;
        ImageView img_today;
        TextView text_ruzhu;
        RelativeLayout Rl_state;
        TextView text_price;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder hold;

        if (convertView == null) {
            hold = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pricecalendar_grid, null);
            hold.tvtext = (TextView) convertView.findViewById(R.id.tvtext);
            hold.img_today= (ImageView) convertView.findViewById(R.id.img_today);
            hold.text_ruzhu= (TextView) convertView.findViewById(R.id.text_ruzhu);
            hold.Rl_state= (RelativeLayout) convertView.findViewById(R.id.Rl_state);
            hold.text_price= (TextView) convertView.findViewById(R.id.text_price);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        if (position < firstDayOfWeek) { // 前面一个月
            // With lastDays 30 and firstDayOfWeek 3, positions 0, 1 and 2 get days 28, 29 and 30.
            hold.monthDay = lastDays - (firstDayOfWeek - position) + 1;
            hold.num="";
            hold.isValid = false;
            hold.year=lastYear;
            hold.month=lastMonth;
        } else if (position - firstDayOfWeek >= days) {// 后面一个月

            hold.isValid = false;
            // With 30 days and firstDayOfWeek 3, position 33 gets day 1 of the next month.
            hold.monthDay = position - (firstDayOfWeek + days) + 1;
            hold.num="";
            hold.year=nextYear;
            hold.month=nextMonth;
        } else {
            //本月份日期
            hold.isValid = true;
            // With firstDayOfWeek 3, position 3 is day 1.
            hold.monthDay = position - firstDayOfWeek + 1;
            hold.num=hold.monthDay+"";
            hold.year=year;
            hold.month=month;
        }

        // The today icon can only appear on a cell of the month shown, since filler cells have an
        // empty num.
        if(hold.monthDay==nowDay&&nowMonth==hold.month&&nowYear==hold.year&&!TextUtils.isEmpty(hold.num)){
            hold.img_today.setVisibility(View.VISIBLE);
        }else{
            hold.img_today.setVisibility(View.GONE);
        }
        // Day numbers are grey (c3) for earlier days of today's month and for any earlier month,
        // and c1 from today on. Filler cells are compared using their own month and year.
        if(hold.monthDay<nowDay&&nowMonth==hold.month&&nowYear==hold.year){//之前 就是小于今天的  禁用
            hold.tvtext.setTextColor(context.getResources().getColor(R.color.c3));
        }else if(nowYear<hold.year||(nowYear==hold.year&&nowMonth<=hold.month)){//之后的就是大于等于   都可以点击
            hold.tvtext.setTextColor(context.getResources().getColor(R.color.c1));
        }else{
            hold.tvtext.setTextColor(context.getResources().getColor(R.color.c3));
        }



        // Check-out is tested before check-in, so if both fall on the same day the cell shows the
        // check-out label. A filler cell on either date takes the reset below. The label is white
        // again, since a recycled cell may have shown the red full-room mark.
        hold.text_ruzhu.setTextColor(context.getResources().getColor(R.color.white));
        if (hold.monthDay == exitDay && exitMonth == hold.month && exitYear == hold.year && !TextUtils.isEmpty(hold.num)) {
            hold.Rl_state.setBackgroundColor(context.getResources().getColor(R.color.c7));
            hold.text_ruzhu.setVisibility(View.VISIBLE);
            hold.text_ruzhu.setText("离店");
            hold.tvtext.setTextColor(context.getResources().getColor(R.color.white));
        } else if(hold.monthDay==enterDay&&enterMonth==hold.month&&enterYear==hold.year&&!TextUtils.isEmpty(hold.num)){
            hold.Rl_state.setBackgroundColor(context.getResources().getColor(R.color.c7));
            hold.text_ruzhu.setVisibility(View.VISIBLE);
            hold.text_ruzhu.setText("入住");
            hold.tvtext.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            hold.Rl_state.setBackgroundColor(context.getResources().getColor(R.color.white));
            hold.text_ruzhu.setVisibility(View.GONE);
        }
        // The helpers compare against the displayed month and year, not the cell's. A day strictly
        // between check-in and check-out gets the qianlu background, white text and no label. For
        // example, with check-in on day 5 and check-out on day 8 of the same month, days 6 and 7
        // are marked.
        boolean isBigEnter = isBigEnter(hold.monthDay);
        boolean isSmallExit = isSmallExit(hold.monthDay);
        if(isBigEnter&&isSmallExit&&!TextUtils.isEmpty(hold.num)){
            hold.tvtext.setTextColor(context.getResources().getColor(R.color.white));
            hold.Rl_state.setBackgroundColor(context.getResources().getColor(R.color.qianlu));
            hold.text_ruzhu.setVisibility(View.GONE);
        }



        // Both ends of the price window are inclusive.
        boolean isBigEnterbefore = isBigEnterbefore(hold.monthDay);
        boolean isSmallExitafter = isSmallExitafter(hold.monthDay);
        if (isBigEnterbefore&&isSmallExitafter&&!TextUtils.isEmpty(hold.num)){
            // Cleared first: a recycled cell may show another day's price, and a day without an
            // entry shows none.
            hold.text_price.setText("");
            // Each entry's effectiveTime is compared with the cell date packed as
            // year*10000+month*100+day, so day 7 of month 3 in year Y is Y*10000+307. The loop
            // never stops early, so when several entries match, the last one's price stays. A
            // matching entry with null or zero inventory replaces any check-in or check-out label
            // with a red full-room tag. list must be non-null whenever a shown day falls in the
            // window.
            for (int i = 0; i <list.size() ; i++) {


                if(list.get(i).getInventory()==null||list.get(i).getInventory()==0){
                    if(list.get(i).getEffectiveTime()==(hold.year*10000+hold.month*100+hold.monthDay)) {
                        hold.text_ruzhu.setText("满房");
                        hold.text_ruzhu.setTextColor(context.getResources().getColor(R.color.red));
                        hold.text_ruzhu.setVisibility(View.VISIBLE);
                    }
                }
                if(list.get(i).getEffectiveTime()==(hold.year*10000+hold.month*100+hold.monthDay)){
                    hold.text_price.setText("¥"+list.get(i).getPrice());
                }
            }
            // The price takes the same grey or c1 colour rule as the day number.
            if(hold.monthDay<nowDay&&nowMonth==hold.month&&nowYear==hold.year){//之前 就是小于今天的  禁用
                hold.text_price.setTextColor(context.getResources().getColor(R.color.c3));
            }else if(hold.year>nowYear||(hold.year==nowYear&&hold.month>=nowMonth)){//之后的就是大于等于   都可以点击
                hold.text_price.setTextColor(context.getResources().getColor(R.color.c1));
            }else{
                hold.text_price.setTextColor(context.getResources().getColor(R.color.c3));
            }
            hold.text_price.setVisibility(View.VISIBLE);
        } else {
            // Filler cells and days outside the window show no price.
            hold.text_price.setVisibility(View.GONE);
        }
        // Filler cells get empty text, so they appear blank.
        hold.tvtext.setText(hold.num);
        return convertView;
    }

    //大于入住的时间为true
    private boolean isBigEnter(int monthDay) {
        // Returns true only when the date is strictly after check-in, comparing year, then month,
        // then day; the check-in day itself gives false. The day comes from the argument, while
        // year and month come from setTime.
        boolean booltemp=true;
        if (year<=enterYear){
            if(year<enterYear){
                booltemp=false;
            }else {
                if (month<=enterMonth){
                    if (month<enterMonth){
                        booltemp=false;
                    }else {
                        if (monthDay<=enterDay){
                            booltemp=false;
                        }
                    }
                }
            }
        }
        return booltemp;
    }
    //小于离店的时间为true
    private boolean isSmallExit(int monthDay) {
        // Returns true only when the date is strictly before check-out; the check-out day itself
        // gives false.
        boolean booltemp=false;
        if (year<=exitYear){
            if(year<exitYear){
                booltemp=true;
            }else {
                if (month<=exitMonth){
                    if (month<exitMonth){
                        booltemp=true;
                    }else {
                        if (monthDay<exitDay){
                            booltemp=true;
                        }
                    }
                }
            }
        }
        return booltemp;

    }

    //不早于入住时间的前15天为true
    private boolean isBigEnterbefore(int monthDay) {
        // The first day of the window counts as inside, since only an earlier day gives false.
        boolean booltemp=true;
        if (year<=beforeenterYear){
            if(year<beforeenterYear){
                booltemp=false;
            }else {
                if (month<=beforeenterMonth){
                    if (month<beforeenterMonth){
                        booltemp=false;
                    }else {
                        if (monthDay<beforeenterDay){
                            booltemp=false;
                        }
                    }
                }
            }
        }
        return booltemp;
    }
    //不晚于离店时间后一个月为true
    private boolean isSmallExitafter(int monthDay) {
        // The last day of the window counts as inside, since the day test uses <=.
        boolean booltemp=false;
        if (year<=afterexitYear){
            if(year<afterexitYear){
                booltemp=true;
            }else {
                if (month<=afterexitMonth){
                    if (month<afterexitMonth){
                        booltemp=true;
                    }else {
                        if (monthDay<=afterexitDay){
                            booltemp=true;
                        }
                    }
                }
            }
        }
        return booltemp;

    }





}
