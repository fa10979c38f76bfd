/*
 * Exercises the results list reached by searching Shanghai from a fresh home screen: paging with
 * the trailing 查看更多 row, new dates from the calendar, the price range and sort popups, a load-more
 * while offline, and the placeholder photo in a recycled row. Each action ends with loaded(),
 * which waits on the loading dialog. Rows are read through the adapter that the list's header
 * adapter wraps, so column() sees every result, not only the visible ones. The public static
 * helpers are shared with the other filter tests.
 */
package com.obnotia.businesstrips.activity;

import static com.obnotia.businesstrips.fragment.FragmentMainTest.NUMBER;
import static com.obnotia.businesstrips.fragment.FragmentMainTest.answer;
import static com.obnotia.businesstrips.fragment.FragmentMainTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;
import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.fragment.FragmentMainTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

/** The results list with paging, new dates, price range and sort. */
public class SearchListActivityTest extends ServerTestBase {
	/**
	 * Holds the network saved when going offline, so online(true) can put the same one back.
	 */
	private static NetworkInfo network;

	/** Takes the phone off the network (false) or puts it back on (true). */
	public static void online(boolean on) {
		ConnectivityManager manager = (ConnectivityManager) BusinessTripApplication.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Calls must alternate, off then on: a second online(false) would save the null that the
		// first one set.
		if (!on) {
			network = manager.getActiveNetworkInfo();
		}
		shadowOf(manager).setActiveNetworkInfo(on ? network : null);
	}

	/** Waits until the list's request has been answered (its loading dialog is gone). */
	public static void loaded() {
		// A dialog must already have been shown, because the latest one is taken to be the list's
		// loading dialog.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Searches Shanghai from the home screen of a fresh start, with the dates it shows. */
	public static SearchListActivity searchShanghai() throws Exception {
		Activity home = FragmentMainTest.home();
		home.findViewById(R.id.btn_search).performClick();
		SearchListActivity list = open(started(home, SearchListActivity.class));
		loaded();
		return list;
	}

	/** One text of every row of the results, as the rows show it. */
	static List<String> column(Activity screen, int id) {
		ListView rows = (ListView) screen.findViewById(R.id.list_search);
		// The list has a header, so its adapter is a HeaderViewListAdapter; the wrapped adapter
		// holds only the results.
		ListAdapter adapter = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built anew without a recycled view, so rows off screen are read from the
			// data too.
			texts.add(((TextView) adapter.getView(i, null, rows).findViewById(id)).getText().toString());
		}
		return texts;
	}

	static View popup() {
		// The price and sort menus are popup windows, and the latest one is the menu just opened.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	public static List<String> names(Activity screen) {
		return column(screen, R.id.premisesName);
	}

	static List<Integer> prices(Activity screen) {
		List<Integer> prices = new ArrayList<>();
		for (String price : column(screen, R.id.text_price)) {
			// Drops the leading currency sign: ¥453 gives 453.
			prices.add(Integer.valueOf(price.substring(1)));
		}
		return prices;
	}

	@Test
	public void loadsMoreAndReloadsForNewDates() throws Exception {
		SearchListActivity list = searchShanghai();
		// The first page holds 15 results, and 查看更多 adds the other 2.
		assertEquals(15, names(list).size());
		assertEquals("陆家嘴滨江服务公寓", names(list).get(0));
		ListView rows = (ListView) list.findViewById(R.id.list_search);
		// The last adapter position is the 查看更多 row, so its view is built and clicked.
		rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick(); // 查看更多
		loaded();
		assertEquals(17, names(list).size());
		assertEquals("世纪公园森林公寓", names(list).get(16));

		// Friday and Saturday nights cost 438 and 468 at the cheapest of the first premises.
		LocalDate in = LocalDate.now().plusDays(1).with(TemporalAdjusters.next(DayOfWeek.FRIDAY));
		list.findViewById(R.id.ll_ruzhu).performClick();
		Intent toCalendar = started(list, CalendarActivity.class);
		CalendarActivity calendar = open(toCalendar);
		// Check-in is tapped first, then check-out two days later, for two nights.
		CalendarActivityTest.cell(calendar, in).performClick();
		CalendarActivityTest.cell(calendar, in.plusDays(2)).performClick();
		calendar.findViewById(R.id.text_sure).performClick();
		answer(list, toCalendar, calendar);
		loaded();
		assertEquals(CalendarActivityTest.label(in), ((TextView) list.findViewById(R.id.text_ruzhuday)).getText());
		// The shown price is the two nights' average: (438 + 468) / 2 = 453.
		assertEquals("¥453", column(list, R.id.text_price).get(0));
		// The chosen dates are also written to the shared search model, as numbers in the NUMBER
		// format.
		assertEquals(Integer.valueOf(in.format(NUMBER)), BusinessTripApplication.getMsSearchModel().getStartTime());
		assertEquals(Integer.valueOf(in.plusDays(2).format(NUMBER)), BusinessTripApplication.getMsSearchModel().getEndTime());
	}

