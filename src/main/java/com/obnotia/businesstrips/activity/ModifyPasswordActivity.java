/*
 * Lets the stored user change their password. It checks the three entered fields in order, shows a
 * loading dialog, and sends the old, new and confirmation passwords to the reset service. The
 * callback hides the loader and posts the rest to the UI thread. On success it blanks the saved
 * password and opens the login screen; otherwise it shows the returned message.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.ResetPasswordService;
import com.obnotia.businesstrips.view.KnowDialog;
import com.obnotia.businesstrips.view.ShowLoadingDialog;
import com.obnotia.mmh.util.ActivityJump;

public class ModifyPasswordActivity extends BaseTitleActivity implements
		OnClickListener {
	private EditText mOldPswEditText;
	private EditText mNewEditText;
	private EditText mConfirmEditText;
	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifypasword);
		// Read once here and written back only on a successful change.
		mUser = BTPreferences.getInstance(this).getmUser();
		setTitle("修改密码");
		initView();
	}

	private void initView() {
		mOldPswEditText = (EditText) findViewById(R.id.oldPswViewId);
		mNewEditText = (EditText) findViewById(R.id.newPswViewId);
		mConfirmEditText = (EditText) findViewById(R.id.confirmPswViewId);
		findViewById(R.id.text_forgetpassword).setOnClickListener(this);
		findViewById(R.id.btn_modifypassword).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_forgetpassword:
			ActivityJump.jumpActivity(this, ForgetPasswordActivity.class);
			break;
		case R.id.btn_modifypassword:
			modify();
			break;
		}
	}

	public void modify() {
		final String oldPsw = mOldPswEditText.getText().toString();
		final String newpsw = mNewEditText.getText().toString();
		final String confirmPsw = mConfirmEditText.getText().toString();
		// 判断 5种情况
		if (TextUtils.isEmpty(oldPsw)) {
			new KnowDialog(this, "请输入旧密码").ShowDialog();
		} else if (TextUtils.isEmpty(newpsw)) {
			new KnowDialog(this, "请输入新密码").ShowDialog();
		} else if (TextUtils.isEmpty(confirmPsw)) {
			new KnowDialog(this, "请输入确认新密码").ShowDialog();
		} else if (!newpsw.equals(confirmPsw)) {
			new KnowDialog(this, "新密码输入不一致，请重新输入").ShowDialog();
		} else {
			final ShowLoadingDialog dialog = new ShowLoadingDialog(this);
			dialog.ShowDialog();
			ResetPasswordService.ResetPassword(oldPsw, newpsw, confirmPsw,
					new NetRequestCallBack() {
						@Override
						public void onResult(int status, final Object obj) {
							// The loader is closed before the status is inspected, so it
							// disappears on both success and failure.
							dialog.HidingDialog();
							if (status == ResponseStatus.SUCCESS) {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(
												ModifyPasswordActivity.this,
												"修改密码成功", Toast.LENGTH_SHORT)
												.show();
										// 退出登录
										mUser.setPassword("");
										// Only the password is cleared; the other user fields are
										// saved back unchanged.
										BTPreferences
												.getInstance(
														ModifyPasswordActivity.this)
												.setmUser(mUser);
										// 跳转到登录页面
										ActivityJump
												.jumpActivity(
														ModifyPasswordActivity.this,
														LoginActivity.class);
										// Finishing means the back button will not return to this
										// form after logging in again.
										ModifyPasswordActivity.this.finish();
									}
								});
							} else {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// The failure payload is used directly as the message
										// text, so a non-String obj would make this cast throw.
										new KnowDialog(
												ModifyPasswordActivity.this,
												(String) obj).ShowDialog();
									}
								});

							}
						}
					});
		}
	}

}
