/*
 * Books a viewing with plan(), finds its row on the orders tab by the id returned, then checks the
 * fields shown in that row and on the detail screen opened from it. Confirming the call dialog on
 * that screen must start a call intent to the number the dialog shows.
 */
package com.obnotia.businesstrips.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.fragment.OrderTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My viewing appointments, listed on the orders tab, and one opened with its call link. */
public class HousePlanDetailActivityTest extends OrderTestBase {
	@Test
	public void bookedViewingIsListedAndOpensItsDetail() throws Exception {
		// plan() returns the booked viewing's id; both the list row and the detail screen are
		// matched against it.
		long id = plan(1011, "2027-01-05 15:30:00", "赵敏");
		ListView list = orderTab();
		main.findViewById(R.id.fr_houseorder).performClick();
		// The orders list fills after a server answer, so the row is waited for before it is read.
		waitFor(() -> row(list, R.id.text_houseplanid, id) != null);
		View row = row(list, R.id.text_houseplanid, id);
		assertEquals("陆家嘴滨江服务公寓-一室一厅江景房", text(row, R.id.text_houseordername));
		assertEquals("2027-01-05 15:30:00", text(row, R.id.text_houseordertime));
		assertEquals("处理中", text(row, R.id.text_houseorderstatus));

		row.findViewById(R.id.rl_tojiesuan).performClick();
		HousePlanDetailActivity detail = next(main);
		// The detail's fields fill later; an empty houseId means the answer has not arrived yet.
		waitFor(() -> !text(detail, R.id.houseId).isEmpty());
		assertEquals(String.valueOf(id), text(detail, R.id.houseId));
		assertEquals("处理中", text(detail, R.id.righttext));
		assertEquals("陆家嘴滨江服务公寓-一室一厅江景房", text(detail, R.id.text_housename));
		assertEquals("2027-01-05 15:30:00", text(detail, R.id.text_looktime));
		assertEquals("赵敏", text(detail, R.id.text_lookname));
		assertEquals("13800138000", text(detail, R.id.text_lookphone));
		assertEquals("看朝南的", text(detail, R.id.text_remark));
		assertEquals("李经理", text(detail, R.id.text_contactname));
		assertEquals("13916880101", text(detail, R.id.text_contactphone));

		detail.findViewById(R.id.text_callphone).performClick();
		// The call dialog shows the number it will dial in its context view.
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("400-000-0000", text(call.getWindow().getDecorView(), R.id.context));
		// Confirming with btn_save starts ACTION_CALL with a tel: URI for that same number.
		call.findViewById(R.id.btn_save).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
	}
}
