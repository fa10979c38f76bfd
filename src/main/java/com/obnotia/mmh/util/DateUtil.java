package com.obnotia.mmh.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the calendars, the stay dates and the server's date numbers.
 * <p>
 * Screens pass dates as "yyyy-MM-dd" strings (parsing also takes the unpadded "yyyy-M-d" that
 * CalendarActivity builds for today); the server sends and takes dates as yyyyMMdd numbers, e.g.
 * 20160315. Months passed as int are 1-based (1 = January). Every date is in the device's time
 * zone.
 */
public class DateUtil {
	/** The date strings the screens use. */
	private static final String DATE_PATTERN = "yyyy-MM-dd";
	/** The server's date numbers. */
	private static final String NUMBER_PATTERN = "yyyyMMdd";
	private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
	private static final String[] WEEKS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	private static Date parse(String date, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(date);
	}

	/**
	 * For the methods that the screens call outside a try: a date that does not parse is a
	 * programming error there, so it is thrown unchecked.
	 */
	private static Date parseDate(String date, String pattern) {
		try {
			return parse(date, pattern);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Unparseable date: " + date, e);
		}
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	private static Calendar calendar(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c;
	}

	/**
	 * One part of a "yyyy-MM-dd" date, written with pattern: "yyyy" gives "2016", "M" and "d" give
	 * unpadded numbers ("3"), "MM" and "dd" padded ones ("03").
	 */
	public static String getyearmonthday(String date, String pattern) {
		return format(parseDate(date, DATE_PATTERN), pattern);
	}

	/** Weekday label of a "yyyy-MM-dd" date: "周一" to "周日". */
	public static String getWeek(String date) {
		return WEEKS[calendar(parseDate(date, DATE_PATTERN)).get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** Day of the week of a "yyyy-MM-dd" date, with the week starting on Monday: 1 to 7. */
	public static int getintWeek(String date) {
		int dayOfWeek = calendar(parseDate(date, DATE_PATTERN)).get(Calendar.DAY_OF_WEEK);
		return dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1;
	}

	/** The date days after date (before it when negative); both are written with pattern. */
	public static String getAfterday(String date, int days, String pattern) {
		Calendar c = calendar(parseDate(date, pattern));
		c.add(Calendar.DAY_OF_MONTH, days);
		return format(c.getTime(), pattern);
	}

	/** The date days after today, written with pattern: 1 is tomorrow. */
	public static String getAfterday(int days, String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return format(c.getTime(), pattern);
	}

	/**
	 * The "yyyy-MM-dd" date months after the "yyyy-MM-dd" date (before it when negative). A day
	 * that the target month lacks becomes its last day: 2016-01-31 plus 1 is 2016-02-29.
	 */
	public static String getAftermonthday(String date, int months) throws ParseException {
		Calendar c = calendar(parse(date, DATE_PATTERN));
		c.add(Calendar.MONTH, months);
		return format(c.getTime(), DATE_PATTERN);
	}

	/** Milliseconds since the epoch at the start of a "yyyy-MM-dd" day. */
	public static long dateToMill(String date) {
		return parseDate(date, DATE_PATTERN).getTime();
	}

	/**
	 * The server's number for a "yyyy-MM-dd" date: "2016-03-15" gives 20160315. It is
	 * compared with ShortPriceInfo.effectiveTime and sent as a date.
	 */
	public static Long dateToNumber(String date) {
		return Long.valueOf(format(parseDate(date, DATE_PATTERN), NUMBER_PATTERN));
	}

	/** The "yyyy-MM-dd" date of one of the server's numbers: 20160315 gives "2016-03-15". */
	public static String numberToDate(long date) {
		return format(parseDate(String.valueOf(date), NUMBER_PATTERN), DATE_PATTERN);
	}

	/** Milliseconds since the epoch at the start of a "yyyyMMdd" day. */
	public static long numberToMill(String date) {
		return parseDate(date, NUMBER_PATTERN).getTime();
	}

	/** The "yyyy-MM-dd" date of an instant. */
	public static String millToDate(long millis) {
		return format(new Date(millis), DATE_PATTERN);
	}

	/** The server's yyyyMMdd number for the day of an instant. */
	public static int millToNumber(long millis) {
		return Integer.parseInt(format(new Date(millis), NUMBER_PATTERN));
	}

	/** Whole days from start to end; rounded, so a daylight-saving shift does not lose a day. */
	private static int daysBetween(Date start, Date end) {
		return (int) Math.round((end.getTime() - start.getTime()) / (double) DAY_MILLIS);
	}

	/** Nights from the "yyyy-MM-dd" check-in to the "yyyy-MM-dd" check-out. */
	public static int daysBetween(String start, String end) throws ParseException {
		return daysBetween(parse(start, DATE_PATTERN), parse(end, DATE_PATTERN));
	}

	/**
	 * The length of a stay for display, in whole months and the days left over: "3天", "1个月" or
	 * "2个月5天". A month is counted as getAftermonthday counts it.
	 */
	public static String niceTenancy(String start, String end, String pattern) throws ParseException {
		Date from = parse(start, pattern);
		Date to = parse(end, pattern);
		int months = countMonths(start, end, pattern);
		Calendar c = calendar(from);
		c.add(Calendar.MONTH, months);
		if (c.getTime().after(to)) {
			months--;
			c = calendar(from);
			c.add(Calendar.MONTH, months);
		}
		if (months <= 0) {
			return daysBetween(from, to) + "天";
		}
		int days = daysBetween(c.getTime(), to);
		return days == 0 ? months + "个月" : months + "个月" + days + "天";
	}

	/**
	 * Calendar months from the month of from to the month of to, days ignored: 2016-01-31 to
	 * 2016-02-01 is 1. This is the row of to's month in a list that starts at from's month.
	 */
	public static int countMonths(String from, String to, String pattern) throws ParseException {
		Calendar start = calendar(parse(from, pattern));
		Calendar end = calendar(parse(to, pattern));
		return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
				+ end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
	}

	public static boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/**
	 * Days in month 1 to 12. Month 0 is the December before January, which the calendars ask for
	 * as the month before January.
	 */
	public static int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
		case 2:
			return isLeapyear ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}

	/**
	 * Column of the 1st of the month in a calendar grid whose weeks start on Sunday: 0 for a
	 * Sunday, 6 for a Saturday. It is also the number of blank cells before the 1st.
	 */
	public static int getWeekdayOfMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}
}
