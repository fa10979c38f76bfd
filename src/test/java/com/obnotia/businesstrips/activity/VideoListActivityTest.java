/*
 * Opens a premises' video list from a search result and checks how the player is launched. On WiFi
 * the play button starts the player with the video of the page shown; on a mobile network it asks
 * first; with no network it shows a toast and starts nothing. openVideos and network are shared
 * with other tests, and network replaces the active NetworkInfo the app reads from the
 * ConnectivityManager.
 */
package com.obnotia.businesstrips.activity;

import static com.obnotia.businesstrips.activity.DetailActivityTest.search;
import static com.obnotia.businesstrips.activity.DetailActivityTest.tap;
import static com.obnotia.businesstrips.activity.DetailActivityTest.text;
import static com.obnotia.businesstrips.activity.ViewPagerActivityTest.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.mmh.third.videoplay.Videoplay;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** A premises' videos, paged and played; off WiFi the player asks first. */
public class VideoListActivityTest extends ServerTestBase {
	/** Taps "n个实拍视频" on the first result and returns the video screen. */
	static VideoListActivity openVideos() throws Exception {
		// Returns the screen opened from the first row that has a video entry; rows without one
		// are skipped, and a list with none fails the test.
		SearchListActivity list = search(20300304, 20300306);
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.list_search);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View videos = rows.getChildAt(i).findViewById(R.id.ll_shipin);
			if (videos != null) {
				assertEquals("2个实拍视频", text(videos, R.id.videonum));
				return tap(list, videos);
			}
		}
		throw new AssertionError("no result row");
	}

	/** Puts the phone on the network of the type, or on none for -1. */
	static void network(Context context, int type) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Any non-negative type is reported as connected and available; -1 removes the active
		// network entirely.
		shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void pagesThroughTheVideosAndPlaysTheOneShownOnWifi() throws Exception {
		VideoListActivity videos = openVideos();
		assertEquals("陆家嘴滨江服务公寓", text(videos, R.id.text_prename));
		// the video host's still frame replaces the placeholder
		ImageView frame = videos.findViewById(R.id.videoviewpage).findViewById(R.id.image);
		waitFor(() -> frame.getDrawable() != null
				&& shadowOf(frame.getDrawable()).getCreatedFromResId() != R.drawable.searchlist_small);
		network(videos, ConnectivityManager.TYPE_WIFI);
		// On WiFi no dialog is shown and the player intent is queued directly.
		videos.findViewById(R.id.img_videoplay).performClick();
		Intent play = shadowOf(videos).getNextStartedActivity();
		assertTrue(play.getStringExtra("videourl").endsWith("video/p101-lobby.mp4"));

		// Page 1 holds the second video, so the play button now sends the room video instead of
		// the lobby one.
		swipe(videos.findViewById(R.id.videoviewpage), 1);
		Videoplay player = tap(videos, videos.findViewById(R.id.img_videoplay));
		assertTrue(player.getIntent().getStringExtra("videourl").endsWith("video/p101-room.mp4"));
		// Idles the main looper so the player's pending UI work runs before its buffer text is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("100%", text(player, cn.com.video.venvy.R.id.sdk_sdk_ijk_load_buffer_text));
	}

	@Test
	public void offWifiAsksFirstAndWithoutNetworkSaysSo() throws Exception {
		VideoListActivity videos = openVideos();
		network(videos, ConnectivityManager.TYPE_MOBILE);
		videos.findViewById(R.id.img_videoplay).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("当前网络为非WIFI状态，确定播放？", text(ask.getWindow().getDecorView(), R.id.context));
		ask.findViewById(R.id.btn_cancle).performClick();
		// Cancelling the prompt queues no player intent.
		assertNull(shadowOf(videos).getNextStartedActivity());

		videos.findViewById(R.id.img_videoplay).performClick();
		// Confirming the same prompt starts the player with the first page's video.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
		Intent play = shadowOf(videos).getNextStartedActivity();
		assertTrue(play.getStringExtra("videourl").endsWith("video/p101-lobby.mp4"));

		network(videos, -1);
		videos.findViewById(R.id.img_videoplay).performClick();
		// Without any network, no prompt is shown: the toast appears and no screen is started.
		assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(videos).getNextStartedActivity());
	}
}
