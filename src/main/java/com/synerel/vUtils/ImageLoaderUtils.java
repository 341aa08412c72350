package com.synerel.vUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/**
 * Image loading through Universal Image Loader, cached in memory and on disk so that a shown
 * image can be shared from its cache file.
 */
public class ImageLoaderUtils {

    public static void loadingImage(Context context, ImageView imageView, String url) {
        loadingImage(context, imageView, url, 0, null);
    }

    public static void loadingImage(Context context, ImageView imageView, String url, int defaultResId) {
        loadingImage(context, imageView, url, defaultResId, null);
    }

    /**
     * Shows url in imageView; defaultResId (when above 0) stands in while loading, for an empty
     * url and on failure. listener, if any, hears the outcome.
     */
    public static void loadingImage(Context context, ImageView imageView, String url, int defaultResId,
            LoadListener listener) {
        // ImageLoader must have been initialised first, which BaseApplication.onCreate does.
        // Universal Image Loader refuses to work before init.
        ImageLoader.getInstance().displayImage(url, imageView, getOptions(defaultResId), toUilListener(listener));
    }

    /**
     * Loads url into the caches without a view; listener gets the bitmap.
     */
    public static void loadImage(String url, LoadListener listener) {
        ImageLoader.getInstance().loadImage(url, getOptions(0), toUilListener(listener));
    }

    /**
     * The disk cache file of url, or null when it is not cached.
     */
    public static File getCacheFile(String url) {
        // Finds a file only after the image has been loaded with disk caching on.
        return DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
    }

    public static void clearDiskCache() {
        // Removes every cached file, so later getCacheFile calls return null until images load
        // again.
        ImageLoader.getInstance().clearDiskCache();
    }

    private static DisplayImageOptions getOptions(int defaultResId) {
        // Disk caching must stay on, because getCacheFile finds files only in the disk cache.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
        // Resource ids are positive, so the 0 passed by the shorter overloads means no placeholder
        // is set.
        if (defaultResId > 0) {
            builder.showImageOnLoading(defaultResId)
                    .showImageForEmptyUri(defaultResId)
                    .showImageOnFail(defaultResId);
        }
        return builder.build();
    }

    private static SimpleImageLoadingListener toUilListener(final LoadListener listener) {
        // Without a listener none is wrapped, and the loader gets null.
        if (listener == null) {
            return null;
        }
        // Only completion and failure are passed on. A cancelled load reaches neither method.
        return new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onComplete(view, loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onFail();
            }
        };
    }

    /**
     * Outcome of a load; override what is needed.
     */
    public static class LoadListener {
        public void onComplete(View view, Bitmap loadedImage) {
        }

        public void onFail() {
        }
    }
}
