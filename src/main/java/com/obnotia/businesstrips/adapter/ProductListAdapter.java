/*
 * Binds each ProductInfo of one premises to a row of R.layout.item_productlist, showing its name,
 * cancel policy, breakfast, payment mode, prices and a discount or commission badge. The
 * constructor computes the stay length in days once from startTime and endTime, and that value
 * decides on every row whether btn_yuyuekanfang is shown. Prices, badge style and which areas are
 * clickable depend first on getCooperation() (LOW_PRICE or RETURN_ON) and then on getLease() (LONG
 * or SHORT). Click listeners put the dates, the names passed in and the row's ProductInfo into a
 * Bundle and open PriceCalendarActivity, PriceTrendActivity, BookingroomActivity or
 * WritOrderActivity through ActivityJump, so context must be an Activity.
 */
package com.obnotia.businesstrips.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.activity.BookingroomActivity;
import com.obnotia.businesstrips.activity.PriceCalendarActivity;
import com.obnotia.businesstrips.activity.PriceTrendActivity;
import com.obnotia.businesstrips.activity.WritOrderActivity;
import com.obnotia.businesstrips.model.premisesdetail.ProductInfo;
import com.obnotia.businesstrips.model.premisesdetail.ShortPriceInfo;
import com.obnotia.businesstrips.view.KnowDialog;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.util.List;