	@Test
	public void appliesPriceRangeAndSort() throws Exception {
		SearchListActivity list = searchShanghai();
		list.findViewById(R.id.search_bottom_price).performClick();
		View popup = popup();
		((RangeBar) popup.findViewById(R.id.rangebar1)).setThumbIndices(1, 3); // ¥200 - ¥400
		// Confirming applies the range, and every listed price must then fall within 200 to 400.
		popup.findViewById(R.id.search_price_config).performClick();
		loaded();
		List<Integer> prices = prices(list);
		assertFalse(prices.isEmpty());
		// The list of prices is the failure message, so a failing run shows which price broke the
		// range.
		assertTrue(prices.toString(), prices.stream().allMatch(p -> p >= 200 && p <= 400));
		assertEquals(View.VISIBLE, list.findViewById(R.id.img_pricecheked).getVisibility());

		list.findViewById(R.id.search_bottom_order).performClick();
		popup = popup();
		popup.findViewById(R.id.order_price_desc).performClick();
		loaded();
		// Sorting the filtered prices high to low gives the order expected after order_price_desc.
		List<Integer> sorted = new ArrayList<>(prices);
		sorted.sort((a, b) -> b - a);
		assertEquals(sorted, prices(list));
	}

	@Test
	public void loadMoreOfflineStopsLoadingAndThatPageComesOnceOnline() throws Exception {
		SearchListActivity list = searchShanghai();
		ListView rows = (ListView) list.findViewById(R.id.list_search);
		online(false);
		// With no active network, the load-more ends in the network-error toast, and the loading
		// dialog still closes.
		rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick(); // 查看更多
		loaded();
		assertEquals("网络错误，请检查手机网络设置", ShadowToast.getTextOfLatestToast());
		online(true);
		// Back online, the same 查看更多 row loads the missed page, and the list reaches 17.
		rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick();
		loaded();
		assertEquals(17, names(list).size());
	}

	/** The photo of result row i (from 1, after the header), scrolled to the top. */
	static ImageView photo(ListView rows, int i) {
		// setSelection scrolls row i to the top, and idling the looper lays it out, so i minus the
		// first visible position is its child index.
		rows.setSelection(i);
		shadowOf(Looper.getMainLooper()).idle();
		return (ImageView) rows.getChildAt(i - rows.getFirstVisiblePosition()).findViewById(R.id.main_image);
	}

	@Test
	public void aPremisesWithoutPhotoShowsThePlaceholderInAReusedRow() throws Exception {
		SearchListActivity list = searchShanghai();
		ListView rows = (ListView) list.findViewById(R.id.list_search);
		// 七宝古镇公寓 has no photo; scrolled down a row at a time, its row reuses one that showed one
		int row = names(list).indexOf("七宝古镇公寓") + 1;
		for (int i = 1; i < row; i++) {
			ImageView image = photo(rows, i);
			// Each row above is waited on until a real photo, not the placeholder, has loaded, so
			// the views later reused have shown one.
			waitFor(() -> image.getDrawable() != null
					&& shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.searchlist_small);
		}
		// The row for 七宝古镇公寓 must show the placeholder resource, not a photo left from the row it
		// reuses.
		assertEquals(R.drawable.searchlist_small, shadowOf(photo(rows, row).getDrawable()).getCreatedFromResId());
	}
}
