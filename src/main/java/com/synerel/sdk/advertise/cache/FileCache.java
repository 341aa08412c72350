/*
 * Maps each ad image address to a file in its own folder under the app cache directory, and prunes
 * that folder down to a given set of addresses. getFile only computes a path, so callers such as
 * ImageLoader write and read the file themselves. clear matches files by the names getFile
 * produces.
 */
package com.synerel.sdk.advertise.cache;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 广告图片的文件缓存，每个图片地址对应缓存目录下的一个文件
 */
public class FileCache {

    private final File mCacheDir;

    public FileCache(Context context) {
        mCacheDir = new File(context.getCacheDir(), "sdk_ad_images");
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    /** 图片地址对应的缓存文件（文件可能还不存在） */
    public File getFile(String url) {
        // The name is the decimal hash code of the address, so the same address always gives the
        // same file; a null url throws here.
        return new File(mCacheDir, String.valueOf(url.hashCode()));
    }

    /** 删除缓存中除keepUrls以外的所有图片 */
    public void clear(List<String> keepUrls) {
        Set<String> keepNames = new HashSet<String>();
        if (keepUrls != null) {
            for (String url : keepUrls) {
                if (url != null) {
                    keepNames.add(getFile(url).getName());
                }
            }
        }
        // listFiles returns null when the folder is missing or unreadable, and then nothing is
        // deleted.
        File[] files = mCacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!keepNames.contains(file.getName())) {
                file.delete();
            }
        }
    }
}
