package com.obnotia.businesstrips.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.activity.OrderDetailActivity;
import com.obnotia.mmh.util.DateUtil;

import org.junit.Test;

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
	}
}
