/*
 * Lists up to ten search results as cards, the first of which also carries a feedback form with
 * name and phone filled from baseinfo. The shared model supplies the check-in and check-out times,
 * city, explain text and price range shown on every card. Tapping a card's title opens
 * DetailActivity for that premises. Submitting the form checks name and phone, joins the explain
 * parts, and sends them through SearchFeedBackService. On success the hosting Activity is
 * finished; on failure the returned message is shown in a KnowDialog.
 */
package com.obnotia.businesstrips.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.activity.DetailActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.NoSearchResultModel;
import com.obnotia.businesstrips.model.searchinfo.SearchInfos;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.SearchFeedBackService;
import com.obnotia.businesstrips.view.KnowDialog;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DpToPxUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NoResultSearchListAdapter extends BaseAdapter{
	private Activity context;
	private List<SearchInfos> list;
	private ImageLoader loader;
	private BaseInfo baseinfo;
	private NoSearchResultModel model;

	public NoResultSearchListAdapter(Context context, List<SearchInfos> list,
			NoSearchResultModel model, BaseInfo baseinfo) {
		// The context is cast to Activity because the submit callback later needs runOnUiThread
		// and finish. Passing any other Context throws ClassCastException here.
		this.context = (Activity) context;
		this.list = list;
		loader = ImageLoader.getInstance();
		this.model = model;
		this.baseinfo = baseinfo;
	}

	@Override
	public int getCount() {
		// Caps the list at ten rows: 14 results give 10 rows, and 3 results give 3.
		return list.size() <= 10 ? list.size() : 10;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the SearchInfos, so callers must index list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_nosearchresultlist, null);
			holder.ll_nosearch = (LinearLayout) convertView
					.findViewById(R.id.ll_nosearch);
			holder.ll_item_title = (LinearLayout) convertView
					.findViewById(R.id.ll_item_title);

			holder.ll_dev = (LinearLayout) convertView
					.findViewById(R.id.ll_devimg);
			holder.img_houseUrl = (ImageView) convertView
					.findViewById(R.id.img_houeurl);
			holder.text_dayprice = (TextView) convertView
					.findViewById(R.id.text_dayprice);
			holder.text_monthprice = (TextView) convertView
					.findViewById(R.id.text_monthprice);
			holder.text_address = (TextView) convertView
					.findViewById(R.id.text_address);
			holder.text_housename = (TextView) convertView
					.findViewById(R.id.premissname);
			holder.btn = (Button) convertView.findViewById(R.id.btn);
			holder.edit_name = (EditText) convertView.findViewById(R.id.edit_name);
			holder.edit_phone=(EditText) convertView.findViewById(R.id.edit_phone);
			holder.edit_remark=(EditText) convertView.findViewById(R.id.edit_remark);
			holder.ll_dayprice = (LinearLayout) convertView
					.findViewById(R.id.ll_dayprice);
			holder.ll_monthprice = (LinearLayout) convertView
					.findViewById(R.id.ll_monthprice);
			holder.text_ruzhuTime = (TextView) convertView
					.findViewById(R.id.text_ruzhutime);
			holder.text_lidianTime = (TextView) convertView
					.findViewById(R.id.text_lidiantime);
			holder.text_city = (TextView) convertView
					.findViewById(R.id.text_city);
			holder.text_sub = (TextView) convertView.findViewById(R.id.text_sub);
			holder.text_price = (TextView) convertView.findViewById(R.id.text_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only row 0 shows the form. The else branch is needed because a recycled row 0 view can
		// come back at another position with the form still visible.
		if (position == 0) {
			holder.ll_nosearch.setVisibility(View.VISIBLE);
			/**
			 * 获取基本信息
			 */
			holder.edit_name.setText(baseinfo.getEnterpriseName());
			holder.edit_phone.setText(baseinfo.getRegisteredMobile());
		} else {
			holder.ll_nosearch.setVisibility(View.GONE);
		}
		final SearchInfos info = list.get(position);
		String url = info.getImgUrl();
		loader.displayImage(url, holder.img_houseUrl,
				BusinessTripApplication.options);
		holder.text_ruzhuTime.setText(model.getCheckInTime());
		holder.text_lidianTime.setText(model.getCheckOutTime());
		holder.text_city.setText(model.getCityName());
		holder.text_housename.setText(info.getPermisesName());
		// The listener is set again on every bind, so a recycled view opens the premises of its
		// current row.
		holder.ll_item_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bun=new Bundle();
				bun.putString("startTime", model.getCheckInTime());
				bun.putString("endTime", model.getCheckOutTime());
				bun.putInt("preId", info.getPermisesId());
				ActivityJump.jumpActivity(context, DetailActivity.class, bun);
			}
		});
		// The explain line is hidden when the model's explain is null or empty.
		if (model.getExplain() != null
				&& !TextUtils.isEmpty(model.getExplain())){
			holder.text_sub.setVisibility(View.VISIBLE);
			holder.text_sub.setText(model.getExplain());
		}else{
			holder.text_sub.setVisibility(View.GONE);
		}
				
		// Only the maximum price is checked. The minimum is printed as it is, giving for example
		// "¥100-¥300".
		if(model.getMaxprice()!=null){
			holder.text_price.setVisibility(View.VISIBLE);
			holder.text_price.setText("¥"+model.getMinprice()+"-"+"¥"+model.getMaxprice());
		}else{
			holder.text_price.setVisibility(View.GONE);
		}

		holder.text_address.setText(info.getCityName() + "  "
				+ info.getAreaName() + "  " + info.getBusinessDistrictName());

		// INVISIBLE rather than GONE keeps the empty price block's space, so cards with and
		// without a day or month price line up.
		if (info.getDayPrice() != null) {
			holder.ll_dayprice.setVisibility(View.VISIBLE);
			holder.text_dayprice.setText("¥" + info.getDayPrice());
		} else {
			holder.ll_dayprice.setVisibility(View.INVISIBLE);
		}
		if (info.getMonthPrice() != null) {
			holder.ll_monthprice.setVisibility(View.VISIBLE);
			holder.text_monthprice.setText("¥" + info.getMonthPrice());
		} else {
			holder.ll_monthprice.setVisibility(View.INVISIBLE);
		}
		List<String> devlist = null;
		// 设备
		if (info.getDevicesUrl() != null
				&& info.getDevicesUrl().size() != 0) {
			if (devlist != null) {
				devlist.clear();
			}
			// quChong removes duplicates from the info's own device list in place, so the row's
			// SearchInfos keeps the deduplicated list.
			devlist = info.getDevicesUrl();
			quChong(devlist);
			holder.ll_dev.setVisibility(View.VISIBLE);
			// At most five device icons are shown; with 7 distinct URLs only the first 5 appear.
			if (devlist.size() < 5) {
				if (holder.ll_dev != null) {
					// Old icons must be removed first, because a recycled row still holds the
					// icons of the row it last showed.
					holder.ll_dev.removeAllViews();
				}
				ImageView img;
				for (int i = 0; i < devlist.size(); i++) {
					img = new ImageView(context);
					// Each icon is 20 by 20 dp, with 5 dp of right padding as the gap to the next
					// icon.
					img.setPadding(0, 0, DpToPxUtil.dip2px(context, 5), 0);
					img.setLayoutParams(new ViewGroup.LayoutParams(DpToPxUtil.dip2px(
							context, 20), DpToPxUtil.dip2px(context, 20)));
					loader.displayImage(devlist.get(i), img,
							BusinessTripApplication.options);
					holder.ll_dev.addView(img);
				}
			} else {
				if (holder.ll_dev != null) {
					holder.ll_dev.removeAllViews();
				}
				ImageView img;
				for (int i = 0; i < 5; i++) {
					img = new ImageView(context);
					img.setPadding(0, 0, DpToPxUtil.dip2px(context, 5), 0);
					img.setLayoutParams(new ViewGroup.LayoutParams(DpToPxUtil.dip2px(
							context, 20), DpToPxUtil.dip2px(context, 20)));
					loader.displayImage(devlist.get(i), img,
							BusinessTripApplication.options);
					holder.ll_dev.addView(img);
				}
			}
		} else {
			holder.ll_dev.setVisibility(View.INVISIBLE);
		}
		// The click listener reads the EditTexts through this row's holder at click time, so it
		// submits whatever the user has typed.
		holder.btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String explain=null;
				// Name is checked before phone, and only the first empty field is reported.
				if(TextUtils.isEmpty(holder.edit_name.getText().toString())){
					Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(holder.edit_phone.getText().toString())){
					Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
				}else{					
					// explain joins up to three parts with "&": the model's explain, then
					// "min-max", then the remark. For example, with all three set it reads
					// "text&100-300&note".
					if(model.getExplain()!=null&&!TextUtils.isEmpty(model.getExplain())){
						explain=model.getExplain();
					}					
					if(model.getMinprice()!=null){
						if(explain!=null){
							explain=explain+"&"+model.getMinprice()+"-"+model.getMaxprice();
						}else{
							explain=model.getMinprice()+"-"+model.getMaxprice();
						}
					}
					if(!TextUtils.isEmpty(holder.edit_remark.getText().toString())){
						if(explain!=null){
							explain=explain+"&"+holder.edit_remark.getText().toString();
						}else{
							explain=holder.edit_remark.getText().toString();
						}
					}
					// Long.parseLong needs the phone text to be digits only. Text with spaces or a
					// plus sign throws NumberFormatException here, before any request is sent.
					SearchFeedBackService.Feedback(model.getCheckInTime(),model.getCheckOutTime(), explain, Long.parseLong(holder.edit_phone.getText().toString()), 
							holder.edit_name.getText().toString(), 2, new NetRequestCallBack() {
						
						@Override
						public void onResult(int status, Object obj) {
							// Both outcomes go through runOnUiThread, so finish, Toast and the
							// dialog run on the main thread whichever thread calls onResult.
							if(status==ResponseStatus.SUCCESS){
								context.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										context.finish();
										Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
									}
								});
							}else{
								context.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										// On failure, obj is cast to String and used as the
										// dialog's message.
										new KnowDialog(context, (String)obj).ShowDialog();
									}
								});
							}
						}
					});	
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Holds the views found once when a row is inflated, so later binds skip findViewById.
	 */
	class ViewHolder {
		LinearLayout ll_nosearch;
		LinearLayout ll_item_title;
		LinearLayout ll_dayprice;
		LinearLayout ll_monthprice;
		ImageView img_houseUrl;
		LinearLayout ll_dev;
		TextView text_housename;
		TextView text_dayprice;
		TextView text_monthprice;
		TextView text_address;
		TextView text_ruzhuTime;
		TextView text_lidianTime;
		TextView text_city;
		TextView text_sub;
		TextView text_price;
		Button btn;
		EditText edit_name;
		EditText edit_phone;
		EditText edit_remark;
	}

	/**
	 * 去掉重复图片
	 */
	private List<String> quChong(List<String> list) {
		// For each i, scans from the end down to i+1 and removes copies of element i. Going
		// backwards keeps the indices still to be checked valid after a removal. Example:
		// [a,b,a,c,b] becomes [a,b,c,b] at i=0 and then [a,b,c] at i=1, keeping first occurrences
		// in order.
		for (int i = 0; i < list.size(); i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (list.get(i).equals(list.get(j))) {
					list.remove(j);
				}
			}
		}
		return list;
	}
}
