/*
 * Logs in to reach MianActivity and taps its four bottom tabs in turn. After each tap, only that
 * tab's image and text may be selected, and the fragment container must hold the expected fragment
 * class. Returning to the first tab must give back the very fragment shown at start.
 */
package com.obnotia.businesstrips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import android.support.v4.app.Fragment;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.fragment.FragmentForm;
import com.obnotia.businesstrips.fragment.FragmentMain;
import com.obnotia.businesstrips.fragment.FragmentOrder;
import com.obnotia.businesstrips.fragment.FragmentUser;

import org.junit.Test;

/** The four main tabs. */
public class MianActivityTest extends ServerTestBase {
	/**
	 * Indexed like IMAGES and TEXTS: 0 home, 1 orders, 2 report form, 3 user.
	 */
	static final int[] BUTTONS = {R.id.bottom_ll_main, R.id.bottom_ll_order, R.id.bottom_ll_reportform,
			R.id.bottom_ll_user};
	static final int[] IMAGES = {R.id.bottom_image_main, R.id.bottom_image_order, R.id.bottom_image_form,
			R.id.bottom_image_user};
	static final int[] TEXTS = {R.id.bottom_text_main, R.id.bottom_text_order, R.id.bottom_text_form,
			R.id.bottom_text_user};

	/**
	 * Taps the bottom button of a tab, as the user does, and waits until the tab has its answers
	 * from the server; returns the fragment then shown.
	 */
	public static Fragment tab(MianActivity main, int index) {
		main.findViewById(BUTTONS[index]).performClick();
		settle();
		// Exactly one tab, the one tapped, must be selected, in its image and its text alike.
		for (int i = 0; i < 4; i++) {
			assertEquals(i == index, main.findViewById(IMAGES[i]).isSelected());
			assertEquals(i == index, main.findViewById(TEXTS[i]).isSelected());
		}
		// Returns whatever fragment R.id.fragment holds now, so callers can check its class or
		// identity.
		return main.getSupportFragmentManager().findFragmentById(R.id.fragment);
	}

	@Test
	public void bottomButtonsShowTheirTabs() throws Exception {
		// Cleared first, so the non-null check below shows that logging in loads the city list
		// again.
		BusinessTripApplication.setCitylist(null);
		MianActivity main = open(login(ACCOUNT, PASSWORD));
		assertTrue(BusinessTripApplication.getCitylist() != null);
		Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment);
		assertEquals(FragmentMain.class, home.getClass());
		assertTrue(main.findViewById(R.id.bottom_image_main).isSelected());

		assertEquals(FragmentOrder.class, tab(main, 1).getClass());
		assertEquals(FragmentForm.class, tab(main, 2).getClass());
		assertEquals(FragmentUser.class, tab(main, 3).getClass());
		// assertSame: going back to home reuses the fragment instance shown at start instead of
		// making a new one.
		assertSame(home, tab(main, 0));
	}
}
