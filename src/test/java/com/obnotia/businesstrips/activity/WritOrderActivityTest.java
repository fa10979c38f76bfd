/*
 * Books rooms through the order form opened from a premises' product row. It checks the totals,
 * the optional requirement and invoice sections, the per-night price detail, the checks run before
 * submitting, and the stored order. openOrder and pickRooms are shared helpers: openOrder waits
 * for the booker name to be filled before returning, and pickRooms sets the room count through the
 * wheel popup, which also shows or hides the extra guest fields.
 */
package com.obnotia.businesstrips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.OrderListInfo;
import com.obnotia.businesstrips.service.OrderListService;
import com.obnotia.mmh.util.DateUtil;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Book rooms from a product row of the premises detail, with the per-night price detail. */
public class WritOrderActivityTest extends BookingTestBase {
	/** Opens the order form of the premises' first product for the nights 60 and 61 days ahead. */
	static WritOrderActivity openOrder(int preId) throws Exception {
		// 60 and 62 are the check-in and check-out days ahead, so the stay is two nights.
		WritOrderActivity order = open(tapProduct(preId, 60, 62, R.id.rl_yuding));
		waitFor(() -> text(order, R.id.editname).length() > 0);
		return order;
	}

	static void pickRooms(WritOrderActivity order, int rooms) {
		order.findViewById(R.id.rl_choosehousenum).performClick();
		// The wheel sits in the application's latest popup window, and its confirm button applies
		// the selection to the form.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView<?>) popup.findViewById(R.id.wheelview)).setSelection(rooms);
		popup.findViewById(R.id.choose_config).performClick();
	}

	@Test
	public void bookTwoRoomsWithRequirementsAndInvoice() throws Exception {
		WritOrderActivity order = openOrder(103);
		assertEquals("13800138000", text(order, R.id.editphone));
		// The price for one room, read before the count is changed.
		int one = Integer.parseInt(text(order, R.id.text_pay));
		pickRooms(order, 2);
		assertEquals("2套", text(order, R.id.text_housenum));
		assertEquals(View.VISIBLE, order.findViewById(R.id.ll_ruzhu2).getVisibility());
		assertEquals(View.GONE, order.findViewById(R.id.ll_ruzhu3).getVisibility());
		int total = Integer.parseInt(text(order, R.id.text_pay));
		// Two rooms double the price; a one-room figure of 400, for example, would show 800.
		assertEquals(2 * one, total);
		assertEquals(total, Integer.parseInt(text(order, R.id.text_money)));

		order.findViewById(R.id.img_xuqiu).performClick();
		assertEquals(View.VISIBLE, order.findViewById(R.id.ll_xuqiu).getVisibility());
		((EditText) order.findViewById(R.id.editremark)).setText("高楼层");
		order.findViewById(R.id.img_fapiao).performClick();
		assertEquals(View.VISIBLE, order.findViewById(R.id.ll_state1).getVisibility());
		// A second tap on the invoice toggle hides the section again.
		order.findViewById(R.id.img_fapiao).performClick();
		assertEquals(View.GONE, order.findViewById(R.id.ll_state1).getVisibility());

		order.findViewById(R.id.img_zhankai).performClick();
		PopupWindow detail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Two rooms times two nights; the price detail lists one line per night, so it has two
		// rows.
		assertEquals("2套*2天", text(detail.getContentView(), R.id.text_orderday));
		detail.getContentView().findViewById(R.id.ll_pricedetail).performClick();
		PriceDetailActivity prices = open(shadowOf(order).getNextStartedActivity());
		ListView nights = prices.findViewById(R.id.pricedetail_list);
		assertEquals(2, nights.getAdapter().getCount());
		// Idles the main looper so the list's rows are laid out before the first one is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(nights.getChildAt(0), R.id.text_pricedate)
				.startsWith(DateUtil.getAfterday(60, "yyyy-MM-dd")));
		detail.getContentView().findViewById(R.id.img_dimispopu).performClick();

		((EditText) order.findViewById(R.id.edit_ruzhuren1)).setText("张三");
		((EditText) order.findViewById(R.id.edit_ruzhuren2)).setText("李四");
		order.findViewById(R.id.btn_pay).performClick();
		// The dialog's root view is reached through its save button.
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).getRootView();
		assertEquals("是否确认提交该订单？", text(dialog, R.id.context));
		dialog.findViewById(R.id.btn_save).performClick();
		waitFor(order::isFinishing);
		assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());

		// A one-element array lets the callback lambda hand its result back to the test.
		Object[] listed = new Object[1];
		OrderListService.getOrderList(0, 10, (status, obj) -> listed[0] = obj);
		waitFor(() -> listed[0] != null);
		// Index 0 is taken as the order just submitted, so its room count and total must match the
		// form.
		OrderListInfo newest = ((List<OrderListInfo>) listed[0]).get(0);
		assertEquals(Integer.valueOf(2), newest.getRommNum());
		assertEquals(total, newest.getTotal().intValue());
	}

	@Test
	public void emptyGuestBookerOrPhoneBadPhoneAndTooManyRoomsAreRefused() throws Exception {
		WritOrderActivity order = openOrder(109);// two rooms a night
		// Two rooms are chosen but only the first guest is filled, so the submission stops at the
		// guest check.
		pickRooms(order, 2);
		((EditText) order.findViewById(R.id.edit_ruzhuren1)).setText("张三");
		order.findViewById(R.id.btn_pay).performClick();
		assertEquals("入住人不能为空", ShadowToast.getTextOfLatestToast());
		pickRooms(order, 1);// the hidden second guest is not asked for
		((EditText) order.findViewById(R.id.editname)).setText("");
		order.findViewById(R.id.btn_pay).performClick();
		// With the guest filled, clearing the booker name stops the next submission.
		assertEquals("下单人不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) order.findViewById(R.id.editname)).setText("王芳");
		((EditText) order.findViewById(R.id.editphone)).setText("");
		order.findViewById(R.id.btn_pay).performClick();
		assertEquals("下单人手机号不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) order.findViewById(R.id.editphone)).setText("12800138000");
		order.findViewById(R.id.btn_pay).performClick();
		// An eleven-digit number that the form rejects is reported through notice() rather than a
		// toast.
		assertEquals("手机号码格式不正确", notice());

		((EditText) order.findViewById(R.id.editphone)).setText("13800138000");
		// Three rooms pass every form check but exceed the two available, so the refusal comes
		// from the server after the confirm dialog.
		pickRooms(order, 3);
		((EditText) order.findViewById(R.id.edit_ruzhuren2)).setText("李四");
		((EditText) order.findViewById(R.id.edit_ruzhuren3)).setText("王五");
		order.findViewById(R.id.btn_pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
		// Earlier toasts are already counted, so the wait is for a new toast beyond this baseline.
		int shown = ShadowToast.shownToastCount();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		assertEquals("所选日期房间不足，请修改入住日期或房间数", ShadowToast.getTextOfLatestToast());
		assertFalse(order.isFinishing());
	}
}
