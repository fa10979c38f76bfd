/*
 * Shows a paged list of lodging search results for one city, driven by a SearchModel taken from
 * BusinessTripApplication. Each filter change writes into that model, resets page to 1 and calls
 * getData: position from PositionActivity, text or place from SearchContentActivity, dates from
 * CalendarActivity, and price range or sort order from bottom-bar popups. getData posts the
 * request and replaces the list adapter, while onLoadMore increments page and appends rows. When
 * the first page comes back empty, jiazaikongAdapter repeats the search with only dates and city
 * and shows those rows through NoResultSearchListAdapter, together with a NoSearchResultModel
 * built from the current filters. Scroll events from XListView slide the date bar and bottom bar
 * out of view and back.
 */
package com.obnotia.businesstrips.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.rangebar.RangeBar;
import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.adapter.NoResultSearchListAdapter;
import com.obnotia.businesstrips.adapter.SearchListAdapter;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.config.RequestCode;
import com.obnotia.businesstrips.config.ResultCode;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.NoSearchResultModel;
import com.obnotia.businesstrips.model.SearchModel;
import com.obnotia.businesstrips.model.searchinfo.SearchInfos;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.BaseInfoService;
import com.obnotia.businesstrips.service.HotelService;
import com.obnotia.businesstrips.view.MyPopupWindow;
import com.obnotia.businesstrips.view.ShowLoadingDialog;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.third.pullrefresh.XListView;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own XListView listener for load-more and scroll-state callbacks, and as the click
 * handler for the back button, search field, date bars and bottom-bar buttons.
 */
