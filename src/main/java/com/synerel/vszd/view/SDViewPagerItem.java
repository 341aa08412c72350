/*
 * Shows one product photo in a pager page, sized to the screen width by the image's aspect ratio,
 * and overlays clickable goods tags that open a product detail page. setData stores the model,
 * clears the tag layer, makes a fresh TagAnimSet, sizes the view and then starts the image load.
 * setUpTags builds the tags only after the load completes or fails, registers each tag with the
 * animation set and starts the swing animation. Tapping the photo hides or shows the tags through
 * that shared TagAnimSet, and an optional TagLoadingListener hears the load result.
 */
package com.synerel.vszd.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.common.ParamsUtils;
import com.synerel.vszd.data.model.CollectionDpDetailsModel;
import com.synerel.vszd.data.model.GoodsTagItem;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;

import java.util.ArrayList;

public class SDViewPagerItem extends FrameLayout {

    CollectionDpDetailsModel data;
    SimpleDraweeView image;
    String postId = "0";
    Context mContext;
    ImageView coverIV = null;
    public boolean hasTag = true;
    /**
     * Reference goods ids of the tags placed by the last setUpTags run; each run clears it first.
     */
    public ArrayList<String> gids = new ArrayList<String>();
    ArrayList<GoodsTagItem> arrayList;
    private TagAnimSet tagAnimSet;
    int width, height;
    int tagWidth, tagHeight;
    private boolean isTagShow = true;
    public RelativeLayout relativeLayout;
    private TagLoadingListener loadingListener;

    /**
     * Goods status codes parsed from goodsStatus; setUpTags treats values outside 1..4 as normal.
     */
    private static final int STATUS_NORMAL = 1;
    private static final int STATUS_SELL_OUT = 2;
    private static final int STATUS_OFF_SHELF = 3;
    private static final int STATUS_NO_ENTRY = 4;

    public SDViewPagerItem(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SDViewPagerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.detail_item, this);

