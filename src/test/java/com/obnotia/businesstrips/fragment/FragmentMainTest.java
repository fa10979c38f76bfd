package com.obnotia.businesstrips.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.activity.CalendarActivity;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.activity.WheelViewActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;

import org.junit.Test;

import java.time.LocalDate;

/** J7: home search. */
public class FragmentMainTest extends ServerTestBase {
	/** Drags the wheel row by row, as a finger does, until data index row is in the middle; then lets go. */
	static void spin(ListView wheel, int row) {
		long t = android.os.SystemClock.uptimeMillis();
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
		int step = row > wheel.getFirstVisiblePosition() ? -1 : 1;
		wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		while (wheel.getFirstVisiblePosition() != row || wheel.getChildAt(0).getTop() != 0) {
			t += 100;
			y += step;
			wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
		}
		wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void probe() throws Exception {
		MianActivity home = open(login(ACCOUNT, PASSWORD));
		waitFor(() -> BusinessTripApplication.getCitylist() != null);
		home.findViewById(R.id.img_search_city).performClick();
		Intent toWheel = shadowOf(home).getNextStartedActivity();
		WheelViewActivity wheel = open(toWheel);
		ListView view = (ListView) wheel.findViewById(R.id.view);
		System.out.println("wheel children " + view.getChildCount() + " first " + view.getFirstVisiblePosition() + " h " + view.getHeight());
		spin(view, 1);
		System.out.println("wheel first " + view.getFirstVisiblePosition());
		wheel.findViewById(R.id.text_sure).performClick();
		System.out.println("result " + shadowOf(wheel).getResultCode() + " " + shadowOf(wheel).getResultIntent().getExtras());

		home.findViewById(R.id.ll_ruzhu).performClick();
		CalendarActivity cal = open(shadowOf(home).getNextStartedActivity());
		ListView months = (ListView) cal.findViewById(R.id.calendar_list);
		System.out.println("months children " + months.getChildCount() + " first " + months.getFirstVisiblePosition());
		months.setSelection(6);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("months children " + months.getChildCount() + " first " + months.getFirstVisiblePosition());
		View row = months.getChildAt(0);
		GridView grid = (GridView) row.findViewById(R.id.calendar_grid);
		System.out.println(((TextView) row.findViewById(R.id.text_calendarmonth)).getText() + " grid " + grid.getChildCount());
	}
}
