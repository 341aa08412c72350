package com.synerel.vszd.ui.usercenter.giftcard;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.vszd.R;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.usercenter.giftcard.fragment.ZuidaGiftCardFragment;
import com.synerel.vszd.view.BackButton;
import com.synerel.vszd.view.widget.ActionTextView;

/**
 * Hosts the gift card fragment under a fixed header; the fragment is added once when the activity
 * is created.
 */
public class ZuidaGiftCardActivity extends BaseActivity {

    private static final String TITLE = "我的礼品卡";

    protected FragmentManager fm;
    protected FragmentTransaction ft;

    protected FrameLayout mContent;
    protected RelativeLayout mHeadView ;
    protected BackButton mBackBtn ;
    protected TextView mTitle;
    protected ActionTextView mAction ;

    protected ZuidaGiftCardFragment giftcardFragment ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftcard);
        fm = getSupportFragmentManager();
        // The transaction is opened here and committed in init only when no fragment was restored,
        // so it only ever carries the single fragment add.
        ft = fm.beginTransaction() ;
        init() ;
    }

    private void init(){
        mContent = (FrameLayout) findViewById(R.id.fl_gitcard_content) ;
        mHeadView = (RelativeLayout) findViewById(R.id.giftcard_header_rl) ;
        // Header children are looked up inside mHeadView, so the layout must nest left, title and
        // head_action under giftcard_header_rl.
        mBackBtn = (BackButton) mHeadView.findViewById(R.id.left) ;
        mTitle = (TextView) mHeadView.findViewById(R.id.title) ;
        mAction = (ActionTextView) mHeadView.findViewById(R.id.head_action) ;

        mTitle.setText(TITLE);

        //礼品卡
        giftcardFragment = (ZuidaGiftCardFragment) fm.findFragmentById(R.id.fl_gitcard_content) ;
        if (giftcardFragment == null) {
            giftcardFragment = new ZuidaGiftCardFragment() ;
            // The add is kept off the back stack, so a back press leaves this activity directly.
            ft.add(R.id.fl_gitcard_content,giftcardFragment);
            ft.commit();
        }
    }
}
