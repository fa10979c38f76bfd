/*
 * Plays a video full screen from the address passed in the launching intent's "videourl" extra,
 * using the JjVideoView player with its own media controller. onCreate wires layout views into the
 * player's callbacks: a loading overlay that is shown with the player's progress text while the
 * video opens and hidden once it opens, and a buffering view handed to the player whose text shows
 * the buffer percentage while that view is visible. The player's key, package name and type are
 * all set before the video address, which is passed last.
 */
package com.obnotia.mmh.third.videoplay;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.video.venvy.param.JjVideoView;
import cn.com.video.venvy.param.OnJjBufferCompleteListener;
import cn.com.video.venvy.param.OnJjBufferStartListener;
import cn.com.video.venvy.param.OnJjBufferingUpdateListener;
import cn.com.video.venvy.param.OnJjOpenStartListener;
import cn.com.video.venvy.param.OnJjOpenSuccessListener;
import cn.com.video.venvy.param.VideoJjMediaContoller;

import com.obnotia.businesstrips.R;
import com.obnotia.mmh.activity.BaseActivity;

/*
 *类名Videoplay
 *功能描述 视频播放
 */
public class Videoplay extends  BaseActivity{
		private JjVideoView mVideoView;
		private String videoUrl;
		private View mLoadView;
		private View mLoadBufferView;
		private TextView mLoadText;
		private TextView mLoadBufferTextView;
		@SuppressLint("NewApi") @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			//全屏显示
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.other_videoview);
			
			mLoadView = findViewById(R.id.sdk_ijk_progress_bar_layout);
			mVideoView = (JjVideoView) findViewById(R.id.video);
			// The loading layout starts hidden; the open-start callback shows it with its text and
			// the open-success callback hides it again.
			mLoadView.setVisibility(View.GONE);
			
			// The launching intent must carry extras, since getExtras() returns null when there
			// are none and this line would then throw; if the "videourl" key is absent, the
			// address is null.
			videoUrl =  getIntent().getExtras().getString("videourl");
			// Both text views are looked up by the player library's resource ids rather than the
			// app's, so the inflated layout must contain views with those library ids.
			mLoadText= (TextView) findViewById(cn.com.video.venvy.R.id.sdk_ijk_progress_bar_text);
			mLoadBufferView = findViewById(R.id.sdk_load_layout);
			mLoadBufferTextView= (TextView) findViewById(cn.com.video.venvy.R.id.sdk_sdk_ijk_load_buffer_text);
			mVideoView.setMediaController(new VideoJjMediaContoller(this, true));
			mLoadBufferTextView.setTextColor(Color.WHITE);
			mVideoView.setMediaBufferingView(mLoadBufferView);
			//视频的打开进度监听器
			mVideoView.setOnJjOpenStart(new OnJjOpenStartListener() {
				@Override
				public void onJjOpenStart(String content) {
					mLoadView.setVisibility(View.VISIBLE);
					mLoadText.setText(content);
				}
			});
			//开始播放的监听
			mVideoView.setOnJjOpenSuccess(new OnJjOpenSuccessListener() {
				@Override
				public void onJjOpenSuccess() {
					mLoadView.setVisibility(View.GONE);
				}
			});
			//视频开始缓冲的回调
			mVideoView.setOnJjBufferStart(new OnJjBufferStartListener() {
				@Override
				public void onJjBufferStartListener(int percent) {
				}
			});
			//视频缓冲百分比的回调
			mVideoView.setOnJjBufferingUpdateListener(new OnJjBufferingUpdateListener() {
				@Override
				public void onJjBufferingUpdate(int percent) {
					//将百分比显示在控件上
					if(mLoadBufferView.getVisibility()==View.VISIBLE){
						// The text is taken from the view's getBufferPercentage() rather than the
						// callback argument, so 45 shows as "45%"; nothing is written while the
						// buffering view is hidden.
						mLoadBufferTextView.setText(String.valueOf(mVideoView.getBufferPercentage())+ "%");
					}
				}
			});
			//缓冲完成的回调
			mVideoView.setOnJjBufferComplete(new OnJjBufferCompleteListener() {
				@Override
				public void onJjBufferCompleteListener(int percent) {
				}
			});
			//为播放器的AppKey
			mVideoView.setVideoJjAppKey("YOUR_APP_KEY");
			//为第三方的pagename
			mVideoView.setVideoJjPageName("com.obnotia.businesstrips");
			//设置视频类型
			mVideoView.setVideoJjType(3);
			//设置播放视频地址。
			mVideoView.setResourceVideo(videoUrl);
		}
	 
}
