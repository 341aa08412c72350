/*
 * Feeds a ListView with article rows, each showing a cover image, a title and an optional
 * subtitle. getView inflates a row only when no recycled view is passed in, and keeps the row's
 * child views in a ViewHolder stored as the view's tag. It then rebinds all three fields on every
 * call, so a recycled row never shows the previous article.
 */
package com.synerel.vszd.ui.recommendation.MyAdapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.model.RecomendationInfo;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;

import java.util.List;

public  class RecomenListAdapter extends BaseAdapter {
	private Context mContext;
	private List<RecomendationInfo.Article> articleList = null;
	/**
	 * SimpleDraweeView reads this as width divided by height, so a 1020 px wide cover is drawn
	 * about 586 px tall.
	 */
	protected final float WH_RATIO = 1.741f;	//图片宽高比例
	protected final int imageViewWidth; //图片宽度
	public RecomenListAdapter(Context context
			, List<RecomendationInfo.Article> articleList) {
		mContext = context;
		this.articleList = articleList;
        // Takes 20 off the screen width measured in dp and converts the result back; if px2dip
        // yields 360, the width is dip2px of 340. The cast requires an Activity context.
        int width_dp = Utils.px2dip(mContext,  AppConfig.getScreenWidth((Activity) mContext));
        imageViewWidth = Utils.dip2px(mContext, width_dp - 20);
    }
	@Override
	public int getCount() {
		return articleList.size();
	}

	@Override
	public Object getItem(int i) {
		return articleList.get(i);
	}

	@Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup  ){
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(mContext, R.layout.adapter_recommen_list_item, null);
			viewHolder.subjectPic = (SimpleDraweeView) view.findViewById(R.id.iv_subject_pic);
			viewHolder.subjectTitle = (TextView) view.findViewById(R.id.tv_subject_title);
			viewHolder.subjectSubheader = (TextView) view.findViewById(R.id.tv_subject_subheader);
			viewHolder.subjectPic.setAspectRatio(WH_RATIO);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.subjectTitle.setText(articleList.get(i).title);
		String str_subHeader = articleList.get(i).subTitle;
		// Visibility is set in both branches because a recycled row may still hold the previous
		// article's state. An empty or null subtitle hides the line and frees its space.
		if (TextUtils.isEmpty(str_subHeader)) {
			viewHolder.subjectSubheader.setVisibility(View.GONE);
		} else {
			viewHolder.subjectSubheader.setVisibility(View.VISIBLE);
			viewHolder.subjectSubheader.setText(str_subHeader);
		}
		FrescoImageLoaderUtils.loadingImage(mContext, viewHolder.subjectPic, articleList.get(i).coverImage);
        return view;
    }
	private class ViewHolder {
		SimpleDraweeView subjectPic;
		TextView subjectTitle;
		TextView subjectSubheader;
	}
}
