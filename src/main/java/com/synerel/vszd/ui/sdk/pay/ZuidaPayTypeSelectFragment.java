/*
 * Pay-type chooser that records a statistics event for a pay type on start and on each click
 * carrying an Integer tag. The start event is skipped when the parent fragment's simple class name
 * is exactly CheckoutMainFragment. enterCpPage maps the internal pay-type number to an identifier
 * string and sends it as the event property, ending the event immediately.
 */
package com.synerel.vszd.ui.sdk.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.pay.ui.fragment.PayTypeSelectFragment;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.vszd.cp.CpBaseDefine;

public class ZuidaPayTypeSelectFragment extends PayTypeSelectFragment {
	
	@Override
	public void onStart() {
		super.onStart();

		if (getParentFragment()!= null){
			// Only an exact simple-name match suppresses the event; a parent with any other simple
			// name, subclasses included, still logs it.
			if (!getParentFragment().getClass().getSimpleName().equals("CheckoutMainFragment")){
				enterCpPage(lastPayType);
			}
		}else {
			enterCpPage(lastPayType);
		}
	}
	/**
	 * Empty so the inherited page logging is replaced by enterCpPage.
	 */
	@Override
	protected void cpPage() {
		
	}
	protected void enterCpPage(int payType) {
		CpEvent event = null;

		event = new CpEvent( CpBaseDefine.ActionMonPayType);
		CpEvent.start(event);
		String pay_type_id ="";
		switch (payType){
			case 1:
				pay_type_id = "137";    //使用快钱银行卡
				break;
			case 2:
			case 3:
				pay_type_id = "8";     //货到付款
				break;
			case 4:
			case 6:
				pay_type_id = "33";   //微信或者支付宝
				break;
			case 7:
				pay_type_id = "-2";   //支付宝pos机支付
				break;
			case 8:
				pay_type_id="-1"; //使用银行卡
				break;

			// Unlisted pay types, such as 5, keep the empty identifier and the event is still
			// sent.
			default:
				break;
		}
		CpEvent.property(event, pay_type_id);
		CpEvent.end(event);
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		try {
			// A non-Integer tag throws ClassCastException, caught below; a null tag skips logging.
			Integer payType = (Integer)v.getTag();
			if (payType != null){
				enterCpPage(payType.intValue());
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

}
