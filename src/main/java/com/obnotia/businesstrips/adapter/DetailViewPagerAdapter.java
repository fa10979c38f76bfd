/*
 * Pages through a list of premises images, with one page view per image inflated up front and
 * reused for the adapter's lifetime. Each page, when instantiated, loads its image sized to the
 * screen width and attaches itself to the ViewPager if it is not already attached. Tapping a page
 * logs an analytics event and opens ViewPagerActivity at that image with the full list.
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
import com.obnotia.businesstrips.activity.ViewPagerActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.premisesdetail.PremisesImage;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DpToPxUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailViewPagerAdapter extends PagerAdapter {
	/**
	 * One inflated view per image, index-aligned with urllist; their count is the page count.
	 */
	private List<View> vps = new ArrayList<View>();
	private Context context;
	private ImageLoader loader;
	private View view;
	private List<PremisesImage> urllist;

	public DetailViewPagerAdapter(Context context, List<PremisesImage> list) {
		this.context = context;
		this.urllist = list;
		for (int i = 0; i < list.size(); i++) {
			view = LayoutInflater.from(context).inflate(R.layout.item_videoviewpager, null);
			vps.add(view);
		}
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return vps.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity match, since instantiateItem returns the stored view itself.
		return arg0 == arg1;
	};

	/**
	 * Left empty, so pages stay attached to the pager; instantiateItem checks the parent before
	 * adding a page again.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		View view = vps.get(position);
		String url = urllist.get(position).getFilePath();
		ImageView img = (ImageView) view.findViewById(R.id.image);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Requests the image cropped to the screen width in pixels and DpToPxUtil.dip2px(context,
		// 200) in height.
		int width = wm.getDefaultDisplay().getWidth();
		loader.displayImage(url + "?imageView2/1/w/" + width + "/h/" + DpToPxUtil.dip2px(context, 200),
				img, BusinessTripApplication.options);
		// A page still attached from an earlier instantiation is not added twice, which would
		// throw for a view that already has a parent.
		if (view.getParent() == null) {
			((ViewPager) container).addView(view);
		}
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "Viewapartmentpictrue_id");
				Bundle bun = new Bundle();
				bun.putInt("selectpage", position);
				// The list must be Serializable at runtime, and context must be an Activity for
				// the jump below.
				bun.putSerializable("urlList", (Serializable) urllist);
				ActivityJump.jumpActivity((Activity) context, ViewPagerActivity.class, bun);
			}
		});
		return vps.get(position);
	}
}
