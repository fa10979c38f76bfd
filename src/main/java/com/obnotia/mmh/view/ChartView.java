package com.obnotia.mmh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.obnotia.businesstrips.model.premisesdetail.ShortPriceInfo;

import java.util.List;

/**
 * 长租价格走势图. Draws the long-lease prices as a line chart in list order: one point per entry,
 * the price above each point, the effective date (yyyyMMdd, shown as M/d) under the x axis and
 * five price levels on the y axis. A null or empty list draws "暂无价格".
 */
public class ChartView extends View {
	private List<ShortPriceInfo> list;
	private Paint axisPaint;
	private Paint linePaint;
	private Paint textPaint;
	private Path path = new Path();
	private float density;

	public ChartView(Context context, List<ShortPriceInfo> list) {
		super(context);
		this.list = list;
		density = context.getResources().getDisplayMetrics().density;
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		axisPaint.setColor(0xFFDDDDDD);
		axisPaint.setStrokeWidth(1 * density);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(0xFFFF7F00);
		linePaint.setStrokeWidth(2 * density);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(0xFF666666);
		textPaint.setTextSize(11 * scaledDensity);
	}

	private int dip(float dp) {
		return (int) (dp * density + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Added to its container without layout params, so it takes the width offered and a
		// fixed chart height unless the container sets one.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? dip(320) : MeasureSpec.getSize(widthMeasureSpec);
		int height = resolveSize(dip(240), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (list == null || list.size() == 0) {
			textPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("暂无价格", getWidth() / 2f, getHeight() / 2f, textPaint);
			return;
		}
		float left = dip(50);
		float right = getWidth() - dip(20);
		float top = dip(30);
		float bottom = getHeight() - dip(30);

		double min = price(0);
		double max = min;
		for (int i = 1; i < list.size(); i++) {
			min = Math.min(min, price(i));
			max = Math.max(max, price(i));
		}
		// A quarter of the spread is added above and below so the line does not touch the
		// edges; one flat price gets a spread of 10% of itself (or 1 for 0).
		double span = max - min;
		if (span == 0) {
			span = max == 0 ? 1 : Math.abs(max) / 10;
		}
		double yMin = min - span / 4;
		double yMax = max + span / 4;

		// 纵轴刻度与横向网格线
		textPaint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i <= 4; i++) {
			float y = bottom - (bottom - top) * i / 4;
			canvas.drawLine(left, y, right, y, axisPaint);
			double value = yMin + (yMax - yMin) * i / 4;
			canvas.drawText(String.valueOf(Math.round(value)), left - dip(5), y + dip(4), textPaint);
		}
		canvas.drawLine(left, top, left, bottom, axisPaint);

		// With many points only every step-th one is labelled, so labels keep about 45dp apart.
		int n = list.size();
		float gap = n > 1 ? (right - left - dip(20)) / (n - 1) : 0;
		int step = Math.max(1, (int) Math.ceil(dip(45) / Math.max(gap, 1f)));
		path.reset();
		textPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < n; i++) {
			float x = n > 1 ? left + dip(10) + gap * i : (left + right) / 2;
			float y = (float) (bottom - (bottom - top) * (price(i) - yMin) / (yMax - yMin));
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
			linePaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(x, y, 3 * density, linePaint);
			if (i % step == 0) {
				canvas.drawText("¥" + Math.round(price(i)), x, y - dip(8), textPaint);
				int time = list.get(i).getEffectiveTime();
				canvas.drawText((time / 100 % 100) + "/" + (time % 100), x, bottom + dip(18), textPaint);
			}
		}
		linePaint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, linePaint);
	}

	private double price(int i) {
		return list.get(i).getPrice().doubleValue();
	}
}
