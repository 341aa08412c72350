/*
 * Full-screen viewer for the image URLs passed in the launching Intent under "urls". One
 * TransformerImageView per URL is paged by a ViewPager, with a row of non-clickable radio dots
 * marking the current page. initView builds the views and dots, then loads the first page. Each
 * later page is loaded when MyPageChangeListener selects it, and that listener also calls reset()
 * on the page being left. The rotate, zoom-out and zoom-in buttons act on views[currentItem]. The
 * close button and the Back key both finish the activity, and onDestroy then clears the lists and
 * detaches the views.
 */
package com.synerel.vszd.ui.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.widget.TransformerImageView;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailImageActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Index into views used by the transform buttons; it is kept in step with the selected page by
	 * onPageSelected.
	 */
	private int currentItem =0;
	/**
	 * Starting page; it is not assigned anywhere else in this class, so the viewer opens on the
	 * first image.
	 */
	private int mPosition = 0;
	private ArrayList<String> urls;
	private List<TransformerImageView> views;
	private pageAdapter mAdapter;

	private ViewPager mViewPager;
	private RadioGroup  advert_radio;

	private RelativeLayout mParentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpage_image);
		// getStringArrayListExtra returns null when the extra is absent, and initView calls
		// urls.size() without a check, so callers must supply "urls".
		urls =  this.getIntent().getStringArrayListExtra("urls");
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@SuppressLint("WrongCall")
	private void initView() {
		advert_radio = (RadioGroup) findViewById(R.id.advert_radio);
		views = new ArrayList<TransformerImageView>();
		mParentView = (RelativeLayout) findViewById(R.id.parent_view);

		findViewById(R.id.product_reduce_btn).setOnClickListener(this);
		findViewById(R.id.product_rotate_btn).setOnClickListener(this);
		findViewById(R.id.product_magnify_btn).setOnClickListener(this);
		findViewById(R.id.close_btn).setOnClickListener(this);
		mViewPager = (ViewPager) findViewById(R.id.vp);


		int size = urls.size();
		float density = getResources().getDisplayMetrics().density;
		// Dot size is 20x10 dp rounded to pixels: at density 2 this gives (int) 40.5 = 40 by (int)
		// 20.5 = 20 px.
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				(int) (20.0F * density + 0.5F), (int) (10.0F * density + 0.5F));
		// With a single image the dots are hidden but still take up their space.
		if (size == 1 && advert_radio != null)
			advert_radio.setVisibility(View.INVISIBLE);

		for (int i = 0; i < size; i++) {
			// Each page view shows a progress bar from creation until its image finishes loading.
			TransformerImageView di = new TransformerImageView(getApplicationContext(),1);
			di.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			di.setPadding(10, 0, 10, 0);
			di.setTouch();
			di.showProgressBar();
			views.add(di);
			RadioButton rb = new RadioButton(this);
			rb.setGravity(Gravity.CENTER_VERTICAL
					| Gravity.CENTER_HORIZONTAL);
			rb.setLayoutParams(mLayoutParams);
			rb.setButtonDrawable(R.drawable.dot_rb_selector);
			// The dot's id equals its page index, which lets check(position) pick the dot for a
			// page.
			rb.setId(i);
			rb.setClickable(false);

			advert_radio.addView(rb);

		}

		if (mPosition == 0 && !views.isEmpty())
			advert_radio.check(0);
		mViewPager.setAdapter(new pageAdapter(this));
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());
		mViewPager.setCurrentItem(mPosition);
		// Only the starting page is loaded here; other pages load when they are selected.
		loadImage(mPosition);
	}

	private void loadImage(final int position) {
		try {
			// An out-of-range position, or a failure while wiring the view, is caught and printed.
			final String imageUrl = urls.get(position);
			final TransformerImageView view = views.get(position);
			view
					.setTag(imageUrl);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					try {
						final ImageView imageView = ((TransformerImageView) v).getImageView();
						((TransformerImageView) v).getmProgressBar();
						if (imageView != null) {
							if (!(Boolean) view.getTag()) {
								imageView.setImageResource(R.drawable.transparent);
								ImageLoaderUtils.loadingImage(ProductDetailImageActivity.this, imageView, imageUrl,
										-1, new ImageLoaderUtils.LoadListener() {

											@Override
											public void onComplete(View arg0,
														   Bitmap arg1) {

												imageView.setImageBitmap(arg1);
												view.hideProgressBar();
											}

										}
								);
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});

			// The completion listener puts the bitmap into the inner image view itself and hides
			// the progress bar.
			ImageView imageView = view.getImageView();
			ImageLoaderUtils.loadingImage(this, imageView, imageUrl, -1,
					new ImageLoaderUtils.LoadListener() {
						@Override
						public void onComplete(View arg0, Bitmap arg1) {
							imageView.setImageBitmap(arg1);
							view.hideProgressBar();
						}

					});
		}catch(Exception e){
			e.printStackTrace();
		}
	}



	/**
	 * Lists are cleared and nulled only when they are non-empty. After this, views can be null,
	 * which is why the button handlers and getTransformerImageView check for null.
	 */
	public  void destroy(){
		if( !Utils.isNull(views)&&!views.isEmpty()) {
			views.clear();
			views = null;
		}

		if( !Utils.isNull(urls)&&!urls.isEmpty()) {
			urls.clear();
			urls = null;
		}
		if(mViewPager != null) {
			mViewPager.removeAllViewsInLayout();
		}
		mParentView.removeAllViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroy();
	}


	/**
	 * Back always finishes the activity and reports the event as handled. Every other key returns
	 * false without reaching the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isEventHandled = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				goBackWithPostion();
				isEventHandled = true;
				break;
		}
		return isEventHandled;
	}


	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		int n = v.getId();
		switch (n) {
			case R.id.product_rotate_btn:
				// Each transform button is ignored when there are no pages, and otherwise acts on
				// the page at currentItem.
				if (views != null && views.size() > 0) {
					TransformerImageView oldView = getTransformerImageView();
					oldView.rotateClockwise();
				}
				break;
			case R.id.product_reduce_btn:
				if (views != null && views.size() > 0) {
					TransformerImageView oldView = getTransformerImageView();
					oldView.zoomOut();
				}
				break;
			case R.id.product_magnify_btn:
				if (views != null && views.size() > 0) {
					TransformerImageView oldView = getTransformerImageView();
					oldView.zoomIn();
				}
				break;
			case R.id.close_btn:
				goBackWithPostion();
				break;
			default:
				break;
		}
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id) {
		TransformerImageView oldView;
		// Resets the view at the last index this method recorded. It then records the new index,
		// checks its dot and updates currentItem, but only when the index is within range.
		if (views != null && views.size() > 0 && views.size() > oldPosition) {
			oldView = views.get(oldPosition);
			oldView.reset();
		}

		if (views != null && views.size() > position) {
			currentItem = position;
			advert_radio.check(position);
			oldPosition = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}


	private void goBackWithPostion() {
		finish();
	}

	/**
	 * Read and written only by onItemSelected; MyPageChangeListener keeps its own field of the
	 * same name, which shadows this one.
	 */
	private int oldPosition = 0;

	private class MyPageChangeListener implements
			ViewPager.OnPageChangeListener {
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(final int position) {
			// Swiping from page 0 to page 2 resets views[0], checks dot 2, sets currentItem to 2
			// and loads urls[2]. The image is requested again every time a page is selected,
			// including pages seen before.
			if (views != null && views.size() > 0) {
				TransformerImageView oldView = views.get(oldPosition);
				oldView.reset();
			}
			advert_radio.check(position);
			currentItem = position;
			oldPosition = position;
			loadImage(position);
		}
	}

	/**
	 * Returns null when there are no pages, so callers test views before using the result.
	 */
	public TransformerImageView getTransformerImageView() {
		if (views != null && views.size() > 0) {
			return views.get(currentItem);
		}
		return null;
	}

	private class pageAdapter extends PagerAdapter {
		private Context mContext = null;

		public pageAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return views != null   && views.size()>0 ? views.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// the key object.
			return arg0 == arg1;
		}

		@SuppressLint("WrongCall")
		@Override
		public Object instantiateItem(View container, int position) {
			// The same prebuilt view is added back each time the pager attaches this page, and
			// rotateAndFit runs on every attach. destroyItem detaches the view but does not
			// discard it.
			TransformerImageView transformerImageView = views.get(position);
			((android.support.v4.view.ViewPager) container).addView(
					transformerImageView);
			transformerImageView.rotateAndFit();
			return transformerImageView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((android.support.v4.view.ViewPager) container)
					.removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so nothing is restored on recreation.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * 双击监听事件
	 *
	 */
	public interface OnDoubleClickListener {
		void OnSingleClick(View v);

		void OnDoubleClick(View v);
	}

}
