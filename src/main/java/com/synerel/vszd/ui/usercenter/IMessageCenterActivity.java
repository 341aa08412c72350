/*
 * Three titles and a ViewPager of three fragments are kept in step. Tapping a title area moves the
 * pager, and the pager's page change recolors the titles. The start page comes from the intent.
 * selectTitle is also called directly, so the start page is marked even when the pager reports no
 * change, as when it starts on page 0, which is already the current item.
 */
package com.synerel.vszd.ui.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.ui.common.BaseActivity;

import java.util.ArrayList;

/**
 * Message center: pages for likes on posts, comment replies and wish-list news, one
 * MessageCenterFragment each. The extra "jump_wish_list_panel" opens the wish-list page.
 */
public class IMessageCenterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Page indexes; they match both the title list order and the fragment list order.
	 */
	private static final int PAGE_DISCOVER = 0;
	private static final int PAGE_EVAL = 1;
	private static final int PAGE_WISH = 2;
	private ViewPager mViewPager;
	private ArrayList<TextView> titles = new ArrayList<TextView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imessage_center);
		// Title order matches the page order.
		titles.add((TextView) findViewById(R.id.tv_discover_title));
		titles.add((TextView) findViewById(R.id.tv_eval_title));
		titles.add((TextView) findViewById(R.id.tv_wish_title));
		findViewById(R.id.rl_discover).setOnClickListener(this);
		findViewById(R.id.rl_eval_list).setOnClickListener(this);
		findViewById(R.id.rl_wish_list).setOnClickListener(this);

		// The fragment maps MESSAGE_WISH to its comment-reply type (2) and MESSAGE_EVAL to its
		// wish-list type (1), so each page passes the constant that gives its list.
		final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new MessageCenterFragment(MessageCenterFragment.MESSAGE_DISCOVER));
		fragments.add(new MessageCenterFragment(MessageCenterFragment.MESSAGE_WISH));
		fragments.add(new MessageCenterFragment(MessageCenterFragment.MESSAGE_EVAL));

		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		// With three pages, a limit of 2 keeps both other pages alive, so all three fragments stay
		// created while the screen is open.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				// Returns the prebuilt fragments; FragmentPagerAdapter asks for one only when its
				// manager holds no fragment for that position yet.
				return fragments.get(position);
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTitle(position);
			}
		});
		int page = getIntent().getBooleanExtra("jump_wish_list_panel", false) ? PAGE_WISH : PAGE_DISCOVER;
		mViewPager.setCurrentItem(page);
		selectTitle(page);
	}

	private void selectTitle(int position) {
		// The current page's title gets the chosen color and every other title the normal one.
		int normalColor = getResources().getColor(R.color.color_tab_normal);
		int choseColor = getResources().getColor(R.color.color_fc);
		for (int i = 0; i < titles.size(); i++) {
			titles.get(i).setTextColor(i == position ? choseColor : normalColor);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.rl_discover:
			// Only the pager is moved here; the title colors follow through onPageSelected.
			mViewPager.setCurrentItem(PAGE_DISCOVER);
			break;
		case R.id.rl_eval_list:
			mViewPager.setCurrentItem(PAGE_EVAL);
			break;
		case R.id.rl_wish_list:
			mViewPager.setCurrentItem(PAGE_WISH);
			break;
		}
	}
}
