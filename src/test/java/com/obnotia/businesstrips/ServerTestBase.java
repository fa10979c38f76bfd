package com.obnotia.businesstrips;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obnotia.businesstrips.activity.LoginActivity;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.config.Config;
import com.obnotia.stubserver.BookingServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the app against the stub booking server: one server per test JVM
 * on a free loopback port, the app pointed at it through Config.url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	public static final String ACCOUNT = "obnotia";
	public static final String PASSWORD = "trip2016";
	protected static BookingServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = BookingServer.start(0);
			Config.url = server.baseUrl();
		}
	}

	/**
	 * Each test ends as a process does: the answers still on their way arrive while its screens
	 * live, and MianActivity's last tab, static for the process, goes back to home.
	 */
	@After
	public void endAsProcess() {
		settle();
		ReflectionHelpers.setStaticField(MianActivity.class, "position", 0);
	}

	/** Runs the main looper until the answer of the server has arrived and done its work. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until every request has its answer and the answers have done their work. */
	public static void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
	}

	/** Logs in through the login screen, ticking "记住密码"; returns the screen it leads to. */
	public static Intent login(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_account)).setText(account);
		((EditText) login.findViewById(R.id.edit_password)).setText(password);
		login.findViewById(R.id.ll_checkbox).performClick();
		login.findViewById(R.id.btn_tologin).performClick();
		waitFor(login::isFinishing);
		return shadowOf(login).getNextStartedActivity();
	}

	/** Starts the screen that an intent names, as the app started it, and lets it load. */
	public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}
}
