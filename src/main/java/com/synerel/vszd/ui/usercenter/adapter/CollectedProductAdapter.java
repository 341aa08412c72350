/*
 * Binds a list of collected goods into rows of two cells, each cell an image with a name. The row
 * count is half the item count rounded up, and getView maps row n to items 2n and 2n+1, hiding the
 * right cell when there is no second item. Tapping a cell opens the goods page with the goods id
 * and the item's list index as a string. setParamsByDensity sizes each image from half the screen
 * width.
 */
package com.synerel.vszd.ui.usercenter.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.model.CollectedSingleGoodsData;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;

/**
 * 我收藏的商品，每行显示两个
 * @其他 此类中的商品图片都是固定宽度，高度按照宽度计算为382:326
 */
public class CollectedProductAdapter extends CollectBaseAdapter{

	/**
	 * Items in display order; may be null, which getCount treats as an empty list, and updateData
	 * replaces the whole reference.
	 */
	private ArrayList<CollectedSingleGoodsData.CollectedSingleGoodsModel> mCollectedInfo;

	public CollectedProductAdapter(Activity context, ArrayList<CollectedSingleGoodsData.CollectedSingleGoodsModel> collectedInfo) {
		super(context);
		mCollectedInfo = collectedInfo;
	}

	@Override
	public int getCount() {
		// Rounds up so an odd last item still gets its own row: 5 items give (1+5)/2 = 3 rows, 4
		// give 2, and 0 give 0.
		return Utils.isNull(mCollectedInfo)?0:(1+mCollectedInfo.size()) / 2;
	}

	@Override
	public Object getItem(int position) {
		return mCollectedInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Swaps the list reference and asks the list view to rebind, so getCount and getView read the
	 * new items on the next layout pass.
	 */
	public void updateData(ArrayList<CollectedSingleGoodsData.CollectedSingleGoodsModel> collectedPro){
		mCollectedInfo = collectedPro;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// A recycled row is reused only when its tag is this adapter's holder; any other view is
		// discarded and a fresh row is inflated, with its holder stored as the tag.
		if(convertView != null && convertView.getTag()!=null && (convertView.getTag() instanceof ViewHolder)){
			holder = (ViewHolder)convertView.getTag();
		}else{
			convertView  = mInflater.inflate(R.layout.item_collected_dp_pro, null);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		}

		// Row 2 covers items 4 and 5, for example.
		final int _temp = position * 2;//作为临时索引值
		if(_temp >=0 && _temp< mCollectedInfo.size()) {
			final CollectedSingleGoodsData.CollectedSingleGoodsModel item = mCollectedInfo.get(_temp);
			//左边商品
			if(!Utils.isNull(item.goodsImage))
				ImageLoaderUtils.loadingImage(mContext,holder.leftGoods,item.goodsImage,R.drawable.default_picture,new ImageLoaderUtils.LoadListener() {
					@Override
					public void onComplete(View view, Bitmap bitmap) {
						((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
						((ImageView) view).setImageBitmap(bitmap);
					}
				});
			if(!Utils.isNull(item.goodsName)){
				holder.leftDes.setText(item.goodsName);
			}
			// Set on every bind, replacing the listener left by whichever item this recycled row
			// showed before.
			holder.leftGoods.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NBSEventTrace.onClickEvent(view);
					// The last argument is the item's index in the list as a string: 2n for the
					// left cell, 2n+1 for the right.
					ActivityHelper.jumpSingleGoodsActivity(mContext,item.goodsId,position*2+"");
				}
			});
		}
		// When a second item exists, its container is made visible again because a recycled row
		// may have been hidden before. Otherwise it becomes INVISIBLE rather than GONE, so it
		// keeps its space and the left cell keeps the same width.
		if(_temp+1 >=0 && _temp+1 < mCollectedInfo.size()) {
			final int index = _temp + 1;
			final CollectedSingleGoodsData.CollectedSingleGoodsModel item =  mCollectedInfo.get(index);
			if(!Utils.isNull(item)){
				((ViewGroup)holder.rightGoods.getParent()).setVisibility(View.VISIBLE);
			}
			if(!Utils.isNull(item.goodsImage)){
				ImageLoaderUtils.loadingImage(mContext,holder.rightGoods,item.goodsImage,R.drawable.default_picture,new ImageLoaderUtils.LoadListener() {
					@Override
					public void onComplete(View view, Bitmap bitmap) {
						((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
						((ImageView) view).setImageBitmap(bitmap);
					}
				});
			}
			if(!Utils.isNull(item.goodsName)){
				holder.rightDes.setText(item.goodsName);
			}
			holder.rightGoods.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					ActivityHelper.jumpSingleGoodsActivity(mContext,item.goodsId,position*2+1+"");
				}
			});
		}else{
			((ViewGroup)holder.rightGoods.getParent()).setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	@Override
	public void setParamsByDensity(ImageView imageView) {
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		// Half the screen width goes to dp, loses 7.5 dp and comes back to pixels; the height is
		// the width times 382/326 with integer division. On a 1080 px screen at density 3: 540 px
		// is 180 dp, 172.5 dp is about 517 px, and 517*382/326 gives 605 px.
		int dp = Utils.px2dip(mContext, AppConfig.getScreenWidth(mContext)/2);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		int width = Utils.dip2px(mContext, dp-7.5F);//商品的宽度（减去的部分为border及padding的部分）
		int height = width*382/326;
		layoutParams.height = height;
		layoutParams.width = width;
	}

}
