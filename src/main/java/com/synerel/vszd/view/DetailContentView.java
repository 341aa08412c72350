/*
 * ScrollView that tells its listener only when the scroll position crosses into or out of a bottom
 * zone, which starts 20 px before the end of the content.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

//滚动监听
public class DetailContentView extends ScrollView {

    private OnScrollListener onScrollListener;
    boolean isEnd = false;
    int threshold = 0;//到底的转折点像素
    
    public DetailContentView(Context context) {
        super(context);
    }

    public DetailContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScrollListener != null) {
            if(threshold <= 0){
                //首次滚动时计算转折点
                threshold = this.computeVerticalScrollRange() - this.getHeight() - 20;
            }
            boolean nowStatus = y >= threshold ? true : false;
            // XOR is true only when the state changes; without a listener, neither the threshold
            // nor isEnd is updated.
            if(isEnd ^ nowStatus){
                isEnd = nowStatus;
                onScrollListener.onScrollToEnd(isEnd);//是否到底部的状态变化
            }
        }
    }

    public void setOnScrollListener(OnScrollListener _onScrollListener) {
        this.onScrollListener = _onScrollListener;
    }

    public interface OnScrollListener {
        void onScrollToEnd(boolean isEnd);
    }


}
