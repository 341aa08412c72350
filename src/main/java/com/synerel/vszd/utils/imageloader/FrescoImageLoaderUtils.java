package com.synerel.vszd.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.synerel.sdk.base.BaseApplication;

import java.io.File;

/**
 * Image loading into SimpleDraweeViews through Fresco (initialised by the Application).
 */
public class FrescoImageLoaderUtils {

    /** Fresco's main disk cache folder inside the app cache directory. */
    private static final String CACHE_DIR_NAME = "image_cache";

    public static void loadingImage(Context context, SimpleDraweeView view, String url) {
        loadingImage(context, view, url, 0, null);
    }

    public static void loadingImage(Context context, SimpleDraweeView view, String url, int placeholderResId) {
        loadingImage(context, view, url, placeholderResId, null);
    }

    /**
     * Shows url in view; placeholderResId (when above 0) shows until it arrives, listener (if any)
     * hears the outcome.
     */
    public static void loadingImage(Context context, SimpleDraweeView view, String url, int placeholderResId,
            LoadListener listener) {
        // 0 leaves whatever placeholder the view already had, including one from an earlier load.
        setPlaceholder(view, placeholderResId);
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setControllerListener(listener);
        // A null url becomes Uri.EMPTY, since Uri.parse(null) would throw.
        builder.setUri(toUri(url));
        view.setController(builder.build());
    }

    /**
     * Like loadingImage, decoding the image down to about width x height pixels.
     */
    public static void loadingImage(Context context, SimpleDraweeView view, String url, int placeholderResId,
            int width, int height) {
        setPlaceholder(view, placeholderResId);
        // Width and height are decode sizes in pixels; the view still scales the result to its
        // bounds.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(toUri(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        // This form takes no listener, so load failures go unreported.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build());
    }

    /**
     * Shows a drawable resource.
     */
    public static void showImageBitmap(Context context, SimpleDraweeView view, int resId) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(ImageRequestBuilder.newBuilderWithResourceId(resId).build())
                .build());
    }

    /**
     * Shows a bitmap that is already in memory.
     */
    public static void showImageBitmap(Context context, SimpleDraweeView view, Bitmap bitmap) {
        // Bypasses the image pipeline, so the bitmap is neither cached nor affected by
        // removeCache.
        view.setImageBitmap(bitmap);
    }

    /**
     * Folder of Fresco's disk cache.
     */
    public static String getCachePath() {
        return new File(BaseApplication.getAppContext().getCacheDir(), CACHE_DIR_NAME).getAbsolutePath();
    }

    /**
     * Drops url from the memory and disk caches, so the next load fetches it again.
     */
    public static void removeCache(String url) {
        // Uses the same toUri as loading, so the cache key matches the one the image was stored
        // under.
        Fresco.getImagePipeline().evictFromCache(toUri(url));
    }

    private static void setPlaceholder(SimpleDraweeView view, int placeholderResId) {
        if (placeholderResId > 0) {
            view.getHierarchy().setPlaceholderImage(placeholderResId);
        }
    }

    private static Uri toUri(String url) {
        return url == null ? Uri.EMPTY : Uri.parse(url);
    }

    /**
     * Outcome of a load; override the form that is needed. By default the detailed forms call
     * the plain ones.
     */
    public static class LoadListener extends BaseControllerListener<ImageInfo> {

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            // Each override forwards to a simpler form; overriding a detailed form without calling
            // super silences the plain one.
            onComplete(id, imageInfo, animatable);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            onFail(id, throwable);
        }

        public void onComplete(String id, ImageInfo imageInfo, Animatable animatable) {
            onComplete();
        }

        public void onComplete() {
        }

        public void onFail(String id, Throwable throwable) {
            onFail();
        }

        public void onFail() {
        }
    }
}
