/*
 * Checks the settlement statement list reached from the user tab: each row's status, rebate and
 * confirm button, the confirm dialog, opening a row's order, and paging. openList logs in, opens
 * the list and stores its ListView in the list field, which row then searches. rows and ids read
 * the screen's statement list by reflection, so they see loaded data whether or not a row is laid
 * out. The last test adds statements to the server's data and removes them again in a finally
 * block.
 */
package com.obnotia.businesstrips.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.SettlementListInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Settlement statements, confirming an amount, and a statement's order. */
@Config(qualifiers = "h1500dp")
public class SettlementActivityTest extends ServerTestBase {
	private ListView list;

	private SettlementActivity openList() throws Exception {
		MianActivity main = open(login(ACCOUNT, PASSWORD));
		main.findViewById(R.id.bottom_ll_user).performClick();
		// Idles the main looper so the user tab is shown before its settlement entry is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.rl_jiesuandan).performClick();
		SettlementActivity screen = open(shadowOf(main).getNextStartedActivity());
		list = (ListView) screen.findViewById(R.id.jiesuandan_list);
		// The list is not treated as loaded while it has only a single child.
		waitFor(() -> list.getChildCount() > 1);
		return screen;
	}

	/** The shown row of an order id. */
	private View row(String orderId) {
		// Only laid-out children are searched, so an order that is not on screen gives null; the
		// h1500dp qualifier on the class makes the screen tall enough for more rows.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView id = list.getChildAt(i).findViewById(R.id.jiesuandanid);
			if (id != null && id.getText().toString().equals(orderId)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** The statements the screen lists. */
	private static List<SettlementListInfo> rows(SettlementActivity screen) {
		// Reads the screen's private crelist field by name, so renaming that field breaks these
		// helpers at run time.
		return ReflectionHelpers.getField(screen, "crelist");
	}

	private static List<Long> ids(SettlementActivity screen) {
		List<Long> ids = new ArrayList<>();
		for (SettlementListInfo row : rows(screen)) {
			ids.add(row.getEnterpriseBalanceId());
		}
		return ids;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void confirmedAmountShowsConfirmedAndRowOpensItsOrder() throws Exception {
		SettlementActivity screen = openList();
		// 20004: the rebate order whose amount awaits confirmation (the newest statement)
		View row = row("20004");
		assertEquals("结算金额待确认", text(row, R.id.text_status));
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_suremoney).getVisibility());
		row.findViewById(R.id.btn_suremoney).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("请确认结算金额", text(dialog.getWindow().getDecorView(), R.id.context));
		assertEquals(text(row, R.id.text_money), text(dialog.getWindow().getDecorView(), R.id.text_allmonry));
		assertEquals(text(row, R.id.text_fanyong), text(dialog.getWindow().getDecorView(), R.id.text_fanyongmonry));
		assertEquals("返佣5%", text(dialog.getWindow().getDecorView(), R.id.text_fanyongbi));
		dialog.findViewById(R.id.btn_save).performClick();
		// The row is looked up again on each check because the list redraws after the confirm, and
		// the earlier view may now show another order.
		waitFor(() -> text(row("20004"), R.id.text_status).equals("结算金额已确认"));
		assertEquals(View.GONE, row("20004").findViewById(R.id.btn_suremoney).getVisibility());

		row("20004").performClick();
		OrderDetailActivity detail = open(shadowOf(screen).getNextStartedActivity());
		waitFor(() -> ((TextView) detail.findViewById(R.id.text_money)).length() > 0);
		// The detail shows the amount without the ¥ sign that the list adds, so the sign is
		// prepended before comparing.
		assertEquals(text(row("20004"), R.id.text_money), "¥" + text(detail.getWindow().getDecorView(), R.id.text_money));
	}

	@Test
	public void rowsShowEachStatusAndTheRebateOnlyForRebateOrders() throws Exception {
		openList();
		// 20003: a base-price order, no rebate row; 20002 confirmed and 20001 settled: no confirm button
		View base = row("20003"), confirmed = row("20002"), settled = row("20001");
		assertEquals(View.GONE, base.findViewById(R.id.rl_fanyong).getVisibility());
		assertEquals(View.VISIBLE, base.findViewById(R.id.btn_suremoney).getVisibility());
		assertEquals("结算金额已确认", text(confirmed, R.id.text_status));
		assertEquals("已结算", text(settled, R.id.text_status));
		for (View row : new View[] {confirmed, settled}) {
			assertEquals(View.GONE, row.findViewById(R.id.btn_suremoney).getVisibility());
			assertEquals(View.GONE, row.findViewById(R.id.text1).getVisibility());
			assertEquals(View.VISIBLE, row.findViewById(R.id.rl_fanyong).getVisibility());
		}
		assertEquals("¥73.6", text(confirmed, R.id.text_fanyong));
	}

	/**
	 * With twelve statements: a load-more that fails offline ends its spinner and the next one
	 * brings the second page; confirming an amount then reloads the first page alone.
	 */
	@Test
	public void failedLoadMoreAndConfirmKeepThePagesInOrder() throws Exception {
		// The server's settlement list is shared, so the eight statements added here are removed
		// in finally even when an assertion fails.
		List<JSONObject> settlements = ReflectionHelpers.getField(server, "settlements");
		List<JSONObject> added = new ArrayList<>();
		// Adds ids 40101 to 40108, all on order 20003 with status 1. This makes twelve statements:
		// a first page of ten and a second page of two.
		for (int i = 1; i <= 8; i++) {
			JSONObject balance = new JSONObject(true);
			balance.put("enterpriseBalanceId", 40100L + i);
			balance.put("orderId", 20003);
			balance.put("status", 1);
			balance.put("createTime", "2026-11-25 09:00:00");
			added.add(balance);
		}
		settlements.addAll(added);
		try {
			SettlementActivity screen = openList();
			List<Long> first = ids(screen);
			assertEquals(10, first.size());
			HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
			// The footer is the adapter's last item; the second child of its first child holds the
			// load-more text.
			ViewGroup footer = (ViewGroup) adapter.getView(adapter.getCount() - 1, null, list);
			TextView hint = (TextView) ((ViewGroup) footer.getChildAt(0)).getChildAt(1);
			ConnectivityManager connectivity = (ConnectivityManager) BusinessTripApplication.getApplication()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo online = connectivity.getActiveNetworkInfo();
			ShadowConnectivityManager network = shadowOf(connectivity);
			// With no active network the load-more fails, and the check below is that the hint is
			// back to its idle text.
			network.setActiveNetworkInfo(null);
			footer.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("查看更多", hint.getText().toString());
			network.setActiveNetworkInfo(online);
			footer.performClick();
			waitFor(() -> ids(screen).size() > 10);
			// The two statements past the first ten are 40002 and 40001, in that order.
			assertEquals(Arrays.asList(40002L, 40001L), ids(screen).subList(10, ids(screen).size()));

			// Child 1 is the first statement's row; the status check on rows(screen).get(0) below
			// expects that statement to be confirmed.
			list.getChildAt(1).findViewById(R.id.btn_suremoney).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
			waitFor(() -> rows(screen).get(0).getStatus() == 2);
			// Confirming reloads only the first page: the ids equal the ten first loaded, and the
			// two from the second page are gone.
			assertEquals(first, ids(screen));
		} finally {
			settlements.removeAll(added);
		}
	}
}
