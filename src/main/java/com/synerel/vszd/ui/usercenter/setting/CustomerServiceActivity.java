/*
 * A customer-service screen with a hotline row and a copy button. Tapping the hotline opens a
 * confirm dialog only when the SIM is ready, and that dialog can place a call to the number from
 * the service_hotline string. The copy button puts the app_name string on the clipboard and
 * confirms with a toast. The weixin_hint text gets a coloured span when the screen is created.
 */
package com.synerel.vszd.ui.usercenter.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.PromptManager;

public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {
    TextView descrTV = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        findViewById(R.id.customer_phone_layout).setOnClickListener(this);
        findViewById(R.id.tv_weixin_service_copy).setOnClickListener(this);
        descrTV = (TextView) this.findViewById(R.id.descr_tv);
        SpannableString sp = new SpannableString(getString(R.string.weixin_hint));
        // Colours characters 17 and 18 of weixin_hint orange. setSpan throws
        // IndexOutOfBoundsException if that string is shorter than 19 characters.
        sp.setSpan(new ForegroundColorSpan(Color.rgb(252, 171, 54)), 17, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        descrTV.setText(sp);
        TextView titleTv = (TextView) findViewById(R.id.title);
        // The title view may be absent from this layout, so a missing one is skipped.
        if (titleTv != null) {
            titleTv.setText(R.string.custom_service);
        }
    }

    @Override
    public void onClick(final View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.customer_phone_layout:
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Any SIM state other than SIM_STATE_READY, such as absent or locked, leads to the
                // not-supported toast instead of the dialog.
                boolean isHaveSimCard = TelephonyManager.SIM_STATE_READY == tm.getSimState();
                if (isHaveSimCard) {
                    final String msg = getResources().getString(R.string.service_hotline);
                    String postiveBtnText = getResources().getString(R.string.cancel);
                    String negativeBtnText = getResources().getString(R.string.call);
                    // The cancel label is tied to positiveClick and the call label to
                    // negativeClick, so the call is placed from negativeClick.
                    PromptManager.getInstance(this).showDialog(msg, postiveBtnText, negativeBtnText, new PromptManager.OnClickBtnCallback() {

                        @Override
                        public void positiveClick() {

                        }

                        @Override
                        public void negativeClick() {
                            // msg serves as both the dialog text and the dialled number.
                            // ACTION_CALL dials without a further prompt and needs the CALL_PHONE
                            // permission; without it, startActivity throws SecurityException.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + msg));
                            startActivity(intent);
                        }
                    });

                } else {
                    ToastUtils.showToast(R.string.device_not_support_call);
                }
                break;
            case R.id.tv_weixin_service_copy:
                ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
                // The clipboard receives the app_name string under the label "simple text", not
                // any part of the hint text.
                ClipData clip = ClipData.newPlainText("simple text", getString(R.string.app_name));
                clipboard.setPrimaryClip(clip);
                ToastUtils.showToast(R.string.weixin_service_copy_sucess);
                break;
        }
    }
}
