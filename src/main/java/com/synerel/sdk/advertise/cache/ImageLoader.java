/*
 * Loads ad images through three levels: a byte-limited in-memory LRU keyed by address, files from
 * FileCache, and finally an HTTP download on a pool of three background threads. DisplayImage
 * records the address each ImageView last asked for. When a download finishes, the bitmap is
 * posted to the main thread and shown only if that view still wants the same address, so a reused
 * view does not get a stale picture. Downloads go to a temp file that is renamed into place, then
 * are read back through getCachedBitmap.
 */
package com.synerel.sdk.advertise.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.synerel.sdk.advertise.AdConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告图片加载：内存缓存(大小为AdConfig.maxCacheSizeInByte) + 文件缓存(FileCache)，
 * 都没有时在后台线程下载，完成后显示到请求它的ImageView上。
 */
public class ImageLoader {

    private final FileCache mFileCache;
    private final LruCache<String, Bitmap> mMemoryCache;
    /** 每个ImageView最后一次请求的图片地址，图片下载完成时以此判断是否仍需显示 */
    private final Map<ImageView, String> mImageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * At most three loads run at once; further requests wait in the executor's queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        mFileCache = new FileCache(context);
        mMemoryCache = new LruCache<String, Bitmap>(AdConfig.maxCacheSizeInByte) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counting bytes makes the LRU limit a byte budget; for example, 200 rows of 800
                // bytes each count as 160000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * 显示图片：已缓存时直接显示，否则先显示stubId(为0时不设置)，下载完成后再显示
     */
    public void DisplayImage(String url, int stubId, ImageView imageView) {
        // Recorded before the lookup, so a download still pending for this view's earlier address
        // will not overwrite the new one.
        mImageViews.put(imageView, url);
        // Only memory is checked here; a hit in the file cache is found later by the background
        // load.
        Bitmap bitmap = getCachedBitmap(url, false);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            queuePhoto(url, imageView);
            // A stubId of 0 leaves whatever the view currently shows.
            if (stubId != 0) {
                imageView.setImageResource(stubId);
            }
        }
    }

    /**
     * 取已缓存的图片：先查内存，inCacheLib为true时再查文件缓存；都没有返回null
     */
    public Bitmap getCachedBitmap(String url, boolean inCacheLib) {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = mMemoryCache.get(url);
        if (bitmap == null && inCacheLib) {
            bitmap = decodeFile(mFileCache.getFile(url));
            // A bitmap decoded from a file is kept in memory, so the next lookup skips decoding.
            if (bitmap != null) {
                mMemoryCache.put(url, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * 后台加载图片到缓存，imageView不为null且仍对应该地址时加载完成后显示
     */
    public void queuePhoto(final String url, final ImageView imageView) {
        if (url == null) {
            return;
        }
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(url);
                // A null imageView only warms the caches.
                if (bitmap == null || imageView == null) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread, where views may be touched, and checks the
                        // view's latest requested address.
                        if (url.equals(mImageViews.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap loadBitmap(String url) {
        Bitmap bitmap = getCachedBitmap(url, true);
        if (bitmap != null) {
            return bitmap;
        }
        File file = mFileCache.getFile(url);
        File tmp = null;
        try {
            // Written beside the image folder, not in it: FileCache.clear deletes any other file there.
            tmp = File.createTempFile("img", ".tmp", file.getParentFile().getParentFile());
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // 30 seconds each for connecting and for reading.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            InputStream is = conn.getInputStream();
            OutputStream os = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
            } finally {
                // In finally, so both streams and the connection are released even when the copy
                // stops partway.
                os.close();
                is.close();
                conn.disconnect();
            }
            // The rename puts the finished download where getFile looks; on failure the temp file
            // is removed.
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (Exception e) {
            if (tmp != null) {
                tmp.delete();
            }
            return null;
        }
        // Read back through the cache so the decoded bitmap also lands in memory; null if the file
        // does not decode.
        return getCachedBitmap(url, true);
    }

    private static Bitmap decodeFile(File file) {
        if (!file.exists()) {
            return null;
        }
        // BitmapFactory returns null for data it cannot decode.
        return BitmapFactory.decodeFile(file.getPath());
    }
}
