/*
 * Shows house images as a full-screen swipeable gallery. onCreate reads the starting page
 * "selectpage" and the Serializable list "urlList" from the intent. initView inflates one page
 * view per image up front, installs the adapter and page listener, then jumps to the starting
 * page. A one-based counter over the total, plus a category label and description for each image,
 * are refreshed whenever a page is selected. The adapter loads each image when its page is
 * instantiated, requesting a size based on the screen width and 300dp.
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
import com.obnotia.businesstrips.model.premisesdetail.HouseImgInfo;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.util.DpToPxUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HouseViewPagerActivity extends BaseActivity{

	/**
	 * Zero-based index of the shown page; it is displayed as select+1.
	 */
	private int select = 0;//当前页码
	
	private List<HouseImgInfo>  urlList;
	private ViewPager bigViewpager;
	private TextView pagerNumber,text,text_desc;
	/**
	 * Holds one inflated view per entry of urlList, at the same index; the adapter reuses these
	 * instead of inflating pages itself.
	 */
	private List<View> vps = new ArrayList<View>();
	private View view;
	private ImageLoader loader;
	private ImageView img_detai_back;
	private TextView text_miaoshu;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme and the full-screen flag are applied before setContentView, so the inflated
		// layout uses them.
		setTheme(R.style.Transparent);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_viewpager);
		select = getIntent().getExtras().getInt("selectpage");
		// The list must be non-empty, since initView reads index 0 without a check.
		urlList=(List<HouseImgInfo>) getIntent().getExtras().getSerializable("urlList");
		
		loader=ImageLoader.getInstance();	
		initView();
	}

	private void initView() {
		text_miaoshu=(TextView) findViewById(R.id.text_miaoshu);
		text_desc=(TextView) findViewById(R.id.text_desc);
		text=(TextView) findViewById(R.id.text);
		// This view holds only the total. With 5 images and select 2, the screen reads "3" then
		// "/5".
		text.setText("/"+urlList.size());
		
		img_detai_back=(ImageView) findViewById(R.id.img_detai_back);
		
		pagerNumber = (TextView) findViewById(R.id.text_pagenumber);
		pagerNumber.setText((select+1)+"");
		
		// The header starts from the first image, not from select. Sort codes 1 to 5 map to
		// labels; any other code leaves text_desc as it is.
		if(urlList.get(0).getFileSort()==1){
			text_desc.setText("周边");
		}else if(urlList.get(0).getFileSort()==2){
			text_desc.setText("室内");
		}else if(urlList.get(0).getFileSort()==3){
			text_desc.setText("小区");
		}else if(urlList.get(0).getFileSort()==4){
			text_desc.setText("搜索用");
		}else if(urlList.get(0).getFileSort()==5){
			text_desc.setText("主图");
		}
		
		text_miaoshu.setText(urlList.get(0).getFileDesc());
		
		for(int i = 0;i<urlList.size();i++){
			// Each view is inflated without a parent; it is attached to the pager later, in
			// instantiateItem.
			view = LayoutInflater.from(this).inflate(R.layout.item_videoviewpager, null);
			
			vps.add(view);
		}
		bigViewpager = (ViewPager) findViewById(R.id.bigviewpage);
		
		bigViewpager.setAdapter(new ViewPagerAdapter());
		bigViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// arg0 is the zero-based page, so page 0 shows "1".
				pagerNumber.setText((arg0+1)+"");
				
				text_miaoshu.setText(urlList.get(arg0).getFileDesc());
				
				if(urlList.get(arg0).getFileSort()==1){
					text_desc.setText("周边");
				}else if(urlList.get(arg0).getFileSort()==2){
					text_desc.setText("室内");
				}else if(urlList.get(arg0).getFileSort()==3){
					text_desc.setText("小区");
				}else if(urlList.get(arg0).getFileSort()==4){
					text_desc.setText("搜索用");
				}else if(urlList.get(arg0).getFileSort()==5){
					text_desc.setText("主图");
				}
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		// This is called after the adapter is set, so the pager has pages to select.
		bigViewpager.setCurrentItem(select);
		
		img_detai_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Pages come from the prebuilt vps list, so getCount equals the number of images.
	 */
	class ViewPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			return vps.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so a plain identity check
			// matches view to key.
			return  arg0 == arg1;
		}

		/**
		 * Left empty, so pages are never removed from the pager. Each view stays attached once
		 * added, which the parent check in instantiateItem relies on.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view=vps.get(position);
			// An image request is made on every instantiation of a page, even when its view is
			// already attached.
			String url=urlList.get(position).getFilePath();
			ImageView img=(ImageView) view.findViewById(R.id.image);
			
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();

			// Appends a size to the image path: the screen width in pixels and the pixel value
			// DpToPxUtil returns for 300dp. With a 1080-pixel-wide screen the path contains
			// "/w/1080/h/" followed by that value.
			loader.displayImage(url+"?imageView2/1/w/"+width+"/h/"+DpToPxUtil.dip2px(HouseViewPagerActivity.this,300), img, BusinessTripApplication.options);
			
			// Android throws if a view that already has a parent is added again, so a view is only
			// added the first time.
			if(view.getParent()==null){
				((ViewPager)container).addView(view);
			}
			return vps.get(position);
		}
		
	}

}
