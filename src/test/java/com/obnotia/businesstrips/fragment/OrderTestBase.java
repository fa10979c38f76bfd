package com.obnotia.businesstrips.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.activity.OrderDetailActivity;
import com.obnotia.businesstrips.model.CheckPersons;
import com.obnotia.businesstrips.model.WriteOrderRequestInfo;
import com.obnotia.businesstrips.service.WriteHousePlanService;
import com.obnotia.businesstrips.service.WriteOrderService;
import com.obnotia.mmh.util.DateUtil;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base of the order tests: logs in, makes orders and viewing plans through the app's own services
 * (order/add as WritOrderActivity sends it, houseplan/add as BookingroomActivity sends it) and
 * opens the orders tab of the main screen.
 */
public abstract class OrderTestBase extends ServerTestBase {
	protected MianActivity main;

	@Before
	public void logIn() throws Exception {
		main = open(login(ACCOUNT, PASSWORD));
	}

	/** Books rooms of a product for nights from days after today; returns the order id. */
	protected static long book(long productId, long houseId, String lease, String mode, int days, int nights, int rooms) {
		String in = DateUtil.getAfterday(days, "yyyy-MM-dd");
		WriteOrderRequestInfo info = new WriteOrderRequestInfo();
		info.setCheckInTime(DateUtil.dateToNumber(in));
		info.setCheckOutTime(DateUtil.dateToNumber(DateUtil.getAfterday(in, nights, "yyyy-MM-dd")));
		List<CheckPersons> persons = new ArrayList<>();
		for (int i = 0; i < rooms; i++) {
			CheckPersons person = new CheckPersons();
			person.setName("住客" + i);
			persons.add(person);
		}
		info.setCheckPersons(persons);
		info.setHouseId(houseId);
		info.setRommNum(rooms);
		info.setModePayment(mode);
		info.setOrderType(lease);
		info.setOrderAnName("王芳");
		info.setOrderAnMobile("13800138000");
		info.setOrderSource("ANDROID");
		info.setProductInfoId(productId);
		AtomicReference<Object> id = new AtomicReference<>();
		WriteOrderService.WriteOrder(info, (status, obj) -> id.set(obj));
		waitFor(() -> id.get() != null);
		return (Long) id.get();
	}

	/** Books a viewing of a house; returns the plan id. */
	protected static long plan(long houseId, String homeTime, String name) {
		AtomicReference<Object> id = new AtomicReference<>();
		WriteHousePlanService.WriteHousePlan("看朝南的", homeTime, 20270101L, 20270401L, houseId, "OFFLINE", null,
				"13800138000", "ANDROID", name, (status, obj) -> id.set(obj));
		waitFor(() -> id.get() != null);
		return (Long) id.get();
	}

	/** Opens the orders tab and waits for its first page. */
	protected ListView orderTab() {
		main.findViewById(R.id.bottom_ll_order).performClick();
		waitFor(() -> main.findViewById(R.id.order_list) != null);
		ListView list = main.findViewById(R.id.order_list);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 2);
		return list;
	}

	/** Taps the order's row and waits for its detail screen, with the order and the credit. */
	protected OrderDetailActivity openOrder(ListView list, long id) throws ClassNotFoundException {
		row(list, R.id.text_orderid, id).findViewById(R.id.rl_tojiesuan).performClick();
		OrderDetailActivity detail = next(main);
		waitFor(() -> detail.findViewById(R.id.btn_pay).getVisibility() == View.VISIBLE
				&& ReflectionHelpers.getField(detail, "baseinfo") != null);
		return detail;
	}

	/** The shown row whose id view (text_orderid or text_houseplanid) reads id, or null. */
	protected static View row(ListView list, int idView, long id) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = list.getChildAt(i).findViewById(idView);
			if (text != null && text.getText().toString().equals(String.valueOf(id))) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text of the dialog shown last, when it is a KnowDialog; else null. */
	protected static String knowDialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView text = dialog == null ? null : dialog.findViewById(R.id.text);
		return text == null ? null : text.getText().toString();
	}

	protected static View popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup != null && popup.isShowing() ? popup.getContentView() : null;
	}

	/** Opens the screen the activity started last. */
	protected static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		return open(shadowOf(from).getNextStartedActivity());
	}
}
