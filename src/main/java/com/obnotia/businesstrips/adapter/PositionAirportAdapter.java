package com.obnotia.businesstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.basedata.Airport;

import java.util.List;

/**
 * Airports, train and coach stations merged into one list, tab 3 of PositionActivity; the chosen
 * id is an eIAId, compared as text the way PositionActivity turns it into an int.
 * Row 0 is the leading "不限" row (chosen id 0) and data rows follow it shifted by one, as
 * PositionActivity's click handler reads them. A null list shows only the leading row.
 */
public class PositionAirportAdapter extends BaseAdapter {
	private Context context;
	private List<Airport> list;
	private int chooseId;

	public PositionAirportAdapter(Context context, List<Airport> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Marks the row with this id as chosen and redraws; 0 marks the leading row.
	 */
	public void setChooseId(int chooseId) {
		this.chooseId = chooseId;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (list == null ? 0 : list.size()) + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? null : list.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_position, null);
			holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		boolean chosen;
		if (position == 0) {
			holder.text_name.setText("不限");
			chosen = chooseId == 0;
		} else {
			Airport info = list.get(position - 1);
			holder.text_name.setText(info.geteIAName());
			chosen = String.valueOf(info.geteIAId()).equals(String.valueOf(chooseId));
		}
		holder.text_name.setTextColor(context.getResources().getColor(chosen ? R.color.c7 : R.color.c2));
		return convertView;
	}

	class ViewHolder {
		TextView text_name;
	}
}
