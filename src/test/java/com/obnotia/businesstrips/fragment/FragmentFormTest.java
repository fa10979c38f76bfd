/*
 * Drives the report tab of the logged-in main screen against the test server and checks its period
 * header, its summed figures and its row count. report() opens the tab and waits for the list's
 * adapter. pick() goes through the wheel screen that the calendar icon starts, hands the wheel's
 * answer back to the main screen, and waits for a new row adapter. Each test opens main from a
 * login first, and only report() sets list, so it must run before pick(), rows() or the pull
 * gesture.
 */
package com.obnotia.businesstrips.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.activity.WheelViewActivity;
import com.obnotia.businesstrips.enums.CooperationEnum;
import com.obnotia.businesstrips.model.FormResultInfo;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.FormService;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicReference;

/** Operations report for a period. */
@Config(qualifiers = "h1500dp")
public class FragmentFormTest extends ServerTestBase {
	/**
	 * Every expected period is built from this one day: 本月 runs from its first of the month up to
	 * it, and 本周 from its Monday.
	 */
	private static final LocalDate TODAY = LocalDate.now();
	private MianActivity main;
	private ListView list;

	/**
	 * Drains the main looper after the tab click so the fragment's views exist, then blocks until
	 * the list has an adapter, which marks the first load.
	 */
	private void report() {
		main.findViewById(R.id.bottom_ll_reportform).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		list = main.findViewById(R.id.formlist);
		waitFor(() -> list.getAdapter() != null);
	}

	/**
	 * The list carries header views, so getAdapter returns a HeaderViewListAdapter; the wrapped
	 * adapter is what pick() and the pull test compare by identity to detect a reload.
	 */
	private ListAdapter rows() {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Picks a period on the calendar icon's wheel, a row at a time as a user taps. */
	private void pick(int index) throws Exception {
		// Kept so the end of the method can wait until a different wrapped adapter appears,
		// meaning the report for the new period has arrived.
		ListAdapter before = rows();
		main.findViewById(R.id.img_riqi).performClick();
		// The icon starts the wheel screen for a result; its intent is needed twice, to open the
		// picker and to deliver its answer back.
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		WheelViewActivity picker = open(request);
		WheelView<?> wheel = (WheelView<?>) picker.findViewById(R.id.view);
		// Steps one row at a time toward index, for at most five clicks; for example, index 4 from
		// a wheel at 0 takes four clicks, through 1, 2, 3 and 4.
		for (int i = 0; i < 5 && wheel.getCurrentPosition() != index; i++) {
			int next = wheel.getCurrentPosition() + (index > wheel.getCurrentPosition() ? 1 : -1);
			// Data row next is clicked at adapter position next + 1; subtracting the first visible
			// position turns that position into an index among the wheel's current children.
			wheel.performItemClick(wheel.getChildAt(next + 1 - wheel.getFirstVisiblePosition()), next + 1, 0);
			// Gives the wheel a second of looper time to settle before its position is read again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		picker.findViewById(R.id.text_sure).performClick();
		// Robolectric does not pass results between activities on its own, so the picker's result
		// code and intent are handed to the main screen here.
		shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		waitFor(() -> rows() != before);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Builds the line the report shows: the name, then 运营总览, two spaces, and the from and to days
	 * as MM.dd inside parentheses, separated by " - ".
	 */
	private static String header(String name, LocalDate from, LocalDate to) {
		DateTimeFormatter day = DateTimeFormatter.ofPattern("MM.dd");
		return name + "运营总览  ( " + from.format(day) + " - " + to.format(day) + " )";
	}

	@Test
	public void lastMonthShowsItsOrdersAndSettlementsAndPullAsksAgain() throws Exception {
		main = open(login(ACCOUNT, PASSWORD));
		report();
		assertEquals(header("本月", TODAY.withDayOfMonth(1), TODAY), text(R.id.text_time));
		// Wheel index 4 selects 上月, as the header check below confirms.
		pick(4);
		// The whole of last month: one month back, first day to that month's own last day, so 28-,
		// 30- and 31-day months all end correctly.
		LocalDate from = TODAY.minusMonths(1).withDayOfMonth(1), to = from.withDayOfMonth(from.lengthOfMonth());
		assertEquals(header("上月", from, to), text(R.id.text_time));
		// BASIC_ISO_DATE writes yyyyMMdd, which Long.valueOf turns into the numeric form the
		// service takes for its range.
		DateTimeFormatter n = DateTimeFormatter.BASIC_ISO_DATE;
		AtomicReference<FormResultInfo> reply = new AtomicReference<>();
		// Fetches the same range straight from the service, so the expected figures come from the
		// server rather than being fixed in the test.
		FormService.getFormInfo(Long.valueOf(from.format(n)), Long.valueOf(to.format(n)),
				(status, obj) -> reply.set((FormResultInfo) obj));
		waitFor(() -> reply.get() != null);
		FormResultInfo s = reply.get();
		// with the seed data (November 2026): 3, 2863 and 216, in whole yuan
		assertEquals("" + (s.getCancel().getCount() + s.getProcessing().getCount() + s.getCompleted().getCount()),
				text(R.id.orderCountViewId));
		// The order money shown is the sum of the cancel, processing and completed groups' money.
		assertEquals("" + (s.getCancel().getMoney() + s.getProcessing().getMoney() + s.getCompleted().getMoney()),
				text(R.id.orderMoneyViewId));
		// The settlement money is the sum of the three balance groups.
		assertEquals("" + (s.getUnconfirmedBalance().getMoney() + s.getConfirmedBalance().getMoney()
				+ s.getHadBalance().getMoney()), text(R.id.payOrderMoneyViewId));
		// Both money texts joined must be digits only, so neither view may show a decimal point or
		// a sign.
		assertTrue((text(R.id.orderMoneyViewId) + text(R.id.payOrderMoneyViewId)).matches("\\d+"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_all).getVisibility());
		// With settlement figures shown the list has four rows; the base-cooperation test expects
		// three.
		assertEquals(4, rows().getCount());

		ListAdapter before = rows();
		long t = SystemClock.uptimeMillis();
		// A pull-down: down at y 100, a move to y 700 50 ms later, and up there after another 50
		// ms; the wait below then expects a new wrapped adapter, that is, a fresh fetch.
		int[] pull = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 3; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, pull[i], 100, i == 0 ? 100 : 700, 0));
		}
		waitFor(() -> rows() != before);
	}

