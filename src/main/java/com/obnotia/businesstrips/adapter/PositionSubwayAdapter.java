package com.obnotia.businesstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.basedata.SubwayInfos;

import java.util.List;

/**
 * Subway lines of tab 2 of PositionActivity, one row per entry of the deduplicated list, shown as
 * "n号线". There is no leading row: position i is list item i. The chosen id is a line number
 * (subwayNum); 0 marks no line.
 */
public class PositionSubwayAdapter extends BaseAdapter {
	private Context context;
	private List<SubwayInfos> list;
	private int chooseId;

	public PositionSubwayAdapter(Context context, List<SubwayInfos> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Marks the line with this number as chosen and redraws.
	 */
	public void setChooseId(int chooseId) {
		this.chooseId = chooseId;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
		SubwayInfos info = list.get(position);
		holder.text_name.setText(info.getSubwayNum() + "号线");
		holder.text_name.setTextColor(context.getResources().getColor(
				info.getSubwayNum() == chooseId ? R.color.c7 : R.color.c2));
		return convertView;
	}

	class ViewHolder {
		TextView text_name;
	}
}
