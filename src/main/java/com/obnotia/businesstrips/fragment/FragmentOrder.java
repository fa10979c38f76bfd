/*
 * Shows two kinds of orders in one pull-to-refresh list: bookings when state is 1 and house
 * viewings when state is 2. state picks the service that getData calls and the adapter that fills
 * the list. offset and limit page through the server, with a separate page counter for each tab.
 * setTitle restyles the tab buttons, resets paging and loads the first page; onRefresh also
 * resets, and onLoadMore moves the current tab's counter on. The fragment also registers itself
 * with the pay, cancel, WeChat and Alipay classes, so each of their refresh callbacks reloads the
 * list.
 */
package com.obnotia.businesstrips.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.adapter.HousePlanListAdapter;
import com.obnotia.businesstrips.adapter.OrderListAdapter;
import com.obnotia.businesstrips.model.HousePlanList;
import com.obnotia.businesstrips.model.OrderListInfo;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.HousePlanListService;
import com.obnotia.businesstrips.service.OrderListService;
import com.obnotia.businesstrips.view.CancleOrderDialog;
import com.obnotia.businesstrips.view.PayDialog;
import com.obnotia.businesstrips.view.ShowLoadingDialog;
import com.obnotia.businesstrips.wxapi.WXPayEntryActivity;
import com.obnotia.mmh.third.alipay.aliPay;
import com.obnotia.mmh.third.pullrefresh.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/*
 * 订单列表
 * fr_order  房源预定订单。
 * fr_houseorder  看房订单。
 */
