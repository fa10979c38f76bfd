package com.obnotia.businesstrips.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress bar of the statistics rows: a grey ring, an arc over it that covers progress
 * percent of the circle clockwise from the top, and the whole percentage in the middle. Progress
 * is a percentage from 0 to 100; NaN (a 0/0 share) is drawn as 0.
 */
public class RoundProgressBar extends View {
	private Paint paint;
	private RectF oval = new RectF();
	/** 底环颜色 */
	private int roundColor = 0xFFE5E5E5;
	/** 进度弧颜色 */
	private int circleProgressColor = 0xFFFF7F00;
	private int textColor = 0xFFFF7F00;
	private float roundWidth;
	private float textSize;
	private double progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float density = context.getResources().getDisplayMetrics().density;
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		roundWidth = 4 * density;
		textSize = 12 * scaledDensity;
	}

	public void setCircleProgressColor(int color) {
		this.circleProgressColor = color;
		invalidate();
	}

	public void setTextColor(int color) {
		this.textColor = color;
		invalidate();
	}

	/**
	 * progress is a percentage, for example 25.0 fills a quarter of the ring.
	 */
	public void setProgress(double progress) {
		this.progress = Double.isNaN(progress) ? 0 : progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		float radius = Math.min(centerX, centerY) - roundWidth / 2;

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(centerX, centerY, radius, paint);

		paint.setColor(circleProgressColor);
		oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		canvas.drawArc(oval, -90, (float) (360 * progress / 100), false, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		String text = Math.round(progress) + "%";
		// The baseline is moved down by half the text height so the text is centred vertically.
		float baseline = centerY - (paint.descent() + paint.ascent()) / 2;
		canvas.drawText(text, centerX, baseline, paint);
	}
}
