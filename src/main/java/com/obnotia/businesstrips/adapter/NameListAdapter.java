package com.obnotia.businesstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotia.businesstrips.R;

import java.util.List;

/**
 * Shared body of the one-line lists and grids: one row of the given layout per list item, in
 * list order, its text_name showing the name subclasses give for the item. A null list shows
 * no rows.
 */
public abstract class NameListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;
	private int layout;

	protected NameListAdapter(Context context, List<T> list, int layout) {
		this.context = context;
		this.list = list;
		this.layout = layout;
	}

	/**
	 * The text shown for one list item.
	 */
	protected abstract String getName(T info);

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
			convertView = LayoutInflater.from(context).inflate(layout, null);
			holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bind(holder.text_name, position);
		return convertView;
	}

	/**
	 * Fills the text of the row at this position; by default the name of list item position.
	 */
	protected void bind(TextView text_name, int position) {
		text_name.setText(getName(list.get(position)));
	}

	class ViewHolder {
		TextView text_name;
	}
}
