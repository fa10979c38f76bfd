/*
 * One settings screen whose two rows both use the activity as click listener; onCreate sets the
 * layout before looking the rows up, and onClick picks the target screen by view id.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.obnotia.businesstrips.R;
import com.obnotia.mmh.util.ActivityJump;

/**
 * 设置: opens the enterprise's basic info or the change-password screen.
 */
public class SettingActivity extends BaseTitleActivity implements OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setTitle("设置");
		findViewById(R.id.text_basicinfo).setOnClickListener(this);
		findViewById(R.id.text_modifypassword).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the two registered ids start a screen; any other view id falls through and does
		// nothing.
		switch (v.getId()) {
		case R.id.text_basicinfo:
			ActivityJump.jumpActivity(this, BasicInfoActivity.class);
			break;
		case R.id.text_modifypassword:
			ActivityJump.jumpActivity(this, ModifyPasswordActivity.class);
			break;
		default:
			break;
		}
	}
}
