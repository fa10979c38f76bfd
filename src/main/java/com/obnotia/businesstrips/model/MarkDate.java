package com.obnotia.businesstrips.model;

/**
 * A marked day in the calendar. Marks are grouped by month under getYearAndMonth(), which is
 * year*100+month with month from 1 to 12 (March 2024 is 202403), and kept in sets, so two marks of
 * the same day are equal.
 */
public class MarkDate {
	private final int year;
	private final int month;
	private final int day;

	public MarkDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public long getYearAndMonth() {
		return year * 100L + month;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MarkDate)) {
			return false;
		}
		MarkDate other = (MarkDate) o;
		return year == other.year && month == other.month && day == other.day;
	}

	@Override
	public int hashCode() {
		return (year * 100 + month) * 100 + day;
	}
}
