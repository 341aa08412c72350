/*
 * Shows product image URLs in TransformerImageView cells sized to the full screen width. The
 * constructor copies the given array into a list. With no URLs, getCount still reports one cell,
 * which getView shows without making any image request. A cell is sized once when it is inflated
 * and then reused through its ViewHolder tag.
 */
package com.synerel.vszd.ui.product;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.view.widget.TransformerImageView;

import java.util.LinkedList;

public class ProductGalleryAdapter extends BaseAdapter {
	private Context mContext;
	private static final int FOLD_SIZE = 100;
	private LinkedList<String> mProductFilterList = new LinkedList<String>();


	public ProductGalleryAdapter(Context context, String[] productFilters){
		mContext = context;

		// A null or empty array leaves the list empty, and the adapter then falls back to a single
		// empty cell.
		if(productFilters!=null&&productFilters.length>0){
			mProductFilterList.clear();
			for(int i=0; i<productFilters.length; i++){
				mProductFilterList.add(productFilters[i]);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.transforimageview, null);
			viewHolder.imageView = (TransformerImageView) convertView.findViewById(R.id.transfor_image);
			setParamsByDensity(viewHolder.imageView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Skips the image request for the lone placeholder cell shown when the list is empty.
		if(mProductFilterList.size()>0){
			String productImage = mProductFilterList.get(position);
			ImageLoaderUtils.loadingImage(mContext, viewHolder.imageView.getmImageView(), productImage, R.drawable.default_picture);
		}

		return convertView;
	}


	@Override
	public int getCount() {
		// Never returns less than 1, so the gallery always has a cell.
		return mProductFilterList.size()>0?mProductFilterList.size():1;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for out-of-range positions, which includes the placeholder cell.
		return (mProductFilterList!=null&&mProductFilterList.size()>position)?mProductFilterList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private void setParamsByDensity(RelativeLayout view) {
		ViewGroup.LayoutParams imageParams = view.getLayoutParams();
		// Height follows a 383:483 ratio to the screen width: 1080 px wide gives (int) (1080 / 383
		// * 483) = 1361 px. The context must be an Activity because of the cast.
		final int image_width = AppConfig.getScreenWidth((Activity)mContext);
		final int image_height = (int) (image_width / 383f * 483f);
		imageParams.height = image_height;
		imageParams.width = image_width;
		view.setLayoutParams(imageParams);
	}

	private static class ViewHolder {
		TransformerImageView imageView;
	}

}
