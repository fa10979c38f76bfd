/*
 * Shows the UpdateInfo passed in the launching intent, displays its log, and on the update button
 * starts UpdateService with the same object. A force value of 0 lets cancel and back close the
 * screen. Any other value hides the cancel icon and makes it unclickable, and back does nothing.
 */
package com.obnotia.update;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.UpdateInfo;
import com.obnotia.mmh.activity.BaseActivity;

public class UpdateActivity extends BaseActivity implements View.OnClickListener {

	Button btn_update;
	ImageView btn_cancle;
	TextView text_msg;

	private UpdateInfo updatemessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.Transparent);

		setContentView(R.layout.update_activity);
		initView();
	}

	private void initView() {
		// The launching intent must carry an UpdateInfo under "updateinfo", since every later step
		// reads updatemessage.
		updatemessage = (UpdateInfo) getIntent().getExtras().getSerializable(
				"updateinfo");
		
		text_msg = (TextView) findViewById(R.id.msg);
		btn_update = (Button) findViewById(R.id.btn_update);
		btn_update.setOnClickListener(this);
		btn_cancle = (ImageView) findViewById(R.id.btn_cancle);
		btn_cancle.setOnClickListener(this);
		
		text_msg.setText(updatemessage.getLog());
		if (updatemessage.getForce() == 0) {
			btn_cancle.setVisibility(View.VISIBLE);// 确保界面显示无跳动
			btn_cancle.setClickable(true);
		} else {
			btn_cancle.setVisibility(View.INVISIBLE);
			btn_cancle.setClickable(false);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_update:
			// When force is 0 the dialog closes at once, but the service is still started below; a
			// forced update keeps the dialog open.
			if (updatemessage.getForce() == 0){
				finish();
			}
			BusinessTripApplication.isFirst = false;//不显示启动页面
			// 跳转更新
			Intent updateIntent = new Intent(this, UpdateService.class);
			Bundle bun = new Bundle();
			bun.putSerializable("updatemessage", updatemessage);
			updateIntent.putExtras(bun);
			startService(updateIntent);
			break;
		case R.id.btn_cancle:
			// 退出
			BusinessTripApplication.isFirst = false;
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// With a forced update back is ignored, leaving the update button as the only shown
		// action.
		if (updatemessage.getForce() == 0) {
			finish();
		}
	}
}
