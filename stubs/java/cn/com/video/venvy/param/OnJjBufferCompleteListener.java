/*
 * Stand-in for the cn.com.video.venvy player SDK, which no registry here serves: a listener of
 * JjVideoView.
 */
package cn.com.video.venvy.param;

/** 缓冲完成. */
public interface OnJjBufferCompleteListener {
	void onJjBufferCompleteListener(int percent);
}
