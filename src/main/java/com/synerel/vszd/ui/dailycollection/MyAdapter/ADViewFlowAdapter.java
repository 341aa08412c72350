/*
 * Supplies image views for a looping advert carousel: getView folds each position onto the list
 * with a modulo, loads that advert's filename image and tags the view with the advert. One shared
 * click listener reads the tag and, by gomethod, opens a web page, a product detail, a collection
 * detail or a subject screen, but only while itemClickable is true.
 */
package com.synerel.vszd.ui.dailycollection.MyAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.data.model.AdvertisementItem;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.special.SpecialWebViewActivity;

import java.util.ArrayList;

public class ADViewFlowAdapter extends BaseAdapter {
	private ArrayList<AdvertisementItem> advList;
	private Context context;
	boolean itemClickable = true;
	public ADViewFlowAdapter(ArrayList<AdvertisementItem> advList, Context mContext){
		this.advList = advList;
		this.context = mContext;
	}

	// A near-infinite count lets the flow loop over the adverts
	@Override
	public int getCount() {
		// A null or empty list reports zero, so getView is never asked for a view.
		if(advList==null || advList.isEmpty())
			return 0;
		else if(advList.size()!=1)
			return Integer.MAX_VALUE;
		else
			return 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the advert; a view's advert is read from its tag
		// instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		if(convertView==null){
			ImageView view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setLayoutParams(params);
			convertView = view;
		}
		// Positions run up to Integer.MAX_VALUE, so the modulo folds them onto the list: with 3
		// adverts, position 7 shows advert 1.
		ImageLoaderUtils.loadingImage(context, (ImageView)convertView, advList.get(position % advList.size()).filename);
		// The tag carries the advert to the shared listener, which has no position of its own.
		convertView.setTag(advList.get(position % advList.size()));
		convertView.setOnClickListener(advertClickListener);
		return convertView;
	}

	private View.OnClickListener advertClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (itemClickable) {
				AdvertisementItem advertiItem = (AdvertisementItem) v.getTag();
				if (advertiItem.adlink != null) {
					String uri = advertiItem.adlink;

					// Only gomethod values 2, 4, 8 and 9 act; any other value, or a null adlink,
					// ignores the tap.
					switch (advertiItem.gomethod) {
					case 2:
						Intent intent = new Intent();
						intent.setClass(context, SpecialWebViewActivity.class);
						intent.putExtra(
								SpecialWebViewActivity.URL,
								uri);
						intent.putExtra(
								SpecialWebViewActivity.TITLE,
								advertiItem.adTitle);
						context.startActivity(intent);

						break;
					case 4:
						ActivityHelper.startProductDetail(context, uri, 0);
						break;
					case 8:
						ActivityHelper.startCollectionDetail(context, uri, null, "6");
						break;
					case 9:
						// The post id is the last path segment of the link
						int lastIndex = uri.lastIndexOf("/");
						// For "a/b/42" this gives "42"; a link with no slash gives lastIndex -1,
						// so the whole link is used.
						String postId = uri.substring(lastIndex + 1, uri.length());
						ActivityHelper.jumpSubjectActivity(context, postId,
								true);
						break;
					default:
						break;
					}
				}
			}
		}
	};
	
}
