/*
 * Declares the order-page navigation steps: each method takes a Context and opens one order list,
 * order detail, payment or payment-result page, and OrderFlow starts one activity for each.
 */
package com.synerel.sdk.order.control;

import android.content.Context;

/**
 * 定义订单页跳转的流程
 * 
 */
public interface IOrderFlow {

	public void enterOrderCommonDetail(Context c);

	public void enterOrderUnReceiveDetail(Context c);

	public void enterOrderUnPaidDetail(Context c);

	public void enterOrderAllList(Context c);

	public void enterOrderPay(Context c);

	public void enterOrderUnPaidList(Context c);

	public void enterOrderUnReceiveList(Context c);

	/**
	 * 支付失败后进入的页面
	 */
	public void enterPayFailedResult(Context c);

	/**
	 * 用户取消支付后进入的页面
	 */
	public void enterPayCancelResult(Context c);
}
