/*
 * Goes from a Shanghai search (city 1001) to a premises detail and checks what the stub server's
 * data puts there: the header, house rows with their product lists, the facilities grid, reviews
 * and house info. Further tests reload prices from a calendar result, open the detail offline, and
 * check each row's prices and terms for premises 202. search() sets the stay on the application's
 * shared SearchModel before opening the result list, and each step waits for the server through
 * open or waitFor.
 */
package com.obnotia.businesstrips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.SearchModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A premises with its houses and products for the stay, its reviews and the house info. */
public class DetailActivityTest extends ServerTestBase {
	/** Logs in and searches Shanghai for the stay (yyyyMMdd); returns the results shown. */
	static SearchListActivity search(int in, int out) throws Exception {
		login(ACCOUNT, PASSWORD);
		SearchModel search = new SearchModel();
		search.setCityId(1001);
		search.setStartTime(in);
		search.setEndTime(out);
		// The stay and city go through the application's search model; the intent only carries the
		// city name shown.
		BusinessTripApplication.setMsSearchModel(search);
		Intent intent = new Intent(BusinessTripApplication.getApplication(), SearchListActivity.class);
		intent.putExtra("CityName", "上海");
		SearchListActivity list = open(intent);
		ListView rows = (ListView) list.findViewById(R.id.list_search);
		// At least three rows must be listed before a row is tapped.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
		return list;
	}

	/** Searches for the stay and taps the result row (from 1). */
	static DetailActivity openDetail(int in, int out, int row) throws Exception {
		SearchListActivity list = search(in, out);
		((ListView) list.findViewById(R.id.list_search)).performItemClick(null, row, 0);
		DetailActivity detail = open(shadowOf(list).getNextStartedActivity());
		waitFor(() -> text(detail, R.id.text_permissname).length() > 0);
		return detail;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Row i of a list on the screen, laid out as shown. */
	static View row(View list, int i) {
		// getChildAt returns laid-out rows only, so an index holds only for a row on screen.
		return ((ViewGroup) list).getChildAt(i);
	}

	static <T extends Activity> T tap(Activity from, View view) throws Exception {
		view.performClick();
		return open(shadowOf(from).getNextStartedActivity());
	}

	@Test
	public void premisesWithHousesProductsReviewsAndHouseInfo() throws Exception {
		// Monday 2030-03-04 to Wednesday: two week nights
		DetailActivity detail = openDetail(20300304, 20300306, 1);
		assertEquals("陆家嘴滨江服务公寓", text(detail, R.id.text_permissname));
		assertEquals("浦东新区银城中路168号", text(detail, R.id.text_premisaddress));
		assertEquals("3月4日", text(detail, R.id.text_ruzhuday));
		assertEquals("1/5", text(detail, R.id.text_pagenumber));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.start_5).getVisibility());
		assertEquals("免费取消  :", text(detail, R.id.freecancletitle));
		assertEquals("(3条)", text(detail, R.id.text_commentsize));

