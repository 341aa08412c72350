/*
 * Wraps android.os.StatFs for one path; restat reuses that instance for another path.
 */
package com.synerel.sdk.base.file;

import android.os.StatFs;

public class StatFsCompat {
    private StatFs mStat;

    public StatFsCompat(String path) {
        mStat = new StatFs(path);
    }


    public void restat(String path) {
        mStat.restat(path);
    }
}
