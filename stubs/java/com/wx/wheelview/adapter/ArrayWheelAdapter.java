/*
 * Stand-in for the wheelview library (com.wx.wheelview), which no registry here serves: the
 * adapter that shows a wheel's data as lines of text.
 */
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * One text row per data item, with WheelView.WHEEL_SIZE / 2 empty rows above and below,
 * so that the first and the last item can reach the centre of the wheel. A ListView position is
 * therefore the data index plus the number of padding rows.
 */
public class ArrayWheelAdapter<T> extends BaseAdapter {
	private final Context context;
	private final List<T> data = new ArrayList<T>();
	private int itemHeight;

	public ArrayWheelAdapter(Context context) {
		this.context = context;
	}

	/** Called by WheelView.setWheelData. */
	public void setData(List<T> list, int itemHeight) {
		data.clear();
		data.addAll(list);
		this.itemHeight = itemHeight;
		notifyDataSetChanged();
	}

	/** Number of empty rows above (and below) the data. */
	public static int paddingRows() {
		return WheelView.WHEEL_SIZE / 2;
	}

	public T getData(int dataIndex) {
		return data.get(dataIndex);
	}

	@Override
	public int getCount() {
		return data.size() + 2 * paddingRows();
	}

	@Override
	public Object getItem(int position) {
		int index = position - paddingRows();
		return index >= 0 && index < data.size() ? data.get(index) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(context);
			text.setGravity(Gravity.CENTER);
			text.setSingleLine(true);
			text.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
		}
		Object item = getItem(position);
		text.setText(item == null ? "" : String.valueOf(item));
		return text;
	}
}
