/*
 * Shows the detail page for one post, whose id comes from the "postId" intent extra. onCreate
 * reads the extras, builds the views and listeners, then queues a detail request through the base
 * class's async, where onConnection runs the data-service call for an action code and
 * onProcessData applies the result. When the detail model arrives, refreshData fills the header,
 * tags, author block, related goods grid and web view, and showView reveals what hideView hid,
 * either when the page finishes loading or at once if there is no page URL. Favor and follow
 * toggles use the same async pair. A scroll listener fades the title bar in and swaps the overlay
 * icons between a light set and a dark set.
 */
package com.synerel.vszd.ui.dailycollocation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.cp.CpBaseDefine;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.CollectionDpGroupModel;
import com.synerel.vszd.data.model.VszdCollocationGroup;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.comment.CommentFragment;
import com.synerel.vszd.ui.comment.CommentInputViewInterface;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.dailycollocation.MyAdapter.DpDetailSimilarGoodsAdapter;
import com.synerel.vszd.ui.sdk.share.SharedActivity;
import com.synerel.vszd.ui.special.AdvancedWebViewActivity;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;
import com.synerel.vszd.view.CircleImageView;
import com.synerel.vszd.view.CollocatedFollowLinearLayout;
import com.synerel.vszd.view.FavorButton;
import com.synerel.vszd.view.FavorButtonCollectionDetail;
import com.synerel.vszd.view.FollowButton;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.PullScrollView.PullToZoomScrollViewEx;
import com.synerel.vszd.view.SimpleGridView;
import com.synerel.vszd.view.flowLayout.FlowLayout;
import com.synerel.vszd.view.flowLayout.TagAdapter;
import com.synerel.vszd.view.flowLayout.TagFlowLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing CommentInputViewInterface lets the embedded CommentFragment reach the root view and
 * the input container, push the comment count, and ask for a scroll to the comment list.
 */
public class CollocationConsultationActivity extends BaseActivity implements View.OnClickListener, CommentInputViewInterface {

    /**
     * Action codes passed to async and switched on in both onConnection and onProcessData. Each
     * must stay distinct, and any code not listed falls through to the base class in both places.
     */
    private static final int GET_COLLECTION_CONSULTATION_DETAIL = 1;
    private static final int ADD_FAVOR = 2;
    private static final int GET_FAVOR_INFO = 3;
    private static final int DELETE_FAVOR = 4;
    private static final int ADD_FOLLOW = 5;
    private static final int GET_FOLLOW_INFO = 6;
    private static final int DELETE_FOLLOW = 7;

    protected PullToZoomScrollViewEx scrollView;
    protected String postId;
    protected String collocationId;
    /**
     * Holds the "position" extra. It is only sent back in a local broadcast after a favor is
     * removed.
     */
    protected String chosePosition;
    /**
     * Stays null until the first successful detail response, so the scroll listener, firstLoadCp
     * and sharing all check it before use.
     */
    protected VszdCollocationGroup collectionDpGroupModel;
    protected View rootView = null;
    protected TextView collocationNameTV = null;
    protected WebView consultationWV = null;
    protected SimpleDraweeView zoomSDV;
    protected ImageView zoomIV;
    protected View titleBar = null;
    protected TextView titleTV = null;
    protected ImageView backIV = null;
    protected ImageView shareIV = null;
    protected TextView nickNameTV;
    protected TextView postTimeTV;
    protected CircleImageView avatarCIV;
    protected View lookAllComment;
    protected LoadFailView failedView;
    private FavorButton commentButton;
    protected PullToZoomScrollViewEx.InternalScrollView internalScrollView;
    /**
     * Sent as the origin_id property when the page view is reported in firstLoadCp.
     */
    protected String originId = null;
    /**
     * Copied from the author in refreshData. All three follow actions and the like event use it.
     */
    protected String followedUserId = null;
    protected String offset = "0";
    protected String limit = "3";
    /**
     * Set from the intent and cleared after the one scroll to the comments in showView.
     */
    protected boolean needScrollToComment = false;
    /**
     * Marks a favor request as in flight rather than the favor state. It is set when a request is
     * queued and reset in onProcessData, so taps in between are ignored.
     */
    protected boolean isFavor = false;
    /**
     * Marks a follow request as in flight, in the same way as isFavor.
     */
    protected boolean isFollow = false;
    protected SimpleGridView dpSimilarGoodsGrid;
    protected DpDetailSimilarGoodsAdapter dpSimilarGoodsAdapter;

    protected EditText etCommentsInput;

    CommentFragment commentFragment = null;

