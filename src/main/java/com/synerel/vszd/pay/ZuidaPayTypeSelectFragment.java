/*
 * Adds pay-type tracking to PayTypeSelectFragment. It sends an event for the last pay type on
 * start, unless the parent fragment's simple class name is CheckoutMainFragment. It also sends one
 * for each clicked view tagged with an Integer.
 */
package com.synerel.vszd.pay;

import android.view.View;

import com.synerel.sdk.pay.ui.fragment.PayTypeSelectFragment;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.vszd.cp.CpBaseDefine;

public class ZuidaPayTypeSelectFragment extends PayTypeSelectFragment {

	@Override
	public void onStart() {
		super.onStart();
		if (getParentFragment()!=null){
			if (!getParentFragment().getClass().getSimpleName().equals("CheckoutMainFragment")){
				enterCpPage(lastPayType);
			}
		}
		else
			enterCpPage(lastPayType);		
	}

	/**
	 * Empty override, so calls to cpPage do nothing here.
	 */
	@Override
	protected void cpPage() {
	}

	protected void enterCpPage(int payType) {

		CpEvent event = new CpEvent(CpBaseDefine.ActionMonPayType);
		CpEvent.start(event);
		String pay_type_id = "";
		// Maps pay types to event properties, for example 3 gives "8"; values outside 1–7 send an
		// empty string.
		switch(payType){
		case 1:
			pay_type_id="137";
			break;
		case 2:
		case 3:
			pay_type_id="8";
			break;
		case 4:
		case 5:
			pay_type_id="33";
			break;
		case 6:
			pay_type_id="-2";
			break;
		case 7:
			pay_type_id="-1";
			break;

		}
		CpEvent.property(event,pay_type_id);
		CpEvent.end(event);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		try{
			Object object = view.getTag();
			if (object != null){
				int payType = (Integer) object;
				enterCpPage(payType);
			}
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}
}
