/*
 * Abstract list header that inflates a layout holding a zoomable photo, lets the list set its
 * visible height, and passes taps on that photo to the subclass's mHeaderImageClick. The container
 * is inflated without a parent and then added with RelativeLayout params, which is why
 * setVisibleHeight can cast those params and resize them. The photo can be given a bitmap or a URI
 * through the Fresco helper.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;

public abstract class XListViewSelfHeader extends RelativeLayout implements View.OnClickListener {

    private SimpleDraweeView baseZoomImage;
    private int mState = STATE_NORMAL;
    protected RelativeLayout mContainer;
    private final int ROTATE_ANIM_DURATION = 180;
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    /**
     * Layout to inflate; 0 selects the default header layout, and a custom layout must contain an
     * iv_zoom SimpleDraweeView.
     */
    protected int resId=0;

    public XListViewSelfHeader(Context context) {
        super(context);
        initView(context);
    }
    public XListViewSelfHeader(Context context, int resId) {
        super(context);
        // Set before initView, so the custom layout is the one inflated.
        this.resId=resId;
        initView(context);
    }
    public XListViewSelfHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.resId=this.resId==0?R.layout.xlistviewself_header:this.resId;
        mContainer = (RelativeLayout) LayoutInflater.from(context).inflate(this.resId, null);
        baseZoomImage = (SimpleDraweeView) mContainer.findViewById(R.id.iv_zoom);
        baseZoomImage.setOnClickListener(this);
        addView(mContainer, lp);
    }


    /**
     * Only records the state; setting the same state again is ignored.
     */
    public void setState(int state) {
        if (state == mState) return;
        mState = state;
    }

    public void setVisibleHeight(int height) {
        // Negative heights are clamped to 0.
        if (height < 0) height = 0;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        return mContainer.getLayoutParams().height;
    }

    public void setBaseZoomImage(Bitmap source) {
        FrescoImageLoaderUtils.showImageBitmap(getContext(),baseZoomImage, source);
    }

    public void setBaseZoomImage(String uri) {
        FrescoImageLoaderUtils.loadingImage(getContext(),baseZoomImage, uri);
    }

    public View getBaseZoomView() {
        return baseZoomImage;
    }

    public abstract void mHeaderImageClick();

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        int id = view.getId();
        if(id == R.id.iv_zoom){
            mHeaderImageClick();
        }
    }
}
