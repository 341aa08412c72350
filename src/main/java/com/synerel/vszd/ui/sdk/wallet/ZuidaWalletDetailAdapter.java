/*
 * Adapts a list of wallet transactions to reusable row views, each showing the type, a signed and
 * colored amount, the target and a formatted time. updateData swaps the backing list and redraws.
 * getView inflates a row once, caches its text views in a ViewHolder tag and refills them for each
 * position.
 */
package com.synerel.vszd.ui.sdk.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synerel.sdk.wallet.model.entity.WalletListItem;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 卖家钱包：流水详情列表适配器
 */
public class ZuidaWalletDetailAdapter extends BaseAdapter {

	protected Context mContext;
	/**
	 * Resolved once in the constructor; refunds use blueColor and every other type uses
	 * yellowColor.
	 */
	protected int yellowColor, blueColor;
	protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	protected LayoutInflater mInflater;
	/**
	 * Starts empty so that getCount works before the first updateData; lists passed in are stored
	 * by reference, not copied.
	 */
	protected List<WalletListItem> mContentData = new ArrayList<WalletListItem>();
	
	
	public ZuidaWalletDetailAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		yellowColor = mContext.getResources().getColor(R.color.color_fc);
		blueColor = mContext.getResources().getColor(R.color.color_3e);
	}

	public ZuidaWalletDetailAdapter(Context context, List<WalletListItem> data) {
		this(context);
		mContentData = data;
	}

	/* 更新数据 */
	public void updateData(List<WalletListItem> data) {
		mContentData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return Utils.isNull(mContentData) ? 0 : mContentData.size();
	}

	@Override
	public WalletListItem getItem(int position) {
		return mContentData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// A null convertView means no recycled row, so a row is inflated and a holder is tagged
		// onto it; otherwise the holder in the tag is reused.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.wallet_detail_item, null);
			findViews(convertView, mViewHolder);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		setData(mViewHolder, position);
		return convertView;
	}

	protected void findViews(View convertView, ViewHolder viewHolder) {
		viewHolder.walletType = (TextView) convertView
				.findViewById(R.id.walletType);
		viewHolder.walletMoney = (TextView) convertView
				.findViewById(R.id.walletMoney);
		viewHolder.wallletTarget = (TextView) convertView
				.findViewById(R.id.wallletTarget);
		viewHolder.walletTime = (TextView) convertView
				.findViewById(R.id.walletTime);
	}

	protected void setData(ViewHolder viewHolder, int position) {
		WalletListItem walletListItem = getItem(position);
		viewHolder.walletType.setText(walletListItem.typeName);
		// Only the exact type 退款 gets a plus sign and blueColor; for example, a refund with money
		// 12.5 reads +12.5. Every other type shows a minus in yellowColor.
		if (walletListItem.typeName.equals("退款")) {
			viewHolder.walletMoney.setText("+" + walletListItem.money);
			viewHolder.walletMoney.setTextColor(blueColor);
		} else {
			viewHolder.walletMoney.setText("-" + walletListItem.money);
			viewHolder.walletMoney.setTextColor(yellowColor);
		}
		viewHolder.wallletTarget.setText(walletListItem.target);
		// addTime is in seconds; multiplying by a long 1000 gives milliseconds, so 1500000000
		// becomes 1500000000000 before it is formatted in the default time zone.
		viewHolder.walletTime.setText(sdf.format(walletListItem.addTime * 1000l));
	}

	public class ViewHolder {
		protected TextView walletType;
		protected TextView walletMoney;
		protected TextView wallletTarget;
		protected TextView walletTime;
	}
}
