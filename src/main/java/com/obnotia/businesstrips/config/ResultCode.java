/*
 * Result codes that started screens return; FragmentForm acts on a picker result only when it
 * equals WheelViewActivity.
 */
package com.obnotia.businesstrips.config;

public class ResultCode {
public static int CalendarActivity=0;//日历
public static int PositionActivity=1;//选择城市
public static int SearchContentActivity=2;//搜索内容
public static int WheelViewActivity = 3;
}
