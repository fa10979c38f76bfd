/*
 * Drives the viewing form reached from the viewing button of premises 107's first product for a
 * stay from 40 to 75 days ahead. One test fills date, time and remark, confirms, and checks the
 * newest viewing order the server then lists. The other checks that the form refuses a past date,
 * an empty name and a bad number. Each picker result needs the main looper idled before the form
 * shows it.
 */
package com.obnotia.businesstrips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.HousePlanList;
import com.obnotia.businesstrips.service.HousePlanListService;
import com.obnotia.mmh.util.DateUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Book a viewing from a product row of a stay of 30 nights or more. */
public class BookingroomActivityTest extends BookingTestBase {
	/** Opens the viewing form of premises 107 for a stay of 35 nights. */
	static BookingroomActivity openViewing() throws Exception {
		// Days 40 to 75 make 35 nights, inside the 30-night-or-more case that offers this button.
		BookingroomActivity viewing = open(tapProduct(107, 40, 75, R.id.btn_yuyuekanfang));
		// The name field is filled from the server's answer, so waiting for it means the form has
		// loaded before any click.
		waitFor(() -> text(viewing, R.id.editname).length() > 0);
		return viewing;
	}

	/** Picks the date days after today in the date picker and confirms it. */
	static DatePickerDialog pickDate(BookingroomActivity viewing, int days) {
		viewing.findViewById(R.id.ll_Time).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		String date = DateUtil.getAfterday(days, "yyyy-MM-dd");
		// DatePickerDialog counts months from 0, so the "M" part is lowered by one; a date in
		// March gives 2.
		picker.updateDate(Integer.parseInt(DateUtil.getyearmonthday(date, "yyyy")),
				Integer.parseInt(DateUtil.getyearmonthday(date, "M")) - 1,
				Integer.parseInt(DateUtil.getyearmonthday(date, "d")));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the confirm click, which puts the picked date on the
		// form.
		shadowOf(Looper.getMainLooper()).idle();
		return picker;
	}

	@Test
	public void bookViewingAtPickedDateAndTime() throws Exception {
		BookingroomActivity viewing = openViewing();
		assertEquals("虹桥枢纽商务公寓-商务套房", text(viewing, R.id.textname));
		assertEquals("13800138000", text(viewing, R.id.editphone));
		pickDate(viewing, 3);
		String date = DateUtil.getAfterday(3, "yyyy-MM-dd");
		assertEquals(date, text(viewing, R.id.text_KanFnagTime));
		viewing.findViewById(R.id.ll_Time2).performClick();
		TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The form shows 9:05 as "9:05", while the order later reads "09:05:00" from the server.
		clock.updateTime(9, 5);
		clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("9:05", text(viewing, R.id.kanfangTime1));
		((EditText) viewing.findViewById(R.id.editremark)).setText("下午看房");

		viewing.findViewById(R.id.btn_yuyuekang).performClick();
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).getRootView();
		assertEquals("是否确认提交？", text(dialog, R.id.context));
		dialog.findViewById(R.id.btn_save).performClick();
		// The form closes only after the server has answered the submit.
		waitFor(viewing::isFinishing);

		Object[] listed = new Object[1];
		// Asks for the first page, offset 0 and 10 rows, of viewing orders and expects the one
		// just made to be first.
		HousePlanListService.getLookHouseOrderList(0, 10, (status, obj) -> listed[0] = obj);
		waitFor(() -> listed[0] != null);
		HousePlanList newest = ((List<HousePlanList>) listed[0]).get(0);
		assertEquals("商务套房", newest.getHouseIntro());
		assertEquals(date + " 09:05:00", newest.getHomeTime());
	}

	@Test
	public void pastDateEmptyNameAndBadPhoneAreRefused() throws Exception {
		BookingroomActivity viewing = openViewing();
		String today = DateUtil.getAfterday(0, "yyyy-MM-dd");
		// A date before today is refused with a toast, the shown date stays today's and a new
		// picker opens, which is checked to be a different dialog and then dismissed.
		DatePickerDialog first = pickDate(viewing, -1);
		assertEquals("看房日期不能在今天之前", ShadowToast.getTextOfLatestToast());
		assertEquals(today, text(viewing, R.id.text_KanFnagTime));
		Dialog reopened = ShadowDialog.getLatestDialog();
		assertNotSame(first, reopened);
		reopened.dismiss();
		// Today, the date shown at first, may be picked again.
		pickDate(viewing, 1);
		// Picking tomorrow and then today shows today is still accepted after another date was
		// set.
		pickDate(viewing, 0);
		assertEquals(today, text(viewing, R.id.text_KanFnagTime));

		((EditText) viewing.findViewById(R.id.editname)).setText("");
		viewing.findViewById(R.id.btn_yuyuekang).performClick();
		assertEquals("姓名不能为空", notice());
		((EditText) viewing.findViewById(R.id.editname)).setText("王芳");
		((EditText) viewing.findViewById(R.id.editphone)).setText("2380013800");
		viewing.findViewById(R.id.btn_yuyuekang).performClick();
		assertEquals("手机号码格式不正确", notice());
		assertFalse(viewing.isFinishing());
	}
}
