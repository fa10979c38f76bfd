/*
 * Tests the calendar as opened to change a check-in: state 1, with tomorrow and the day after as
 * the stay. cell() scrolls the month list so a day's month is its first child, then indexes that
 * month's grid by the blank cells before the 1st plus the day. The tests cover the past-day and
 * six-month limits, an earlier day replacing the check-in, a check-in left without a check-out on
 * leaving, and a blank cell.
 */
package com.obnotia.businesstrips.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.application.BusinessTripApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The calendar's rules for a check-in. */
public class CalendarActivityTest extends ServerTestBase {
	/** The cell of a day: its month is scrolled to the top of the list first. */
	public static View cell(CalendarActivity calendar, LocalDate day) {
		ListView months = (ListView) calendar.findViewById(R.id.calendar_list);
		LocalDate now = LocalDate.now();
		// Each row is one month counting from the current one; from November to February of the
		// next year gives 12 + 2 - 11 = 3.
		months.setSelection((day.getYear() - now.getYear()) * 12 + day.getMonthValue() - now.getMonthValue());
		// Lets the list lay out after setSelection so that child 0 is the wanted month.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) months.getChildAt(0).findViewById(R.id.calendar_grid);
		// getDayOfWeek runs 1 for Monday to 7 for Sunday; % 7 makes Sunday 0, so weeks start on
		// Sunday and a month beginning on a Wednesday has 3 blanks.
		int blanks = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
		// In a month starting on a Wednesday the 10th is child 3 + 10 - 1 = 12.
		return grid.getChildAt(blanks + day.getDayOfMonth() - 1).findViewById(R.id.Rl_state);
	}

	/** The calendar as the home screen opens it to change the check-in. */
	static CalendarActivity openForCheckIn() throws Exception {
		Intent intent = new Intent(BusinessTripApplication.getApplication(), CalendarActivity.class);
		intent.putExtra("state", 1);
		intent.putExtra("startTime", LocalDate.now().plusDays(1).toString());
		intent.putExtra("endTime", LocalDate.now().plusDays(2).toString());
		return open(intent);
	}

	static String checkIn(CalendarActivity calendar) {
		return ((TextView) calendar.findViewById(R.id.text_ruzhuday)).getText().toString();
	}

	public static String label(LocalDate day) {
		return day.getMonthValue() + "月" + day.getDayOfMonth() + "日";
	}

	@Test
	public void refusesAPastDayAndACheckInSixMonthsAhead() throws Exception {
		LocalDate today = LocalDate.now();
		CalendarActivity calendar = openForCheckIn();
		if (today.getDayOfMonth() > 1) { // on the 1st no past day is shown
			cell(calendar, today.minusDays(1)).performClick();
			assertEquals("必须选择今天或者之后为入住日期", ShadowToast.getTextOfLatestToast());
			assertEquals(label(today.plusDays(1)), checkIn(calendar));
		}
		// Exactly six months ahead is refused and the check-in stays tomorrow; one day less is
		// accepted just below and asks for a check-out.
		cell(calendar, today.plusMonths(6)).performClick();
		assertEquals("入住时间不能超过六个月", ShadowToast.getTextOfLatestToast());
		assertEquals(label(today.plusDays(1)), checkIn(calendar));

		cell(calendar, today.plusMonths(6).minusDays(1)).performClick();
		assertEquals(label(today.plusMonths(6).minusDays(1)), checkIn(calendar));
		assertEquals("请选择离店日期", ((TextView) calendar.findViewById(R.id.text_tishi)).getText().toString());
		// A day before the chosen check-in takes its place instead of becoming the check-out.
		cell(calendar, today.plusDays(3)).performClick();
		assertEquals(label(today.plusDays(3)), checkIn(calendar));
		assertEquals("请选择离店日期", ((TextView) calendar.findViewById(R.id.text_tishi)).getText().toString());
	}

	@Test
	public void aCheckInLeftWithoutCheckOutDoesNotCarryOverToTheNextVisit() throws Exception {
		LocalDate today = LocalDate.now();
		CalendarActivity first = openForCheckIn();
		cell(first, today.plusDays(3)).performClick();
		// Back leaves the screen while the check-in waits for its check-out.
		first.onBackPressed(); // leaves without a check-out

		CalendarActivity again = openForCheckIn();
		// On the new screen this day must become the check-in rather than the check-out of the day
		// picked before leaving.
		cell(again, today.plusDays(5)).performClick();
		assertEquals(label(today.plusDays(5)), checkIn(again));
		assertEquals("请选择离店日期", ((TextView) again.findViewById(R.id.text_tishi)).getText().toString());
	}

	@Test
	public void aBlankCellBeforeTheFirstOfAMonthPicksNoDay() throws Exception {
		LocalDate today = LocalDate.now();
		CalendarActivity calendar = openForCheckIn();
		LocalDate first = today.plusMonths(1).withDayOfMonth(1);
		if (first.getDayOfWeek().getValue() == 7) { // a month starting on Sunday has no blank cell
			first = first.plusMonths(1);
		}
		((ViewGroup) cell(calendar, first).getParent()).getChildAt(0).performClick();
		assertEquals(label(today.plusDays(1)), checkIn(calendar));
	}
}
