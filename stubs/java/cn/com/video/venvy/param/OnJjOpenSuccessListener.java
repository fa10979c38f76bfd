/*
 * Stand-in for the cn.com.video.venvy player SDK, which no registry here serves: a listener of
 * JjVideoView.
 */
package cn.com.video.venvy.param;

/** 视频打开成功, 开始播放. */
public interface OnJjOpenSuccessListener {
	void onJjOpenSuccess();
}
