/*
 * Tests the home tab's search: the city comes from a wheel screen, the stay from the calendar
 * screen's day grid or month wheel, and the search button opens the result list and stores a
 * SearchModel on the application. The static helpers are public for reuse by other test classes.
 * started() skips unrelated started screens, answer() returns a finished screen's result, spin()
 * drags a wheel by touch, and home() clears the application's cached search and city list before
 * logging in. A child screen's result reaches home only when a test calls answer() after the child
 * finishes.
 */
package com.obnotia.businesstrips.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.activity.CalendarActivity;
import com.obnotia.businesstrips.activity.CalendarActivityTest;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.activity.SearchListActivity;
import com.obnotia.businesstrips.activity.SearchListActivityTest;
import com.obnotia.businesstrips.activity.WheelViewActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.SearchModel;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

/** Home search with the city wheel and the calendar (day grid and month wheel). */
public class FragmentMainTest extends ServerTestBase {
	/**
	 * The yyyyMMdd form in which the stored search's dates are compared.
	 */
	public static final DateTimeFormatter NUMBER = DateTimeFormatter.ofPattern("yyyyMMdd");

	/** The next screen of the type that from started (the update prompt may come first). */
	public static Intent started(Activity from, Class<?> type) {
		Intent next;
		// Pops started intents until one matches the class name; the others are dropped, and null
		// comes back once the queue is empty, which lets a test assert that a screen never opened.
		while ((next = shadowOf(from).getNextStartedActivity()) != null
				&& !next.getComponent().getClassName().equals(type.getName())) {
		}
		return next;
	}

	/** Hands a finished screen's answer to the screen that started it. */
	public static void answer(Activity parent, Intent started, Activity child) {
		// The child must already be finishing, that is, its confirm button ended it, or there is
		// no answer to hand over.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		// Drains the looper so the parent's updates from the result are visible to the assertions
		// that follow.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags a wheel until data index row is in the middle, then lets go. */
	public static void spin(ListView wheel, int row) {
		// A row is taken as a third of the wheel's height, and offset is the scrolled distance:
		// first visible position times row height minus the first child's top. For example, h 100,
		// position 2 and top -40 give 240.
		int h = wheel.getHeight() / 3, offset;
		long t = SystemClock.uptimeMillis();
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		while ((offset = wheel.getFirstVisiblePosition() * h - wheel.getChildAt(0).getTop()) != row * h) {
			// The finger moves one pixel per event, upward while the scroll is short of row rows
			// and downward once it overshoots.
			y += offset < row * h ? -1 : 1;
			// t advances 100 ms per move, so the event times keep increasing through the drag.
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t += 100, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A fresh start (no search, no base data yet): logged in, home tab with base data in. */
	public static MianActivity home() throws Exception {
		// Clearing both cached values makes the login behave as a first start, so the city list is
		// fetched anew.
		BusinessTripApplication.setMsSearchModel(null);
		BusinessTripApplication.setCitylist(null);
		MianActivity home = open(login(ACCOUNT, PASSWORD));
		// Waits for the city list, then sleeps briefly and drains the looper so work posted after
		// it arrives runs before any tap.
		waitFor(() -> BusinessTripApplication.getCitylist() != null);
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void searchesTheChosenCityForTheChosenDates() throws Exception {
		MianActivity home = home();

		home.findViewById(R.id.img_search_city).performClick();
		Intent toWheel = started(home, WheelViewActivity.class);
		// The wheel gets the city names in its list extra; the index of 北京 there is the row spin
		// must bring to the middle.
		List<?> cities = (List<?>) toWheel.getSerializableExtra("list");
		WheelViewActivity wheel = open(toWheel);
		spin((ListView) wheel.findViewById(R.id.view), cities.indexOf("北京"));
		wheel.findViewById(R.id.text_sure).performClick();
		answer(home, toWheel, wheel);
		assertEquals("北京", text(home, R.id.text_search_city));

		// Check-in in ten days for three nights, on the day grid.
		LocalDate in = LocalDate.now().plusDays(10);
		home.findViewById(R.id.ll_ruzhu).performClick();
		Intent toCalendar = started(home, CalendarActivity.class);
		CalendarActivity calendar = open(toCalendar);
		// Tapping the check-in day and then the day three later selects three nights, which the
		// home screen shows as 共3天.
		CalendarActivityTest.cell(calendar, in).performClick();
		CalendarActivityTest.cell(calendar, in.plusDays(3)).performClick();
		calendar.findViewById(R.id.text_sure).performClick();
		answer(home, toCalendar, calendar);
		assertEquals(CalendarActivityTest.label(in), text(home, R.id.text_ruzhuday));
		assertEquals("共3天", text(home, R.id.text_allday));

		// A long stay: check-out three months on, on the month wheel.
		home.findViewById(R.id.rl_lidian).performClick();
		toCalendar = started(home, CalendarActivity.class);
		calendar = open(toCalendar);
		((ListView) calendar.findViewById(R.id.calendar_list)).setSelection(1);
		// Scrolling the calendar list to its second item brings up the month wheel, as the
		// visibility check confirms.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, calendar.findViewById(R.id.month_list).getVisibility());
		ListView months = (ListView) calendar.findViewById(R.id.view);
		spin(months, 2);
		// After spinning two rows, adapter position 3 is in the middle and reads 3个月; clicking it
		// makes check-out three months after check-in.
		View middle = months.getChildAt(3 - months.getFirstVisiblePosition());
		assertEquals("3个月", ((TextView) middle).getText().toString());
		months.performItemClick(middle, 3, 3);
		calendar.findViewById(R.id.text_sure).performClick();
		answer(home, toCalendar, calendar);
		assertEquals("共3个月", text(home, R.id.text_allday));

		home.findViewById(R.id.btn_search).performClick();
		Intent toList = started(home, SearchListActivity.class);
		assertEquals("北京", toList.getStringExtra("CityName"));
		SearchModel search = BusinessTripApplication.getMsSearchModel();
		// The stored search holds city id 1002 and both dates in yyyyMMdd form, joined here into
		// one string for a single comparison.
		assertEquals("1002 " + in.format(NUMBER) + " " + in.plusMonths(3).format(NUMBER),
				search.getCityId() + " " + search.getStartTime() + " " + search.getEndTime());
		SearchListActivity list = open(toList);
		SearchListActivityTest.loaded();
		// Only these two apartments match this city and these dates.
		assertEquals(Arrays.asList("国贸CBD服务公寓", "中关村科技园公寓"), SearchListActivityTest.names(list));
	}

	@Test
	public void theCityWheelWaitsForTheCityList() throws Exception {
		BusinessTripApplication.setMsSearchModel(null);
		BusinessTripApplication.setCitylist(null);
		Intent main = login(ACCOUNT, PASSWORD);
		// The network is cut after login but before the main screen opens, so the city list never
		// arrives.
		SearchListActivityTest.online(false);
		MianActivity home = open(main);
		home.findViewById(R.id.img_search_city).performClick();
		// Without a city list the search icon starts no wheel screen, and the city field keeps 上海.
		assertNull(started(home, WheelViewActivity.class));
		assertEquals("上海", text(home, R.id.text_search_city));
	}
}
