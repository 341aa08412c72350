/*
 * Shows wish-list goods in a RecyclerView with two view types: one product cell per list entry
 * and, when the total wish count exceeds 10, one trailing cell that opens the full wish list.
 * Creating a product holder calls setParamsByDensity, which sizes the image and records
 * itemHeight. The trailing cell reuses that height so it lines up with the images. Each product
 * cell loads its image and shows a status label with a badge chosen from the status fields. A tap
 * opens product detail unless goodsStatus is "4".
 */
package com.synerel.vszd.ui.usercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.model.WishListInfoModel;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;

/**
 * 不同type的RecycleView的适配器
 */
public class CollectedWishListAdapter extends RecyclerView.Adapter<CollectedWishListAdapter.InRecycleViewHolder>{
	/**
	 * Cast from the caller's list with no element check, so a wrong element type only fails when
	 * onBindViewHolder reads an entry.
	 */
	private ArrayList<WishListInfoModel> listInfo;
	/**
	 * View-type codes returned by getItemViewType and compared in onCreateViewHolder and initView.
	 */
	private int ItemNormal = 1;
	private int ItemLast = 2;
	/**
	 * Pixel height of a product image; it stays 0 until setParamsByDensity or the measure in
	 * onBindViewHolder sets it.
	 */
	private int itemHeight = 0;//商品的高度
	private Context mContext;
	/**
	 * Total wish count from the caller, which can be larger than the number of entries held; only
	 * this value decides whether the trailing cell exists.
	 */
	private int wishCount;

	public <T> CollectedWishListAdapter(Context mContext, ArrayList<T> list,int totalWishCount) {
		this.mContext = mContext;
		listInfo = (ArrayList<WishListInfoModel>)list;
		this.wishCount = totalWishCount;
	}

	public <T> void updateListInfo(ArrayList<T> list,int count){
		listInfo = (ArrayList<WishListInfoModel>)list;
		notifyDataSetChanged();
		this.wishCount = count;
	}

	/**
	 * 用来判断当前Item对应的布局类型，用来创建不同的ViewHolder
	 */
	@Override
	public int getItemViewType(int position) {
		// The trailing cell sits one past the last entry, so with 10 entries position 10 is
		// ItemLast.
		return  position == listInfo.size()?ItemLast:ItemNormal;
	}

	/**
	 * A null list gives 0 rows. With 10 entries and a wish count of 15 there are 11 rows, the last
	 * being the trailing cell; with a wish count of 8 there are just the 10 entries.
	 */
	@Override
	public int getItemCount() {
		//最后一个多“查看更多“的按钮
		return Utils.isNull(listInfo)?0:(wishCount>10?listInfo.size()+1:listInfo.size());
	}


