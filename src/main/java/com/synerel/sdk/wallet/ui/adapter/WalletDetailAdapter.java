/*
 * Backs a list of wallet detail rows, each showing a WalletListItem's type name, amount, target
 * and time formatted as yyyy-MM-dd HH:mm. Callers replace the rows with setData(List) or add to
 * them with appendData, and both notify observers. getView reuses convertView when one is passed
 * in, then finds the row's four TextViews and fills them from the item at that position.
 */
package com.synerel.sdk.wallet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synerel.sdk.custom.WalletCreator;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.wallet.control.WalletController;
import com.synerel.sdk.wallet.model.entity.WalletListItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WalletDetailAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * One formatter is shared by every row and uses the device's default locale and time zone.
     */
    protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    protected List<WalletListItem> mContentData = new ArrayList<WalletListItem>();
    /**
     * These point at the views of whichever row is being bound. Each getView call overwrites them,
     * so findViews must run before setData(int, View, ViewGroup).
     */
    protected TextView walletType, walletMoney, wallletTarget, walletTime;
    protected LayoutInflater mInflater;
    protected WalletController mWalletController;

    public WalletDetailAdapter(Context context) {
        super();

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mWalletController = WalletCreator.getWalletController();
    }

    /**
     * Clears the rows before appending, so a null list leaves the adapter empty and still triggers
     * a refresh.
     */
    public void setData(List<WalletListItem> content) {
        mContentData.clear();
        appendData(content);
    }

    public void appendData(List<WalletListItem> content) {
        // A null list adds nothing, but observers are still notified.
        if (null != content) {
            mContentData.addAll(content);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mContentData.size();
    }

    @Override
    public WalletListItem getItem(int position) {
        // An out-of-range position throws, as ArrayList.get does.
        return mContentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids move when rows are replaced or inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when no recycled row is given; a recycled row is rebound below.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.wallet_detail_item, null);
        }

        // This order matters, because setData reads the fields that findViews has just pointed at
        // this row.
        findViews(position, convertView, parent);
        setData(position, convertView, parent);

        return convertView;
    }

    protected void findViews(int position, View convertView, ViewGroup parent) {
        walletType = (TextView) convertView.findViewById(R.id.walletType);
        walletMoney = (TextView) convertView.findViewById(R.id.walletMoney);
        wallletTarget = (TextView) convertView.findViewById(R.id.wallletTarget);
        walletTime = (TextView) convertView.findViewById(R.id.walletTime);
    }

    protected void setData(int position, View convertView, ViewGroup parent) {

        WalletListItem item = getItem(position);
        walletType.setText(item.typeName);
        // The amount is shown as its plain String.valueOf text, with no currency formatting.
        walletMoney.setText(String.valueOf(item.money));
        wallletTarget.setText(item.target);
        // addTime is in seconds
        walletTime.setText(sdf.format(item.addTime * 1000L));
    }
}
