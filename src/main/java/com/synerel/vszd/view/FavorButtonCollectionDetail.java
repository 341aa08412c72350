/*
 * Like control for a collection detail screen, made of a heart image, a like-count line and a
 * state message. Only a click on the heart image, not on the whole view, runs the AccountHelper
 * login check. The check then calls the FavorListener to add or remove the like, according to
 * isFavor. The caller reflects the outcome through setFollow, which also swaps the message between
 * the thanks text and the request-for-praise text, and through the count setters.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.helper.AccountHelper;

public class FavorButtonCollectionDetail extends FrameLayout {

    Context mContext;

    public ImageView favor;
    public TextView state;
    public TextView likeNumber;


    boolean isFavor = false;
    public int num = 0;

    FavorListener listener;

    public FavorButtonCollectionDetail(Context context) {
        super(context);
        init(context);
    }

    public FavorButtonCollectionDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FavorButtonCollectionDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected int provideLayoutId() {
        return R.layout.collection_button_collection_detail;
    }

    /**
     * Every constructor ends here, inflating the layout from provideLayoutId into this view;
     * styled attributes are never read.
     */
    protected void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(provideLayoutId(), this);
        favor = (ImageView) findViewById(R.id.iv_like_heart);
        likeNumber = (TextView) findViewById(R.id.tv_like_num);
        state = (TextView)findViewById(R.id.tv_like_state);


        favor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSEventTrace.onClickEvent(v);
                AccountHelper.getInstance().checkLogin(context, new AccountHelper.AccountCallback() {
                    @Override
                    public void UserInfo(boolean isLogin, AccountHelper.UserInfo userData) {
                        // Requires a logged-in user and a listener; isFavor is read when the login
                        // callback fires, so a setFollow made in between decides the call.
                        if (isLogin && listener != null) {
                            if (!isFavor) {
                                listener.addFavor();
                            } else {
                                listener.deleteFavor();
                            }
                        }
                    }
                });
            }
        });
    }


    public void setListener(FavorListener listener) {
        this.listener = listener;
    }

    public interface FavorListener {
        void addFavor();

        void deleteFavor();
    }
    /**
     * The parameter favor shadows the image field, hence the this. qualifiers below.
     */
    public void setFollow(boolean favor) {
        isFavor = favor;
        if (isFavor) {
            this.favor.setSelected(true);
            this.state.setText(mContext.getText(R.string.thanks_for_like));
        } else {
            this.state.setText(mContext.getText(R.string.if_like_give_praise));
            this.favor.setSelected(false);
        }
    }

    public void setNum(int flagNum) {
        if (flagNum < 0)
            flagNum = 0;
        this.num = flagNum;
        // num_person_like is a format string that takes the count. For example, 3 fills in 3, and
        // a negative input has already been clamped to 0.
        String str = String.format(mContext.getString(R.string.num_person_like),flagNum);
        likeNumber.setText(str);
    }

    public int getNum() {
        return num;
    }

    public void increaseNum() {
        setNum(++num);
    }

    public void decreaseNum() {
        // num changes before setNum, so decreaseNum at 0 sets num to -1, and setNum then restores
        // it to 0.
        setNum(--num);
    }

    public void setText(String text) {
        // Text that does not parse falls back to 0 after logging the exception.
        try {
            num = Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
            num = 0;
        }
        setNum(num);
    }
}
