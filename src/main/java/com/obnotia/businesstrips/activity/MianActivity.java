/*
 * Main screen that shows one of four fragments in R.id.fragment, switched from a bottom bar. The
 * static field position keeps the selected tab for as long as the process lives; initView restores
 * it on creation, and an isFromlogin launch forces the first tab instead. onClick ignores taps on
 * the current tab; otherwise changeFragment swaps the fragment and changeBottom marks that tab's
 * icon and text as selected. Base data is requested at start, and onPause and onResume report to
 * MobclickAgent.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.fragment.FragmentForm;
import com.obnotia.businesstrips.fragment.FragmentMain;
import com.obnotia.businesstrips.fragment.FragmentOrder;
import com.obnotia.businesstrips.fragment.FragmentUser;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.BaseDataService;
import com.umeng.analytics.MobclickAgent;

public class MianActivity extends FragmentActivity implements View.OnClickListener{

	/**
	 * These static arrays hold the views of the latest instance. changeBottom is static and reads
	 * them, so initView must run before it is called.
	 */
	private static ImageView bottom_images[]; 
	private static TextView bottom_texts[]; 
	
	private FragmentTransaction trans;
	/**
	 * Tab index from 0 to 3: main, order, form, user. Being static, it keeps its value when the
	 * activity is created again.
	 */
	private static int position=0;
	public static FragmentManager fm;
	public FragmentMain mFragmentMain;
	public FragmentOrder mFragmentOrder;
	public FragmentForm mFragmentForm;
	public FragmentUser mFragmentUser;
	
	private boolean isFromlogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		// Extras are null when the activity is launched without a bundle; isFromlogin then stays
		// false.
		if(getIntent().getExtras()!=null){
			isFromlogin=getIntent().getExtras().getBoolean("isFromlogin");
		}
		
		initView();
		
		// The callback ignores the result, so nothing on this screen depends on this request.
		getBaseData();
	}

	/**
	 * 获取基础数据
	 */
	private void getBaseData() {
		BaseDataService.getBaseData(new NetRequestCallBack() {
			
			@Override
			public void onResult(int status, Object obj) {
				if(status==ResponseStatus.SUCCESS){
				}
			}
		});
	}

	private void initView() {
		fm = getSupportFragmentManager();
		
		LinearLayout bottom_ll_main = (LinearLayout) findViewById(R.id.bottom_ll_main);
		LinearLayout bottom_ll_reportform = (LinearLayout) findViewById(R.id.bottom_ll_reportform);
		LinearLayout bottom_ll_order = (LinearLayout) findViewById(R.id.bottom_ll_order);
		LinearLayout bottom_ll_user = (LinearLayout) findViewById(R.id.bottom_ll_user);
		
		bottom_ll_main.setOnClickListener(this);
		bottom_ll_reportform.setOnClickListener(this);
		bottom_ll_order.setOnClickListener(this);
		bottom_ll_user.setOnClickListener(this);
		
		// The array order matches the tab indices: 0 main, 1 order, 2 form, 3 user.
		bottom_images = new ImageView[4];
		bottom_images[0] = (ImageView)findViewById(R.id.bottom_image_main);
		bottom_images[1] = (ImageView)findViewById(R.id.bottom_image_order);
		bottom_images[2] = (ImageView)findViewById(R.id.bottom_image_form);
		bottom_images[3] = (ImageView)findViewById(R.id.bottom_image_user);
		bottom_texts = new TextView[4];
		bottom_texts[0] = (TextView)findViewById(R.id.bottom_text_main);
		bottom_texts[1] = (TextView)findViewById(R.id.bottom_text_order);
		bottom_texts[2] = (TextView)findViewById(R.id.bottom_text_form);
		bottom_texts[3] = (TextView)findViewById(R.id.bottom_text_user);
		
		// Restores the last tab from the static position. If the user last chose tab 3, a new
		// instance opens on the user tab.
		changeFragment(position);
		changeBottom(position);
		
		// Coming from login overrides the restored tab; changeBottom(0) also resets position to 0.
		if(isFromlogin){
			changeFragment(0);
			changeBottom(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_ll_main:
			// A tap on the tab already shown does nothing, so the fragment is not replaced again.
			if(position!=0){
				position = 0;
				changeFragment(0);
				changeBottom(0);
			}
			break;
		case R.id.bottom_ll_order:
			if(position!=1){
				position = 1;
				changeFragment(1);
				changeBottom(1);
			}
			break;
		case R.id.bottom_ll_reportform:
			if(position!=2){
				position = 2;
				changeFragment(2);
				changeBottom(2);
			}
			break;
			
		case R.id.bottom_ll_user:
			if(position!=3){
				position = 3;
				changeFragment(3);
				changeBottom(3);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * The parameter hides the static field, so this method never changes the stored position.
	 */
	private void changeFragment(int position){
		trans = fm.beginTransaction();
     	if(position==0){
			// Only the main fragment is kept and reused; the other three are created again on each
			// switch and so start fresh.
			if(mFragmentMain == null){
				mFragmentMain = new FragmentMain();
			}
			trans.replace(R.id.fragment, mFragmentMain);
		}else if(position==1){
			mFragmentOrder = new FragmentOrder();
			trans.replace(R.id.fragment, mFragmentOrder);
		}else if(position==2){
			mFragmentForm = new FragmentForm();
			trans.replace(R.id.fragment, mFragmentForm);
		}else if(position==3){
			mFragmentUser = new FragmentUser();
			trans.replace(R.id.fragment, mFragmentUser);
		}
		// commit schedules the transaction to run later rather than at once.
		trans.commit();
	}
	/**
	 * Marks only index i as selected and stores it in position. An i outside 0 to 3 deselects all
	 * four tabs and leaves position unchanged.
	 */
	public static void changeBottom(int i) {
		
		for(int j=0;j<bottom_images.length;j++){
			
			if(j==i){
				bottom_images[j].setSelected(true);
				bottom_texts[j].setSelected(true);
				
				position=i;
			}else{
				bottom_images[j].setSelected(false);
				bottom_texts[j].setSelected(false);
			}
		}	
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call below so the analytics agent sees each pause and resume of
		// this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
