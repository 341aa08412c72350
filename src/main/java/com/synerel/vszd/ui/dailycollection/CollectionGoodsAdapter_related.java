/*
 * Shows related products two per row: each list row inflates a layout with a left and a right
 * product cell, and getView maps row n to items 2n and 2n+1 of the flat list. View holders are
 * cached in the row's tag, so recycled rows skip the view lookups. setData swaps in the list and
 * the post and collection ids that each cell's click passes to the product detail screen. It does
 * not notify the list view, so the caller must call notifyDataSetChanged afterwards.
 */
package com.synerel.vszd.ui.dailycollection;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.model.VipProductItem;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.StringHelper;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;

public class CollectionGoodsAdapter_related extends BaseAdapter {// 找相似

	Context mContext;
	ArrayList<VipProductItem> data;
	String collectionId = "0";
	 String postId = "0";
	public CollectionGoodsAdapter_related(Activity context) {
		this.mContext = context;
		this.data = new ArrayList<VipProductItem>();
	}

	@Override
	public int getCount() {
		// Rounds up so an odd leftover item still gets a row: 5 items give (5+1)/2 = 3 rows, the
		// last holding one product.
		return Utils.isNull(data) ? 0 : (data.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListHolder listHolder;
		// A recycled row is reused only if its tag is a ListHolder; otherwise a new row is
		// inflated and tagged.
		if (convertView != null && convertView.getTag() != null
				&& convertView.getTag() instanceof ListHolder) {
			listHolder = (ListHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext, R.layout.dp_listview_item,
					null);
			listHolder = createListHolder(convertView);
			convertView.setTag(listHolder);
		}
		// Row n covers items 2n (left) and 2n+1 (right); e.g. row 2 shows items 4 and 5.
		int pos = position * 2;
		// 有数据再加载数据
		if (pos >= 0 && pos < data.size()) {
			initViewData(listHolder.oneHolder, data.get(pos),pos);
		}
		// 有数据再加载数据
		if (pos + 1 >= 0 && pos + 1 < data.size()) {
			final VipProductItem itemData = data.get(pos + 1);
			listHolder.secondHolder.contentView.setVisibility(View.VISIBLE);
			initViewData(listHolder.secondHolder, itemData,pos);
		} else {
			// Hidden but still taking space, so a lone last product stays in the left half; a
			// recycled row may still show an earlier product here.
			listHolder.secondHolder.contentView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private void initViewData(final ListNormalOneHolder holder,final VipProductItem itemData,int position) {
		ImageLoaderUtils.loadingImage(mContext, holder.myImageView,
				itemData.image, R.drawable.default_picture);
		holder.textShow.setText(itemData.name);
		holder.curPrice.setText("￥" + itemData.vipshopPrice);
		holder.priPrice.setText("￥" + itemData.marketPrice);
		// A discount that fails to decode is only logged, and the label keeps its old text.
		try {
			holder.downShale.setText(Utils.decodeDiscount(itemData.discount));
		} catch (Exception e) {
			e.printStackTrace();
		}

	    
		// The overlay is shown first and hidden only when the product is neither off shelf nor
		// sold out; off shelf wins when both flags are set.
		holder.myHideView.setVisibility(View.VISIBLE);
		if (StringHelper.isTrue(itemData.offShelf)) {
			holder.myHideView.setImageResource(R.drawable.new_not_sale);
		} else if (StringHelper.isTrue(itemData.saleOut)) {// 售罄
			holder.myHideView.setImageResource(R.drawable.new_sale_out);
		} else {
			holder.myHideView.setVisibility(View.GONE);
		}

		// postId and collectionId are read at click time, so a later setData changes what
		// earlier-bound cells send.
		holder.contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityHelper.startProductDetail(mContext, itemData.gid, postId, collectionId);
			}
		});
	}

	public class ListNormalOneHolder {
		public View contentView;
		public ImageView myImageView;
		public TextView textShow;
		public TextView curPrice;
		public TextView priPrice;
		public TextView downShale;

		public ImageView myHideView;
	}

	public ListHolder createListHolder(View convertView) {
		ListHolder listHolder = new ListHolder();
		listHolder.oneHolder = createListOneHolder(convertView
				.findViewById(R.id.item_dp_left));
		listHolder.secondHolder = createListOneHolder(convertView
				.findViewById(R.id.item_dp_right));
		return listHolder;
	}

	private ListNormalOneHolder createListOneHolder(View view) {
		ListNormalOneHolder holder = new ListNormalOneHolder();
		// The click target and the hidden or visible area is the parent of the found container.
		holder.contentView = (View) view.getParent();
		holder.curPrice = (TextView) view.findViewById(R.id.tv_curPrice);
		holder.priPrice = (TextView) view.findViewById(R.id.tv_priPrice);
		holder.textShow = (TextView) view.findViewById(R.id.tv_show);
		holder.downShale = (TextView) view.findViewById(R.id.tv_downPrice);

		holder.myHideView = (ImageView) view.findViewById(R.id.iv_hide);

		holder.myImageView = (ImageView) view.findViewById(R.id.iv_dp_item);
		if (holder.myImageView != null) {
			setParamsByDensity(holder.myImageView);
		}
		return holder;
	}

	public class ListHolder {
		public ListNormalOneHolder oneHolder;
		public ListNormalOneHolder secondHolder;
	}

	public void setParamsByDensity(ImageView imageView) {
		android.view.ViewGroup.LayoutParams layoutParams = imageView
				.getLayoutParams();
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Half the screen width in dp, minus 10 dp, back in px, with height at 364:288; e.g. if
		// the conversions scale by 3, 540 px is 180 dp, 170 dp is 510 px, and the height is
		// 510*364/288 = 644.
		int width_dp = Utils.px2dip(mContext,
				AppConfig.getScreenWidth((Activity) mContext) / 2);
		int imageWidth = Utils.dip2px(mContext, width_dp - 10);
		int imageHeight = imageWidth * 364 / 288;
		layoutParams.height = imageHeight;
		layoutParams.width = imageWidth;
	}

	public void setData(ArrayList<VipProductItem> list, String _collectionId, String _postId) {
		// Keeps the caller's list reference rather than a copy.
		data = list;
		collectionId = _collectionId;
		postId = _postId;
	}
}
