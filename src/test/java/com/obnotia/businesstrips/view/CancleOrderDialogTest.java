/*
 * Cancels desk-paid orders from the detail screen's cancel dialog and checks the stored reason
 * with a raw signed order/getOrderDetail request, read by reason(). One test picks the last
 * option, types its text and sees the row change. The other opens the same order twice and cancels
 * it from both screens, so the second cancel meets an order that is already cancelled.
 */
package com.obnotia.businesstrips.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.activity.OrderDetailActivity;
import com.obnotia.businesstrips.fragment.OrderTestBase;
import com.obnotia.businesstrips.network.NetRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** Cancel an order that is being handled. */
public class CancleOrderDialogTest extends OrderTestBase {
	@Test
	public void cancelledOrderClosesItsDetailAndIsListedCancelled() throws Exception {
		// Desk payment puts the order at 处理中 straight away, and the detail then offers 取消订单.
		long id = book(10311, 1031, "SHORT", "DESK", 45, 1, 1);
		ListView list = orderTab();
		assertEquals("处理中", text(row(list, R.id.text_orderid, id), R.id.text_ordersatus));
		OrderDetailActivity detail = openOrder(list, id);
		assertEquals("处理中", text(detail, R.id.righttext));
		assertEquals("取消订单", text(detail, R.id.btn_pay));

		detail.findViewById(R.id.btn_pay).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText other = dialog.findViewById(R.id.edit);
		// The free-text field stays hidden until option ll6 is picked.
		assertEquals(View.GONE, other.getVisibility());
		dialog.findViewById(R.id.ll6).performClick();
		assertEquals(View.VISIBLE, other.getVisibility());
		other.setText("会议改期");
		dialog.findViewById(R.id.btn_save).performClick();
		waitFor(detail::isFinishing);
		// The row is looked up afresh on each poll, because the list rebuilds its rows when it
		// reloads.
		waitFor(() -> row(list, R.id.text_orderid, id) != null
				&& text(row(list, R.id.text_orderid, id), R.id.text_ordersatus).equals("取消订单"));
		// The server stores the option's label followed by the typed text.
		assertEquals("其他原因会议改期", reason(id));
	}

	/** A cancel the server refuses (the order is cancelled already) says so and keeps the detail. */
	@Test
	public void refusedCancelShowsFailure() throws Exception {
		long id = book(10311, 1031, "SHORT", "DESK", 46, 1, 1);
		ListView list = orderTab();
		// Two detail screens for the same order, both showing the cancel button.
		OrderDetailActivity first = openOrder(list, id);
		OrderDetailActivity second = openOrder(list, id);
		first.findViewById(R.id.btn_pay).performClick();
		// Confirming with no option picked stores 出行时间改变 as the reason.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
		waitFor(first::isFinishing);
		assertEquals("出行时间改变", reason(id));

		second.findViewById(R.id.btn_pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
		waitFor(() -> "取消订单失败".equals(knowDialogText()));
		// The refused screen stays open.
		assertFalse(second.isFinishing());
	}

	/** The reason the server stored, from the raw order/getOrderDetail answer. */
	static String reason(long id) {
		AtomicReference<String> json = new AtomicReference<>();
		// The request body is built by hand as JSON holding the numeric id.
		NetRequest.postWithSign("order/getOrderDetail", "{\"orderId\":" + id + "}", (code, msg) -> json.set(msg));
		waitFor(() -> json.get() != null);
		return JSON.parseObject(json.get()).getString("cancelReason");
	}
}
