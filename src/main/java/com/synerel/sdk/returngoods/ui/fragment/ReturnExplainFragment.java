/*
 * Shows a return-policy explanation screen with two tappable help entries, each of which opens a
 * dialog on one topic. initView finds both entries, and initListener attaches click handlers that
 * report the click to NBSEventTrace before opening the matching dialog. The left title button
 * finishes the hosting activity.
 */
package com.synerel.sdk.returngoods.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.customui.fragment.BaseFragment;

/**
 * 退货说明页面
 */

public class ReturnExplainFragment extends BaseFragment {

    protected View return_goods_explain_V, return_arrive_time_explain_V;

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_fragment_return_explain;
    }

    @Override
    protected void initView(View rootView) {
        return_goods_explain_V = rootView.findViewById(R.id.step3_help_goods_explain);
        return_arrive_time_explain_V = rootView.findViewById(R.id.step5_help_arrive_time_explain);
    }

    @Override
    protected void initListener() {

        // Relies on initView having found both views; a layout missing either one makes this throw
        // NullPointerException.
        return_goods_explain_V.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                showReturnGoodsExplain(v);
            }
        });

        return_arrive_time_explain_V.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                showArriveTimeExplain(v);
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // do nothing
    }

    protected void showReturnGoodsExplain(View v) {
        // A new dialog is built on every tap, with a title, a body text and a single middle button
        // whose listener does nothing itself.
        new CustomDialogBuilder(getActivity())
                .title(R.string.return_flow_explaint_goods_title)
                .text(R.string.return_flow_explain_goods_content)
                .midBtn(R.string.return_flow_know,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    protected void showArriveTimeExplain(View v) {
        // Same shape as the goods dialog, with the arrival-time title and content strings.
        new CustomDialogBuilder(getActivity())
                .title(R.string.return_flow_explaint_arrive_time_title)
                .text(R.string.return_flow_explain_arrive_time_content)
                .midBtn(R.string.return_flow_know,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onLeftClicked() {
        finish();
    }


    /**
     * Guarded by getActivity(), so it does nothing once the fragment has lost its activity.
     */
    public void finish() {
        if (getActivity()!=null) {
            getActivity().finish();
        }
    }
}
