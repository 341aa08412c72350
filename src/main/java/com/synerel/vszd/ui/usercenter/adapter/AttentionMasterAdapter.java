/*
 * Backs a list of followed coordinators, one row each with an avatar, a nickname and a count built
 * from authoredDapei. Rows are recycled through a ViewHolder kept in the row view's tag.
 * updateData swaps in a new list and tells the list view to redraw.
 */
package com.synerel.vszd.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.data.model.CoordinatorInfo;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.CircleImageView;

import java.util.ArrayList;

public class AttentionMasterAdapter extends BaseAdapter {
	protected Context                  mContext;
	protected ArrayList<CoordinatorInfo> data;

	public AttentionMasterAdapter(Context context,ArrayList<CoordinatorInfo> data) {
		this.mContext=context;
		this.data=data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives.
		return Utils.isNull(data) ? 0 : data.size();
	}
	
	public void updateData(ArrayList<CoordinatorInfo> dataList){
		// A null replacement is ignored and the current list stays shown.
		if(!Utils.isNull(dataList)){
			data = dataList;
			notifyDataSetChanged();
		}
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A fresh row is inflated and its views are cached in its tag; recycled rows reuse that
		// holder instead of searching the views again.
		if ( Utils.isNull(convertView)) {
			convertView = View.inflate(mContext, R.layout.item_attention_master, null);
			viewHolder = new ViewHolder();
			initViewId(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		initData(viewHolder, position);
		return convertView;
	}

	private void initData(ViewHolder viewHolder, int position) {
		CoordinatorInfo itemData = data.get(position);
		// A missing nickname falls back to a fixed placeholder and a missing count shows zero; for
		// authoredDapei of 12 the text is 12 followed by the same suffix.
		viewHolder.masterName.setText(Utils.isNull(itemData.nickName) ? "昵称" : itemData.nickName);
		viewHolder.uploadNum.setText(Utils.isNull(itemData.authoredDapei) ? "0套搭配" : itemData.authoredDapei + "套搭配");
		// The avatar is loaded only when the item has one.
		if(!Utils.isNull(itemData.avatar)&&!Utils.isNull(itemData.avatar)){
			ImageLoaderUtils.loadingImage(mContext, viewHolder.masterImg, itemData.avatar);
		}
	}

	private void initViewId(ViewHolder viewHolder, View convertView) {
		viewHolder.masterImg = (CircleImageView) convertView.findViewById(R.id.image_master);
		viewHolder.masterName = (TextView) convertView.findViewById(R.id.name_master);
		viewHolder.uploadNum = (TextView) convertView.findViewById(R.id.upload_number);
		viewHolder.uploadTime = (TextView) convertView.findViewById(R.id.upload_time);
	}

	class ViewHolder {
		CircleImageView masterImg;
		TextView        masterName;
		TextView        uploadNum;
		TextView        uploadTime;
	}
}
