/*
 * Lays out a list of products three to a row. getCount turns the product count into a row count,
 * getView maps row n to products 3n, 3n+1 and 3n+2 and hides cells past the end, and initViewData
 * fills one cell and wires its click to the product detail page with the post and collection ids
 * given in setData. Cell images are sized from the screen width when a row's holders are created.
 */
package com.synerel.vszd.ui.dailycollection;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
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

public class CollectionGoodsAdapter_dp extends BaseAdapter {
	/**
	 * Starts as an empty list, so getCount returns 0 until setData supplies products.
	 */
	ArrayList<VipProductItem> data;
	Context mContext;

	int itemTotal;					//total行数，每行三个商品
	/**
	 * Both ids start as "0" and are sent to the product detail page until setData replaces them.
	 */
	String collectionId="0";
	String postId="0";

	public CollectionGoodsAdapter_dp(Activity context) {
		super();
		mContext = context;
		data = new ArrayList<VipProductItem>();

	}

	@Override
	public int getCount() {
		// Rounds up to whole rows: 7 products give (7+2)/3 = 3 rows, the last one holding a single
		// product.
		itemTotal = (Utils.isNull(data) ? 0 :(data.size() + 2) / 3);
		return itemTotal;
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
		ListHolder personHolder;
		View view = convertView;
		// A recycled view is reused only if its tag is a ListHolder; otherwise a new row is
		// inflated and its holder is kept in the tag.
		if (view != null && view.getTag() != null
				&& view.getTag() instanceof ListHolder) {
			personHolder = (ListHolder) view.getTag();
		} else {
			view = View.inflate(mContext, R.layout.dp_listview_item_dp, null);
			personHolder = createListHolder(view);
			view.setTag(personHolder);
		}
		int index = position;
		// Row n starts at product 3n, for example row 2 covers products 6, 7 and 8.
		index = 3*index;
		if (index >= 0 && index < data.size()) {
			final int secondIndex = index;
			final VipProductItem itemData = data.get(secondIndex);
			initViewData(personHolder.oneHolder, itemData,secondIndex);
		}
		
		// With no second product both remaining cells become INVISIBLE, not GONE, so they still
		// take their space in the row.
		if(!(index + 1 < data.size())){
			personHolder.secondHolder.contentView.setVisibility(View.INVISIBLE);
			personHolder.thirdHolder.contentView.setVisibility(View.INVISIBLE);
		}else{			
			// Visibility is set back each time because a recycled row may have hidden these cells.
			personHolder.secondHolder.contentView.setVisibility(View.VISIBLE);			
			final int secondIndex = index+1;
			final VipProductItem itemData = data.get(secondIndex);
			initViewData(personHolder.secondHolder, itemData,index);
			
			if(index + 2 < data.size()){
				personHolder.thirdHolder.contentView.setVisibility(View.VISIBLE);
				final int thirdIndex = index + 2;
				final VipProductItem itemData_third = data.get(thirdIndex);
				initViewData(personHolder.thirdHolder, itemData_third,index);
			}else{
				personHolder.thirdHolder.contentView.setVisibility(View.INVISIBLE);
			}
		}
		return view;
	}

	private void initViewData(ListNormalOneHolder onePersonHolder,
			final VipProductItem itemData,int position1) {
		
		ImageLoaderUtils.loadingImage(
				mContext,
				onePersonHolder.myImageView,
				itemData.image,
				R.drawable.default_picture);
		onePersonHolder.textShow.setText(itemData.name);
		
		onePersonHolder.curPrice.setText("￥" + itemData.vipshopPrice);
		onePersonHolder.priPrice.setText("￥" + itemData.marketPrice);
		// A discount that fails to decode is logged, and the rest of the cell is still bound.
		try {
			onePersonHolder.downShale.setText(Utils.decodeDiscount(itemData.discount));
		} catch (Exception e) {
			e.printStackTrace();
		}
		onePersonHolder.myHideView.setVisibility(View.VISIBLE);
		// Off-shelf takes priority over sold-out; when neither holds, the overlay is hidden.
		if(StringHelper.isTrue(itemData.offShelf)){//已下柜
			onePersonHolder.myHideView.setImageResource(R.drawable.new_not_sale);
		}else if(StringHelper.isTrue(itemData.saleOut)){//已售罄
			onePersonHolder.myHideView.setImageResource(R.drawable.new_sale_out);
		}else{
			onePersonHolder.myHideView.setVisibility(View.GONE);
		}
	
		// The listener reads postId and collectionId when clicked, so it uses whatever setData set
		// last.
		onePersonHolder.contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityHelper.startProductDetail(mContext, itemData.gid,postId,collectionId);
			}
		});
	}
	public class ListNormalOneHolder {
		public TextView curPrice;
		public TextView priPrice;
		public TextView downShale;
		public TextView textShow;
		public ImageView myHideView;
		public ImageView myImageView;
		public View contentView;
	}
	public class ListHolder {
		public ListNormalOneHolder oneHolder;
		public ListNormalOneHolder secondHolder;
		public ListNormalOneHolder thirdHolder;
	}
	
	public ListHolder createListHolder(View convertView){
		ListHolder holder = new ListHolder();
		holder.oneHolder = createListOneHolder(convertView.findViewById(R.id.item_dp_left));
		holder.secondHolder = createListOneHolder(convertView.findViewById(R.id.item_dp_right));
		holder.thirdHolder = createListOneHolder(convertView.findViewById(R.id.item_dp_third));
		return holder;
	}
	
	private ListNormalOneHolder createListOneHolder(View convertView) {
		ListNormalOneHolder onePersonHolder = new ListNormalOneHolder();
		// contentView is the parent of the found cell view; it is the view that getView hides and
		// that receives the click.
		onePersonHolder.contentView = (View) convertView.getParent();
		onePersonHolder.curPrice = (TextView) convertView
				.findViewById(R.id.tv_curPrice);
		onePersonHolder.priPrice = (TextView) convertView
				.findViewById(R.id.tv_priPrice);
		onePersonHolder.textShow = (TextView) convertView
				.findViewById(R.id.tv_show);
		onePersonHolder.downShale = (TextView) convertView
				.findViewById(R.id.tv_downPrice);
		onePersonHolder.myHideView = (ImageView) convertView.findViewById(R.id.iv_hide);
		onePersonHolder.myImageView = (ImageView) convertView.findViewById(R.id.iv_dp_item);
		// The market price is drawn struck through; the null checks let a cell layout lack the
		// price or image view.
		if (onePersonHolder.priPrice != null) {
			onePersonHolder.priPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			onePersonHolder.priPrice.getPaint().setAntiAlias(true);
		}
		if(onePersonHolder.myImageView != null){
			setParamsByDensity(onePersonHolder.myImageView);
		}
		return onePersonHolder;
	}
	public void setParamsByDensity(ImageView myImageView) {
		ViewGroup.LayoutParams params;
		params = myImageView.getLayoutParams();
		myImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		int width_dp = Utils.px2dip(mContext,
				AppConfig.getScreenWidth((Activity) mContext) / 3);
		// Width is a third of the screen less 5dp, and height keeps a 288:364 ratio: on a 1080px
		// screen at density 3 that is 120dp, then 115dp, then 345px wide and 345*364/288 = 436px
		// high.
		int width = Utils.dip2px(mContext, width_dp-5.0F);
		int hight = width * 364 / 288;
		params.height = hight;
		params.width = width;
	}
	
	public void setData(ArrayList<VipProductItem> list,String collactionId,String postId){
		// The given list is stored as it is, not copied.
		data = list;
		this.collectionId = collactionId;
		this.postId = postId;
	}
}
