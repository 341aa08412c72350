/*
 * A selectable variant of the coupon list: transferData lists the coupons flat, without section
 * rows, so row index equals input index. A single selection is kept as an index. During
 * transferData it is preset to the coupon that the VipPMS controller reports as currently used,
 * setSelectedPos toggles it, and setItemData shows coupon_select_v only on that row.
 */
package com.synerel.sdk.vippms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.synerel.sdk.vippms.VipPMSCreator;
import com.synerel.sdk.vippms.model.CouponItem;

import java.util.List;

public class UsableCouponListAdapter extends CouponListAdapter {
    /**
     * -1 means nothing is selected.
     */
    protected int mSelectedIndex = -1;

    public UsableCouponListAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<CouponItem> data) {
        // The selection is reset before super.setData runs transferData, which may set it again
        // from the controller.
        mSelectedIndex = -1;
        super.setData(data);
    }

    @Override
    protected void transferData(List<CouponItem> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        CouponItem couponItem = null;
        for (int i = 0; i < data.size(); i++) {
            couponItem = data.get(i);
            // If several coupons match, the last one wins.
            if (VipPMSCreator.getVipPMSController().isCurrentUsed(couponItem)) {
                mSelectedIndex = i;
            }

            mContentData.add(new ViewData(ViewData.TYPE_ITEM, couponItem));
        }
    }

    /**
     * Tapping the selected row again clears the selection, and tapping a different row moves it
     * there.
     */
    public void setSelectedPos(int pos) {
        if (mSelectedIndex == pos) {
            mSelectedIndex = -1;
        } else {
            mSelectedIndex = pos;
        }

        notifyDataSetChanged();
    }

    public CouponItem getSelectedCoupon() {
        return mSelectedIndex < 0 ? null : (CouponItem) (getItem(mSelectedIndex).data);
    }

    @Override
    protected void setItemData(int position, View convertView, ViewData item, ViewGroup parent) {
        super.setItemData(position, convertView, item, parent);

        if (mSelectedIndex == position) {
            coupon_select_v.setVisibility(View.VISIBLE);
        } else {
            coupon_select_v.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unused")
    protected boolean searchFor(int[] data, int key) {
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                if (key == data[i]) {
                    return true;
                }
            }
        }
        return false;
    }
}
