/*
 * Shows a pager of video thumbnails, one page per URL in the "videolist" extra, under the title
 * passed as "prename". Tapping the play image plays the video of the current page. One page view
 * is inflated per URL up front and kept in vps, so the page position, the vps index and the
 * urllist index all line up. select follows onPageSelected and picks the URL to play; it starts at
 * 0, the first page shown.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.view.NetStateDialog;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.third.videoplay.Videoplay;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.GetNetStateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity {
	private ViewPager videoviewpager;
	// 图片加载
	private ImageLoader loader;
	private GetNetStateUtil util = new GetNetStateUtil(this);
	private ImageView img_videoplay;
	private List<View> vps = new ArrayList<View>();
	private View view;
	private TextView text_prename;
	private int select = 0;
	private String prename;
	private List<String> urllist;
	private String VideoUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loader = ImageLoader.getInstance();
		// Set before setContentView so that the layout is inflated with this theme.
		setTheme(R.style.Transparent);
		setContentView(R.layout.activity_videolist);
		prename = getIntent().getExtras().getString("prename");
		text_prename = (TextView) findViewById(R.id.text_prename);
		text_prename.setText(prename);
		urllist = (List<String>) getIntent().getExtras().getSerializable(
				"videolist");
		for (int i = 0; i < urllist.size(); i++) {
			view = LayoutInflater.from(this).inflate(
					R.layout.item_videoviewpager, null);
			vps.add(view);
		}
		videoviewpager = (ViewPager) findViewById(R.id.videoviewpage);
		videoviewpager.setAdapter(new VideoListAdapter());
		img_videoplay = (ImageView) findViewById(R.id.img_videoplay);
		img_videoplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// With no network, only a toast is shown. Otherwise the network type decides
				// between playing at once and showing NetStateDialog with the same URL.
				if (util.IsNetWork()) {
					// 1 表示 WiFi，直接播放；否则先弹出网络提示
					if (util.getNetworkType() == 1) {
						Bundle bun = new Bundle();
						bun.putString("videourl", urllist.get(select));
						ActivityJump.jumpActivity(VideoListActivity.this,
								Videoplay.class, bun);
					} else {
						new NetStateDialog(VideoListActivity.this, urllist
								.get(select)).Showdialog();
					}
				} else {
					Toast.makeText(VideoListActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
				}
			}
		});
		videoviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				select = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	class VideoListAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return vps.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so the view is its own key and
			// identity comparison is enough.
			return arg0 == arg1;
		}

		/**
		 * Pages are never detached, so every view stays in vps and in the pager once added.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		/**
		 * The thumbnail URL is the video URL with a fixed query suffix appended. A view is added
		 * to the pager only when it has no parent, so a page that comes back into range is not
		 * attached twice.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			View view = vps.get(position);
			String url = urllist.get(position) + "?vframe/jpg/offset/5/w/400/h/300";
			ImageView img = (ImageView) view.findViewById(R.id.image);
			loader.displayImage(url, img, BusinessTripApplication.options);
			if (view.getParent() == null) {
				
				((ViewPager) container).addView(view);

			}
			return vps.get(position);
		}

	}
}
