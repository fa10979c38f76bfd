/*
 * Collects the guest, contact and invoice details for a lodging booking and submits them as an
 * order. onCreate reads the stay dates, the ProductInfo and display texts from the launching
 * intent, then requests BaseInfo asynchronously; only after that succeeds does initView bind the
 * views on the UI thread, so every click handler depends on initView having run first. roomNum is
 * the shared state that ties the screen together: the room-count wheel sets it, and it drives the
 * totals shown, which guest rows are visible and how many guest names are collected. The pay
 * button validates the form and asks for confirmation, and commitOrder then builds a
 * WriteOrderRequestInfo from the fields and sends it, closing the screen on success. The single
 * field popu holds whichever popup was created last, and its dismiss buttons read it at click
 * time.
 */
package com.obnotia.businesstrips.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.CheckPersons;
import com.obnotia.businesstrips.model.WriteOrderRequestInfo;
import com.obnotia.businesstrips.model.premisesdetail.ProductInfo;
import com.obnotia.businesstrips.model.premisesdetail.ShortPriceInfo;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.BaseInfoService;
import com.obnotia.businesstrips.service.WriteOrderService;
import com.obnotia.businesstrips.view.KnowDialog;
import com.obnotia.businesstrips.view.MyPopupWindow;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.CheckMobile;
import com.obnotia.mmh.util.DateUtil;
import com.umeng.analytics.MobclickAgent;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class WritOrderActivity extends BaseActivity implements OnClickListener {
	/**
	 * Cancellation-policy text from the intent, shown only in the price detail popup built by
	 * showPopu.
	 */
	private String zhengce;
	/**
	 * Rooms being booked; starts at 1 and is changed only by the wheel's confirm button, which
	 * accepts positions 1 to 12, so it always indexes within the 12-slot arrays below.
	 */
	private int roomNum = 1;
	private TextView text_housenum;
	private TextView text_money;
	private RelativeLayout rl_choosehousenum;
	private RelativeLayout rl_zhankai;
	private PopupWindow popu;
	private LinearLayout title;
	/**
	 * Scroll offset captured when the finger lifts, passed to createPopupWindow so the detail
	 * popup is placed relative to the current scroll.
	 */
	private int scrolly;
	/**
	 * Slot i of editpersons and of rooms belong to the guest row for room i + 1; both arrays must
	 * stay as long as the largest selectable roomNum.
	 */
	private EditText[] editpersons = new EditText[12];
	private LinearLayout[] rooms = new LinearLayout[12];
	/**
	 * Rebuilt from the visible guest fields on each pay attempt and handed to the request as is.
	 */
	private List<CheckPersons> personlist = new ArrayList<CheckPersons>();
	private BaseInfo baseinfo;
	private EditText editname;
	private EditText editphone;
	private WriteOrderRequestInfo writeorderinfo;
	private String startTime, endTime, housename, prename;
	/**
	 * Payment mode from the product: 1 shows ll_state, 2 shows rl_state, and any other value
	 * leaves both at their layout defaults.
	 */
	private int payStyle;
	private TextView text_pay;
	private ProductInfo info;
	/**
	 * Payment method picked in the pay popup (1, 2 or 3); kept in a field so the choice is
	 * highlighted again the next time the popup opens.
	 */
	private int payselect = 1;
	private ScrollView scroll;
	private AlertDialog dialog;
	private ImageView img_fapiao, img_xuqiu, img_zhankai;
	/**
	 * Expansion flags for the invoice and requirements sections; both start false, so the first
	 * tap opens a section.
	 */
	private boolean fapiao, xuqiu;
	private LinearLayout ll_state, ll_state1, ll_xuqiu, ll_fugai;
	private RelativeLayout rl_state;
	private EditText editremark, editfapaiotaitou, editfapaiodizhi;
	/**
	 * Wheel labels, cleared and refilled every time the room-count popup opens so entries never
	 * accumulate.
	 */
	private List<String> list = new ArrayList<String>();
	private LinearLayout ll_pricedetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_writorder);

		// getExtras() must be non-null and carry these keys, and "info" must hold a ProductInfo,
		// or the screen fails before any view is bound.
		startTime = getIntent().getExtras().getString("startTime");
		endTime = getIntent().getExtras().getString("endTime");
		info = (ProductInfo) getIntent().getExtras().getSerializable("info");
		housename = getIntent().getExtras().getString("housename");
		prename = getIntent().getExtras().getString("prename");
		zhengce = getIntent().getExtras().getString("zhengce");
		// Views are not bound here; binding waits for the base info, which supplies the prefilled
		// contact name and phone.
		getBaseData();// 得到基本信息
	}

	/**
	 * 得到基本信息
	 */
	private void getBaseData() {
		// The callback may run off the main thread, so the result is applied through
		// runOnUiThread; only a SUCCESS status leads to initView.
		BaseInfoService.getBaseInfo(new NetRequestCallBack() {

			@Override
			public void onResult(int status, final Object obj) {
				if (status == ResponseStatus.SUCCESS) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							baseinfo = (BaseInfo) obj;
							initView();
						}
					});
				}
			}
		});

	}

	private void initView() {
		// payStyle is read before the views are bound because it decides which payment section is
		// shown further down.
		payStyle = info.getPayment();
		// Rows and name fields are filled in the same order, so index 0 is the first guest and
		// index 11 the twelfth.
		rooms[0] = (LinearLayout) findViewById(R.id.ll_ruzhu1);
		rooms[1] = (LinearLayout) findViewById(R.id.ll_ruzhu2);
		rooms[2] = (LinearLayout) findViewById(R.id.ll_ruzhu3);
		rooms[3] = (LinearLayout) findViewById(R.id.ll_ruzhu4);
		rooms[4] = (LinearLayout) findViewById(R.id.ll_ruzhu5);
		rooms[5] = (LinearLayout) findViewById(R.id.ll_ruzhu6);
		rooms[6] = (LinearLayout) findViewById(R.id.ll_ruzhu7);
		rooms[7] = (LinearLayout) findViewById(R.id.ll_ruzhu8);
		rooms[8] = (LinearLayout) findViewById(R.id.ll_ruzhu9);
		rooms[9] = (LinearLayout) findViewById(R.id.ll_ruzhu10);
		rooms[10] = (LinearLayout) findViewById(R.id.ll_ruzhu11);
		rooms[11] = (LinearLayout) findViewById(R.id.ll_ruzhu12);
		editpersons[0] = (EditText) findViewById(R.id.edit_ruzhuren1);
		editpersons[1] = (EditText) findViewById(R.id.edit_ruzhuren2);
		editpersons[2] = (EditText) findViewById(R.id.edit_ruzhuren3);
		editpersons[3] = (EditText) findViewById(R.id.edit_ruzhuren4);
		editpersons[4] = (EditText) findViewById(R.id.edit_ruzhuren5);
		editpersons[5] = (EditText) findViewById(R.id.edit_ruzhuren6);
		editpersons[6] = (EditText) findViewById(R.id.edit_ruzhuren7);
		editpersons[7] = (EditText) findViewById(R.id.edit_ruzhuren8);
		editpersons[8] = (EditText) findViewById(R.id.edit_ruzhuren9);
		editpersons[9] = (EditText) findViewById(R.id.edit_ruzhuren10);
		editpersons[10] = (EditText) findViewById(R.id.edit_ruzhuren11);
		editpersons[11] = (EditText) findViewById(R.id.edit_ruzhuren12);
		text_pay = (TextView) findViewById(R.id.text_pay);
		editremark = (EditText) findViewById(R.id.editremark);
		editfapaiotaitou = (EditText) findViewById(R.id.editfapaiotaitou);
		editfapaiodizhi = (EditText) findViewById(R.id.editfapaiodizhi);
		editname = (EditText) findViewById(R.id.editname);
		editphone = (EditText) findViewById(R.id.editphone);
		text_money = (TextView) findViewById(R.id.text_money);
		// The price is truncated to an int before being multiplied by roomNum; for example a
		// channel total of 299.8 with one room shows "299". The same digits go into text_pay,
		// which commitOrder later parses as the order total, so the two views must be updated
		// together; for other cooperation values neither view is changed.
		if ("LOW_PRICE".equals(info.getCooperation())) {
			text_money.setText(new Double(info.getChannelTotolMoney()
					.doubleValue()).intValue()
					* roomNum + "");
			text_pay.setText(new Double(info.getChannelTotolMoney()
					.doubleValue()).intValue()
					* roomNum + "");
		} else if ("RETURN_ON".equals(info.getCooperation())) {
			text_money.setText(new Double(info.getTotolMoney().doubleValue())
					.intValue()
					* roomNum + "");
			text_pay.setText(new Double(info.getTotolMoney().doubleValue())
					.intValue()
					* roomNum + "");
		}
		TextView text_prename = (TextView) findViewById(R.id.text_prename);
		text_prename.setText(prename);
		// Initial request object; commitOrder replaces it with a fresh one on every submission.
		writeorderinfo = new WriteOrderRequestInfo();
		text_housenum = (TextView) findViewById(R.id.text_housenum);
		rl_choosehousenum = (RelativeLayout) findViewById(R.id.rl_choosehousenum);
		rl_choosehousenum.setOnClickListener(this);
		ll_state = (LinearLayout) findViewById(R.id.ll_state);
		ll_state1 = (LinearLayout) findViewById(R.id.ll_state1);
		rl_state = (RelativeLayout) findViewById(R.id.rl_state);
		ll_xuqiu = (LinearLayout) findViewById(R.id.ll_xuqiu);
		img_fapiao = (ImageView) findViewById(R.id.img_fapiao);
		img_xuqiu = (ImageView) findViewById(R.id.img_xuqiu);
		img_xuqiu.setOnClickListener(this);
		img_fapiao.setOnClickListener(this);
		rl_zhankai = (RelativeLayout) findViewById(R.id.rl_zhankai);
		ll_fugai = (LinearLayout) findViewById(R.id.ll_fugai);
		title = (LinearLayout) findViewById(R.id.ll_t);
		img_zhankai = (ImageView) findViewById(R.id.img_zhankai);
		TextView righttext = (TextView) findViewById(R.id.righttext);
		righttext.setVisibility(View.GONE);
		righttext.setTextColor(getResources().getColor(R.color.c9));
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);
		img_zhankai.setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);
		if (payStyle == 2) {
			ll_state.setVisibility(View.GONE);
			rl_state.setVisibility(View.VISIBLE);
		} else if (payStyle == 1) {
			ll_state.setVisibility(View.VISIBLE);
			rl_state.setVisibility(View.GONE);
		}
		setTime();
		// Prefills the orderer's name and phone from the fetched base info; the user can still
		// edit both.
		editname.setText(baseinfo.getEnterpriseName());
		editphone.setText(baseinfo.getRegisteredMobile());
		scroll = (ScrollView) findViewById(R.id.scroll);
		// Returning false lets the ScrollView keep handling the touch; the listener only records
		// the offset reached when the finger lifts.
		scroll.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrolly = scroll.getScrollY();
				}
				return false;
			}
		});
	}

	/**
	 * 设置时间
	 */
	private void setTime() {
		TextView orderinyear = (TextView) findViewById(R.id.orderinyear);
		TextView orderintime = (TextView) findViewById(R.id.orderintime);
		TextView orderinweek = (TextView) findViewById(R.id.orderinweek);
		TextView orderoutyear = (TextView) findViewById(R.id.orderoutyear);
		TextView orderouttime = (TextView) findViewById(R.id.orderouttime);
		TextView orderoutweek = (TextView) findViewById(R.id.orderoutweek);

		// DateUtil formats the stored date strings with the given patterns, producing month and
		// day, weekday, and year labels for check-in and check-out.
		orderintime.setText(DateUtil.getyearmonthday(startTime, "M") + "月"
				+ DateUtil.getyearmonthday(startTime, "d") + "号");
		orderouttime.setText(DateUtil.getyearmonthday(endTime, "M") + "月"
				+ DateUtil.getyearmonthday(endTime, "d") + "号");
		orderinweek.setText(DateUtil.getWeek(startTime));
		orderoutweek.setText(DateUtil.getWeek(endTime));
		orderinyear.setText(DateUtil.getyearmonthday(startTime, "yyyy") + "年");
		orderoutyear.setText(DateUtil.getyearmonthday(endTime, "yyyy") + "年");
	}

	/**
	 * pay popu
	 */
	protected void showPayPopu() {
		View popupView = LayoutInflater.from(this).inflate(R.layout.popu_pay,
				null);
		TextView text_cancle = (TextView) popupView
				.findViewById(R.id.pay_canle);// 取消
		TextView pay_config = (TextView) popupView.findViewById(R.id.pay_config);// 确定
		final TextView order_1 = (TextView) popupView.findViewById(R.id.order_1);
		final TextView order_2 = (TextView) popupView.findViewById(R.id.order_2);
		final TextView order_3 = (TextView) popupView.findViewById(R.id.order_3);
		final ImageView order_img1 = (ImageView) popupView
				.findViewById(R.id.order_img1);
		final ImageView order_img2 = (ImageView) popupView
				.findViewById(R.id.order_img2);
		final ImageView order_img3 = (ImageView) popupView
				.findViewById(R.id.order_img3);

		RelativeLayout rl_alipay = (RelativeLayout) popupView
				.findViewById(R.id.rl_alipay);// 支付宝
		RelativeLayout rl_winxpay = (RelativeLayout) popupView
				.findViewById(R.id.rl_winxpay);// 微信
		RelativeLayout rl_xinyongpay = (RelativeLayout) popupView
				.findViewById(R.id.rl_xinyongpay);// 信用卡
		// Highlights the row that matches the current payselect and greys the other two; each row
		// listener below repeats the same pattern for its own value.
		if (payselect == 1) {
			order_1.setTextColor(getResources().getColor(R.color.c7));
			order_img1.setVisibility(View.VISIBLE);
			order_2.setTextColor(getResources().getColor(R.color.c2));
			order_img2.setVisibility(View.GONE);
			order_3.setTextColor(getResources().getColor(R.color.c2));
			order_img3.setVisibility(View.GONE);
		} else if (payselect == 2) {
			order_2.setTextColor(getResources().getColor(R.color.c7));
			order_img2.setVisibility(View.VISIBLE);
			order_1.setTextColor(getResources().getColor(R.color.c2));
			order_img1.setVisibility(View.GONE);
			order_3.setTextColor(getResources().getColor(R.color.c2));
			order_img3.setVisibility(View.GONE);
		} else if (payselect == 3) {
			order_3.setTextColor(getResources().getColor(R.color.c7));
			order_img3.setVisibility(View.VISIBLE);
			order_2.setTextColor(getResources().getColor(R.color.c2));
			order_img2.setVisibility(View.GONE);
			order_1.setTextColor(getResources().getColor(R.color.c2));
			order_img1.setVisibility(View.GONE);
		}
		rl_alipay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payselect = 1;
				order_1.setTextColor(getResources().getColor(R.color.c7));
				order_img1.setVisibility(View.VISIBLE);
				order_2.setTextColor(getResources().getColor(R.color.c2));
				order_img2.setVisibility(View.GONE);
				order_3.setTextColor(getResources().getColor(R.color.c2));
				order_img3.setVisibility(View.GONE);
			}
		});
		rl_winxpay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payselect = 2;
				order_2.setTextColor(getResources().getColor(R.color.c7));
				order_img2.setVisibility(View.VISIBLE);
				order_1.setTextColor(getResources().getColor(R.color.c2));
				order_img1.setVisibility(View.GONE);
				order_3.setTextColor(getResources().getColor(R.color.c2));
				order_img3.setVisibility(View.GONE);
			}
		});
		rl_xinyongpay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payselect = 3;
				order_3.setTextColor(getResources().getColor(R.color.c7));
				order_img3.setVisibility(View.VISIBLE);
				order_2.setTextColor(getResources().getColor(R.color.c2));
				order_img2.setVisibility(View.GONE);
				order_1.setTextColor(getResources().getColor(R.color.c2));
				order_img1.setVisibility(View.GONE);
			}
		});
		// Confirm closes this popup before handing over to showPayDialog, which reads payselect.
		pay_config.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popu.dismiss();
				showPayDialog();
			}
		});
		text_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popu.dismiss();
			}
		});
		// popu is assigned only after the listeners are attached; they read the field when
		// clicked, so it is set by then.
		popu = MyPopupWindow.createPopupWindowup(this, ll_fugai, title,
				popupView, false);
	}

	/**
	 * 支付对话框
	 */
	protected void showPayDialog() {
		if (payselect == 1 || payselect == 2) {
		}
	}

	/**
	 * 显示出房规则popu
	 */
	protected void showPopu() {
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.popu_detail, null);
		ImageView img_dimis = (ImageView) popupView
				.findViewById(R.id.img_dimispopu);
		// Kept in a field so the detail row can be shown or hidden by lease type below and routed
		// to this activity's onClick.
		ll_pricedetail =  (LinearLayout) popupView.findViewById(R.id.ll_pricedetail);
		TextView texthousename = (TextView) popupView
				.findViewById(R.id.text_housename);
		texthousename.setText(housename);
		TextView text_proname = (TextView) popupView
				.findViewById(R.id.text_proname);
		
		LinearLayout ll_payrule = (LinearLayout) popupView.findViewById(R.id.ll_payrule);
		text_proname.setText(info.getProductName());
		TextView text_payment = (TextView) popupView
				.findViewById(R.id.text_payment);
		TextView text_canclestyle = (TextView) popupView
				.findViewById(R.id.text_canclestyle);

		TextView text_paystyle = (TextView) popupView
				.findViewById(R.id.text_paystyle);
		TextView text_hezuomoshi = (TextView) popupView
				.findViewById(R.id.text_hezuomoshi);
		TextView text_jianjixiaoshoujia = (TextView) popupView
				.findViewById(R.id.text_jianjixiaoshoujia);
		TextView text_orderday = (TextView) popupView
				.findViewById(R.id.text_orderday);
		TextView text_allmoney = (TextView) popupView
				.findViewById(R.id.text_allmoney);
		TextView text_money = (TextView) popupView
				.findViewById(R.id.text_money);

		TextView text_yuemoney = (TextView) popupView
				.findViewById(R.id.text_yuemoney);
		TextView text_yuejunjia = (TextView) popupView
				.findViewById(R.id.text_yuejunjia);
		TextView text_jianyixiaoshoujia = (TextView) popupView
				.findViewById(R.id.text_jianyixiaoshoujia);
		// Payment value 1 is labelled as online payment; every other value, including 2, is
		// labelled as paying at the front desk.
		if (info.getPayment().intValue() == 1) {
			text_payment.setText("在线支付");
		} else {
			text_payment.setText("前台现付");
		}
		// daysBetween can throw ParseException; if it does, the line keeps its layout text. For
		// example roomNum 2 over 3 days reads "2套*3天".
		try {
			text_orderday.setText(roomNum + "套*"
					+ DateUtil.daysBetween(startTime, endTime) + "天");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (info.getCooperation() != null) {
			// getCooperation() was checked for null above, but getLease() is dereferenced in both
			// branches and again below without a check, so the product must carry a lease type.
			if (info.getCooperation().equals("LOW_PRICE")) {
				text_allmoney.setText("¥"
						+ new Double(info.getChannelTotolMoney().doubleValue())
								.intValue() * roomNum);
				text_money.setText("¥"
						+ new Double(info.getChannelTotolMoney().doubleValue())
								.intValue() * roomNum);
				text_jianyixiaoshoujia.setText("建议销售价：");
				// Proportion divided by 10 is shown as a discount label, so a proportion of 85
				// reads "底价(8.5折)".
				text_hezuomoshi.setText("底价("
						+ info.getProportion().doubleValue()
						/ 10
						+ "折)");
				// Unlike the totals, the suggested price uses the untruncated double, so 299.8 for
				// 2 rooms shows "¥599.6".
				text_jianjixiaoshoujia.setText("¥"
						+ info.getTotolMoney().doubleValue() * roomNum);
				text_jianjixiaoshoujia.setVisibility(View.VISIBLE);
				if (info.getLease().equals("LONG")) {
					text_yuemoney.setText("¥"
							+ new Double(info.getChannelMonthPrice()
									.doubleValue()).intValue() + "/月");
				}

			} else if (info.getCooperation().equals("RETURN_ON")) {
				text_allmoney.setText("¥"
						+ new Double(info.getTotolMoney().doubleValue())
								.intValue() * roomNum);
				text_money.setText("¥"
						+ new Double(info.getTotolMoney().doubleValue())
								.intValue() * roomNum);
				text_jianjixiaoshoujia.setVisibility(View.GONE);
				text_jianjixiaoshoujia.setVisibility(View.VISIBLE);
				// Commission is the truncated total times roomNum times proportion over 100.0; for
				// a total of 500.0, 2 rooms and proportion 10 the text is "返佣约¥100.0".
				text_hezuomoshi.setText("返佣(" + info.getProportion() + "%)");
				text_jianyixiaoshoujia.setText("返佣约¥"
						+ new Double(info.getTotolMoney().doubleValue())
								.intValue()
						* roomNum * info.getProportion() / 100.0);
				if (info.getLease().equals("LONG")) {
					text_yuemoney.setText("¥"
							+ new Double(info.getMonthPrice().doubleValue())
									.intValue() + "/月");
				}
			}
		} else {
			text_hezuomoshi.setText("未设置");
		}
		// Long leases show the payment rule instead of the nightly breakdown. The rule string
		// joins the paid months and deposit months, skipping any part that is null or zero:
		// paymentMonth 3 and pledgeMonth 1 give "付3押1", and both missing gives an empty label.
		if(info.getLease().equals("LONG")){
			ll_pricedetail.setVisibility(View.GONE);
			ll_payrule.setVisibility(View.VISIBLE);
			String s = "";
			if (info.getPaymentMonth() != null&&info.getPaymentMonth().intValue()!=0) {
				s = "付" + info.getPaymentMonth();
			}
			if (info.getPledgeMonth() != null&&info.getPledgeMonth().intValue()!=0) {
				s = s + "押" + info.getPledgeMonth();
			}
			
			text_paystyle.setText(s);
		}else if(info.getLease().equals("SHORT")){
			ll_pricedetail.setVisibility(View.VISIBLE);
			text_yuejunjia.setVisibility(View.GONE);
			text_yuemoney.setVisibility(View.GONE);
			ll_payrule.setVisibility(View.GONE);
		}
		
		
		text_canclestyle.setText(zhengce);
		// Taps on the price breakdown reach this activity's onClick, which opens the per-night
		// price list.
		ll_pricedetail.setOnClickListener(this);
		img_dimis.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The expand button was hidden when this popup opened, so dismissing restores it.
				popu.dismiss();
				rl_zhankai.setVisibility(View.VISIBLE);
			}
		});
	
		// Unlike the other popups, this one is placed using the recorded scroll offset.
		popu = MyPopupWindow.createPopupWindow(this, ll_fugai, title,
				popupView, scrolly, false);
	}

	/**
	 * setBackground requires a newer API level than the project's minimum, which is why the lint
	 * check is suppressed here.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Dispatches by view id; the same method serves the expand button, pay button, back arrow,
		// room selector, section toggles and the price breakdown row inside the detail popup.
		switch (v.getId()) {
		case R.id.img_zhankai:
			// Records an analytics event, opens the detail popup, and hides the expand button
			// until the popup's own close button brings it back.
			MobclickAgent.onEvent(this, "PlaceanorderVieworderpricedetail_id");
			showPopu();
			rl_zhankai.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_pay:// 支付
			ShowDialog();
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.rl_choosehousenum:// 选择套数
			showNumPopu();
			break;
		case R.id.img_xuqiu:// 订单需求
			// Each tap flips the flag and sets the icon and section visibility to match, so the
			// flag always mirrors what is on screen.
			if (xuqiu) {
				xuqiu = false;
				img_xuqiu.setBackground(getResources().getDrawable(
						R.drawable.close));
				ll_xuqiu.setVisibility(View.GONE);
			} else {
				xuqiu = true;
				img_xuqiu.setBackground(getResources().getDrawable(
						R.drawable.open));
				ll_xuqiu.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.img_fapiao:// 发票状态
			if (fapiao) {
				fapiao = false;
				img_fapiao.setBackground(getResources().getDrawable(
						R.drawable.close));
				ll_state1.setVisibility(View.GONE);
			} else {
				fapiao = true;
				img_fapiao.setBackground(getResources().getDrawable(
						R.drawable.open));
				ll_state1.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ll_pricedetail:
			MobclickAgent.onEvent(this, "PlaceanorderViewpricedetail_id");
			Bundle bun = new Bundle();
			// Only price entries inside the booked stay are passed to PriceDetailActivity,
			// serialized through the bundle.
			bun.putSerializable("shortPriceList",(Serializable) getPriceDetailList(info.getShortPriceList()));
			ActivityJump.jumpActivity(WritOrderActivity.this, PriceDetailActivity.class,
					bun);
			
			break;
		default:
			break;
		}

	}
	/**
	 * Keeps entries whose effective time falls in the half-open range from check-in to check-out:
	 * an entry equal to the check-in value is kept and one equal to the check-out value is
	 * dropped, so each booked night appears once. The long values from dateToNumber are narrowed
	 * to int to compare with getEffectiveTime. A null input yields an empty list rather than null.
	 */
	public List<ShortPriceInfo> getPriceDetailList(List<ShortPriceInfo> list){
		List<ShortPriceInfo> shortlist = new ArrayList<ShortPriceInfo>();
		if(list!=null){
			for(int i=0;i<list.size();i++){
				int startime =  new Long(DateUtil.dateToNumber(startTime)).intValue();
				int endtime =  new Long(DateUtil.dateToNumber(endTime)).intValue();
				int nowtime = list.get(i).getEffectiveTime();
				if(nowtime>=startime&&nowtime<endtime){
					shortlist.add(list.get(i));
				}
			}
			return shortlist;
		}
		return shortlist;
		
	}

	/**
	 * 显示确定pay对话框
	 */
	private void ShowDialog() {
		// The guest list is rebuilt from scratch so names from an earlier attempt or a larger room
		// count are not carried over.
		if (personlist != null) {
			personlist.clear();
		}
		// Only the first roomNum fields are read, matching the rows made visible; the first empty
		// one stops the whole submission with a toast.
		for (int i = 0; i < roomNum; i++) {
			if (TextUtils.isEmpty(editpersons[i].getText().toString())) {
				Toast.makeText(this, "入住人不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			CheckPersons person = new CheckPersons();
			person.setName(editpersons[i].getText().toString());
			personlist.add(person);
		}
		// Checks run in order: orderer name, then phone presence, then phone format, and only one
		// message is shown per attempt.
		if (TextUtils.isEmpty(editname.getText().toString())) {
			Toast.makeText(this, "下单人不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(editphone.getText().toString())) {
			Toast.makeText(this, "下单人手机号不能为空", Toast.LENGTH_SHORT).show();
		} else {
			boolean ismobile = CheckMobile.isMobileNO(editphone.getText()
					.toString());
			if (!ismobile) {
				new KnowDialog(this, "手机号码格式不正确").ShowDialog();
			} else {
				View view = LayoutInflater.from(this).inflate(
						R.layout.dialog_sure, null);
				// These listeners are replaced a few lines down, since a view keeps only its most
				// recent click listener; the anonymous ones decide what the buttons do.
				view.findViewById(R.id.btn_cancle).setOnClickListener(this);
				view.findViewById(R.id.btn_save).setOnClickListener(this);
				((TextView) view.findViewById(R.id.context))
						.setText("是否确认提交该订单？");
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				view.findViewById(R.id.btn_save).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								// dialog is assigned before show() is called, so it is always set
								// by the time either button can be tapped.
								dialog.dismiss();
								commitOrder();
							}
						});
				view.findViewById(R.id.btn_cancle).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				// setView with zero padding lets the inflated layout fill the dialog without the
				// default insets.
				dialog = builder.create();
				dialog.setView(view, 0, 0, 0, 0);
				dialog.show();
			}

		}

	}

	/**
	 * 提交订单
	 */
	protected void commitOrder() {
		// A fresh request is built on every confirmed submission, taking the current field
		// contents at that moment.
		writeorderinfo = new WriteOrderRequestInfo();
		writeorderinfo.setCheckInTime(DateUtil.dateToNumber(startTime));
		writeorderinfo.setCheckOutTime(DateUtil.dateToNumber(endTime));
		writeorderinfo.setCheckPersons(personlist);
		writeorderinfo.setHouseId(Long.valueOf(info.getHouseId()));
		// The total is parsed from the on-screen pay text, so it equals the truncated unit price
		// times roomNum; "598" becomes 598.0.
		writeorderinfo.setTotal(Double.parseDouble(text_pay.getText()
				.toString()));
		writeorderinfo.setRommNum(roomNum);
		// Payment 1 maps to "ONLINE" and 2 to "DESK"; any other value leaves the mode unset.
		if (info.getPayment() == 1) {
			writeorderinfo.setModePayment("ONLINE");
		} else if (info.getPayment() == 2) {
			writeorderinfo.setModePayment("DESK");
		}
		// The lease value, such as "LONG" or "SHORT", is sent as the order type.
		writeorderinfo.setOrderType(info.getLease());
		writeorderinfo.setOrderAnName(editname.getText().toString());
		writeorderinfo.setOrderAnMobile(editphone.getText().toString());
		writeorderinfo.setRequirements(editremark.getText().toString());
		writeorderinfo.setInvoiceTitle(editfapaiotaitou.getText().toString());
		writeorderinfo.setInvoiceAddress(editfapaiodizhi.getText().toString());
		writeorderinfo.setOrderSource("ANDROID");
		writeorderinfo.setProductInfoId(Long.valueOf(info
				.getMerchantsProductId()));
		WriteOrderService.WriteOrder(writeorderinfo, new NetRequestCallBack() {

			@Override
			public void onResult(int status, final Object obj) {
				// The toast and finish run on the UI thread. On failure obj is taken as the
				// message text.
				if (status == ResponseStatus.SUCCESS) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(WritOrderActivity.this, "订单提交成功",
									Toast.LENGTH_SHORT).show();
							finish();
						}
					});

				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(WritOrderActivity.this, (String) obj,
									Toast.LENGTH_SHORT).show();
						}
					});
				}

			}
		});

	}

	/**
	 * 选择房间数
	 */
	private void showNumPopu() {
		if (list != null) {
			list.clear();
		}
		// Thirteen labels: position 0 is a prompt and positions 1 to 12 read "1套" to "12套", so the
		// selected position equals the room count.
		for (int i = 0; i < 13; i++) {
			if (i == 0) {
				list.add("请选择预定套数");
			} else {
				list.add(i + "套");
			}

		}
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.popu_housenum, null);
		final WheelView wheelView = (WheelView) popupView
				.findViewById(R.id.wheelview);
		wheelView.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
		wheelView.setWheelData(list); // 数据集合
		TextView choose_canle = (TextView) popupView
				.findViewById(R.id.choose_canle);// 取消
		TextView choose_config = (TextView) popupView
				.findViewById(R.id.choose_config);// 确定
		WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
		style.selectedTextSize = 20;
		style.textSize = 16;
		style.textColor = Color.GRAY;
		style.selectedTextColor = Color.BLACK;
		wheelView.setStyle(style);
		// Looping is off so the list stops at the prompt and at 12 instead of wrapping around.
		wheelView.setLoop(false);
		choose_canle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popu.dismiss();
			}
		});
		choose_config.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popu.dismiss();
				// Confirming on the prompt only closes the popup; roomNum and the displayed totals
				// stay as they were.
				if (wheelView.getCurrentPosition() == 0) {
					return;
				} else {
					roomNum = wheelView.getCurrentPosition();
					text_housenum.setText(wheelView.getCurrentPosition() + "套");
					// Recomputes both price views exactly as initView does so the shown total and
					// the submitted total agree; for example 299 per room with 3 rooms gives
					// "897".
					if ("LOW_PRICE".equals(info.getCooperation())) {
						text_money.setText(new Double(info
								.getChannelTotolMoney().doubleValue())
								.intValue()
								* roomNum + "");
						text_pay.setText(new Double(info
								.getChannelTotolMoney().doubleValue())
								.intValue()
								* roomNum + "");
					} else if ("RETURN_ON".equals(info.getCooperation())) {
						text_money.setText(new Double(info.getTotolMoney()
								.doubleValue()).intValue()
								* roomNum + "");
						text_pay.setText(new Double(info.getTotolMoney()
								.doubleValue()).intValue()
								* roomNum + "");
					}
					// Shows rows 0 to roomNum - 1 and hides the rest; with roomNum 3, rows 0 to 2
					// are visible and rows 3 to 11 are gone. Hidden fields keep their text, but
					// ShowDialog never reads them.
					for (int i = 0; i < roomNum; i++) {
						rooms[i].setVisibility(View.VISIBLE);
					}
					for (int i = 11; i >= roomNum; i--) {
						rooms[i].setVisibility(View.GONE);
					}
				}

			}
		});
		// This popup is created with the title bar passed for both view arguments, unlike the
		// other popups, which pass the ll_fugai layout first.
		popu = MyPopupWindow.createPopupWin(this, title, title, popupView,
				false);
	}

}
