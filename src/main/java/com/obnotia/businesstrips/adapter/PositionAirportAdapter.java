package com.obnotia.businesstrips.adapter;

import android.content.Context;

import com.obnotia.businesstrips.model.basedata.Airport;

import java.util.List;

/**
 * Airports, train and coach stations merged into one list, tab 3 of PositionActivity, after the
 * leading "不限" row; the chosen id is an eIAId, compared as text the way PositionActivity turns
 * it into an int.
 */
public class PositionAirportAdapter extends PositionListAdapter<Airport> {
	public PositionAirportAdapter(Context context, List<Airport> list) {
		super(context, list, true);
	}

	@Override
	protected String getName(Airport info) {
		return info.geteIAName();
	}

	@Override
	protected boolean isChosen(Airport info, int chooseId) {
		return String.valueOf(info.geteIAId()).equals(String.valueOf(chooseId));
	}
}
