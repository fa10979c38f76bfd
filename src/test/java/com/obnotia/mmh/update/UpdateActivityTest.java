/*
 * Robolectric tests run the app's update flow against the test server from ServerTestBase. Each
 * test logs in, waits until the home fragment has stored the server's update answer, then checks
 * which activity the app started. serverUpdate changes the server's update record for one test,
 * and restoreUpdate puts it back afterwards, so the tests can share one server state. The install
 * test follows the update click through UpdateService to the install intent, then opens the
 * downloaded APK.
 */
package com.obnotia.mmh.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.activity.MianActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.util.zip.ZipFile;

/** The update check on the home tab, the update screen and the download of the new version. */
public class UpdateActivityTest extends ServerTestBase {
	private JSONObject saved;

	@After
	public void restoreUpdate() {
		// saved stays null in tests that never call serverUpdate, because JUnit makes a fresh
		// instance for each test. putAll writes the earlier values back over the changed keys.
		if (saved != null) {
			server.update().putAll(saved);
		}
	}

	private void serverUpdate(int intVersion, int force) {
		// The clone is taken before the two puts, so it holds the values the server had before
		// this test.
		saved = (JSONObject) server.update().clone();
		server.update().put("intVersion", intVersion);
		server.update().put("force", force);
	}

	private static ShadowApplication app() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	/** Logs in and shows the home tab until the home tab has the server's update answer. */
	private static void homeAfterUpdateCheck() throws Exception {
		MianActivity main = open(login(ACCOUNT, PASSWORD));
		// upinfo is private, so it is read by reflection. waitFor polls until the field is
		// non-null, which means the update answer has arrived.
		Field upinfo = main.mFragmentMain.getClass().getDeclaredField("upinfo");
		upinfo.setAccessible(true);
		waitFor(() -> {
			try {
				return upinfo.get(main.mFragmentMain) != null;
			} catch (IllegalAccessException e) {
				// The lambda cannot throw a checked exception, so this one is wrapped.
				throw new RuntimeException(e);
			}
		});
	}

	private static UpdateActivity updateScreen() throws Exception {
		homeAfterUpdateCheck();
		// getNextStartedActivity consumes the recorded intent, so a later call sees only
		// activities started after it.
		Intent started = app().getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), started.getComponent().getClassName());
		return open(started);
	}

	@Test
	public void newerVersionShowsLogAndUpdateDownloadsAndInstalls() throws Exception {
		UpdateActivity screen = updateScreen();
		assertEquals(server.update().getString("log"),
				((TextView) screen.findViewById(R.id.msg)).getText().toString());

		screen.findViewById(R.id.btn_update).performClick();
		Intent download = shadowOf(screen).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
		// Robolectric records started services but does not run them, so the service is built and
		// started here by hand, with flags 0 and startId 1.
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		// peek waits without consuming, which leaves the intent for getNextStartedActivity below.
		waitFor(() -> app().peekNextStartedActivity() != null);

		Intent install = app().getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(RuntimeEnvironment.getApplication().getExternalFilesDir(null), apk.getParentFile());
		try (ZipFile zip = new ZipFile(apk)) {
			// Reading an entry from the archive shows the downloaded file is the package the
			// server serves.
			assertTrue(new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), "UTF-8")
					.startsWith("1.1.0 (2)"));
		}
	}

	@Test
	public void optionalCanBeDismissedForcedCannot() throws Exception {
		UpdateActivity optional = updateScreen();
		assertEquals(View.VISIBLE, optional.findViewById(R.id.btn_cancle).getVisibility());
		optional.findViewById(R.id.btn_cancle).performClick();
		assertTrue(optional.isFinishing());

		serverUpdate(2, 1);
		BusinessTripApplication.isFirst = true; // as at the next start of the app
		UpdateActivity forced = updateScreen();
		assertEquals(View.INVISIBLE, forced.findViewById(R.id.btn_cancle).getVisibility());
		assertFalse(forced.findViewById(R.id.btn_cancle).isClickable());
		// Neither the back press nor the update click finishes the forced screen, and the click
		// still starts the download.
		forced.onBackPressed();
		forced.findViewById(R.id.btn_update).performClick();
		assertFalse(forced.isFinishing());
		assertEquals(UpdateService.class.getName(),
				shadowOf(forced).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void versionNotNewerThanInstalledOpensNothing() throws Exception {
		serverUpdate(1, 0);
		homeAfterUpdateCheck();
		// With intVersion 1 the home tab starts nothing, so no intent is recorded.
		assertNull(app().getNextStartedActivity());
	}
}
