package com.obnotia.businesstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotia.businesstrips.R;

/**
 * The five fixed location tabs of PositionActivity, in tab index order: 0 areas, 1 business
 * districts, 2 subway, 3 airports/trains/cars and 4 infirmaries. The chosen tab is drawn white
 * with the highlight text colour, the others grey.
 */
public class PositionAdapter extends BaseAdapter {
	private static final String[] TABS = { "区域", "商圈", "地铁", "机场/车站", "医院" };
	private Context context;
	private int chooseId;

	public PositionAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Marks the tab at this index as chosen and redraws.
	 */
	public void setChooseId(int chooseId) {
		this.chooseId = chooseId;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return TABS.length;
	}

	@Override
	public Object getItem(int position) {
		return TABS[position];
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
		holder.text_name.setText(TABS[position]);
		// Both the colour and the background are set on every bind, so a recycled row keeps nothing.
		if (position == chooseId) {
			holder.text_name.setTextColor(context.getResources().getColor(R.color.c7));
			holder.text_name.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			holder.text_name.setTextColor(context.getResources().getColor(R.color.c2));
			holder.text_name.setBackgroundColor(0xFFF2F2F2);
		}
		return convertView;
	}

	class ViewHolder {
		TextView text_name;
	}
}
