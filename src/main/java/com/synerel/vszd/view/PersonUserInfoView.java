/*
 * Inflates the person_user_info layout into a header showing the avatar, the nickname and an
 * unfinished-order tip, and turns taps on its parts into activity launches. Every constructor
 * needs a BaseActivity context, because init casts to it and later uses it for each startActivity
 * call. Callers should set dpMasterDescription and isDpMaster before the avatar or nickname is
 * tapped, since their current values are copied into the user info intent at that moment. Init
 * also asks GuideViewWindow to show a guide image at the settings icon.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.sdk.giftcard.ZuidaGiftCardActivity;
import com.synerel.vszd.ui.sdk.order.ZuidaOrderActivity;
import com.synerel.vszd.ui.sdk.wallet.ZuidaWalletMainActivity;
import com.synerel.vszd.ui.usercenter.UserInfoActivity;
import com.synerel.vszd.ui.usercenter.setting.SettingActivity;

public class PersonUserInfoView extends FrameLayout implements View.OnClickListener {

    protected ImageView ivSet;
    public CircleImageView avatar;
    public TextView nickname;
    public TextView unOverOrderNum = null;

    /**
     * The activity used for inflating and for every launch in onClick; set once by the cast in
     * init.
     */
    BaseActivity mContext;

    // 达人签名
    public String dpMasterDescription;

    /**
     * Sent to UserInfoActivity as the "isDpMaster" extra; it is false until a caller sets it.
     */
    public boolean isDpMaster;

    public PersonUserInfoView(Context context) {
        super(context);
        init(context);
    }

    public PersonUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PersonUserInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void init(Context context) {
        // Throws ClassCastException if the context is not a BaseActivity, such as an application
        // context.
        mContext = (BaseActivity) context;
        LayoutInflater.from(mContext).inflate(R.layout.person_user_info, this);
        ivSet = (ImageView) findViewById(R.id.setting);
        ivSet.setOnClickListener(this);

        avatar = (CircleImageView) findViewById(R.id.avatar);
        avatar.setOnClickListener(this);
        // The touch listener only reports the event to NBSEventTrace and returns false, so the
        // event is not consumed and the click listener still fires.
        avatar.setOnTouchListener(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                NBSEventTrace.onTouchEvent(v,event);
                return false;
            }
        });

        nickname = (TextView) findViewById(R.id.nickname);
        unOverOrderNum = (TextView) findViewById(R.id.order_unover_tip);
        findViewById(R.id.nickname).setOnClickListener(this);
        findViewById(R.id.wallet).setOnClickListener(this);
        findViewById(R.id.order).setOnClickListener(this);
        findViewById(R.id.present).setOnClickListener(this);
        // Runs last, after ivSet has been found, because the guide_set image is shown against that
        // icon; this view's class is passed along with it.
        GuideViewWindow.getInstance().showGuide(mContext, ivSet, R.drawable.guide_set, this.getClass());
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        int id = v.getId();
        switch (id) {
        case R.id.setting:
            Intent intent = new Intent(mContext, SettingActivity.class);
            mContext.startActivity(intent);
            break;
        case R.id.avatar:
        // Avatar and nickname share one branch. Both open UserInfoActivity with the current
        // signature and master flag; a signature never set goes through as null.
        case R.id.nickname:
            Intent intentPersonInfo = new Intent(mContext, UserInfoActivity.class);
            intentPersonInfo.putExtra("signature", dpMasterDescription);
            intentPersonInfo.putExtra("isDpMaster", isDpMaster);
            mContext.startActivity(intentPersonInfo);
            break;
        case R.id.wallet:
            mContext.startActivity(new Intent(mContext,ZuidaWalletMainActivity.class));
            break;
        case R.id.order:
            mContext.startActivity(new Intent(mContext,ZuidaOrderActivity.class));
            break;
        case R.id.present:
            mContext.startActivity(new Intent(mContext,ZuidaGiftCardActivity.class));
            break;
        }
    }
}
