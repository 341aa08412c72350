/*
 * Receives the view and its new pop state once a pop animation ends.
 */
package com.synerel.vszd.view.popview;

import android.view.View;

public interface PopStateListener {
    public void onPopEnd(View view,boolean isPop);
}
