package com.obnotia.mmh.third.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView.
 * <p>
 * It has one header view (position 0, so adapter rows start at position 1) that grows while the
 * list is pulled down at its top; released past its full height it calls
 * IXListViewListener.onRefresh and stays open until stopRefresh. The footer (added with the first
 * adapter) shows "查看更多" while loading more is enabled; a click on it, or a pull up past the
 * end, calls onLoadMore until stopLoadMore. The header and footer are built in code.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/** 拖动距离与头部增高的比例 */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int SCROLL_DURATION = 400;
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private float lastY = -1;
	private IXListViewListener mListViewListener;
	private XlOnHandleListener mHandleListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	// 头部
	private LinearLayout mHeaderView;
	private LinearLayout mHeaderContainer;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	private int mHeaderHeight;
	private ValueAnimator mHeaderAnimator;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部
	private LinearLayout mFooterView;
	private LinearLayout mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	private int mPullLoadMoreDelta;
	private ValueAnimator mFooterAnimator;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mIsFooterReady = false;

	private int mTotalItemCount;
	private boolean mScrolling = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		super.setOnScrollListener(this);
		mHeaderHeight = dip(context, 60);
		mPullLoadMoreDelta = dip(context, 50);

		// The list measures a row whose height is 0 as wrap_content, so the visible height is set
		// on a container inside the header row. The content keeps its full height at the
		// container's bottom, so pulling reveals it from the bottom up.
		mHeaderView = new LinearLayout(context);
		mHeaderContainer = new LinearLayout(context);
		mHeaderContainer.setGravity(Gravity.BOTTOM);
		mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		LinearLayout headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(View.GONE);
		headerContent.addView(mHeaderProgress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		texts.setPadding(dip(context, 10), 0, 0, 0);
		mHeaderHint = newText(context, 15);
		mHeaderTime = newText(context, 12);
		texts.addView(mHeaderHint);
		texts.addView(mHeaderTime);
		headerContent.addView(texts);
		mHeaderContainer.addView(headerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
		setHeaderState(STATE_NORMAL);
		addHeaderView(mHeaderView);

		mFooterView = new LinearLayout(context);
		mFooterView.setOrientation(LinearLayout.VERTICAL);
		mFooterContent = new LinearLayout(context);
		mFooterContent.setGravity(Gravity.CENTER);
		mFooterContent.setPadding(0, dip(context, 10), 0, dip(context, 10));
		mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mFooterHint = newText(context, 15);
		mFooterHint.setPadding(dip(context, 10), 0, 0, 0);
		mFooterContent.addView(mFooterProgress);
		mFooterContent.addView(mFooterHint);
		mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEnablePullLoad && !mPullLoading) {
					startLoadMore();
				}
			}
		});
		setFooterState(STATE_NORMAL);
	}

	private static int dip(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static TextView newText(Context context, float sp) {
		TextView text = new TextView(context);
		text.setTextSize(sp);
		text.setTextColor(0xFF999999);
		return text;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, with the first adapter, so it always stays the last row.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * The listener hears 2 when the list starts scrolling and 1 when it comes to rest.
	 */
	public void setListener(XlOnHandleListener l) {
		mHandleListener = l;
	}

	/**
	 * Turns pull-to-refresh on or off. When off the header never opens.
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	/**
	 * Turns loading more on or off. When off the footer shows nothing and ignores clicks and pulls.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mPullLoading = false;
		setFooterState(STATE_NORMAL);
	}

	/** 隐藏底部 */
	public void sethidefoot() {
		mFooterContent.setVisibility(View.GONE);
	}

	/** 显示底部 */
	public void setshowfoot() {
		mFooterContent.setVisibility(View.VISIBLE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("最后更新：" + time);
	}

	/**
	 * Closes the header after a refresh. It may be called from any thread; the work is posted to
	 * the UI thread.
	 */
	public void stopRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mPullRefreshing) {
					mPullRefreshing = false;
					setHeaderState(STATE_NORMAL);
					resetHeaderHeight();
				}
			}
		});
	}

	/**
	 * Ends a load-more. It may be called from any thread; the work is posted to the UI thread.
	 */
	public void stopLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mPullLoading) {
					mPullLoading = false;
					setFooterState(STATE_NORMAL);
				}
			}
		});
	}

	private void setHeaderState(int state) {
		if (state == STATE_LOADING) {
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText("正在刷新...");
		} else {
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderHint.setText(state == STATE_READY ? "松开刷新数据" : "下拉刷新");
		}
	}

	private void setFooterState(int state) {
		if (!mEnablePullLoad) {
			mFooterProgress.setVisibility(View.GONE);
			mFooterHint.setVisibility(View.GONE);
			return;
		}
		mFooterHint.setVisibility(View.VISIBLE);
		if (state == STATE_LOADING) {
			mFooterProgress.setVisibility(View.VISIBLE);
			mFooterHint.setText("正在加载...");
		} else {
			mFooterProgress.setVisibility(View.GONE);
			mFooterHint.setText(state == STATE_READY ? "松开载入更多" : "查看更多");
		}
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		lp.height = Math.max(height, 0);
		mHeaderContainer.setLayoutParams(lp);
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = Math.max(margin, 0);
		mFooterContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!mPullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the header at the top while it grows.
		setSelection(0);
	}

	/**
	 * Animates the header back: to its full height while refreshing, otherwise closed.
	 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0 || (mPullRefreshing && height <= mHeaderHeight)) {
			return;
		}
		int finalHeight = mPullRefreshing ? mHeaderHeight : 0;
		mHeaderAnimator = ValueAnimator.ofInt(height, finalHeight);
		mHeaderAnimator.setDuration(SCROLL_DURATION);
		mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderVisibleHeight((Integer) animation.getAnimatedValue());
			}
		});
		mHeaderAnimator.start();
	}

	private void updateFooterHeight(float delta) {
		setFooterBottomMargin(getFooterBottomMargin() + (int) delta);
		if (!mPullLoading) {
			setFooterState(getFooterBottomMargin() > mPullLoadMoreDelta ? STATE_READY : STATE_NORMAL);
		}
	}

	private void resetFooterHeight() {
		int margin = getFooterBottomMargin();
		if (margin == 0) {
			return;
		}
		mFooterAnimator = ValueAnimator.ofInt(margin, 0);
		mFooterAnimator.setDuration(SCROLL_DURATION);
		mFooterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setFooterBottomMargin((Integer) animation.getAnimatedValue());
			}
		});
		mFooterAnimator.start();
	}

	private void startRefresh() {
		mPullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			// A new drag takes over from a header or footer that is still springing back.
			if (mHeaderAnimator != null) {
				mHeaderAnimator.cancel();
			}
			if (mFooterAnimator != null) {
				mFooterAnimator.cancel();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉，展开头部
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && mIsFooterReady && getLastVisiblePosition() == mTotalItemCount - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// 在底部上拉，拉高底部
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing
						&& getHeaderVisibleHeight() > mHeaderHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (mIsFooterReady && getLastVisiblePosition() == mTotalItemCount - 1) {
				if (mEnablePullLoad && !mPullLoading
						&& getFooterBottomMargin() > mPullLoadMoreDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the changes between moving and resting are reported.
		boolean scrolling = scrollState != OnScrollListener.SCROLL_STATE_IDLE;
		if (mHandleListener != null && scrolling != mScrolling) {
			mScrolling = scrolling;
			mHandleListener.onHandle(scrolling ? 2 : 1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The count includes the header and footer, so the footer is at mTotalItemCount - 1.
		mTotalItemCount = totalItemCount;
	}

	/**
	 * 下拉刷新、上拉加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/**
	 * 列表滑动状态回调：2 表示开始滑动，1 表示停止滑动
	 */
	public interface XlOnHandleListener {
		public void onHandle(int state);
	}
}
