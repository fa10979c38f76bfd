/*
 * Shows the detail page of one premises, picked by the preId extra, for the stay dates passed as
 * the startTime and endTime extras. onCreate reads those extras and calls getData, which opens a
 * loading dialog and asks PremisesDetailService for the premises. On success the callback stores
 * the returned PremisesInfo and its lists in fields and runs initView on the UI thread; initView
 * binds every section and hides the dialog. Tapping the check-in or check-out row opens
 * CalendarActivity for a result, and onActivityResult stores the new dates, redraws them and calls
 * getData again, so initView runs once per successful load.
 */
package com.obnotia.businesstrips.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.adapter.DetailViewPagerAdapter;
import com.obnotia.businesstrips.adapter.DevAdapter;
import com.obnotia.businesstrips.adapter.HouseListAdapter;
import com.obnotia.businesstrips.config.RequestCode;
import com.obnotia.businesstrips.config.ResultCode;
import com.obnotia.businesstrips.model.premisesdetail.CommentInfo;
import com.obnotia.businesstrips.model.premisesdetail.HouseInfo;
import com.obnotia.businesstrips.model.premisesdetail.LivingDeviceInfo;
import com.obnotia.businesstrips.model.premisesdetail.PremisesImage;
import com.obnotia.businesstrips.model.premisesdetail.PremisesInfo;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.PremisesDetailService;
import com.obnotia.businesstrips.view.ShowLoadingDialog;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DateUtil;
import com.obnotia.mmh.util.DpToPxUtil;
import com.obnotia.mmh.view.NoScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * One click listener serves the whole page; the two collapsible sections keep their open state in
 * boolean fields that onClick flips.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout detail_title;
	private HouseListAdapter houselistadapter;
	private NoScrollListView houselist;
	private List<HouseInfo> houseinfolist;
	private ScrollView detail_scroll;
	private LinearLayout ll_sheshi;
	private TextView text_pagenumber;
	/**
	 * Index of the image page last selected in the view pager, written by the page change
	 * listener.
	 */
	private int selectpage;
	private TextView text_permissname;
	private TextView text_premisaddress;
	private TextView text_ruzhuday, text_ruzhuweek, text_lidianday,
			text_lidianweek, text_allday;
	private GridView grid1;
	private GridView grid2;
	private GridView grid3;
	private List<CommentInfo> commentList;
	private TextView text_xinyongka;
	private LinearLayout ll_comment;
	/**
	 * The five rating star views in order, filled by initView and shown or hidden by setStars.
	 */
	private ImageView[] stars;
	private TextView text_wukashouquan;
	private TextView text_crowd;
	private ShowLoadingDialog dialog;
	private ImageView img_devzhankai, img_zhengcezhankai;
	/**
	 * Whether ll_sheshi is expanded; starts false and is flipped by each click on img_devzhankai.
	 */
	private boolean sheshiisZhankai;
	/**
	 * Whether ll_zhengce is expanded; starts false and is flipped by each click on the view ll.
	 */
	private boolean zhengceZhankai;
	private LinearLayout ll_zhengce;
	private List<PremisesImage> premisesImageList;
	private LinearLayout ll;
	/**
	 * Premises id from the launching intent, widened to long for the detail request.
	 */
	private int preId;
	/**
	 * Score read from info.getScope() in getData and handed to setStars at the end of initView.
	 */
	private int pingfen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		// The launching intent must carry extras, since getExtras() is dereferenced directly; a
		// missing preId key reads as 0 and missing dates as null.
		preId = getIntent().getExtras().getInt("preId");
		// The dates stay strings: getData converts them with DateUtil.dateToNumber, and setTime
		// formats them for display.
		startTime = getIntent().getExtras().getString("startTime");
		endTime = getIntent().getExtras().getString("endTime");
		((TextView) findViewById(R.id.head_title)).setText("公寓详情");
		((TextView) findViewById(R.id.righttext)).setVisibility(View.GONE);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);
		// Views are not bound here; initView only runs after the detail has arrived.
		getData();
	}

	private List<LivingDeviceInfo> publicDeviceList;
	private List<LivingDeviceInfo> serviceDeviceList;
	/**
	 * Last successful response; the ll_tocomment listener is attached only in initView, so info is
	 * already set whenever onClick reads it.
	 */
	private PremisesInfo info;
	private LinearLayout ll_pagenumber;
	private RelativeLayout rl_gongyusheshi, rl_wufu;
	private ViewPager viewpager;

	/**
	 * The loading dialog opened here is hidden at the end of initView after a successful
	 * response, or with the failure's message otherwise.
	 */
	private void getData() {
		dialog = new ShowLoadingDialog(this);
		dialog.ShowDialog();
		// The callback may run off the UI thread, so both branches hop back through runOnUiThread
		// before touching views or fields that click handlers read.
		PremisesDetailService.getPremiseDetail(
				DateUtil.dateToNumber(startTime),
				DateUtil.dateToNumber(endTime), (long) preId, new NetRequestCallBack() {

					@Override
					public void onResult(int state, final Object obj) {
						// On success obj is a PremisesInfo; otherwise it is the message string
						// shown in the toast.
						if (state == ResponseStatus.SUCCESS) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									info = (PremisesInfo) obj;
									premisesImageList = info
											.getPremisesImageList();
									// getScope() is dereferenced here, so a successful response
									// must include a scope.
									pingfen = info.getScope().getScope();
									publicDeviceList = info
											.getPublicDeviceList();
									serviceDeviceList = info
											.getServiceDeviceList();
									houseinfolist = info.getHouseList();
									// initView reads every field assigned just above, so the
									// assignments must come first.
									initView();
								}
							});

						} else {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// The dialog is hidden before the toast so a failed load does
									// not leave the page blocked.
									dialog.HidingDialog();
									Toast.makeText(DetailActivity.this, (String) obj,
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				});
	}

	/**
	 * Looks up the views, fills them from info and the lists copied in getData, wires listeners
	 * and adapters, then hides the loading dialog; it runs again after each date change and
	 * rebinds everything each time.
	 */
	private void initView() {
		ll = (LinearLayout) findViewById(R.id.ll);
		rl_gongyusheshi = (RelativeLayout) findViewById(R.id.rl_gongyusheshi);
		rl_wufu = (RelativeLayout) findViewById(R.id.rl_wufu);
		ll_pagenumber = (LinearLayout) findViewById(R.id.ll_pagenumber);
		TextView text_commentname = (TextView) findViewById(R.id.text_commentname);
		TextView text_commenttime = (TextView) findViewById(R.id.text_commenttime);
		TextView text_commencontent = (TextView) findViewById(R.id.text_commencontent);
		TextView text_commentruzhutime = (TextView) findViewById(R.id.commentruzhutime);
		TextView text_commenttuzhuhouse = (TextView) findViewById(R.id.commenttuzhuhouse);

		TextView text_commentsize = (TextView) findViewById(R.id.text_commentsize);
		text_xinyongka = (TextView) findViewById(R.id.text_xinyongka);
		text_wukashouquan = (TextView) findViewById(R.id.text_wukashouquan);
		TextView freecancletitle = (TextView) findViewById(R.id.freecancletitle);
		TextView freecanlecontext = (TextView) findViewById(R.id.freecanlecontext);

		TextView timecancletitle = (TextView) findViewById(R.id.timecancletitle);
		TextView timecanlecontext = (TextView) findViewById(R.id.timecanlecontext);

		TextView nocancletitle = (TextView) findViewById(R.id.nocancletitle);
		TextView nocanlecontext = (TextView) findViewById(R.id.nocanlecontext);

		text_crowd = (TextView) findViewById(R.id.text_cord);
		findViewById(R.id.ll_tocomment).setOnClickListener(this);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		text_permissname = (TextView) findViewById(R.id.text_permissname);
		text_premisaddress = (TextView) findViewById(R.id.text_premisaddress);

		findViewById(R.id.rl_lidain).setOnClickListener(this);
		findViewById(R.id.rl_ruzhu).setOnClickListener(this);

		TextView text_park = (TextView) findViewById(R.id.text_park);
		ImageView start_1 = (ImageView) findViewById(R.id.start_1);
		ImageView start_2 = (ImageView) findViewById(R.id.start_2);
		ImageView start_3 = (ImageView) findViewById(R.id.start_3);
		ImageView start_4 = (ImageView) findViewById(R.id.start_4);
		ImageView start_5 = (ImageView) findViewById(R.id.start_5);

		TextView text_rulitime = (TextView) findViewById(R.id.text_rulitime);
		TextView text_pet = (TextView) findViewById(R.id.text_pet);
		stars = new ImageView[] { start_1, start_2, start_3, start_4, start_5 };

		text_ruzhuday = (TextView) findViewById(R.id.text_ruzhuday);
		text_ruzhuweek = (TextView) findViewById(R.id.text_ruzhuweek);
		text_lidianday = (TextView) findViewById(R.id.text_lidianday);
		text_lidianweek = (TextView) findViewById(R.id.text_lidianweek);
		text_allday = (TextView) findViewById(R.id.text_allday);

		ll_sheshi = (LinearLayout) findViewById(R.id.ll_sheshi);

		img_devzhankai = (ImageView) findViewById(R.id.img_devzhankai);

		ll_zhengce = (LinearLayout) findViewById(R.id.ll_zhengce);
		img_zhengcezhankai = (ImageView) findViewById(R.id.img_zhengcezhankai);

		ll.setOnClickListener(this);

		grid1 = (GridView) findViewById(R.id.dev_grid1);
		grid2 = (GridView) findViewById(R.id.dev_grid2);
		grid3 = (GridView) findViewById(R.id.dev_grid3);

		detail_scroll = (ScrollView) findViewById(R.id.detail_scroll);
		text_pagenumber = (TextView) findViewById(R.id.text_pagenumber);

		text_crowd.setText(info.getCrowd());
		text_xinyongka.setText(info.getCreditCard());

		// Each cancellation policy is optional; when one is null its title and content views keep
		// whatever they showed before.
		if (info.getFreeCancel() != null) {
			freecancletitle.setText(info.getFreeCancel().getTitle() + "  :");
			freecanlecontext.setText(info.getFreeCancel().getContent());

		}

		if (info.getTimeCancel() != null) {
			timecancletitle.setText(info.getTimeCancel().getTitle() + "  :");
			timecanlecontext.setText(info.getTimeCancel().getContent());

		}

		if (info.getNoCancel() != null) {
			nocancletitle.setText(info.getNoCancel().getTitle() + "  :");
			nocanlecontext.setText(info.getNoCancel().getContent());
		}


		// getIsWksq returns a boxed value; checking null first means a missing value falls to the
		// else branch instead of unboxing null.
		if (info.getIsWksq() != null && info.getIsWksq() == 1) {
			text_wukashouquan.setText("支持");
		} else {
			text_wukashouquan.setText("不支持");

		}
		text_permissname.setText(info.getPermisesName());
		text_premisaddress.setText(info.getAddress());
		text_park.setText(info.getPark());

		// The check-in and check-out rule line is written only when both times are present.
		if (info.getFirstTime() != null && info.getLastTime() != null) {

			text_rulitime.setText(info.getFirstTime() + "以后入住," + info.getLastTime()
					+ "以前离店");
		}


		if (info.getIsPet() != null && info.getIsPet() == 1) {
			text_pet.setText("可携带宠物");

		} else {
			text_pet.setText("不可携带宠物");

		}


		img_devzhankai.setOnClickListener(this);
		// The house adapter gets the current dates and premises name, so rebuilding it after a
		// date change carries the new range.
		houselistadapter = new HouseListAdapter(this, startTime, endTime,
				houseinfolist, info.getPermisesName());
		houselist = (NoScrollListView) findViewById(R.id.house_list);

		detail_title = (LinearLayout) findViewById(R.id.detail_title);
		// The floating title starts hidden; the scroll touch listener below shows it.
		detail_title.setVisibility(View.GONE);

		findViewById(R.id.img_detail_back).setOnClickListener(this);

		// premisesImageList must be non-null here. With three images the counter starts at 1/3;
		// with none it is made INVISIBLE, so it still takes its space in the layout.
		if (premisesImageList.size() != 0) {
			ll_pagenumber.setVisibility(View.VISIBLE);
			text_pagenumber.setText("1/" + premisesImageList.size());
		} else {
			ll_pagenumber.setVisibility(View.INVISIBLE);

		}
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new DetailViewPagerAdapter(this, premisesImageList));
		viewpager
				.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
						selectpage = arg0;
						// Pages are zero-based and arg0 + 1 is added before the string join, so
						// index 2 of three images shows 3/3.
						text_pagenumber.setText(arg0 + 1 + "/"
								+ premisesImageList.size());

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});

		// Comments from every house are flattened in house order into one list, which is later
		// passed whole to CommentActivity.
		commentList = new ArrayList<CommentInfo>();

		if (info.getHouseList() != null && info.getHouseList().size() != 0) {
			for (int i = 0; i < info.getHouseList().size(); i++) {
				List<CommentInfo> commlist = info.getHouseList().get(i)
						.getCommentList();

				if (commlist != null && commlist.size() != 0) {
					for (int j = 0; j < commlist.size(); j++) {
						commentList.add(commlist.get(j));
					}
				}

			}
		}

		// Only the first merged comment is previewed, and its create time fills both the time
		// field and the check-in time field; the count label wraps the total size of the merged
		// list.
		if (commentList != null && commentList.size() != 0) {
			ll_comment.setVisibility(View.VISIBLE);
			text_commentname.setText(commentList.get(0).getUserName());
			text_commenttime.setText(commentList.get(0).getCreateTime());
			text_commencontent.setText(commentList.get(0).getCommentContent());
			text_commentruzhutime.setText(commentList.get(0).getCreateTime());
			text_commenttuzhuhouse.setText(commentList.get(0).getHouseName());
			text_commentsize.setText("(" + commentList.size() + "条)");
		} else {
			ll_comment.setVisibility(View.GONE);
		}

		houselist.setAdapter(houselistadapter);

		// Show the floating title bar once the page is scrolled past 50dp
		detail_scroll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			@SuppressLint("NewApi")
			public boolean onTouch(View v, MotionEvent event) {
				// Only move events are checked, so the title toggles while dragging but not during
				// a fling after the finger lifts; returning false lets the ScrollView still handle
				// the touch.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					int scrollY = v.getScrollY();
					int height = v.getHeight();
					int scrollViewMeasuredHeight = detail_scroll.getChildAt(0)
							.getMeasuredHeight();
					// scrollY is in pixels, so the 50dp threshold is converted through DpToPxUtil
					// before comparing.
					if (scrollY > DpToPxUtil.dip2px(DetailActivity.this, 50)) {
						detail_title.setVisibility(View.VISIBLE);
					} else {
						detail_title.setVisibility(View.GONE);
					}
				}
				return false;
			}
		});
		// list holds public devices followed by service devices for grid1, while grid2 and grid3
		// show each kind on its own.
		List<LivingDeviceInfo> list = new ArrayList<LivingDeviceInfo>();
		if (publicDeviceList != null && publicDeviceList.size() != 0) {
			for (int i = 0; i < publicDeviceList.size(); i++) {
				list.add(publicDeviceList.get(i));
			}
		}

		if (serviceDeviceList != null && serviceDeviceList.size() != 0) {
			for (int i = 0; i < serviceDeviceList.size(); i++) {
				list.add(serviceDeviceList.get(i));
			}
		}

		// Each section header is hidden when its list is null or empty.
		if (publicDeviceList != null && publicDeviceList.size() != 0) {
			grid2.setAdapter(new DevAdapter(this, publicDeviceList, false));
			rl_gongyusheshi.setVisibility(View.VISIBLE);
		} else {
			rl_gongyusheshi.setVisibility(View.GONE);
		}
		if (serviceDeviceList != null && serviceDeviceList.size() != 0) {
			grid3.setAdapter(new DevAdapter(this, serviceDeviceList, false));
			rl_wufu.setVisibility(View.VISIBLE);
		} else {
			rl_wufu.setVisibility(View.GONE);
		}
		grid1.setAdapter(new DevAdapter(this, list, true));
		// Dates and stars are filled last, and only then is the dialog opened in getData hidden.
		setTime(startTime, endTime);
		setStars(pingfen);
		dialog.HidingDialog();
	}

	private String startTime;
	private String endTime;

	// Maps a 0-100 score to one to five visible stars
	private void setStars(int score) {
		// Upper bounds are inclusive: 20 gives one star, 21 gives two, 100 gives five. A score of
		// 0 or below, or above 100, matches no branch and leaves the stars as they were.
		if (score > 0 && score <=20) {
			stars[0].setVisibility(View.VISIBLE);

			stars[1].setVisibility(View.GONE);
			stars[2].setVisibility(View.GONE);
			stars[3].setVisibility(View.GONE);
			stars[4].setVisibility(View.GONE);

		} else if (score > 20 && score <= 40) {
			stars[0].setVisibility(View.VISIBLE);
			stars[1].setVisibility(View.VISIBLE);
			stars[2].setVisibility(View.GONE);
			stars[3].setVisibility(View.GONE);
			stars[4].setVisibility(View.GONE);
		} else if (score > 40 && score <= 60) {
			stars[0].setVisibility(View.VISIBLE);
			stars[1].setVisibility(View.VISIBLE);
			stars[2].setVisibility(View.VISIBLE);
			stars[3].setVisibility(View.GONE);
			stars[4].setVisibility(View.GONE);
		} else if (score > 60 && score <= 80) {
			stars[0].setVisibility(View.VISIBLE);
			stars[1].setVisibility(View.VISIBLE);
			stars[2].setVisibility(View.VISIBLE);
			stars[3].setVisibility(View.VISIBLE);
			stars[4].setVisibility(View.GONE);
		} else if (score > 80 && score <= 100) {
			stars[0].setVisibility(View.VISIBLE);
			stars[1].setVisibility(View.VISIBLE);
			stars[2].setVisibility(View.VISIBLE);
			stars[3].setVisibility(View.VISIBLE);
			stars[4].setVisibility(View.VISIBLE);
		}

	}


	/**
	 * Fills the check-in and check-out rows with month and day, weekday and a length-of-stay
	 * label, each derived by DateUtil from the date strings.
	 */
	private void setTime(String ruzhuday, String lidianday) {


		text_ruzhuday.setText(DateUtil.getyearmonthday(ruzhuday, "M") + "月" + DateUtil.getyearmonthday(ruzhuday, "d") + "日");
		text_lidianday.setText(DateUtil.getyearmonthday(lidianday, "M") + "月" + DateUtil.getyearmonthday(lidianday, "d") + "日");
		text_ruzhuweek.setText(DateUtil.getWeek(ruzhuday));
		text_lidianweek.setText(DateUtil.getWeek(lidianday));
		// If the dates cannot be parsed, the trace is printed and text_allday keeps its earlier
		// text, while the day and week fields above are already updated.
		try {
			DateUtil.daysBetween(ruzhuday, lidianday);
			text_allday.setText("共"+DateUtil.niceTenancy(ruzhuday, lidianday, "yyyy-MM-dd"));
		} catch (ParseException e) {
			e.printStackTrace();
		}


	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// Ids are matched against the views wired in onCreate and initView; any other id falls
		// through and does nothing.
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.rl_ruzhu:
			MobclickAgent.onEvent(this, "DetailedpageCheckindate_id");
			// 1 marks the check-in row and 2 the check-out row in the state extra sent to
			// CalendarActivity.
			chooseRiqi(1);
			break;
		case R.id.rl_lidain:
			MobclickAgent.onEvent(this, "DetailedpageChenckoutdate_id");
			chooseRiqi(2);
			break;
		case R.id.ll:
			// The arrow drawable and the flag change together so the icon always matches whether
			// the section is open.
			if (zhengceZhankai) {
				ll_zhengce.setVisibility(View.GONE);
				zhengceZhankai = false;
				img_zhengcezhankai.setBackground(getResources().getDrawable(
						R.drawable.detail_zhankai));
			} else {
				img_zhengcezhankai.setBackground(getResources().getDrawable(
						R.drawable.detail_close));
				ll_zhengce.setVisibility(View.VISIBLE);
				zhengceZhankai = true;
			}
			break;
		case R.id.img_devzhankai:
			if (sheshiisZhankai) {
				ll_sheshi.setVisibility(View.GONE);
				sheshiisZhankai = false;
				img_devzhankai.setBackground(getResources().getDrawable(
						R.drawable.detail_zhankai));
			} else {
				img_devzhankai.setBackground(getResources().getDrawable(
						R.drawable.detail_close));
				ll_sheshi.setVisibility(View.VISIBLE);
				sheshiisZhankai = true;
				// The scroll is posted so it runs after ll_sheshi is laid out as visible;
				// ScrollView clamps the large offset to its end.
				detail_scroll.post(new Runnable() {
					public void run() {
						detail_scroll.scrollTo(0, 10000);
					}
				});
			}
			break;
		case R.id.ll_tocomment:
			Bundle bun = new Bundle();
			// Both extras must be Serializable; commentList is always built as an ArrayList in
			// initView, which the cast relies on.
			bun.putSerializable("scop", info.getScope());
			bun.putSerializable("commentlist", (Serializable) commentList);
			ActivityJump.jumpActivity(this,CommentActivity.class,bun);
			break;
		case R.id.img_detail_back:
			finish();
			break;
		}
	}

	/**
	 * Sends the current dates and which row was tapped to CalendarActivity; the answer returns to
	 * onActivityResult under RequestCode.DetailActivity.
	 */
	private void chooseRiqi(int state) {
		Bundle bun = new Bundle();
		bun.putInt("state", state);
		bun.putString("startTime", startTime);
		bun.putString("endTime", endTime);
		Intent intent = new Intent(DetailActivity.this, CalendarActivity.class);
		if (bun != null) {
			intent.putExtras(bun);
		}
		startActivityForResult(intent, RequestCode.DetailActivity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this calendar request, returning the calendar's result code with data, is taken;
		// any other result leaves the dates unchanged.
		if (requestCode == RequestCode.DetailActivity
				&& resultCode == ResultCode.CalendarActivity && data != null) {
			Bundle bundle = data.getExtras();

			startTime = bundle.getString("startTime");
			endTime = bundle.getString("endTime");
			// The new dates are shown at once, then getData reloads the premises for that range
			// and initView rebinds the page.
			setTime(startTime, endTime);
			getData();
		}
	}
}