		View houses = detail.findViewById(R.id.house_list);
		// The house list is a NoScrollListView-style full-height list here, so both houses are
		// laid out and row(houses, 1) exists.
		assertEquals(2, ((ListView) houses).getCount());
		View house = row(houses, 0);
		assertEquals("一室一厅江景房", text(house, R.id.houseName));
		assertEquals("¥398", text(house, R.id.text_dayprice));
		assertEquals("¥7800", text(house, R.id.text_monthprice));
		View products = house.findViewById(R.id.prolist);
		assertEquals(3, ((ListView) products).getCount());
		assertEquals("含双早 可取消", text(row(products, 0), R.id.protype));
		assertEquals("¥458", text(row(products, 0), R.id.rizhuprice));
		assertEquals("¥7800", text(row(products, 2), R.id.prolongprice));
		// The second house starts with its products hidden; tapping its arrow and idling shows its
		// two products.
		assertEquals(View.GONE, row(houses, 1).findViewById(R.id.prolist).getVisibility());
		row(houses, 1).findViewById(R.id.img_downorup).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((ListView) row(houses, 1).findViewById(R.id.prolist)).getCount());
		detail.findViewById(R.id.img_devzhankai).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_sheshi).getVisibility());
		assertEquals(6, ((GridView) detail.findViewById(R.id.dev_grid2)).getCount());

		CommentActivity comments = tap(detail, detail.findViewById(R.id.ll_tocomment));
		assertEquals("3", text(comments, R.id.comsize));
		assertEquals(View.GONE, comments.findViewById(R.id.satr4_5).getVisibility());
		assertEquals("4", text(comments, R.id.allpingfen));
		assertEquals(3, ((ListView) comments.findViewById(R.id.commentlist)).getCount());

		HouseInfoActivity info = tap(detail, house.findViewById(R.id.img_houeurl));
		assertEquals("一室一厅江景房", text(info, R.id.text_housename));
		assertEquals("1室1厅1卫", text(info, R.id.text_famhxing));
		assertEquals("可加1张床", text(info, R.id.text_jiachuang));
		assertEquals("1/4", text(info, R.id.text_pagenumber));
	}

	@Test
	public void newDatesFromTheCalendarReloadThePrices() throws Exception {
		DetailActivity detail = openDetail(20300304, 20300306, 1);
		detail.findViewById(R.id.rl_lidain).performClick();
		Intent calendar = shadowOf(detail).getNextStartedActivity();
		assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
		// Tapping the check-out area opens the calendar in state 2, starting from the current
		// check-in.
		assertEquals(2, calendar.getIntExtra("state", 0));
		assertEquals("2030-03-04", calendar.getStringExtra("startTime"));

		// Friday and Saturday nights cost more: (528 + 568) / 2
		Intent picked = new Intent().putExtra("state", 2).putExtra("startTime", "2030-03-08")
				.putExtra("endTime", "2030-03-10");
		// Hands the picked dates back as if the calendar returned them with result code 0; the
		// prices reload from the server, so the test waits for the new price rather than asserting
		// at once.
		shadowOf(detail).receiveResult(calendar, 0, picked);
		waitFor(() -> "¥548".equals(text(row(row(detail.findViewById(R.id.house_list), 0)
				.findViewById(R.id.prolist), 0), R.id.rizhuprice)));
		assertEquals("3月8日", text(detail, R.id.text_ruzhuday));
		// The check-out day, 2030-03-10, is a Sunday.
		assertEquals("周日", text(detail, R.id.text_lidianweek));
	}

	@Test
	public void offlineTheDetailStopsLoadingAndSaysWhy() throws Exception {
		SearchListActivity list = search(20300304, 20300306);
		// The network goes off after the results have loaded but before the detail opens; the
		// detail's loading dialog must close and a toast give the reason.
		SearchListActivityTest.online(false);
		((ListView) list.findViewById(R.id.list_search)).performItemClick(null, 1, 0);
		open(shadowOf(list).getNextStartedActivity());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("网络错误，请检查手机网络设置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachRowShowsItsOwnPricesTermAndPolicy() throws Exception {
		// 中关村科技园公寓 first lists a house with nothing to book, last a house whose monthly lease,
		// which names no cancellation policy, comes before a short lease with no minimum stay
		login(ACCOUNT, PASSWORD);
		Intent intent = new Intent(BusinessTripApplication.getApplication(), DetailActivity.class);
		intent.putExtra("preId", 202);
		intent.putExtra("startTime", "2030-03-04");
		intent.putExtra("endTime", "2030-04-04");
		// Premises 202 is opened directly for one month, 2030-03-04 to 2030-04-04.
		DetailActivity detail = open(intent);
		View houses = detail.findViewById(R.id.house_list);
		assertEquals("装修中的套房", text(row(houses, 0), R.id.houseName));
		// A house with nothing to book hides its day and month price blocks with INVISIBLE, which
		// keeps their space in the row.
		assertEquals(View.INVISIBLE, row(houses, 0).findViewById(R.id.ll_day).getVisibility());
		assertEquals(View.INVISIBLE, row(houses, 0).findViewById(R.id.ll_month).getVisibility());

		row(houses, 2).findViewById(R.id.img_downorup).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Expanding the third house shows the monthly lease as its first product, ahead of the
		// short lease.
		View monthly = row(row(houses, 2).findViewById(R.id.prolist), 0);
		assertEquals("月租 押一付一", text(monthly, R.id.protype));
		assertEquals(View.VISIBLE, monthly.findViewById(R.id.lianzhu).getVisibility());
		assertEquals("1月起订", text(monthly, R.id.lianzhu));
		// The monthly lease names no cancellation policy, so both its row text and the "zhengce"
		// extra sent on booking are empty.
		assertEquals("", text(monthly, R.id.prozhengce));
		monthly.findViewById(R.id.rl_yuding).performClick();
		assertEquals("", shadowOf(detail).getNextStartedActivity().getStringExtra("zhengce"));
	}
}
