/*
 * Wraps a platform Dialog showing up to two message lines and a cancel and confirm button pair.
 * The constructor builds the dialog from a fixed layout. setDialogInfo then fills the text, colors
 * and listener, and showDialog displays it. A click on either button reports to the caller's
 * listener first and then dismisses the dialog. setDialogInfo must run before a click can arrive,
 * since onClick calls the stored listener.
 */
package com.synerel.vszd.utils.connection;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.Utils;

public class MyDialog implements View.OnClickListener {

	Context mContext;
	Dialog mDialog;
	MyDialogOnClickListener myListener;
	TextView tvFirst;
	TextView tvSecond;
	TextView tvCancel;
	TextView tvConfirm;
	View viewLine;

	private MyDialog() {

	}

	/**
	 * Outside touches do not cancel the dialog, so it closes only through a button click or
	 * destroyDialog.
	 */
	public MyDialog(Context context) {
		this.mContext = context;

		this.mDialog = new Dialog(this.mContext);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.setContentView(R.layout.mydialog);
		mDialog.getWindow().setBackgroundDrawableResource(R.color.color_transparent);
		mDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 传递弹窗信息,使用默认颜色
	 * 
	 * @param messageFir
	 *            第一行文字
	 * @param messageSec
	 *            第二行文字
	 * @param cancelBtn
	 *            左侧按钮文字
	 * @param confirmBtn
	 *            右侧按钮文字
	 * @param onClickListener
	 *            按钮点击事件，[左取消,右确定]
	 */
	public void setDialogInfo(String messageFir, String messageSec, String cancelBtn, String confirmBtn, MyDialogOnClickListener onClickListener) {
		setDialogInfo(messageFir, messageSec, cancelBtn, null, confirmBtn, null, onClickListener);
	}

	/**
	 * 传递弹窗信息
	 * 
	 * @param messageFir
	 *            第一行文字
	 * @param messageSec
	 *            第二行文字
	 * @param cancelBtn
	 *            左侧按钮文字
	 * @param canColor
	 *            左侧按钮颜色，使用TextView默认颜色则传null
	 * @param confirmBtn
	 *            右侧按钮文字
	 * @param conColor
	 *            右侧按钮文字颜色，使用TextView默认颜色则传null
	 * @param onClickListener
	 *            按钮点击事件
	 */
	public void setDialogInfo(String messageFir, String messageSec, String cancelBtn, Number canColor, String confirmBtn, Number conColor, MyDialogOnClickListener onClickListener) {

		myListener = onClickListener;

		tvFirst = (TextView) mDialog.findViewById(R.id.tv_message_first);
		tvSecond = (TextView) mDialog.findViewById(R.id.tv_message_second);
		tvCancel = (TextView) mDialog.findViewById(R.id.tv_dialog_cancel);
		tvConfirm = (TextView) mDialog.findViewById(R.id.tv_dialog_confirm);
		viewLine = mDialog.findViewById(R.id.view_line);

		// 文字不为空时才显示对应行
		if (!Utils.isNull(messageFir)) {
			tvFirst.setVisibility(View.VISIBLE);
			tvFirst.setText(messageFir);
		}

		if (!Utils.isNull(messageSec)) {
			tvSecond.setVisibility(View.VISIBLE);
			tvSecond.setText(messageSec);
		}

		// 取消按钮文字为空且确认按钮文字不为空时，只显示确认按钮
		boolean cancelIsNull = Utils.isNull(cancelBtn);
		boolean confirmIsNull = Utils.isNull(confirmBtn);
		// If cancel is null and confirm is "好", only the confirm button shows and the divider is
		// hidden, and the colors are ignored. If both are null, both buttons show with the
		// defaults "取消" and "确认".
		if (cancelIsNull & !confirmIsNull) {
			tvCancel.setVisibility(View.GONE);
			viewLine.setVisibility(View.GONE);
			tvConfirm.setText(confirmBtn);
		} else {
			tvCancel.setText(Utils.isNull(cancelBtn) ? "取消" : cancelBtn);
			tvConfirm.setText(Utils.isNull(confirmBtn) ? "确认" : confirmBtn);
			// Any Number works as a color, since only intValue is used; null keeps the TextView's
			// default color.
			if (Utils.notNull(canColor))
				tvCancel.setTextColor(canColor.intValue());
			if (Utils.notNull(conColor))
				tvConfirm.setTextColor(conColor.intValue());
		}

		tvCancel.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);

	}

	public static interface MyDialogOnClickListener {
		public void negativeClick();

		/** 确认按钮点击事件 */
		public void positiveClick();
	}

	@Override
	public void onClick(View v) {
		// The click is reported to the tracing hook before the listener runs.
		NBSEventTrace.onClickEvent(v);
		int choseId = v.getId();
		switch (choseId) {
		case R.id.tv_dialog_cancel:
			myListener.negativeClick();
			break;
		case R.id.tv_dialog_confirm:
			myListener.positiveClick();
			break;

		default:
			break;
		}
		// Both buttons close the dialog after their callback runs, so a callback need not dismiss
		// it.
		destroyDialog();
	}

	public void showDialog() {
		mDialog.show();
	}

	public void destroyDialog() {
		// Dismisses but keeps the Dialog object, so showDialog can display it again.
		mDialog.dismiss();
	}

}
