/*
 * Static helpers that show short toasts, with overloads that pick a success or error icon, take a
 * resource string, or cut the toast short after a given duration. Every overload ends in the
 * synchronized show that builds and shows a platform toast. A handler and a holder class form a
 * separate path that shows text in a shared toast_view and hides it again after a delay.
 */
package com.synerel.vszd.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.synerel.vszd.R;

public class ToastManager {

	private static WindowManager mWindowManager;
	private static View toast_view;

	private static ToastHandler handler;

	private static boolean isCustomToast;

	public static void show(Context context, boolean isSuc, String text) {
		int iconId = isSuc ? R.drawable.toast_ok_icon
				: R.drawable.toast_error_icon;
		show(context, iconId, text);
	}

	public static void show(Context context, String text) {
		// Zero is the no-icon value; getToastView hides the icon view when it sees it.
		show(context, 0, text);
	}

	public static void show(Context context, boolean isSuc, int textId) {
		Resources res = context.getResources();
		int iconId = isSuc ? R.drawable.toast_ok_icon
				: R.drawable.toast_error_icon;
		// The text id is resolved through the context's resources, so an unknown id throws
		// Resources.NotFoundException.
		show(context, iconId, res.getString(textId));
	}

	/**
	 * Returns the shown toast so that the duration overloads can cancel it later.
	 */
	public static synchronized Toast show(Context context, int iconId,
			String text) {
		final Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
		return toast;

	}

	public static void show(Context context, String text, final int duration) {
		show(context, 0, text, duration);
	}

	public static synchronized void show(Context context, int iconId,
			String text, final int duration) {
		final Toast toast = show(context, iconId, text);
		if (toast != null) {
			// The cancel is posted on the toast's view 500 ms before the requested duration; for
			// example, a duration of 3000 cancels the toast after 2500 ms.
			toast.getView().postDelayed(new Runnable() {

				@Override
				public void run() {
					toast.cancel();
				}
			}, duration - 500);
		}
	}

	public static void show(Context context, boolean isSuc, String text,
			final int duration) {
		int iconId = isSuc ? R.drawable.toast_ok_icon
				: R.drawable.toast_error_icon;
		show(context, iconId, text, duration);
	}

	/**
	 * Inflates the toast layout and sets the message; the icon view takes iconId, or is set to
	 * GONE when iconId is 0.
	 */
	private static View getToastView(Context context, int iconId, String text) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		View localView = mInflater.inflate(R.layout.toast, null);
		TextView msg = (TextView) localView.findViewById(R.id.message);
		msg.setText(text);
		if (iconId != 0) {
			ImageView toastIcon = (ImageView) localView
					.findViewById(R.id.toast_icon);
			toastIcon.setImageResource(iconId);

		} else {
			ImageView toastIcon = (ImageView) localView
					.findViewById(R.id.toast_icon);
			toastIcon.setVisibility(View.GONE);
		}
		return localView;
	}

	/**
	 * TOAST makes toast_view visible with the held text and schedules DISTOAST 1500 ms later.
	 * Pending DISTOAST messages are removed first, so a new message restarts the full window
	 * instead of being hidden by an older timer. toast_view must be set before TOAST arrives.
	 */
	private static class ToastHandler extends Handler {

		static final int TOAST = 111;
		static final int DISTOAST = 222;

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TOAST:
				removeMessages(DISTOAST);
				toast_view.setVisibility(View.VISIBLE);
				MessageHolder holder = (MessageHolder) msg.obj;
				int icon_id = holder.icon_id;
				String toast_msg = holder.toast_msg;
				TextView vMsg = (TextView) toast_view
						.findViewById(R.id.message);
				vMsg.setText(toast_msg);
				sendEmptyMessageDelayed(DISTOAST, 1500);
				break;

			case DISTOAST:
				toast_view.setVisibility(View.GONE);
				break;

			}

			super.handleMessage(msg);
		}

	}

	/**
	 * The msg.obj payload for TOAST, pairing an icon id with its text.
	 */
	private static class MessageHolder {
		int icon_id;
		String toast_msg;

		MessageHolder(int icon_id, String toast_msg) {
			this.icon_id = icon_id;
			this.toast_msg = toast_msg;
		}
	}

	static {
		// True when the lowercased device model starts with "mi".
		isCustomToast = Build.MODEL.toLowerCase().startsWith("mi");
		// A Handler built with no argument binds to the looper of whichever thread loads this
		// class.
		handler = new ToastHandler();
	}

}