    /**
     * Reset on each onStart so that firstLoadCp reports the page at most once per start.
     */
    boolean mIsFirstLoaded = true;
    protected FollowButton followButton;
    private View headerDivider;
    /**
     * The sign of the last icon alpha records which icon set is showing: positive for the light
     * set, negative for the dark set. Its starting value of 0 matches neither swap test, so no
     * swap happens until a sign has been recorded.
     */
    private int mImgAlpha;
    private TagFlowLayout followTag;
    public FavorButtonCollectionDetail favorButton;
    private CollocatedFollowLinearLayout collocatedLikeView;
    private ProgressBar progressBar;

    /**
     * Tag names kept so that a tag click can look its name up by position.
     */
    private List<String> tagInfo;

    private PullToZoomScrollViewEx.OnScrollViewChangedListener onScrollListener = new PullToZoomScrollViewEx.OnScrollViewChangedListener() {

        @Override
        public void onInternalScrollChanged(int l, int t, int oldl, int oldt) {

            // Reads the inner scroll view's offset directly instead of using the callback
            // arguments.
            int scorllY = internalScrollView.getScrollY();
            // Maps the scroll offset to opacity linearly: 0 at the top and fully opaque from 1000
            // px on. For example, a scrollY of 400 gives 400*255/1000 = 102 with integer division.
            int alpha = scorllY * 255 / 1000;
            if (alpha > 255) {
                alpha = 255;
            } else if (alpha < 0) {
                alpha = 0;
            }
            // The title bar and the divider under it fade in together.
            titleBar.getBackground().setAlpha(alpha);
            headerDivider.getBackground().setAlpha(alpha);
            // The title is filled in lazily on the first scroll after the model has loaded.
            if (TextUtils.isEmpty(titleTV.getText()) && collectionDpGroupModel != null)
                titleTV.setText(collectionDpGroupModel.title);
            titleTV.setTextColor(Color.argb(alpha, 0, 0, 0));

            // Icon opacity falls twice as fast and changes sign halfway. Alpha 102 gives 51, alpha
            // 127 gives 1, alpha 128 gives -1, and alpha 255 gives -255.
            int imgalpha = (255 - alpha * 2);
            if (imgalpha > 255) {
                imgalpha = 255;
            } else if (imgalpha < -255) {
                imgalpha = -255;
            }

            // Positive side: light icons over the cover image. Their opacity is floored at 40 so
            // they never vanish completely.
            if (imgalpha > 0) {
                if (imgalpha < 40) {
                    imgalpha = 40;
                }
                // Resources are swapped only when crossing over from the negative side, so images
                // are not reset on every scroll event.
                if (mImgAlpha < 0) {
                    backIV.setImageResource(R.drawable.btn_back_selector);
                    shareIV.setImageResource(R.drawable.shared_normal_bg);
                    commentButton.favor.setImageResource(R.drawable.comment_icon_white);
                    commentButton.number.setTextColor(Color.WHITE);
                    commentButton.mLayout.setBackgroundResource(R.drawable.like_bg);
                }
                // setImageAlpha exists from API 16 on. Older devices keep the icons at full
                // opacity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    backIV.setImageAlpha(imgalpha);
                    shareIV.setImageAlpha(imgalpha);
                    commentButton.favor.setImageAlpha(imgalpha);
                }
                if (commentButton.mLayout.getBackground() != null) {
                    commentButton.mLayout.getBackground().setAlpha(imgalpha);
                }
            } else {
                // Negative side: dark icons on the now opaque bar. The value is capped at -40 and
                // negated before use, so alpha 128 gives imgalpha -1, which becomes -40 and shows
                // the icons at 40, while alpha 200 gives -145 and shows them at 145.
                if (imgalpha > -40) {
                    imgalpha = -40;
                }
                if (mImgAlpha > 0) {
                    backIV.setImageResource(R.drawable.goback_selector);
                    shareIV.setImageResource(R.drawable.shared_selector);
                    commentButton.favor.setImageResource(R.drawable.comment_icon_dark);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Removing the pill background leaves the dark comment icon on the bar
                        // itself. The null check below then skips the background alpha.
                        commentButton.mLayout.setBackground(null);
                    } else {
                        commentButton.mLayout.setBackgroundDrawable(null);
                    }
                    commentButton.number.setTextColor(Color.BLACK);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    backIV.setImageAlpha(-imgalpha);
                    shareIV.setImageAlpha(-imgalpha);
                    commentButton.favor.setImageAlpha(-imgalpha);
                }
                if (commentButton.mLayout.getBackground() != null) {
                    commentButton.mLayout.getBackground().setAlpha(-imgalpha);
                }
            }
            // Stores the signed value so the next event can detect a crossing.
            mImgAlpha = imgalpha;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and kept in rootView for getRootView and the input-area
        // lookups.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_collocation_consultation, null);
        setContentView(rootView);

