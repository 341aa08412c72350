/*
 * Shows the wallet help page as question-and-answer rows. onCreate sets the header title and hides
 * its right button. initData then fills the paired lists and adds one item view per pair to the
 * content layout. The third answer is styled text with a colored middle part, and each onStart
 * reports the page to statistics.
 */
package com.synerel.vszd.ui.sdk.wallet;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.ui.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包说明页面
 */
public class ZuidaWalletIntroActivity extends BaseActivity {
    private View mHeader;
    private LinearLayout mContent;
    private TextView mTitle;
    /**
     * Paired with answers by index; only as many pairs as the shorter list holds are shown.
     */
    private List<CharSequence> questions = new ArrayList<CharSequence>();
    private List<CharSequence> answers = new ArrayList<CharSequence>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_intro_layout);

        mHeader = findViewById(R.id.wallet_intro_header_rl);
        mContent = (LinearLayout) findViewById(R.id.wallet_intro_content);

        mTitle = (TextView) mHeader.findViewById(R.id.title);
        mTitle.setText("我的钱包");

        // INVISIBLE keeps the button's space in the header while hiding it.
        mHeader.findViewById(R.id.right).setVisibility(android.view.View.INVISIBLE);

        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Recorded in onStart, so returning to the page counts as a new entry.
        CpPage page = new CpPage(CpPageDefine.PageMyWalletDesc);
        CpPage.enter(page);
    }

    private void initData() {
        getData();
        // Takes the smaller size so an unpaired entry is never shown; with three questions and
        // three answers, count is 3.
        int count = questions.size() >= answers.size() ? answers.size() : questions.size();
        mContent.removeAllViews();
        for (int i = 0; i < count; i++) {
            ZuidaWalletIntroItemView itemView = new ZuidaWalletIntroItemView(this);
            itemView.setData(questions.get(i), answers.get(i));
            mContent.addView(itemView);
        }
    }

    public void getData() {
        Resources mRes = getResources();

        questions.add(mRes.getString(R.string.what_is_wallet_q));
        questions.add(mRes.getString(R.string.forget_pwd_q));
        questions.add(mRes.getString(R.string.about_wallet_q));

        answers.add(mRes.getString(R.string.what_is_wallet_a));
        answers.add(mRes.getString(R.string.forget_pwd_a));

        // 牵涉到样式
        String wall1 = mRes.getString(R.string.about_wallet_a_1);
        String wall2 = mRes.getString(R.string.about_wallet_a_2);
        String wall3 = mRes.getString(R.string.about_wallet_a_3);
        SpannableString ss = new SpannableString(wall1 + wall2 + wall3);
        // Colors only wall2: with lengths 4, 6 and 3 the span covers [4, 10), and wall1 and wall3
        // keep the default color.
        ss.setSpan(new ForegroundColorSpan(mRes.getColor(R.color.color_fc)), wall1.length(), wall1.length() + wall2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        answers.add(ss);
    }
}
