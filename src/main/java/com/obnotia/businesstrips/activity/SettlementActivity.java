/*
 * Shows the settlement records of the stored user's enterprise in a pull-to-refresh list, loaded
 * in pages of limit rows. offset and page are the paging state shared by onRefresh, onLoadMore and
 * the callback in getdata: a refresh sets both to 0, and a load-more moves offset to limit times
 * page. The callback tells a first page from a later one by offset, replacing the list for a first
 * page and appending for a later one. It turns load-more off when a page comes back short. The
 * settlement dialog's listener can ask for a full reload through onRefreshView.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.adapter.SettlementAdapter;
import com.obnotia.businesstrips.model.SettlementListInfo;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.JieSuanXinxiRecordService;
import com.obnotia.businesstrips.view.SureMoneyDialog;
import com.obnotia.mmh.third.pullrefresh.XListView;

import java.util.List;

/**
 * 结算单
 */
public class SettlementActivity extends BaseTitleActivity implements
		XListView.IXListViewListener, SureMoneyDialog.OnRefreshJieSuanListener {

	private XListView jiesuandan_list;
	private LinearLayout ll_nojiesuandan;
	private SettlementAdapter jiesuanAdapter;
	private User mUser;
	/**
	 * offset is the first row asked for. page counts the load-mores since the last refresh.
	 */
	private int offset = 0;
	private int limit = 10;
	private int page;
	private List<SettlementListInfo> crelist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settlement);
		mUser = BTPreferences.getInstance(this).getmUser();
		setTitle("我的结算单");
		initView();
	}

	/**
	 * Requests limit rows from offset for the user's enterprise. Results arrive in onResult, and
	 * view updates are posted with runOnUiThread.
	 */
	private void getdata() {
		JieSuanXinxiRecordService.getJieSuanList(mUser.getEnterpriseInfo()
				.getEnterpriseInfoId(), offset, limit, new NetRequestCallBack() {
			@Override
			public void onResult(int status, final Object obj) {
				if (status == ResponseStatus.SUCCESS) {
					if (offset == 0) {
						jiesuandan_list.stopRefresh();
						SettlementActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The old rows are cleared and the response list becomes crelist.
								// The adapter is built once and afterwards receives the new list
								// through setData.
								if (null != crelist) {
									crelist.clear();
								}
								crelist = (List<SettlementListInfo>) obj;
								
								if (null != crelist && crelist.size() != 0) {
									// Fewer than limit rows means this was the last page, so
									// load-more is turned off.
									if (crelist.size() < limit) {
										jiesuandan_list.sethidefoot();
										jiesuandan_list.setPullLoadEnable(false);
									} else {
										jiesuandan_list.setshowfoot();
										jiesuandan_list.setPullLoadEnable(true);
									}
									if (jiesuanAdapter == null) {
										jiesuanAdapter = new SettlementAdapter(
												SettlementActivity.this,
												crelist);
										jiesuandan_list
												.setAdapter(jiesuanAdapter);
									} else {
										jiesuanAdapter.setData(crelist);
									}
								} else {
									// An empty first page replaces the list with the empty-state
									// layout.
									ll_nojiesuandan
											.setVisibility(View.VISIBLE);
									jiesuandan_list.setVisibility(View.GONE);
								}
							}
						});
					} else {
						SettlementActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								jiesuandan_list.stopLoadMore();
								List<SettlementListInfo> add = (List<SettlementListInfo>) obj;

								// A null page appends nothing and leaves the footer as it was, but
								// setData still runs.
								if (null != add) {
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
					SettlementActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (offset == 0) {
								jiesuandan_list.stopRefresh();
							} else {
								page--;
								jiesuandan_list.stopLoadMore();
							}
						}
					});
				}
			}
		});
	}

	private void initView() {
		jiesuandan_list = (XListView) findViewById(R.id.jiesuandan_list);
		jiesuandan_list.setPullLoadEnable(true);
		jiesuandan_list
				.setRefreshTime((DateFormat.format("HH:mm",
						System.currentTimeMillis())) + "");
		jiesuandan_list.setXListViewListener(SettlementActivity.this);
		ll_nojiesuandan = (LinearLayout) findViewById(R.id.ll_nojiesuandan);
		// The first load runs with offset 0, so it takes the first-page branch.
		getdata();
	}

	@Override
	public void onRefresh() {
		page = 0;
		offset = 0;
		getdata();
	}

	@Override
	public void onLoadMore() {
		// For example, after two load-mores page is 2 and offset is 20, which asks for the third
		// group of ten rows.
		page++;
		offset = limit * page;
		getdata();
	}

	@Override
	public void onRefreshView(boolean isNotify) {
		// Reloads from the first page only when the dialog asks for it.
		if (isNotify) {
			onRefresh();
		}
	}

}
