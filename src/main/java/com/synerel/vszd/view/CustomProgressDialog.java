/*
 * Loading dialog that shows customprogressdialog_gif centred on screen. createDialog builds it
 * with the MySimpleDialog theme and keeps the newest instance in a static field.
 */
package com.synerel.vszd.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.synerel.vszd.R;

/**
 * 自定义进度条对话框
 */

public class CustomProgressDialog extends Dialog
{
	private static CustomProgressDialog customProgressDialog = null;

	public CustomProgressDialog(Context context, int theme)
	{
		super(context, theme);
		initDialog();
	}

	public static CustomProgressDialog createDialog(Context context)
	{
		
		customProgressDialog = new CustomProgressDialog(context, R.style.MySimpleDialog);
		return customProgressDialog;
	}


	public CustomProgressDialog(Context context)
	{
		super(context);
		initDialog();
	}

	/**
	 *
	 * 初始化对话框控件
	 */
	public void initDialog()
	{
		// The back key can dismiss it, but touches outside the dialog cannot.
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(false);
		this.setContentView(R.layout.customprogressdialog_gif);
		this.getWindow().getAttributes().gravity = Gravity.CENTER;
	}
}
