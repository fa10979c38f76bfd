/*
 * Stand-in for the cn.com.video.venvy player SDK, which no registry here serves: the video view.
 * It decodes nothing; it takes the URL and reports opening, buffering and open success.
 */
package cn.com.video.venvy.param;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A black surface that shows the address of the video. setResourceVideo reports open start with a
 * loading text at once, then, on the main thread, buffer start (the buffering view shown),
 * buffering progress, buffer complete (the buffering view hidden) and open success.
 * getBufferPercentage returns the last percentage reported. Pending reports are dropped when the
 * view leaves the window.
 */
public class JjVideoView extends View {
	private static final String LOADING_TEXT = "视频加载中...";

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private VideoJjMediaContoller mediaController;
	private View bufferingView;
	private OnJjOpenStartListener openStartListener;
	private OnJjOpenSuccessListener openSuccessListener;
	private OnJjBufferStartListener bufferStartListener;
	private OnJjBufferingUpdateListener bufferingUpdateListener;
	private OnJjBufferCompleteListener bufferCompleteListener;
	private String appKey;
	private String pageName;
	private int videoType;
	private String url;
	private int bufferPercentage;

	private final Runnable open = new Runnable() {
		@Override
		public void run() {
			bufferPercentage = 0;
			if (bufferingView != null) {
				bufferingView.setVisibility(View.VISIBLE);
			}
			if (bufferStartListener != null) {
				bufferStartListener.onJjBufferStartListener(bufferPercentage);
			}
			bufferPercentage = 100;
			if (bufferingUpdateListener != null) {
				bufferingUpdateListener.onJjBufferingUpdate(bufferPercentage);
			}
			if (bufferCompleteListener != null) {
				bufferCompleteListener.onJjBufferCompleteListener(bufferPercentage);
			}
			if (bufferingView != null) {
				bufferingView.setVisibility(View.GONE);
			}
			if (openSuccessListener != null) {
				openSuccessListener.onJjOpenSuccess();
			}
		}
	};

	public JjVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	public void setMediaController(VideoJjMediaContoller controller) {
		mediaController = controller;
	}


	/** The view shown while the video buffers. */
	public void setMediaBufferingView(View view) {
		bufferingView = view;
	}

	public void setOnJjOpenStart(OnJjOpenStartListener listener) {
		openStartListener = listener;
	}

	public void setOnJjOpenSuccess(OnJjOpenSuccessListener listener) {
		openSuccessListener = listener;
	}

	public void setOnJjBufferStart(OnJjBufferStartListener listener) {
		bufferStartListener = listener;
	}

	public void setOnJjBufferingUpdateListener(OnJjBufferingUpdateListener listener) {
		bufferingUpdateListener = listener;
	}

	public void setOnJjBufferComplete(OnJjBufferCompleteListener listener) {
		bufferCompleteListener = listener;
	}

	public int getBufferPercentage() {
		return bufferPercentage;
	}

	public void setVideoJjAppKey(String appKey) {
		this.appKey = appKey;
	}


	public void setVideoJjPageName(String pageName) {
		this.pageName = pageName;
	}


	public void setVideoJjType(int type) {
		videoType = type;
	}


	/** Opens the video at url. */
	public void setResourceVideo(String url) {
		this.url = url;
		invalidate();
		if (openStartListener != null) {
			openStartListener.onJjOpenStart(LOADING_TEXT);
		}
		removeCallbacks(open);
		post(open);
	}


	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(open);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (url != null) {
			canvas.drawText(url, getWidth() / 2f, getHeight() / 2f, textPaint);
		}
	}
}
