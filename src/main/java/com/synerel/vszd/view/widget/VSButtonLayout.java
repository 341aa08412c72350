/*
 * Builds a grid of selectable option cells from a string array and keeps track of one selection.
 * doView lays the cells out in full-width rows of mColumn cells. Each cell is a LinearLayout
 * background with a TextView label on top, and both are positioned by left and right margins.
 * Optional stock counts in mLeving line up with the labels and disable any cell at zero or below
 * while onSell is true. selectItem focuses one cell, runs a Handler-driven animation that widens
 * its background to show the remaining count, and then reports the choice and mType to the
 * listener.
 */
package com.synerel.vszd.view.widget;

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

/**
 * 这里只填充按钮
 */
public class VSButtonLayout extends RelativeLayout implements View.OnClickListener {
	
	protected final int populValue = 10;
	/**
	 * Cells per row, used as a divisor for the cell width and as a modulo for the column index, so
	 * it must be positive.
	 */
	private int mColumn = 3;
	
	/**
	 * Background for out-of-stock cells; this and the next two ids are only set by init.
	 */
	private int mNoneDrawableId;
	private int mFoucsDrawableId;
	private int mDrawableId;
	
	private String[] mList = null;

	/**
	 * Labels, with the next list holding their backgrounds, both indexed by cell position in the
	 * same order as mList and mLeving.
	 */
	private ArrayList<View> mAllButtons = new ArrayList<View>();
	private ArrayList<LinearLayout> mAllLinearLayout = new ArrayList<LinearLayout>();
	private LinearLayout linearLayout;
	public static final int NUMBER_TYPE = 0;
	public static final int SIZE_TYPE = 1;
	private int mType = NUMBER_TYPE;
	/**
	 * Stock count per cell; null turns off stock-based disabling and the selection animation.
	 */
	private int[] mLeving = null;
	private TextView leavingNum;
	/**
	 * True while the selection animation runs; selectItem ignores calls until it ends.
	 */
	private boolean isAnima = false;
	/**
	 * Steps by 4 up to animMax, so 80 / 4 = 20 frames, each moving a margin by 10 px, for 200 px
	 * in all.
	 */
	int animNum = 0;
	int animMax = 80;

	
	/**
	 * Index of the selected cell, -1 for none.
	 */
	private int mCurrentSelectedPostion = -1;
	public interface ItemSelectListener {
		/**
		 * @param type NUMBER_TYPE or SIZE_TYPE
		 */
		public void selectItem(int type , int position, boolean defaultSelected);
	}
	
	private ItemSelectListener mItemSelectListener;
	
	public void setItemListener(ItemSelectListener itemSelectListener) {
		this.mItemSelectListener = itemSelectListener;
		
	}
	
	/**
	 * Inflation constructor: mList stays null, so doView returns at once, and init is not called.
	 */
	public VSButtonLayout(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
    }
	
	/**
	 * Stores the data only; setColumns or doView must run before any cells exist.
	 */
	public VSButtonLayout(Context context, int type, String[] list, int[] leving) {
		super(context);
		this.mType = type;
		this.mList = list;
		this.mLeving = leving;
		mContext = context;
		init();
		
	}
	

	public void init() {
		mNoneDrawableId = R.drawable.sku_disable_click_bg;
		mFoucsDrawableId = R.drawable.sku_select;
		mDrawableId = R.drawable.sku_normal_bg;
	}
	/**
	 * When false, stock counts never disable cells and no default cell is selected.
	 */
	private boolean onSell = true;
	public void setOnSellMode(boolean onsell){
		onSell = onsell;
	}
	/**
	 * Rebuilds from scratch and empties both lists, so their indices match the new cells.
	 */
	public void setColumns(int column) {
		mColumn = column;
		removeAllViews();
		if(mAllButtons != null && mAllButtons.size() > 0){
			mAllButtons.clear();
		}
		mAllLinearLayout.clear();
		
		doView();
	}
	
