/*
 * Launches the welcome screen twice in one test. The first launch shows the three-page guide,
 * whose login button finishes the screen and starts login. The second launch, seeing what the
 * first saved, hides the guide and goes straight to login.
 */
package com.obnotia.businesstrips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obnotia.businesstrips.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-run guide, then start-up routing by saved state. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	@Test
	public void guideShowsOnceThenLaunchGoesToLogin() {
		WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(View.VISIBLE, first.findViewById(R.id.wel_lin).getVisibility());
		ViewPager pager = (ViewPager) first.findViewById(R.id.viewpage);
		assertEquals(3, pager.getAdapter().getCount());
		// the current page's dot shows against each page
		int dot = BitmapFactory.decodeResource(first.getResources(), R.drawable.spotone).getPixel(8, 8);
		for (int page : new int[] {R.layout.wel_page1, R.layout.wel_page2, R.layout.wel_page3}) {
			assertNotEquals(dot, ((ColorDrawable) View.inflate(first, page, null).getBackground()).getColor());
		}

		first.findViewById(R.id.btn_login).performClick();
		assertTrue(first.isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(first).getNextStartedActivity().getComponent().getClassName());

		// Robolectric keeps saved state within a single test, so this launch is not a first run.
		WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(View.GONE, again.findViewById(R.id.wel_lin).getVisibility());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
