/*
 * Stand-in for the cn.com.video.venvy player SDK, which no registry here serves: a listener of
 * JjVideoView.
 */
package cn.com.video.venvy.param;

/** 缓冲百分比变化. */
public interface OnJjBufferingUpdateListener {
	void onJjBufferingUpdate(int percent);
}
