/*
 * Adapter that turns each ad in a shared list into a full-size ImageView for ViewFlow. getView
 * loads the ad's filename through the controller's image loader and stores the ad in the view's
 * tag. The single click listener reads that tag back and forwards the ad to the advertise flow.
 * The list is held by reference, so changes the owner makes to it are seen on the next getView or
 * notifyDataSetChanged.
 */
package com.synerel.sdk.advertise.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.advertise.AdConfig;
import com.synerel.sdk.advertise.AdvertiseCreator;
import com.synerel.sdk.advertise.control.AdvertiseController;
import com.synerel.sdk.advertise.model.entity.AdvertisementItem;

import java.util.ArrayList;

/**
 * AD flow adapter
 */
public class ADViewFlowAdapter extends BaseAdapter {

	protected ArrayList<AdvertisementItem> mAdvList;
	protected Context mContext;
	/**
	 * Copied from AdConfig once per adapter instance; changing AdConfig later affects only
	 * adapters created afterwards.
	 */
	protected boolean mClickable = AdConfig.adItemClickable;
	
	public ADViewFlowAdapter(ArrayList<AdvertisementItem> advList, Context context) {
		mAdvList = advList;
		mContext = context;
	}

	public int getCount() {
		return mAdvList == null ? 0 : mAdvList.size();
	}

	public Object getItem(int position) {
		// Returns the position itself rather than the ad; the ad is reached through the view's tag
		// instead.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);  
		if (convertView == null) {
			iv = new ImageView(mContext);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setLayoutParams(params);
			convertView = iv;
		}
		// The modulo wraps the index into the list, e.g. position 4 with 3 ads gives index 1;
		// getCount returns 0 for an empty list, so this is not reached with size 0.
		final String url = mAdvList.get(position % mAdvList.size()).filename;
		iv = (ImageView) convertView;
		setImageFromCache(iv, url);

		// Tagging here is what lets the shared click listener know which ad a recycled view
		// currently shows.
		convertView.setTag(mAdvList.get(position % mAdvList.size()));
		convertView.setOnClickListener(mAdvClickListener);
		return convertView;
	}

	private View.OnClickListener mAdvClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);
			if (mClickable) {
				AdvertisementItem item = (AdvertisementItem) v.getTag();
				AdvertiseCreator.getAdevertiseFlow().onAdClicked(item);
			}
		}
	};
	
	/**
	 * True only for non-null strings of at least six characters; an empty or five-character string
	 * returns false.
	 */
	protected static boolean isValidAdLink(String url) {
		return null != url && url.length() > 5;
	}

	private void setImageFromCache(ImageView iv, String url) {
		AdvertiseController.getImageLoader(mContext).DisplayImage(url, 0, iv);
	}
}
