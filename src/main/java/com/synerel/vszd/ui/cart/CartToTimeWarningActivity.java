/*
 * Shows a dialog-style prompt warning that cart items are running out of time. "Know" just closes
 * the prompt, while the confirm button opens the main cart screen and then closes the prompt.
 */
package com.synerel.vszd.ui.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.cart.ui.activity.CartMainActivity;
import com.synerel.vszd.R;

public class CartToTimeWarningActivity extends Activity implements View.OnClickListener{
    TextView DailogMessageTv = null;
    TextView cancelTv = null;
    TextView confirmTv = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taps outside the dialog do not close it, so the user must pick one of the two buttons.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.prompt_dialog);
        DailogMessageTv = (TextView)findViewById(R.id.tv_dialog_msg);
        cancelTv = (TextView)findViewById(R.id.tv_dialog_cancel);
        confirmTv = (TextView)findViewById(R.id.tv_dialog_confirm);

        // The message and button labels are set in code, so the shared prompt_dialog layout can be
        // reused with other text.
        DailogMessageTv.setText(R.string.cart_time_to_notification_hint);
        cancelTv.setText(R.string.know);
        confirmTv.setText(R.string.go_to_shopping_cart);

        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_dialog_cancel:
                finish();
                break;
            case R.id.tv_dialog_confirm:
                Intent intent = new Intent();
                // Opens the cart first and then finishes, so the cart screen replaces this prompt
                // instead of opening under it.
                intent.setClass(this, CartMainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
