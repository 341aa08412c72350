/*
 * Shows the user's liked items as two swipeable pages, each backed by a fragment, with one tab
 * label per page. Tapping a label moves the ViewPager to that page. Page-change callbacks then
 * move the indicator during scrolling and recolor the labels, so only the selected one has the
 * highlight color. The titles list and the fragments list are kept in the same order, so a page
 * index is also a label index. A page-enter statistics event is sent only on the first start.
 */
package com.synerel.vszd.ui.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.indicator.ViewPagerIndicator;

import java.util.ArrayList;

public class PersonLikeActivity extends BaseActivity implements View.OnClickListener {
	private ArrayList<Fragment> fragments;
	private ViewPagerIndicator indicator;
	private ViewPager mViewPager;
	private ArrayList<TextView> titles;
	private int normalColor;
	private int choseColor;
	private int currentPosition;

	/**
	 * TAB_COLLECTED_DP and TAB_COLLECTED_GOODS are page indices that match the order in which
	 * fragments are added in initView.
	 */
	protected final int TAB_COLLECTED_DP = 0;
	protected  final int TAB_COLLECTED_GOODS = 1;
	protected  final  int TAB_COLLECTED_INFO = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_like);
		initView();
	}

	protected void initView() {
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		// Keeps up to two pages on each side alive, so with only two pages both fragments stay
		// created while swiping.
		mViewPager.setOffscreenPageLimit(2);
		indicator = (ViewPagerIndicator) findViewById(R.id.indicator);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.i_like));

		TextView dp = (TextView) findViewById(R.id.tv_dp);
		dp.setOnClickListener(this);
		TextView goods = (TextView) findViewById(R.id.tv_goods);
		goods.setOnClickListener(this);

		// Label order must match the fragment order below, because onPageSelected colors
		// titles.get(position).
		titles = new ArrayList<TextView>();
		titles.add(dp);
		titles.add(goods);

		normalColor = getResources().getColor(R.color.color_tab_normal);
		choseColor = getResources().getColor(R.color.color_fc);

		Fragment testFragmentDp = new CollectedDpFragment();
		Fragment testFragmentGoods = new CollectedGoodsFragment();
		fragments = new ArrayList<Fragment>();
		fragments.add(testFragmentDp);
		fragments.add(testFragmentGoods);

		mViewPager.setAdapter(new CollectedPagerAdapter(getSupportFragmentManager(), fragments));
		mViewPager.setCurrentItem(TAB_COLLECTED_DP);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float positonOffset, int arg2) {

			// Passes the page index and the fraction scrolled toward the next page; for example, 0
			// and 0.5 means halfway from the first page to the second.
			indicator.scroll(position, positonOffset);
		}

		@Override
		public void onPageSelected(int position) {
			// Only the label at the selected index gets choseColor. Because the listener is
			// attached after the first setCurrentItem, the first page's label keeps its layout
			// color until the page changes.
			currentPosition = position;
			for (int i = 0; i < titles.size(); i++) {
				TextView temp = titles.get(i);
				temp.setTextColor(i == position ? choseColor : normalColor);
			}
		}

	}

	private class CollectedPagerAdapter extends FragmentPagerAdapter {

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		public CollectedPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			// Returns 0 when no list was given, so the pager shows no pages instead of failing.
			return Utils.isNull(fragments) ? 0 : fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.tv_dp:
			mViewPager.setCurrentItem(TAB_COLLECTED_DP);
			break;
		case R.id.tv_goods:
			mViewPager.setCurrentItem(TAB_COLLECTED_GOODS);
			break;
		}
	}

	/**
	 * Makes sure the statistics event is sent only once per instance, so returning to this
	 * activity from another screen does not send it again.
	 */
	boolean mIsFirstLoaded = false;

	@Override
	protected void onStart() {
		super.onStart();
		if (!mIsFirstLoaded) {
			CpPageEnter();
			mIsFirstLoaded = true;
		}
	}

	public void CpPageEnter() {
		CpPage page = new CpPage(CpPageDefine.PageMyLikeGoods);
		CpPage.enter(page);
	}
}
