package com.obnotia.businesstrips.adapter;

import android.content.Context;

import com.obnotia.businesstrips.model.basedata.SubwayInfos;

import java.util.List;

/**
 * Subway lines of tab 2 of PositionActivity, one row per entry of the deduplicated list, shown as
 * "n号线". There is no leading row: position i is list item i. The chosen id is a line number
 * (subwayNum); 0 marks no line.
 */
public class PositionSubwayAdapter extends PositionListAdapter<SubwayInfos> {
	public PositionSubwayAdapter(Context context, List<SubwayInfos> list) {
		super(context, list, false);
	}

	@Override
	protected String getName(SubwayInfos info) {
		return info.getSubwayNum() + "号线";
	}

	@Override
	protected boolean isChosen(SubwayInfos info, int chooseId) {
		return info.getSubwayNum() == chooseId;
	}
}
