package com.synerel.sdk.customui.dialog;

import android.content.DialogInterface;

/**
 * Dialog点击事件管理
 * 
 */
public interface CustomDialogOnClickListener extends DialogInterface.OnClickListener {

	/**
	 * 触发Dialog消失
	 */
	public boolean triggerDismiss(DialogInterface dialog);
}
