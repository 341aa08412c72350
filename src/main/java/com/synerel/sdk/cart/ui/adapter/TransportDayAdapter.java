/*
 * Offers each entry of AddressInfo.TRANS, in array order, in a popup select window, labelling each
 * with the hint text AddressInfo gives for it rather than the raw value.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.view.View;

import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.customui.popselect.DefPopupSelectWindowAdapter;

public class TransportDayAdapter extends DefPopupSelectWindowAdapter<String> {
    public TransportDayAdapter(Context context) {
        super(context);
        for (int j = 0; j < AddressInfo.TRANS.length; j++) {
            appendData(AddressInfo.TRANS[j]);
        }
    }

    @Override
    protected CharSequence getName(String data, int position, View convertView) {
        return AddressInfo.getTransportDayHintText(data);
    }
}
