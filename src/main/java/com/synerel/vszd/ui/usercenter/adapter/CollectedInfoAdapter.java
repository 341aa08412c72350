/*
 * Backs a list of collected items, each row a full-width cover image with a title; tapping the
 * image's parent opens the subject page through ActivityHelper. Image sizing happens once, when a
 * row is inflated, using a fixed ratio. Recycled rows keep that size and get only the new image,
 * title and click listener.
 */
package com.synerel.vszd.ui.usercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.model.CollectedInfoModel;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;

public class CollectedInfoAdapter extends BaseAdapter {
	private Context                   mContext;
	ArrayList<CollectedInfoModel> mCollectedInfo;

	public CollectedInfoAdapter(Context context, ArrayList<CollectedInfoModel> infoData) {
		mContext = context;
		mCollectedInfo   = infoData;
	}

	@Override
	public int getCount() {
		return mCollectedInfo == null ? 0 : mCollectedInfo.size();
	}

	public void updateData(ArrayList<CollectedInfoModel> mFansInfo){
		mCollectedInfo=mFansInfo;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a LinearLayout is reused as a recycled row; any other view triggers a new
		// inflation.
		if (Utils.isNull(convertView)||!(convertView instanceof LinearLayout)) {
			convertView = View.inflate(mContext, R.layout.item_collected_info, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_show);
			// Arguments follow the method's order of height then width, so the box is 419 high for
			// every 729 wide; a 1080px screen gives 1080*419/729 = 620px in integer division.
			setParamsByDensity(mContext, viewHolder.imageView,419, 729);
			viewHolder.goodsDes = (TextView) convertView.findViewById(R.id.tv_goods_des);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
			final CollectedInfoModel itemCollectedInfo = mCollectedInfo.get(position);
			ImageLoaderUtils.loadingImage(mContext, viewHolder.imageView, itemCollectedInfo.coverImage);
			if(!Utils.isNull(itemCollectedInfo.title)){
				viewHolder.goodsDes.setText(itemCollectedInfo.title);
			}
			// A missing url becomes an empty string, and the copy into finalShareUrl gives the
			// click listener an effectively final value to capture.
			String url = "";
			if(!Utils.isNull(itemCollectedInfo.url)){
				url = 	itemCollectedInfo.url; 
			}
			String finalShareUrl = url;
			((View) viewHolder.imageView.getParent()).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					// likeCount must hold an integer string, or parseInt throws
					// NumberFormatException when the row is tapped.
					ActivityHelper.jumpSubjectActivity(mContext, itemCollectedInfo.postId,Integer.parseInt(itemCollectedInfo.likeCount), finalShareUrl, itemCollectedInfo.title,
							String.valueOf(position));
				}
			});
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return mCollectedInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public ImageView imageView;
		public TextView  goodsDes;
	}

	public void setParamsByDensity(Context context, ImageView picView, int picHeight, int picWidth) {
		ViewGroup.LayoutParams params = picView.getLayoutParams();
		int screenWidth = AppConfig.getScreenWidth((Activity) context);
		// Width is the full screen width converted to dp and back, so it can differ from
		// screenWidth by rounding.
		int width_dp = Utils.px2dip(context, screenWidth);
		int width = Utils.dip2px(context, width_dp);
		int height = width * picHeight / picWidth;
		picView.setScaleType(ImageView.ScaleType.FIT_XY);
		params.height = height;
		params.width = width;
	}
}
