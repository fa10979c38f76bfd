package com.obnotia.businesstrips.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.mmh.util.DateUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Base of the booking tests: they start from a product row of the premises detail. */
public abstract class BookingTestBase extends ServerTestBase {
	/**
	 * Logs in, opens the premises for the nights from fromDay to toDay days after today and taps
	 * the given button of the first product row of its first house (shown expanded); returns the
	 * screen started.
	 */
	static Intent tapProduct(int preId, int fromDay, int toDay, int button) {
		login(ACCOUNT, PASSWORD);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
		intent.putExtra("preId", preId);
		intent.putExtra("startTime", DateUtil.getAfterday(fromDay, "yyyy-MM-dd"));
		intent.putExtra("endTime", DateUtil.getAfterday(toDay, "yyyy-MM-dd"));
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		ListView houses = detail.findViewById(R.id.house_list);
		waitFor(() -> houses.getChildCount() > 0);
		ListView products = houses.getChildAt(0).findViewById(R.id.prolist);
		products.getChildAt(0).findViewById(button).performClick();
		return shadowOf(detail).getNextStartedActivity();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The message of the latest KnowDialog. */
	static String notice() {
		return text(ShadowDialog.getLatestDialog().findViewById(R.id.text).getRootView(), R.id.text);
	}
}
