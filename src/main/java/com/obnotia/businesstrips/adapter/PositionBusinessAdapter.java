package com.obnotia.businesstrips.adapter;

import android.content.Context;

import com.obnotia.businesstrips.model.basedata.BusinessDistricts;

import java.util.List;

/**
 * Business districts of the search city, tab 1 of PositionActivity, after the leading "不限" row;
 * the chosen id is a businessDistrictId.
 */
public class PositionBusinessAdapter extends PositionListAdapter<BusinessDistricts> {
	public PositionBusinessAdapter(Context context, List<BusinessDistricts> list) {
		super(context, list, true);
	}

	@Override
	protected String getName(BusinessDistricts info) {
		return info.getBusinessDistrictName();
	}

	@Override
	protected boolean isChosen(BusinessDistricts info, int chooseId) {
		return info.getBusinessDistrictId() == chooseId;
	}
}
