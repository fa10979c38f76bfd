/*
 * Serves one page per image entry to a ViewPager, inflating every page view up front and keeping
 * them all in vps. instantiateItem loads the entry's file path, sized to the screen, into the
 * page's ImageView and attaches the page only if it has no parent, while destroyItem leaves pages
 * attached. Tapping a page records an analytics event through MobclickAgent and opens
 * HouseViewPagerActivity at that page with the full list.
 */
package com.obnotia.businesstrips.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.activity.HouseViewPagerActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.premisesdetail.HouseImgInfo;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DpToPxUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseInfoViewPagerAdapter extends PagerAdapter {
	private List<HouseImgInfo> urllist;
	private ImageLoader loader;
	private List<View> vps = new ArrayList<>();
	private View view;
	private Context context;

	public HouseInfoViewPagerAdapter(Context context, List<HouseImgInfo> urllist) {
		this.urllist = urllist;
		// One view per entry, so getCount equals urllist.size() at construction time and entries
		// added to the list afterwards get no page.
		for (int i = 0; i < urllist.size(); i++) {
			view = LayoutInflater.from(context).inflate(R.layout.item_videoviewpager, null);
			vps.add(view);
		}
		loader = ImageLoader.getInstance();
		this.context = context;
	}

	@Override
	public int getCount() {
		return vps.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

	}

	@Override
	public Object instantiateItem(View container, final int position) {
		// Returns the same prebuilt view on every call, which is why the getParent check below
		// keeps it from being added to the pager twice.
		View view = vps.get(position);

		String url = urllist.get(position).getFilePath();

		ImageView img = (ImageView) view.findViewById(R.id.image);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();
		// Appends a query with the screen width minus 20dp and a height of 200dp, both in pixels;
		// e.g. on a 1080px-wide screen where 20dp is 60px, w is 1020.
		loader.displayImage(url + "?imageView2/1/w/" + (width - DpToPxUtil.dip2px(context, 20)) + "/h/" + DpToPxUtil.dip2px(context, 200), img, BusinessTripApplication.options);
		if (view.getParent() == null) {
			((ViewPager) container).addView(view);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(context, "Viewhousepicture_id");
				Bundle bun = new Bundle();
				// These casts succeed only when the context is an Activity and the list passed to
				// the constructor is Serializable at runtime.
				bun.putInt("selectpage", position);
				bun.putSerializable("urlList", (Serializable) urllist);
				ActivityJump.jumpActivity((Activity) context, HouseViewPagerActivity.class,
						bun);
			}
		});
		return vps.get(position);
	}
}
