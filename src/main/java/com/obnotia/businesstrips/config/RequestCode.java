/*
 * Request codes for startActivityForResult; FragmentForm checks its own code when the wheel-picker
 * result returns.
 */
package com.obnotia.businesstrips.config;

public class RequestCode {
public static int SearchListActivity=0;//搜索列表
public static int DetailActivity=1;//详情
public static int FragmentForm=2;//报表
public static int FragmentMain=3;//主页面
}
