/*
 * Lets the user pick a bank from two tabbed lists, credit cards and debit cards, shown as the two
 * pages of a `ViewPager`. On create it asks the pay controller for the bank list. The answer comes
 * back as an "action_get_banklist_result" broadcast. A result code of 200 fills both adapters from
 * `BankListCacheBean`; any other code offers a retry dialog. Tapping a row hands the list kind and
 * row index to the controller, sets `RESULT_OK` and closes. Tab buttons, the selector underlines
 * and the page-view statistics are kept in step by the page change listener.
 */
package com.synerel.sdk.pay.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.activity.NotificationActivity;
import com.synerel.sdk.base.utils.VSLog;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.custom.PayCreator;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.customui.titlebar.SimpleTitleBar;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.model.entity.BankListCacheBean;
import com.synerel.sdk.pay.ui.adapter.BankListAdapter;
import com.synerel.sdk.pay.ui.adapter.PayAdapterCreator;
import com.synerel.sdk.statistics.CpFrontBack;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;

/**
 * 修改银行卡类型
 */
public class ChangeBankCardActivity extends NotificationActivity implements View.OnClickListener {

    protected TextView creditButton;
    protected TextView debitButton;
    protected View mLeftSelectorView;
    protected View mRightSelectorView;
    protected ViewPager mViewPager;
    protected View creditLayout;
    protected BankListAdapter creditListAdapter;
    protected View debitLayout;
    protected BankListAdapter debitListAdapter;
    protected SimpleTitleBar titleBar;
    protected ProgressDialog dialog;
    protected FrameLayout mLoadingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must exist before the lookups below.
        setContentView(R.layout.change_bankcard_layout);

        // The back icon closes the screen without setting a result, so the caller gets the default
        // result.
        titleBar = SimpleTitleBar.from(this)
                .title(R.string.pay_type_card)
                .leftSide()
                .icon(R.drawable.titlebar_back)
                .click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();

        creditButton = (TextView) findViewById(R.id.credit_card);
        creditButton.setOnClickListener(this);
        // Page 0 is credit, so the credit tab starts selected and its left underline stays
        // visible.
        creditButton.setSelected(true);

        // The page change listener is attached later and only reports changes of page, so the
        // first credit page view is logged here.
        cpCreditCard();

        mLeftSelectorView = findViewById(R.id.left_selector_view);
        mRightSelectorView = findViewById(R.id.right_selector_view);
        // Hidden, not gone, so the underline row keeps its layout while credit is shown.
        mRightSelectorView.setVisibility(View.INVISIBLE);

