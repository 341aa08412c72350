/*
 * Lays out related products two per list row and opens a product's detail screen when a cell is
 * tapped. getCount turns the product list into rows, and getView maps row n to products 2n and
 * 2n+1, binding each one through initViewData. Holders are created once per inflated row and
 * reused through the view tag. setData swaps in a new product list and the two ids that each click
 * passes on; until it is called the list is empty and both ids are "0".
 */
package com.synerel.vszd.ui.recommendation.MyAdapter;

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
import com.synerel.vszd.data.model.VipProductItem;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.StringHelper;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;

public class RecomenRelatedGoodsAdapter extends BaseAdapter{

	String collectionId = "0";

	String postId = "0";

	ArrayList<VipProductItem> data;
	Context mContext;

	public class ListHolder {

		public ListNormalOneHolder oneHolder;

		public ListNormalOneHolder secondHolder;
	}

	public class ListNormalOneHolder {
		
		public TextView textShow, curPrice, priPrice, downShale;
		public ImageView myImageView, myHideView;
		public View contentView;
	}
	public RecomenRelatedGoodsAdapter(Activity mContext) {
		super();
		this.mContext = mContext;
		data = new ArrayList<VipProductItem>();
	}
	@Override
	public int getCount() {
		// Rounds up so an odd last product gets a row of its own: 5 products give 3 rows and 4
		// give 2. A null list gives 0 rows.
		return Utils.isNull(data) ? 0 : (data.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {		
		return data.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int id, View view, ViewGroup parent) {
		ListHolder holder;

		// A recycled view is reused only if its tag is a ListHolder; otherwise a new row is
		// inflated and its holder is attached.
		if (view != null && view.getTag() != null
				&& view.getTag() instanceof ListHolder) {
			holder = (ListHolder) view.getTag();
		} else {
			view = View
					.inflate(mContext, R.layout.dp_listview_item, null);
			holder = createListHolder(view);
			view.setTag(holder);
		}
		int pos = id * 2;
		if (0 <= pos && pos < data.size()) {
			final VipProductItem itemData = data.get(pos);
			initViewData(holder.oneHolder, itemData, pos);
		}

		// When a row has only one product, such as row 2 of 5 products, the right cell is made
		// INVISIBLE rather than GONE, so it still takes up its layout space.
		if (0 <= pos + 1 && pos + 1 < data.size()) {
			holder.secondHolder.contentView.setVisibility(View.VISIBLE);
			final VipProductItem itemData = data.get(pos + 1);
			initViewData(holder.secondHolder, itemData, pos);
		} else {
			holder.secondHolder.contentView.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	private void initViewData(ListNormalOneHolder holder, final VipProductItem itemData,
			final int pos) {
		
		ImageLoaderUtils.loadingImage(mContext, holder.myImageView,
				itemData.image, R.drawable.default_picture);
		holder.textShow.setText(itemData.name);
		
		//普通底
		holder.curPrice.setText("￥" + itemData.vipshopPrice);
		holder.priPrice.setText("￥" + itemData.marketPrice);
		// setFlags replaces all the paint's flags with strike-through instead of adding to them.
		holder.priPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);		
			
		// A discount that fails to decode is logged and the text is cleared, so a recycled row
		// keeps no earlier discount.
		try {
			holder.downShale.setText(Utils.decodeDiscount(itemData.discount));
		} catch (Exception e) {
			e.printStackTrace();
			holder.downShale.setText("");
		}
		
		// The badge is made visible first because a recycled cell may have hidden it. Off-shelf is
		// checked before sold-out, so an item with both flags shows the not-on-sale image, and an
		// item with neither flag has no badge.
		holder.myHideView.setVisibility(View.VISIBLE);
		if (StringHelper.isTrue(itemData.offShelf)) {			
			holder.myHideView.setImageResource(R.drawable.new_not_sale);
		} else if (StringHelper.isTrue(itemData.saleOut)) {
			holder.myHideView.setImageResource(R.drawable.new_sale_out);
		} else {
			holder.myHideView.setVisibility(View.GONE);
		}
		
		// A new listener is set on every bind, so a recycled cell opens the product it now shows.
		// postId and collectionId are read from the fields at tap time, so a later setData changes
		// what is passed.
		holder.contentView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				ActivityHelper.startProductDetail(mContext,itemData.gid, postId, collectionId);
			}
		});
	}
	
	public ListHolder createListHolder(View view) {
		ListHolder holder = new ListHolder();
		holder.oneHolder = createListOneHolder(view
				.findViewById(R.id.item_dp_left));
		holder.secondHolder = createListOneHolder(view
				.findViewById(R.id.item_dp_right));

		return holder;
	}

	private ListNormalOneHolder createListOneHolder(View view) {
		ListNormalOneHolder holder = new ListNormalOneHolder();
		// Visibility and clicks are applied to this parent view, not to the cell view that was
		// looked up.
		holder.contentView = (View) view.getParent();
		holder.curPrice = (TextView) view.findViewById(R.id.tv_curPrice);
		holder.priPrice = (TextView) view.findViewById(R.id.tv_priPrice);
		holder.textShow = (TextView) view.findViewById(R.id.tv_show);
		holder.downShale = (TextView) view.findViewById(R.id.tv_downPrice);
		holder.myHideView = (ImageView) view.findViewById(R.id.iv_hide);
		holder.myImageView = (ImageView) view.findViewById(R.id.iv_dp_item);
		if(holder.myImageView != null){
			setParamsByDensity(holder.myImageView);
		}
		return holder;
	}

	public void setParamsByDensity(ImageView imageView){
		android.view.ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);		
		
		// The width is half the screen in dp, minus 10, converted back to pixels. The height keeps
		// a 288:364 ratio using integer math: a width of 500 gives 500*364/288 = 631. The layout
		// params are changed in place.
		int width_dp = Utils.px2dip(mContext,  AppConfig.getScreenWidth((Activity) mContext)/2);
		int width = Utils.dip2px(mContext, width_dp - 10);
		int height = width*364/288;
		lp.height = height;
		lp.width = width;
	}
	
	/**
	 * Replacing the list does not redraw any rows by itself; a ListView rebinds only after
	 * notifyDataSetChanged.
	 */
	public void setData(ArrayList<VipProductItem> list, String collectionId, String postId ) {
		data = list;
		this.collectionId = collectionId;
		this.postId = postId;
	}

}
