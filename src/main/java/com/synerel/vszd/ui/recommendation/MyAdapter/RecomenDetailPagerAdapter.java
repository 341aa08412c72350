/*
 * Builds one page per ArticleDetail for a ViewPager, each showing a two-digit page number, the
 * article image and its text. instantiateItem inflates and attaches a fresh view for every page
 * and destroyItem removes it, so no page views are reused. Building a page also records the image
 * height in a field, which setRelatedBtnLocal reads to place a button near the image's bottom
 * edge, so that method only gives a useful position after at least one page has been built.
 */
package com.synerel.vszd.ui.recommendation.MyAdapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vUtils.ScreenUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.model.RecomendationSubjectInfo.ArticleDetail;

import java.text.DecimalFormat;
import java.util.List;

public class RecomenDetailPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<ArticleDetail> pageList;
    /**
     * Both are written by setParamsByDensity each time a page is built, and stay 0 until the first
     * page exists.
     */
    private int imageWidth;
    private int imageHeight;

    public RecomenDetailPagerAdapter(Context context
            , List<ArticleDetail> articleDetails) {
        mContext = context;
        this.pageList = articleDetails;
    }


    @Override
    public int getCount() {
        return pageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.editor_choice_content, null);
        TextView tv_page_number = (TextView) view.findViewById(R.id.tv_page_number);
        TextView tv_subject_info = (TextView) view.findViewById(R.id.tv_subject_info);
        ImageView iv_subject_pic = (ImageView) view.findViewById(R.id.iv_subject_pic);
		setParamsByDensity(iv_subject_pic);
        ArticleDetail articleDetailInfo = pageList.get(position);
		
		// Pads to at least two digits: page 3 shows as 03, page 12 as 12, and page 123 keeps all
		// three digits.
		DecimalFormat df = new DecimalFormat("00");
        tv_page_number.setText(df.format(articleDetailInfo.page));
		ImageLoaderUtils.loadingImage(mContext
			, iv_subject_pic
			, pageList.get(position).imageUrl
			, 0);
        tv_subject_info.setText(articleDetailInfo.text);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
	/**
	 * Sets the image to the full screen width and a height of width / 0.88, truncated to int; for
	 * example 1080 px wide gives 1227 px high. The cast means the adapter must be built with an
	 * Activity context.
	 */
	private void setParamsByDensity(View relativeLayout){
        android.view.ViewGroup.LayoutParams lp = relativeLayout.getLayoutParams();
        imageWidth = AppConfig.getScreenWidth((Activity) mContext);
        imageHeight = (int) (imageWidth * 1.0f / 0.88);
        lp.width = imageWidth;
        lp.height = imageHeight;
        relativeLayout.setLayoutParams(lp);
    }


    /**
     * 相关商品位置
     */
    public void setRelatedBtnLocal(LinearLayout collectionBtn) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Top margin = imageHeight − (button height + 10 dp), so the button's bottom sits 10 dp
        // above the image's bottom edge. getHeight returns 0 until the button has been laid out.
        int mHeight = collectionBtn.getHeight()
                + ScreenUtils.dip2px(mContext, 10);
        params.setMargins(ScreenUtils.dip2px(mContext, 10)
                , imageHeight - mHeight, 0, 0);
        collectionBtn.setLayoutParams(params);
    }
}
