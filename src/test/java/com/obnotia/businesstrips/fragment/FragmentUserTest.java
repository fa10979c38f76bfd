/*
 * Checks the user tab: the company name, the order total and the earnings against the service's
 * own figures, and where its buttons lead. userTab() clicks the bottom tab and returns the
 * fragment container. orders() taps a button in that container, waits for the order list it
 * switches to, and returns that list's wrapped adapter after checking that the order tab icon is
 * selected.
 */
package com.obnotia.businesstrips.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.activity.SettingActivity;
import com.obnotia.businesstrips.activity.SettlementActivity;
import com.obnotia.businesstrips.adapter.HousePlanListAdapter;
import com.obnotia.businesstrips.adapter.OrderListAdapter;
import com.obnotia.businesstrips.model.FormResultInfo;
import com.obnotia.businesstrips.service.FormService;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/** Account overview and its buttons. */
public class FragmentUserTest extends ServerTestBase {
	private MianActivity main;

	private View userTab() {
		main.findViewById(R.id.bottom_ll_user).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main.findViewById(R.id.fragment);
	}

	/** Opens one of the order buttons and waits for the list it shows. */
	private Object orders(int button) {
		// Each call clicks the user tab again first, so it works even after a previous call has
		// left the order tab shown.
		userTab().findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = main.findViewById(R.id.order_list);
		waitFor(() -> list.getAdapter() != null);
		assertTrue(main.findViewById(R.id.bottom_image_order).isSelected());
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void showsEnterpriseTotalsAndOpensOrdersSettlementsAndSettings() throws Exception {
		main = open(login(ACCOUNT, PASSWORD));
		View tab = userTab();
		TextView all = tab.findViewById(R.id.text_allmoney), earned = tab.findViewById(R.id.text_shouyi);
		// The earnings view fills in after a server reply, so the comparisons wait for it to have
		// text.
		waitFor(() -> earned.length() > 0);
		AtomicReference<FormResultInfo> stat = new AtomicReference<>();
		// With null bounds the service returns the same unranged figures the tab displays.
		FormService.getFormInfo(null, null, (status, obj) -> stat.set((FormResultInfo) obj));
		waitFor(() -> stat.get() != null);
		FormResultInfo s = stat.get();
		assertEquals("上海欧博诺商务服务有限公司", ((TextView) tab.findViewById(R.id.companyname)).getText().toString());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_shouyi).getVisibility());
		assertEquals("" + (s.getCancel().getMoney() + s.getProcessing().getMoney() + s.getCompleted().getMoney()),
				all.getText().toString());
		// the rebates of the four settlements, as whole yuan: 358 or 359 (each group is rounded)
		assertEquals("" + (s.getHadBalance().getMoney() + s.getConfirmedBalance().getMoney()
				+ s.getUnconfirmedBalance().getMoney()), earned.getText().toString());
		// With a delta of 1 the double comparison accepts 357, 358 and 359.
		assertEquals(358, Integer.parseInt(earned.getText().toString()), 1);
		assertTrue(all.getText().toString().matches("\\d+"));

		tab.findViewById(R.id.img_settings).performClick();
		// Settings and settlements are checked only by the class of the next started intent;
		// neither screen is opened.
		assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tab.findViewById(R.id.rl_jiesuandan).performClick();
		assertEquals(SettlementActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The two buttons lead to the order tab with different adapters: orders, then viewing
		// plans.
		assertTrue(orders(R.id.rl_order) instanceof OrderListAdapter);
		assertTrue(orders(R.id.rl_houseorder) instanceof HousePlanListAdapter);
	}
}
