package com.obnotia.businesstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.basedata.BusinessDistricts;

import java.util.List;

/**
 * 热门商圈 grid of SearchContentActivity: one cell per district name, in list order, so cell i
 * is list item i.
 */
public class SearchGridAdapter extends BaseAdapter {
	private Context context;
	private List<BusinessDistricts> list;

	public SearchGridAdapter(Context context, List<BusinessDistricts> list) {
		this.context = context;
		this.list = list;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_grid, null);
			holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text_name.setText(list.get(position).getBusinessDistrictName());
		return convertView;
	}

	class ViewHolder {
		TextView text_name;
	}
}
