/*
 * Full-screen image viewer that animates an image out of its on-screen origin and back before
 * closing. The origin size and position arrive as intent extras under the public key constants,
 * and each defaults to 0. The image comes from a resource id when one above 0 is given, or else
 * from a URL; a failed load shows a toast and closes. Back, the back key and a tap on the photo
 * all only start transformOut, and the activity finishes from the transform callback.
 */
package com.synerel.vszd.ui.discover;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.view.SmoothZoomImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class DiscoverDetailScaleZoomActivity extends BaseActivity {

    private SmoothZoomImageView zoomImageView;
    /**
     * Intent extra keys that callers must use to pass the image source and its origin rectangle.
     */
    public static String URl = "url";
    public static String URL_ID = "urlId";
    public static String LOCATION_X = "locationX";
    public static String LOCATION_Y = "locationY";
    public static String WIDTH = "WIDTH";
    public static String HEIGHT = "HEIGHT";
    private String url;
    private int imgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zoomImageView = new SmoothZoomImageView(this);
        url = getIntent().getStringExtra(URl);
        imgId = getIntent().getIntExtra(URL_ID,0);
        int mLocationX = getIntent().getIntExtra(LOCATION_X, 0);
        int mLocationY = getIntent().getIntExtra(LOCATION_Y, 0);
        int mWidth = getIntent().getIntExtra(WIDTH, 0);
        int mHeight = getIntent().getIntExtra(HEIGHT, 0);
        // The origin must be set before transformIn so the zoom starts from the caller's
        // rectangle.
        zoomImageView.setOriginalInfo(mWidth, mHeight, mLocationX, mLocationY);
        zoomImageView.transformIn();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        zoomImageView.setLayoutParams(lp);
        zoomImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(zoomImageView);
        init();
    }

    private void init() {
        // A positive resource id wins, and the URL is then ignored.
        if (imgId > 0) {
            zoomImageView.setImageResource(imgId);
        } else {
            ImageLoaderUtils.loadingImage(DiscoverDetailScaleZoomActivity.this, zoomImageView, url, 0, new ImageLoaderUtils.LoadListener() {
                @Override
                public void onComplete(View view, Bitmap loadedImage) {
                    super.onComplete(view, loadedImage);
                }
                @Override
                public void onFail() {
                    super.onFail();
                    ToastUtils.showToast("图片加载失败~");
                    finish();
                }
            });
        }

        zoomImageView.setOnTransformListener(new SmoothZoomImageView.TransformListener() {
            @Override
            public void onTransformComplete(int mode) {
                // The back and tap handlers never call finish themselves; closing happens here,
                // and only when the mode is 2.
                if (mode == 2)
                    finish();
            }
        });
        zoomImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                zoomImageView.transformOut();
            }
        });
    }

    @Override
    public void onBackPressed() {
        zoomImageView.transformOut();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the window transition on finish means only the view's own zoom-out is seen.
        if (isFinishing())
            overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed because this returns true for all of them. The back key starts the
        // zoom-out rather than closing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            zoomImageView.transformOut();
        }
        return true;
    }
}
