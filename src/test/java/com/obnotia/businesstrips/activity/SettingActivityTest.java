/*
 * Drives the settings screen through a real login and then the password-change form, checking what
 * the form refuses and what a successful change does to the stored user and the next login. The
 * static helpers started, settings and type are shared with other screen tests. started consumes
 * the queue of started activities, so each call sees only screens started after the previous call.
 * The @After hook puts the account's password back whatever the test did.
 */
package com.obnotia.businesstrips.activity;

import static com.obnotia.businesstrips.activity.ForgetPasswordActivityTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.preferences.BTPreferences;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

/** The settings screen and changing the password there. */
public class SettingActivityTest extends ServerTestBase {
	/**
	 * The first screen started since the last call that the test matches, or null; others (such
	 * as the update prompt of the home tab) are passed over.
	 */
	public static Intent started(Predicate<Intent> test) {
		// Each polled intent is removed from the queue, so an intent skipped here cannot be
		// matched by a later call; an empty queue ends the loop with null.
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			if (test.test(next)) {
				return next;
			}
		}
		return null;
	}

	public static Intent started(Class<?> screen) {
		// Intents with no component never match, since the null check comes before the class name
		// is read.
		return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()));
	}

	/** Logs in and opens settings from the user tab's settings button. */
	public static SettingActivity settings() throws Exception {
		MianActivity main = open(login(ACCOUNT, PASSWORD));
		// Tab index 3 is the user tab; the click only queues the settings screen, which started
		// then picks out.
		MianActivityTest.tab(main, 3).getView().findViewById(R.id.img_settings).performClick();
		return open(started(SettingActivity.class));
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@After
	public void restore() {
		// Runs even when a test fails, because the successful change leaves the account on
		// newtrip1.
		ForgetPasswordActivityTest.restorePassword();
	}

	@Test
	public void changedPasswordReplacesTheOldOne() throws Exception {
		SettingActivity settings = settings();
		TextView title = (TextView) settings.getActionBar().getCustomView().findViewById(R.id.head_title);
		assertEquals("设置", title.getText().toString());
		settings.findViewById(R.id.text_modifypassword).performClick();
		ModifyPasswordActivity modify = open(started(ModifyPasswordActivity.class));
		type(modify, R.id.oldPswViewId, PASSWORD);
		type(modify, R.id.newPswViewId, "newtrip1");
		type(modify, R.id.confirmPswViewId, "newtrip1");
		modify.findViewById(R.id.btn_modifypassword).performClick();
		waitFor(modify::isFinishing);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		// After the change the saved user's password is emptied, so the app cannot log in again
		// with it.
		assertEquals("", BTPreferences.getInstance(null).getmUser().getPassword());

		LoginActivity login = open(started(LoginActivity.class));
		assertEquals(ACCOUNT, ((EditText) login.findViewById(R.id.edit_account)).getText().toString());
		type(login, R.id.edit_password, PASSWORD);
		login.findViewById(R.id.btn_tologin).performClick();
		// The old password is now refused, and the refusal comes as a dialog rather than a toast.
		waitFor(() -> "账号或密码错误".equals(dialogText()));
		type(login, R.id.edit_password, "newtrip1");
		login.findViewById(R.id.btn_tologin).performClick();
		waitFor(login::isFinishing);
		assertNotNull(started(MianActivity.class));
	}

	@Test
	public void changeRefusesEmptyDifferentAndWrongOldPasswords() throws Exception {
		settings().findViewById(R.id.text_modifypassword).performClick();
		ModifyPasswordActivity modify = open(started(ModifyPasswordActivity.class));
		String[] messages = {"请输入旧密码", "请输入新密码", "请输入确认新密码", "新密码输入不一致，请重新输入"};
		int[] fields = {R.id.oldPswViewId, R.id.newPswViewId, R.id.confirmPswViewId};
		String[] values = {"wrong", "newtrip1", "newtrip2"};
		// Each pass clicks with one more field filled. With all fields empty it asks for the old
		// password, then for the new one, then for the confirmation. On the fourth pass newtrip1
		// against newtrip2 reports the mismatch.
		for (int i = 0; i < 4; i++) {
			modify.findViewById(R.id.btn_modifypassword).performClick();
			assertEquals(messages[i], dialogText());
			if (i < 3) {
				type(modify, fields[i], values[i]);
			}
		}
		type(modify, R.id.confirmPswViewId, "newtrip1");
		modify.findViewById(R.id.btn_modifypassword).performClick();
		// Only now does the request reach the server, which refuses the old password "wrong". The
		// screen stays open, no login screen is started and the stored password is untouched.
		waitFor(() -> "原密码错误".equals(dialogText()));
		assertFalse(modify.isFinishing());
		assertNull(started(LoginActivity.class));
		assertEquals(PASSWORD, BTPreferences.getInstance(null).getmUser().getPassword());
	}
}
