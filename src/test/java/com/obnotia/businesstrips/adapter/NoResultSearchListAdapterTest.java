/*
 * Searches for a place with no results and checks the recommendation list that replaces them,
 * whose first entry carries a request form filled in from the search and the user. The form
 * refuses an empty name or phone without sending anything. A complete form sends one feedback to
 * the server, which is read back from server.feedbacks() at the index recorded beforehand.
 */
package com.obnotia.businesstrips.adapter;

import static com.obnotia.businesstrips.fragment.FragmentMainTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.activity.DetailActivity;
import com.obnotia.businesstrips.activity.SearchContentActivityTest;
import com.obnotia.businesstrips.activity.SearchListActivity;
import com.obnotia.businesstrips.activity.SearchListActivityTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A search without result shows recommendations, the first with the "find me a place" form. */
public class NoResultSearchListAdapterTest extends ServerTestBase {
	static void fill(View form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	static String text(View form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	@Test
	public void emptyResultShowsTheFormWhichSendsTheRequest() throws Exception {
		SearchListActivity list = SearchListActivityTest.searchShanghai();
		SearchContentActivityTest.choose(list, search -> SearchContentActivityTest.type(search, "没有的地方"));
		ListView rows = (ListView) list.findViewById(R.id.list_search);
		// The list wraps its adapter for headers and footers, so the adapter type is read from the
		// wrapped one.
		waitFor(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter() instanceof NoResultSearchListAdapter);
		assertEquals(10, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
		// Position 2 with id 2 clicks the list item itself rather than the card inside it, so no
		// detail screen opens.
		rows.performItemClick(null, 2, 2); // beside the card, which opens the premises itself
		assertNull(started(list, DetailActivity.class));
		// Converts adapter position 1 to a child index; with the first visible position at 0, for
		// example, the form is child 1.
		View form = rows.getChildAt(1 - rows.getFirstVisiblePosition());
		assertEquals(View.VISIBLE, form.findViewById(R.id.ll_nosearch).getVisibility());
		assertEquals("上海欧博诺商务服务有限公司", text(form, R.id.edit_name));
		assertEquals("13800138000", text(form, R.id.edit_phone));
		assertEquals("没有的地方", text(form, R.id.text_sub));
		assertEquals("上海", text(form, R.id.text_city));
		// The number of feedbacks on the server before this submission, which is also the index
		// the new request will take.
		int sent = server.feedbacks().size();

		fill(form, R.id.edit_name, "");
		form.findViewById(R.id.btn).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		fill(form, R.id.edit_name, "王经理");
		fill(form, R.id.edit_phone, "");
		form.findViewById(R.id.btn).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		// Neither refused attempt sent a request.
		assertEquals(sent, server.feedbacks().size());
		assertFalse(list.isFinishing());

		// typed with dashes, as a user may: the field keeps the digits
		((EditText) form.findViewById(R.id.edit_phone)).append("139-0000-1111");
		fill(form, R.id.edit_remark, "近地铁");
		form.findViewById(R.id.btn).performClick();
		waitFor(list::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		JSONObject request = server.feedbacks().get(sent);
		assertEquals("王经理", request.getString("userName"));
		// The phone arrives as the number 13900001111, without the dashes.
		assertEquals(13900001111L, request.getLongValue("mobile"));
		// The explain field joins the search term and the remark with &, for example 没有的地方 and 近地铁
		// give 没有的地方&近地铁.
		assertEquals("没有的地方&近地铁", request.getString("explain"));
		// The check-in time sent matches the one shown on the form.
		assertEquals(text(form, R.id.text_ruzhutime), request.getString("checkInTime"));
	}
}
