/*
 * Lists the enterprise's settlement records ten at a time in a pull-to-refresh XListView. initView
 * wires up the list and starts the first request. onRefresh resets paging and onLoadMore moves to
 * the next page, and both go through getdata, which asks JieSuanXinxiRecordService for limit rows
 * starting at offset. The callback uses offset to decide whether the result replaces the list or
 * is appended to it, then updates the footer and adapter on the UI thread. SureMoneyDialog can
 * trigger a full reload through onRefreshView.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.adapter.JieSuanDanAdapter;
import com.obnotia.businesstrips.model.JieSuanList;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.JieSuanXinxiRecordService;
import com.obnotia.businesstrips.view.SureDialog;
import com.obnotia.businesstrips.view.SureMoneyDialog;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.third.pullrefresh.XListView;

import java.util.List;

/**
 * 我的结算单界面
 */
public class JieSuanActivity extends BaseActivity implements
		XListView.IXListViewListener, SureMoneyDialog.OnRefreshJieSuanListener {
	private XListView jiesuandan_list;
	private JieSuanDanAdapter jiesuanAdapter;
	/**
	 * The rows currently shown; a first-page load replaces it and each later page grows it.
	 */
	private List<JieSuanList> crelist;
	private LinearLayout ll_nojiesuandan;
	private SureDialog dialog;
	/**
	 * Row index the next request starts from; zero marks a refresh and any other value a
	 * load-more.
	 */
	private int offset = 0;
	/**
	 * Page size, and also the threshold below which a response counts as the last page.
	 */
	private int limit = 10;
	/**
	 * Number of pages loaded beyond the first; offset is always recomputed from it rather than
	 * adjusted directly.
	 */
	private int page;
	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiesuan_activity);
		// The stored user supplies the enterprise id that scopes every request.
		mUser = BTPreferences.getInstance(JieSuanActivity.this).getmUser();
		initView();
	}

	private void getdata() {
		JieSuanXinxiRecordService.getJieSuanList(mUser.getEnterpriseInfo()
				.getEnterpriseInfoId(), offset, limit, new NetRequestCallBack() {

			@Override
			public void onResult(int status, final Object obj) {
				if (status == ResponseStatus.SUCCESS) {
					// The branch is chosen by the value offset holds when the response arrives.
					if (offset == 0) {
						jiesuandan_list.stopRefresh();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Empties the previous list before the field is pointed at the new
								// response.
								if (crelist != null)
									crelist.clear();
								crelist = (List<JieSuanList>) obj;
								// An empty first page replaces the list with the empty-state
								// layout.
								if (crelist == null || crelist.size() == 0) {
									ll_nojiesuandan.setVisibility(View.VISIBLE);
									jiesuandan_list.setVisibility(View.GONE);
								} else {
									// Fewer than limit rows is taken as the last page, so the
									// footer is hidden and pull-to-load is disabled.
									if (crelist.size() < limit) {
										jiesuandan_list.sethidefoot();
										jiesuandan_list.setPullLoadEnable(false);
									} else {
										jiesuandan_list.setshowfoot();
										jiesuandan_list.setPullLoadEnable(true);
									}
									// The adapter is created on the first non-empty load and only
									// handed new data after that.
									if (jiesuanAdapter == null) {
										jiesuanAdapter = new JieSuanDanAdapter(
												JieSuanActivity.this, crelist);
										jiesuandan_list
												.setAdapter(jiesuanAdapter);
									} else {
										jiesuanAdapter.setData(crelist);
									}
								}
							}
						});
					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								jiesuandan_list.stopLoadMore();
								List<JieSuanList> add = (List<JieSuanList>) obj;
								// A null page appends nothing and leaves the footer as it was, but
								// the adapter is still refreshed.
								if (add != null) {
									crelist.addAll(add);
									if (add.size() < limit) {
										jiesuandan_list.sethidefoot();
										jiesuandan_list.setPullLoadEnable(false);
									} else {
										jiesuandan_list.setshowfoot();
										jiesuandan_list.setPullLoadEnable(true);
									}

								}
								jiesuanAdapter.setData(crelist);
							}
						});
					}
				} else {
					// A failure only ends the refresh or load-more; a failed load-more gives its
					// page back.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (offset == 0) {
								jiesuandan_list.stopRefresh();
							} else {
								// Only page is rolled back, because onLoadMore rebuilds offset
								// from it; if page 2 fails it drops back to 1, and the retry asks
								// for offset 20 again.
								page--;
								jiesuandan_list.stopLoadMore();
							}
						}
					});
				}
			}
		});

	}

	/**
	 * 初始化数据
	 */

	private void initView() {
		jiesuandan_list = (XListView) findViewById(R.id.jiesuandan_list);
		// Load-more starts enabled; the first response turns it off if fewer than limit rows come
		// back.
		jiesuandan_list.setPullLoadEnable(true);
		jiesuandan_list.setRefreshTime(DateFormat.format("HH:mm",
				System.currentTimeMillis()) + "");
		jiesuandan_list.setXListViewListener(this);
		ll_nojiesuandan = (LinearLayout) findViewById(R.id.ll_nojiesuandan);

		TextView head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("我的结算单");

		TextView righttext = (TextView) findViewById(R.id.righttext);
		righttext.setVisibility(View.GONE);

		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The first request runs with offset and page both at their default of zero.
		getdata();
	}

	/**
	 * xlistview下拉刷新
	 */
	@Override
	public void onRefresh() {
		page = 0;
		offset = 0;
		getdata();
	}

	/**
	 * xlistview上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		page++;
		// With limit 10, the third page has page 2 and therefore offset 20.
		offset = limit * page;
		getdata();
	}

	@Override
	public void onRefreshView(boolean isNotify) {
		// Reloads from the first page, and only when the dialog asks for a refresh.
		if (isNotify) {
			onRefresh();
		}
	}
	

}
