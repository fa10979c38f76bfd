package com.obnotia.businesstrips.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnotia.businesstrips.model.JieSuanList;

import java.util.List;

/**
 * 结算单列表 of JieSuanActivity. That screen types its list as List&lt;JieSuanList&gt;, but the list
 * comes from JieSuanXinxiRecordService, which parses SettlementListInfo elements. The rows are
 * therefore the settlement rows: they are drawn by a SettlementAdapter over the same list.
 */
public class JieSuanDanAdapter extends BaseAdapter {
	private SettlementAdapter settlementAdapter;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public JieSuanDanAdapter(Context context, List<JieSuanList> crelist) {
		settlementAdapter = new SettlementAdapter(context, (List) crelist);
	}

	/**
	 * Swaps in a new list and redraws. It must not be null.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setData(List<JieSuanList> crelist) {
		settlementAdapter.setData((List) crelist);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return settlementAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return settlementAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return settlementAdapter.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return settlementAdapter.getView(position, convertView, parent);
	}
}
