/*
 * Full-width popup menu built from a layout whose direct children become the selectable entries.
 * Each child gets a MyClickListener that holds its index. A click hands the caller's ClickListener
 * the whole child list and that index, then dismisses the popup. The popup has a translucent dark
 * background, and a touch released below the menu's top offset also dismisses it.
 * setDefaultPosition expects the children to be DropListItemView instances.
 */
package com.synerel.vszd.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;

public class DropListWindow extends PopupWindow {
	private ViewGroup mMenuView;
	public ArrayList<View> mListView = new ArrayList<View>();
	public ClickListener mClickListener;

	@SuppressLint("InflateParams") public DropListWindow(final Activity context, int layoutId,ClickListener clickListener) {
		super(context);
		this.mClickListener = clickListener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		
		// If Utils.isNull accepts layoutId, the constructor returns before any content view, size
		// or listener is set, and mListView stays empty.
		if (Utils.isNull(layoutId)) {
			return;
		}
		mMenuView = (ViewGroup) inflater.inflate(
				layoutId, null);
		int Count = mMenuView.getChildCount();
		// Listener indexes match positions in mListView because both are filled in the same loop,
		// in child order.
		for (int i = 0; i < mMenuView.getChildCount(); i++) {
			mMenuView.getChildAt(i).setOnClickListener(new MyClickListener(i));
			mListView.add(mMenuView.getChildAt(i));
		}
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0x80000000);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				NBSEventTrace.onTouchEvent(v, event);
				// The comparison uses the touch y and mMenuView.getTop(); an ACTION_UP with y
				// greater than that offset dismisses the window. Returning true consumes every
				// touch on the container.
				int height = mMenuView.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	public interface ClickListener {
		void OnClick(ArrayList<View> listView, int position);
	}

	public class MyClickListener implements View.OnClickListener {
		int position;
		public MyClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);
			mClickListener.OnClick(mListView, position);
			dismiss();
		}
	}

	/**
	 * Casts the entry at position to DropListItemView, so an entry of another type, or a position
	 * outside the list, throws.
	 */
	public void setDefaultPosition(int position){
		DropListItemView view = (DropListItemView) mListView.get(position);
		view.changeShow();
	}
	
}
