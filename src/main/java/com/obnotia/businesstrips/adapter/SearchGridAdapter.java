package com.obnotia.businesstrips.adapter;

import android.content.Context;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.basedata.BusinessDistricts;

import java.util.List;

/**
 * 热门商圈 grid of SearchContentActivity: one cell per district name, in list order, so cell i
 * is list item i.
 */
public class SearchGridAdapter extends NameListAdapter<BusinessDistricts> {
	public SearchGridAdapter(Context context, List<BusinessDistricts> list) {
		super(context, list, R.layout.item_search_grid);
	}

	@Override
	protected String getName(BusinessDistricts info) {
		return info.getBusinessDistrictName();
	}
}
