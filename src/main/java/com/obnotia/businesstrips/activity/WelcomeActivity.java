/*
 * Runs at launch and decides between a three-page intro and skipping straight on. A stored
 * "isFirst" flag, false until the intro's login button is tapped, selects the path. If the flag is
 * unset, the intro pager is built with two sets of page indicators kept in step by one page
 * listener. If it is set, the stored user's credentials choose between the login screen and the
 * main screen. Every exit calls finish() before jumping, so this screen is not left on the back
 * stack.
 */
package com.obnotia.businesstrips.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.adapter.WelAdapter;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.util.ActivityJump;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
	private ViewPager viewpage;
	private LayoutInflater inflater;
	private Button btn_login;
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	private SharedPreferences sp;
	private boolean isFirst;
	private User mUser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wel);
		mUser = BTPreferences.getInstance(this).getmUser();
		
		// Despite its name, a true value means the intro has already been dismissed; the default
		// false shows the intro.
		sp=getSharedPreferences("isFirst", Context.MODE_PRIVATE);
		isFirst=sp.getBoolean("isFirst", false);
		inflater=LayoutInflater.from(this);
		btn_login=(Button) findViewById(R.id.btn_login);
		RelativeLayout wel_lin=(RelativeLayout) findViewById(R.id.wel_lin);


		if (!isFirst) {
			wel_lin.setVisibility(View.VISIBLE);
			viewpage = (ViewPager) findViewById(R.id.viewpage);
	        init();		
		}else{
			wel_lin.setVisibility(View.GONE);
			// Both account and password must be non-empty to skip login; either one empty sends
			// the user to the login screen.
			if (TextUtils.isEmpty(mUser.getAccount())||TextUtils.isEmpty(mUser.getPassword())){		
				toLogin();
			}else{
				
				toMain();
			}


		}	
		
	}

	private void toMain() {
		  finish();
		  ActivityJump.jumpActivity(this, MianActivity.class);
	  
		
	}

	private void init() {	
		img1=(ImageView) findViewById(R.id.img1);
		img2=(ImageView) findViewById(R.id.img2);
		img3=(ImageView) findViewById(R.id.img3);
        // The image indicators are one-based, so 1 highlights the first dot to match the first
        // page.
        setImage(1);
		viewpage.setFocusable(true);
		viewpage.requestFocus();
		viewpage.setFocusableInTouchMode(true);	
		List<View> viewpages=new ArrayList<View>();
		View page_1=inflater.inflate(R.layout.wel_page1, null);
		View page_2=inflater.inflate(R.layout.wel_page2, null);
		View page_3=inflater.inflate(R.layout.wel_page3, null);
		viewpages.add(page_1); 
		viewpages.add(page_2);
		viewpages.add(page_3);
		// One dot per intro page, three here; the array is filled only by init, and
		// setImageBackground runs only from the listener registered there.
		tips = new ImageView[viewpages.size()]; // 使用小圆点
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(this);
			// These 5x5 params are replaced when the view is added below with 15x15 pixel params
			// and 5 pixel side margins.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15,15));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			group.addView(imageView, layoutParams);
		}
		
		
		WelAdapter adapter=new WelAdapter(viewpages);
		viewpage.setAdapter(adapter);
		viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// The tip dots are zero-based while setImage is one-based, so position 1
				// highlights tips[1] and img2.
				setImageBackground(position);
				setImage(position+1);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			
			}
		});
		
		btn_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only this button stores the flag, so leaving the intro any other way shows it
				// again on the next launch; commit writes it synchronously before leaving.
				SharedPreferences.Editor editor=sp.edit();
				editor.putBoolean("isFirst", true);
				editor.commit();
				toLogin();
			}
		});
		
	}
	@SuppressLint("NewApi") 
	private void setImage(int i) {
		if (i==1) {
			img1.setBackground(getResources().getDrawable(R.drawable.spotone));
			img2.setBackground(getResources().getDrawable(R.drawable.spottrue));
			img3.setBackground(getResources().getDrawable(R.drawable.spottrue));
		}else if (i==2) {
			img1.setBackground(getResources().getDrawable(R.drawable.spottrue));
			img2.setBackground(getResources().getDrawable(R.drawable.spotone));
			img3.setBackground(getResources().getDrawable(R.drawable.spottrue));
		}else if (i==3) {
			img1.setBackground(getResources().getDrawable(R.drawable.spottrue));
			img2.setBackground(getResources().getDrawable(R.drawable.spottrue));
			img3.setBackground(getResources().getDrawable(R.drawable.spotone));
		}
		
	}
	protected void toLogin() {
		finish();
		ActivityJump.jumpActivity(this,LoginActivity.class);
      	
	}

	private ImageView[] tips;
	// 根据当前页设置小圆点状态
		private void setImageBackground(int selectItems) {
			for (int i = 0; i < tips.length; i++) {
				if (i == selectItems) {
					tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
				}
			}
		}

}
