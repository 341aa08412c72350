package com.synerel.vszd.ui.comment;

import android.view.View;

/**
 * 评论框接口
 */
public interface CommentInputViewInterface {
    /**
     * 设置列表滚动的位置
     */
    void callScrollToCommentListPostion();

    /**
     * 提供显示评论的 父容器
     */
    View getInputViewGroup();

    /**
     * rootView
     */
    View getRootView();

    /**
     * 输入框是否显示
     *
     * @param isShow
     */
    void isShowInputView(boolean isShow);

    /**
     * 当前评论数量
     *
     * @param size
     */
    void putCommentCount(int size);

}
