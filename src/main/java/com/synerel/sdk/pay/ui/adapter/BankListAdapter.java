/*
 * Fills an adapter-backed list with banks, one row per bank showing its name, taken from the
 * adapter's own copy of the list passed to setData.
 */
package com.synerel.sdk.pay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.model.entity.BankListCacheBean.Bank;

import java.util.ArrayList;

/**
 * 银行卡选择列表，每行显示银行名称
 */
public class BankListAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * Its own list, so later changes to the caller's list show only after another setData call.
     */
    protected ArrayList<Bank> mData = new ArrayList<Bank>();

    public BankListAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<Bank> data) {
        // A null argument just clears the rows; notifyDataSetChanged makes the attached view
        // redraw either way.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Bank getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout's root must be a TextView because of the cast below. Recycled rows
            // are reused, and only their text is reset.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bank_card_item, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).bankName);
        return convertView;
    }
}
