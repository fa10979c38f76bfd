/*
 * Stand-in for the cn.com.video.venvy player SDK, which no registry here serves: a listener of
 * JjVideoView.
 */
package cn.com.video.venvy.param;

/** 开始缓冲. */
public interface OnJjBufferStartListener {
	void onJjBufferStartListener(int percent);
}