        // The extras must be read before initView, because initFragment passes postId to the
        // comment fragment.
        Intent intent = getIntent();
        if (intent != null) {
            postId = intent.getStringExtra("postId");
            chosePosition = intent.getStringExtra("position");
            originId = intent.getStringExtra("origin_id");
            needScrollToComment = intent.getBooleanExtra("scrollo_comment_position", false);
        }
        initView();
        initListener();

        // Queues the detail load. The loading tips shown next are dismissed in onProcessData.
        async(GET_COLLECTION_CONSULTATION_DETAIL);
        showLoadingTips();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-arms the page report on every start. If the detail model is not set yet, firstLoadCp
        // returns without reporting.
        mIsFirstLoaded = true;
        firstLoadCp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 先从父布局移除并清理 WebView，再销毁

        if (consultationWV != null) {
            // Detaches the web view from its container before it is cleared and destroyed.
            ViewGroup mWebViewContainer = (ViewGroup) consultationWV.getParent();
            if (mWebViewContainer != null) {
                mWebViewContainer.removeView(consultationWV);
            }
            consultationWV.removeAllViews();

            consultationWV.clearSslPreferences();
            consultationWV.clearFormData();
            consultationWV.clearHistory();

            // Passing true also deletes the on-disk cache files, not only the in-memory ones.
            consultationWV.clearCache(true);
            consultationWV.clearMatches();
        }

