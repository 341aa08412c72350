/*
 * Binds the cart screen's list: on every notify call the adapter rebuilds a flat list of typed
 * rows from the cart controller's suppliers and purchase history, then draws each row according to
 * its type. Rows include supplier headers, goods, gift and shipping or coupon summaries, a
 * cross-border invoice tip, history items and an empty-cart view. Each row kind follows the same
 * order: inflate only when no recycled view is given, look its child views up into shared instance
 * fields, then fill them from the row's data. Those fields always hold the views of the row bound
 * most recently, so the look-up step must run before the fill step. Button taps go to the cart
 * controller or the coupon (PMS) controller. Each request shows a progress indicator and hides it
 * in both callbacks, and shows the server message on failure.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cart.CartConfig;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.common.view.CustomLoadingImageView;
import com.synerel.sdk.cart.model.entity.cart.ActiveInfo;
import com.synerel.sdk.cart.model.entity.cart.GoodsModel;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.model.entity.cart.SupplierInfo;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.sdk.vippms.VipPMSCreator;
import com.synerel.sdk.vippms.control.callback.CheckUsablePMSCallback;
import com.synerel.sdk.vippms.control.callback.SelectPMSCallback;
import com.synerel.sdk.vippms.control.callback.SelectPMSInfo;
import com.synerel.sdk.vippms.control.callback.UsablePMSParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车主界面 商品列表的适配器
 * 
 */
public class CartGoodsListAdapter extends BaseAdapter {

	/**
	 * One row of the flat list. type selects the layout and binder in getView and decides which
	 * class data holds: SupplierInfo for supplier section and extra active rows, SizeInfoWrapper
	 * for goods, GiftActiveInfoWrapper for gift active and HistorySizeInfoWrapper for history
	 * items. Section start, empty and hitao tip rows never read data.
	 */
	public static class CartDataItem {
		public static final int TYPE_SUPPLIER_SECTION = 0;
		public static final int TYPE_GOODS = 1;
		public static final int TYPE_GIFTACTIVE = 2;
		public static final int TYPE_EXTRA_ACTIVE = 3;
		// HITAO
		public static final int TYPE_HITAO_INVOICE_TIP = 4;
		public static final int TYPE_CART_HISTORY_SECTION_START = 5;
		public static final int TYPE_CART_HISTORY_ITEM = 6;
		public static final int TYPE_CART_EMPTY = 7;
		/**
		 * TYPE_COUNT is one past the highest type and is what getViewTypeCount reports. Android
		 * requires each getItemViewType result to fall in 0 to getViewTypeCount() - 1, so a new
		 * type needs a value below this count and the count raised to match.
		 */
		public static final int TYPE_COUNT = 8;

		public int type;
		public Object data;
	}

	/**
	 * Payload of a goods row. This adapter reads sizeInfo, hasFavActiveItem, favActiveDisplay and
	 * indexInSupplier from it; the rest is filled by the data transfer step.
	 */
	public static class SizeInfoWrapper {
		public SizeInfo sizeInfo;
		public List<ActiveInfo> favActive;

		public boolean hasFavActiveItem;
		public String favActiveDisplay;

		/**
		 * 0 marks the first goods row under a supplier, which initSingleGoods draws with the top
		 * background; any other value gets the middle background.
		 */
		public int indexInSupplier;
		public int indexInBrand;
	}

	/**
	 * Payload of a history row; index and total let initHistoryGoodsViewData give the last history
	 * row (index == total - 1) the bottom background.
	 */
	public static class HistorySizeInfoWrapper {
		public SizeInfo sizeInfo;

		public int index;
		public int total;
	}

	/**
	 * Payload of a gift active row; only giftActiveDisplay is shown by initGiftActive.
	 */
	public static class GiftActiveInfoWrapper {
		public List<ActiveInfo> giftActive;

		public boolean hasGiftActiveItem;
		public String giftActiveDisplay;
	}

	/**
	 * Backing list for getCount, getItem, getItemData and getItemViewType. It is rebuilt only
	 * inside transferData, which the notify overrides call, so list size and row types change
	 * together with the notification the ListView relies on.
	 */
	protected final List<CartDataItem> mContentData = new ArrayList<CartDataItem>();

	/**
	 * Converts the controller's supplier and history lists into typed rows; its result lands in
	 * mContentData.
	 */
	protected CartGoodsListAdapterDataTransfer mCartGoodsListAdapterDataTransfer = new CartGoodsListAdapterDataTransfer();

	protected Context mContext;
	/**
	 * Reassigned on every goods or history bind, each time scoped to that row's view.
	 */
	protected AQuery aqForGoods;
	/**
	 * Money format strings read once in the constructor; goodsMoneyFormat is applied with
	 * String.format to market, sale and total prices.
	 */
	protected String goodsMoneyFormat;
	protected String goodsMoneyMinusFormat;

