/*
 * Binds collection groups to rows showing a cover picture, title, optional excerpt and the
 * author's avatar and nickname. getView inflates a row once and keeps its child views in a
 * ViewHolder stored as the tag, then initData fills the row for its position. The cover is sized
 * from the first diffData entry's dimensions, or else at a fixed 4:5 width-to-height ratio, and a
 * tap opens the group's collection detail. The default avatar bitmap is decoded once in the
 * constructor and shared by every row.
 */
package com.synerel.vszd.ui.dailycollection.MyAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.model.CollectionGroupModel;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.ClipImageView2;

import java.util.ArrayList;

public class ViewPagerTextAdapter extends BaseAdapter {
	 ArrayList<CollectionGroupModel> data;
	 Context mContext;
	 Bitmap defaultBmp = null;
	 public ViewPagerTextAdapter(Context context,ArrayList<CollectionGroupModel> data) {
		 this.mContext = context;
		 this.data = data;
		 Resources res = mContext.getResources();
		 // Decoded once so each bind can reset the avatar without decoding the resource again.
		 defaultBmp  = BitmapFactory.decodeResource(res, R.drawable.coordinator_avatar);
	 }
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder = null;
		// Only a LinearLayout convertView is treated as one of these rows and has its holder
		// reused; anything else gets a freshly inflated row.
		if(!Utils.isNull(convertView)&&convertView instanceof LinearLayout){
			holder=(ViewHolder) convertView.getTag();
		}
		else{
			holder=new ViewHolder();			
			convertView=View.inflate(mContext, R.layout.item_realmatch_viewpager_text, null);
			holder.content=convertView;
			holder.viewPager=(ImageView) convertView.findViewById(R.id.viewpager);
			holder.indicatorView=(RadioGroup) convertView.findViewById(R.id.indicator);
			holder.textView=(TextView) convertView.findViewById(R.id.tv_explain);
			holder.name=(TextView) convertView.findViewById(R.id.body_text);
			holder.description=(TextView) convertView.findViewById(R.id.description);
			holder.nickname=(TextView) convertView.findViewById(R.id.nickname);
			holder.avatar=(ClipImageView2) convertView.findViewById(R.id.avatar);
			convertView.setTag(holder);
		}
		// Runs for both new and reused rows, so every view it touches must be set or reset on each
		// pass.
		initData(position, holder);
	    return convertView;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private void initData(final int position,ViewHolder holder){
		// Clears indicator children left over from whichever position this recycled row showed
		// before.
		holder.indicatorView.removeAllViews();
		CollectionGroupModel model=data.get(position);
		int cover_width = 0;
		int cover_height = 0;
		// Only the first diffData entry gives the cover size; an empty diffData list leaves it at zero.
		if(model.diffData!=null && !model.diffData.isEmpty() && model.diffData.get(0)!=null){
			cover_width = model.diffData.get(0).cover_width;
			cover_height = model.diffData.get(0).cover_height;
		}
			
		// A zero width or height would break the ratio division, so those cases fall back to the
		// fixed-ratio sizing.
		if(cover_height!=0 && cover_width!=0){
	    	setParamsByDensity(holder.viewPager,cover_width,cover_height);

		}else{
		    setParamsByDensity(holder.viewPager);

		}

		holder.textView.setText(model.title);
		ImageLoaderUtils.loadingImage(mContext, holder.viewPager, model.coverImage,0,new ImageLoaderUtils.LoadListener() {
			
			@Override
			public void onFail() {
				
			}
			
			@Override
			public void onComplete(View view, Bitmap loadedImage) {
				super.onComplete(view, loadedImage);
			}
		});
		// Reset first so a recycled row shows the default avatar when this model has no user icon.
		holder.avatar.setImageBitmap(defaultBmp);
		holder.nickname.setText("");
			if(!Utils.isNull(model.userInfo) && !Utils.isNull(model.userInfo.userIcon)){ 
				if(!Utils.isNull(model.userInfo.userIcon)){
					ImageLoaderUtils.loadingImage(mContext, holder.avatar, data.get(position).userInfo.userIcon,R.drawable.coordinator_avatar);
				
				}
				// With no name the nickname stays cleared, so a recycled row never keeps the earlier
				// text.
				if(!Utils.isNull(model.userInfo.userEname)){
					holder.nickname.setText(data.get(position).userInfo.userEname);
				}
			}	
		// A new listener on each bind captures this position; keeping the old one would open the
		// earlier row's post.
		holder.content.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				ActivityHelper.startCollectionDetail(mContext, data.get(position).postId,position+"", "1");
			}
		});
		if(!Utils.isNull(data.get(position).postExcerpt)){
			holder.description.setVisibility(View.VISIBLE);
			holder.description.setText(data.get(position).postExcerpt);
		}
		else{
			// GONE rather than INVISIBLE, so a row without an excerpt takes no space for it.
			holder.description.setVisibility(View.GONE);
		}
		
	}
	public void setParamsByDensity(ImageView imageView){
		
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

		// The screen width in pixels is turned into dip, reduced by 40 and turned back into
		// pixels; the height is that width divided by 0.8, so a 640-pixel width gives 800 pixels.
		int width_dp=Utils.px2dip(mContext, AppConfig.getScreenWidth((Activity) mContext));
		int imageWidth=Utils.dip2px(mContext, width_dp-40);			
		int imageHeight = (int) (imageWidth / 0.8f);
		layoutParams.height = imageHeight;	
		layoutParams.width=imageWidth;
		
	}
	public void setParamsByDensity(ImageView imageView,int imageW,int imageH){
		
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

		int width_dp=Utils.px2dip(mContext, AppConfig.getScreenWidth((Activity) mContext));
		// The width matches the one-argument overload; the height multiplies before dividing to
		// keep integer precision: a 600-wide, 800-high cover at 640 pixels gives 800*640/600 =
		// 853.
		int imageWidth=Utils.dip2px(mContext, width_dp-40);			
		
		// Keep the cover's aspect ratio at the computed width
		int	imageHeight=imageH*imageWidth/imageW;
		layoutParams.height = imageHeight;	
		layoutParams.width=imageWidth;
		
	}
	
    /**
     * Caches the row's child views so a reused row skips the findViewById lookups.
     */
    private class ViewHolder {
		public ImageView viewPager;
		public RadioGroup indicatorView;
		public TextView textView;
		public TextView name;
		
		public TextView description;
		public View content;
		public ClipImageView2 avatar;
		public TextView nickname;
	}


}
