package com.obnotia.businesstrips.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.activity.OrderDetailActivity;
import com.obnotia.mmh.util.DateUtil;

import org.junit.Test;

import java.util.Map;

/** J15: my orders, listed with their status, and one opened with its detail and price popup. */
public class FragmentOrderTest extends OrderTestBase {
	@Test
	public void bookedOrderIsListedAndOpensItsDetail() throws Exception {
		long id = book(10111, 1011, "SHORT", "ONLINE", 40, 2, 1);
		ListView list = orderTab();
		View row = row(list, R.id.text_orderid, id);
		assertNotNull(row);
		assertEquals("等待付款", text(row, R.id.text_ordersatus));
		String in = DateUtil.getAfterday(40, "yyyy-MM-dd");
		assertEquals(in + "  至  " + DateUtil.getAfterday(in, 2, "yyyy-MM-dd"), text(row, R.id.text_ordertime));
		String total = text(row, R.id.text_ordermoney);

		OrderDetailActivity detail = openOrder(list, id);
		assertEquals("等待付款", text(detail, R.id.righttext));
		assertEquals("立即支付", text(detail, R.id.btn_pay));
		assertEquals(total, text(detail, R.id.text_money));
		assertEquals("1套", text(detail, R.id.text_roomnum));
		assertEquals("住客0", text(detail, R.id.text_ruzhu1));

		detail.findViewById(R.id.img_zhankai).performClick();
		View popup = popup();
		assertEquals("1套*2天", text(popup, R.id.text_orderday));
		assertEquals("¥" + total, text(popup, R.id.text_allmoney));
		assertEquals("在线支付", text(popup, R.id.text_payment));
		assertEquals("入住前一天18:00前免费取消", text(popup, R.id.text_canclestyle));
		popup.findViewById(R.id.ll_pricedetail).performClick();
		ListView nights = ((Activity) next(detail)).findViewById(R.id.pricedetail_list);
		assertEquals(2, nights.getAdapter().getCount());
		assertEquals(in + "  " + DateUtil.getWeek(in),
				((Map<?, ?>) nights.getAdapter().getItem(0)).get("date"));
	}

	/** Ten orders to a page, newest first; the footer loads the next ten, the last page ends it. */
	@Test
	public void footerLoadsTheNextPageUntilTheLast() throws Exception {
		for (int i = 0; i < 6; i++) {
			book(10511, 1051, "SHORT", "ONLINE", 60 + i, 1, 1);
		}
		ListView list = orderTab();
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		assertEquals(10, adapter.getWrappedAdapter().getCount());
		ViewGroup footer = (ViewGroup) adapter.getView(adapter.getCount() - 1, null, list);
		assertEquals(View.VISIBLE, footer.getChildAt(0).getVisibility());
		footer.performClick();
		waitFor(() -> adapter.getWrappedAdapter().getCount() > 10);
		int rows = adapter.getWrappedAdapter().getCount();
		long last = Long.MAX_VALUE;
		for (int i = 0; i < rows; i++) {
			long id = Long.parseLong(text(adapter.getWrappedAdapter().getView(i, null, list), R.id.text_orderid));
			assertTrue(id < last);
			last = id;
		}
		if (rows < 20) {
			assertEquals(20001, last);
			assertEquals(View.GONE, footer.getChildAt(0).getVisibility());
		}
	}
}
