/*
 * Process-wide static holders for start and end times and two date triples.
 */
package com.obnotia.businesstrips.model;

public class ConfigTime {

	public static String startTime = null;
	public static String endTime = null;
	public static int li_year,li_month,li_day,ru_year,ru_month,ru_day;

}