public class SearchListActivity extends BaseActivity implements XListView.IXListViewListener,
		XListView.XlOnHandleListener, View.OnClickListener {
	private LinearLayout search_bottom, ll_ruzhu, ll_lidian, titlebar,
			ll_searchday;
	private ShowLoadingDialog dialog;
	private ImageView img_ordercheked, img_positioncheked, img_pricecheked,
			bottom_image_price, bottom_image_position, bottom_image_order;
	/**
	 * 1-based page number sent with every request; set to 1 before each fresh query, raised by
	 * onLoadMore and lowered again when a later page fails.
	 */
	private int page = 1;
	private XListView listView;
	/**
	 * Rows currently shown; replaced by the server list for page 1 and appended to for later
	 * pages. The item click listener indexes into it.
	 */
	private List<SearchInfos> houselist = new ArrayList<SearchInfos>();
	private SearchListAdapter searchadapter;
	/**
	 * Every filter setter in this class writes into this model, and getData sends it as the
	 * request.
	 */
	private SearchModel search;
	private TextView text_ruzhuday, text_ruzhuweek, text_lidianday,
			text_lidianweek, bottom_text_price, bottom_text_position,
			bottom_text_order;
	private EditText edit_searchcontent;
	/**
	 * content is the text or place name shown in the search field and handed back to
	 * SearchContentActivity; Sub is the last non-empty place name, copied into the no-result model
	 * as its explanation.
	 */
	private String CityName, Sub, content, startTime, endTime;
	private PopupWindow popu;
	/**
	 * minPrice and maxPrice are indices 0..6 into the price buttons, mapped to amounts in getData.
	 * select, Id and subitemId hold the last PositionActivity choice and are sent back when it
	 * reopens. orderselect is the sort option 1..4 sent as orderBy.
	 */
	private int minPrice,// 价格区间
			subitemId,// 子项ID
			Id,// 父项ID,
			select, orderselect = 1;// 按钮选择
	/**
	 * Rebuilt on every getData call and handed to the empty-result adapter.
	 */
	private NoSearchResultModel model;
	private int starttime1, endtime1;
	private LayoutInflater inflater;
	/**
	 * The seven buttons of the price popup currently open; the array is recreated each time the
	 * popup is built.
	 */
	private Button[] bt_prices;
	/**
	 * Filled asynchronously by getBaseData, so it is still null if the empty-result adapter is
	 * built before that request returns.
	 */
	private BaseInfo baseinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchlist);
		CityName = this.getIntent().getExtras().getString("CityName");
		search = BusinessTripApplication.getMsSearchModel();
		// 15 matches the size check in getData: a page shorter than 15 rows is treated as the last
		// one.
		search.setPageSize(15);
		// The base-info request and the first search (started inside initView) run at the same
		// time; neither waits for the other.
		this.getBaseData();
		this.initView();
	}

	/**
	 * 获取基本数据
	 */
	private void getBaseData() {
		// The result is stored on the UI thread, where the empty-result adapter later reads it. A
		// failed request leaves baseinfo unchanged.
		BaseInfoService.getBaseInfo(new NetRequestCallBack() {
			@Override
			public void onResult(int status, final Object obj) {
				if (status == ResponseStatus.SUCCESS) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							baseinfo = ((BaseInfo) obj);
						}
					});
				}
			}
		});
	}

	/**
	 * True only when the first adapter position is visible and its view's top edge sits exactly at
	 * the list's top, i.e. the list is scrolled fully up.
	 */
	public boolean isListViewReachTopEdge(final ListView listView) {
		boolean result = false;
		if (listView.getFirstVisiblePosition() == 0) {
			final View topChildView = listView.getChildAt(0);
			result = topChildView.getTop() == 0;
		}
		return result;
	}

	private void initView() {
		listView = (XListView) findViewById(R.id.list_search);
		// Registers onHandle for scroll-state events, which drive the bar animations.
		listView.setListener(this);// 自定义头布局
		listView.setRefreshTime(""
				+ DateFormat.format("HH:mm",
						System.currentTimeMillis()));
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		// Only load-more is active, so onLoadMore is the paging path; onRefresh is not triggered
		// by pulling.
		listView.setPullRefreshEnable(false);
		this.getData();
		// 底部按钮
		search_bottom = (LinearLayout) findViewById(R.id.search_bottom);
		ll_searchday = (LinearLayout) findViewById(R.id.ll_searchday);
		inflater = LayoutInflater.from(SearchListActivity.this);
		// 床头时间
		ll_ruzhu = (LinearLayout) findViewById(R.id.ll_ruzhu);
		ll_lidian = (LinearLayout) findViewById(R.id.ll_lidian);
		ll_lidian.setOnClickListener(this);
		ll_ruzhu.setOnClickListener(this);
		// 搜索框
		edit_searchcontent = (EditText) findViewById(R.id.edit_searchcontent);
		edit_searchcontent.setOnClickListener(this);
		// With no input type, the field does not bring up a keyboard. A tap opens
		// SearchContentActivity instead.
		edit_searchcontent.setInputType(InputType.TYPE_NULL);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		// 底部按钮
		findViewById(R.id.search_bottom_order).setOnClickListener(this);
		findViewById(R.id.search_bottom_price).setOnClickListener(this);
		findViewById(R.id.search_bottom_position).setOnClickListener(this);
		// 初始化 底部按钮
		bottom_image_position = (ImageView) findViewById(R.id.bottom_image_position);
		img_positioncheked = (ImageView) findViewById(R.id.img_positioncheked);
		bottom_text_position = (TextView) findViewById(R.id.bottom_text_position);
		bottom_image_price = (ImageView) findViewById(R.id.bottom_image_price);
		img_pricecheked = (ImageView) findViewById(R.id.img_pricecheked);
		bottom_text_price = (TextView) findViewById(R.id.bottom_text_price);
		bottom_image_order = (ImageView) findViewById(R.id.bottom_image_order);
		img_ordercheked = (ImageView) findViewById(R.id.img_orderheked);
		bottom_text_order = (TextView) findViewById(R.id.bottom_text_order);
		// 床头时间
		text_ruzhuday = (TextView) findViewById(R.id.text_ruzhuday);
		text_ruzhuweek = (TextView) findViewById(R.id.text_ruzhuweek);
		text_lidianday = (TextView) findViewById(R.id.text_lidianday);
		text_lidianweek = (TextView) findViewById(R.id.text_lidianweek);
		// The model keeps dates as numbers. They are converted through milliseconds into the date
		// strings that setTime, CalendarActivity and DetailActivity use.
		starttime1 = search.getStartTime();
		endtime1 = search.getEndTime();
		startTime = DateUtil.millToDate(DateUtil
				.numberToMill(Integer.toString(starttime1)));
		endTime = DateUtil.millToDate(DateUtil.numberToMill(Integer
				.toString(endtime1)));
		setTime(startTime, endTime);
		// 初始化返回按钮
		ImageView img_back = (ImageView) this.findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		// 返回按钮点击事件
		img_back.setOnClickListener(this);
		// The position includes the list's header row, so arg2 - 1 maps position 1 to houselist
		// index 0.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The recommendations shown after an empty first page are not in houselist; their
				// card opens the premises itself.
				if (houselist == null || houselist.size() == 0) {
					return;
				}
				Bundle bun = new Bundle();
				bun.putString("startTime", startTime);
				bun.putString("endTime", endTime);
				// The chosen premises id is passed with the current stay dates so the detail
				// screen opens for the same range.
				bun.putInt("preId", houselist.get(arg2 - 1).getPermisesId());
				ActivityJump.jumpActivity(SearchListActivity.this,
						DetailActivity.class, bun);

			}

		});
	}

	// 设置床头时间
	private void setTime(String startTime, String endTime) {
		// Shows month and day as "M月d日" plus the weekday for both dates, each derived from the
		// date string.
		this.text_ruzhuday.setText(DateUtil.getyearmonthday(startTime, "M")
				+ "月" + DateUtil.getyearmonthday(startTime, "d") + "日");
		this.text_lidianday.setText(DateUtil.getyearmonthday(endTime, "M")
				+ "月" + DateUtil.getyearmonthday(endTime, "d") + "日");
		this.text_ruzhuweek.setText(DateUtil.getWeek(startTime));
		this.text_lidianweek.setText(DateUtil.getWeek(endTime));
	}

	/**
	 * Builds the request from the current page, sort and price indices, then handles three
	 * outcomes: first page (replace or fall back), later page (append), and failure (roll back
	 * page).
	 */
	private void getData() {
		model = new NoSearchResultModel();
		// A new dialog is made on each call. The response callbacks hide it, or jiazaikongAdapter
		// does when the first page is empty.
		dialog = new ShowLoadingDialog(this);
		dialog.ShowDialog();
		search.setPage(page);
		search.setOrderBy(orderselect);
		int minMoney = 0;
		int maxMoney = 0;
		// 设置最小金额
		switch (minPrice) {
		case 0:
			minMoney = 0;
			break;
		case 1:
			minMoney = 200;
			break;
		case 2:
			minMoney = 300;
			break;
		case 3:
			minMoney = 400;
			break;
		case 4:
			minMoney = 500;
			break;
		case 5:
			minMoney = 900;
			break;
		case 6:
			minMoney = 99999999;
			break;
		}
		// 设置最大金额
		switch (maxPrice) {
		case 0:
			maxMoney = 0;
			break;
		case 1:
			maxMoney = 200;
			break;
		case 2:
			maxMoney = 300;
			break;
		case 3:
			maxMoney = 400;
			break;
		case 4:
			maxMoney = 500;
			break;
		case 5:
			maxMoney = 900;
			break;
		case 6:
			maxMoney = 99999999;
			break;
		}
		search.setMinPrice(minMoney);
		search.setMaxPrice(maxMoney);
		// 用于向服务器 请求推荐房源
		model.setCheckInTime(startTime);
		model.setCheckOutTime(endTime);
		// Price is copied into the no-result model only when the range differs from the full
		// 0..99999999 span. Indices 0..6 leave it unset, while 1..6 set 200 and 99999999.
		if (maxMoney != 99999999 || minMoney != 0) {
			model.setMaxprice(maxMoney);
			model.setMinprice(minMoney);
		}
		model.setCityName(CityName);
		model.setExplain(Sub);
		// The callback may arrive off the UI thread, so each branch posts its list and dialog work
		// through runOnUiThread.
		HotelService.hotelList(search, new NetRequestCallBack() {
			@Override
			public void onResult(int status, final Object obj) {
				if (status == ResponseStatus.SUCCESS) {
					if (page == 1) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (houselist != null) {
									houselist.clear();
								}
								houselist = (List<SearchInfos>) obj;
								// An empty or null first page keeps the dialog showing and starts
								// the unfiltered fallback query, which hides it.
								if (houselist == null || houselist.size() == 0) {
									jiazaikongAdapter();
								} else {
									dialog.HidingDialog();
									// A short page means no more data, so the footer and load-more
									// are turned off. For example, 12 rows stops paging; exactly
									// 15 keeps it on, and the next load may bring 0 rows.
									if (houselist.size() < 15) {
										listView.sethidefoot();
										listView.setPullLoadEnable(false);
									} else {
										listView.setshowfoot();
										listView.setPullLoadEnable(true);
									}
									searchadapter = new SearchListAdapter(
											SearchListActivity.this, houselist);
									listView.setAdapter(searchadapter);
								}
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dialog.HidingDialog();
								listView.stopLoadMore();
								// A null page leaves both the list and the load-more state as they
								// were. setData still refreshes the adapter with the accumulated
								// list.
								List<SearchInfos> add = (List<SearchInfos>) obj;
								if (add != null) {
									houselist.addAll(add);
									if (add.size() < 15) {
										listView.sethidefoot();
										listView.setPullLoadEnable(false);
									} else {
										listView.setshowfoot();
										listView.setPullLoadEnable(true);
									}
								}
								searchadapter.setData(houselist);
							}
						});
					}
				} else {
					// A failed request stops the loading; a failed next page is asked for again
					// on the next load.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dialog.HidingDialog();
							listView.stopLoadMore();
							// For example, if loading page 3 fails, page returns to 2, so the next
							// onLoadMore raises it to 3 again. On failure obj is the message shown
							// in the toast.
							if (page > 1) {
								page--;
							}
							Toast.makeText(SearchListActivity.this, (String) obj,
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}

	/**
	 * 滑动列表时隐藏/显示顶部日期栏和底部按钮栏
	 */
	private Runnable showHeadAndFoot = new Runnable() {
		// Returns both bars to their resting position over 200 ms. It is held in a field so
		// onHandle can cancel a pending post before scheduling a new one.
		@SuppressLint("NewApi")
		@Override
		public void run() {
			ll_searchday.animate().translationY(0).setDuration(200);
			search_bottom.animate().translationY(0).setDuration(200);
		}
	};

	/**
	 * State 2 slides the bottom bar down and the date bar up by their own heights over 500 ms,
	 * using offset 0 for a bar that is not visible. State 1 schedules showHeadAndFoot after 100
	 * ms, removing any earlier pending post so only one remains.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onHandle(int state) {
		if (state == 2) {
			search_bottom.animate().translationY(
					search_bottom.getVisibility() == View.VISIBLE ? search_bottom
							.getHeight() : 0).setDuration(500);
			ll_searchday.animate().translationY(
					ll_searchday.getVisibility() == View.VISIBLE ? -ll_searchday
							.getHeight() : 0).setDuration(500);
		} else if (state == 1) {
			ll_searchday.removeCallbacks(showHeadAndFoot);
			ll_searchday.postDelayed(showHeadAndFoot, 100);
		}
	};

	// 功能键点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.img_back:
			finish();
			break;
		// The current text goes along to the search screen. Its answer returns under the shared
		// request code and is told apart by result code in onActivityResult.
		case R.id.edit_searchcontent:
			Bundle bund = new Bundle();
			bund.putString("name", content);
			Intent intent = new Intent(SearchListActivity.this,
					SearchContentActivity.class);
			intent.putExtras(bund);
			startActivityForResult(intent, RequestCode.SearchListActivity);
			break;
		// Logs an analytics event, then opens the calendar; state 1 is for the check-in bar and
		// state 2 for the check-out bar.
		case R.id.ll_ruzhu:
			MobclickAgent.onEvent(SearchListActivity.this,
					"ListpageCheckindate_id");
			chooseRiqi(1);
			break;
		case R.id.ll_lidian:
			MobclickAgent.onEvent(SearchListActivity.this,
					"ListpageChenckoutdate_id");
			chooseRiqi(2);
			break;
		// Bottom-bar style rule: the tapped button goes to state 2 unless it is already applied
		// (3), and any other button still in state 2 drops to 1. For example, with price applied
		// (3), tapping order sets order to 2 and leaves price at 3.
		case R.id.search_bottom_position:
			changebottom(1);
			if (positionState != 3) {
				setPositionStyle(2);
			}
			if (orderState == 2) {
				setOrderStyle(1);
			}
			if (priceState == 2) {
				setPriceStyle(1);
			}
			break;
		case R.id.search_bottom_price:
			changebottom(2);
			if (priceState != 3) {
				setPriceStyle(2);
			}
			if (orderState == 2) {
				setOrderStyle(1);
			}
			if (positionState == 2) {
				setPositionStyle(1);
			}
			break;
		case R.id.search_bottom_order:
			changebottom(3);
			if (orderState != 3) {
				setOrderStyle(2);
			}
			if (priceState == 2) {
				setPriceStyle(1);
			}
			if (positionState == 2) {
				setPositionStyle(1);
			}
			break;
		}
	}

	/**
	 * Both current dates are always sent along with which end is being edited, so the calendar can
	 * show the existing range.
	 */
	private void chooseRiqi(int state) {
		Bundle bun = new Bundle();
		bun.putInt("state", state);
		bun.putString("startTime", startTime);
		bun.putString("endTime", endTime);
		Intent intent = new Intent(SearchListActivity.this,
				CalendarActivity.class);
		if (bun != null) {
			intent.putExtras(bun);
		}
		startActivityForResult(intent, RequestCode.SearchListActivity);
	}

	// 底部位置
	private int positionState = 2;
	/**
	 * Style state of each bottom button: 1 inactive colours, 2 highlighted without a check mark, 3
	 * highlighted with the check mark shown.
	 */
	private int priceState = 2, orderState = 2;

	/**
	 * Any value other than 1, 2 or 3 changes neither orderState nor the views. setPriceStyle and
	 * setPositionStyle follow the same three states with their own drawables.
	 */
	@SuppressLint("NewApi")
	private void setOrderStyle(int state) {

		if (state == 1) {
			orderState = 1;
			bottom_image_order.setBackground(getResources().getDrawable(
					R.drawable.orderfalse));
			img_ordercheked.setVisibility(View.GONE);
			bottom_text_order.setTextColor(getResources().getColor(R.color.c2));
		}// 定义状态为可即点 状态；
		else if (state == 2) {
			orderState = 2;
			bottom_image_order.setBackground(getResources().getDrawable(
					R.drawable.order_pre));
			img_ordercheked.setVisibility(View.GONE);
			bottom_text_order.setTextColor(getResources().getColor(R.color.c7));
		}// 定义状态为按钮按下状态；
		else if (state == 3) {
			orderState = 3;
			bottom_image_order.setBackground(getResources().getDrawable(
					R.drawable.order_pre));
			img_ordercheked.setVisibility(View.VISIBLE);
			bottom_text_order.setTextColor(getResources().getColor(R.color.c7));
		}// 定义状态为按钮点击完成后的状态；
	}

	@SuppressLint("NewApi")
	private void setPriceStyle(int state) {
		if (state == 1) {
			priceState = 1;
			bottom_image_price.setBackground(getResources().getDrawable(
					R.drawable.pricefalse));
			img_pricecheked.setVisibility(View.GONE);
			bottom_text_price.setTextColor(getResources().getColor(R.color.c2));
		}// 定义状态为可即点 状态；
		else if (state == 2) {
			priceState = 2;
			bottom_image_price.setBackground(getResources().getDrawable(
					R.drawable.price_pre));
			img_pricecheked.setVisibility(View.GONE);
			bottom_text_price.setTextColor(getResources().getColor(R.color.c7));
		}// 定义状态为按钮按下状态；
		else if (state == 3) {
			priceState = 3;
			bottom_image_price.setBackground(getResources().getDrawable(
					R.drawable.price_pre));
			img_pricecheked.setVisibility(View.VISIBLE);
			bottom_text_price.setTextColor(getResources().getColor(R.color.c7));
		}// 定义状态为按钮点击完成后的状态；

	}

	@SuppressLint("NewApi")
	private void setPositionStyle(int state) {
		if (state == 1) {
			positionState = 1;
			bottom_image_position.setBackground(getResources().getDrawable(
					R.drawable.positionfalse));
			img_positioncheked.setVisibility(View.GONE);
			bottom_text_position.setTextColor(getResources().getColor(
					R.color.c2));
		}// 定义状态为可即点 状态；
		else if (state == 2) {
			positionState = 2;
			bottom_image_position.setBackground(getResources().getDrawable(
					R.drawable.position_pre));
			img_positioncheked.setVisibility(View.GONE);
			bottom_text_position.setTextColor(getResources().getColor(
					R.color.c7));
		}// 定义状态为按钮按下状态；
		else if (state == 3) {
			positionState = 3;
			bottom_image_position.setBackground(getResources().getDrawable(
					R.drawable.position_pre));
			img_positioncheked.setVisibility(View.VISIBLE);
			bottom_text_position.setTextColor(getResources().getColor(
					R.color.c7));
		}// 定义状态为按钮点击完成后的状态；
	}
	
	/**
	 * All three child screens reply under the same request code. Each branch updates the model,
	 * resets page to 1 and reloads.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle;
		if (requestCode == RequestCode.SearchListActivity
				&& resultCode == ResultCode.PositionActivity) {
			// A position result first clears text and all place filters, so only the newly chosen
			// kind of location applies.
			search.setSearchContent(null);
			search.setBusinessDistrictId(null);
			search.setEiaid(null);
			search.setAreaId(null);
			search.setBusinessDistrictId(null);
			search.setEiaid(null);
			search.setSubwayNum(null);
			search.setSubwaySiteId(null);
			bundle = data.getExtras();
			String name = bundle.getString("name");
			select = bundle.getInt("select");
			// select picks the filter: 0 area, 1 business district, 2 subway line plus station, 3
			// and 4 the Eiaid filter. An Id of 0 means no restriction and is stored as null. For
			// subways the line is always set, and the station is set only when subitemId is
			// nonzero.
			if (select == 0) {
				Id = bundle.getInt("Id");
				if (Id == 0) {
					search.setAreaId(null);
				} else {
					search.setAreaId(Id);
				}
			} else if (select == 1) {
				Id = bundle.getInt("Id");
				if (Id == 0) {
					search.setBusinessDistrictId(null);
				} else {
					search.setBusinessDistrictId(Id);
				}
			} else if (select == 2) {
				Id = bundle.getInt("Id");
				subitemId = bundle.getInt("subitemId");
				search.setSubwayNum(Id);
				if (subitemId == 0) {
					search.setSubwaySiteId(null);
				} else {
					search.setSubwaySiteId(subitemId);
				}
			} else if (select == 3) {
				Id = bundle.getInt("Id");
				if (Id == 0) {
					search.setEiaid(null);
				} else {
					search.setEiaid(Id);
				}
			} else if (select == 4) {
				Id = bundle.getInt("Id");
				if (Id == 0) {
					search.setEiaid(null);
				} else {
					search.setEiaid(Id);
				}
			}
			// An empty name leaves the previous Sub in place.
			if (name != null && !TextUtils.isEmpty(name)) {
				Sub = name;
			}
			// Marks the position button as applied, showing its check mark.
			this.setPositionStyle(3);
			page = 1;
			this.getData();
		}
		// A search-content result clears the location filters; state then chooses free text (1),
		// business district id (2), or the Eiaid filter (3 to 5).
		if (requestCode == RequestCode.SearchListActivity
				&& resultCode == ResultCode.SearchContentActivity) {
			search.setAreaId(null);
			search.setBusinessDistrictId(null);
			search.setEiaid(null);
			search.setSubwayNum(null);
			search.setSubwaySiteId(null);
			bundle = data.getExtras();
			int state = bundle.getInt("state");
			if (state == 1) {
				content = bundle.getString("search_con");
				search.setBusinessDistrictId(null);
				search.setEiaid(null);
				if (content != null && !TextUtils.isEmpty(content)) {
					search.setSearchContent(content);
				} else {
					edit_searchcontent.setText("");
					search.setSearchContent(null);
				}
			} else if (state == 2) {
				search.setSearchContent(null);
				search.setEiaid(null);
				/**
				 * 商圈
				 */
				search.setBusinessDistrictId(bundle.getInt("id"));// 返回商圈ID
				content = bundle.getString("name");// 返回商圈名字
			} else if (state == 3) {
				search.setSearchContent(null);
				search.setBusinessDistrictId(null);
				// The long id is turned into an int through its decimal text, e.g. 42L→"42"→42. An
				// id outside the int range makes parseInt throw NumberFormatException.
				search.setEiaid(Integer.parseInt(String.valueOf(bundle
						.getLong("id"))));
				content = bundle.getString("name");
			} else if (state == 4) {
				search.setSearchContent(null);
				search.setBusinessDistrictId(null);
				search.setEiaid(Integer.parseInt(String.valueOf(bundle
						.getLong("id"))));
				content = bundle.getString("name");
			} else if (state == 5) {
				search.setSearchContent(null);
				search.setBusinessDistrictId(null);
				search.setEiaid(Integer.parseInt(String.valueOf(bundle
						.getLong("id"))));
				content = bundle.getString("name");
			}
			// Non-empty content is shown and becomes Sub; otherwise the field is cleared and Sub
			// keeps its earlier value.
			if (content != null && !TextUtils.isEmpty(content)) {
				edit_searchcontent.setText(content);
				Sub = content;
			} else {
				edit_searchcontent.setText("");
			}
			page = 1;
			this.getData();
		}
		// 日历
		if (requestCode == RequestCode.SearchListActivity
				&& resultCode == ResultCode.CalendarActivity && data != null) {
			Bundle bundle1 = data.getExtras();
			startTime = bundle1.getString("startTime");
			endTime = bundle1.getString("endTime");
			// Calendar returns date strings; they are converted to the numeric form the model
			// stores, and the bar labels are redrawn from the strings.
			search.setStartTime(DateUtil.millToNumber(DateUtil.dateToMill(startTime)));
			search.setEndTime(DateUtil.millToNumber(DateUtil.dateToMill(endTime)));
			this.setTime(startTime, endTime);
			page = 1;
			this.getData();
		}
	}

	/**
	 * Default upper index 6, so the full price range applies until the popup changes it.
	 */
	private int maxPrice = 6;

	/**
	 * 点击切换底部按钮
	 * 
	 * @param position
	 */
	private void changebottom(int position) {
		if (position == 1) {
			// 设置坐标方位.....跳转activity
			Bundle bund = new Bundle();
			bund.putInt("select", select);
			bund.putInt("Id", Id);
			bund.putInt("subitemId", subitemId);
			Intent intent = new Intent(SearchListActivity.this,
					PositionActivity.class);
			intent.putExtras(bund);
			startActivityForResult(intent, RequestCode.SearchListActivity);
		} else if (position == 2) {
			final View popupView = inflater.inflate(R.layout.popu_price, null);
			final RangeBar rangeBar = (RangeBar) popupView
					.findViewById(R.id.rangebar1);
			bt_prices = new Button[7];
			// 定义数字按钮
			bt_prices[0] = (Button) popupView.findViewById(R.id.search_price0);
			bt_prices[1] = (Button) popupView.findViewById(R.id.search_price1);
			bt_prices[2] = (Button) popupView.findViewById(R.id.search_price2);
			bt_prices[3] = (Button) popupView.findViewById(R.id.search_price3);
			bt_prices[4] = (Button) popupView.findViewById(R.id.search_price4);
			bt_prices[5] = (Button) popupView.findViewById(R.id.search_price5);
			bt_prices[6] = (Button) popupView.findViewById(R.id.search_price6);
			// 初始化设置
			rangeBar.setThumbIndices(minPrice, maxPrice);
			bt_prices[minPrice].setBackgroundResource(R.color.c7);
			bt_prices[minPrice].setTextColor(getResources().getColor(
					R.color.white));
			bt_prices[maxPrice].setBackgroundResource(R.color.c7);
			bt_prices[maxPrice].setTextColor(getResources().getColor(
					R.color.white));
			// The indices are stored as the thumbs move, before confirm is pressed. Confirm only
			// marks the button as applied and reloads with them.
			rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
				@Override
				public void onIndexChangeListener(RangeBar rangeBar,
						int leftThumbIndex, int rightThumbIndex) {
					for (int i = 0; i < bt_prices.length; i++) {
						minPrice = leftThumbIndex;
						maxPrice = rightThumbIndex;
						if (i == leftThumbIndex || i == rightThumbIndex) {
							bt_prices[i].setBackgroundResource(R.color.c7);
							bt_prices[i].setTextColor(getResources().getColor(
									R.color.white));
						} else {
							// Clears the highlight of every button that is not at a thumb.
							bt_prices[i].setBackgroundDrawable(null);
							bt_prices[i].setTextColor(getResources().getColor(
									R.color.c2));
						}
					}
				}
			});
			TextView canle = (TextView) popupView
					.findViewById(R.id.search_price_canle);
			// Cancel resets the range to the full 0..6, marks the button inactive and reloads from
			// page 1.
			canle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (popu != null) {
						popu.dismiss();
					}
					minPrice = 0;
					maxPrice = 6;
					setPriceStyle(1);
					page = 1;
					getData();
				}
			});
			TextView config = (TextView) popupView
					.findViewById(R.id.search_price_config);
			config.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (popu != null) {
						popu.dismiss();
					}
					setPriceStyle(3);
					page = 1;
					getData();
				}
			});
			// popu keeps the window so the confirm, cancel and option handlers can dismiss it.
			popu = MyPopupWindow.createPopupWindowAt(SearchListActivity.this,
					search_bottom, titlebar, popupView, false);

		} else if (position == 3) {
			final View popupView_order = inflater.inflate(R.layout.popu_order,
					null);
			TextView cancle = (TextView) popupView_order
					.findViewById(R.id.search_order_canle);
			TextView view = (TextView) popupView_order
					.findViewById(R.id.search_order_config);

			final TextView order_1 = (TextView) popupView_order
					.findViewById(R.id.order_1);
			final TextView order_2 = (TextView) popupView_order
					.findViewById(R.id.order_2);
			final TextView order_3 = (TextView) popupView_order
					.findViewById(R.id.order_3);
			final TextView order_4 = (TextView) popupView_order
					.findViewById(R.id.order_4);
			final ImageView order_img1 = (ImageView) popupView_order
					.findViewById(R.id.order_img1);
			final ImageView order_img2 = (ImageView) popupView_order
					.findViewById(R.id.order_img2);
			final ImageView order_img3 = (ImageView) popupView_order
					.findViewById(R.id.order_img3);
			final ImageView order_img4 = (ImageView) popupView_order
					.findViewById(R.id.order_img4);
			RelativeLayout order_defult = (RelativeLayout) popupView_order
					.findViewById(R.id.order_defult);
			RelativeLayout order_price = (RelativeLayout) popupView_order
					.findViewById(R.id.order_price);
			RelativeLayout order_price_desc = (RelativeLayout) popupView_order
					.findViewById(R.id.order_price_desc);
			RelativeLayout order_commont = (RelativeLayout) popupView_order
					.findViewById(R.id.order_commont);

			// Highlights the stored sort option and dims the other three before the popup is
			// shown.
			if (orderselect == 1) {
				order_1.setTextColor(getResources().getColor(R.color.c7));
				order_img1.setVisibility(View.VISIBLE);
				order_2.setTextColor(getResources().getColor(R.color.c2));
				order_img2.setVisibility(View.GONE);
				order_3.setTextColor(getResources().getColor(R.color.c2));
				order_img3.setVisibility(View.GONE);
				order_4.setTextColor(getResources().getColor(R.color.c2));
				order_img4.setVisibility(View.GONE);
			} else if (orderselect == 2) {
				order_2.setTextColor(getResources().getColor(R.color.c7));
				order_img2.setVisibility(View.VISIBLE);
				order_1.setTextColor(getResources().getColor(R.color.c2));
				order_img1.setVisibility(View.GONE);
				order_3.setTextColor(getResources().getColor(R.color.c2));
				order_img3.setVisibility(View.GONE);
				order_4.setTextColor(getResources().getColor(R.color.c2));
				order_img4.setVisibility(View.GONE);
			} else if (orderselect == 3) {
				order_3.setTextColor(getResources().getColor(R.color.c7));
				order_img3.setVisibility(View.VISIBLE);
				order_2.setTextColor(getResources().getColor(R.color.c2));
				order_img2.setVisibility(View.GONE);
				order_1.setTextColor(getResources().getColor(R.color.c2));
				order_img1.setVisibility(View.GONE);
				order_4.setTextColor(getResources().getColor(R.color.c2));
				order_img4.setVisibility(View.GONE);
			} else if (orderselect == 4) {
				order_4.setTextColor(getResources().getColor(R.color.c7));
				order_img4.setVisibility(View.VISIBLE);
				order_2.setTextColor(getResources().getColor(R.color.c2));
				order_img2.setVisibility(View.GONE);
				order_3.setTextColor(getResources().getColor(R.color.c2));
				order_img3.setVisibility(View.GONE);
				order_1.setTextColor(getResources().getColor(R.color.c2));
				order_img1.setVisibility(View.GONE);

			}
			// Each of the four rows sets orderselect to its own value 1..4, highlights itself,
			// closes the popup, marks the sort button applied and reloads from page 1.
			order_defult.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					orderselect = 1;
					order_1.setTextColor(getResources().getColor(R.color.c7));
					order_img1.setVisibility(View.VISIBLE);
					order_2.setTextColor(getResources().getColor(R.color.c2));
					order_img2.setVisibility(View.GONE);
					order_3.setTextColor(getResources().getColor(R.color.c2));
					order_img3.setVisibility(View.GONE);
					order_4.setTextColor(getResources().getColor(R.color.c2));
					order_img4.setVisibility(View.GONE);
					popu.dismiss();
					setOrderStyle(3);
					page = 1;
					getData();
				}
			});
			order_price.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					orderselect = 2;
					order_2.setTextColor(getResources().getColor(R.color.c7));
					order_img2.setVisibility(View.VISIBLE);
					order_1.setTextColor(getResources().getColor(R.color.c2));
					order_img1.setVisibility(View.GONE);
					order_3.setTextColor(getResources().getColor(R.color.c2));
					order_img3.setVisibility(View.GONE);
					order_4.setTextColor(getResources().getColor(R.color.c2));
					order_img4.setVisibility(View.GONE);
					popu.dismiss();
					setOrderStyle(3);
					page = 1;
					getData();
				}
			});
			order_price_desc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					orderselect = 3;
					order_3.setTextColor(getResources().getColor(R.color.c7));
					order_img3.setVisibility(View.VISIBLE);
					order_2.setTextColor(getResources().getColor(R.color.c2));
					order_img2.setVisibility(View.GONE);
					order_1.setTextColor(getResources().getColor(R.color.c2));
					order_img1.setVisibility(View.GONE);
					order_4.setTextColor(getResources().getColor(R.color.c2));
					order_img4.setVisibility(View.GONE);
					popu.dismiss();
					setOrderStyle(3);
					page = 1;
					getData();
				}
			});
			order_commont.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					orderselect = 4;
					order_4.setTextColor(getResources().getColor(R.color.c7));
					order_img4.setVisibility(View.VISIBLE);
					order_2.setTextColor(getResources().getColor(R.color.c2));
					order_img2.setVisibility(View.GONE);
					order_3.setTextColor(getResources().getColor(R.color.c2));
					order_img3.setVisibility(View.GONE);
					order_1.setTextColor(getResources().getColor(R.color.c2));
					order_img1.setVisibility(View.GONE);
					popu.dismiss();
					setOrderStyle(3);
					page = 1;
					getData();
				}
			});
			// Cancel restores sort option 1, marks the button inactive and reloads.
			cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popu.dismiss();
					setOrderStyle(1);
					orderselect = 1;
					page = 1;
					getData();
				}
			});
			popu = MyPopupWindow.createPopupWindowAt(SearchListActivity.this,
					search_bottom, titlebar, popupView_order, false);
		}
	}

	/**
	 * 展示数据个数如果为0，则不带筛选条件重新查询
	 */
	public void jiazaikongAdapter() {
		// The fallback query uses a fresh model carrying only dates and city id, so the text,
		// location, price and sort filters are dropped.
		SearchModel search1 = new SearchModel();
		search1.setStartTime(search.getStartTime());
		search1.setEndTime(search.getEndTime());
		search1.setCityId(search.getCityId());
		HotelService.hotelList(search1, new NetRequestCallBack() {
			@Override
			public void onResult(int status, Object obj) {
				// The dialog is hidden whatever the status. On failure the list keeps whatever
				// adapter it had before.
				dialog.HidingDialog();
				if (status == ResponseStatus.SUCCESS) {
					final List<SearchInfos> list = (List<SearchInfos>) obj;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listView.sethidefoot();
							listView.setPullLoadEnable(false);
							// The adapter gets the no-result model and base info, and load-more
							// stays off because these rows are not paged.
							listView.setAdapter(new NoResultSearchListAdapter(
									SearchListActivity.this, list, model,
									baseinfo));
						}
					});
				}
			}
		});
	}

	// 刷新加载回调函数
	@Override
	public void onRefresh() {
		// Restarts from page 1 with the current filters.
		page = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page is raised before fetching; a failed response lowers it again in getData.
		page++;
		getData();
	}
}