	/**
	 * 执行所有的填充 
	 */
	public void doView() {
			
		if (mList == null || mList.length == 0) {
			return;
		}
				
		// Vertical gap above and below each cell: 5 dp.
		int margins = (int) (5 * AppConfig.screenDensity);
		// Rows get ids 1000, 1001 and so on; each row after the first is placed below the previous
		// id.
		int rawId = 1000;
		RelativeLayout rowLayout = null;
		boolean df_select = onSell;
		// Requires an Activity context. Example: a 1080 px screen at density 3 with 3 columns
		// gives 360 - 18 = 342 px.
		int width = AppConfig.getScreenWidth((Activity) mContext) / mColumn - Utils.dip2px(mContext, 6);
		for (int i = 0; i < mList.length; i++) {
			
			// 生成行
			if (i % mColumn == 0) {
				rowLayout = new RelativeLayout(getContext());
				RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				//设置top依赖
				if (rawId > 1000) {
					rp.addRule(RelativeLayout.BELOW, rawId - 1);
				}
				
				rowLayout.setId(rawId++);
				addView(rowLayout, rp);
			}
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (30 * AppConfig.screenDensity));
			// Every cell spans the full row and is squeezed by margins: with 3 columns and column
			// 1, left is one width and right is one width, leaving one cell width. The right margin
			// covers the columns after this one, for any mColumn.
			int rightMargin = (mColumn - 1) * width;
			int leftMargin = 0;
			int _c = i % mColumn;
			rightMargin -= width * _c;
			// Example: column index 2 of 3 gives a left margin of 2w and a right margin of 0.
			leftMargin = width * _c;
			
			params.setMargins(leftMargin, margins, rightMargin, margins);
			
			TextView btn = new TextView(mContext);
			btn.setGravity(Gravity.CENTER);
			btn.setLines(1);

			LinearLayout layout = new LinearLayout(mContext);
			layout.setBackgroundResource(R.drawable.sku_detail);
			 
			//加载后时候就显示灰色
            btn.setGravity(Gravity.CENTER);
			// An empty cell on sale is greyed out and gets no click listener.
			if (mLeving != null && mLeving[i] <= 0 && df_select) {
				layout.setBackgroundResource(mNoneDrawableId);
				btn.setTextColor(getResources().getColor(R.color.color_white)); 
				
				//删除事件
				btn.setOnClickListener(null);
				
			} else {
				
				layout.setBackgroundResource(mDrawableId);
				btn.setTextColor(getResources().getColor( R.color.black)); 
				
				btn.setOnClickListener(VSButtonLayout.this);
				
			}
			
			btn.setText(mList[i]);
			// onClick reads this index back.
			btn.setTag(Integer.valueOf(i));
			
			LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, (int) (30 * AppConfig.screenDensity));
			layoutParams.setMargins(leftMargin, margins, rightMargin, margins);
			
			// The background is added before the label so the label draws over it.
			rowLayout.addView(layout,layoutParams);
			rowLayout.addView(btn, params);
			
