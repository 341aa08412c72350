/*
 * Binds a list of HotGoodInfo into a two-column grid made of list rows, where row r shows the
 * products at indexes 2r and 2r+1. getView reuses or inflates a row, and createListHolder wraps
 * its left and right cells in ListNormalOneHolder objects. initViewData then fills each cell with
 * image, prices, name and status overlay, and sets a click handler that opens the product detail
 * screen. setData swaps in a new list together with the collection and post ids that those
 * handlers pass along. setParamsByDensity casts the context to Activity, so the adapter must be
 * built with an Activity.
 */
package com.synerel.vszd.ui.hotproducts.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.model.response.HotGoodInfo;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.StringHelper;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HotProductsAdapter extends BaseAdapter {

	Context mContext = null;
	List<HotGoodInfo> data;
	/**
	 * Both ids start as "0", and the click handlers pass these values until setData replaces them.
	 */
	String collectionId = "0";
	String postId = "0";

	public HotProductsAdapter(Context context) {
		this.mContext = context;
		this.data = new ArrayList<HotGoodInfo>();
	}

	@Override
	public int getCount() {
		// Rounds up so an odd count keeps a half-filled last row: 5 products give (5+1)/2 = 3
		// rows, and the third row shows only index 4.
		return Utils.isNull(data) ? 0 : (data.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		// Indexes the flat product list directly, while getView maps row r to products 2r and
		// 2r+1.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ListHolder holder = null;
		// A recycled row is reused only when its tag is a ListHolder; otherwise a new row is
		// inflated and its holder is stored as the tag.
		if (convertView != null && convertView.getTag() != null
				&& (convertView.getTag() instanceof ListHolder)) {
			holder = (ListHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext,
					R.layout.adapter_hot_products_item, null);
			holder = createListHolder(convertView);
			convertView.setTag(holder);
		}

		// each row shows two products
		final int pos = position * 2;

		// The left cell is bound only when its index is in range, and an exception while binding
		// it is printed instead of aborting the row.
		if (pos >= 0 && pos < data.size()) {
			try {
				initViewData(holder.oneHolder, data.get(pos), pos);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// On an odd-sized list the last row's right cell is made INVISIBLE, not GONE, so it keeps
		// its space and the left cell stays at half width. The else branch makes it visible again
		// because a recycled row may have been hidden earlier.
		if (pos + 1 >= data.size()) {
			holder.secondHolder.contentView.setVisibility(View.INVISIBLE);
		} else {
			holder.secondHolder.contentView.setVisibility(View.VISIBLE);
			final int pos1 = pos + 1;
			initViewData(holder.secondHolder, data.get(pos1), pos);
		}

		return convertView;
	}

	/**
	 * 初始化数据
	 */
	protected void initViewData(ListNormalOneHolder holder,

			final HotGoodInfo itemData, int pos) {
		// Picks the standard image first, then the first middle image, then the first large image;
		// if none exists, a null path is handed to the loader.
		String imagePath = null;
		if (!Utils.isNull(itemData.image)) {
			imagePath = itemData.image;
		} else if (!Utils.isNull(itemData.middleImage) && itemData.middleImage.size() != 0) {// 没有标准图就返回mid图
			imagePath = itemData.middleImage.get(0);
		} else if (!Utils.isNull(itemData.largeImage) && itemData.largeImage.size() != 0) {
			imagePath = itemData.largeImage.get(0);
		}
		ImageLoaderUtils.loadingImage(mContext, holder.myImageView, imagePath);

		holder.curPrice.setText("￥" + itemData.vipshopPrice);
		holder.prePrice.setText("￥" + itemData.marketPrice);
		// Strikes through the market price so it reads as the former price next to the current
		// price.
		holder.prePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.goodName.setText(itemData.name);
		// The overlay is made visible first because a recycled cell may have hidden it. Off-shelf
		// takes precedence over sold-out, and the overlay is hidden again when neither applies.
		holder.myHideView.setVisibility(View.VISIBLE);
		if (StringHelper.isTrue(itemData.offShelf)) {
			holder.myHideView.setImageResource(R.drawable.new_not_sale);
		} else if (StringHelper.isTrue(itemData.saleOut)) {
			holder.myHideView.setImageResource(R.drawable.new_sale_out);
		} else {
			holder.myHideView.setVisibility(View.GONE);
		}
		// The listener is replaced on every bind so a recycled cell opens the product it now
		// shows. It reads postId and collectionId at click time, so a later setData affects cells
		// that are already bound.
		holder.contentView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTrace.onClickEvent(v);
						ActivityHelper.startProductDetail(mContext, itemData.gid,
								postId, collectionId);
					}
				});
	}

	public List<HotGoodInfo> getData() {
		return data;
	}

	public void setData(List<HotGoodInfo> data, String collectionId,
			String postId) {
		this.data = data;
		this.collectionId = collectionId;
		this.postId = postId;
	}

	public class ListHolder {
		public ListNormalOneHolder oneHolder;
		public ListNormalOneHolder secondHolder;
	}

	public class ListNormalOneHolder {
		/** 原来的价格 */
		public TextView prePrice;
		/** 现在的价格 */
		public TextView curPrice;
		/** 遮罩view */
		public ImageView myHideView;
		/** 商品图片 */
		public ImageView myImageView;

		public View contentView;
		public TextView goodName;

	}

	public ListHolder createListHolder(View convertView) {
		ListHolder holder = new ListHolder();
		holder.oneHolder = createListOneHolder(convertView
				.findViewById(R.id.item_dp_left));
		holder.secondHolder = createListOneHolder(convertView
				.findViewById(R.id.item_dp_right));
		return holder;
	}

	private ListNormalOneHolder createListOneHolder(View parentView) {
		ListNormalOneHolder holder = new ListNormalOneHolder();
		holder.contentView = parentView;
		holder.prePrice = (TextView) parentView.findViewById(R.id.tv_prePrice);
		holder.goodName = (TextView) parentView.findViewById(R.id.tv_brand_name);
		holder.curPrice = (TextView) parentView.findViewById(R.id.tv_curPrice);
		holder.myHideView = (ImageView) parentView.findViewById(R.id.iv_hide);
		holder.myImageView = (ImageView) parentView
				.findViewById(R.id.iv_dp_item);
		// The image is only resized when the cell layout actually contains iv_dp_item.
		if (holder.myImageView != null) {
			setParamsByDensity(holder.myImageView);
		}
		return holder;
	}

	/**
	 * 根据不同分辨率等比例设置组装view的布局
	 */
	public void setParamsByDensity(ImageView view) {
		ViewGroup.LayoutParams imageParams = view.getLayoutParams();
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// 根据屏幕宽度设置尺寸
		int width_dp = 0;
		// Converts half the screen width to dp, takes 5 dp off, converts back to px, and keeps a
		// 288:364 aspect ratio. At density 3, a 1080 px screen gives 540 px, 180 dp, 175 dp, 525
		// px wide, and 525*364/288 = 663 px high after integer division.
		width_dp = Utils.px2dip(mContext, AppConfig.getScreenWidth((Activity) mContext) / 2 );// 强转对精确度有影响
		int width_px = Utils.dip2px(mContext, (width_dp - 5.0F));
		int height_px = (width_px * 364)
				/ 288;
		imageParams.height = height_px;
		imageParams.width = width_px;
	}
}