	@Test
	public void wheelSetsThisWeekAndLastWeekAndThePlaceholderKeepsTheRange() throws Exception {
		main = open(login(ACCOUNT, PASSWORD));
		report();
		// with(MONDAY) stays inside the Monday-to-Sunday week, so on a Sunday it moves back six
		// days.
		LocalDate monday = TODAY.with(DayOfWeek.MONDAY);
		pick(1);
		assertEquals(header("本周", monday, TODAY), text(R.id.text_time));
		pick(2);
		// 上周 is the seven days from the Monday before this week's Monday through the Sunday before
		// it.
		assertEquals(header("上周", monday.minusDays(7), monday.minusDays(1)), text(R.id.text_time));
		pick(0);
		// Choosing index 0 leaves the header unchanged, so the last chosen range stays.
		assertEquals(header("上周", monday.minusDays(7), monday.minusDays(1)), text(R.id.text_time));
	}

	@Test
	public void baseCooperationShowsNoSettlementFigures() throws Exception {
		main = open(login(ACCOUNT, PASSWORD));
		User user = BTPreferences.getInstance(null).getmUser();
		// The stored user is changed and written back before report(), so the tab opened next sees
		// LOW_PRICE.
		user.getEnterpriseInfo().setCooperation(CooperationEnum.LOW_PRICE);
		BTPreferences.getInstance(null).setmUser(user);
		report();
		assertEquals(3, rows().getCount());
		assertEquals(View.GONE, main.findViewById(R.id.ll_all).getVisibility());
		// getChildAt indexes the list's visible views, so rows 2 and 3 here are the order count
		// and order total rows.
		assertEquals("订单总数：", ((TextView) list.getChildAt(2).findViewById(R.id.paidViewId)).getText().toString());
		assertEquals("订单总额：", ((TextView) list.getChildAt(3).findViewById(R.id.paidViewId)).getText().toString());

		main.findViewById(R.id.bottom_ll_user).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The user tab hides its earnings block for this cooperation too.
		assertEquals(View.GONE, main.findViewById(R.id.rl_shouyi).getVisibility());
	}
}