	/**
	 * Resolves every formatted label once, so binding rows needs no resource look-ups for these
	 * strings.
	 */
	public CartGoodsListAdapter(Context context) {
		mContext = context;

		goodsMoneyFormat = context.getResources().getString(R.string.cart_money);
		goodsMoneyMinusFormat = context.getResources().getString(R.string.cart_money_minus);
		remainingFeeToFreeFeeFormat = context.getResources().getString(R.string.cart_active_remaining_fee);

		cart_history_rebuy_label = mContext.getResources().getString(R.string.cart_history_rebuy_label);
		cart_history_sellover_label = mContext.getResources().getString(R.string.cart_history_sellover_label);
	}

	@Override
	public void notifyDataSetInvalidated() {
		// Rebuilds the rows before super notifies observers, so the ListView already sees the new
		// count and types when it queries them.
		transferData();

		super.notifyDataSetInvalidated();
	}

	@Override
	public void notifyDataSetChanged() {
		// Same order as above: the data is rebuilt first, then observers are told about it.
		transferData();

		super.notifyDataSetChanged();
	}

	/**
	 * Cleared first so no row from the previous build survives; transfer then fills the list from
	 * the controller's current suppliers and history.
	 */
	protected void transferData() {
		mContentData.clear();
		mCartGoodsListAdapterDataTransfer.transfer(mContentData, CartCreator.getCartController().getSuppliers(),
				CartCreator.getCartController().getHistorySizeInfoList());
	}

	@Override
	public int getCount() {
		return mContentData.size();
	}

	@Override
	public Object getItem(int position) {
		return mContentData.get(position);
	}