        if (consultationWV != null) {
            consultationWV.destroy();
        }
        // Drops the reference after destroy.
        consultationWV = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the back button in onClick. With the "home_back" extra it
        // opens home before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getBooleanExtra("home_back", false)) {
                ActivityHelper.goToHome(CollocationConsultationActivity.this);
            }
            finish();
            return true;
        }
        // Other keys return false directly, bypassing the superclass handler.
        return false;
    }

    protected void initView() {

        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.consulation_sv);
        // The scrollable view inside the pull-to-zoom container. The scroll listener and every
        // scroll-to call act on it.
        internalScrollView = (PullToZoomScrollViewEx.InternalScrollView) scrollView.getPullRootView();
        zoomSDV = (SimpleDraweeView) findViewById(R.id.iv_cover_image);
        collocationNameTV = (TextView) findViewById(R.id.tv_collocation_name);
        collocatedLikeView = (CollocatedFollowLinearLayout) findViewById(R.id.collocated_persons);
        collocatedLikeView.initSize(30, 10);

        consultationWV = (WebView) findViewById(R.id.wb_consulation);
        // JavaScript on, wide viewport in overview mode, single-column layout, and zoom and
        // scrollbars off.
        WebSettings webSetting = consultationWV.getSettings();
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setDisplayZoomControls(false);
        consultationWV.setVerticalScrollbarOverlay(false);
        consultationWV.setVerticalScrollBarEnabled(false);
        consultationWV.setHorizontalScrollbarOverlay(false);
        consultationWV.setHorizontalScrollBarEnabled(false);
        failedView = (LoadFailView) findViewById(R.id.load_fail_view);

        // A FavorButton reused to show the comment count. It starts at 0 until the fragment calls
        // putCommentCount.
        commentButton = (FavorButton) findViewById(R.id.favor_button);
        commentButton.setVisibility(View.VISIBLE);
        commentButton.setNum(0);

        titleBar = findViewById(R.id.title_bar);
        titleTV = (TextView) findViewById(R.id.title);
        backIV = (ImageView) findViewById(R.id.back);
        shareIV = (ImageView) findViewById(R.id.share);
        lookAllComment = findViewById(R.id.tv_all_comments);
        lookAllComment.setVisibility(View.GONE);
        followButton = (FollowButton) findViewById(R.id.follow_btn);
        avatarCIV = (CircleImageView) findViewById(R.id.avatar);
        nickNameTV = (TextView) findViewById(R.id.nickname);
        postTimeTV = (TextView) findViewById(R.id.post_time);
        followTag = (TagFlowLayout) findViewById(R.id.flow_layout);

        dpSimilarGoodsGrid = (SimpleGridView) findViewById(R.id.dp_similar_goods);

        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        // Must run after the extras are read, since the fragment is created with postId.
        initFragment();

        etCommentsInput = (EditText) findViewById(R.id.et_comments_input);
        // Looked up inside the scroll view.
        favorButton = (FavorButtonCollectionDetail) scrollView.findViewById(R.id.favor_collected_button);

        headerDivider = findViewById(R.id.title_diver);
        // The title bar pieces start fully transparent to match alpha 0 at the top of the scroll.
        // The scroll listener raises them.
        headerDivider.getBackground().setAlpha(0);
        titleTV.setTextColor(Color.argb(0, 0, 0, 0));

        // Content stays hidden until showView, which runs after the page loads or at once when
        // there is no page URL.
        hideView();
    }

    protected void initFragment() {
        // The "3" type value is passed as it stands, as it is in startCommentDetail.
        commentFragment = CommentFragment.newInstance(postId, "3");
        // Uses replace so the container holds only this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, commentFragment).commit();
    }

    protected void initListener() {
        internalScrollView.setOnScrollViewChangedListener(onScrollListener);
        consultationWV.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Reveals the content once the web page has finished loading.
                showView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(CollocationConsultationActivity.this, AdvancedWebViewActivity.class);
                intent.putExtra(AdvancedWebViewActivity.URL, url);
                startActivity(intent);
                return true;
            }
        });
        followTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position is checked against the tag list size. Returning false leaves the
                // click to the layout.
                if (!Utils.isNull(tagInfo) && tagInfo.size() > position) {
                    ActivityHelper.startSubjectDetail(CollocationConsultationActivity.this, tagInfo.get(position));
                    return true;
                }
                return false;
            }
        });

        consultationWV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Below 100 the bar is shown with the scaled progress. At 100 it is hidden.
                if (progress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress * 10);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        failedView.setCallback(new LoadFailView.LoadFailCallback() {
            @Override
            public void onRefresh() {
                // Retry repeats the detail request with the same loading tips.
                async(GET_COLLECTION_CONSULTATION_DETAIL);
                showLoadingTips();
            }
        });
        // Both callbacks share the isFollow in-flight guard and put the button into its progress
        // state before queuing ADD_FOLLOW or DELETE_FOLLOW.
        followButton.setListener(new FavorButton.FavorListener() {

            @Override
            public void addFavor() {
                if (!isFollow) {
                    isFollow = true;
                    followButton.showProgress(R.drawable.follow_btn_unfollow_bg);
                    async(ADD_FOLLOW);
                }
            }

            @Override
            public void deleteFavor() {
                if (!isFollow) {
                    isFollow = true;
                    followButton.showProgress(R.drawable.follow_btn_followed_bg);
                    async(DELETE_FOLLOW);
                }
            }
        });
        favorButton.setListener(new FavorButtonCollectionDetail.FavorListener() {

            @Override
            public void addFavor() {
                if (!isFavor) {
                    isFavor = true;
                    showLoadingTips();
                    // Adding and deleting both call addCollectionFavorite in onConnection, with
                    // the extra argument 0 to add and 1 to delete.
                    async(ADD_FAVOR, 0);
                }
            }

            @Override
            public void deleteFavor() {
                if (!isFavor) {
                    isFavor = true;
                    showLoadingTips();
                    async(DELETE_FAVOR, 1);
                }
            }
        });
        commentButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Tapping the comment count opens the comment detail screen for this post.
                ActivityHelper.startCommentDetail(CollocationConsultationActivity.this, postId, "3");
            }
        });
        // Share and back are routed to this activity's onClick.
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    protected void hideView() {
        // INVISIBLE keeps the layout space, while the similar-goods header is fully GONE.
        findViewById(R.id.fl_input_container).setVisibility(View.INVISIBLE);
        zoomSDV.setVisibility(View.INVISIBLE);
        consultationWV.setVisibility(View.INVISIBLE);
        findViewById(R.id.ll_user_info).setVisibility(View.INVISIBLE);
        findViewById(R.id.fragment_container).setVisibility(View.INVISIBLE);
        favorButton.setVisibility(View.INVISIBLE);
        findViewById(R.id.rl_dp_similar_header).setVisibility(View.GONE);
    }

    protected void showView() {
        titleBar.setVisibility(View.VISIBLE);
        findViewById(R.id.fl_input_container).setVisibility(View.VISIBLE);
        zoomSDV.setVisibility(View.VISIBLE);
        consultationWV.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_user_info).setVisibility(View.VISIBLE);
        findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        favorButton.setVisibility(View.VISIBLE);
        // The similar-goods section is shown only when the related list is non-empty, the same
        // test used in refreshData.
        if (collectionDpGroupModel != null && !Utils.isNull(collectionDpGroupModel.relatedGoodsList) &&
                collectionDpGroupModel.relatedGoodsList.size() != 0) {
            findViewById(R.id.rl_dp_similar_header).setVisibility(View.VISIBLE);
            dpSimilarGoodsGrid.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_dp_similar_header).setVisibility(View.GONE);
            dpSimilarGoodsGrid.setVisibility(View.GONE);
        }
        if (needScrollToComment) {
            // Waits for a global layout pass so the container's bottom has its real value before
            // scrolling. The listener removes itself after its first run.
            internalScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View fragmentContainer = findViewById(R.id.fragment_container);
                    // Scrolls to the bottom of the comment container, or to the favor button if
                    // the container is not found.
                    if (fragmentContainer != null)
                        internalScrollView.smoothScrollTo(0, fragmentContainer.getBottom());
                    else
                        internalScrollView.smoothScrollTo(0, favorButton.getBottom());

                    needScrollToComment = false;
                    // The older removal method name is used on API 16 and below.
                    if (Build.VERSION.SDK_INT > 16) {
                        internalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        internalScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    protected void refreshData() {
        int favorcount = Integer.valueOf(collectionDpGroupModel.likeCount);
        favorButton.setNum(favorcount);
        // Resets the title bar to its transparent top-of-scroll state.
        titleBar.getBackground().setAlpha(0);
        // The favor state is queried only for a logged-in user.
        if (AccountHelper.getInstance().isLogin()) {
            async(GET_FAVOR_INFO);
        }
        int width = 0, height = 0;
        // A cover size that fails to parse leaves width or height at 0, which selects the fallback
        // height below.
        try {
            width = Integer.parseInt(collectionDpGroupModel.cover_width);
            height = Integer.parseInt(collectionDpGroupModel.cover_height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float proportion;
        int imgheight;
        // Scales the header to the screen width while keeping the cover's aspect ratio. A 750x1000
        // cover on a 1080-px screen gives proportion 750/1080 ≈ 0.694 and a height of about 1440.
        if (width != 0 && height != 0) {
            proportion = (float) width / AppConfig.getScreenWidth(this);
            imgheight = (int) (height / proportion);
        } else {
            // Without sizes, the header height is the screen width divided by 0.94: 1080 / 0.94 ≈
            // 1148.
            imgheight = (int) (AppConfig.getScreenWidth(this) / 0.94f);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppConfig.getScreenWidth(this), imgheight);
        scrollView.setHeaderLayoutParams(params);
        if (!Utils.isNull(collectionDpGroupModel.coverImage)) {
            FrescoImageLoaderUtils.loadingImage(this, zoomSDV, collectionDpGroupModel.coverImage);
        }

        collocationNameTV.setText(collectionDpGroupModel.title);

        // The liked-users avatars and the favor button's state label are shown alternately, never
        // together.
        if (!Utils.isNull(collectionDpGroupModel.likedUsers) && collectionDpGroupModel.likedUsers.size() > 0) {
            collocatedLikeView.setVisibility(View.VISIBLE);
            collocatedLikeView.setData(collectionDpGroupModel.likedUsers);
            favorButton.state.setVisibility(View.GONE);
        } else {
            collocatedLikeView.setVisibility(View.GONE);
            favorButton.state.setVisibility(View.VISIBLE);
        }

        // With no author the follow button is left untouched. An author without a user id hides
        // it. A logged-in user sees a progress state until GET_FOLLOW_INFO returns.
        if (collectionDpGroupModel.author != null) {
            followedUserId = collectionDpGroupModel.author.userId;
            if (!Utils.isNull(followedUserId)) {
                if (AccountHelper.getInstance().isLogin()) {
                    followButton.showProgress(R.drawable.follow_btn_unfollow_bg);
                    async(GET_FOLLOW_INFO);
                }
            } else {
                followButton.setVisibility(View.GONE);
            }
        }

        if (!Utils.isNull(collectionDpGroupModel.tagNames) && collectionDpGroupModel.tagNames.size() > 0) {
            followTag.setVisibility(View.VISIBLE);
            // Kept for the tag click listener. The adapter inflates one tag view per name.
            tagInfo = collectionDpGroupModel.tagNames;
            followTag.setAdapter(new TagAdapter<String>(tagInfo) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(CollocationConsultationActivity.this).inflate(R.layout.item_tag_view, followTag, false);
                    tv.setText(s);
                    return tv;
                }
            });
        } else {
            followTag.setVisibility(View.GONE);
        }

        // The nickname falls back to the coordinator string when the author or the author's
        // nickname is missing.
        final CollectionDpGroupModel.EditorInfo editorInfo = collectionDpGroupModel.author;
        String nickName;
        if (!Utils.isNull(editorInfo)) {
            if (!Utils.isNull(editorInfo.avatarUrl)) {
                ImageLoaderUtils.loadingImage(this, avatarCIV, editorInfo.avatarUrl);
            }
            if (!Utils.isNull(editorInfo.nickname)) {
                nickName = editorInfo.nickname;
            } else {
                nickName = getString(R.string.coordinator);
            }

            if (!Utils.isNull(editorInfo.userId)) {
                // The avatar opens the coordinator page only when the author has a user id.
                avatarCIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        ActivityHelper.startCoordinatorDetail(CollocationConsultationActivity.this, editorInfo.userId);
                    }
                });
            }
        } else {
            nickName = getString(R.string.coordinator);
        }
        nickNameTV.setText(nickName);

        if (!Utils.isNull(collectionDpGroupModel.postTime)) {
            String time = Utils.getPostTime(collectionDpGroupModel.postTime);
            if (!Utils.isNull(time)) {
                postTimeTV.setText(time);
            }
        }

        // The adapter is created with the related list on the first refresh only. Later refreshes
        // reuse it.
        if (Utils.isNull(dpSimilarGoodsAdapter)) {
            dpSimilarGoodsAdapter = new DpDetailSimilarGoodsAdapter(this, collectionDpGroupModel.relatedGoodsList);
            dpSimilarGoodsAdapter.setCpData(postId, collocationId);
            dpSimilarGoodsGrid.setAdapter(dpSimilarGoodsAdapter);
        }

        if (!Utils.isNull(collectionDpGroupModel.relatedGoodsList) && collectionDpGroupModel.relatedGoodsList.size() != 0) {
            findViewById(R.id.rl_dp_similar_header).setVisibility(View.VISIBLE);
            dpSimilarGoodsGrid.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_dp_similar_header).setVisibility(View.GONE);
            dpSimilarGoodsGrid.setVisibility(View.GONE);
        }

        // With a page URL, showView waits for onPageFinished. Without one, the content is revealed
        // at once.
        if (!Utils.isNull(collectionDpGroupModel.informationHtmlUrl)) {
            consultationWV.loadUrl(collectionDpGroupModel.informationHtmlUrl);
        } else {
            showView();
        }
    }

    @Override
    public Object onConnection(int action, Object... ob) throws Exception {
        Object result = null;
        switch (action) {
            case GET_COLLECTION_CONSULTATION_DETAIL:
                try {
                    result = DataService.getInstance(this).getCollectionConsultation(postId);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = e;
                }
                break;
            case GET_FAVOR_INFO:
                try {
                    result = DataService.getInstance(this).queryUserFavorite("like_dapei", postId);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = e;
                }
                break;
            case ADD_FAVOR:
                // If no user is logged in and the favorite query returns true, null is returned.
                // onProcessData treats null as already favored. This query sits outside the try,
                // so its exceptions leave onConnection.
                if (!AccountHelper.getInstance().isLogin() && DataService.getInstance(this).queryUserFavorite("like_dapei", postId)) {
                    return null;
                }
                try {
                    result = DataService.getInstance(this).addCollectionFavorite(postId, (Integer) ob[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = e;
                }
                break;
            case DELETE_FAVOR:
                try {
                    result = DataService.getInstance(this).addCollectionFavorite(postId, (Integer) ob[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = e;
                }
                break;
            case ADD_FOLLOW:
                try {
                    result = DataService.getInstance(this).addFollow(followedUserId);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = e;
                }
                break;
            case GET_FOLLOW_INFO:
                try {
                    result = DataService.getInstance(this).checkFollowState(followedUserId);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = e;
                }
                break;
            case DELETE_FOLLOW:
                try {
                    result = DataService.getInstance(this).deleteFollow(followedUserId);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = e;
                }
                break;
            default:
                // Unknown actions show a diagnostic toast and defer to the base class.
                ToastUtils.showToast("CollocationConsultationActivity # onConnection # default");
                result = super.onConnection(action, ob);
                break;
        }
        return result;
    }

    @Override
    public void onProcessData(int action, Object result, Object... ob) {
        // Loading tips are dismissed for every action, including ones with no tips showing.
        dismissLoadingTips();
        switch (action) {
            case GET_COLLECTION_CONSULTATION_DETAIL:
                // A result that handleException reports as handled stops here. Otherwise it is
                // cast to the detail model, and a null model only shows a toast.
                if (!Utils.handleException(failedView, result)) {
                    collectionDpGroupModel = (VszdCollocationGroup) result;
                    if (collectionDpGroupModel != null) {
                        refreshData();
                    } else {
                        ToastUtils.showToast("Server is Error");
                    }
                }
                break;
            case ADD_FAVOR:
                // The guard is reset before the result is checked, so another tap is accepted even
                // after a failure.
                isFavor = false;
                // A null result comes from the early return in ADD_FAVOR. The button is marked
                // favored but the count is left unchanged.
                if (Utils.isNull(result)) {
                    favorButton.setFollow(true);
                } else {
                    if (!Utils.handleException(this, result)) {
                        // The cast expects a Boolean result from the data call.
                        boolean handle = (boolean) result;
                        if (handle) {
                            collocatedLikeView.addAccountAvatar();
                            favorButton.setFollow(true);
                            favorButton.increaseNum();
                        }
                    }
                }

                break;
            case DELETE_FAVOR:
                isFavor = false;
                if (!Utils.handleException(this, result)) {
                    boolean handle = (boolean) result;
                    if (handle) {
                        favorButton.setFollow(false);
                        favorButton.decreaseNum();
                        collocatedLikeView.removeAccountAvatar();
                        // The refresh broadcast goes out only after a successful removal and only
                        // when a position extra was given.
                        if (!Utils.isNull(chosePosition)) {
                            Intent intent = new Intent(BroadCastActionConstants.PERSON_INFO_REFRESH_DP);
                            intent.putExtra("position", chosePosition);
                            LocalBroadcasts.sendLocalBroadcast(intent);
                        }
                    }
                }
                break;
            case GET_FAVOR_INFO:
                // The query can only mark the button favored. A false answer leaves the button as
                // it is.
                if (!Utils.isNull(result)) {
                    if (!Utils.handleException(this, result)) {
                        boolean isFav = (boolean) result;
                        if (isFav) {
                            favorButton.setFollow(true);
                        }
                    }
                }
                break;
            case ADD_FOLLOW:
                isFollow = false;
                // The like event is logged before the result is checked, so it records the attempt
                // whatever the outcome.
                activePairmanLikeEvent(true);
                if (!Utils.handleException(this, result)) {
                    boolean handle = (boolean) result;
                    if (handle) {
                        followButton.setSelected(true);
                        ToastUtils.showToast("已关注");
                    }
                } else {
                    if (!Utils.isNull(result) && result instanceof Exception) {
                        Exception e = (Exception) result;
                        ToastUtils.showToast("关注失败");
                    }
                    followButton.setSelected(false);
                }
                break;
            case GET_FOLLOW_INFO:
                // Mirrors the returned state. A failed query shows unfollowed.
                if (!Utils.handleException(this, result)) {
                    boolean handle = (boolean) result;
                    if (handle) {
                        followButton.setSelected(true);
                    } else {
                        followButton.setSelected(false);
                    }
                } else {
                    followButton.setSelected(false);
                }
                break;
            case DELETE_FOLLOW:
                activePairmanLikeEvent(false);
                isFollow = false;
                if (!Utils.handleException(this, result)) {
                    boolean handle = (boolean) result;
                    if (handle) {
                        followButton.setSelected(false);
                        ToastUtils.showToast("关注已取消");
                    }
                } else {
                    if (!Utils.isNull(result) && result instanceof Exception) {
                        Exception e = (Exception) result;
                        ToastUtils.showToast("取消关注失败");
                    }
                    followButton.setSelected(true);
                }
                break;
            default:
                super.onProcessData(action, result, ob);
                break;
        }
    }

    protected void firstLoadCp() {
        // Runs only on the first start after the flag was reset and only once the model exists. It
        // reports the page with pair_id and origin_id properties.
        if (!mIsFirstLoaded || collectionDpGroupModel == null) {
            return;
        }

        CpPage pageHelper = new CpPage(CpPageDefine.PageMonPairList);
        try {
            JSONObject publicPropertyJson = new JSONObject();
            publicPropertyJson.put("pair_id", postId);
            CpPage.property(pageHelper, NBSJSONObjectInstrumentation.toString(publicPropertyJson));

            JSONObject originPropertyJson = new JSONObject();
            originPropertyJson.put("origin_id", originId);
            CpPage.setOrigin(NBSJSONObjectInstrumentation.toString(originPropertyJson), pageHelper);
        } catch (JSONException e) {
        }
        // 页面 CpView
        CpPage.enter(pageHelper);

        mIsFirstLoaded = false;
    }

    protected void activePairmanLikeEvent(Boolean like) {
        CpEvent event = new CpEvent(CpBaseDefine.ActionMonPairmanLike);
        CpEvent.start(event);
        // Builds "<label>_<userId>_<flag>". For a follow by a user "u1" this ends in "_u1_1", and
        // for an unfollow in "_u1_0".
        String property = String.format("%s_%s_%d", "最搭配详情页", followedUserId, like ? 1 : 0);
        CpEvent.property(event, property);
        CpEvent.end(event);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            // Same handling as the back key in onKeyDown.
            case R.id.back:
                if (getIntent().getBooleanExtra("home_back", false)) {
                    ActivityHelper.goToHome(CollocationConsultationActivity.this);
                }
                finish();
                break;
            case R.id.share:
                lunchShare();
                break;
        }
    }

    private void lunchShare() {
        // Loads the cover first so launchShare can take it from the image cache. Success and
        // failure both go on to share.
        if (collectionDpGroupModel != null && collectionDpGroupModel.coverImage != null) {
            showLoadingTips();
            ImageLoaderUtils.loadImage(collectionDpGroupModel.coverImage, new ImageLoaderUtils.LoadListener() {
                @Override
                public void onComplete(View v, Bitmap bitmap) {
                    launchShare();
                }

                @Override
                public void onFail() {
                    launchShare();
                }
            });
        } else {
            launchShare();
        }
    }

    private void launchShare() {
        // Dismisses the tips shown in lunchShare.
        dismissLoadingTips();
        if (collectionDpGroupModel != null) {
            SharedActivity.startShare(this, new ShareBaseItem() {
                @Override
                public void updateInfo() {
                    // The URL is always the page URL. The text fields differ by share type, with
                    // the last branch covering every other type.
                    url = collectionDpGroupModel.informationHtmlUrl;
                    if (type == ShareHelper.ShareType.SHARE_TYPE_WEIBO || type == ShareHelper.ShareType.SHARE_TYPE_QZONE) {
                        content = "#最搭·你的随身造型师#" + collectionDpGroupModel.title + "，这条资讯有点料哦！快来最搭看看吧！" + collectionDpGroupModel.informationHtmlUrl;
                    } else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_ZONE) {
                        title = collectionDpGroupModel.title + "#最搭·你的随身造型师#";
                    } else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_FREIND) {
                        title = collectionDpGroupModel.title + "#最搭·你的随身造型师#";
                        content = collectionDpGroupModel.postExcerpt;
                    } else {
                        content = "#最搭·你的随身造型师#" + collectionDpGroupModel.title + "，这条资讯有点料哦！快来最搭看看吧!" + collectionDpGroupModel.informationHtmlUrl;
                    }
                    // The share image is the cached copy of the cover loaded in lunchShare.
                    shareImage = ImageLoaderUtils.getCacheFile(collectionDpGroupModel.coverImage);
                }
            }, String.valueOf(5), postId, "0");
        }
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getInputViewGroup() {
        // Lets the comment fragment reach the input container.
        return rootView.findViewById(R.id.fl_input_container);
    }

    @Override
    public void putCommentCount(int commentCount) {
        // Called by the comment fragment to show the current comment count.
        commentButton.setNum(commentCount);
    }

    @Override
    public void callScrollToCommentListPostion() {
        // Uses the same target choice as the delayed scroll in showView.
        View fragmentContainer = findViewById(R.id.fragment_container);
        if (fragmentContainer != null)
            scrollView.getPullRootView().smoothScrollTo(0, fragmentContainer.getBottom());
        else
            scrollView.getPullRootView().smoothScrollTo(0, favorButton.getBottom());
    }

    @Override
    public void isShowInputView(boolean isShowView) {

    }

    // 按下时若焦点在评论输入框且点击位置在输入区域外，则手动隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        // Always passes the event on, so the tap still reaches its target after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only acts while the comment input holds focus.
        if (v != null && v == etCommentsInput) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            View layout = rootView.findViewById(R.id.fl_input_container);
            // Compares the container's window position with the event position. The strict
            // comparisons make a tap exactly on an edge count as outside, so a container at left 0
            // and width 1080 keeps only taps with 0 < x < 1080.
            layout.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + layout.getHeight();
            int right = left + layout.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    // 必要时要手动隐藏软键盘
    private void hideSoftInput(IBinder token) {
        // The token is the focused view's window token. Focus is cleared before the keyboard is
        // hidden.
        if (token != null) {
            if (etCommentsInput.isFocused()) {
                etCommentsInput.clearFocus();
            }
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, 0);
        }
        if (commentFragment != null) {
            // The fragment is notified even when there is no token.
            commentFragment.judgeNeedClearInputET();
        }
    }

}