			mAllButtons.add(btn);
			mAllLinearLayout.add(layout);
			//将最后一行填充满，不然会变形
			if (i == mList.length - 1) {
				// Pads the last row with empty views, e.g. 7 items in 3 columns: i = 6, 6 % 3 = 0,
				// so 2 pads.
				int little = mColumn - i % mColumn - 1;
				
				for (int cc = 0; cc < little; cc++) {
					TextView tmpTv = new TextView(getContext());
					LinearLayout.LayoutParams tmpLp = new LinearLayout.LayoutParams(
																					LayoutParams.MATCH_PARENT,
																					LayoutParams.WRAP_CONTENT, 
																					1);
					rowLayout.addView(tmpTv, tmpLp);
				}
						
			}
		}
		// Reapplies a saved selection after a rebuild, reporting it with defaultSelected true.
		if(df_select && mCurrentSelectedPostion != -1){
			selectItem(mCurrentSelectedPostion, true);
		}
	}
	
	Context mContext;
	/**
	 * 库存变化时刷新各项的可选状态
	 * @param leving
	 */
		public void setLeavingsToRefresh(final int[] leving) {
		// Needs cells already built from an array of the same length, since both lists are read by
		// index.
		if(leving == null || mLeving == null || leving.length != mLeving.length)
			return;
		mLeving = leving;
		boolean df_select = onSell;
		
		//设置应该选中的项
		boolean selected = false;
		int defaultSelect = -1;
		int currentSelect = mCurrentSelectedPostion;
		
		for (int i = 0; i < leving.length; i++) {
			LinearLayout layout = mAllLinearLayout.get(i);
			TextView  btn = (TextView)mAllButtons.get(i);
			if (mLeving != null && mLeving[i] <= 0 && df_select) {
				
				layout.setBackgroundResource(mNoneDrawableId);
				
				//删除事件
				btn.setOnClickListener(null);
				
				if(currentSelect == i){
					// A selected cell that just sold out loses the selection.
					currentSelect = -1;
				}
				
			} else {
			
				layout.setBackgroundResource(mDrawableId);
				
				btn.setOnClickListener(VSButtonLayout.this);
				
				//设置默认选中体
				if(!selected && df_select){
					// The first cell still in stock becomes the fallback selection.
					defaultSelect = i;
					selected = true;
				}
			}
		}
		
		

		// A valid current choice is kept; otherwise the fallback is used, or -1 if every cell is
		// empty.
		if(currentSelect < 0){
			mCurrentSelectedPostion = defaultSelect;
		}
		if(df_select && mCurrentSelectedPostion != -1){
			selectItem(mCurrentSelectedPostion, true);
		}
	
		
	}
	
	
	public void setLeavingTipsLimit(int limit) {
		this.tipsLimit = limit;
	}

	/**
	 * Count shown in the popup text.
	 */
	int leaving;
	private int tipsLimit;
	/**
	 * Messages run in order: 0 repeats, widening the background (leftward in the last column,
	 * rightward elsewhere). Then 1 copies that margin to the label and shows the count, 2 follows
	 * after 1400 ms and restores the text, and 4 repeats to shrink back before applying focus.
	 */
	private void showLeavingPopup(final TextView  skuView, final int i) {
		
		isAnima = true;
		final LinearLayout layout = mAllLinearLayout.get(i);
		// Brings the widened background, then the label, above neighbouring cells.
		layout.bringToFront();
		skuView.bringToFront();
		
		skuView.setTextColor(Color.WHITE);
		final String sku = skuView.getText().toString();
		// Original label margins, kept so message 2 can restore them.
		final int rightMargin = ((RelativeLayout.LayoutParams)skuView.getLayoutParams()).rightMargin;
		final int leftMargin = ((RelativeLayout.LayoutParams)skuView.getLayoutParams()).leftMargin;
		
		// selectItem sets this to i before calling here, so the count belongs to the tapped cell.
		int index = mCurrentSelectedPostion;
		if(mLeving != null && index >= 0 && index < mLeving.length){
			leaving = mLeving[index];
		}
		
		// The no-argument Handler binds to the calling thread's Looper, so this must run on a
		// Looper thread such as the UI thread.
		Handler animHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)skuView.getLayoutParams();
					if ((i + 1) % mColumn == 0) {
						params.leftMargin  = ((RelativeLayout.LayoutParams)layout.getLayoutParams()).leftMargin;
					} else {
						params.rightMargin  = ((RelativeLayout.LayoutParams)layout.getLayoutParams()).rightMargin; 
					}
					skuView.setLayoutParams(params);
					skuView.setText(sku + " " + "剩余" + leaving + "件");
					sendEmptyMessageDelayed(2, 1400);
					
				}else if(msg.what ==2){
					skuView.setText(sku);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)skuView.getLayoutParams();
					if ((i + 1) % mColumn == 0) {
						params.leftMargin = leftMargin;
					} else {
						params.rightMargin = rightMargin;
					}
					params.rightMargin = rightMargin;
					sendEmptyMessage(4);
				}else if(msg.what == 0){
					animNum += 4;
					super.handleMessage(msg);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();
					if ((i + 1) % mColumn == 0) {
						params.leftMargin -= 10;

					} else {
						params.rightMargin -= 10;
					}
					layout.setLayoutParams(params);
					// Exact equality holds because animMax is a multiple of the 4-step.
					if(animNum == animMax){
						sendEmptyMessage(1);
					}else{
						sendEmptyMessage(0);
					}
				
				}else if(msg.what == 4){
					
					animNum -= 4;
					super.handleMessage(msg);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();
					if ((i + 1) % mColumn == 0) {
						params.leftMargin += 10;

					} else {
						params.rightMargin += 10;
					}
					layout.setLayoutParams(params);
					
					if(animNum  <= 0){
						layout.setBackgroundResource(mFoucsDrawableId);
						isAnima = false;
					}else{
						sendEmptyMessage(4);
					}
				}
			}
		};
		// A lone single button, or a view without stock counts, skips the animation and only
		// shows focus.
		if(mLeving == null || (mAllButtons.size() == 1 && i == 0)){
			layout.setBackgroundResource(mFoucsDrawableId);
			isAnima = false;
		}else {
			animHandler.sendEmptyMessage(0);
		}
		
	}
	/**
	 * Focuses postion and resets every other cell. The listener is told even when postion matches
	 * no cell.
	 */
	public void selectItem(int postion, boolean df) {
		if(isAnima)
			return;
		//显示剩库存
		if(mAllButtons != null && mAllButtons.size() > 0){
			int size = mAllButtons.size();
			boolean onsell = onSell;
			for (int i = 0; i < size; i++) {
				TextView view = (TextView)mAllButtons.get(i);
				
				if (i == postion) {
					mCurrentSelectedPostion = postion;
					mAllLinearLayout.get(i).setBackgroundResource(mFoucsDrawableId);
					
					showLeavingPopup(view,i);
				} else {
					// Sold-out cells keep the disabled background and their text colour.
					if (mLeving != null && mLeving[i] <= 0 && onsell) {
						mAllLinearLayout.get(i).setBackgroundResource(mNoneDrawableId);
						
					} else {
						mAllLinearLayout.get(i).setBackgroundResource(mDrawableId);
						
						view.setTextColor(Color.BLACK);
					}
				
					
				}
				
			}	
			if(mItemSelectListener != null){
				mItemSelectListener.selectItem(mType, postion, df);
			}
		}
		
	}
	
	@Override
    public void onClick(View v) {
	    NBSEventTrace.onClickEvent(v);
	    //点击number时只需哟选中，将消息传递出去
		if(v instanceof TextView) {
			// The tag holds the cell index set in doView.
			int i = (Integer)v.getTag();
			selectItem(i, false);
		
		}
		
	}
	
	/**
	 * Drops the button tags, the button list and the listener, then removes every child view.
	 */
	public void clear() {
		if(mAllButtons != null) {
			for(View view : mAllButtons) {
				view.setTag(null);
			}
			mAllButtons.clear();
			mAllButtons = null;
		}
		mItemSelectListener = null;
		
		this.removeAllViews();
	}

	
}
