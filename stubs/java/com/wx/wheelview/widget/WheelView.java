/*
 * Stand-in for the wheelview library (com.wx.wheelview), which no registry here serves: a
 * vertical picker of strings built on ListView, with the members the screens call.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * Shows WHEEL_SIZE rows; the middle one is the selected row. The adapter puts one empty row above
 * and below the data, so ListView positions are the data index + 1, and the ListView position at
 * the top of the wheel is the data index of the centred row. When scrolling stops the wheel snaps
 * to a whole row, the centred row is drawn in the selected style, and the listener is told the
 * data index of the new centred row. A tap on another data row scrolls it to the centre; only
 * the centred row is passed on to the OnItemClickListener, and only when the wheel is clickable.
 */
public class WheelView<T> extends ListView {
	/** Rows shown at once. */
	public static final int WHEEL_SIZE = 3;
	private static final int ITEM_HEIGHT_DP = 45;
	private static final int SNAP_DURATION = 200;

	/** Look of the wheel: Common draws lines above and below the centred row, None draws none. */
	public enum Skin {
		Common, None
	}

	/** Text colours and sizes (sp) of the rows; -1 leaves the default. */
	public static class WheelViewStyle {
		public int textColor = -1;
		public int selectedTextColor = -1;
		public int textSize = -1;
		public int selectedTextSize = -1;
	}

	public interface OnWheelItemSelectedListener<T> {
		void onItemSelected(int position, T t);
	}

	private final int itemHeight;
	private final Paint linePaint = new Paint();
	private ArrayWheelAdapter<T> wheelAdapter;
	private WheelViewStyle style = new WheelViewStyle();
	private Skin skin = Skin.Common;
	private boolean wheelClickable;
	/** Data index of the centred row. */
	private int currentPosition;
	private OnWheelItemSelectedListener<T> onWheelItemSelectedListener;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemHeight = dp(ITEM_HEIGHT_DP);
		linePaint.setColor(0xFFD0D0D0);
		linePaint.setStrokeWidth(dp(1));
		setDivider(null);
		setDividerHeight(0);
		setSelector(new ColorDrawable(Color.TRANSPARENT));
		setVerticalScrollBarEnabled(false);
		setOverScrollMode(View.OVER_SCROLL_NEVER);
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					snap();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				refreshRows();
			}
		});
	}

	private int dp(int value) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics()));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(itemHeight * WHEEL_SIZE, MeasureSpec.EXACTLY));
	}

	public void setStyle(WheelViewStyle style) {
		this.style = style;
		refreshRows();
	}

	public void setSkin(Skin skin) {
		this.skin = skin;
		invalidate();
	}

	/** The wheel stops at its first and last rows; it cannot wrap around. */
	public void setLoop(boolean loop) {
		if (loop) {
			throw new UnsupportedOperationException("WheelView does not loop");
		}
	}

	public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
		wheelAdapter = adapter;
		setAdapter(adapter);
	}

	/** Fills the wheel; the row chosen by an earlier setSelection is centred. */
	public void setWheelData(List<T> data) {
		wheelAdapter.setData(data, itemHeight);
		// Set again so that the ListView takes the new row count even while detached.
		setAdapter(wheelAdapter);
		super.setSelection(currentPosition);
	}

	/** Centres the row of data index position; it may be called before the data is set. */
	@Override
	public void setSelection(int position) {
		currentPosition = position;
		super.setSelection(position);
	}

	public void setWheelClickable(boolean clickable) {
		wheelClickable = clickable;
	}

	/** Data index of the centred row. */
	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
		onWheelItemSelectedListener = listener;
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (wheelAdapter.getItem(position) == null) {
			return false;
		}
		int dataIndex = position - ArrayWheelAdapter.paddingRows();
		if (dataIndex != currentPosition) {
			smoothScrollBy(view.getTop() - itemHeight * (WHEEL_SIZE / 2), SNAP_DURATION);
			return true;
		}
		return wheelClickable && super.performItemClick(view, position, id);
	}

	/** Scrolls to the nearest whole row, or, when already there, selects the centred row. */
	private void snap() {
		if (getChildCount() == 0) {
			return;
		}
		// A row scrolled just out at the top stays attached there (its bottom at 0): skip it.
		int first = getChildAt(0).getBottom() <= 0 ? 1 : 0;
		int top = getChildAt(first).getTop();
		if (top == 0) {
			// The top row's ListView position is the centred row's data index.
			select(getFirstVisiblePosition() + first);
		} else if (-top > itemHeight / 2) {
			smoothScrollBy(itemHeight + top, SNAP_DURATION);
		} else {
			smoothScrollBy(top, SNAP_DURATION);
		}
	}

	private void select(int dataIndex) {
		boolean changed = dataIndex != currentPosition;
		currentPosition = dataIndex;
		refreshRows();
		if (changed && onWheelItemSelectedListener != null) {
			onWheelItemSelectedListener.onItemSelected(dataIndex, wheelAdapter.getData(dataIndex));
		}
	}

	/** Draws the row nearest the middle of the wheel in the selected style, the others plain. */
	private void refreshRows() {
		int middle = getHeight() / 2;
		View nearest = null;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (nearest == null || Math.abs((child.getTop() + child.getBottom()) / 2 - middle)
					< Math.abs((nearest.getTop() + nearest.getBottom()) / 2 - middle)) {
				nearest = child;
			}
		}
		for (int i = 0; i < getChildCount(); i++) {
			TextView row = (TextView) getChildAt(i);
			boolean selected = row == nearest;
			int color = selected ? style.selectedTextColor : style.textColor;
			int size = selected ? style.selectedTextSize : style.textSize;
			row.setTextColor(color != -1 ? color : (selected ? Color.BLACK : Color.GRAY));
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, size != -1 ? size : 16);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (skin == Skin.Common) {
			int upper = itemHeight * (WHEEL_SIZE / 2);
			int lower = upper + itemHeight;
			canvas.drawLine(0, upper, getWidth(), upper, linePaint);
			canvas.drawLine(0, lower, getWidth(), lower, linePaint);
		}
	}
}
