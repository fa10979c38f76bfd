package com.obnotia.businesstrips.adapter;

import android.content.Context;

import com.obnotia.businesstrips.R;

import java.util.List;

/**
 * 搜索历史. Keeps the caller's list itself, so clearing that list and calling
 * notifyDataSetChanged empties the rows.
 */
public class SearchHistoryAdapter extends NameListAdapter<String> {
	public SearchHistoryAdapter(Context context, List<String> list) {
		super(context, list, R.layout.item_history);
	}

	@Override
	protected String getName(String info) {
		return info;
	}
}
