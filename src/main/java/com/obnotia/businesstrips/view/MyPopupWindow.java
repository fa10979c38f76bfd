/*
 * Static helpers that build a full-width PopupWindow around the content view v, size and place it
 * from the display height and the heights and on-window positions of parentV and fugai, and show
 * it at once. Each method applies the same steps: compute the height, choose one of two color
 * backgrounds from bj, allow dismissal by outside touch, take focus, set a slide animation and
 * show the popup in parentV's window. No state is shared between calls, and each call returns the
 * popup it has just shown so the caller can dismiss it.
 */
package com.obnotia.businesstrips.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.obnotia.businesstrips.R;

public class MyPopupWindow {
	public static PopupWindow createPopupWindow(Activity context,
			View fugai, View parentV,
			View v, int top,boolean bj) {
		// View heights read 0 until layout has run, so these methods only size the popup correctly
		// once fugai and parentV have been measured.
		int fugai_height = fugai.getHeight();
		int h1 = 20;
		int parentV_height = parentV.getHeight() + fugai_height + h1;
		int[] location = new int[2];
		parentV.getLocationInWindow(location);// 获取父布局相对于窗口的位置
		// The y offset is parentV's bottom edge plus fugai's height plus a gap of h1. For example,
		// a 100px parentV at window y 200 with a 50px fugai gives 100+50+20+200 = 370.
		parentV_height = parentV_height + location[1];

		Display display = context.getWindowManager().getDefaultDisplay();
		// The popup fills from that offset to the display bottom, and top adds extra height. With
		// a 1920px display and top 0, this gives 1920-370 = 1550.
		int height = (display.getHeight() - parentV_height) + top;

		PopupWindow popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				height);
		// When bj is false the popup gets the popwindowbg color; when it is true it gets
		// popwindow_bg_white.
		if(!bj){
			popupWindow.setBackgroundDrawable(new ColorDrawable(context
					.getResources().getColor(R.color.popwindowbg)));
		}else{
			popupWindow.setBackgroundDrawable(new ColorDrawable(context
					.getResources().getColor(R.color.popwindow_bg_white)));
		}
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.anim_detailpopu_bottombar);
		// parentV supplies only the window to attach to; the position comes from the gravity and
		// the computed y offset.
		popupWindow.showAtLocation(parentV, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
		0, parentV_height);
		return popupWindow;
	}


	public static PopupWindow createPopupWindowAt(Activity context,
			View fugai, View parentV,
			View v,boolean bj) {

		int parentV_height = 0;
		int[] location = new int[2];
		parentV.getLocationInWindow(location);
		parentV_height = parentV_height + location[1];
		Display display = context.getWindowManager().getDefaultDisplay();

		// The height runs from parentV's top down to fugai's height above the display bottom. For
		// example, 1920-150-300 = 1470.
		int height = (display.getHeight()-fugai.getHeight() - parentV_height);

		PopupWindow popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				height);
		if(!bj){
			popupWindow.setBackgroundDrawable(new ColorDrawable(context
					.getResources().getColor(R.color.popwindowbg)));
		}else{
			popupWindow.setBackgroundDrawable(new ColorDrawable(context
					.getResources().getColor(R.color.popwindow_bg_white)));
		}
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
		// The y offset is 1920-150-1470 = 300, which equals parentV's window y, so the popup's top
		// lines up with parentV.
		popupWindow.showAtLocation(parentV, Gravity.TOP,0, (display.getHeight()-fugai.getHeight() -popupWindow.getHeight()));
		
		return popupWindow;
	}
	
	public static PopupWindow createPopupWindowup(Activity context,
			View fugai, View parentV,
			View v,boolean bj) {

		int parentV_height = 0;
		
		int[] location = new int[2];
		parentV.getLocationInWindow(location);
		parentV_height = parentV_height + location[1];
		Display display = context.getWindowManager().getDefaultDisplay();

		// The height is the full display height, so the y offset below works out to minus fugai's
		// height. For example, 1920-150-1920 = -150.
		int height = (display.getHeight());

		PopupWindow popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				height);
		if(!bj){
			popupWindow.setBackgroundDrawable(new ColorDrawable(context
					.getResources().getColor(R.color.popwindowbg)));
		}else{
			popupWindow.setBackgroundDrawable(new ColorDrawable(context
					.getResources().getColor(R.color.popwindow_bg_white)));
		}
		
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
		popupWindow.showAtLocation(parentV, Gravity.TOP,0, (display.getHeight()-fugai.getHeight() -popupWindow.getHeight()));
		
		return popupWindow;
	}
	

	
	public static PopupWindow createPopupWin(Activity context,
			View fugai, View parentV,
			View v,boolean bj) {

		int parentV_height = 0;
		
		int[] location = new int[2];
		parentV.getLocationInWindow(location);
		parentV_height = parentV_height + location[1];
		Display display = context.getWindowManager().getDefaultDisplay();

		int height = (display.getHeight());

		PopupWindow popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				height);
		if(!bj){
			popupWindow.setBackgroundDrawable(new ColorDrawable(context
					.getResources().getColor(R.color.popwindowbg)));
		}else{
			popupWindow.setBackgroundDrawable(new ColorDrawable(context
					.getResources().getColor(R.color.popwindow_bg_white)));
		}
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
		// The y offset equals the display height, which places the popup's top at the display's
		// bottom edge.
		popupWindow.showAtLocation(parentV, Gravity.TOP,0, display.getHeight());
		
		return popupWindow;
	}
}
