/*
 * Backs a two-column grid of collected posts: each cell shows a cover image scaled to half the
 * screen width with its aspect ratio kept, plus a title, and a tap opens the post through
 * ActivityHelper. getView loads the cover asynchronously, and the load callbacks size the
 * ImageView from the server-reported cover size or from the bitmap. A missing or failed cover is
 * replaced by the default picture at its own dimensions. setParamsByDensity turns those dimensions
 * into layout params and needs mContext to be an Activity.
 */
package com.synerel.vszd.ui.usercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.model.CollectedInformationModel;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;

public class CollectedDPAdapter extends BaseAdapter {
	private Context                mContext;
	ArrayList<CollectedInformationModel> mCollectedInfo;

	public CollectedDPAdapter(Context context,ArrayList<CollectedInformationModel> collectInfo) {
		mContext=context;
		mCollectedInfo=collectInfo;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; updateData accepts null too, which then shows no rows.
		return Utils.isNull(mCollectedInfo) ? 0 : mCollectedInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mCollectedInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updateData(ArrayList<CollectedInformationModel> mFansDp){
		mCollectedInfo=mFansDp;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view whose tag is not this adapter's ViewHolder is discarded and a new cell
		// inflated.
		if (convertView==null||convertView.getTag()==null||!(convertView.getTag() instanceof ViewHolder)) {
			convertView= LayoutInflater.from(mContext).inflate(R.layout.item_collected_watter_dp_pro, null);
		    holder=new ViewHolder();
			holder.imageView=(ImageView) convertView.findViewById(R.id.iv_dp_item);
			holder.goodsDes=(TextView) convertView.findViewById(R.id.tv_des);
			// The click target is the image's parent, so the whole cell responds to taps.
			holder.mainView = (ViewGroup) holder.imageView.getParent();
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final CollectedInformationModel item = mCollectedInfo.get(position);
		if(!Utils.isNull(item.coverImage)){
			ImageLoaderUtils.loadingImage(mContext, holder.imageView, item.coverImage, 0,new ImageLoaderUtils.LoadListener() {
				@Override
				public void onFail() {
					// On load failure the default drawable is shown centered and sized from its
					// own pixel dimensions.
					Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.default_picture);
					int picWidth = bitmap.getWidth();
					int picHeight = bitmap.getHeight();
					setParamsByDensity(holder.imageView, ImageView.ScaleType.CENTER_INSIDE, picWidth, picHeight);
					holder.imageView.setImageBitmap(bitmap);
				}
				
				@Override
				public void onComplete(View view, Bitmap loadedImage) {
					int picWidth = 0;
					int picHeight = 0;
					// Server-reported cover size is preferred; an empty diffData leaves it at zero,
					// and the sizes must parse as integers or parseInt throws. A zero dimension
					// falls back to the bitmap's own size.
					if(!Utils.isNull(item.diffData)&&!item.diffData.isEmpty()&&!Utils.isNull(item.diffData.get(0))){ 
						CollectedInformationModel.DiffData diffData = item.diffData.get(0);
						picWidth = Integer.parseInt(diffData.cover_width);
						picHeight = Integer.parseInt(diffData.cover_height);
						if(picWidth == 0 || picHeight == 0){
							picWidth = loadedImage.getWidth();
							picHeight = loadedImage.getHeight();
						}
						
					}else{
						picWidth = loadedImage.getWidth();
						picHeight = loadedImage.getHeight();
					}
					// FIT_XY stretches the loaded bitmap to the computed box, which already holds
					// the chosen aspect ratio.
					setParamsByDensity(((ImageView)view), ImageView.ScaleType.FIT_XY, picWidth, picHeight);
					((ImageView) view).setImageBitmap(loadedImage);
					
					
				}
			});
		}else{
			Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.default_picture);
			int picWidth = bitmap.getWidth();
			int picHeight = bitmap.getHeight();
			setParamsByDensity(holder.imageView, ImageView.ScaleType.CENTER_INSIDE, picWidth, picHeight);
			holder.imageView.setImageBitmap(bitmap);
		}
		if(!Utils.isNull(item.title)){
			holder.goodsDes.setText(item.title);
		}
		holder.mainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// The adapter position is passed as a string along with the post's type name and
				// id.
				ActivityHelper.startCollection(mContext, item.typeName, item.postId,String.valueOf(position),String.valueOf(5));
			}
		});
		return convertView;
	}

	public void setParamsByDensity(ImageView picView,ImageView.ScaleType scaleType,int picWidth, int picHeight) {
		ViewGroup.LayoutParams params = picView.getLayoutParams();
		// Cell width is half the screen minus 7.5dp, converted to dp and back to pixels; height
		// follows the image ratio in integer division. Example: a 1080px screen at density 3 gives
		// 540px, 180dp, then 172.5dp, about 518px wide; a 600 by 800 image then gets 518*800/600 =
		// 690px high.
		int screenWidth = AppConfig.getScreenWidth((Activity) mContext);
		int width_dp = Utils.px2dip(mContext, screenWidth / 2);
		int width = Utils.dip2px(mContext,width_dp -7.5f);
		// picWidth must be non-zero, or this division throws ArithmeticException.
		int height = width * picHeight / picWidth;
		picView.setScaleType(scaleType);
		params.height = height;
		params.width = width;
	}

	public class ViewHolder {
		public ImageView imageView;
		public TextView  goodsDes;
		public ViewGroup mainView;
	}
}
