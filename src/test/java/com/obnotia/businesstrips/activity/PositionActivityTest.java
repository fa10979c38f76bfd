/*
 * Opens the location filter from a Shanghai results list, picks one entry of each of its five
 * kinds in turn, and checks the names in the reloaded list. Each pick runs the same cycle: tap the
 * filter button, open the started PositionActivity, tap its rows, hand its result back with
 * answer(), and wait for the reload. A second test picks a city without a subway and checks that
 * no lines are offered.
 */
package com.obnotia.businesstrips.activity;

import static com.obnotia.businesstrips.activity.SearchListActivityTest.loaded;
import static com.obnotia.businesstrips.activity.SearchListActivityTest.names;
import static com.obnotia.businesstrips.activity.SearchListActivityTest.searchShanghai;
import static com.obnotia.businesstrips.fragment.FragmentMainTest.answer;
import static com.obnotia.businesstrips.fragment.FragmentMainTest.spin;
import static com.obnotia.businesstrips.fragment.FragmentMainTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.fragment.FragmentMainTest;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The location filter of the results list. */
public class PositionActivityTest extends ServerTestBase {
	/**
	 * A null view is enough to drive the list's item listener; the row is passed as both position
	 * and id.
	 */
	static void tap(PositionActivity position, int list, int row) {
		((ListView) position.findViewById(list)).performItemClick(null, row, row);
	}

	@Test
	public void eachKindOfPlaceReloadsTheList() throws Exception {
		SearchListActivity list = searchShanghai();
		// {tab, subway line row or -1, entry row (0 is 不限)} and the premises expected there.
		int[][] choices = {{0, -1, 2}, {1, -1, 7}, {2, 2, 1}, {3, -1, 4}, {4, -1, 2}};
		String[][] expected = {
				{"徐家汇商务酒店公寓", "徐汇滨江艺术公寓"}, // 区域 徐汇区
				{"虹桥枢纽商务公寓"}, // 商圈 虹桥
				{"陆家嘴滨江服务公寓", "世纪大道国际公寓", "世纪公园森林公寓"}, // 地铁 9号线 世纪大道
				{"静安寺精品公寓", "人民广场城市公寓", "南京西路服务式公寓", "上海站商旅公寓"}, // 上海站
				{"世纪大道国际公寓", "世纪公园森林公寓"}}; // 医院 中山医院
		// Each pass starts a new PositionActivity from the list as the previous pass left it.
		for (int i = 0; i < choices.length; i++) {
			list.findViewById(R.id.search_bottom_position).performClick();
			Intent toPosition = started(list, PositionActivity.class);
			PositionActivity position = open(toPosition);
			tap(position, R.id.position_list, choices[i][0]);
			if (choices[i][1] >= 0) {
				tap(position, R.id.subwaylist, choices[i][1]);
			}
			tap(position, R.id.subwaylistitem, choices[i][2]);
			// answer() delivers the position screen's result to the list, which starts the reload
			// that loaded() waits for.
			answer(list, toPosition, position);
			loaded();
			assertEquals(Arrays.asList(expected[i]), names(list));
		}
		// Once a location filter is set, the position button shows its checked mark.
		assertEquals(View.VISIBLE, list.findViewById(R.id.img_positioncheked).getVisibility());
	}

	@Test
	public void aCityWithoutSubwayShowsNoLines() throws Exception {
		MianActivity home = FragmentMainTest.home();
		home.findViewById(R.id.img_search_city).performClick();
		Intent toWheel = started(home, WheelViewActivity.class);
		WheelViewActivity wheel = open(toWheel);
		// The wheel is spun to the index of 威海 in the city list that the home screen passed in its
		// intent.
		spin((ListView) wheel.findViewById(R.id.view), ((List<?>) toWheel.getSerializableExtra("list")).indexOf("威海"));
		wheel.findViewById(R.id.text_sure).performClick();
		answer(home, toWheel, wheel);
		home.findViewById(R.id.btn_search).performClick();
		SearchListActivity list = open(started(home, SearchListActivity.class));
		loaded();
		list.findViewById(R.id.search_bottom_position).performClick();
		PositionActivity position = open(started(list, PositionActivity.class));
		// Row 2 is the subway tab, as in the choices of the first test.
		tap(position, R.id.position_list, 2);
		assertEquals(0, ((ListView) position.findViewById(R.id.subwaylist)).getCount());
		// With no lines, only the 不限 entry remains, and tapping it closes the filter screen.
		assertEquals(1, ((ListView) position.findViewById(R.id.subwaylistitem)).getCount()); // 不限
		tap(position, R.id.subwaylistitem, 0);
		assertTrue(position.isFinishing());
	}
}
