/*
 * Drives the password-recovery screen against the shared test server: a code is requested for a
 * registered mobile, read back from the server, and used to set a new password, which the first
 * test then proves by logging in with it. The second test walks through each refusal, local and
 * from the server, and checks that the countdown button comes back. Every test talks to the same
 * server, so restore() runs after each one and sets the password back to PASSWORD with the same
 * code-then-reset pair of service calls.
 */
package com.obnotia.businesstrips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.ForgetPasswordService;
import com.obnotia.businesstrips.service.getVerificationCodeService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Recover a forgotten password with a verification code. */
public class ForgetPasswordActivityTest extends ServerTestBase {
	/**
	 * Registered mobile used for every code request here; restorePassword and requestCode both
	 * read the server's last code for this number.
	 */
	static final String MOBILE = "13800138000";

	/** Text of the latest dialog if it is a message dialog (KnowDialog), else null. */
	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A latest dialog with no view of id text gives null here, so the method returns null
		// instead of failing on a missing view.
		TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.text);
		return text == null ? null : text.getText().toString();
	}

	/** Sets the server's password back to PASSWORD (by a code), since one server serves all tests. */
	public static void restorePassword() {
		// A one-element array lets the callbacks, which may only capture effectively final locals,
		// flag that they have run.
		boolean[] done = new boolean[1];
		// The code must be requested first, because the reset call below reads it back from the
		// server with lastCode.
		getVerificationCodeService.getCode(MOBILE, 1, (status, obj) -> done[0] = true);
		waitFor(() -> done[0]);
		// Cleared between the calls, otherwise the second wait would pass at once on the flag the
		// first callback set.
		done[0] = false;
		ForgetPasswordService.forgetPassword(server.lastCode(MOBILE), MOBILE, PASSWORD, PASSWORD,
				(status, obj) -> done[0] = true);
		waitFor(() -> done[0]);
	}

	/**
	 * Runs after failing tests as well, so a test that changed the password leaves later tests
	 * able to log in with PASSWORD.
	 */
	@After
	public void restore() {
		restorePassword();
	}

	static void type(ForgetPasswordActivity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Taps "get code" and returns the code the server sends to the mobile. */
	static String requestCode(Button getCode) {
		// The code from before the tap is kept so the wait below can tell a newly sent code from
		// one left by an earlier request.
		String before = server.lastCode(MOBILE);
		getCode.performClick();
		// The countdown label reads 60秒 as soon as the click returns, before the server has
		// answered.
		assertEquals("60秒", getCode.getText().toString());
		waitFor(() -> server.lastCode(MOBILE) != null && !server.lastCode(MOBILE).equals(before));
		return server.lastCode(MOBILE);
	}

	@Test
	public void codeAndNewPasswordResetIt() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.text_forgetpassword).performClick();
		// The forgotten-password link starts the recovery screen, and the intent it started is
		// opened as the screen under test.
		ForgetPasswordActivity screen = open(shadowOf(login).getNextStartedActivity());
		Button getCode = (Button) screen.findViewById(R.id.btn_getverificationcode);
		type(screen, R.id.edit_phonenumber, MOBILE);
		String code = requestCode(getCode);
		// While the countdown runs the button cannot be tapped again.
		assertFalse(getCode.isClickable());
		// Advancing the main looper by one second ticks the label from 60秒 to 59秒.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒", getCode.getText().toString());

		type(screen, R.id.edit_verificationcode, code);
		type(screen, R.id.edit_newpassword, "newtrip1");
		type(screen, R.id.edit_surenewpassword, "newtrip1");
		screen.findViewById(R.id.btn_resetpassword).performClick();
		waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// After a reset the stored user's password is empty, so the login screen has nothing old
		// to fill in.
		assertEquals("", BTPreferences.getInstance(null).getmUser().getPassword());
		// Reaching MianActivity with newtrip1 shows the server really changed the password.
		assertEquals(MianActivity.class.getName(), login(ACCOUNT, "newtrip1").getComponent().getClassName());

		// Sixty more seconds run the countdown out, so the label returns to 获取验证码 and the button
		// can be tapped again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("获取验证码", getCode.getText().toString());
		assertTrue(getCode.isClickable());
	}

	@Test
	public void refusalsShowTheirMessagesAndRestoreTheButton() throws Exception {
		// Built directly, not from the login screen, because only this screen's checks are under
		// test.
		ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		Button getCode = (Button) screen.findViewById(R.id.btn_getverificationcode);
		// Ten digits, one fewer than MOBILE, fail the local format check, and the button stays
		// clickable because no countdown starts.
		type(screen, R.id.edit_phonenumber, "1380013800");
		getCode.performClick();
		assertEquals("手机号码格式不正确", dialogText());
		assertTrue(getCode.isClickable());
		screen.findViewById(R.id.btn_resetpassword).performClick();
		assertEquals("手机号码格式不正确", dialogText());
		type(screen, R.id.edit_phonenumber, MOBILE);
		screen.findViewById(R.id.btn_resetpassword).performClick();
		// The checks run in a fixed order (mobile format, then code, then password), and each
		// message is asserted right after the click, with no waiting.
		assertEquals("验证码不能为空", dialogText());
		type(screen, R.id.edit_verificationcode, "000000");
		type(screen, R.id.edit_newpassword, "newtrip1");
		// A new password with an empty confirmation still gives 密码不能为空.
		screen.findViewById(R.id.btn_resetpassword).performClick();
		assertEquals("密码不能为空", dialogText());

		// The server's refusals: an unregistered mobile stops the countdown.
		type(screen, R.id.edit_phonenumber, "13900139000");
		// An unregistered mobile passes the local check, so the refusal comes from the server's
		// answer and is waited for.
		getCode.performClick();
		waitFor(() -> "该手机号未注册".equals(dialogText()));
		assertEquals("获取验证码", getCode.getText().toString());
		assertTrue(getCode.isClickable());
		// One second later the label is unchanged, which shows the countdown timer itself was
		// stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("获取验证码", getCode.getText().toString());

		type(screen, R.id.edit_phonenumber, MOBILE);
		type(screen, R.id.edit_surenewpassword, "newtrip1");
		screen.findViewById(R.id.btn_resetpassword).performClick();
		// The code field still holds 000000 and both passwords match, so only the code is wrong.
		waitFor(() -> "验证码错误".equals(dialogText()));
		// With a freshly sent code, the only fault left is the confirmation, newtrip2 against
		// newtrip1.
		type(screen, R.id.edit_verificationcode, requestCode(getCode));
		type(screen, R.id.edit_surenewpassword, "newtrip2");
		screen.findViewById(R.id.btn_resetpassword).performClick();
		waitFor(() -> "两次密码输入不一致".equals(dialogText()));
		// No screen was started and PASSWORD still logs in, so none of the refusals changed the
		// password.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(MianActivity.class.getName(), login(ACCOUNT, PASSWORD).getComponent().getClassName());
	}
}
