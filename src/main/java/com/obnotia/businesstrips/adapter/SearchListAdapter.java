/*
 * Binds each SearchInfos result to a row of R.layout.item_searchlist: a cover photo sized to the
 * screen width, the name, day and month prices, the address, up to five facility icons, a
 * full-house marker and a video count. Rows are recycled through a ViewHolder kept in the view's
 * tag, so each call resets visibility and clears the icon container before it fills it. All images
 * load through one shared ImageLoader with BusinessTripApplication.options. Tapping the video area
 * logs an analytics event and opens VideoListActivity with the row's videos.
 */
package com.obnotia.businesstrips.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.activity.VideoListActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.searchinfo.SearchInfos;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DpToPxUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

/**
 * Shows search results, one premises per row; the whole list can be swapped through setData.
 */
public class SearchListAdapter extends BaseAdapter {

	private Context context;
	private List<SearchInfos> list;
	/**
	 * Shared ImageLoader instance used for the cover photo and every facility icon.
	 */
	private ImageLoader loader;

	public SearchListAdapter(Context context, List<SearchInfos> list) {
		this.context = context;
		this.list = list;
		loader = ImageLoader.getInstance();
	}
	/**
	 * Replaces the list reference and redraws; the list must be non-null because getCount calls
	 * size on it.
	 */
	public void setData(List<SearchInfos> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_searchlist, null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.ll_shipin = (LinearLayout) convertView.findViewById(R.id.ll_shipin);
			holder.main_image = (ImageView) convertView
					.findViewById(R.id.main_image);
			holder.premisesName = (TextView) convertView
					.findViewById(R.id.premisesName);
			holder.text_price = (TextView) convertView
					.findViewById(R.id.text_price);
			holder.text_longprice = (TextView) convertView.findViewById(R.id.text_longprice);
			holder.videonum = (TextView) convertView.findViewById(R.id.videonum);
			holder.text_address = (TextView) convertView
					.findViewById(R.id.text_address);
			holder.ll_dev = (LinearLayout) convertView
					.findViewById(R.id.ll_dev);
			holder.img_full = (ImageView) convertView.findViewById(R.id.img_full);
			holder.ll_changzu  = (LinearLayout) convertView.findViewById(R.id.ll_changzu);//长租
			holder.pingfen = (TextView) convertView.findViewById(R.id.pingfen);
			holder.img_logoto = (ImageView) convertView.findViewById(R.id.img_logoto);
			holder.ll_housedev = (LinearLayout) convertView.findViewById(R.id.ll_dev);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SearchInfos info = list.get(position);
		String url = info.getImgUrl();
		
		// The request asks the image service for a picture as wide as the screen in pixels and 200
		// dp tall, so a 1080-px screen gives url?imageView2/1/w/1080/h/ followed by that height in
		// pixels.
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		if (url!= null) {
			loader.displayImage(url+"?imageView2/1/w/"+width+"/h/"+DpToPxUtil.dip2px(context, 200), holder.main_image	, BusinessTripApplication.options);
		} else {
			// No photo: the placeholder, not the photo a recycled row last showed.
			loader.displayImage(null, holder.main_image, BusinessTripApplication.options);
		}
		// Only the logo's visibility depends on the brand path; no image is loaded into it here.
		if (info.getBrandFilePath() != null) {
			holder.img_logoto.setVisibility(View.VISIBLE);
		} else {
			holder.img_logoto.setVisibility(View.GONE);
		}
		holder.premisesName.setText(info.getPermisesName());
		// Without a day price, both the price and pingfen become INVISIBLE, which keeps their
		// space so the row layout does not shift.
		if (info.getDayPrice() != null) {
			holder.text_price.setVisibility(View.VISIBLE);
			holder.pingfen.setVisibility(View.VISIBLE);
			holder.text_price.setText("¥" + info.getDayPrice());
		} else {
			holder.text_price.setVisibility(View.INVISIBLE);
			holder.pingfen.setVisibility(View.INVISIBLE);
		}
		if (info.getMonthPrice() != null) {
			holder.ll_changzu.setVisibility(View.VISIBLE);
			holder.text_longprice.setText("¥" + info.getMonthPrice());
		} else {
			holder.ll_changzu.setVisibility(View.INVISIBLE);
		}
		
		List<String> listdev = info.getDevicesUrl();
		
		// ll_housedev and ll_dev look up the same id; clearing it first stops icons from a
		// recycled row piling up with this row's icons.
		if (holder.ll_housedev != null) {
			holder.ll_housedev.removeAllViews();
		}
		// Example: seven URLs add the first five and three URLs add all three. A null URL is
		// skipped without pulling in the next one, so five URLs with one null give four icons.
		if (listdev != null && listdev.size() != 0) {
			
			// 最多显示5个设施图标
			if (listdev.size() > 5) {
				for (int i = 0; i < 5; i++) {
					final String devUrl = listdev.get(i);
					if (devUrl != null) {
						ImageView img = new ImageView(context);
						// Each icon is 20 dp square, with 5 dp of right padding as spacing.
						img.setPadding(0, 0, DpToPxUtil.dip2px(context, 5), 0);
						img.setLayoutParams(new android.view.ViewGroup.LayoutParams(DpToPxUtil.dip2px(context, 20), DpToPxUtil.dip2px(context, 20)));
						loader.displayImage(devUrl, img, BusinessTripApplication.options);
						holder.ll_housedev.addView(img);
					}
				}
			} else {
				
				for (int i = 0; i < listdev.size(); i++) {
					final String devUrl = listdev.get(i);
					if (devUrl != null) {
						ImageView img = new ImageView(context);
						img.setPadding(0, 0, DpToPxUtil.dip2px(context, 5), 0);
						img.setLayoutParams(new android.view.ViewGroup.LayoutParams(DpToPxUtil.dip2px(context, 20), DpToPxUtil.dip2px(context, 20)));
						loader.displayImage(devUrl, img, BusinessTripApplication.options);
						holder.ll_housedev.addView(img);
					}
				}
				
			}
		}
		
		holder.text_address.setText(info.getCityName()+"  "+info.getAreaName() + "  "+info.getBusinessDistrictName());
		
		// Only status 1 hides the full marker; every other value shows it.
		if (info.getStatus() == 1) {    //	是否满房
			holder.img_full.setVisibility(View.GONE);
		} else {
			holder.img_full.setVisibility(View.VISIBLE);
		}
		// An INVISIBLE view receives no touches, so a listener left by a recycled row that had
		// videos cannot fire here.
		if (info.getVideos() == null || info.getVideos().size() == 0) {
			holder.ll_shipin.setVisibility(View.INVISIBLE);
		} else {
			holder.ll_shipin.setVisibility(View.VISIBLE);
			holder.videonum.setText(info.getVideos().size() + "个实拍视频");
			holder.ll_shipin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Logs the video analytics event, then hands the video list, cast to
					// Serializable, and the premises name to VideoListActivity; context must be an
					// Activity.
					MobclickAgent.onEvent(context, "ListpageViewvideo_id");
					Bundle bundle = new Bundle();
					bundle.putSerializable("videolist", (Serializable)info.getVideos());
					bundle.putString("prename", info.getPermisesName());
					ActivityJump.jumpActivity((Activity) context, VideoListActivity.class,bundle );
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout ll_dev;
		LinearLayout ll_shipin;
		ImageView main_image;
		TextView text;
		TextView premisesName;
		TextView text_price;
		TextView text_longprice;
		TextView videonum;
		TextView text_address;
		ImageView img_full;
		LinearLayout ll_changzu;
		TextView pingfen;
		ImageView img_logoto;
		LinearLayout ll_housedev;
	}
}
