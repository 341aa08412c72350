/*
 * Shows a modal prompt warning about the cart's time, with one button that closes it and one that
 * opens the cart screen. It reuses the shared prompt dialog layout and fills in its message and
 * button labels. Both buttons route to onClick, which dispatches on the view id.
 */
package com.synerel.vszd.ui.sdk.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.cart.ui.activity.CartMainActivity;
import com.synerel.vszd.R;
import com.synerel.vszd.ui.common.BaseActivity;

public class CartToTimeWarningActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * 对话框消息内容
     */
    TextView DailogMessageTv = null;
    /**
     * 对话框取消按钮
     */
    TextView cancelTv = null;
    /**
     * 对话框确定按钮
     */
    TextView confirmTv = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not close it, so the prompt stays up until a button is
        // pressed.
        this.setFinishOnTouchOutside(false);
        this.setContentView(R.layout.prompt_dialog);


        DailogMessageTv = (TextView) this.findViewById(R.id.tv_dialog_msg);
        cancelTv = (TextView) this.findViewById(R.id.tv_dialog_cancel);
        confirmTv = (TextView) this.findViewById(R.id.tv_dialog_confirm);

        // The shared layout's views get this screen's text: the message, "know" on the cancel
        // button and "go to shopping cart" on the confirm button.
        DailogMessageTv.setText(R.string.cart_time_to_notification_hint);
        cancelTv.setText(R.string.know);
        confirmTv.setText(R.string.go_to_shopping_cart);

        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
		// The click is reported to the tracing agent before it is handled.
		NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:
                this.finish();
                break;
            case R.id.tv_dialog_confirm:
                Intent intent = new Intent();
                intent.setClass(this, CartMainActivity.class);
                this.startActivity(intent);
                // The warning finishes after starting the cart, so going back from the cart does
                // not return to it.
                this.finish();
                break;
            default:
                break;
        }
    }
}