	@Override
	public InRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		InRecycleViewHolder holder = null;
		// Any type other than ItemNormal gets the trailing-cell layout.
		if(ItemNormal == viewType){
			View view  = LayoutInflater.from(mContext).inflate(R.layout.item_person_center_wish_list, null);
			holder= new InRecycleViewHolder(view, viewType);
		}else{
			View view  = LayoutInflater.from(mContext).inflate(R.layout.item_person_center_wish_list_last, null);
			holder= new InRecycleViewHolder(view, viewType);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(InRecycleViewHolder holder, int position) {
		if(position == listInfo.size()){//超过十个时多一个查看更多的控件
			// Full width and the recorded product image height, so the trailing cell matches the
			// product cells in height.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
			layoutParams.addRule(16);
			holder.lookAll.setLayoutParams(layoutParams);
		}else {
			// Fallback when itemHeight is still 0: measure(0, 0) passes unspecified specs, so the
			// image reports its own preferred height.
			if (itemHeight == 0) {
				holder.wishGoods.measure(0, 0);
				itemHeight = holder.wishGoods.getMeasuredHeight();
			}
			final WishListInfoModel itemData = listInfo.get(position);
			// Clears the recycled cell's old picture so the previous entry's image is not shown
			// while the new one loads.
			holder.wishGoods.setImageDrawable(null);
			ImageLoaderUtils.loadingImage(mContext, holder.wishGoods, itemData.listImageUrl, 0, new ImageLoaderUtils.LoadListener() {
				@Override
				public void onComplete(View view, Bitmap bitmap) {
					((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
					((ImageView) view).setImageBitmap(bitmap);
				}
			});

			// Entries with goodsStatus "4" get no tap action. The listener is cleared explicitly
			// so a recycled cell does not keep the previous entry's action.
			if(!"4".equals(itemData.goodsStatus)){
				((ViewGroup)holder.wishGoods.getParent()).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						NBSEventTrace.onClickEvent(view);
						ActivityHelper.startProductDetail(mContext, itemData.gid,"","");
					}
				});
			}else{
				((ViewGroup)holder.wishGoods.getParent()).setOnClickListener(null);
			}

			if(!Utils.isNull(itemData.goodsStatusName)){
				holder.wishGoodsState.setText(itemData.goodsStatusName);
				holder.wishGoodsState.setVisibility(View.VISIBLE);
			}else{
				holder.wishGoodsState.setVisibility(View.GONE);
			}
			// status "1" takes precedence over goodsStatus, goodsStatus 1, 2 and 3 each pick a
			// badge, and status "4" is checked last. So an entry with status "4" and goodsStatus
			// "2" gets wish_prepare through the goodsStatus branch.
			if("1".equals(itemData.status)){
				holder.wishGoodsState.setBackgroundResource(R.drawable.wish_implement);
			}else if("1".equals(itemData.goodsStatus)){
				holder.wishGoodsState.setBackgroundResource(R.drawable.wish_collected);
			}else if("2".equals(itemData.goodsStatus)){
				holder.wishGoodsState.setBackgroundResource(R.drawable.wish_prepare);
			}else if("3".equals(itemData.goodsStatus)){
				holder.wishGoodsState.setBackgroundResource(R.drawable.wish_saling);
			}else if("4".equals(itemData.status)){
				holder.wishGoodsState.setBackgroundResource(R.drawable.wish_prepare);
			}
		}
	}

	/**
	 * 根据屏幕密度确定商品图片的宽和高
	 * @param imageView
	 */
	public void setParamsByDensity(ImageView imageView) {
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// mContext must be an Activity here or the cast throws. The width is 160/620 of the
		// screen, rounded through whole dp: a 1080 px screen gives 1080*160/620 = 278 px, and the
		// height is 278*297/235 = 351 px with integer division.
		int width_dp = Utils.px2dip(mContext, AppConfig.getScreenWidth((Activity) mContext)*160/620);
		int width = Utils.dip2px(mContext, (float)width_dp);//商品的宽度
		int height = width*297/235;
		// Recorded so the trailing cell can be bound with the same height.
		this.itemHeight  = height;
		layoutParams.height = height;
		layoutParams.width = width;
	}

	/**一个VIewHolder的类（在RecyclerView中使用时必须使用，否则会抛异常）*/
	public class InRecycleViewHolder extends RecyclerView.ViewHolder{

		public ImageView wishGoods;
		public TextView wishGoodsState;
		public View lookAll;
		/**
		 * An inner class, so it can reach mContext and setParamsByDensity. Only the fields for its
		 * own view type are assigned; the others stay null.
		 */
		public InRecycleViewHolder(View root, int viewType) {
			super(root);
			initView(root,viewType);
		}

		private void initView(View root,int viewType) {

			if(ItemLast == viewType){//不同的类型创建不同的ViewHolder
				lookAll = root.findViewById(R.id.ll_look_all_wish);
				lookAll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						NBSEventTrace.onClickEvent(view);
						ActivityHelper.jumpWishListActivity(mContext);
					}
				});
			}else {
				wishGoods = (ImageView)root.findViewById(R.id.iv_wish_goods);
				// Sizing the image here, at holder creation, is what sets itemHeight before the
				// first product bind.
				setParamsByDensity(wishGoods);
				wishGoodsState = (TextView)root.findViewById(R.id.tv_wish_goods_state);
			}
		}
	}
}
