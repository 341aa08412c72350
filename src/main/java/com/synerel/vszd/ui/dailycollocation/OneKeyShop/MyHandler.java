/*
 * Shows one view for a set number of milliseconds: showViewTimer makes it visible and posts a
 * delayed message, and the shared handler hides it and clears isShow. Calls made while a view is
 * already showing are ignored.
 */
package com.synerel.vszd.ui.dailycollocation.OneKeyShop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class MyHandler {
	public static View showView;
	public static boolean isShow=false;
	public static Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			showView.setVisibility(View.INVISIBLE);
			isShow = false;
			super.handleMessage(msg);
		};
	};

	public static void showViewTimer(View view,int showTime){
		if(!isShow){
			isShow = true;
			showView = view;
			view.setVisibility(View.VISIBLE);
			handler.sendEmptyMessageDelayed(0, showTime);
		}
	}

}
