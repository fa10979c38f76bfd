package com.obnotia.businesstrips.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obnotia.businesstrips.R;

import java.util.List;

/**
 * Shared body of the location lists of PositionActivity: item_position rows, the chosen one in
 * c7 and the others in c2. With a leading row, row 0 is "不限" (chosen id 0) and data rows
 * follow it shifted by one, as PositionActivity's click handlers read them; a null list then
 * shows only the leading row. Subclasses give the name and say which item the chosen id marks.
 */
public abstract class PositionListAdapter<T> extends NameListAdapter<T> {
	private boolean leadingRow;
	private int chooseId;

	protected PositionListAdapter(Context context, List<T> list, boolean leadingRow) {
		super(context, list, R.layout.item_position);
		this.leadingRow = leadingRow;
	}

	/**
	 * Marks the row with this id as chosen and redraws; 0 marks the leading row.
	 */
	public void setChooseId(int chooseId) {
		this.chooseId = chooseId;
		notifyDataSetChanged();
	}

	/**
	 * Whether this item is the one the chosen id marks.
	 */
	protected abstract boolean isChosen(T info, int chooseId);

	/** Rows before the first list item: 1 with the leading row, else 0. */
	private int first() {
		return leadingRow ? 1 : 0;
	}

	@Override
	public int getCount() {
		return super.getCount() + first();
	}

	@Override
	public Object getItem(int position) {
		return leadingRow && position == 0 ? null : super.getItem(position - first());
	}

	@Override
	protected void bind(TextView text_name, int position) {
		boolean chosen;
		if (leadingRow && position == 0) {
			text_name.setText("不限");
			chosen = chooseId == 0;
		} else {
			T info = list.get(position - first());
			text_name.setText(getName(info));
			chosen = isChosen(info, chooseId);
		}
		text_name.setTextColor(context.getResources().getColor(chosen ? R.color.c7 : R.color.c2));
	}
}
