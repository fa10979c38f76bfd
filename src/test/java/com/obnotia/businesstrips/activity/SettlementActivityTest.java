package com.obnotia.businesstrips.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J21: settlement statements, confirming an amount, and a statement's order. */
@Config(qualifiers = "h1500dp")
public class SettlementActivityTest extends ServerTestBase {
	private ListView list;

	private SettlementActivity openList() throws Exception {
		MianActivity main = open(login(ACCOUNT, PASSWORD));
		main.findViewById(R.id.bottom_ll_user).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.rl_jiesuandan).performClick();
		SettlementActivity screen = open(shadowOf(main).getNextStartedActivity());
		list = (ListView) screen.findViewById(R.id.jiesuandan_list);
		waitFor(() -> row("20001") != null);
		return screen;
	}

	/** The shown row of an order id. */
	private View row(String orderId) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView id = list.getChildAt(i).findViewById(R.id.jiesuandanid);
			if (id != null && id.getText().toString().equals(orderId)) {
				return list.getChildAt(i);
			}
		}
		return null;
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
		waitFor(() -> text(row("20004"), R.id.text_status).equals("结算金额已确认"));
		assertEquals(View.GONE, row("20004").findViewById(R.id.btn_suremoney).getVisibility());

		row("20004").performClick();
		OrderDetailActivity detail = open(shadowOf(screen).getNextStartedActivity());
		waitFor(() -> ((TextView) detail.findViewById(R.id.text_money)).length() > 0);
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
}
