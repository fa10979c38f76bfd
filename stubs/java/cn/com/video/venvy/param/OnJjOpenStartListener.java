/*
 * Stand-in for the cn.com.video.venvy player SDK, which no registry here serves: a listener of
 * JjVideoView.
 */
package cn.com.video.venvy.param;

/** 开始打开视频, content 为加载提示文字. */
public interface OnJjOpenStartListener {
	void onJjOpenStart(String content);
}
