package com.synerel.vszd.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.synerel.vszd.R;

/**
 * Choice dialog at the bottom of the screen showing the given layout (two items and cancel); the
 * caller wires the buttons.
 */
public class UserInfoDialog extends Dialog {

	public UserInfoDialog(Context context, int layoutId) {
		super(context, R.style.NoTitleDialog);
		setContentView(layoutId);
		Window window = getWindow();
		// Full screen width, as tall as the layout, at the bottom, with the AnimBottom enter and
		// exit animation.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);
	}
}
