/*
 * Login screen. onCreate loads the stored User from BTPreferences, and initHead binds the views
 * and fills in any saved account and password. The login button checks that both fields are
 * non-empty, saves the account, then calls UserService.Login. On success the callback, on the UI
 * thread, keeps the password only if the remember toggle is on, attaches the returned enterprise
 * info, saves the user and opens MianActivity flagged as coming from login. On failure it shows
 * the returned object as a message. The header's right-hand text resets a first-run flag and
 * returns to WelcomeActivity.
 */
package com.obnotia.businesstrips.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.EnterpriseInfo;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.UserService;
import com.obnotia.businesstrips.view.KnowDialog;
import com.obnotia.businesstrips.view.ShowLoadingDialog;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.util.ActivityJump;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private ImageView checkbox;// 记住密码选择框
	/**
	 * Starts false on every launch and is not set from the stored user. A saved password may be
	 * prefilled, but logging in without tapping the toggle stores an empty password.
	 */
	private boolean isRememberPassword;
	private EditText edit_account, edit_password;
	private ImageView account_line, password_line;
	private User mUser;
	private ShowLoadingDialog dialog;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// mUser must be non-null, because initHead and toMain call methods on it without a check.
		mUser = BTPreferences.getInstance(this).getmUser();
		initHead();
	}

	private void initHead() {
		TextView view = (TextView) findViewById(R.id.head_title);
		
		TextView righttext=(TextView) findViewById(R.id.righttext);
		righttext.setText("查看介绍");
		righttext.setOnClickListener(this);
		

		findViewById(R.id.btn_tologin).setOnClickListener(this);
		findViewById(R.id.text_forgetpassword).setOnClickListener(this);
		findViewById(R.id.ll_checkbox).setOnClickListener(this);

		edit_account = (EditText) findViewById(R.id.edit_account);
		edit_password = (EditText) findViewById(R.id.edit_password);

		checkbox = (ImageView) findViewById(R.id.checkbox);

		account_line = (ImageView) findViewById(R.id.account_line);
		password_line = (ImageView) findViewById(R.id.password_line);
		
		// TextUtils.isEmpty treats null and "" alike, so in either case the field stays blank.
		if(!TextUtils.isEmpty(mUser.getAccount())){
			edit_account.setText(mUser.getAccount());
		}
		if(!TextUtils.isEmpty(mUser.getPassword())){
			edit_password.setText(mUser.getPassword());
		}

		editListener();
	}

	/**
	 * Each input's underline uses color line1 while the field has focus and line3 otherwise.
	 */
	private void editListener() {
		edit_password
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							password_line.setBackgroundColor(getResources()
									.getColor(R.color.line1));
						} else {
							password_line.setBackgroundColor(getResources()
									.getColor(R.color.line3));
						}
					}
				});
		edit_account
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							account_line.setBackgroundColor(getResources()
									.getColor(R.color.line1));
						} else {
							account_line.setBackgroundColor(getResources()
									.getColor(R.color.line3));
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_forgetpassword:
			ActivityJump.jumpActivity(this, ForgetPasswordActivity.class);
			break;

		case R.id.ll_checkbox:
			changeBg();
			break;

		case R.id.btn_tologin:
			toMain();
			break;
			
		case R.id.righttext:
			// Writes false under key "isFirst" in the private preferences file "isFirst". commit
			// saves synchronously, so the value is stored before the jump. finish keeps this
			// screen off the back stack.
			sp=getSharedPreferences("isFirst", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=sp.edit();
			editor.putBoolean("isFirst", false);
			editor.commit();
			ActivityJump.jumpActivity(this, WelcomeActivity.class);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * setBackground needs API 16; the annotation silences the lint check for older targets.
	 */
	@SuppressLint("NewApi")
	private void changeBg() {
		// The flag and the checkbox image always change together, so the image reflects the flag.
		if (isRememberPassword) {
			checkbox.setBackground(getResources().getDrawable(
					R.drawable.checkboxtfalse));
			isRememberPassword = false;
		} else {
			checkbox.setBackground(getResources().getDrawable(
					R.drawable.checkboxselect));
			isRememberPassword = true;
		}
	}

	private void toMain() {
		// The account is checked first, so at most one prompt appears per tap.
		if (TextUtils.isEmpty(edit_account.getText().toString())) {
			new KnowDialog(LoginActivity.this, "请输入账号").ShowDialog();
		} else if (TextUtils.isEmpty(edit_password.getText().toString())) {
			new KnowDialog(LoginActivity.this, "请输入密码").ShowDialog();
		} else {
			// The account is saved before the request, so it is kept even if the login fails.
			mUser.setAccount(edit_account.getText().toString());
			BTPreferences.getInstance(this).setmUser(mUser);
			UserService.Login(edit_account.getText().toString(), edit_password
					.getText().toString(), new NetRequestCallBack() {
				@Override
				public void onResult(final int status, final Object obj) {
					if (status == ResponseStatus.SUCCESS) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Not remembering stores "", which replaces any password saved
								// earlier.
								mUser.setPassword(isRememberPassword ? edit_password
										.getText().toString() : "");
								// On success obj must be an EnterpriseInfo, or this cast throws.
								mUser.setEnterpriseInfo((EnterpriseInfo) obj);
								BTPreferences.getInstance(LoginActivity.this)
										.setmUser(mUser);

								Bundle bun = new Bundle();
								bun.putBoolean("isFromlogin", true);
								// isFromlogin tells MianActivity to open on its first tab.
								ActivityJump.jumpActivity(LoginActivity.this,
										MianActivity.class, bun);
								// finish removes the login screen, so going back from the main
								// screen does not return here.
								finish();
							}
						});
					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// On failure obj must be non-null; its toString text becomes the
								// dialog message.
								new KnowDialog(LoginActivity.this, obj
										.toString()).ShowDialog();
							}
						});
					}
				}
			});
		}
	}

}
