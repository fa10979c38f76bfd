package com.obnotia.businesstrips.adapter;

import android.content.Context;

import com.obnotia.businesstrips.model.basedata.Areas;

import java.util.List;

/**
 * Areas of the search city, tab 0 of PositionActivity, after the leading "不限" row; the chosen
 * id is an areaId.
 */
public class PositionAreasAdapter extends PositionListAdapter<Areas> {
	public PositionAreasAdapter(Context context, List<Areas> list) {
		super(context, list, true);
	}

	@Override
	protected String getName(Areas info) {
		return info.getAreaName();
	}

	@Override
	protected boolean isChosen(Areas info, int chooseId) {
		return info.getAreaId() == chooseId;
	}
}
