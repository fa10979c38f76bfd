/*
 * Shows a full-screen gallery of premises images passed in the launching intent, which the user
 * swipes through starting at a chosen page. onCreate reads the image list and the start index,
 * then initView creates one page view per image, attaches the adapter and a page listener, and
 * moves to the start page. The adapter loads each image only when the pager instantiates its page.
 * The listener keeps the page counter, category label and description in step with the visible
 * image.
 */
package com.obnotia.businesstrips.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.premisesdetail.PremisesImage;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.util.DpToPxUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerActivity extends BaseActivity {
	/**
	 * Zero-based index of the page to open first; the counter shows it plus one.
	 */
	private int select=0;
	private List<PremisesImage> urlList;
	private ViewPager bigViewpager;
	private List<View> vps = new ArrayList<View>();
	private ImageLoader loader;
    private View view;
    private TextView pagerNumber;
    private TextView text;
    private ImageView img_detai_back;
    private TextView text_desc;
    private TextView text_miaoshu;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setTheme(R.style.Transparent);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_viewpager);	
		// The launching intent must carry extras, or getExtras() returns null and this fails; a
		// missing "selectpage" key reads as 0.
		select=getIntent().getExtras().getInt("selectpage");
		urlList=(List<PremisesImage>) getIntent().getExtras().getSerializable("urlList");
		loader = ImageLoader.getInstance();
		initView();
	}

	private void initView() {
		text_miaoshu=(TextView) findViewById(R.id.text_miaoshu);
		text_desc=(TextView) findViewById(R.id.text_desc);
		text=(TextView)findViewById(R.id.text);
		// Total shown beside the one-based current page, e.g. select 2 with 5 images shows "3" and
		// "/5".
		text.setText("/"+urlList.size());

		img_detai_back=(ImageView) findViewById(R.id.img_detai_back);
		pagerNumber=(TextView) findViewById(R.id.text_pagenumber);
		pagerNumber.setText(select+1+"");
		// Labels come from the first image and need a non-empty list; a sort value outside 1 to 5
		// leaves the label as the layout set it. With select 0 the page does not change, so these
		// first-image labels stay in place.
		if (urlList.get(0).getFileSort()==1) {
			text_desc.setText("周边");			
		}else if (urlList.get(0).getFileSort()==2) {
			text_desc.setText("室内");				
		}else if (urlList.get(0).getFileSort()==3) {
			text_desc.setText("小区");				
		}else if (urlList.get(0).getFileSort()==4) {
			text_desc.setText("搜索用");				
		}else if (urlList.get(0).getFileSort()==5) {
			text_desc.setText("主图");				
		}
		text_miaoshu.setText(urlList.get(0).getFileDesc());
		// All page views are inflated up front and kept for the activity's lifetime; the adapter
		// reuses them by position, and the field ends up holding only the last one.
		for (int i = 0; i < urlList.size(); i++) {
	         view = LayoutInflater.from(this).inflate(R.layout.item_videoviewpager, null);
				vps.add(view);
			}
		
		bigViewpager = (ViewPager) findViewById(R.id.bigviewpage);
		bigViewpager.setAdapter(new ViewPagerAdapter());
		// Registered before setCurrentItem, so an initial page other than the first is labelled by
		// this listener.
		bigViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				pagerNumber.setText(position+1+"");
		        text_miaoshu.setText(urlList.get(position).getFileDesc());
				if (urlList.get(position).getFileSort()==1) {
					text_desc.setText("周边");			
				}else if (urlList.get(position).getFileSort()==2) {
					text_desc.setText("室内");				
				}else if (urlList.get(position).getFileSort()==3) {
					text_desc.setText("小区");				
				}else if (urlList.get(position).getFileSort()==4) {
					text_desc.setText("搜索用");				
				}else if (urlList.get(position).getFileSort()==5) {
					text_desc.setText("主图");				
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		bigViewpager.setCurrentItem(select);
		img_detai_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		
	}

	/**
	 * Serves the prebuilt views in vps by position and fills each one's image on demand.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return vps.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Nothing is removed here, so a page scrolled out of the pager's window stays attached to
		 * it.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {

		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = vps.get(position);
			String url = urlList.get(position).getFilePath();
            ImageView img=(ImageView) view.findViewById(R.id.image);
			WindowManager  wm = (WindowManager)     
			        getSystemService(Context.WINDOW_SERVICE);   
			int width = wm.getDefaultDisplay().getWidth();  
			// Appends a sizing query to the image path, using the screen width in pixels and 300dp
			// converted by DpToPxUtil as the height.
			loader.displayImage(url+"?imageView2/1/w/" + width + "/h/" + DpToPxUtil .dip2px(ViewPagerActivity.this, 300), img,BusinessTripApplication. options);
			// A revisited page whose view is still attached would throw if added to a second
			// parent, so the view is added only when it has none.
			if (view.getParent() == null) {
				((ViewPager) container).addView(view);
			}
			return vps.get(position);
		}
	}
	
	

}
