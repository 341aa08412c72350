/*
 * Binds one list row per product, with brand, name, prices, a choose toggle and a size grid that
 * shows only for chosen rows. The toggle edits the chosen-positions list handed in by the activity
 * and reports each flip through ChoseGoodsListener. Each bind gives the row a new
 * OneKeyShopGridViewAdapter, which reports picks through changEachSizeListener into mSizeId, keyed
 * by row position; the activity reads that map when adding to the bag. Tapping the image or text
 * opens product details, and the size link opens a web page with the product's size table HTML.
 */
package com.synerel.vszd.ui.dailycollocation.OneKeyShop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.model.VipProductItem;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.special.SpecialWebViewActivity;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class OneKeyShopAdapter extends BaseAdapter implements OneKeyShopGridViewAdapter.ChangeSizeListener {
	private Context mContext;
	private ArrayList<VipProductItem> canBuyListInfo = new ArrayList<VipProductItem>();
	private ChoseGoodsListener choseGoodsListener;
	/**
	 * Row positions currently chosen; a list separate from the activity's, toggled in getView.
	 */
	private ArrayList<Integer> choseGood;
	/**
	 * Picked size id per row position, replaced when a row's size changes; nothing removes an
	 * entry when its row is deselected.
	 */
	public LinkedHashMap<Integer, String> mSizeId = new LinkedHashMap<Integer, String>();

	public OneKeyShopAdapter(Context pContext, ArrayList<VipProductItem> listInfo, ArrayList<Integer> pChoseGood, ChoseGoodsListener pChoseGoodsListener) {
		this.canBuyListInfo = listInfo;
		this.mContext = pContext;
		this.choseGoodsListener = pChoseGoodsListener;
		choseGood = pChoseGood;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are inflated once and cached in a ViewHolder tag; listeners are bound again on
		// every call because a recycled row may show another position.
		final ViewHolder holder;
		if (Utils.isNull(convertView)) {
			convertView = View.inflate(mContext, R.layout.item_one_key_shop, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_show);
			holder.imageChose = (ImageView) convertView.findViewById(R.id.iv_chose);
			setParamsByDensity(holder.imageView);
			holder.mainTitle = (TextView) convertView.findViewById(R.id.tv_main_title);
			holder.subTitle = (TextView) convertView.findViewById(R.id.tv_sub_title);
			holder.vipPrice = (TextView) convertView.findViewById(R.id.tv_vip_price);
			holder.markPrice = (TextView) convertView.findViewById(R.id.tv_market_price);
			holder.markPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//加删除线
			holder.textExplain = (LinearLayout) convertView.findViewById(R.id.ll_text_explain);
			holder.skuLayout = (LinearLayout) convertView.findViewById(R.id.sku_layout);
			holder.gridView = (GridView) convertView.findViewById(R.id.gv_size);
			holder.proSku = (TextView) convertView.findViewById(R.id.pro_del_sku);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final VipProductItem vipProductItem = canBuyListInfo.get(position);
		holder.mainTitle.setText(vipProductItem.brandName);
		holder.subTitle.setText(vipProductItem.name);
		holder.vipPrice.setText("￥" + vipProductItem.vipshopPrice);
		holder.markPrice.setText("￥" + vipProductItem.marketPrice);
		// Visibility and selection are set on every bind, so a recycled row never keeps another
		// row's state.
		if (choseGood.contains(position)) {
			holder.skuLayout.setVisibility(View.VISIBLE);
			holder.imageChose.setSelected(true);
		} else {
			holder.skuLayout.setVisibility(View.GONE);
			holder.imageChose.setSelected(false);
		}
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				ActivityHelper.startProductDetail(mContext, vipProductItem.gid, 0);
			}
		});
		holder.textExplain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				ActivityHelper.startProductDetail(mContext, vipProductItem.gid, 0);
			}
		});
		// The size-chart link appears only when the HTML is longer than 10 characters.
		if (!Utils.isNull(vipProductItem.sizeTableHtml) && vipProductItem.sizeTableHtml.length() > 10) {
			holder.proSku.setVisibility(View.VISIBLE);
			holder.proSku.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					Intent intent = new Intent();
					intent.setClass(mContext, SpecialWebViewActivity.class);
					intent.putExtra(SpecialWebViewActivity.HTML_CONTENT, vipProductItem.sizeTableHtml);
					intent.putExtra(SpecialWebViewActivity.TITLE, mContext.getResources().getString(R.string.sku_size_list));
					mContext.startActivity(intent);
				}
			});
		} else {
			holder.proSku.setVisibility(View.GONE);
		}

		holder.imageChose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Flips membership and visuals first, then reports the new selected state so the
				// activity updates its totals.
				if (choseGood.contains(position)) {
					choseGood.remove((Integer) position);
					holder.imageChose.setSelected(false);
					holder.skuLayout.setVisibility(View.GONE);
				} else {
					choseGood.add(position);
					holder.imageChose.setSelected(true);
					holder.skuLayout.setVisibility(View.VISIBLE);
				}
				choseGoodsListener.choseStateChange(holder.imageChose.isSelected(), position);
			}
		});

		// The grid is rebuilt with the saved size id, or "-1" when none is picked, so a row
		// scrolled back into view shows its earlier choice.
		String defaultId = Utils.isNull(mSizeId.get(position)) ? "-1" : mSizeId.get(position);
		holder.gridView.setAdapter(new OneKeyShopGridViewAdapter(mContext, canBuyListInfo.get(position).stockList, position, defaultId, this));
		ImageLoaderUtils.loadingImage(mContext, holder.imageView, vipProductItem.image);

		return convertView;
	}

	@Override
	public int getCount() {
		return Utils.isNull(canBuyListInfo.size()) ? 0 : canBuyListInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return canBuyListInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		TextView mainTitle;//标题
		TextView subTitle;//  内容描述
		TextView vipPrice;//新唯品价
		TextView markPrice;//  老市场价
		TextView proSku;
		ImageView imageView;
		ImageView imageChose;
		GridView gridView;
		LinearLayout textExplain;
		LinearLayout skuLayout;
	}

	/**
	 * 回调
	 */
	protected interface ChoseGoodsListener {
		void choseStateChange(boolean choseState, int position);
	}

	/**
	 * Scales a 180 px width from a 640 px design width to this screen, converts it to dp and back
	 * to px, and keeps a 235:297 width-to-height ratio. E.g. a 303 px width gives height
	 * 297*303/235 = 382 after integer division. mContext must be an Activity for the screen-width
	 * lookup.
	 */
	public void setParamsByDensity(ImageView im){
		ViewGroup.LayoutParams para = im.getLayoutParams();
		im.setScaleType(ImageView.ScaleType.FIT_CENTER);
		float screen_width = AppConfig.getScreenWidth((Activity)mContext);
		int width_dp = Utils.px2dip(mContext, 180 * (screen_width / 640));//以640为基准宽度等比缩放
		int width = Utils.dip2px(mContext, width_dp);
		int height = 297 * width / 235;
		para.height = height;
		para.width = width;
	}

	/**
	 * 设计尺码变化对外暴露
	 */
	@Override
	public void changEachSizeListener(int position, String sizeId) {
		// Called by a row's grid adapter when a size is picked; a later pick for the same row
		// replaces the earlier one.
		mSizeId.put(position, sizeId);
	}
}
