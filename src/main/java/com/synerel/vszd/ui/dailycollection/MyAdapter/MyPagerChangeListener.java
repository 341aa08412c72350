package com.synerel.vszd.ui.dailycollection.MyAdapter;

import android.support.v4.view.ViewPager;

import com.synerel.vszd.ui.dailycollection.MyView.IndicatorView;

/**
 * Keeps the indicator in step with a pager whose first and last pages are wrap-around copies.
 */
public class MyPagerChangeListener implements ViewPager.OnPageChangeListener{
    
	int pageCount;
	ViewPager pager;
	IndicatorView mIndicatorView = null;
	public MyPagerChangeListener(IndicatorView view, ViewPager pager,int pageCount){
    	this.mIndicatorView = view;
    	this.pager = pager;
    	this.pageCount = pageCount;
    }
	@Override
    public void onPageScrollStateChanged(int state) {    	
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {     

    }

    // The first and last pages are wrap-around copies; jump to the real page when they are reached
    @Override
    public void onPageSelected(int position) {
    	// A single page has no copies, and pageCount-2 would be negative.
    	if(pageCount==1)
    		return;
    	// With 3 real pages, pageCount is 5; position 4 gives index 0, matching real page 1 after
    	// the jump below.
    	mIndicatorView.setSelectIndex((position - 1 + (pageCount-2)) % (pageCount-2));  
		if(position==pageCount-1)
    	{
    		pager.setCurrentItem(1);    		
    	}
    	else if(position==0)
    	{
    		pager.setCurrentItem(pageCount-2);
    	}

    }
}
