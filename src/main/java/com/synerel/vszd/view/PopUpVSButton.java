/*
 * Builds a grid of option cells, mColumn per row, one per string in mList, and tracks single or
 * multiple selection over them. doView creates three views per cell: a background layout, a
 * clickable TextView tagged with its index, and a hidden badge. It keeps them at the same index in
 * mAllLinearLayout, mAllButtons and mAllTextShow. A click runs onClick, then selectItem, which
 * restyles every cell, may show the stock badge, and reports mType, the index, df and index to the
 * ItemSelectListener. The per-item counts in mLeving disable out-of-stock cells in single-select
 * on-sell mode, and setLeavingsToRefresh reapplies them after doView has run.
 */
package com.synerel.vszd.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PopUpVSButton extends RelativeLayout implements View.OnClickListener {

	public static final int NUMBER_TYPE = 0;
	
	private Context mContext;
	
	/**
	 * Cells per row; doView divides the screen width by it, so it must not be zero.
	 */
	private int mColumn = 3;
	
	private int mDrawableId;
	private int mFoucsDrawableId;
	private int mNoneDrawableId;
	
	private String[] mList = null;
	/**
	 * Per-item stock counts indexed like mList; when null no cell is ever disabled.
	 */
	private int[] mLeving = null;
	/**
	 * These three lists are parallel by item index and are filled only by doView.
	 */
	private ArrayList<View> mAllButtons = new ArrayList<View>();
	private ArrayList<View> mAllTextShow = new ArrayList<View>();
	private ArrayList<RelativeLayout> mAllLinearLayout = new ArrayList<RelativeLayout>();
	/**
	 * True while a stock badge is visible; it makes single-select selectItem ignore calls.
	 */
	private boolean isTextShow = false;
	private LinearLayout linearLayout;
	private ItemSelectListener mItemSelectListener;
	/**
	 * -1 means nothing is selected.
	 */
	private int mCurrentSelectedPosition = -1;
	
	private int mType = NUMBER_TYPE;
	/**
	 * Passed back unchanged as the last listener argument.
	 */
	private int index = 0;
	/**
	 * When false, a zero stock count does not disable a cell.
	 */
	private boolean onSell = true;
	private int tipsLimit;
	/**
	 * Last stock count read by showGoodsNum.
	 */
	private int leaving;
	
	/**
	 * Hides the stock badge 1.5 s after showGoodsNum shows it, then clears isTextShow so
	 * selectItem accepts clicks again. The message carries in arg1 the item whose badge was
	 * shown, so that badge is hidden whatever the selection is at delivery time.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int i = msg.arg1;
			View mResNum = mAllTextShow.get(i);
			mResNum.setVisibility(View.INVISIBLE);
			isTextShow = false;
		}
	};
	boolean isSupportMultiSel = false;
	/**
	 * Created only in multi-select mode; holds the toggled item indexes.
	 */
	List<Integer> selectList = null;
	
	public PopUpVSButton(Context context, int type, String[] list, int[] leving, int index) {
		this(context, type, list, leving, index, false);
	}

	public PopUpVSButton(Context context, int type, String[] list, int[] leving, int index, boolean isSupportMultiSel) {
		super(context);
		this.mType = type;
		this.mList = list;
		this.mLeving = leving;
		this.index = index;
		this.mContext = context;
		this.isSupportMultiSel = isSupportMultiSel;
		init();
		
		if(isSupportMultiSel){
			selectList = new ArrayList<Integer>();
		}
	}
	
	/**
	 * mList stays null here, so doView returns without building cells.
	 */
	public PopUpVSButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	/**
	 * Read when doView, setLeavingsToRefresh and selectItem run, so it must be set before doView
	 * to affect the initial layout.
	 */
	public void setOnSellMode(boolean onsell){
		this.onSell = onsell;
	}
	
	public void setItemChoseListener(ItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	/**
	 * Picks the disabled, selected and normal cell backgrounds.
	 */
	public void init() {
		mNoneDrawableId = R.drawable.sku_disable_click_bg;
		mFoucsDrawableId = R.drawable.sku_selected_bg;
		mDrawableId = R.drawable.sku_normal_bg;
    }

	/**
	 * Call once after construction, because the cell lists are appended to and never reset here.
	 */
	public void doView(){
		
		if (mList == null || mList.length == 0) {
			return;
		}
        int magin = (int) (10 * AppConfig.screenDensity);
		RelativeLayout linearLayout = null;
		boolean df_select = onSell;
		// Row ids start at 1000, and each later row is placed BELOW the previous id, so row 1 (id
		// 1001) sits under row 0 (id 1000).
		int rawX = 1000;
		// Column width is the screen width over mColumn minus 6dp; a 1080 px screen at density 3
		// with 3 columns gives 360 - 18 = 342.
		int titleWidth = AppConfig.getScreenWidth((Activity) mContext) / mColumn
				- Utils.dip2px(mContext, 6f);
		for (int i = 0; i < mList.length; i++) {
			if (i % mColumn == 0) {
				linearLayout = new RelativeLayout(getContext());
				LayoutParams rp = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				if(rawX > 1000){
					rp.addRule(RelativeLayout.BELOW, rawX - 1);
				}
				linearLayout.setId(rawX);
				addView(linearLayout, rp);
				rawX++;
			}
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					(int) (30 * AppConfig.screenDensity));
			// A MATCH_PARENT view is squeezed into its column by margins: for column 1 of 3 the
			// left and right margins are each 342.
			int number = i % mColumn;
			lp.setMargins(number * titleWidth, magin + 10,
					(mColumn - 1 - number) * titleWidth, magin);

			TextView tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);// 设置textview居中
			tv.setLines(1);

			LayoutParams txShowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LayoutParams txShowPosition = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The badge hugs the row's top right, and the right margin moves it to the cell's
			// corner, 10 px past the cell edge.
			txShowParams.setMargins(0, 0, (mColumn - 1 - number) * titleWidth - 10, 0);
			txShowPosition.setMargins(0, 0, (mColumn - 1 - number) * titleWidth, 0);
			txShowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			txShowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			TextView txShow = new TextView(mContext);
			txShow.setBackgroundResource(R.drawable.size_right);
			txShow.setSingleLine();
			txShow.setGravity(Gravity.CENTER);
			txShow.setText("");
			txShow.setTextColor(getResources().getColor(R.color.color_fc));
			txShow.setVisibility(View.INVISIBLE);
			txShow.setLayoutParams(txShowParams);
			
			RelativeLayout relativeLayout = new RelativeLayout(mContext);
			relativeLayout.setBackgroundResource(R.drawable.sku_detail);

			// Disabled only with stock at or below 0, on-sell mode and single select. Without a
			// listener it cannot be clicked. mLeving must be at least as long as mList.
			if (mLeving != null && mLeving[i] <= 0 && df_select && !isSupportMultiSel) {
				relativeLayout.setBackgroundResource(mNoneDrawableId);
				tv.setTextColor(Color.parseColor("#d2d2d2"));
				tv.setOnClickListener(null);
			} else {
				relativeLayout.setBackgroundResource(mDrawableId);
				tv.setTextColor(getResources().getColor(R.color.black));
				tv.setOnClickListener(this);
			}
			String tvText = mList[i];
			// Full-width parentheses become ASCII, so "A（B）" becomes "A (B)".
			if(tvText.contains("（") || tvText.contains("）")){
				tvText = tvText.replaceAll("（", " (").replaceAll("）", ")");
			}
			// Longer labels get smaller text: 12 or more characters get 11.44, exactly 11 get
			// 12.1, and shorter ones get 14.3.
			if (tvText.length() >= 12) {
				tv.setTextSize(11.44f);
			} else if (tvText.length() >= 11) {
				tv.setTextSize(12.1f);
			} else {
				tv.setTextSize(14.3f);
			}
			tv.setText(tvText);
			// onClick reads this index back to know which cell was hit.
			tv.setTag(i);

			LayoutParams layoutP = new LayoutParams(LayoutParams.MATCH_PARENT,
					(int) (30 * AppConfig.screenDensity));
			layoutP.setMargins(number * titleWidth, magin + 10, (mColumn - 1 - number)
					* titleWidth, magin);
			// Add order sets z-order: background first, then label, then badge on top.
			linearLayout.addView(relativeLayout, layoutP);
			linearLayout.addView(tv, lp);
			linearLayout.addView(txShow);
			mAllButtons.add(tv);
			mAllTextShow.add(txShow);
			mAllLinearLayout.add(relativeLayout);
			//补齐一行中剩余的空格子
			if(i == mList.length -1){
				// Pads the last row with empty views; 7 items in 3 columns end at i = 6, and 6 % 3
				// = 0 gives 2 fillers.
				int little = mColumn -  i % mColumn - 1;
				for(int j = 0; j < little; j++){
					TextView tmpTv = new TextView(getContext());
					linearLayout.addView(tmpTv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
				}
			}
		}

		// Re-applies an existing selection with df true, so no badge appears.
		if(df_select && mCurrentSelectedPosition != -1)
			selectItem(mCurrentSelectedPosition, true);
	}

	/**
	 * Ignores arrays of a different length, because item views are looked up by index. In
	 * single-select mode a selection that went out of stock is dropped, and the first in-stock
	 * item becomes the default selection when nothing is selected; multi-select keeps every item
	 * clickable and leaves its selection as it is.
	 */
	public void setLeavingsToRefresh(int[] leaving){
		// The new array must match the old stock array's length, or the cell count when no stock
		// array was given.
		if(leaving == null || leaving.length != (mLeving != null ? mLeving.length : mAllLinearLayout.size()))
			return;
		mLeving = leaving;
		boolean focused = false;
		boolean df_select = onSell;
		int len = leaving.length;
		int defSelect = -1;
		// Selection before the refresh, used to drop it if that cell becomes disabled.
		int temp = mCurrentSelectedPosition;
		
		for(int i = 0; i < len; i++){
			RelativeLayout relayout = mAllLinearLayout.get(i);
            TextView tView = (TextView) mAllButtons.get(i);
			if (mLeving != null) {
				if (mLeving[i] <= 0 && df_select && !isSupportMultiSel) {
					relayout.setBackgroundResource(mNoneDrawableId);
					tView.setOnClickListener(null);
					if(temp == i)
						mCurrentSelectedPosition = -1;
				} else {
					// In multi-select, toggled cells keep their highlighted background.
					relayout.setBackgroundResource(isSupportMultiSel && selectList.contains(i) ? mFoucsDrawableId : mDrawableId);
					tView.setOnClickListener(this);
					// defSelect becomes the first enabled index, but only in on-sell mode.
					if(!focused){
						if(df_select){
							defSelect = i;
							focused = true;
						}
					}
				}
			}
		}
		
		if(mCurrentSelectedPosition < 0){
			mCurrentSelectedPosition = defSelect;
		}

		// Multi-select never gets a selection forced here.
		if(df_select && mCurrentSelectedPosition != -1 && !isSupportMultiSel)
			selectItem(mCurrentSelectedPosition, true);
	}
	
	public void setLeavingTipsLimit(int limit){
		this.tipsLimit = limit;
	}
	
	/**
	 * df is true for default or programmatic selection and false for a user click. One pass
	 * restyles every cell, and the listener is then told in both modes, including when a
	 * multi-select click deselects.
	 */
	public void selectItem(int i, boolean df) {
		// A user click during the 1.5 s badge display is dropped in single-select mode.
		if(isTextShow && !isSupportMultiSel){
			return;
		}
		// mAllButtons is null after clear(), so this also stops selection after teardown.
		if ((mAllButtons == null) || (mAllButtons.size() == 0)) {
			return;
		}
		int size = mAllButtons.size();
		boolean onsell = onSell;
		for (int j = 0; j < size; j++) {
			TextView view = (TextView) mAllButtons.get(j);
			if (j == i) {
				mCurrentSelectedPosition = i;
				if(isSupportMultiSel){
					if(selectList.contains(i)){
						// indexOf boxes i and finds its position in the list; remove(i) alone
						// would remove by position, not by value.
						selectList.remove(selectList.indexOf(i));
						mAllLinearLayout.get(j).setBackgroundResource(mDrawableId);
						view.setTextColor(Color.BLACK);
					}else{
						selectList.add(i);
						mAllLinearLayout.get(j).setBackgroundResource(
								mFoucsDrawableId);
						view.setTextColor(Color.WHITE);
					}
				}else{
					mAllLinearLayout.get(j).setBackgroundResource(
							mFoucsDrawableId);
					view.setTextColor(Color.WHITE);
				}
				
				// The stock badge appears only for a real click in single-select mode.
				if(!df && !isSupportMultiSel){
					showGoodsNum(i);
				}
			} else {
				// Non-selected cells get the disabled or normal style, but in multi-select they
				// are left as they are.
				if (mLeving != null && mLeving[j] <= 0 && onsell && !isSupportMultiSel) {
					mAllLinearLayout.get(j).setBackgroundResource(
							mNoneDrawableId);
					view.setTextColor(Color.parseColor("#d2d2d2"));
				} else {
					if(!isSupportMultiSel){
						mAllLinearLayout.get(j).setBackgroundResource(
								mDrawableId);
						view.setTextColor(Color.BLACK);
					}
				}
			}
		}

		if (mItemSelectListener != null) {
			mItemSelectListener.choseItem(mType, i, df, index);
		}
	}

	/**
	 * Raises the selected cell's background and label, and shows the badge when stock is under 10,
	 * for example "3" remaining. The handler hides it after 1500 ms.
	 */
	private void showGoodsNum(int pos) {
		// selectItem has just set mCurrentSelectedPosition to pos, so both refer to the same cell.
		TextView mResNum = (TextView) mAllTextShow.get(mCurrentSelectedPosition);
		RelativeLayout mlayout = mAllLinearLayout.get(mCurrentSelectedPosition);
		mlayout.bringToFront();
		TextView skuView = (TextView) mAllButtons.get(mCurrentSelectedPosition);
		skuView.bringToFront();
		skuView.setTextColor(Color.WHITE);
		// If pos is out of range, leaving keeps its previous value.
		if (mLeving != null && pos >= 0 &&pos < mLeving.length) {
			leaving = mLeving[pos];
		}
		if (mLeving != null && leaving < 10) {
			mResNum.setText("最后" + leaving + "件");
			mResNum.setVisibility(View.VISIBLE);
			mResNum.bringToFront();
			isTextShow = true;
			// arg1 carries the cell index so the handler hides the right badge.
			handler.sendMessageDelayed(handler.obtainMessage(0, mCurrentSelectedPosition, 0), 1500 );
		}
	}

	@Override
	public void onClick(View v) {
		// The tracing hook runs before the selection logic.
		NBSEventTrace.onClickEvent(v);
		if (v instanceof TextView) {
			int i = (Integer) v.getTag();
			selectItem(i, false);
			
		}
	}

	/**
	 * Drops button references and tags, empties selectList and removes all child views; the
	 * background and badge lists are kept.
	 */
	public void clear() {
		if (mAllButtons != null) {
			for (View view : mAllButtons) {
				view.setTag(null);
			}
			mAllButtons.clear();
			mAllButtons = null;
		}

		if (selectList != null) {
			selectList.clear();
		}
		
		mItemSelectListener = null;
		removeAllViews();
	}

	/**
	 * Receives this control's type, the chosen index, whether the choice was a default, and the
	 * control's index.
	 */
	public static interface ItemSelectListener {
		public void choseItem(int type, int postion, boolean df, int index);
	}

}