        // Tag size is measured once from the single-goods drawable and is used for the rotation
        // pivot of every tag, whichever drawable the tag shows.
        Bitmap tagBitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.tag_single_goods);
        tagWidth = tagBitmap.getWidth();
        tagHeight = tagBitmap.getHeight();
        image = (SimpleDraweeView) findViewById(R.id.product_img);
        coverIV = (ImageView) findViewById(R.id.product_img);
        relativeLayout = (RelativeLayout) findViewById(R.id.dp_details_layout);
        // Tapping the photo hides the tags or replays them. isTagShow changes only when a
        // TagAnimSet exists, so taps before the first setData do nothing.
        image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (isTagShow)
                    hideTags();
                else
                    showTagsFromResume();
            }
        });
    }


    /**
     * Stores the listener before delegating; the two-argument form keeps whatever listener was set
     * earlier.
     */
    public void setData(CollectionDpDetailsModel data, String postId, TagLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
        setData(data, postId);
    }

    /**
     * Requires data.height nonzero for the aspect ratio, and data.width nonzero in
     * setParamsByDensity, or the sizes come out infinite or NaN. hasTag is recomputed here on
     * every call, so a reused page follows the tags of its current model.
     */
    public void setData(CollectionDpDetailsModel data, String postId) {
        this.data = data;
        this.postId = postId;
        this.arrayList = (ArrayList<GoodsTagItem>) data.goodsTagList;
        if (Utils.isNull(arrayList)) {
            hasTag = false;
        } else {
            hasTag = true;
        }
        this.width = data.width;
        this.height = data.height;
        image.setAspectRatio((float) width / (float) height);
        tagAnimSet = new TagAnimSet();
        // Removing the old tag views and replacing the animation set stops a reused page from
        // showing or animating the tags of its previous model.
        relativeLayout.removeAllViews();
        // Passes this item, not the tag layer, so the whole page is resized.
        setParamsByDensity(SDViewPagerItem.this);
        initTags();
    }

    public void initTags() {
        if (!isInEditMode()) {
            // Both callbacks build the tags, so tags appear even when the photo fails to load. In
            // the layout editor nothing is loaded.
            FrescoImageLoaderUtils.loadingImage(mContext, image, data.largeImageUrl, 0, new FrescoImageLoaderUtils.LoadListener() {
                @Override
                public void onComplete() {
                    setUpTags();
                    if (!Utils.isNull(loadingListener)) loadingListener.loadingSuccess();
                }

                @Override
                public void onFail(String s, Throwable throwable) {
                    setUpTags();
                    if (!Utils.isNull(loadingListener)) loadingListener.loadingFailed();
                    ToastUtils.showToast("图片加载失败，重新进来试试？");
                    throwable.printStackTrace();
                }
            });
        }
    }

    protected void setUpTags() {
        gids.clear();
        if (Utils.isNull(arrayList) || arrayList.size() == 0 || !hasTag) {
            return;
        }
        for (int i = 0; i < arrayList.size(); i++) {
            final GoodsTagItem item = arrayList.get(i);
            ImageView tagView = new ImageView(mContext);
            tagView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            if ("2".equals(item.goodsType)) {
                tagView.setImageResource(R.drawable.tag_single_goods);
            } else {
                tagView.setImageResource(R.drawable.tag_wish_goods);
            }
            int status = STATUS_NORMAL;
            // A tag with no reference goods id stays normal, and one with an id but no status
            // counts as no-entry. Status text that is not a number makes Integer.valueOf throw.
            // Example: goodsType "2", refGoodsId present and goodsStatus " 3 " give 3, so the tag
            // is dropped below; goodsStatus "7" gives normal and the tag is shown.
            if (!Utils.isNull(item.refGoodsId)) {
                if (!Utils.isNull(item.goodsStatus)) {
                    int temp = Integer.valueOf(item.goodsStatus.trim());
                    // unknown status codes are treated as normal
                    if (temp >= STATUS_NORMAL && temp <= STATUS_NO_ENTRY) {
                        status = temp;
                    }
                } else {
                    status = STATUS_NO_ENTRY;
                }
            }
            // Status filters only type "2" tags; tags of other types are placed whatever their
            // status.
            if (("2".equals(item.goodsType)) && (STATUS_NORMAL != status)) {
                continue;
            }
            gids.add(item.refGoodsId);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    ActivityHelper.startProductDetail(mContext, item.refGoodsId, postId, data.collocationId);
                }
            });
            RelativeLayout.LayoutParams params_t = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // A "left" tag is anchored to the parent's right edge with rightMargin = screen width
            // minus the scaled x, which puts the tag's right edge at that x; other tags use x as a
            // left margin. Integer.decode also accepts 0x and # hex forms. A missing coordinate or
            // a zero model size puts the tag at margin 0.
            if (!Utils.isNull(item.x) && width != 0) {
                if (item.tag_left_right.equals("left")) {
                    params_t.rightMargin = AppConfig.getScreenWidth((Activity) mContext) - ParamsUtils.getTagX(((Activity) mContext), Integer.decode(item.x.trim()), width);
                    params_t.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                else {
                    params_t.leftMargin = ParamsUtils.getTagX(((Activity) mContext), Integer.decode(item.x.trim()), width);
                }
            } else {
                params_t.leftMargin = 0;
            }
            if (!Utils.isNull(item.y) && height != 0) {
                params_t.topMargin = ParamsUtils.getTagX(((Activity) mContext), Integer.decode(item.y.trim()), width);
            } else {
                params_t.topMargin = 0;
            }
            relativeLayout.addView(tagView, params_t);
            // The pivot sits at the horizontal centre and 16.3% down the bitmap; for a 40x60
            // bitmap that is (20, 9.78).
            tagAnimSet.addAnim(tagView, tagWidth / 2.0f, 0.163f * tagHeight);
        }
        // Animation starts only once, after all items, when at least one tag was added.
        if (!gids.isEmpty()) {
            showTagsFromResume();
        }
    }


    /**
     * Height keeps the image ratio at full screen width: an 800x1200 image on a 1080-pixel screen
     * gives 1080x1620. The view must already have layout params, and mContext must be an Activity.
     */
    public void setParamsByDensity(View relativeLayout) {
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        int screenWidth = AppConfig.getScreenWidth((Activity) mContext);
        layoutParams.height = (int) ((float) height * screenWidth / width);
        layoutParams.width = screenWidth ;
        relativeLayout.setLayoutParams(layoutParams);
    }

    /**
     * Both this and showTagsFromResume change isTagShow only after setData has created a
     * TagAnimSet.
     */
    public void hideTags() {
        if (!Utils.isNull(tagAnimSet)) {
            tagAnimSet.closeAnim();
            isTagShow = false;
        }
    }

    /**
     * Makes every registered tag visible again and restarts its animation set from the beginning.
     */
    public void showTagsFromResume() {
        if (!Utils.isNull(tagAnimSet)) {
            tagAnimSet.startAnim();
            isTagShow = true;
        }
    }
}