public class ProductListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, load resources and, cast to Activity, start the next screen; a Context
	 * that is not an Activity throws ClassCastException on the first click.
	 */
	private Context context;
	private List<ProductInfo> prolist;
	/**
	 * Keeps no state between clicks: each short-price click overwrites it with that row's list
	 * just before putting it in the Bundle.
	 */
	private List<ShortPriceInfo> shortPriceList;
	private String startTime;
	private String endTime;
	private String presname;
	private String housename;
	/**
	 * Stay length from DateUtil.daysBetween; it stays 0 when the dates fail to parse, which hides
	 * the viewing button on every row.
	 */
	private int days;
	public ProductListAdapter(Context context, List<ProductInfo> prolist, String startTime, String endTime, String presname,
			String housename) {
		this.context = context;
		this.prolist = prolist;
		this.startTime = startTime;
		this.endTime = endTime;
		this.presname = presname;
		this.housename = housename;
		try {
			days = DateUtil.daysBetween(startTime, endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// The row count follows prolist, so the list must be non-null; changes to it appear only
		// after notifyDataSetChanged.
		return prolist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, so a caller of getItem gets an Integer back, not a
		// ProductInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * NewApi is suppressed because View.setBackground needs API level 16.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and searched with findViewById; a recycled convertView reuses
		// the ViewHolder in its tag, so anything not set below keeps the value from the row it
		// last showed.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_productlist, null);
			holder.rl_shortprice = (RelativeLayout) convertView
					.findViewById(R.id.rl_shortprice);
			holder.rl_longprice = (RelativeLayout) convertView
					.findViewById(R.id.rl_longprice);
			holder.text_yuding = (TextView) convertView
					.findViewById(R.id.text_yuding);
			holder.btn_yuyuekanfang = (Button) convertView.findViewById(R.id.btn_yuyuekanfang);
			holder.protype = (TextView) convertView.findViewById(R.id.protype);
			holder.prozaocan = (TextView) convertView.findViewById(R.id.prozaocan);
			holder.propricetype = (TextView) convertView.findViewById(R.id.propricetype);
			holder.rizhuprice = (TextView) convertView.findViewById(R.id.rizhuprice);
			holder.prolongprice = (TextView) convertView.findViewById(R.id.prolongprice);
			holder.prozhengce = (TextView) convertView.findViewById(R.id.prozhengce);
			holder.pro_discount = (TextView) convertView.findViewById(R.id.pro_discount);
			holder.lianzhu = (TextView) convertView.findViewById(R.id.lianzhu);
			holder.rl_long = (RelativeLayout) convertView.findViewById(R.id.rl_long);
			holder.text_payment = (TextView) convertView.findViewById(R.id.text_payment);
			holder.rl_yuding = (RelativeLayout) convertView.findViewById(R.id.rl_yuding);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: 30 or more days between the dates shows the button, and 29 hides it. INVISIBLE
		// rather than GONE keeps the button's space in the layout.
		if (days >= 30) { //实拍，满30天才显示，少于30天隐藏
			holder.btn_yuyuekanfang.setVisibility(View.VISIBLE);
		} else {
			holder.btn_yuyuekanfang.setVisibility(View.INVISIBLE);
		}
		final ProductInfo info = prolist.get(position);
		holder.protype.setText(info.getProductName());  //户型
		if (info.getCancelPolicyTag() != null) {
			holder.prozhengce.setText(info.getCancelPolicyTag());   //取消政策
		} else {
			holder.prozhengce.setText("");
		}
		if (info.getService() != null && info.getService().getBreakfast() != null && !TextUtils.isEmpty(info.getService().getBreakfast())) {
			holder.prozaocan.setText(info.getService().getBreakfast()+"早餐");   //早餐
		}
		// Only payment code 1 gets 预付; every other value, including 0, shows 现付.
		if (info.getPayment() == 1) {
			holder.text_payment.setText("预付"); 
		} else {
			holder.text_payment.setText("现付");
		}
		// getCooperation() and getLease() must be non-null here, since equals is called on them.
		if (info.getCooperation().equals("LOW_PRICE")) {
			holder.pro_discount.setBackground(context.getResources().getDrawable(R.drawable.pro_discount));
			holder.pro_discount.setTextColor(context.getResources().getColor(R.color.red));
			
			if (info.getChannelAvgPrice() != null) {
				// intValue truncates the price toward zero, so 199.9 shows as ¥199.
				holder.rizhuprice.setText("¥"+new Double(info.getChannelAvgPrice()).intValue());  //短租日均价
			}
			if (info.getChannelMonthPrice() != null) {
				holder.prolongprice.setText("¥"+new Double(info.getChannelMonthPrice()).intValue());  //长租价格
			}
			
			holder.pro_discount.setVisibility(View.VISIBLE);
			// Example: a proportion of 85 gives 85/10, which is 8 or 8.5 cut to 8, so the badge
			// reads 8折.
			holder.pro_discount.setText(new Double(info.getProportion()/10).intValue()+"折");    //折扣
			// For a long lease the short-price area is made unclickable, so a listener left by a
			// recycled SHORT row cannot fire, and the minimum stay is counted in months.
			if (info.getLease().equals("LONG")) {
				holder.rl_long.setVisibility(View.VISIBLE);
				holder.rl_shortprice.setClickable(false);  //长租，设置短租部分不可以点击
				holder.propricetype.setText("日均价 约");
				holder.lianzhu.setVisibility(View.VISIBLE);
				holder.lianzhu.setText(info.getConditions() + "月起订");
				if (info.getChannelAvgPrice() != null) {
					holder.rizhuprice.setText("¥"+new Double(info.getChannelAvgPrice()).intValue());
				}
				if (info.getPayment() == 1) {
					holder.text_payment.setText("预付"); 
				} else {
					holder.text_payment.setText("现付");
				}
			} else if (info.getLease().equals("SHORT")) {
				holder.rl_shortprice.setClickable(true);   //短租，设置短租部分可点击
				// Passes the dates and this product's short price list to PriceCalendarActivity;
				// getShortPriceList() must return a Serializable list such as ArrayList, or the
				// cast throws.
				holder.rl_shortprice.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						shortPriceList = info.getShortPriceList();
						Bundle bun = new Bundle();
						bun.putString("startTime", startTime);
						bun.putString("endTime", endTime);
						bun.putSerializable("shortPriceList", (Serializable)shortPriceList);
						ActivityJump.jumpActivity((Activity) context, PriceCalendarActivity.class, bun);
					}
				});
				holder.propricetype.setText("日均价");
				holder.rl_long.setVisibility(View.GONE);
				// A minimum of 1 day, or no minimum, hides the label; a value of 3 shows 3天起订.
				if (info.getConditions() != null && info.getConditions() != 1) {
					holder.lianzhu.setVisibility(View.VISIBLE);
					holder.lianzhu.setText(info.getConditions() + "天起订");
				} else {
					holder.lianzhu.setVisibility(View.GONE);
				}
			}
		} else if (info.getCooperation().equals("RETURN_ON")) {
			holder.pro_discount.setVisibility(View.VISIBLE);
			holder.pro_discount.setBackground(null);
			holder.pro_discount.setTextColor(context.getResources().getColor(R.color.c2));
			if (info.getAvgPrice() != null) {
				holder.rizhuprice.setText("¥"+new Double(info.getAvgPrice()).intValue());  //短租日均价
			}
			if (info.getMonthPrice() != null) {
				holder.prolongprice.setText("¥"+new Double(info.getMonthPrice()).intValue());  //长租价格
			}
			if (info.getLease().equals("LONG")) {
				holder.rl_long.setVisibility(View.VISIBLE);
				holder.rl_shortprice.setClickable(false);  //长租，设置短租部分不可以点击
				holder.propricetype.setText("日均价 约");
				holder.lianzhu.setVisibility(View.VISIBLE);
				holder.lianzhu.setText(info.getConditions() + "月起订");
				// A fractional proportion is truncated, so 12.5 gives 返佣12%.
				holder.pro_discount.setText("返佣"+info.getProportion().intValue()+"%");   //返佣
				if (info.getAvgPrice() != null) {
					holder.rizhuprice.setText("¥"+new Double(info.getAvgPrice()).intValue());
				}
				if (info.getPayment() == 1) {
					holder.text_payment.setText("预付"); 
				} else {
					holder.text_payment.setText("现付");
				}
			} else if (info.getLease().equals("SHORT")) {
				holder.pro_discount.setText("返佣"+info.getProportion().intValue()+"%");    // 设置返佣
				holder.rl_shortprice.setClickable(true);   //短租，设置短租部分可点击
				holder.rl_shortprice.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						shortPriceList = info.getShortPriceList();
						Bundle bun = new Bundle();
						bun.putString("startTime", startTime);
						bun.putString("endTime", endTime);
						bun.putSerializable("shortPriceList", (Serializable)shortPriceList);
						ActivityJump.jumpActivity((Activity) context, PriceCalendarActivity.class, bun);
					}
				});
				
				holder.propricetype.setText("日均价");
				holder.rl_long.setVisibility(View.GONE);
				if (info.getConditions() != null && info.getConditions() != 1) {
					holder.lianzhu.setVisibility(View.VISIBLE);
					holder.lianzhu.setText(info.getConditions() + "天起订");
				} else {
					holder.lianzhu.setVisibility(View.GONE);
				}
			}
		}
		// Bound on every row whatever the lease: logs an analytics event, then opens the price
		// trend with the product's long price list.
		holder.rl_longprice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "DetailedpageViewpricedetail_id");
				Bundle bun = new Bundle();
				bun.putSerializable("longpricelist", (Serializable)info.getLongPriceList());
				ActivityJump.jumpActivity((Activity) context, PriceTrendActivity.class, bun);
			}
		});
		// Rebound on each call, so a recycled button opens the booking screen for the row it now
		// shows.
		holder.btn_yuyuekanfang.setOnClickListener(new View.OnClickListener() { //实拍，跳转预订看房页面
			
			@Override
			public void onClick(View v) {
				Bundle bun = new Bundle();
				bun.putString("startTime", startTime);
				bun.putString("endTime", endTime);
				bun.putSerializable("info", info);
				bun.putString("prename", presname);
				bun.putString("housename", housename);
				ActivityJump.jumpActivity((Activity) context, BookingroomActivity.class, bun);
			}
		});
		// Valid products open the order form with the dates, names and this ProductInfo.
		if (info.isValid()) {   //可预订时跳转填写订单，否则预订按钮不可点击
			holder.rl_yuding.setClickable(true);
			holder.rl_yuding.setBackground(context.getResources().getDrawable(R.drawable.pro_reseve));
			// clickHolder lets the listener read the cancel-policy label as shown at click time
			// and pass it on as zhengce.
			final ViewHolder clickHolder = holder;
			holder.rl_yuding.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bun = new Bundle();
					bun.putString("startTime", startTime);
					bun.putString("endTime", endTime);
					bun.putSerializable("info", info);
					bun.putString("prename", presname);
					bun.putString("housename", housename);
					bun.putString("zhengce", clickHolder.prozhengce.getText().toString());
					ActivityJump.jumpActivity((Activity) context, WritOrderActivity.class, bun);
				}
			});
		} else {
			// Invalid products get the disabled background; setClickable(false) stops a listener
			// left by a recycled valid row from firing.
			holder.rl_yuding.setClickable(false);
			holder.rl_yuding.setBackground(context.getResources().getDrawable(R.drawable.pro_noyreserve));
			// A short-lease product overrides that state: it looks bookable again, but a click
			// only shows a KnowDialog about the chosen dates and opens no other screen.
			if (info.getLease().equals("SHORT")) {   //短租，提示修改入住时间
				holder.rl_yuding.setBackground(context.getResources().getDrawable(R.drawable.pro_reseve));
				holder.rl_yuding.setClickable(true);
				holder.rl_yuding.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						new KnowDialog(context, "您选择的时间超过28天，请修改时间为1个月进行预订，价格更优惠。").ShowDialog();
					}
				});
			}
		}
		
		return convertView;
	}

	/**
	 * Holds the row's child views, found once per inflated layout and reused through the view's
	 * tag.
	 */
	class ViewHolder {
		RelativeLayout rl_shortprice;
		RelativeLayout rl_longprice;
		RelativeLayout rl_long;
		RelativeLayout rl_yuding;
		TextView text_yuding;
		Button btn_yuyuekanfang;
		TextView protype;
		TextView prozaocan;
		TextView propricetype;
		TextView rizhuprice;
		TextView prolongprice;
		TextView prozhengce;
		TextView pro_discount;
		TextView lianzhu;
		TextView text_payment;
	}

}
