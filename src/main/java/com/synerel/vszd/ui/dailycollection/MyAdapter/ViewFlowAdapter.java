/*
 * Feeds image views to a looping carousel of pictures: with more than one advert the count is
 * Integer.MAX_VALUE, and getView folds each position onto the list with a modulo and loads its
 * adPicUrl. Every picture's tap opens the collection detail for the group id stored through
 * setGroupId, passing the tapped position.
 */
package com.synerel.vszd.ui.dailycollection.MyAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.model.AdvertisementItem;
import com.synerel.vszd.helper.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

public class ViewFlowAdapter extends BaseAdapter {
	private ArrayList<AdvertisementItem> advList;
	private Context context;
	private String postId;
	boolean itemClickable = true;
	private TextView textView;
	public ViewFlowAdapter(Context mContext,List<AdvertisementItem> advList){
		// The cast requires the caller to pass an ArrayList; any other List type throws
		// ClassCastException here.
		this.advList = (ArrayList<AdvertisementItem>) advList;
		this.context = mContext;
	}	
	public void setGroupId(String str){
		this.postId=str;
	}
	@Override
	public int getCount() {
		// A list of one advert or none returns its own size, so nothing loops.
		if(advList==null || advList.size()>1)
			return Integer.MAX_VALUE;
		else
			return advList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		if(convertView==null){
			ImageView view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			view.setLayoutParams(params);
			// Runs only when a new view is made, so a reused view keeps the height set when it was
			// created.
			setParamsByDensity(view);		
			
			convertView = view;			
		
		}
		
		ImageLoaderUtils.loadingImage(context, (ImageView)convertView, advList.get(position % advList.size()).adPicUrl);
        convertView.setTag(advList.get(position % advList.size()));
    	convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// postId is whatever setGroupId last stored and is the same for every picture;
				// only the position differs.
				ActivityHelper.startCollectionDetail(context, postId, position+"", "1");
			}
		});
		return convertView;
	}

	public void setParamsByDensity(ImageView imageView){
		
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		int height=AppConfig.getScreenHeight((Activity) context);
		// The height scales with the screen height by 319/1136, multiplying first to keep integer
		// precision: a 1920-pixel screen gives 612480/1136 = 539.
		int imageHeight = height*319/1136;
		
		layoutParams.height = imageHeight;
		
	}
	
}
