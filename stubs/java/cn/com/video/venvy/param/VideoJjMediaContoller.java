/*
 * Stand-in for the cn.com.video.venvy player SDK, which no registry here serves: the media
 * controller (the SDK's own spelling, "Contoller") handed to JjVideoView.
 */
package cn.com.video.venvy.param;

import android.content.Context;

/**
 * The play/pause/seek bar of the SDK. The stand-in plays nothing, so it only keeps what it was
 * made with; the meaning of the boolean cannot be seen from the caller, which passes true.
 */
public class VideoJjMediaContoller {
	private final Context context;
	private final boolean flag;

	public VideoJjMediaContoller(Context context, boolean flag) {
		this.context = context;
		this.flag = flag;
	}
}
