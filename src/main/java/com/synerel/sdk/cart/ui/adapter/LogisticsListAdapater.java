/*
 * Lists the tracking entries of a shipment, one row per TrackTask showing its time, remark and
 * user. getCount reads list.size() without a null check, so setList must be given a non-null list
 * before the adapter is attached. Row views are reused through a ViewHolder kept in each view's
 * tag.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.logistics.model.entity.TrackTask;

import java.util.List;

public class LogisticsListAdapater extends BaseAdapter {
	List<TrackTask> list;
	Context mContext;
	LayoutInflater inflater;

	public LogisticsListAdapater(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Only replaces the reference; for a list that is already shown to update, callers must then
	 * call notifyDataSetChanged.
	 */
	public void setList(List<TrackTask> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so layout params on the item layout's root are not
			// applied.
			view = inflater.inflate(R.layout.order_logistics_item, null);
			viewHolder.logisticsTrackRemark_TV = (TextView) view.findViewById(R.id.logistics_track_remark_tv);
			viewHolder.logisticsTrackTime_TV = (TextView) view.findViewById(R.id.logistics_track_time_tv);
			viewHolder.logisticsTrackUser_TV = (TextView) view.findViewById(R.id.logistics_track_user_tv);

			// Keeping the holder in the tag lets reused rows skip the findViewById lookups.
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		initViewHolder(view, viewHolder, i);
		return view;
	}

	private void initViewHolder(View convertView, ViewHolder viewHolder, int i) {
		// Positions past the end of the list skip binding, leaving a reused view showing its
		// earlier text.
		if (list.size() > i) {
			TrackTask trackTask = list.get(i);

			viewHolder.logisticsTrackTime_TV.setText(trackTask.time);
			viewHolder.logisticsTrackRemark_TV.setText(trackTask.remark);
			viewHolder.logisticsTrackUser_TV.setText(trackTask.user);
		}
	}

	private class ViewHolder {
		public TextView logisticsTrackTime_TV;
		public TextView logisticsTrackUser_TV;
		public TextView logisticsTrackRemark_TV;

	}
}
