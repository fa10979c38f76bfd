package com.obnotia.businesstrips.adapter;

import android.content.Context;

import com.obnotia.businesstrips.model.basedata.Infirmarys;

import java.util.List;

/**
 * Infirmaries of the search city, tab 4 of PositionActivity, after the leading "不限" row; the
 * chosen id is an eIAId, compared as text the way PositionActivity turns it into an int.
 */
public class PositionInfirmsAdapter extends PositionListAdapter<Infirmarys> {
	public PositionInfirmsAdapter(Context context, List<Infirmarys> list) {
		super(context, list, true);
	}

	@Override
	protected String getName(Infirmarys info) {
		return info.geteIAName();
	}

	@Override
	protected boolean isChosen(Infirmarys info, int chooseId) {
		return String.valueOf(info.geteIAId()).equals(String.valueOf(chooseId));
	}
}
