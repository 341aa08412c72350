/*
 * Abstract adapter base that holds the activity and its LayoutInflater and builds a ViewHolder for
 * a two-column item, leaving image sizing to subclasses through setParamsByDensity. Unless a
 * subclass overrides them, its list methods report three rows, a null item, id 0 and a null view.
 */
package com.synerel.vszd.ui.usercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.vszd.R;

public abstract class CollectBaseAdapter extends BaseAdapter {
	public Activity       mContext;
	public LayoutInflater mInflater;

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		return null;
	}

	protected CollectBaseAdapter(Activity context) {
		// The inflater is taken from the activity passed in, so rows inflate with that activity's
		// theme.
		mInflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		mContext = context;
	}
	
	public ViewHolder createHolder(View item) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.leftGoods = (ImageView) item.findViewById(R.id.iv_dp_item);
		// Each image is sized by the subclass as soon as it is found, before any content is bound
		// to it.
		setParamsByDensity(viewHolder.leftGoods);
		viewHolder.rightGoods = (ImageView) item.findViewById(R.id.dp_item_right);
		setParamsByDensity(viewHolder.rightGoods);
		viewHolder.leftDes = (TextView) item.findViewById(R.id.tv_des_left);
		viewHolder.rightDes = (TextView) item.findViewById(R.id.tv_des_right);
		return viewHolder;
	}
	public abstract void setParamsByDensity(ImageView imageView) ;
	public class ViewHolder {
		public ImageView leftGoods;
		public ImageView rightGoods;
		public TextView  leftDes;
		public TextView  rightDes;
	}
}