        debitButton = (TextView) findViewById(R.id.debit_card);
        debitButton.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.viewpage);

        /** 信用卡 */
        creditLayout = getLayoutInflater().inflate(R.layout.bankcard_list_layout, null);
        ListView creditListView = (ListView) creditLayout.findViewById(R.id.listview);
        // The cast relies on the creator returning a `BankListAdapter` for this adapter type.
        creditListAdapter = (BankListAdapter) PayAdapterCreator.getInstance().createAdapter(
                this, ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_BANK_LIST);
        creditListView.setAdapter(creditListAdapter);
        creditListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // `true` marks the credit list; the position indexes the rows the adapter got from
                // `BankListCacheBean.creditList`.
                changeCard(ChangeBankCardActivity.this, true, position);
            }
        });

        /** 借记卡 */
        debitLayout = getLayoutInflater().inflate(R.layout.bankcard_list_layout, null);
        ListView debitListView = (ListView) debitLayout.findViewById(R.id.listview);
        debitListAdapter = (BankListAdapter) PayAdapterCreator.getInstance().createAdapter(
                this, ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_BANK_LIST);
        debitListView.setAdapter(debitListAdapter);
        debitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // `false` marks the debit list, so the same position number selects from the debit
                // rows.
                changeCard(ChangeBankCardActivity.this, false, position);
            }
        });

        BankPageAdapter pageAdapter = new BankPageAdapter();
        mViewPager.setAdapter(pageAdapter);

        /** 加载loading */
        mLoadingLayout = (FrameLayout) findViewById(R.id.loading_layout);
        // The spinner starts hidden; it is shown again only by the retry button.
        mLoadingLayout.setVisibility(View.GONE);

        /** 获取银行卡列表 */
        getBankList();

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 is the credit page and position 1 the debit page, the same order
                // `BankPageAdapter` uses.
                if (position == 0) {
                    mLeftSelectorView.setVisibility(View.VISIBLE);
                    mRightSelectorView.setVisibility(View.INVISIBLE);
                    creditButton.setSelected(true);
                    debitButton.setSelected(false);

                    cpCreditCard();
                } else {
                    mLeftSelectorView.setVisibility(View.INVISIBLE);
                    mRightSelectorView.setVisibility(View.VISIBLE);
                    creditButton.setSelected(false);
                    debitButton.setSelected(true);

                    cpDebitCard();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected String[] listReceiveActions() {
        // The single broadcast this screen reacts to: the bank-list reply.
        return new String[]{
                "action_get_banklist_result"
        };
    }

    @Override
    protected void onBroadCastReceiver(Intent intent) {
        intent.getAction();
        VSLog.debug("onBroadCastReceiver");
        // A missing extra falls back to -1, so it is handled as a failure.
        int resultCode = intent.getIntExtra("pay_result_code", -1);
        // Only 200 counts as success; the lists are then filled from the cache.
        if (resultCode == 200) {
            mLoadingLayout.setVisibility(View.GONE);
            loadBankList();
        } else {
            // On failure, cancel just hides the spinner, leaving the lists unchanged. Retry shows
            // the spinner and repeats the request, so another broadcast returns here.
            CustomDialogBuilder builder = new CustomDialogBuilder(this);
            builder.text(BaseApplication.getAppContext().getString(R.string.pay_ali_pay_choose_fail))
                    .leftBtn(BaseApplication.getAppContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mLoadingLayout.setVisibility(View.GONE);
                        }
                    }).rightBtn(BaseApplication.getAppContext().getString(R.string.retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mLoadingLayout.setVisibility(View.VISIBLE);
                    PayCreator.getPayController().getBankList(ChangeBankCardActivity.this);
                }
            });
            builder.build().show();

        }
    }

    /**
     * Only replaces the field that `loadBankList` fills; the `ListView` set up in `onCreate` keeps
     * the adapter it was given.
     */
    public void setDebitListAdapter(BankListAdapter debitListAdapter) {
        this.debitListAdapter = debitListAdapter;
    }

    public void setCreditListAdapter(BankListAdapter creditListAdapter) {
        this.creditListAdapter = creditListAdapter;
    }

    /**
     * The result intent carries only the action name; the chosen card is passed to the controller
     * before the screen closes.
     */
    public void changeCard(final Context context, boolean isCredit, int position) {
        PayCreator.getPayController().changeCard(context, isCredit, position);
        Intent it = new Intent("action_pay_change_card");
        setResult(RESULT_OK, it);
        finish();
    }


    /**
     * Both lists are read from the `BankListCacheBean` singleton, so this runs only after the 200
     * reply.
     */
    protected void loadBankList() {
        creditListAdapter.setData(BankListCacheBean.getInstance().creditList);
        debitListAdapter.setData(BankListCacheBean.getInstance().debitList);
    }

    protected void getBankList() {
        PayCreator.getPayController().getBankList(this);
    }

    /**
     * Only the page is switched here; tab highlight, underline and statistics follow from
     * `onPageSelected`.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.credit_card) {
            mViewPager.setCurrentItem(0);

        } else if (id == R.id.debit_card) {
            mViewPager.setCurrentItem(1);

        }
    }

    /**
     * Serves exactly two fixed pages and reuses the same two views. `isViewFromObject` can compare
     * by identity because `instantiateItem` returns the view itself.
     */
    private class BankPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position == 0) {
                container.addView(creditLayout);
                return creditLayout;
            } else {
                container.addView(debitLayout);
                return debitLayout;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed layout is kept in its field, so a later `instantiateItem` adds the same
            // view again.
            if (position == 0) {
                container.removeView(creditLayout);
            } else {
                container.removeView(debitLayout);
            }

        }
    }

    protected void cpCreditCard() {
        // Each call records one page view under the common statistics prefix.
        CpPage page = new CpPage(CpConfig.page_prefix + "pay_credit_card_select");
        CpPage.enter(page);
    }

    protected void cpDebitCard() {
        CpPage page = new CpPage(CpConfig.page_prefix + "pay_debit_card_select");
        CpPage.enter(page);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the screen coming to the foreground, paired with `back` in `onStop`.
        CpFrontBack.wake(getParent(),this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CpFrontBack.back(getParent(),this);
    }


}
