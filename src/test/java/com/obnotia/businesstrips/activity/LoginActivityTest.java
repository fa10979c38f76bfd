/*
 * Logs in against the shared test server through the login screen and checks what is stored and
 * shown. A right password reaches MianActivity and stores the user's enterprise, a wrong one keeps
 * the screen open with the server's message, and empty fields are refused before any login goes
 * through. The stored password, and the refilled field on a new login screen, depend on how the
 * login was made.
 */
package com.obnotia.businesstrips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.preferences.BTPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Log in. */
public class LoginActivityTest extends ServerTestBase {
	/**
	 * Casts without checking for null, so the latest dialog must contain a view of id text.
	 */
	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? null : ((TextView) dialog.findViewById(R.id.text)).getText().toString();
	}

	@Test
	public void rightPasswordReachesMainAndStoresEnterprise() {
		// login() returns the intent the login screen started.
		Intent next = login(ACCOUNT, PASSWORD);
		assertEquals(MianActivity.class.getName(), next.getComponent().getClassName());
		// The stored enterprise id comes from the server's answer for ACCOUNT.
		assertEquals(Long.valueOf(10086),
				BTPreferences.getInstance(null).getmUser().getEnterpriseInfo().getEnterpriseInfoId());
	}

	/** The password is kept, and filled in again, only when "记住密码" is ticked. */
	@Test
	public void passwordIsKeptOnlyWhenRemembered() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_account)).setText(ACCOUNT);
		((EditText) login.findViewById(R.id.edit_password)).setText(PASSWORD);
		login.findViewById(R.id.btn_tologin).performClick();
		// The screen finishing marks a successful login; only then is the stored password checked.
		waitFor(login::isFinishing);
		// 记住密码 was left as the fresh screen has it, and the stored password is the empty string.
		assertEquals("", BTPreferences.getInstance(null).getmUser().getPassword());
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A fresh login screen fills its field from the stored password, so the field is empty
		// too.
		assertEquals("", ((EditText) again.findViewById(R.id.edit_password)).getText().toString());

		// After login() from the base class the password is stored, so the next screen fills it
		// in.
		login(ACCOUNT, PASSWORD);
		again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(PASSWORD, ((EditText) again.findViewById(R.id.edit_password)).getText().toString());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStays() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_account)).setText(ACCOUNT);
		((EditText) login.findViewById(R.id.edit_password)).setText("wrong");
		login.findViewById(R.id.btn_tologin).performClick();
		// The server's answer arrives later, so the dialog is waited for before its text is
		// compared.
		waitFor(() -> dialogText() != null);
		assertEquals("账号或密码错误", dialogText());
		assertFalse(login.isFinishing());
	}

	@Test
	public void emptyAccountOrPasswordIsRefusedBeforeAnyRequest() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_tologin).performClick();
		// No waiting is needed: the account is checked first, then the password, both before any
		// request.
		assertEquals("请输入账号", dialogText());
		((EditText) login.findViewById(R.id.edit_account)).setText(ACCOUNT);
		login.findViewById(R.id.btn_tologin).performClick();
		assertEquals("请输入密码", dialogText());
		// No enterprise stored and no screen started means no login went through.
		assertEquals(null, BTPreferences.getInstance(null).getmUser().getEnterpriseInfo());
		assertFalse(login.isFinishing());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}
}
