package com.synerel.vszd.view;

import android.support.v4.view.ViewPager;

/**
 * Page indicator that follows a ViewPager and also relays its page-change events.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener
{
	/**
	 * Bind the indicator to a ViewPager.
	 * 
	 * @param view
	 */
	void setViewPager( ViewPager view ) ;
	
	/**
	 * Bind the indicator to a ViewPager.
	 * 
	 * @param view
	 */
	void setViewPager( ViewPager view, int initialPosition ) ;
	
	
	/**
	 * <p>Set the current page of both the  ViewPager and indicator.</p>
	 * 
	 * <p>This <strong>must</strong> be used if you need to set the page before
	 * the views are drawn on screen (e.g., default start page).</p>
	 * 
	 * @param item
	 */
	void setCurrentItem( int item ) ;
	
	/**
	 * Set a page change listener which will receive forwarded events.
	 * 
	 * @param listener
	 */
	void setOnPageChangeListener( ViewPager.OnPageChangeListener listener );
	
	
	
	/**
	 * Call after the pager's page count changes so the indicator redraws.
	 */
	void notifyDataSetChanged() ;
}
