/*
 * Resets a forgotten password using phone verification. Getting a code first validates the phone
 * number, then locks the button into a 60-second countdown driven by postDelayed and asks
 * getVerificationCodeService to send a code; a failed request ends the countdown early and shows
 * the returned message. Resetting checks the phone format and that the code and both password
 * fields are filled, then calls ForgetPasswordService. On success it blanks the password of the
 * saved user and jumps to LoginActivity. Each input's underline image changes colour with focus.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.ForgetPasswordService;
import com.obnotia.businesstrips.service.getVerificationCodeService;
import com.obnotia.businesstrips.view.KnowDialog;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.CheckMobile;

/**
 * 重置界面
 */
public class RestPasswordActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * 手机号码
	 */
	private EditText edit_phonenumber;
	/**
	 * 验证码
	 */
	private EditText edit_verificationcode;
	/**
	 * 新密码
	 */
	private EditText edit_newpassword;
	/**
	 * 确认新密码
	 */
	private EditText edit_surenewpassword;
	/**
	 * 获取验证码
	 */
	private Button btn_getverificationcode;
	/**
	 * Underline images that editListener recolours when their EditText gains or loses focus.
	 */
	private ImageView phone_line;
	private ImageView verificationcode_line;
	private ImageView newpassword_line;
	private ImageView surenewpassword_line;
	/**
	 * The saved user, loaded in onCreate and written back only after a successful reset.
	 */
	private User mUser;
	/**
	 * 倒计时60s
	 */
	private int time = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password);
		mUser = BTPreferences.getInstance(RestPasswordActivity.this).getmUser();
		initView();
	}
	
	//初始化数据
	private void initView() {
		TextView head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("密码找回");
		
		TextView righttext = (TextView) findViewById(R.id.righttext);
		righttext.setVisibility(View.GONE);
		
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);
		
		edit_phonenumber = (EditText) findViewById(R.id.edit_phonenumber);
		edit_verificationcode = (EditText) findViewById(R.id.edit_verificationcode);
		edit_newpassword = (EditText) findViewById(R.id.edit_newpassword);
		edit_surenewpassword = (EditText) findViewById(R.id.edit_surenewpassword);
		phone_line = (ImageView) findViewById(R.id.phone_line);
		verificationcode_line = (ImageView) findViewById(R.id.verificationcode_line);
		newpassword_line = (ImageView) findViewById(R.id.newpassword_line);
		surenewpassword_line = (ImageView) findViewById(R.id.surenewpassword_line);
		findViewById(R.id.btn_resetpassword).setOnClickListener(this);

		btn_getverificationcode = (Button) findViewById(R.id.btn_getverificationcode);	
		btn_getverificationcode.setOnClickListener(this);

		editListener();
	}
	
	//点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.btn_getverificationcode:
			// Reset before each attempt, so a new countdown starts from the full 60 even after an
			// earlier one was cut short.
			time = 60;
			getVerificationCode();
			break;
		case R.id.btn_resetpassword:
			resetPassword();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getVerificationCode() {
		// An invalid number stops here with a dialog, before the button is locked or any request
		// is sent.
		boolean ismobile = CheckMobile.isMobileNO(edit_phonenumber.getText()
				.toString());
		if (ismobile == false) {
			new KnowDialog(RestPasswordActivity.this, "手机号码格式不正确")
					.ShowDialog();
		} else {
			// The button shows 60 seconds at once, because the first tick only runs after one
			// second.
			btn_getverificationcode.setText(60 + "秒");
			btn_getverificationcode.setTextColor(getResources().getColor(
					R.color.c1));
			btn_getverificationcode.setBackgroundColor(getResources().getColor(
					R.color.line));
			// Not clickable while counting down, so this button cannot start a second request.
			btn_getverificationcode.setClickable(false);
			btn_getverificationcode.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Ticks run one second apart, so 60 becomes 59 on the first tick. After 60
					// ticks time reaches 0 and the button is restored instead of being
					// rescheduled.
					time--;
					btn_getverificationcode.setText(time + "秒");
					btn_getverificationcode.setTextColor(getResources()
							.getColor(R.color.c1));
					if (time > 0)
						btn_getverificationcode.postDelayed(this, 1000);
					else {
						btn_getverificationcode.setText("获取验证码");
						btn_getverificationcode
								.setTextColor(getResources().getColor(
										R.color.white));
						btn_getverificationcode
								.setBackgroundColor(getResources().getColor(
										R.color.c7));
						btn_getverificationcode.setClickable(true);
					}
				}
			}, 1000);
			// The request is sent just after the countdown starts, so the two run side by side.
			getVerificationCodeService.getCode(edit_phonenumber.getText()
					.toString(), 1, new NetRequestCallBack() {

				@Override
				public void onResult(int status, final Object obj) {
					// Success needs no UI change, and the countdown keeps running.
					if (status == ResponseStatus.SUCCESS) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Pushing time below zero makes the pending tick take its restore
								// branch instead of rescheduling, so counting cannot resume after
								// the button has been reset here.
								time=-1;
								btn_getverificationcode.setText("获取验证码");
								btn_getverificationcode.setTextColor(getResources().getColor(R.color.white));
								btn_getverificationcode.setBackgroundColor(getResources().getColor(R.color.c7));
								btn_getverificationcode.setClickable(true);
								// On failure the callback object is the message text to show.
								new KnowDialog(RestPasswordActivity.this,(String)obj).ShowDialog();
							}
						});
					}
				}
			});
		}
	}
	
	/**
	 * 重置密码
	 */
	private void resetPassword() {
		boolean ismobile = CheckMobile.isMobileNO(edit_phonenumber.getText()
				.toString());
		if (ismobile == false) {
			new KnowDialog(RestPasswordActivity.this, "手机号码格式不正确")
					.ShowDialog();
		} else if (TextUtils.isEmpty(edit_verificationcode.getText().toString())) {
			new KnowDialog(RestPasswordActivity.this, "验证码不能为空")
					.ShowDialog();
		} else if ((TextUtils.isEmpty(edit_newpassword.getText().toString()) || TextUtils
				.isEmpty(edit_surenewpassword.getText().toString()))) {
			new KnowDialog(RestPasswordActivity.this, "密码不能为空")
					.ShowDialog();
		} else {
			// Arguments go in the order code, phone, confirmation entry, new password entry.
			ForgetPasswordService.forgetPassword(edit_verificationcode.getText()
					.toString(), edit_phonenumber.getText().toString(),
					edit_surenewpassword.getText().toString(), edit_newpassword
							.getText().toString(), new NetRequestCallBack() {

						@Override
						public void onResult(int status, final Object obj) {
							if (status == ResponseStatus.SUCCESS) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(RestPasswordActivity.this,
												"修改密码成功", Toast.LENGTH_SHORT).show();
										// Blanks the password in the saved user and stores it
										// before returning to the login screen.
										mUser.setPassword("");										
										BTPreferences.getInstance(RestPasswordActivity.this).setmUser(mUser);
										ActivityJump.jumpActivity(RestPasswordActivity.this, LoginActivity.class);
									}
								});
							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										new KnowDialog(RestPasswordActivity.this,
												(String) obj).ShowDialog();
									}
								});
							}
						}
					});
		}
	}
	
	//edittext获取焦点和失去焦点监听事件
	private void editListener() {
		// A focused field's underline uses line1 and an unfocused one uses line3; the same pattern
		// repeats for all four inputs.
		edit_phonenumber
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							phone_line.setBackgroundColor(getResources()
									.getColor(R.color.line1));
						} else {
							phone_line.setBackgroundColor(getResources()
									.getColor(R.color.line3));
						}
					}
				});
		edit_verificationcode
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							verificationcode_line.setBackgroundColor(getResources()
									.getColor(R.color.line1));
						} else {
							verificationcode_line.setBackgroundColor(getResources()
									.getColor(R.color.line3));
						}
					}
				});
		edit_newpassword
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							newpassword_line.setBackgroundColor(getResources()
									.getColor(R.color.line1));
						} else {
							newpassword_line.setBackgroundColor(getResources()
									.getColor(R.color.line3));
						}
					}
				});
		edit_surenewpassword
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							surenewpassword_line.setBackgroundColor(getResources()
									.getColor(R.color.line1));
						} else {
							surenewpassword_line.setBackgroundColor(getResources()
									.getColor(R.color.line3));
						}
					}
				});
	}
}
