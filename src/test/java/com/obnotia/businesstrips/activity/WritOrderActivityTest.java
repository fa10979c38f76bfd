package com.obnotia.businesstrips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.model.OrderListInfo;
import com.obnotia.businesstrips.service.OrderListService;
import com.obnotia.mmh.util.DateUtil;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J13: book rooms from a product row of the premises detail, with the per-night price detail. */
public class WritOrderActivityTest extends ServerTestBase {
	/**
	 * Logs in, opens the premises for the nights from fromDay to toDay days after today, expands its
	 * first house (the list shows its products at first) and taps the given button of its first
	 * product row; returns the screen started.
	 */
	static Intent tapProduct(int preId, int fromDay, int toDay, int button) {
		login(ACCOUNT, PASSWORD);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
		intent.putExtra("preId", preId);
		intent.putExtra("startTime", DateUtil.getAfterday(fromDay, "yyyy-MM-dd"));
		intent.putExtra("endTime", DateUtil.getAfterday(toDay, "yyyy-MM-dd"));
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		ListView houses = detail.findViewById(R.id.house_list);
		waitFor(() -> houses.getChildCount() > 0);
		ListView products = houses.getChildAt(0).findViewById(R.id.prolist);
		System.out.println("DBG " + houses.getChildCount() + " " + products.getAdapter().getCount() + " " + products.getVisibility() + " " + products.getChildCount() + " " + products.getHeight()+ " " + houses.getHeight() + " " + houses.getChildAt(0).getHeight() + " " + products.isLayoutRequested());
		products.getChildAt(0).findViewById(button).performClick();
		return shadowOf(detail).getNextStartedActivity();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(android.app.Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The message of the latest KnowDialog. */
	static String notice() {
		return text(ShadowDialog.getLatestDialog().findViewById(R.id.text).getRootView(), R.id.text);
	}

	/** Opens the order form of premises 103 (RETURN_ON, sale price) for nights 60 and 61. */
	static WritOrderActivity openOrder() throws Exception {
		WritOrderActivity order = open(tapProduct(103, 60, 62, R.id.rl_yuding));
		waitFor(() -> text(order, R.id.editname).length() > 0);
		return order;
	}

	static void pickRooms(WritOrderActivity order, int rooms) {
		order.findViewById(R.id.rl_choosehousenum).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView<?>) popup.findViewById(R.id.wheelview)).setSelection(rooms);
		popup.findViewById(R.id.choose_config).performClick();
	}

	@Test
	public void bookTwoRoomsWithRequirementsAndInvoice() throws Exception {
		WritOrderActivity order = openOrder();
		assertEquals("13800138000", text(order, R.id.editphone));
		pickRooms(order, 2);
		assertEquals("2套", text(order, R.id.text_housenum));
		assertEquals(View.VISIBLE, order.findViewById(R.id.ll_ruzhu2).getVisibility());
		assertEquals(View.GONE, order.findViewById(R.id.ll_ruzhu3).getVisibility());
		// 103 charges 368 a night from Monday to Thursday, more at the weekend: two rooms double it.
		int total = Integer.parseInt(text(order, R.id.text_pay));
		assertEquals(total, Integer.parseInt(text(order, R.id.text_money)));
		assertEquals(0, total % 2);

		order.findViewById(R.id.img_xuqiu).performClick();
		assertEquals(View.VISIBLE, order.findViewById(R.id.ll_xuqiu).getVisibility());
		((EditText) order.findViewById(R.id.editremark)).setText("高楼层");
		order.findViewById(R.id.img_fapiao).performClick();
		assertEquals(View.VISIBLE, order.findViewById(R.id.ll_state1).getVisibility());
		((EditText) order.findViewById(R.id.editfapaiotaitou)).setText("上海欧博诺");
		order.findViewById(R.id.img_fapiao).performClick();
		assertEquals(View.GONE, order.findViewById(R.id.ll_state1).getVisibility());

		order.findViewById(R.id.img_zhankai).performClick();
		PopupWindow detail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("2套*2天", text(detail.getContentView(), R.id.text_orderday));
		detail.getContentView().findViewById(R.id.ll_pricedetail).performClick();
		PriceDetailActivity prices = open(shadowOf(order).getNextStartedActivity());
		ListView nights = prices.findViewById(R.id.pricedetail_list);
		assertEquals(2, nights.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(nights.getChildAt(0), R.id.text_pricedate)
				.startsWith(DateUtil.getAfterday(60, "yyyy-MM-dd")));
		detail.getContentView().findViewById(R.id.img_dimispopu).performClick();

		((EditText) order.findViewById(R.id.edit_ruzhuren1)).setText("张三");
		((EditText) order.findViewById(R.id.edit_ruzhuren2)).setText("李四");
		order.findViewById(R.id.btn_pay).performClick();
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).getRootView();
		assertEquals("是否确认提交该订单？", text(dialog, R.id.context));
		dialog.findViewById(R.id.btn_save).performClick();
		waitFor(order::isFinishing);
		assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());

		Object[] listed = new Object[1];
		OrderListService.getOrderList(0, 10, (status, obj) -> listed[0] = obj);
		waitFor(() -> listed[0] != null);
		OrderListInfo newest = ((List<OrderListInfo>) listed[0]).get(0);
		assertEquals(Integer.valueOf(2), newest.getRommNum());
		assertEquals(total, newest.getTotal().intValue());
		assertEquals(DateUtil.DataToMillData(DateUtil.getAfterday(60, "yyyy-MM-dd")).intValue(),
				newest.getCheckInTime().intValue());
	}
}
