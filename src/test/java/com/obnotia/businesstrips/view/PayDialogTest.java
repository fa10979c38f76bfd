/*
 * Pays orders from their detail screen: choose() opens the payment popup and taps one option, and
 * status() reads the order's row status in the list. Credit payment is checked end to end, from
 * the dialog's figures to the lowered credit on the basic info screen. A stay costing more than
 * the credit hides the pay button, and Alipay and WeChat answer unpaid, leaving the order at 等待付款.
 */
package com.obnotia.businesstrips.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.activity.BasicInfoActivity;
import com.obnotia.businesstrips.activity.OrderDetailActivity;
import com.obnotia.businesstrips.fragment.OrderTestBase;
import com.obnotia.businesstrips.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Pay an order waiting for payment. */
public class PayDialogTest extends OrderTestBase {
	/** Opens the payment choices of the order and picks one. */
	static void choose(OrderDetailActivity detail, int option) {
		detail.findViewById(R.id.btn_pay).performClick();
		// The pay button opens a popup window, which popup() finds as the latest one showing.
		popup().findViewById(option).performClick();
	}

	static String status(ListView list, long id) {
		// Returns the status of the row for id; that row must be among the list's visible
		// children.
		return text(row(list, R.id.text_orderid, id), R.id.text_ordersatus);
	}

	@Test
	public void creditPaysTheOrderAndLowersTheCredit() throws Exception {
		long id = book(10211, 1021, "SHORT", "ONLINE", 50, 1, 1);
		ListView list = orderTab();
		String total = text(row(list, R.id.text_orderid, id), R.id.text_ordermoney);
		OrderDetailActivity detail = openOrder(list, id);
		choose(detail, R.id.rl_xinyongpay);
		Dialog pay = ShadowDialog.getLatestDialog();
		// The dialog's views are reached through its decor view; textall shows the total prefixed
		// with ¥.
		assertEquals("¥" + total, text(pay.getWindow().getDecorView(), R.id.textall));
		// Drops the leading character so the rest parses as a BigDecimal below.
		String credit = text(pay.getWindow().getDecorView(), R.id.texthave).substring(1);
		assertEquals(View.GONE, pay.findViewById(R.id.text_boolean).getVisibility());

		pay.findViewById(R.id.btn_save).performClick();
		waitFor(detail::isFinishing);
		// Paying closes the detail screen, and the row turns 预定成功 once the list reloads.
		waitFor(() -> "预定成功".equals(status(list, id)));

		main.findViewById(R.id.bottom_ll_user).performClick();
		waitFor(() -> main.findViewById(R.id.img_settings) != null);
		main.findViewById(R.id.img_settings).performClick();
		Activity settings = next(main);
		settings.findViewById(R.id.text_basicinfo).performClick();
		BasicInfoActivity info = next(settings);
		// The credit is read from the basic info screen, reached through the user tab and
		// settings, once it has filled in.
		waitFor(() -> !text(info, R.id.currentInvViewId).isEmpty());
		// BigDecimal keeps the arithmetic exact, and equals also compares scale: credit 5000.00
		// minus total 298.00 must read 4702.00, and 4702.0 would fail.
		assertEquals(new BigDecimal(credit).subtract(new BigDecimal(total)), new BigDecimal(text(info, R.id.currentInvViewId)));
	}

	/** When the credit is below the total, the dialog offers no payment, only "我知道了". */
	@Test
	public void shortCreditHidesPay() throws Exception {
		// 28 nights in 2 rooms, 100 days ahead, costs more than the available credit.
		long id = book(10411, 1041, "SHORT", "ONLINE", 100, 28, 2);
		ListView list = orderTab();
		OrderDetailActivity detail = openOrder(list, id);
		choose(detail, R.id.rl_xinyongpay);
		Dialog pay = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, pay.findViewById(R.id.btn_save).getVisibility());
		assertEquals(View.VISIBLE, pay.findViewById(R.id.text_boolean).getVisibility());
		assertEquals("我知道了", text(pay.getWindow().getDecorView(), R.id.btn_cancle));
		pay.findViewById(R.id.btn_cancle).performClick();
		assertFalse(pay.isShowing());
		assertFalse(detail.isFinishing());
		// Dismissing the dialog leaves the order unpaid.
		assertEquals("等待付款", status(list, id));
	}

	/** The Alipay and WeChat Pay stand-ins answer unpaid: the order stays waiting. */
	@Test
	public void walletPaymentsLeftUnpaidKeepTheOrderWaiting() throws Exception {
		long id = book(10211, 1021, "SHORT", "ONLINE", 51, 1, 1);
		ListView list = orderTab();
		OrderDetailActivity detail = openOrder(list, id);
		choose(detail, R.id.rl_alipay);
		// Alipay answers with a 支付已取消 toast and leaves the detail open.
		waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(detail.isFinishing());

		// Clears the toast record so the next check sees only the WeChat answer.
		ShadowToast.reset();
		choose(detail, R.id.rl_winxpay);
		// Opening WXPayEntryActivity shows the same toast and finishes that screen, while the
		// detail stays open.
		WXPayEntryActivity wx = next(detail);
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		assertTrue(wx.isFinishing());
		assertFalse(detail.isFinishing());
		assertEquals("等待付款", status(list, id));
	}
}
