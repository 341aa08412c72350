/*
 * Adapts a list of collection groups into rows that show a cover, a title, a post time and a view
 * count, and opens the collection screen when a row is tapped. getView inflates a row only when no
 * recycled view is given and keeps its child views in a ViewHolder set as the tag. bindData, which
 * is protected so subclasses can replace it, then sizes the cover from the first diffData entry
 * and fills in the texts.
 */
package com.synerel.vszd.ui.fashioncoordinator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.data.model.CollectionGroupModel;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;

import java.util.ArrayList;

/**
 * 时尚搭配师
 */
public class FashionCoordinatorCollocationAdapter extends BaseAdapter {
	protected Context mContext;
	protected ArrayList<CollectionGroupModel> data;
	/**
	 * The width-to-height ratio used for the cover whenever no usable cover size is known.
	 */
	protected final float DEFAULT_RATIO = 0.94f;

	public FashionCoordinatorCollocationAdapter(Context sCtx,
			ArrayList<CollectionGroupModel> data) {
		this.mContext = sCtx;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return data.get(paramInt);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (null != view) {
			holder = (ViewHolder) view.getTag();
		} else {
			holder = new ViewHolder();
			view = View.inflate(mContext,
					R.layout.adapter_fashion_coordinator_collocation_item, null);
			holder.content = view;
			holder.iv = (SimpleDraweeView) view.findViewById(R.id.iv);
			holder.title = (TextView) view.findViewById(R.id.tv_explain);
			holder.pv = (TextView) view.findViewById(R.id.pv);
			holder.postTimeTV = (TextView) view.findViewById(R.id.post_time);
			view.setTag(holder);
		}
		bindData(position, holder);
		return view;
	}

	protected void bindData(final int position, ViewHolder holder) {
		final CollectionGroupModel model = data.get(position);
		// 没有封面尺寸时使用默认比例
		int coverWidth = 0;
		int coverHeight = 0;
		// Only the first diffData entry supplies the cover size. A null or empty list, or a null
		// first entry, leaves both values at 0.
		if (model.diffData != null && !model.diffData.isEmpty() && model.diffData.get(0) != null) {
			coverWidth = model.diffData.get(0).cover_width;
			coverHeight = model.diffData.get(0).cover_height;
		}
		// A zero on either side falls back to DEFAULT_RATIO, which also prevents a division by
		// zero. A 600 by 800 cover gives 600 / 800 = 0.75.
		if (coverHeight == 0 || coverWidth == 0) {
			holder.iv.setAspectRatio(DEFAULT_RATIO);
		} else {
			holder.iv.setAspectRatio((float) coverWidth / (float) coverHeight);
		}
		holder.title.setText(model.title);

		FrescoImageLoaderUtils.loadingImage(mContext, holder.iv, model.coverImage);
		String timeSt = Utils.getPostTime(model.postTime);
		// Post time and view count are set only when formatting yields text, so a recycled row can
		// keep the previous row's values.
		if (!Utils.isNull(timeSt)) {
			holder.postTimeTV.setText(timeSt);
		}
		String pvNum = Utils.getPVNumber(model.pv);
		if (!Utils.isNull(pvNum)) {
			holder.pv.setText(mContext.getString(R.string.pv_format, pvNum));
		}

		holder.content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Passes the type name, the post id, the position as a string and the fixed value
				// "1".
				ActivityHelper.startCollection(mContext, model.typeName, data.get(position).postId,String.valueOf(position), "1");
			}
		});
	}

	private class ViewHolder {
		public View content;
		public SimpleDraweeView iv;
		public TextView title;
		public TextView pv;
		public TextView postTimeTV;
	}
}