public class FragmentOrder extends Fragment implements XListView.IXListViewListener, View.OnClickListener,
		PayDialog.OnRefreshPayListener, CancleOrderDialog.OnRefreshCancleListener,
		WXPayEntryActivity.OnRefreshWXPayListener, aliPay.OnRefreshALiPayListener {

	private XListView order_list;
	private LinearLayout ll_noresult;
	private OrderListAdapter orderAdapter;
	/**
	 * Page counters for each tab; offset is limit times the page, so page 2 asks from row 20.
	 */
	private int orderPage = 0;
	private int housePage = 0;
	/**
	 * All rows loaded so far for the booking tab; load-more appends to it and the adapter shows
	 * it.
	 */
	private List<OrderListInfo> orderlist;
	/**
	 * Row index sent with the next request; 0 means a first page, which replaces the list instead
	 * of appending to it.
	 */
	private int offset;
	/**
	 * Page size; a page with fewer rows than this is treated as the last one.
	 */
	private int limit = 10;
	private TextView textordername;
	private Button btn_order, btn_houseorder;
	/**
	 * 1 shows bookings and 2 shows house viewings; getData checks the field, not a parameter.
	 */
	private int state = 1;

	private List<HousePlanList> houseplanlist;
	private HousePlanListAdapter housePlanAdapter;
	private ShowLoadingDialog dialog;

    /**
     * With this constructor the fragment starts on the booking tab.
     */
    public FragmentOrder() {
    }

    /**
     * The chosen tab is applied when setTitle runs in onActivityCreated.
     */
    public FragmentOrder(int initialState) {
		state = initialState;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registers this fragment with the pay, cancel and third-party pay classes, whose
		// callbacks reach the onRefresh methods below.
		PayDialog.setOnRefreshPayViewListener(this);
		WXPayEntryActivity.setOnRefreshPayViewListener(FragmentOrder.this);
		// The loading dialog shown here is hidden at the start of every service callback in
		// getData.
		dialog = new ShowLoadingDialog(getActivity());
		dialog.ShowDialog();
		CancleOrderDialog.setOnRefreshCancleViewListener(FragmentOrder.this);
		aliPay.setOnRefreshPayViewListener(FragmentOrder.this);

		ll_noresult = (LinearLayout) getView().findViewById(R.id.ll_noresult);
		textordername = (TextView) getView().findViewById(R.id.textordername);
		btn_houseorder = (Button) getView().findViewById(R.id.fr_houseorder);
		btn_houseorder.setOnClickListener(this);
		btn_order = (Button) getView().findViewById(R.id.fr_order);
		btn_order.setOnClickListener(this);
		order_list = (XListView) getView().findViewById(R.id.order_list);
		// Loading more stays on until a first page shows it is the last one.
		order_list.setPullLoadEnable(true);
		// The refresh header shows the current time as HH:mm.
		String time = String.valueOf(DateFormat.format("HH:mm", System.currentTimeMillis()));
		order_list.setRefreshTime(time);
		order_list.setXListViewListener(FragmentOrder.this);
		// Loads the first page of the starting tab.
		setTitle(state);
	}

	private void getData() {
		// The answer is read by the offset it was asked for, not by the field, which a later
		// refresh or load-more may have changed meanwhile.
		final int from = offset;
		if (state == 1) {
			OrderListService.getOrderList(offset, limit, new NetRequestCallBack() {
				@Override
				public void onResult(int status, final Object obj) {
					dialog.HidingDialog();
					// A tab of the main screen left meanwhile has no activity any more.
					if (status == ResponseStatus.SUCCESS && getActivity() != null)

					{
						// A request from offset 0 replaces the list; any other offset appends to
						// it.
						if (from == 0) {

							order_list.stopRefresh();
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The list view belongs to the tab shown now.
									if (state != 1) {
										return;
									}
									if (orderlist != null) {
										orderlist.clear();
									}
									// The new page becomes the list, and a new adapter is built
									// for it below.
									orderlist = (List<OrderListInfo>) obj;

									if (orderlist != null && orderlist.size() != 0) {
										order_list.setVisibility(View.VISIBLE);
										ll_noresult.setVisibility(View.GONE);

										// Fewer than limit rows means this is the last page, so
										// the footer and pull-to-load are turned off.
										if (orderlist.size() < limit) {
											order_list.sethidefoot();
											order_list.setPullLoadEnable(false);

										} else {
											order_list.setshowfoot();
											order_list.setPullLoadEnable(true);

										}
										orderAdapter = new OrderListAdapter(getActivity(), orderlist);
										order_list.setAdapter(orderAdapter);
									} else {
										// The empty message depends on the tab: bookings here,
										// house viewings in the branch below.
										textordername.setText("暂无订单");
										ll_noresult.setVisibility(View.VISIBLE);
										order_list.setVisibility(View.GONE);
									}

								}
							});

						} else {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									order_list.stopLoadMore();
									List<OrderListInfo> add = (List<OrderListInfo>) obj;
									if (add != null) {
										// Load-more reuses the adapter made for the first page and
										// only hands it the longer list.
										orderlist.addAll(add);
										if (add.size() < limit) {
											order_list.sethidefoot();
											order_list.setPullLoadEnable(false);

										} else {
											order_list.setshowfoot();
											order_list.setPullLoadEnable(true);

										}
									}
									orderAdapter.setData(orderlist);
								}
							});

						}
					} else if (status != ResponseStatus.SUCCESS) {
						// A failure ends the refresh or load-more; a failed load-more gives its
						// page back.
						order_list.post(new Runnable() {
							@Override
							public void run() {
								if (from == 0) {
									order_list.stopRefresh();
								} else {
									orderPage--;
									order_list.stopLoadMore();
								}
							}
						});
					}
				}
			});
		} else if (state == 2) {
			// Same flow for house viewings, using houseplanlist, housePlanAdapter and housePage.
			HousePlanListService.getLookHouseOrderList(offset, limit, new NetRequestCallBack() {
				@Override
				public void onResult(int status, final Object obj) {
					dialog.HidingDialog();
					if (status == ResponseStatus.SUCCESS && getActivity() != null)

					{
						if (from == 0) {

							order_list.stopRefresh();
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (state != 2) {
										return;
									}
									if (houseplanlist != null) {
										houseplanlist.clear();
									}
									houseplanlist = (List<HousePlanList>) obj;

									if (houseplanlist != null && houseplanlist.size() != 0) {
										order_list.setVisibility(View.VISIBLE);
										ll_noresult.setVisibility(View.GONE);

										// Same last-page test as for bookings: a short page turns
										// off the footer and load-more.
										if (houseplanlist.size() < limit) {
											order_list.sethidefoot();
											order_list.setPullLoadEnable(false);

										} else {
											order_list.setshowfoot();
											order_list.setPullLoadEnable(true);

										}
										housePlanAdapter = new HousePlanListAdapter(getActivity(), houseplanlist);
										order_list.setAdapter(housePlanAdapter);
									} else {
										textordername.setText("暂无看房单");
										ll_noresult.setVisibility(View.VISIBLE);
										order_list.setVisibility(View.GONE);
									}

								}
							});

						} else {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									order_list.stopLoadMore();
									List<HousePlanList> add = (List<HousePlanList>) obj;
									if (add != null) {
										// New rows are appended to the first page's list, and
										// setData below passes it back to the adapter.
										houseplanlist.addAll(add);
										if (add.size() < limit) {
											order_list.sethidefoot();
											order_list.setPullLoadEnable(false);

										} else {
											order_list.setshowfoot();
											order_list.setPullLoadEnable(true);
										}

									}
									housePlanAdapter.setData(houseplanlist);
								}
							});

						}
					} else if (status != ResponseStatus.SUCCESS) {
						// A failure ends the refresh or load-more; a failed load-more gives its
						// page back.
						order_list.post(new Runnable() {
							@Override
							public void run() {
								if (from == 0) {
									order_list.stopRefresh();
								} else {
									housePage--;
									order_list.stopLoadMore();
								}
							}
						});
					}
				}
			});

		}

	}

	@Override
	public void onRefresh() {
		// A pull to refresh goes back to row 0 and resets both tab counters.
		offset = 0;
		orderPage = 0;
		housePage = 0;
		getData();
	}

	@Override
	public void onLoadMore() {
		if (state == 1) {
			// The first load-more raises the page to 1, so offset becomes 10 with limit 10.
			orderPage++;
			offset = limit * orderPage;
			getData();
		} else if (state == 2) {
			housePage++;
			offset = limit * housePage;
			getData();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.fr_order:
			// state is set before setTitle because getData reads the field.
			state = 1;
			setTitle(state);
			break;
		case R.id.fr_houseorder:
			state = 2;
			setTitle(state);

			break;
		}

	}

	/**
	 * The parameter only picks the button styles; the state field decides which list getData
	 * loads. The selected tab gets the highlighted background with white text, and the other tab
	 * gets colour c7.
	 */
	public void setTitle(int state) {
		offset = 0;
		orderPage = 0;
		housePage = 0;
		if (state == 1) {
			btn_order.setBackgroundResource(R.drawable.tab_l1);
			btn_order.setTextColor(getResources().getColor(R.color.white));
			btn_houseorder.setBackgroundResource(R.drawable.tab_r2);
			btn_houseorder.setTextColor(getResources().getColor(R.color.c7));
		} else if (state == 2) {
			btn_houseorder.setBackgroundResource(R.drawable.tab_r1);
			btn_houseorder.setTextColor(getResources().getColor(R.color.white));
			btn_order.setBackgroundResource(R.drawable.tab_l2);
			btn_order.setTextColor(getResources().getColor(R.color.c7));

		}
		// Every tab switch reloads the tab from row 0.
		getData();
	}

	/**
	 * A false flag leaves the list as it is. A true flag reloads as a pull to refresh does; the
	 * refreshes below do the same.
	 */
	@Override
	public void onRefreshView(boolean isNotify) {
		if (isNotify) {
			onRefresh();
		}
	}

	/**
	 * A cancel refresh reloads the same way as a payment refresh.
	 */
	@Override
	public void onRefreshCancleView(boolean isNotify) {

		if (isNotify) {
			onRefresh();
		}
	}

	@Override
	public void onRefreshWXPayView(boolean isNotify) {
		if (isNotify) {
			onRefresh();
		}

	}

	@Override
	public void onRefreshAliPayView(boolean isNotify) {
		if (isNotify) {
			onRefresh();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause.
		MobclickAgent.onPageStart(getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}
}
