/*
 * A feedback form fragment hosted by SettingProxyActivity, whose header title and action button it
 * borrows. A text watcher keeps length and an "n/120" counter in step with the input. The header
 * action, also fired by the keyboard's editor action, checks only that length. It then shows a
 * toast and, on success, returns to the previous fragment.
 */
package com.synerel.vszd.ui.usercenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.synerel.vszd.R;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.utils.ToastManager;
import com.synerel.vszd.view.widget.ActionTextView;

public class AdviseFeedBackPage extends BaseFragment {
    private static final String TITLE = "意见反馈";
    private SettingProxyActivity mContext;
    private EditText mContent;
    private TextView mContentLength;
    /**
     * Updated on every text change. The submit check reads this field rather than the EditText.
     */
    private int length = 0;
    private ActionTextView mActionTextView;
    private View mRootView;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.personalcenter_advise_feedback_main, null);
        // getActivity must return a SettingProxyActivity, or this cast throws ClassCastException.
        mContext = (SettingProxyActivity) getActivity();
        init();
        return mRootView;
    }

    private void init() {
        mContext.setTitle(TITLE);
        mContext.showHeadAction("提交");
        mActionTextView = mContext.getHeadAction();
        mContent = (EditText) mRootView.findViewById(R.id.et_setting_advise_content);
        mContentLength = (TextView) mRootView.findViewById(R.id.tv_setting_advise_lenght);
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The header action belongs to the host activity, so it is hidden here to keep it off the
        // next page.
        mActionTextView.setVisibility(View.GONE);
    }

    private void setListener() {
        mActionTextView.setOnHeadActionListener(new ActionTextView.onHeadActionListener() {
            @Override
            public void action(Context aty) {
                // Accepts 1 to 120 characters. For example, 121 characters shows the too-long
                // toast and leaves the user on the page.
                if (length < 1) {
                    ToastManager.show(aty, "反馈不能为空哦");
                } else if (length > 120) {
                    ToastManager.show(aty, "反馈有点长，提交不了");
                } else {
                    ToastManager.show(aty, "提交成功！");
                    mContext.backToPrevFragment();
                }
            }
        });

        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole text after the change, so length is the full character count, not
                // the size of this edit.
                length = s.length();
                mContentLength.setText(String.valueOf(length) + "/120");

                // Over 120 the counter turns color_fc, for example "121/120". At 120 or fewer it
                // uses color_72.
                if (length > 120)
                    mContentLength.setTextColor(getResources().getColor(R.color.color_fc));
                else
                    mContentLength.setTextColor(getResources().getColor(R.color.color_72));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Forwards any editor action, such as the keyboard's done key, as a click on the
                // header action.
                mActionTextView.performClick();
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }
}