	/**
	 * Payload of the row at position; each binder casts it to the class its row type carries.
	 */
	protected Object getItemData(int position) {
		return mContentData.get(position).data;
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as id, so ids move whenever rows are inserted or removed above a given
		// row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		int type = getItemViewType(position);

		switch (type) {
		case CartDataItem.TYPE_SUPPLIER_SECTION:
			view = getSupplierSectionView(position, convertView, parent);
			break;
		case CartDataItem.TYPE_GOODS:
			view = getSingleGoodsView(position, convertView, parent);
			break;
		case CartDataItem.TYPE_GIFTACTIVE:
			view = getGiftActiveView(position, convertView, parent);
			break;
		case CartDataItem.TYPE_EXTRA_ACTIVE:
			view = getExtraActiveView(position, convertView, parent);
			break;
		// HITAO
		case CartDataItem.TYPE_HITAO_INVOICE_TIP:
			view = getHitaoInvoiceTipView(position, convertView, parent);
			break;
		case CartDataItem.TYPE_CART_HISTORY_SECTION_START:
			view = getHistoryCartSectionView(position, convertView, parent);
			break;
		case CartDataItem.TYPE_CART_HISTORY_ITEM:
			view = getHistoryCartItemView(position, convertView, parent);
			break;
		case CartDataItem.TYPE_CART_EMPTY:
			view = getEmptyCartView(position, convertView, parent);
			break;
		default:
			break;
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		return CartDataItem.TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		return mContentData.get(position).type;
	}

	// 供应商分组

	protected View supplierRootView;

	protected TextView supplier_tv;

	/**
	 * Inflates the supplier header only when no recycled view is given, then finds views before
	 * filling them, because the fill step reads the fields the find step sets.
	 */
	protected View getSupplierSectionView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_adapter_cart_main_supplier_section,
					parent, false);
		}

		findSupplierSectionViews(position, convertView);
		initSupplierSection(position, convertView);

		return convertView;
	}

	/**
	 * Points the shared supplier fields at this row's views; ViewHolderUtil performs the look-up
	 * by id.
	 */
	protected void findSupplierSectionViews(int position, View convertView) {
		supplierRootView = convertView;

		supplier_tv = (TextView) ViewHolderUtil.get(convertView, R.id.cart_supplier_section_name_tv);
	}

	/**
	 * Self-run suppliers get a fixed label; other suppliers get a label formatted with the
	 * supplier's name.
	 */
	protected void initSupplierSection(int position, View convertView) {
		SupplierInfo supplierInfo = (SupplierInfo) getItemData(position);
		
		if (supplierInfo.isVIPSupplier()) {
			supplier_tv.setText(mContext.getString(R.string.cart_supplier_from_vip));
		} else {
			supplier_tv.setText(mContext.getString(R.string.cart_supplier_from_others, supplierInfo.getSupplierName()));
		}
	}

	// 商品的信息
	protected View goodsRootView;
	/**
	 * Goods row views. findSingleGoodsViews overwrites these on each goods bind, so they point at
	 * the goods row bound most recently.
	 */
	protected CustomLoadingImageView product_iv;
	// 商品名称的tv
	protected TextView productName_tv;
	// 品牌的tv
	protected TextView brandName_tv;
	// sizeTv
	protected TextView sizeInfo_tv;
	// 增加商品数的按钮
	protected ImageView num_increase_tv;
	// 降低商品数的按钮
	protected ImageView num_reduce_tv;
	// 商品数量
	protected TextView num_show_tv;
	// 市场价
	protected TextView price_ori_tv;
	// 价格（销售价）
	protected TextView price_sale_tv;
	// 删除按钮
	protected ImageView product_del_iv;

	// 购物车页面的海淘标识
	protected View cart_listitem_brand_hitao_layout;
	/**
	 * The hitao block may be absent from the inflated layout; in that case the flag, country and
	 * fax fields are not looked up and initHitaoGoods skips the block.
	 */
	protected View cart_listitem_brand_hitao_view;
	protected ImageView cart_listitem_brand_hitao_flag_iv;
	protected TextView cart_listitem_brand_country_tv;
	protected TextView cart_listitem_brand_fax_tv;

	protected View cart_giftactive_rootView;
	protected TextView cart_giftactive_tv;

	/**
	 * Inflates the goods layout when needed, then runs find before init so the fields refer to
	 * this row's views.
	 */
	protected View getSingleGoodsView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_adapter_cart_main_listitem_goods_info,
					parent, false);
		}

		findSingleGoodsViews(position, convertView);
		initSingleGoods(position, convertView);

		return convertView;
	}

	/**
	 * Besides the goods views, this also sets the favourite active fields declared further down,
	 * which initFavActive uses.
	 */
	protected void findSingleGoodsViews(int position, View convertView) {
		goodsRootView = convertView;

		cart_listitem_brand_favactive_layout = ViewHolderUtil.get(convertView,
				R.id.cart_listitem_brand_favactive_layout);
		cart_listitem_brand_favactive_tv = (TextView) ViewHolderUtil.get(convertView,
				R.id.cart_listitem_brand_favactive_tv);
		product_iv = (CustomLoadingImageView) ViewHolderUtil.get(convertView, R.id.cart_listitem_product_image_iv);
		productName_tv = (TextView) ViewHolderUtil.get(convertView, R.id.cart_listitem_product_name_tv);
		brandName_tv = (TextView) ViewHolderUtil.get(convertView, R.id.cart_listitem_brand_name_tv);
		sizeInfo_tv = (TextView) ViewHolderUtil.get(convertView, R.id.cart_listitem_size_info_tv);

		num_increase_tv = (ImageView) ViewHolderUtil.get(convertView, R.id.cart_listitem_num_inc_tv);
		num_reduce_tv = (ImageView) ViewHolderUtil.get(convertView, R.id.cart_listitem_num_red_tv);
		num_show_tv = (TextView) ViewHolderUtil.get(convertView, R.id.cart_listitem_num_show_tv);

		price_ori_tv = (TextView) ViewHolderUtil.get(convertView, R.id.cart_listitem_price_ori_tv);
		// ORing the flag adds strike-through and keeps the other paint flags; repeating it on a
		// recycled view changes nothing.
		price_ori_tv.setPaintFlags(price_ori_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		price_sale_tv = (TextView) ViewHolderUtil.get(convertView, R.id.cart_listitem_price_sale_tv);

		product_del_iv = (ImageView) ViewHolderUtil.get(convertView, R.id.cart_listitem_product_del_iv);

		cart_listitem_brand_hitao_layout = ViewHolderUtil.get(convertView, R.id.cart_listitem_brand_hitao_layout);
		cart_listitem_brand_hitao_view = ViewHolderUtil.get(convertView, R.id.cart_listitem_brand_hitao_view);
		// Child look-ups run only when the hitao container exists, because they search inside it.
		if (cart_listitem_brand_hitao_view != null) {
			cart_listitem_brand_hitao_flag_iv = (ImageView) ViewHolderUtil.get(cart_listitem_brand_hitao_view,
					R.id.cart_listitem_brand_hitao_flag_iv);
			cart_listitem_brand_country_tv = (TextView) ViewHolderUtil.get(cart_listitem_brand_hitao_view,
					R.id.cart_listitem_brand_country_tv);
			cart_listitem_brand_fax_tv = (TextView) ViewHolderUtil.get(cart_listitem_brand_hitao_view,
					R.id.cart_listitem_brand_fax_tv);
		}
	}

	/**
	 * Sets background, favourite active strip, hitao block, texts, image and listeners for one
	 * goods row. Listeners are set again on every bind so a recycled view acts on its current
	 * item, not on one it showed before.
	 */
	protected void initSingleGoods(int position, View convertView) {
		final SizeInfoWrapper sizeInfoWrapper = (SizeInfoWrapper) getItemData(position);

		// Example: the first goods row of a supplier (index 0) gets the top drawable; its second
		// and third rows (1, 2) get the middle one.
		if (sizeInfoWrapper.indexInSupplier == 0) {
			convertView.setBackgroundResource(R.drawable.sdk_cart_goodslist_item_top);
		} else {
			convertView.setBackgroundResource(R.drawable.sdk_cart_goodslist_item_mid);
		}

		initFavActive(sizeInfoWrapper);

		initHitaoGoods(sizeInfoWrapper);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				onGoodsItemClick(sizeInfoWrapper);
			}
		});

		// sizeInfo is captured as final because the button listener below uses it when tapped.
		final SizeInfo sizeInfo = sizeInfoWrapper.sizeInfo;
		GoodsModel goodsInfo = sizeInfo.productInfo;

		// set name
		productName_tv.setText(goodsInfo.name);
		// set brand
		brandName_tv.setText(goodsInfo.brandName);
		// set Price
		price_ori_tv.setText(String.format(goodsMoneyFormat, goodsInfo.marketPrice));
		price_sale_tv.setText(String.format(goodsMoneyFormat, goodsInfo.vipshopPrice));

		num_show_tv.setText(sizeInfo.num);
		sizeInfo_tv.setText(goodsInfo.sizeName);

		// An AQuery built on the row view resolves the image id inside this row only. The two true
		// flags turn on AQuery's memory and file caches for the thumbnail.
		aqForGoods = new AQuery(convertView);
		aqForGoods.id(R.id.cart_listitem_product_image_iv).image(sizeInfo.productInfo.litterImage, true, true);

		// One listener serves the three buttons and branches on the view id. Each branch logs a
		// stats event carrying the user's cart id before it acts.
		View.OnClickListener opClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				if (v.getId() == R.id.cart_listitem_num_inc_tv) {
					CpEventTrigWithJsonProperty(CpConfig.event_prefix + "modify_product_quantity", "cart_sequence_id", Cart.getUserCartId());
					incProductNum(sizeInfo);
				} else if (v.getId() == R.id.cart_listitem_num_red_tv) {
					CpEventTrigWithJsonProperty(CpConfig.event_prefix + "modify_product_quantity", "cart_sequence_id", Cart.getUserCartId());
					decProductNum(sizeInfo);
				} else if (v.getId() == R.id.cart_listitem_product_del_iv) {
					CpEventTrigWithJsonProperty(CpConfig.event_prefix + "del_product", "cart_sequence_id", Cart.getUserCartId());
					doDeleteProduct(sizeInfo);
				}
			}
		};
		num_increase_tv.setOnClickListener(opClickListener);
		num_reduce_tv.setOnClickListener(opClickListener);
		product_del_iv.setOnClickListener(opClickListener);
	}

	/**
	 * Shows the cross-border block with title and flag icon for hitao goods and hides it
	 * otherwise. Hiding is needed on recycled views that last showed a hitao item.
	 */
	protected void initHitaoGoods(final SizeInfoWrapper sizeInfoWrapper) {
		if (cart_listitem_brand_hitao_view != null) {
		
			if (sizeInfoWrapper.sizeInfo.productInfo.isHaitao) {
				// 海淘标志
				cart_listitem_brand_hitao_layout.setVisibility(View.VISIBLE);
				cart_listitem_brand_country_tv.setText(sizeInfoWrapper.sizeInfo.productInfo.title);

				setCountryFlag(cart_listitem_brand_hitao_flag_iv, sizeInfoWrapper.sizeInfo.productInfo.icon);
			} else {
				cart_listitem_brand_hitao_layout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Exposes the static config switch through a protected method so subclasses can override it.
	 */
	protected boolean haiTaoTransEnabled() {
		return CartConfig.haiTaoTransEnabled;
	}

	/**
	 * Loads the flag image only when url is a valid URL and the view exists; otherwise nothing is
	 * loaded.
	 */
	private void setCountryFlag(View userLoadingImageView, final String url) {
		if (URLUtil.isValidUrl(url) && userLoadingImageView != null) {
			AQuery aq = new AQuery(userLoadingImageView);
			aq.id(userLoadingImageView).image(url, true, true);
		}
	}

	// 关注活动
	protected View cart_listitem_brand_favactive_layout;
	protected TextView cart_listitem_brand_favactive_tv;

	/**
	 * Shows the favourite active text when the wrapper says one exists.
	 */
	protected void initFavActive(SizeInfoWrapper sizeInfoWrapper) {
		if (sizeInfoWrapper.hasFavActiveItem) {
			cart_listitem_brand_favactive_layout.setVisibility(View.VISIBLE);
			cart_listitem_brand_favactive_tv.setText(sizeInfoWrapper.favActiveDisplay);
		} else {
			cart_listitem_brand_favactive_layout.setVisibility(View.GONE);
			// Text is cleared as well as hidden, so a recycled row keeps no earlier item's text.
			cart_listitem_brand_favactive_tv.setText(null);
		}
	}

	protected void onGoodsItemClick(SizeInfoWrapper sizeInfoWrapper) {
		CartSupport.showProductDetail(mContext, sizeInfoWrapper.sizeInfo.productId);
	}

	/**
	 * Parses the current count and the purchase maximum and only asks for count + 1 below the
	 * maximum. Example: num "2", max "3" sends "3"; num "3" shows the over-max tip and sends
	 * nothing. On success only the progress is hidden; the list changes only when the adapter is
	 * notified again.
	 */
	protected void incProductNum(final SizeInfo sizeInfo) {
		int num = NumberUtils.getInt(sizeInfo.num);
		int max = NumberUtils.getInt(sizeInfo.productInfo.buyNumMax);
		if (num >= max) {
			CartSupport.showError(mContext, mContext.getResources().getString(R.string.cart_tip_over_buymax));
		} else {
			CartSupport.showProgress(mContext);
			CartCreator.getCartController().updateProductNumber(mContext, sizeInfo.productInfo.sizeId,
					String.valueOf(num + 1), new VipAPICallback() {
						@Override
						public void onSuccess(Object result) {
							CartSupport.hideProgress(mContext);
						}

						@Override
						public void onFailed(VipAPIStatus status) {
							CartSupport.hideProgress(mContext);
							CartSupport.showError(mContext, status.getMessage());
						}
					});
		}
	}

	/**
	 * Mirror of incProductNum. Example: num "2", min "1" sends "1"; num "1" shows the below-min
	 * tip.
	 */
	protected void decProductNum(final SizeInfo sizeInfo) {
		int num = NumberUtils.getInt(sizeInfo.num);
		int min = NumberUtils.getInt(sizeInfo.productInfo.buyNumMin);
		if (num <= min) {
			CartSupport.showError(mContext, mContext.getResources().getString(R.string.cart_tip_below_buymin));
		} else {
			CartSupport.showProgress(mContext);
			CartCreator.getCartController().updateProductNumber(mContext, sizeInfo.productInfo.sizeId,
					String.valueOf(num - 1), new VipAPICallback() {
						@Override
						public void onSuccess(Object result) {
							CartSupport.hideProgress(mContext);
						}

						@Override
						public void onFailed(VipAPIStatus status) {
							CartSupport.hideProgress(mContext);
							CartSupport.showError(mContext, status.getMessage());
						}
					});
		}
	}

	/**
	 * Asks for confirmation first. The left button gets no listener, so only the right button
	 * sends the delete request for the item's size id.
	 */
	protected void doDeleteProduct(final SizeInfo sizeInfo) {
		CustomDialogBuilder dialog = new CustomDialogBuilder(mContext);
		dialog.text(R.string.cart_confirm_delete);
		dialog.leftBtn(R.string.cart_submit_delete_cancle, null);
		dialog.rightBtn(R.string.cart_submit_delete, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				CartSupport.showProgress(mContext);
				CartCreator.getCartController().deleteProduct(mContext, sizeInfo.productInfo.sizeId,
						new VipAPICallback() {
							@Override
							public void onSuccess(Object result) {
								CartSupport.hideProgress(mContext);
							}

							@Override
							public void onFailed(VipAPIStatus status) {
								CartSupport.hideProgress(mContext);
								CartSupport.showError(mContext, status.getMessage());
							}
						});
			}
		});
		dialog.build().show();
	}

	/**
	 * Format for the amount still needed before free shipping; it is set in the constructor.
	 */
	protected String remainingFeeToFreeFeeFormat;

	/**
	 * Gift active rows follow the same inflate, find, init order as the other rows.
	 */
	protected View getGiftActiveView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_adapter_cart_main_listitem_giftactive_info,
					parent, false);
		}

		findGiftActiveViews(position, convertView);
		initGiftActive(position, convertView);

		return convertView;
	}

	protected void findGiftActiveViews(int position, View convertView) {
		cart_giftactive_rootView = convertView;

		cart_giftactive_tv = (TextView) ViewHolderUtil.get(convertView, R.id.cart_giftactive_tv);
	}

	/**
	 * Shows the precomputed display text from the wrapper; this row type takes no other input.
	 */
	protected void initGiftActive(int position, View convertView) {
		GiftActiveInfoWrapper giftActiveInfoWrapper = (GiftActiveInfoWrapper) getItemData(position);

		cart_giftactive_tv.setText(giftActiveInfoWrapper.giftActiveDisplay);
	}

	// General Active
	protected View extraActiveRootView;
	/**
	 * Views of the per-supplier summary row, overwritten by findExtraActiveViews on each bind.
	 */
	protected TextView freeFee_tv;
	protected TextView priceTotal_tv;

	/* 优惠券部分 */
	// 赠品rl
	protected View gift_rl;
	// 取消赠品
	protected TextView gift_cancel;
	// 修改赠品
	protected TextView gift_modify;
	// 虚拟货币红包
	protected TextView price_red_extra;

	protected TextView cart_active_gift_label;

	protected View cart_active_gift_suggest_label;

	protected View getExtraActiveView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_adapter_cart_main_listitem_active_info,
					parent, false);
		}

		findExtraActiveViews(position, convertView);
		initExtraActive(position, convertView);

		return convertView;
	}

	/**
	 * Optional in the layout; initExtraActive null-checks it before hiding it.
	 */
	protected View cart_idcard_verify_tip_layout;

	/**
	 * Looks up the summary row's views and underlines the cancel and modify links.
	 */
	protected void findExtraActiveViews(int position, View convertView) {
		extraActiveRootView = convertView;

		freeFee_tv = (TextView) ViewHolderUtil.get(convertView, R.id.cart_active_free_fee_tv);
		priceTotal_tv = (TextView) ViewHolderUtil.get(convertView, R.id.cart_active_products_total_price);
		
		cart_idcard_verify_tip_layout = ViewHolderUtil.get(convertView, R.id.cart_idcard_verify_tip_layout);
		/* 优惠券部分 */
		price_red_extra = (TextView) ViewHolderUtil.get(convertView, R.id.cart_active_gift_discount);

		gift_rl = ViewHolderUtil.get(convertView, R.id.cart_active_gift_rl);
		gift_cancel = (TextView) ViewHolderUtil.get(convertView, R.id.cart_active_gift_cancel);
		gift_modify = (TextView) ViewHolderUtil.get(convertView, R.id.cart_active_gift_modify);
		cart_active_gift_label = (TextView) ViewHolderUtil.get(convertView, R.id.cart_active_gift_label);
		cart_active_gift_suggest_label = ViewHolderUtil.get(convertView, R.id.cart_active_gift_suggest_label);

		// 添加下划线
		gift_cancel.setPaintFlags(gift_cancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		gift_modify.setPaintFlags(gift_modify.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	/**
	 * Self-run suppliers show shipping text and the coupon area; others hide both. In each case
	 * the id-card tip is hidden when present, and the goods total is always set from payTotal.
	 */
	protected void initExtraActive(int position, View convertView) {
		SupplierInfo supplierInfo = (SupplierInfo) getItemData(position);
		SupplierInfo.Info info = supplierInfo.getInfo();
		
		// Parsed only to choose the text. Example: "12.5" is above 0, so the remaining-fee format
		// is shown; "0" or a negative value shows the free-shipping label.
		double remaingMoney = NumberUtils.getDouble(info.remainingMoneyToFreeFee);
		if (info.isVIPSupplier()) {
			// 邮费
			freeFee_tv.setVisibility(View.VISIBLE);
			if (remaingMoney > 0) {
				// The raw string, not the parsed double, is formatted into the label, so it
				// appears exactly as the server sent it.
				freeFee_tv.setText(String.format(this.remainingFeeToFreeFeeFormat, info.remainingMoneyToFreeFee));
			} else {
				freeFee_tv.setText(mContext.getResources().getString(R.string.cart_active_free_fee));
			}
			
			if (cart_idcard_verify_tip_layout != null) {
				cart_idcard_verify_tip_layout.setVisibility(View.GONE);
			}

			initGiftCart(info);
		} else {
			// 非自营供应商不显示免邮和优惠券
			gift_rl.setVisibility(View.GONE);
			freeFee_tv.setVisibility(View.GONE);
			
			if (cart_idcard_verify_tip_layout != null) {
				cart_idcard_verify_tip_layout.setVisibility(View.GONE);
			}
		}

		// 货款合计
		priceTotal_tv.setText(String.format(goodsMoneyFormat, info.amounts.payTotal));
	}

	/**
	 * If a coupon is already in use, the coupon row shows its discount with cancel and modify
	 * links. If none is, the row is hidden and the PMS controller is asked whether any coupon
	 * could apply. The suggest label is hidden in both cases.
	 */
	protected void initGiftCart(final SupplierInfo.Info info) {
		cart_active_gift_suggest_label.setVisibility(View.GONE);
		SelectPMSInfo selectPMSInfo = VipPMSCreator.getVipPMSController().getCurrentUsedSelectPMSInfo();
		if (selectPMSInfo != null && selectPMSInfo.isValid()) {
			gift_rl.setVisibility(View.VISIBLE);
			// couponTotal from this supplier's amounts fills the discount label.
			price_red_extra.setText(mContext.getString(R.string.cart_active_gift_discount, info.amounts.couponTotal));

			gift_cancel.setVisibility(View.VISIBLE);
			gift_modify.setVisibility(View.VISIBLE);
		} else {
			gift_rl.setVisibility(View.GONE);
			price_red_extra.setText(null);

			gift_cancel.setVisibility(View.GONE);
			gift_modify.setVisibility(View.GONE);

			// 检查是否有可使用代金券
			UsablePMSParam usablePMSParam = new UsablePMSParam();
			usablePMSParam.supplierId = info.supplierId;
			usablePMSParam.goodsTotal = info.amounts.goodsTotal;
			usablePMSParam.payTotal = info.amounts.payTotal;
			// A local copy pins the view of this bind. The field is repointed when the next
			// summary row binds, and the anonymous callback needs a final reference.
			final View gift_rlF = gift_rl;
			// The check reports back later; the callback only reveals the row when a coupon is
			// usable and never hides it.
			VipPMSCreator.getVipPMSController().checkUsablePMS(mContext, usablePMSParam, new CheckUsablePMSCallback() {

				@Override
				public void callback(boolean hasUsablePMS, Object... data) {
					if (hasUsablePMS) {
						gift_rlF.setVisibility(View.VISIBLE);
					}
				}
			});
		}

		// Cancel drops the coupon in use through the PMS controller; this adapter does not redraw
		// the row itself.
		gift_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);

				VipPMSCreator.getVipPMSController().cancelUse(mContext);
			}
		});

		// Shared by the gift label and the modify link. The parameters are built at tap time from
		// this supplier's amounts, so they match the values shown when this row was bound.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);

				UsablePMSParam usablePMSParam = new UsablePMSParam();
				usablePMSParam.supplierId = info.supplierId;
				usablePMSParam.goodsTotal = info.amounts.goodsTotal;
				usablePMSParam.payTotal = info.amounts.payTotal;
				// Both selection callbacks are empty, so this adapter reacts to neither the chosen
				// coupon nor a cancel.
				VipPMSCreator.getVipPMSController().enterSelectPMS(mContext, usablePMSParam, new SelectPMSCallback() {

					@Override
					public void onUserCancel() {
					}

					@Override
					public void onSelected(SelectPMSInfo info) {
					}
				});
			}
		};
		cart_active_gift_label.setOnClickListener(listener);
		gift_modify.setOnClickListener(listener);
	}

	/**
	 * 购物车为空的提示
	 * 
	 */
	public View getEmptyCartView(int position, View convertView, ViewGroup parent) {
		// Empty cart row; its one button is looked up and given a go-home listener on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_empty, parent, false);
		}

		View goHome = convertView.findViewById(R.id.tv_cart_main_empty_gohome);
		goHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				CartSupport.goHome(mContext);
			}
		});

		return convertView;
	}

	/**
	 * 海淘订单发票提醒
	 */
	protected View getHitaoInvoiceTipView(int position, View convertView,
			ViewGroup parent) {
		// Inflates the invoice tip, then forces it visible with the bottom background on every
		// bind, whatever state a recycled view was left in.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_cart_idcard_verify_tip, parent, false);	
		}

		convertView.setVisibility(View.VISIBLE);
		convertView.setBackgroundResource(R.drawable.sdk_cart_goodslist_item_btm);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				hitaoInvoiceWarning();
			}
		});
		return convertView;
	}

	/**
	 * Shows the warning with a single confirm button that has no listener.
	 */
	protected void hitaoInvoiceWarning() {
		CustomDialogBuilder dialog = new CustomDialogBuilder(mContext);
		dialog.text(R.string.sdk_cart_hitao_warning_tip);
		dialog.leftBtn(R.string.sdk_cart_hitao_warning_tip_confirm, null);
		dialog.build().show();
	}
	
	// <!-- 购物记录 -->
	protected View rootView_History;
	/**
	 * History row views, kept apart from the goods fields so the two row kinds never share
	 * references.
	 */
	protected CustomLoadingImageView product_iv_History;
	protected TextView productName_tv_History;
	protected TextView brandName_tv_History;
	protected TextView sizeInfo_tv_History;
	protected TextView price_ori_tv_History;
	protected TextView price_sale_tv_History;
	protected ImageView product_del_iv_History;
	protected TextView product_op_tv_History;

	/**
	 * Labels for the history action button, read once in the constructor.
	 */
	protected String cart_history_rebuy_label, cart_history_sellover_label;

	/**
	 * The history header has no data; the inflated view is returned as is.
	 */
	public View getHistoryCartSectionView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_adapter_cart_history_section, parent,
					false);
		}
		return convertView;
	}

	/**
	 * Same inflate, find, init order as the other rows.
	 */
	public View getHistoryCartItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_adapter_cart_main_historyitem_goods_info,
					parent, false);
		}

		findHistoryCartItemView(position, convertView, parent);

		initHistoryGoodsViewData(position, convertView, parent);

		return convertView;
	}

	/**
	 * Looks up by findViewById directly instead of ViewHolderUtil, and also strikes through the
	 * market price.
	 */
	protected void findHistoryCartItemView(int position, View convertView, ViewGroup parent) {
		rootView_History = convertView;
		product_iv_History = (CustomLoadingImageView) convertView.findViewById(R.id.cart_listitem_product_image_iv);
		productName_tv_History = (TextView) convertView.findViewById(R.id.cart_listitem_product_name_tv);
		brandName_tv_History = (TextView) convertView.findViewById(R.id.cart_listitem_brand_name_tv);
		sizeInfo_tv_History = (TextView) convertView.findViewById(R.id.cart_listitem_size_info_tv);

		price_ori_tv_History = (TextView) convertView.findViewById(R.id.cart_listitem_price_ori_tv);
		price_ori_tv_History.setPaintFlags(price_ori_tv_History.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		price_sale_tv_History = (TextView) convertView.findViewById(R.id.cart_listitem_price_sale_tv);
		product_del_iv_History = (ImageView) convertView.findViewById(R.id.cart_listitem_product_del_iv);

		product_op_tv_History = (TextView) convertView.findViewById(R.id.cart_history_op_btn);
	}

	public void initHistoryGoodsViewData(int position, View convertView, ViewGroup parent) {

		HistorySizeInfoWrapper sizeInfoWrapper = (HistorySizeInfoWrapper) mContentData.get(position).data;
		final HistorySizeInfoWrapper historySizeInfoWrapper = sizeInfoWrapper;

		// Example: with total 3, index 2 gets the bottom drawable and indexes 0 and 1 get the
		// middle one.
		if (sizeInfoWrapper.index == (sizeInfoWrapper.total - 1)) {
			rootView_History.setBackgroundResource(R.drawable.sdk_cart_goodslist_item_btm);
		} else {
			rootView_History.setBackgroundResource(R.drawable.sdk_cart_goodslist_item_mid);
		}

		rootView_History.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				onHistoryGoodsItemClick(historySizeInfoWrapper);
			}
		});

		final SizeInfo ori_sizeInfo = sizeInfoWrapper.sizeInfo;
		GoodsModel goodsInfo = ori_sizeInfo.productInfo;

		// set name
		productName_tv_History.setText(goodsInfo.name);
		// set brand
		brandName_tv_History.setText(goodsInfo.brandName);
		// set Price
		price_ori_tv_History.setText(String.format(goodsMoneyFormat, goodsInfo.marketPrice));
		price_sale_tv_History.setText(String.format(goodsMoneyFormat, goodsInfo.vipshopPrice));

		sizeInfo_tv_History.setText(goodsInfo.sizeName);

		aqForGoods = new AQuery(rootView_History);
		aqForGoods.id(R.id.cart_listitem_product_image_iv).image(goodsInfo.litterImage, true, true);

		// The action button both changes label and is enabled or disabled depending on whether the
		// item can be bought again.
		if (ori_sizeInfo.canReBuy()) {// 可再次购买
			product_op_tv_History.setText(cart_history_rebuy_label);
			product_op_tv_History.setEnabled(true);
			product_op_tv_History.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					doAddHistoryProduct(historySizeInfoWrapper);
				}
			});
		} else {// 已抢完
			product_op_tv_History.setText(cart_history_sellover_label);
			product_op_tv_History.setEnabled(false);
			// The listener is removed so a recycled view cannot keep the rebuy action of an
			// earlier item.
			product_op_tv_History.setOnClickListener(null);
		}

		// Delete always gets a fresh listener bound to this row's wrapper.
		product_del_iv_History.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				doDeleteHistoryProduct(historySizeInfoWrapper);
			}
		});
	}

	protected void onHistoryGoodsItemClick(HistorySizeInfoWrapper historySizeInfoWrapper) {
		CartSupport.showProductDetail(mContext, historySizeInfoWrapper.sizeInfo.productId);
	}

	/**
	 * Adds one unit of the history item's size id to the cart. Unlike the other callbacks in this
	 * adapter, both here also call the base VipAPICallback methods after hiding the progress.
	 */
	protected void doAddHistoryProduct(HistorySizeInfoWrapper historySizeInfoWrapper) {
		final Context context = mContext;
		CartSupport.showProgress(context);
		CartCreator.getCartController().addToCart(context, historySizeInfoWrapper.sizeInfo.productInfo.sizeId,
				"1" , new VipAPICallback() {

					@Override
					public void onSuccess(Object result) {
						CartSupport.hideProgress(context);
						super.onSuccess(result);
					}

					@Override
					public void onFailed(VipAPIStatus status) {
						CartSupport.hideProgress(context);
						CartSupport.showError(context, status.getMessage());
						super.onFailed(status);
					}
				});
	}

	/**
	 * Asks for confirmation and, on the right button, removes the item's size id from the cart
	 * history through the cart controller.
	 */
	protected void doDeleteHistoryProduct(final HistorySizeInfoWrapper historySizeInfoWrapper) {
		CustomDialogBuilder dialog = new CustomDialogBuilder(mContext);
		dialog.text(R.string.cart_history_confirm_delete);
		dialog.leftBtn(R.string.cart_submit_delete_history_cancle, null);
		dialog.rightBtn(R.string.cart_submit_delete_history, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final Context context = mContext;
				CartSupport.showProgress(context);
				CartCreator.getCartController().deleteCartHistory(context,
						historySizeInfoWrapper.sizeInfo.productInfo.sizeId, new VipAPICallback() {
							@Override
							public void onSuccess(Object result) {
								CartSupport.hideProgress(context);
							}

							@Override
							public void onFailed(VipAPIStatus status) {
								CartSupport.hideProgress(context);
								CartSupport.showError(context, status.getMessage());

							}
						});
			}
		});
		dialog.build().show();
	}

	// 购物车主界面动作统计
	private static void CpEventTrigWithJsonProperty(String event, String name, String value) {
		// Sends a stats event whose properties hold one key-value pair; every goods row button
		// passes the cart id under cart_sequence_id.
		CpEvent.trigWithJsonKeyValuePair(event, name, value);
	}

}
