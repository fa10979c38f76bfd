package com.obnotia.businesstrips.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.activity.WheelViewActivity;

import org.junit.Test;

import java.time.Duration;

/** J19: operations report for a period. */
public class FragmentFormTest extends ServerTestBase {
	@Test
	public void probe() throws Exception {
		MianActivity main = open(login(ACCOUNT, PASSWORD));
		main.findViewById(R.id.bottom_ll_reportform).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = main.findViewById(R.id.formlist);
		waitFor(() -> list.getAdapter() != null);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("PROBE time " + System.currentTimeMillis() + " " + ((TextView) main.findViewById(R.id.text_time)).getText());
		System.out.println("PROBE count " + list.getAdapter().getCount() + " children " + list.getChildCount());
		for (int i = 0; i < list.getChildCount(); i++) dump(list.getChildAt(i), "");
		main.findViewById(R.id.img_riqi).performClick();
		Intent toWheel = shadowOf(main).getNextStartedActivityForResult().intent;
		System.out.println("PROBE wheel " + toWheel.getExtras());
		WheelViewActivity wheel = open(toWheel);
		ListView view = (ListView) wheel.findViewById(R.id.view);
		System.out.println("PROBE wheel children " + view.getChildCount() + " first " + view.getFirstVisiblePosition());
		View below = view.getChildAt(2);
		System.out.println("PROBE click " + view.performItemClick(below, view.getFirstVisiblePosition() + 2, 0) + " top " + below.getTop());
		for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); System.out.println("PROBE t " + view.getFirstVisiblePosition() + " " + view.getChildAt(0).getTop()); }
		System.out.println("PROBE wheel first " + view.getFirstVisiblePosition());
		wheel.findViewById(R.id.text_sure).performClick();
		shadowOf(main).receiveResult(toWheel, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
		System.out.println("PROBE " + ((TextView) main.findViewById(R.id.text_time)).getText());
		ListAdapter old = list.getAdapter();
		waitFor(() -> list.getAdapter() != old);
		for (int i = 0; i < list.getChildCount(); i++) dump(list.getChildAt(i), "");
	}

	static void dump(View v, String in) {
		if (v instanceof TextView) System.out.println("PROBE " + in + ((TextView) v).getText() + " vis " + v.getVisibility());
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), in + " ");
		}
	}
}
