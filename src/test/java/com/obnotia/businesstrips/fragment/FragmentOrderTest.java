/*
 * Tests the orders tab that OrderTestBase opens: an order booked through the service appears as a
 * row and opens its detail, price popup and nightly prices. The footer pages ten orders at a time,
 * and leaving the tab before its list loads keeps the order adapter. Offline cases remove the
 * shadow ConnectivityManager's active network and restore the saved NetworkInfo afterwards. ids()
 * reads the order id of every row the wrapped adapter can build, not only the rows on screen.
 */
package com.obnotia.businesstrips.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.activity.OrderDetailActivity;
import com.obnotia.businesstrips.adapter.OrderListAdapter;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.mmh.util.DateUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** My orders, listed with their status, and one opened with its detail and price popup. */
public class FragmentOrderTest extends OrderTestBase {
	@Test
	public void bookedOrderIsListedAndOpensItsDetail() throws Exception {
		// Product 10111 in house 1011, short lease, paid online, check-in 40 days from today for 2
		// nights in 1 room.
		long id = book(10111, 1011, "SHORT", "ONLINE", 40, 2, 1);
		ListView list = orderTab();
		View row = row(list, R.id.text_orderid, id);
		assertNotNull(row);
		assertEquals("等待付款", text(row, R.id.text_ordersatus));
		String in = DateUtil.getAfterday(40, "yyyy-MM-dd");
		// The row's time is check-in and check-out as yyyy-MM-dd, joined by two spaces, 至 and two
		// spaces.
		assertEquals(in + "  至  " + DateUtil.getAfterday(in, 2, "yyyy-MM-dd"), text(row, R.id.text_ordertime));
		// Read from the row so the detail and the popup can be compared against it without a fixed
		// price.
		String total = text(row, R.id.text_ordermoney);

		OrderDetailActivity detail = openOrder(list, id);
		assertEquals("等待付款", text(detail, R.id.righttext));
		assertEquals("立即支付", text(detail, R.id.btn_pay));
		assertEquals(total, text(detail, R.id.text_money));
		assertEquals("1套", text(detail, R.id.text_roomnum));
		// book() names the single room's guest 住客0.
		assertEquals("住客0", text(detail, R.id.text_ruzhu1));

		detail.findViewById(R.id.img_zhankai).performClick();
		View popup = popup();
		// 1套*2天 is the room count times the number of nights.
		assertEquals("1套*2天", text(popup, R.id.text_orderday));
		assertEquals("¥" + total, text(popup, R.id.text_allmoney));
		assertEquals("在线支付", text(popup, R.id.text_payment));
		assertEquals("入住前一天18:00前免费取消", text(popup, R.id.text_canclestyle));
		popup.findViewById(R.id.ll_pricedetail).performClick();
		// The price detail screen lists one entry per night; the first is the check-in day
		// followed by its weekday.
		ListView nights = ((Activity) next(detail)).findViewById(R.id.pricedetail_list);
		assertEquals(2, nights.getAdapter().getCount());
		assertEquals(in + "  " + DateUtil.getWeek(in),
				((Map<?, ?>) nights.getAdapter().getItem(0)).get("date"));
	}

	/**
	 * Ten orders to a page, newest first; the footer loads the next ten, the last page ends it. A
	 * load-more that fails offline ends its spinner and gives its page back. A cancel reloads the
	 * first page, and the footer then brings the same next page again.
	 */
	@Test
	public void footerLoadsTheNextPageUntilTheLast() throws Exception {
		// Six online orders and one desk order; together with the orders already on the server,
		// the first page holds ten.
		for (int i = 0; i < 6; i++) {
			book(10511, 1051, "SHORT", "ONLINE", 60 + i, 1, 1);
		}
		long desk = book(10311, 1031, "SHORT", "DESK", 47, 1, 1);
		ListView list = orderTab();
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		assertEquals(10, adapter.getWrappedAdapter().getCount());
		// The footer is the wrapper's last view; its first child is the load-more bar, visible
		// while more pages may follow.
		ViewGroup footer = (ViewGroup) adapter.getView(adapter.getCount() - 1, null, list);
		assertEquals(View.VISIBLE, footer.getChildAt(0).getVisibility());
		// The active network is saved and removed, so the next footer tap fails offline.
		NetworkInfo online = network().getActiveNetworkInfo();
		shadowOf(network()).setActiveNetworkInfo(null);
		footer.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the failed tap the bar reads 查看更多 again rather than staying in loading.
		assertEquals("查看更多", ((TextView) ((ViewGroup) footer.getChildAt(0)).getChildAt(1)).getText().toString());
		shadowOf(network()).setActiveNetworkInfo(online);
		footer.performClick();
		waitFor(() -> adapter.getWrappedAdapter().getCount() > 10);
		List<Long> ids = ids(list);
		// Each id must be lower than the one above it, since the list runs newest first.
		long last = Long.MAX_VALUE;
		for (long id : ids) {
			assertTrue(id < last);
			last = id;
		}
		// Fewer than twenty rows means the second page was the last: its oldest order is 20001 and
		// the bar is gone.
		if (ids.size() < 20) {
			assertEquals(20001, last);
			assertEquals(View.GONE, footer.getChildAt(0).getVisibility());
		}

		// Cancelling the desk order reloads the list from page one, ten rows.
		OrderDetailActivity detail = openOrder(list, desk);
		detail.findViewById(R.id.btn_pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
		waitFor(() -> ids(list).size() == 10);
		footer.performClick();
		waitFor(() -> ids(list).size() > 10);
		// The footer must then bring back exactly the two-page list recorded earlier, so paging
		// restarts at page two after the reload.
		assertEquals(ids, ids(list));
	}

	/** The device's network, which a test takes away and gives back. */
	private static ConnectivityManager network() {
		return (ConnectivityManager) BusinessTripApplication.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static List<Long> ids(ListView list) {
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<Long> ids = new ArrayList<>();
		for (int i = 0; i < rows.getCount(); i++) {
			// getView with a null convert view builds each row afresh, so rows scrolled off screen
			// are read too.
			ids.add(Long.parseLong(text(rows.getView(i, null, list), R.id.text_orderid)));
		}
		return ids;
	}

	/** Orders shown, the user opens the viewings and, offline meanwhile, goes back to orders. */
	@Test
	public void tabLeftBeforeItsListCameKeepsItsRowsOut() throws Exception {
		// A viewing plan for house 1011 gives the viewings tab something to load.
		plan(1011, "2027-01-06 10:00:00", "赵敏");
		ListView list = orderTab();
		main.findViewById(R.id.fr_houseorder).performClick();
		// Waits up to ten seconds until OkHttp has no running calls, so no request is in flight
		// when the network goes away.
		long end = System.currentTimeMillis() + 10000;
		while (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		shadowOf(network()).setActiveNetworkInfo(null);
		main.findViewById(R.id.fr_order).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Back on orders while offline, the list still wraps an OrderListAdapter, not the viewings
		// adapter.
		assertTrue(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof OrderListAdapter);
	}
}
