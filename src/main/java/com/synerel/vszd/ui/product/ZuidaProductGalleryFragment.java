/*
 * Displays a swipeable image gallery for a list of URLs passed as arguments. Each URL gets one
 * TransformerImageView page in a ViewPager and one non-clickable RadioButton dot in a RadioGroup,
 * both at the same index. The view hierarchy is built once and returned again on later
 * onCreateView calls. Images load lazily: initData loads only the starting page, and each page
 * selection resets the previously shown image and loads the new one. Image taps are forwarded to a
 * GalleryClickListener set through setGalleryClickListener.
 */
package com.synerel.vszd.ui.product;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.widget.TransformerImageView;

import java.util.ArrayList;
import java.util.List;

public class ZuidaProductGalleryFragment extends BaseFragment implements TransformerImageView.OnImageViewClickListener {
    protected static final String ARGUMENT_KEY = "urls";

    private ViewPager mViewPager;
    private CustomPageAdapter mAdapter;
    /**
     * views and urls are parallel lists: views.get(i) shows urls.get(i), and the RadioButton with
     * id i marks that page.
     */
    private List<TransformerImageView> views;
    private RadioGroup advert_radio;
    LayoutInflater inflater = null;

    private int currentItem = 0;
    /**
     * Starting page; it stays 0 in this class, so the gallery opens on the first image.
     */
    private int mPosition = 0;

    private ArrayList<String> urls;

    GalleryClickListener galleryClickListener = null;

    public interface GalleryClickListener {
        void onClick();
    }

    @Override
    public void onImageViewClick() {
        // A listener must have been set with setGalleryClickListener before any image click
        // reaches here.
        galleryClickListener.onClick();
    }

    /**
     * The URL list travels in the fragment arguments under ARGUMENT_KEY, and onCreate reads it
     * back from there.
     */
    public static ZuidaProductGalleryFragment newInstance(ArrayList<String> urls) {
        ZuidaProductGalleryFragment fragment = new ZuidaProductGalleryFragment();

        Bundle args = new Bundle();
        args.putStringArrayList(ARGUMENT_KEY, urls);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            urls = bundle.getStringArrayList(ARGUMENT_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // mView is kept between calls, so a later onCreateView returns the same hierarchy without
        // inflating again or reloading images.
        if (mView == null) {
            initView();
            initData();
        }

        return mView;
    }

    protected void initView() {
        // Inflated with no parent, so the caller's container is not used and the root's XML layout
        // parameters are not resolved against one.
        mView = inflater.inflate(R.layout.fragment_product_gallery, null);
        advert_radio = (RadioGroup) mView.findViewById(R.id.advert_radio);
        mViewPager = (ViewPager) mView.findViewById(R.id.view_pager);
    }

    protected void initData() {
        views = new ArrayList<TransformerImageView>();

        //小点
        int len = urls.size();
        // 设置图片轮转点
        float defaultValue = getResources().getDisplayMetrics().density;
        // Dot size is 20 by 10 density-independent pixels, rounded to pixels: at density 2.0 that
        // is (int) 40.5 = 40 by (int) 20.5 = 20.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams((int) (20 * defaultValue + 0.5f),
                (int) (10 * defaultValue + 0.5f));

        // A single image hides the dot row but keeps its space, since INVISIBLE rather than GONE
        // is used.
        if (len == 1 && advert_radio != null) {
            advert_radio.setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < len; i++) {

            TransformerImageView transformerImageView = new TransformerImageView(mActivity.getApplicationContext(), 1);
            transformerImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            transformerImageView.setPadding(10, 0, 10, 0);
            transformerImageView.setTouch();
            transformerImageView.showProgressBar();
            transformerImageView.setOnImageViewClickListener(this);

            views.add(transformerImageView);

            RadioButton radioButton = new RadioButton(mActivity);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setLayoutParams(mLayoutParams);
            radioButton.setButtonDrawable(R.drawable.dot_rb_selector);
            // The button id equals its index, so advert_radio.check(position) selects the dot for
            // that page; dots are not clickable, so only swiping moves the selection.
            radioButton.setId(i);
            radioButton.setClickable(false);
            advert_radio.addView(radioButton);
        }

        // With the starting page at 0, the first dot is checked only when there is at least one
        // image.
        if (mPosition == 0) {
            if (!views.isEmpty()) {
                advert_radio.check(0);
            }
        }

        mViewPager.setAdapter(new CustomPageAdapter());
        mViewPager.setOnPageChangeListener(new MyPageChangeListener());
        mViewPager.setCurrentItem(mPosition);

        // The starting page is loaded directly here; later loads are driven by onPageSelected.
        loadImage(mPosition);
    }

    private void loadImage(final int position) {

        try {
            // Any exception, including an index outside the lists, is caught and printed, leaving
            // that page unloaded instead of crashing.
            final String imageUrl = urls.get(position);
            final TransformerImageView view = views.get(position);
            view.reset();
            view.setTag(imageUrl);
            // The click handler can request the image again into the inner ImageView, first
            // blanking it with a transparent drawable and hiding the progress bar once the bitmap
            // arrives.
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
                                ImageLoaderUtils.loadingImage(mActivity, imageView, imageUrl, -1,
                                        new ImageLoaderUtils.LoadListener() {
                                            @Override
                                            public void onComplete(View loadedView, Bitmap bitmap) {
                                                imageView.setImageBitmap(bitmap);
                                                view.hideProgressBar();
                                            }
                                        });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            final ImageView imageView = view.getImageView();

            // When the loader reports completion, the bitmap replaces the image and the page's
            // progress bar is hidden.
            ImageLoaderUtils.loadingImage(mActivity, imageView, imageUrl, -1,
                    new ImageLoaderUtils.LoadListener() {

                        @Override
                        public void onComplete(View loadedView, Bitmap bitmap) {
                            imageView.setImageBitmap(bitmap);
                            view.hideProgressBar();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void setGalleryClickListener(GalleryClickListener mGalleryClickListener) {
        galleryClickListener = mGalleryClickListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After views is set to null, CustomPageAdapter.getCount reports 0 and onPageSelected
        // skips the reset of the old page.
        if (!Utils.isNull(views) && !views.isEmpty()) {
            views.clear();
            views = null;

        }

        if (!Utils.isNull(urls) && !urls.isEmpty()) {
            urls.clear();
            urls = null;
        }

        if (mViewPager != null) {
            mViewPager.removeAllViewsInLayout();
        }

        ((ViewGroup) mView).removeAllViews();
    }

    private class CustomPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Null and empty views both give zero pages.
            return views != null && views.size() > 0 ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are matched by the view object itself, because instantiateItem returns the
            // view as its key.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Page views are created once in initData and reused; each time a page comes into
            // range it is only attached and refitted with rotateAndFit.
            TransformerImageView view = views.get(position);
            ((ViewPager) container).addView(view);
            view.rotateAndFit();

            return view;
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView((View) arg2);
        }

    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Remembers the last selected page so its image can be reset when the user leaves it; it
         * starts at 0, matching the starting page.
         */
        private int oldPosition = 0;

        @Override
        public void onPageSelected(int position) {
            // On every selection the old page is reset, the matching dot is checked and the new
            // page's image is loaded, in that order.
            if (views != null && views.size() > 0) {
                TransformerImageView oldImageView = views.get(oldPosition);
                oldImageView.reset();
            }

            advert_radio.check(position);
            currentItem = position;
            oldPosition = position;

            loadImage(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }
}
