/*
 * Base activity for screens with a custom title bar. onCreate inflates the bar, keeps references
 * to its title text, right-hand text and back image, and installs it as the action bar's custom
 * view, so subclasses must call super.onCreate before setTitle, setRightText or setLeftImg. The
 * back image finishes the activity, and onResume/onPause pair page start and end reports to
 * MobclickAgent.
 */
package com.obnotia.businesstrips.activity;

import android.app.ActionBar;
import android.app.ActionBar.LayoutParams;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.umeng.analytics.MobclickAgent;

public class BaseTitleActivity extends ActionBarActivity {
	private TextView title;
	private TextView right_text;
	private LinearLayout ll_head;
	private ImageView img_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			ActionBar actionbar = getActionBar();
			LayoutParams lp = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT,
					Gravity.CENTER);
			// Inflated with a null parent, so the bar's size comes from lp when setCustomView
			// attaches it.
			View viewTitleBar = getLayoutInflater().inflate(
					R.layout.activity_base, null); 
			title = (TextView) viewTitleBar.findViewById(R.id.head_title);
			right_text = (TextView) viewTitleBar.findViewById(R.id.righttext);
			ll_head = (LinearLayout)viewTitleBar.findViewById(R.id.ll_head);
			img_back = (ImageView)viewTitleBar.findViewById(R.id.img_back);
			img_back.setVisibility(View.VISIBLE);
			actionbar.setCustomView(viewTitleBar, lp);
			actionbar.setDisplayShowHomeEnabled(false);
			actionbar.setDisplayShowTitleEnabled(false);
			// setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM alone, so
			// home and title stay hidden alongside the two calls above.
			actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);  
			actionbar.setDisplayShowCustomEnabled(true);
			img_back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseTitleActivity.this.finish();
				}
			});
	}
	/**
	 * A String argument picks this overload over Activity.setTitle(CharSequence), and the text
	 * goes into the custom bar; the view is returned so callers can style it further.
	 */
	public TextView setTitle(String text){
		this.title.setText(text);
		return title;
	}
	public TextView setRightText(String text){
		this.right_text.setText(text);
		return right_text;
	}
	public void setLeftImg(boolean isVisible){
		if (isVisible) {
			img_back.setVisibility(View.VISIBLE);
		}else {
			// GONE rather than INVISIBLE, so the image's space in the bar is freed too.
			img_back.setVisibility(View.GONE);
		}
	}
	 @Override
	    protected void onResume() {
	        super.onResume();
	        MobclickAgent.onResume(this);
	        // The runtime class name is used, so each subclass is reported as its own page.
	        MobclickAgent.onPageStart(this.getClass().getName());
	    }

	    @Override
	    protected void onPause() {
	        super.onPause();
	        MobclickAgent.onPause(this);
	        MobclickAgent.onPageEnd(this.getClass().getName());
	    }
}
