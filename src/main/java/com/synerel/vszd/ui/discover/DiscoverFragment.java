/*
 * Discover screen hosting two tabs, subject and newest feed, in a ViewPager. The title views
 * switch tabs by click, and the indicator follows the pager's scroll offset. The pager, its
 * fragments and listeners are built once with the cached root view. The cart summary is refreshed
 * on every start.
 */
package com.synerel.vszd.ui.discover;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.CartInfoView;
import com.synerel.vszd.view.indicator.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tab indexes match the order in which initData adds the fragments.
     */
    protected static final int TAB_SUBJECT = 0;
    protected static final int TAB_NEWEST = 1;

    protected ViewPagerIndicator indicator = null;
    protected ViewPager fragmentVP = null;
    protected TextView subjectTV = null;
    protected TextView newestTV = null;
    protected CartInfoView cartInfoView = null;

    protected List<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is cached, so returning to this fragment reuses it and does not
        // rebuild the pager or child fragments; a reused view leaves its old parent first.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_discover, container, false);
            initView(mView);
            initListener();
            initData();
        } else if (!Utils.isNull(mView.getParent())) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the cart count refreshes on each return to this screen.
        cartInfoView.updateCartInfo();
    }

    protected void initView(View mView) {
        this.indicator = (ViewPagerIndicator) mView.findViewById(R.id.indicator);
        this.fragmentVP = (ViewPager) mView.findViewById(R.id.vp_fragment_container);
        this.subjectTV = (TextView) mView.findViewById(R.id.tv_subject_title);
        this.newestTV = (TextView) mView.findViewById(R.id.tv_newest_title);
        this.cartInfoView = (CartInfoView) this.mView.findViewById(R.id.cart_info);
    }

    protected void initListener() {
        subjectTV.setOnClickListener(this);
        newestTV.setOnClickListener(this);
    }

    protected void initData() {
        fragments = new ArrayList<Fragment>();
        Fragment subjectFragment = new DiscoverSubjectFragment();
        Fragment newestFragment = new DiscoverFeedFragment();

        fragments.add(subjectFragment);
        fragments.add(newestFragment);

        // The pager is given the hosting activity's fragment manager and the pre-built fragment
        // list.
        fragmentVP.setAdapter(new DiscoverPagerAdapter(((FragmentActivity)mActivity)
                .getSupportFragmentManager(), fragments));
        fragmentVP.setOnPageChangeListener(new DiscoverOnPageChangeListener());
        // Opens on the subject tab.
        fragmentVP.setCurrentItem(TAB_SUBJECT);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.tv_subject_title:
                fragmentVP.setCurrentItem(TAB_SUBJECT);
                break;

            case R.id.tv_newest_title:
                fragmentVP.setCurrentItem(TAB_NEWEST);
                break;

            default:
                break;
        }
    }

    /**
     * Returns the pre-built instances from the shared list instead of creating fragments per
     * position.
     */
    public class DiscoverPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragmentList;

        public DiscoverPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    protected class DiscoverOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The indicator gets the page index plus the fraction scrolled; halfway from subject
            // to newest gives (0, 0.5).
            indicator.scroll(position, positionOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {

        }
    }
}
