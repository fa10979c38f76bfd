/*
 * Lets a user reset a forgotten password using a phone number and a texted verification code.
 * Tapping the code button checks the number format, then starts a 60-second countdown on the
 * button and sends the code request. The countdown runnable and the request's failure callback
 * share the time field to decide when the button is restored. The reset button validates the
 * fields in order, sends them to the reset service and, on success, updates the cached user and
 * opens the login screen. Network results come back through callbacks and are moved to the UI
 * thread before any view is touched.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.ForgetPasswordService;
import com.obnotia.businesstrips.service.getVerificationCodeService;
import com.obnotia.businesstrips.view.KnowDialog;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.CheckMobile;

public class ForgetPasswordActivity extends BaseTitleActivity implements View.OnClickListener{
	/**
	 * User read from preferences in onCreate; after a successful reset its password is replaced
	 * and the user is written back to preferences.
	 */
	private User mUser;
	private Button btn_getverificationcode;
	private EditText edit_phonenumber,edit_verificationcode,edit_newpassword,edit_surenewpassword;
	private ImageView phone_line,verificationcode_line,newpassword_line,surenewpassword_line;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword);
		setTitle("密码找回");
		mUser=BTPreferences.getInstance(this).getmUser();
		initView();
	}
	/**
	 * 初始化view
	 */
	private void initView() {
		edit_phonenumber=(EditText) findViewById(R.id.edit_phonenumber);
		edit_verificationcode=(EditText) findViewById(R.id.edit_verificationcode);
		edit_newpassword=(EditText) findViewById(R.id.edit_newpassword);
		edit_surenewpassword=(EditText) findViewById(R.id.edit_surenewpassword);
		phone_line=(ImageView) findViewById(R.id.phone_line);
		verificationcode_line=(ImageView) findViewById(R.id.verificationcode_line);
		newpassword_line=(ImageView) findViewById(R.id.newpassword_line);
		surenewpassword_line=(ImageView) findViewById(R.id.surenewpassword_line);
		findViewById(R.id.btn_resetpassword).setOnClickListener(this);
		btn_getverificationcode=(Button) findViewById(R.id.btn_getverificationcode);
		btn_getverificationcode.setOnClickListener(this);
		editListener();
	}
	/**
	 * Seconds left on the code button's countdown. It is read and written by onClick, the
	 * countdown runnable and the failure callback, which all run on the UI thread.
	 */
	private int time=60;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_resetpassword://重置密码
			resetPassword();
			break;
		case R.id.btn_getverificationcode://获取验证码
			// Reset here because a countdown that finished leaves the value at 0 and a failed
			// request leaves it at -1.
			time=60;
			getVerificationCode();
			break;
		default:
			break;
		}
		
	}
	/**
	 * 找回密码时获取验证码
	 */
	private void getVerificationCode() {
		// A malformed number stops here with a dialog, so no countdown starts and no request is
		// sent.
		boolean ismobile=CheckMobile.isMobileNO(edit_phonenumber.getText().toString());
		if(!ismobile){
			new KnowDialog(ForgetPasswordActivity.this,"手机号码格式不正确").ShowDialog();
		}else{
			btn_getverificationcode.setText("60秒");
			btn_getverificationcode.setTextColor(getResources().getColor(R.color.c1));
			btn_getverificationcode.setBackgroundColor(getResources().getColor(R.color.line3));
			// Blocks repeat taps until the countdown ends or a failed request re-enables the
			// button.
			btn_getverificationcode.setClickable(false);
			// Runs once per second: each run decrements time and shows it, so the first run after
			// 1000 ms shows 59秒. After 60 runs time reaches 0, and the else branch restores the
			// button's text, colours and clickability instead of posting again.
			btn_getverificationcode.postDelayed(new Runnable() {
				@Override
				public void run() {
					time--;
					btn_getverificationcode.setText(time+"秒");
					btn_getverificationcode.setTextColor(getResources().getColor(R.color.c1));
					if(time>0){
						btn_getverificationcode.postDelayed(this, 1000);
						
					}else{
						btn_getverificationcode.setText("获取验证码");
						btn_getverificationcode.setTextColor(getResources().getColor(R.color.white));
						btn_getverificationcode.setBackgroundColor(getResources().getColor(R.color.c7));
						btn_getverificationcode.setClickable(true);
					}
				}
			}, 1000);
			// Sent right after the countdown starts, so the button is already locked while the
			// request is in flight. Both branches of the callback post their UI work with
			// runOnUiThread.
			getVerificationCodeService.getCode(edit_phonenumber.getText().toString(),1,new NetRequestCallBack() {
				@Override
				public void onResult(int status, final Object obj) {
					if(status==ResponseStatus.SUCCESS){
						// On success nothing changes here, and the countdown keeps running to its
						// end.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}else{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Setting time to -1 makes the next countdown tick see a value
								// that is not positive, so it stops reposting and restores the
								// button as well. obj is cast to String and shown as the error
								// message.
								time=-1;
								btn_getverificationcode.setText("获取验证码");
								btn_getverificationcode.setTextColor(getResources().getColor(R.color.white));
								btn_getverificationcode.setBackgroundColor(getResources().getColor(R.color.c7));
								btn_getverificationcode.setClickable(true);
								new KnowDialog(ForgetPasswordActivity.this,(String) obj).ShowDialog();
							}
						});
					}
				}
			});
		}
	}
	
	/**
	 * 重设密码
	 */
	private void resetPassword() {
		// Checks run in this order: phone format, then verification code, then both password
		// fields. Only the first failure is reported. For the passwords, only emptiness is checked
		// here.
		boolean ismobile=CheckMobile.isMobileNO(edit_phonenumber.getText().toString());
		if(!ismobile){
			new KnowDialog(ForgetPasswordActivity.this,"手机号码格式不正确").ShowDialog();
		}else if(TextUtils.isEmpty(edit_verificationcode.getText().toString())){
			new KnowDialog(ForgetPasswordActivity.this,"验证码不能为空").ShowDialog();
		}
		else if(TextUtils.isEmpty(edit_newpassword.getText().toString())||TextUtils.isEmpty(edit_surenewpassword.getText().toString())){
			new KnowDialog(ForgetPasswordActivity.this,"密码不能为空").ShowDialog();
		}else{
			// Arguments go in the order code, phone, confirmation password, new password. As in
			// getVerificationCode, the result is handled on the UI thread.
			ForgetPasswordService.forgetPassword(edit_verificationcode.getText().toString(), edit_phonenumber.getText().toString(),
					edit_surenewpassword.getText().toString(), edit_newpassword.getText().toString(), new NetRequestCallBack() {
						
						@Override
						public void onResult(int status, final Object obj) {
							if(status==ResponseStatus.SUCCESS){
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(ForgetPasswordActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
										// On success the cached user's password is replaced and
										// the user is saved back to preferences before jumping to
										// LoginActivity.
										mUser.setPassword("");
										BTPreferences.getInstance(ForgetPasswordActivity.this).setmUser(mUser);
										ActivityJump.jumpActivity(ForgetPasswordActivity.this, LoginActivity.class);
									}
								});
							}else{
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										new KnowDialog(ForgetPasswordActivity.this,(String) obj).ShowDialog();
									}
								});
							}
						}
					});
		}
	}
	/**
	 * 输入框变色
	 */
	private void editListener() {
		// Each of the four fields switches its underline image to line1 when it gains focus and
		// back to line3 when it loses focus.
		edit_phonenumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				 if(hasFocus){
					 phone_line.setBackgroundColor(getResources().getColor(R.color.line1));
				 }else{
					 phone_line.setBackgroundColor(getResources().getColor(R.color.line3));
				 }
			
			}
		});
		edit_verificationcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				 if(hasFocus){
					 verificationcode_line.setBackgroundColor(getResources().getColor(R.color.line1));
				 }else{
					 verificationcode_line.setBackgroundColor(getResources().getColor(R.color.line3));
				 }
			
			}
			
		});
		edit_newpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				 if(hasFocus){
					 newpassword_line.setBackgroundColor(getResources().getColor(R.color.line1));
				 }else{
					 newpassword_line.setBackgroundColor(getResources().getColor(R.color.line3));
				 }
			
			}
			
		});
		edit_surenewpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				 if(hasFocus){
					 surenewpassword_line.setBackgroundColor(getResources().getColor(R.color.line1));
				 }else{
					 surenewpassword_line.setBackgroundColor(getResources().getColor(R.color.line3));
				 }
			
			}
		});
	}

}
