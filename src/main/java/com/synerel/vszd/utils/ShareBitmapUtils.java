/*
 * Renders a share card: a layout with a cover image, a content line and an owner line is inflated,
 * filled, measured and drawn into a bitmap. That bitmap is saved in the ImageLoader disk cache
 * under one fixed key and handed to a listener as a File. The image comes from a URL, a file or a
 * bitmap. Each path calls init first, because init re-inflates the view and resets coverImg,
 * shareContent and shareOwner, then setBitmap, then getBitMapSize. All state lives in one shared
 * instance, so each render overwrites the previous cached image and listener.
 */
package com.synerel.vszd.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ShareBitmapUtils {

    private LoadingBitmapListener mLoadingListener;
    private ImageView coverImg;
    private TextView shareContent;
    private TextView shareOwner;
    private int DEFAULT_IMG_ID = R.drawable.default_picture;
    private String ShareImageFile = "ShareImageFile";
    /**
     * Layout type for init: 1 aligns both texts left, and any other value centres them.
     */
    public static int alignLeft = 1;
    public static  int alignCenter = 2;
    /**
     * Narrower images are scaled up to this width in setBitmap.
     */
    public int baseWidth = 700;

    private static ShareBitmapUtils mShareBitmapUtils;

    private ShareBitmapUtils() {

    }

    /**
     * On first creation a card with the default picture and no text is rendered and cached at
     * once, with no listener, so the cache key holds an image before any caller asks.
     */
    public static ShareBitmapUtils getInstances() {
        if (Utils.isNull(mShareBitmapUtils)) {
            mShareBitmapUtils = new ShareBitmapUtils();
            mShareBitmapUtils.getShareBitmap(alignCenter,
               NBSBitmapFactoryInstrumentation.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.default_picture),
                "", "", null);
        }
        return mShareBitmapUtils;
    }

    private View view;

    /**
     * 加载网络图片后生成分享图
     *
     * @param url
     * @param mContent
     * @param mOwner
     */
    public void getShareBitMap(final int type, String url, final String mContent, final String mOwner, LoadingBitmapListener loadingBitmapListener) {
        init(type, mContent, mOwner);
        this.mLoadingListener = loadingBitmapListener;
        // With a URL that Utils.isNull rejects, nothing is rendered and the listener is never
        // called.
        if (!Utils.isNull(url)) {
            ImageLoaderUtils.loadingImage(BaseApplication.getAppContext(), coverImg, url, DEFAULT_IMG_ID, new ImageLoaderUtils.LoadListener() {
                @Override
                public void onComplete(View view, Bitmap loadedImage) {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    setBitmap(coverImg, loadedImage);
                    // init inflates a fresh view and replaces coverImg, so the second setBitmap is
                    // the one that puts the image into the view getBitMapSize draws.
                    init(type, mContent, mOwner);
                    setBitmap(coverImg, loadedImage);
                    getBitMapSize();
                }

                @Override
                public void onFail() {
                    // The card is still rendered and delivered, so the listener is called on load
                    // failure too.
                    coverImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    getBitMapSize();
                }
            });
        }
    }

    public void getShareBitmap(final int type, File file, String mContent, String mOwner, LoadingBitmapListener loadingBitmapListener) {
        // A null or missing file, or one that cannot be opened, falls back to the default
        // drawable. A null decoded bitmap is handled by setBitmap, which also shows the default
        // drawable.
        if (!Utils.isNull(file) && file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(fis);
                getShareBitmap(type, bitmap, mContent, mOwner, loadingBitmapListener);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                getShareBitmap(type, NBSBitmapFactoryInstrumentation.decodeResource(BaseApplication.getAppContext().getResources(), DEFAULT_IMG_ID), mContent, mOwner, loadingBitmapListener);
            }

        } else {
            getShareBitmap(type, NBSBitmapFactoryInstrumentation.decodeResource(BaseApplication.getAppContext().getResources(), DEFAULT_IMG_ID), mContent, mOwner, loadingBitmapListener);
        }
    }

    public void getShareBitmap(final int type, Bitmap bitmap, final String mContent, final String mOwner, LoadingBitmapListener loadingBitmapListener) {
        init(type, mContent, mOwner);
        this.mLoadingListener = loadingBitmapListener;
        setBitmap(coverImg, bitmap);
        getBitMapSize();
    }

    private void init(final int type, final String mContent, final String mOwner) {

        view = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.share_layout_view, null);
        coverImg = (ImageView) view.findViewById(R.id.sdv_cover);
        shareContent = (TextView) view.findViewById(R.id.tv_content_share);
        shareOwner = (TextView) view.findViewById(R.id.tv_share_src);

        if(alignLeft == type){
            shareContent.setGravity(Gravity.LEFT);
            shareOwner.setGravity(Gravity.LEFT);
        }else{
            shareContent.setGravity(Gravity.CENTER);
            shareOwner.setGravity(Gravity.CENTER);
        }

        if (!Utils.isNull(mContent)) {
            shareContent.setText(mContent);
            shareContent.setVisibility(View.VISIBLE);
        } else {
            shareContent.setVisibility(View.GONE);
        }

        if (!Utils.isNull(mOwner)) {
            shareOwner.setText(mOwner);
            shareOwner.setVisibility(View.VISIBLE);
        } else {
            shareOwner.setVisibility(View.GONE);
        }

    }

    private void getBitMapSize() {
        // A failed save is only logged; the listener is still given the cache file for the fixed
        // key.
        Bitmap bitmap = getBitmapFromView(view);
        try {

            ((BaseDiskCache) ImageLoader.getInstance().getDiskCache()).save(ShareImageFile, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!Utils.isNull(mLoadingListener)) {
            File mCacheFile = ImageLoaderUtils.getCacheFile(ShareImageFile);
            mLoadingListener.loadingBitmap(mCacheFile);
        }

    }

    public interface LoadingBitmapListener {
        public void loadingBitmap(File file);
    }

    public static Bitmap getBitmapFromView(View view) {

        // AT_MOST lets the view wrap its content up to 2056 px wide and 65536 px tall. The bitmap
        // takes the measured size at 4 bytes per pixel for ARGB_8888, so a 700×1000 card needs
        // about 2.8 MB.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(2056, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(1024 * 64, View.MeasureSpec.AT_MOST);
        view.measure(widthMeasureSpec, heightMeasureSpec);

        // createBitmap throws IllegalArgumentException if either measured dimension is zero.
        Bitmap clusterBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // layout must run after measure and before draw so the children have positions on the
        // canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // 利用bitmap生成画布
        Canvas canvas = new Canvas(clusterBitmap);
        // 把view中的内容绘制在画布上
        view.draw(canvas);
        return clusterBitmap;

    }

    public void setLoadingListener(LoadingBitmapListener loadingListener) {
        mLoadingListener = loadingListener;
    }

    public void setBitmap(ImageView imageView, Bitmap bitmap) {
        // A null bitmap shows the default drawable, centred without cropping, and leaves the
        // layout params unchanged.
        if (Utils.isNull(bitmap)) {
            imageView.setImageResource(DEFAULT_IMG_ID);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Widening keeps the aspect ratio: 350×200 becomes 700×400, while images at least 700
            // wide keep their own size.
            if (bitmapWidth < baseWidth) {
                bitmapHeight = (int) (baseWidth * 1.0f / bitmapWidth * bitmapHeight);
                bitmapWidth = baseWidth;
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bitmapWidth, bitmapHeight);
            imageView.setLayoutParams(params);
            imageView.setImageBitmap(bitmap);
        }
    }
}
