/*
 * Drives the keyword screen opened from a Shanghai results list. A typed keyword, a history entry,
 * or a tap on the hot-district, airport, railway or coach-station grids sends a choice back, and
 * the list reloads with the matching premises and shows the keyword in its search box. History
 * survives between openings of the screen: the second test types eleven keywords and checks that
 * the latest ten are listed, newest first. After clearing, the history section is hidden on the
 * next opening.
 */
package com.obnotia.businesstrips.activity;

import static com.obnotia.businesstrips.activity.SearchListActivityTest.loaded;
import static com.obnotia.businesstrips.activity.SearchListActivityTest.names;
import static com.obnotia.businesstrips.activity.SearchListActivityTest.searchShanghai;
import static com.obnotia.businesstrips.fragment.FragmentMainTest.answer;
import static com.obnotia.businesstrips.fragment.FragmentMainTest.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.function.Consumer;

/** Keyword search with its history, hot districts and stations, from the results list. */
public class SearchContentActivityTest extends ServerTestBase {
	/** Taps the search box of the list, chooses on the search screen, and waits for the new list. */
	public static void choose(SearchListActivity list, Consumer<SearchContentActivity> choice) throws Exception {
		// Tapping the box, not typing in it, is what opens the search screen.
		list.findViewById(R.id.edit_searchcontent).performClick();
		Intent toSearch = started(list, SearchContentActivity.class);
		SearchContentActivity search = open(toSearch);
		// The choice is made on the opened screen before answer() returns its result to the list
		// and loaded() waits for the reload.
		choice.accept(search);
		answer(list, toSearch, search);
		loaded();
	}

	public static void type(SearchContentActivity search, String word) {
		((EditText) search.findViewById(R.id.edit_searchcontent)).setText(word);
		// The search icon submits the typed word.
		search.findViewById(R.id.img_search).performClick();
	}

	/**
	 * Works for the grids and for any AdapterView, with the position also used as the id.
	 */
	static void tap(SearchContentActivity search, int grid, int position) {
		((AdapterView<?>) search.findViewById(grid)).performItemClick(null, position, position);
	}

	static ListView history(SearchContentActivity search) {
		return (ListView) search.findViewById(R.id.history_list);
	}

	static String box(SearchListActivity list) {
		return ((EditText) list.findViewById(R.id.edit_searchcontent)).getText().toString();
	}

	@Test
	public void keywordHistoryHotDistrictAndStationsReloadTheList() throws Exception {
		SearchListActivity list = searchShanghai();
		choose(list, search -> type(search, "七宝"));
		assertEquals(Arrays.asList("七宝古镇公寓"), names(list));
		assertEquals("七宝", box(list));

		choose(list, search -> tap(search, R.id.bussiness_grid, 1)); // hot: 陆家嘴 张江 徐家汇 人民广场
		assertEquals(Arrays.asList("张江人才公寓", "张江高科青年公寓"), names(list));
		assertEquals("张江", box(list));

		choose(list, search -> {
			// The hot-district pick 张江 did not take the first place: 七宝, typed earlier, is still
			// first.
			assertEquals("七宝", history(search).getAdapter().getItem(0));
			history(search).performItemClick(null, 0, 0);
		});
		assertEquals(Arrays.asList("七宝古镇公寓"), names(list));

		choose(list, search -> tap(search, R.id.jichang_grid, 1)); // 虹桥国际机场
		assertEquals(Arrays.asList("徐家汇商务酒店公寓", "中山公园商旅公寓", "虹桥枢纽商务公寓", "七宝古镇公寓"), names(list));
		choose(list, search -> tap(search, R.id.huohcezhan_grid, 2)); // 上海南站
		assertEquals(Arrays.asList("莘庄地铁口公寓", "徐汇滨江艺术公寓"), names(list));
		choose(list, search -> tap(search, R.id.qichezhan_grid, 0)); // 上海长途客运总站
		assertEquals(Arrays.asList("上海站商旅公寓"), names(list));
		// The station's own name becomes the list's keyword.
		assertEquals("上海长途客运总站", box(list));

		list.findViewById(R.id.edit_searchcontent).performClick();
		SearchContentActivity search = open(started(list, SearchContentActivity.class));
		search.findViewById(R.id.text_cleanhistory).performClick();
		// Clearing empties the history at once.
		assertEquals(0, history(search).getAdapter().getCount());
		search.findViewById(R.id.img_back).performClick();
		list.findViewById(R.id.edit_searchcontent).performClick();
		search = open(started(list, SearchContentActivity.class));
		// Reopened with no history, the whole history section is hidden.
		assertEquals(View.GONE, search.findViewById(R.id.rl_searhistory).getVisibility());
	}

	@Test
	public void historyKeepsTheTenLatestKeywordsLatestFirst() throws Exception {
		SearchListActivity list = searchShanghai();
		list.findViewById(R.id.edit_searchcontent).performClick();
		Intent toSearch = started(list, SearchContentActivity.class);
		// The same intent opens eleven fresh screens, one keyword each, so the history must
		// outlive any single screen.
		for (int i = 1; i <= 11; i++) {
			type(open(toSearch), "词" + i);
		}
		ListView history = history(open(toSearch));
		// Eleven typed and ten kept: the oldest, 词1, has dropped out, so 词2 is last.
		assertEquals(10, history.getAdapter().getCount());
		assertEquals("词11", history.getAdapter().getItem(0));
		assertEquals("词2", history.getAdapter().getItem(9));
	}
}
