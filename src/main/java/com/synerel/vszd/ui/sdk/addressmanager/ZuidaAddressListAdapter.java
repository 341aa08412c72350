/*
 * Adapts the SDK address list to this app's row layout, adding a transport-day hint to each row
 * and asking for confirmation before an address is deleted. getView supplies the app layout, and
 * the base getView then drives findViews and initData for that row. findViews caches the time view
 * in a field that initData fills. A delete click opens a confirmation dialog, which sends the
 * delete request through the SDK address controller and shows a progress indicator until the
 * callback returns.
 */
package com.synerel.vszd.ui.sdk.addressmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synerel.sdk.address.AddressCreator;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.ui.adapter.AddressListAdapter;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.PromptManager;

public class ZuidaAddressListAdapter extends AddressListAdapter {

    /**
     * Key under which onDelClicked expects the clicked view to carry its AddressInfo; the view
     * passed in must have this tag set.
     */
    protected final int TAG_DATA = 0xff000001;

    public ZuidaAddressListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The app layout is inflated only when there is no recycled row, so recycled rows are
        // reused and the base class always works on this layout.
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.addresslist_item, parent, false);
        }
        return super.getView(position, convertView, parent);
    }

    /**
     * A single field shared by all rows, overwritten on each findViews call, so initData must run
     * right after findViews for the same row.
     */
    private TextView mTime_TV;
    @Override
    protected void findViews(int position, View holder) {
        super.findViews(position, holder);

        this.mTime_TV     = ViewHolderUtil.<TextView>get(holder, R.id.addresslist_item_time_tv);
    }

    @Override
    protected void initData(int position, View holder) {
        super.initData(position, holder);
        AddressInfo data = null;
        data = getItem(position);
        // getItem(position) is assumed to return an AddressInfo for every valid position.
        mTime_TV.setText(data.getTransportDayHintText());
    }

    @Override
    protected void onDelClicked(final View v) {
        // 显示确认对话框，确认删除，才执行删除操作
        PromptManager.getInstance(mContext).showDialog(mContext.getString(R.string.address_delete_confirm_hint)
                , mContext.getString(R.string.address_delete_cancel)
                , mContext.getString(R.string.address_delete_confirm)
                , new PromptManager.OnClickBtnCallback() {

            // The positive button does nothing, so the address is kept.
            @Override
            public void positiveClick() {

            }

            @Override
            public void negativeClick() {
                // Progress is shown before the request and hidden in both callbacks before the
                // base success or failure handler runs.
                CartSupport.showProgress(mContext);
                AddressCreator.getAddressController().requestDeleteAddress(mContext,
                        ((AddressInfo) v.getTag(TAG_DATA)).addressId, new VipAPICallback() {
                    @Override
                    public void onSuccess(Object response) {
                        CartSupport.hideProgress(mContext);
                        onDeleteAddressSuccess(mContext, response);
                    }

                    @Override
                    public void onFailed(VipAPIStatus error) {
                        CartSupport.hideProgress(mContext);
                        onDeleteAddressFailed(mContext, error);
                    }
                });
            }
        });
    }
}
