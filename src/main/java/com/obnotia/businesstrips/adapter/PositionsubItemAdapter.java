package com.obnotia.businesstrips.adapter;

import android.content.Context;

import com.obnotia.businesstrips.model.basedata.SubwayInfos;

import java.util.List;

/**
 * Stations of one subway line, the right-hand list of tab 2 of PositionActivity, after the
 * leading "不限" row; the chosen id is a subwaySiteId.
 */
public class PositionsubItemAdapter extends PositionListAdapter<SubwayInfos> {
	public PositionsubItemAdapter(Context context, List<SubwayInfos> list) {
		super(context, list, true);
	}

	@Override
	protected String getName(SubwayInfos info) {
		return info.getSubwaySiteName();
	}

	@Override
	protected boolean isChosen(SubwayInfos info, int chooseId) {
		return info.getSubwaySiteId() == chooseId;
	}
}
