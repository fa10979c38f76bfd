package com.obnotia.businesstrips.adapter;

import android.content.Context;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.basedata.Airport;

import java.util.List;

/**
 * Station grid of SearchContentActivity (airports, and train or coach stations copied into
 * Airport): one cell per name, in list order, so cell i is list item i. A null list, as for a
 * city without airports, shows no cells.
 */
public class SearchAirAdapter extends NameListAdapter<Airport> {
	public SearchAirAdapter(Context context, List<Airport> list) {
		super(context, list, R.layout.item_search_grid);
	}

	@Override
	protected String getName(Airport info) {
		return info.geteIAName();
	}
}
