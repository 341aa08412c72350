/*
 * Shows one outfit post in a zooming list with a header, a footer and a comment fragment, loading
 * its data through numbered request actions. onCreate reads the post id and flags from the intent,
 * builds the views, then requests the post group. onConnection turns each action code into a
 * DataService call, and onProcessData applies the result to the views. isNeedWait keeps the
 * loading tip up until the group result arrives. refreshData fills the sections from the loaded
 * model and starts the favor and follow queries, while a filler thread and the tag-load callbacks
 * raise a shared progress value that the handler draws and hides at 1000.
 */
package com.synerel.vszd.ui.dailycollocation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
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
import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.cp.CpBaseDefine;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.CollectionDpDetailsModel;
import com.synerel.vszd.data.model.CollectionDpGroupModel;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.comment.CommentFragment;
import com.synerel.vszd.ui.comment.CommentInputViewInterface;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.dailycollocation.MyAdapter.CollocationTagAdapter;
import com.synerel.vszd.ui.dailycollocation.MyAdapter.DpDetailSimilarGoodsAdapter;
import com.synerel.vszd.ui.sdk.share.SharedActivity;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;
import com.synerel.vszd.view.CircleImageView;
import com.synerel.vszd.view.CollectionDetailItem;
import com.synerel.vszd.view.CollocatedFollowLinearLayout;
import com.synerel.vszd.view.FavorButton;
import com.synerel.vszd.view.FavorButtonCollectionDetail;
import com.synerel.vszd.view.FollowButton;
import com.synerel.vszd.view.ListZoomView;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.SimpleGridView;
import com.synerel.vszd.view.TagLoadingListener;
import com.synerel.vszd.view.flowLayout.FlowLayout;
import com.synerel.vszd.view.flowLayout.TagAdapter;
import com.synerel.vszd.view.flowLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CommentInputViewInterface so the comment fragment can reach the root view, the input
 * container and the comment count. Implements TagLoadingListener so each tag load can count toward
 * the progress bar; the list adapter receives this activity when it is built.
 */
public class CollocationDetailLatestActivity extends BaseActivity implements View.OnClickListener, CommentInputViewInterface,
        TagLoadingListener {
    /**
     * Each action code selects one DataService request in onConnection and its matching result
     * branch in onProcessData, so the seven values must stay distinct.
     */
    private static final int GET_COLLECTION_GROUP = 1;
    private static final int ADD_FAVOR = 2;
    private static final int GET_FAVOR_INFO = 3;
    private static final int DELETE_FAVOR = 4;
    private static final int ADD_FOLLOW = 5;
    private static final int GET_FOLLOW_INFO = 6;
    private static final int DELETE_FOLLOW = 7;
    /**
     * Set to true on every onStart and cleared by firstLoadCp, so the page-entry statistic is sent
     * once per start, and only once the group model exists.
     */
    boolean mIsFirstLoaded = true;
    public static final String ORIGIN_ID = "origin_id";
    public static final String POST_ID = "postId";
    /**
     * Read from the intent and sent as the origin of the page statistic; it stays null when the
     * extra is absent.
     */
    protected String originId = null;
    private LoadFailView emptyView;
    private String postId;
    private CollectionDpGroupModel collectionDpGroupModel;
    private ListZoomView pullZoomView;
    private SimpleDraweeView coverImage;
    private TextView headerTitle;
    private ImageView shareImg;
    private ImageView backImg;
    /**
     * Author id copied from the loaded model in refreshData; the follow requests and the like
     * event read it, so they must not run before the group has loaded.
     */
    private String followedUserId = null;
    /**
     * Parsed from the model's string count so that a successful favor or unfavor can move it by
     * one and redraw the number.
     */
    private int likeCount;
    private CircleImageView avatar;
    private TextView nickname;
    private TextView postTime;
    private FollowButton followButton;
    private CollocatedFollowLinearLayout collocatedLikeView;
    private ArrayList<CollectionDetailItem> collectionDetailItems;
    private CollocationTagAdapter adapter;
    private View headerBackView;
    private TagFlowLayout followTag;
    private List<String> tagInfo;
    private boolean isFavor = false;//点赞接口请求是否正在等待响应
    private boolean isFollow = false;//关注接口请求是否正在等待响应
    private View inputView;
    CommentFragment commentFragment = null;
    public static final String POSITION = "position";
    public static final String SCROLLO_COMMENT_POSITION = "scrollo_comment_position";
    /**
     * Optional list position passed by the launching screen; after a successful unfavor it is
     * echoed back in a local broadcast.
     */
    private String chosePosition;

    private ProgressBar progressBar;
    /**
     * Signed icon alpha from the previous scroll callback. Its sign records whether the light or
     * the dark icon set is showing, so icons are swapped only when the sign flips. It starts at 0,
     * so the first callback swaps nothing and the layout's icons stay.
     */
    private int mImgAlpha;
    /**
     * Success and failure counts from the tag-load callbacks; reSetProgress compares their sum
     * with tagCount.
     */
    private int loadSuccessCount;
    private int loadFailedCount;
    private int tagCount;
    /**
     * Progress on a 0 to 1000 scale, written by both the filler thread and reSetProgress and drawn
     * by the handler.
     */
    private int progress;
    /**
     * True from the moment the group request starts until its result is handled; while true, the
     * dismissLoadingTips override leaves the loading tip in place.
     */
    private boolean isNeedWait;
    private FavorButton commentButton;
    private DpDetailSimilarGoodsAdapter dpSimilarGoodsAdapter;
    private List<CollectionDpDetailsModel> modelList;
    private View dpSimilarHeader;
    private SimpleGridView dpSimilarGoodsGrid;

    public FavorButtonCollectionDetail favorButton;
    private LinearLayout tagListView;
    private View headerDivider;
    private View rootView;
    private Thread mThread;
    private final int PROGRESS_CONTINUE = 0;
    private final int PROGRESS_STOP = 1;
    /**
     * Runs on the main thread, so the filler thread and reSetProgress update the progress bar only
     * through messages sent to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_CONTINUE:
                    progressBar.setProgress(progress);
                    // 1000 or more triggers the delayed hide. This is the only path that removes
                    // the bar and interrupts the thread.
                    if (progress >= 1000) {
                        // Every such message schedules another stop 100 ms later. Repeats only
                        // hide the bar again, and they interrupt the thread only while it is still
                        // alive.
                        handler.sendEmptyMessageDelayed(PROGRESS_STOP, 100);
                    }
                    break;
                case PROGRESS_STOP:
                    progressBar.setVisibility(View.GONE);
                    if (!Utils.isNull(mThread) && mThread.isAlive()) {
                        mThread.interrupt();
                    }
                    break;
            }
        }
    };
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept so getRootView and the input-container lookups can reach it
        // later.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_collection_latest_detail, null);
        setContentView(rootView);
        mContext = this;
        Intent intent = getIntent();
        // Extras are read before initView because the adapter and the comment fragment are built
        // with postId.
        if (intent != null) {
            postId = intent.getStringExtra(POST_ID);
            chosePosition = intent.getStringExtra(POSITION);
            originId = intent.getStringExtra(ORIGIN_ID);
            needScrollToComment = intent.getBooleanExtra(SCROLLO_COMMENT_POSITION, false);
        }
        initView();
        //初始化数据
        async(GET_COLLECTION_GROUP);
        // Shown after the request is queued. isNeedWait keeps this tip up until onProcessData has
        // handled the group result.
        showLoadingTips();
        BaseApplication.getInstance().clearAll();
    }

    private void initView() {
        pullZoomView = (ListZoomView) findViewById(R.id.xlistview);
        pullZoomView.setPullRefreshEnable(true);
        pullZoomView.setPullLoadEnable(false);
        tagListView = (LinearLayout) findViewById(R.id.ll_tag_list);

        emptyView = (LoadFailView) findViewById(R.id.dp_load_fail_view);
        initHeaderView();
        initFootView();
        modelList = new ArrayList<CollectionDpDetailsModel>();
        adapter = new CollocationTagAdapter(this, modelList, postId, this);
        pullZoomView.setAdapter(adapter);

        coverImage = (SimpleDraweeView) pullZoomView.getZoomView();
        // The zoom header is given a height slightly taller than the screen width; for a width of
        // 1080 it is 1080 / 0.94 = 1148 after truncation.
        int height = (int) (AppConfig.getScreenWidth(this) / 0.94f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConfig.getScreenWidth(this), height);
        pullZoomView.setHeaderLayoutParams(layoutParams);
        etCommentsInput = (EditText) findViewById(R.id.et_comments_input);
        inputView = findViewById(R.id.fl_input_container);
        collectionDetailItems = new ArrayList<CollectionDetailItem>();
        headerTitle = (TextView) findViewById(R.id.title);
        shareImg = (ImageView) findViewById(R.id.share);
        backImg = (ImageView) findViewById(R.id.back);
        headerBackView = findViewById(R.id.title_bar);
        // The title bar and divider start fully transparent and the title text invisible; the
        // header scroll listener raises their alpha as the list scrolls.
        headerBackView.getBackground().setAlpha(0);
        headerDivider = findViewById(R.id.title_diver);
        headerDivider.getBackground().setAlpha(0);
        headerTitle.setTextColor(Color.argb(0, 0, 0, 0));
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

        // The list, title bar and input stay invisible until refreshData has a loaded model to
        // show.
        pullZoomView.setVisibility(View.INVISIBLE);
        headerBackView.setVisibility(View.INVISIBLE);
        inputView.setVisibility(View.INVISIBLE);
        commentButton = (FavorButton) findViewById(R.id.favor_button);
        // Stays at zero until the comment fragment reports a total through putCommentCount.
        commentButton.setNum(0);
        // The fragment and the listeners are set up last because the listeners use views found
        // above and in the header and footer.
        initFragment();
        initListener();
    }

    protected void initHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.activity_collocation_detail_head_view, null);
        avatar = (CircleImageView) headerView.findViewById(R.id.avatar);
        nickname = (TextView) headerView.findViewById(R.id.nickname);
        postTime = (TextView) headerView.findViewById(R.id.post_time);
        followButton = (FollowButton) headerView.findViewById(R.id.follow_btn);
        followTag = (TagFlowLayout) headerView.findViewById(R.id.flow_layout);
        pullZoomView.addHeaderView(headerView);
    }

    protected void initFootView() {
        View footView = getLayoutInflater().inflate(R.layout.activity_collocation_detail_foot_view, null);
        favorButton = (FavorButtonCollectionDetail) footView.findViewById(R.id.favor_collected_button);
        dpSimilarHeader = footView.findViewById(R.id.rl_dp_similar_header);
        dpSimilarGoodsGrid = (SimpleGridView) footView.findViewById(R.id.dp_similar_goods);
        collocatedLikeView = (CollocatedFollowLinearLayout) footView.findViewById(R.id.collocated_persons);
        collocatedLikeView.initSize(30, 10);
        pullZoomView.addFooterView(footView);
    }

    protected void initFragment() {
        // The fragment is created with the post id read in onCreate; the same "1" is passed when
        // opening the full comment screen.
        commentFragment = CommentFragment.newInstance(postId, "1");
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, commentFragment).commit();
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getInputViewGroup() {
        return rootView.findViewById(R.id.fl_input_container);
    }

    @Override
    public void putCommentCount(int count) {
        commentButton.setNum(count);
    }

    @Override
    public void callScrollToCommentListPostion() {
        // The list is selected at the adapter count minus the header count and scrolled flush with
        // the top; with a count of 12 and 2 headers it selects position 10.
        int postion = pullZoomView.getAdapter().getCount() - pullZoomView.getHeaderViewsCount();
        pullZoomView.setSelectionFromTop(postion, 0);
    }

    @Override
    public void isShowInputView(boolean isShowInputView) {
    }

    private void initListener() {
        favorButton.setListener(new FavorButtonCollectionDetail.FavorListener() {
            @Override
            public void addFavor() {
                // The second argument reaches addCollectionFavorite as params[0]: 0 for adding
                // here, 1 for deleting below.
                async(ADD_FAVOR, 0);
                showLoadingTips();
            }

            @Override
            public void deleteFavor() {
                async(DELETE_FAVOR, 1);
                showLoadingTips();
            }
        });
        followButton.setListener(new FavorButton.FavorListener() {
            @Override
            public void addFavor() {
                // isFollow blocks a second tap while a follow request is pending; onProcessData
                // clears it when the ADD_FOLLOW or DELETE_FOLLOW result arrives.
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
        followTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a tag beyond the loaded list, or before any tags load, is not consumed.
                if (!Utils.isNull(tagInfo) && tagInfo.size() > position) {
                    ActivityHelper.startSubjectDetail(mContext, tagInfo.get(position));
                    return true;
                }
                return false;
            }
        });
        emptyView.setCallback(new LoadFailView.LoadFailCallback() {
            @Override
            public void onRefresh() {
                // Retry from the load-failure view repeats the initial group request with its
                // loading tip.
                async(GET_COLLECTION_GROUP);
                showLoadingTips();
            }
        });

        pullZoomView.setmHeaderScrollListener(new ListZoomView.HeaderScrollListener() {
            @Override
            public void scrollValue(float values) {
                // Title-bar alpha grows with scroll distance over the cover height plus 300. With
                // the default height of 700 and a scroll of 500, it is 255 * 500 / 1000 = 127; it
                // is clamped to 0 to 255.
                int alpha = (int) (255 * values / (coverImageHeight + 300));
                if (alpha > 255) {
                    alpha = 255;
                } else if (alpha < 0) {
                    alpha = 0;
                }
                headerBackView.getBackground().setAlpha(alpha);
                headerDivider.getBackground().setAlpha(alpha);
                if (!TextUtils.isEmpty(headerTitle.getText())) {
                    headerTitle.setTextColor(Color.argb(alpha, 0, 0, 0));
                }

                // The icon alpha falls twice as fast and turns negative past half-fade. At alpha
                // 127 it is 255 - 254 = 1; at alpha 255 it is -255. The sign picks the icon set
                // and the magnitude sets opacity.
                int mshareImgAlpha = 255 - alpha * 2;
                if (mshareImgAlpha > 255) {
                    mshareImgAlpha = 255;
                } else if (mshareImgAlpha < -255) {
                    mshareImgAlpha = -255;
                }
                // In the positive range the magnitude is raised to at least 40, so the light icons
                // never vanish. An alpha of 1 is drawn at 40.
                if (mshareImgAlpha > 0) {
                    if (mshareImgAlpha < 40) {
                        mshareImgAlpha = 40;
                    }
                    // The light icons and the comment button's background are restored only when
                    // the previous value was negative, that is, when scrolling back across the
                    // midpoint.
                    if (mImgAlpha < 0) {
                        backImg.setImageResource(R.drawable.btn_back_selector);
                        shareImg.setImageResource(R.drawable.shared_normal_bg);
                        commentButton.favor.setImageResource(R.drawable.comment_icon_white);
                        commentButton.number.setTextColor(Color.WHITE);
                        commentButton.mLayout.setBackgroundResource(R.drawable.like_bg);

                    }
                    // setImageAlpha is only called on API 16 and above; older devices keep their
                    // icon opacity and only the background alpha changes.
                    if (Build.VERSION.SDK_INT >= 16) {
                        backImg.setImageAlpha(mshareImgAlpha);
                        shareImg.setImageAlpha(mshareImgAlpha);
                        commentButton.favor.setImageAlpha(mshareImgAlpha);
                    }
                    if (commentButton.mLayout.getBackground() != null) {
                        commentButton.mLayout.getBackground().setAlpha(mshareImgAlpha);
                    }
                } else {
                    // In the negative range the magnitude is held at 40 or more, and it is negated
                    // before use, so the dark icons show at 40 to 255 opacity.
                    if (mshareImgAlpha > -40) {
                        mshareImgAlpha = -40;
                    }
                    // The dark icons are applied and the comment background removed only when the
                    // previous value was positive. After that, the background null check below
                    // skips the alpha change.
                    if (mImgAlpha > 0) {
                        backImg.setImageResource(R.drawable.goback_selector);
                        shareImg.setImageResource(R.drawable.shared_selector);
                        commentButton.favor.setImageResource(R.drawable.comment_icon_dark);
                        if (Build.VERSION.SDK_INT >= 16) {
                            commentButton.mLayout.setBackground(null);
                        } else {
                            commentButton.mLayout.setBackgroundDrawable(null);
                        }
                        commentButton.number.setTextColor(Color.BLACK);
                    }
                    if (Build.VERSION.SDK_INT >= 16) {
                        backImg.setImageAlpha(-mshareImgAlpha);
                        shareImg.setImageAlpha(-mshareImgAlpha);
                        commentButton.favor.setImageAlpha(-mshareImgAlpha);
                    }
                    if (commentButton.mLayout.getBackground() != null) {
                        commentButton.mLayout.getBackground().setAlpha(-mshareImgAlpha);
                    }
                }

                // Remembered so the next callback can tell whether the sign has flipped.
                mImgAlpha = mshareImgAlpha;
            }
        });
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // collocationId is set only in refreshData, so before the group loads the comment
                // screen is opened with null.
                ActivityHelper.startCommentDetail(CollocationDetailLatestActivity.this, collocationId, "1");
            }
        });
        shareImg.setOnClickListener(this);
        backImg.setOnClickListener(this);
    }

    private String collocationId;
    /**
     * Default cover height used by the fade formula until the cover image reports its real size.
     */
    private int coverImageHeight = 700;
    private EditText etCommentsInput;

    protected boolean needScrollToComment = false;

    /**
     * Runs only after a group result was accepted. It fills the header, tags, list, footer and
     * author sections from the model, then sends the favor and follow queries that depend on it.
     */
    private void refreshData() {
        if (!Utils.isNull(collectionDpGroupModel)) {
            pullZoomView.setVisibility(View.VISIBLE);
            headerBackView.setVisibility(View.VISIBLE);
            inputView.setVisibility(View.VISIBLE);
            collocationId = collectionDpGroupModel.postId;
            // The favor state is queried only once the model exists, so the footer button can be
            // marked as already favored.
            async(GET_FAVOR_INFO);
            if (!Utils.isNull(collectionDpGroupModel.title)) {
                headerTitle.setText(collectionDpGroupModel.title);
            }
            if (!Utils.isNull(collectionDpGroupModel.coverImage)) {
                FrescoImageLoaderUtils.loadingImage(mContext, coverImage, collectionDpGroupModel.coverImage, 0,
                        new FrescoImageLoaderUtils.LoadListener() {
                            @Override
                            public void onFail() {
                                super.onFail();
                            }

                            @Override
                            public void onComplete(String imageUrl, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                                if (!Utils.isNull(imageInfo)) {
                                    // The cover height is scaled to the screen width from the
                                    // image's aspect ratio. A 750 x 1000 image on a 1080-wide
                                    // screen gives 1080 / 750 * 1000 = 1440; this height feeds
                                    // both the zoom view and the fade formula.
                                    coverImageHeight = (int) ((float) AppConfig.getScreenWidth((Activity) mContext) / imageInfo.getWidth()
                                            * imageInfo.getHeight());
                                    pullZoomView.setZoomViewHeight(coverImageHeight);
                                }
                            }
                        });
            }
            // When there are liked users, their avatar row replaces the footer button's state
            // view; otherwise the state view shows.
            if (!Utils.isNull(collectionDpGroupModel.likedUsers) && collectionDpGroupModel.likedUsers.size() > 0) {
                collocatedLikeView.setVisibility(View.VISIBLE);
                collocatedLikeView.setData(collectionDpGroupModel.likedUsers);
                favorButton.state.setVisibility(View.GONE);
            } else {
                collocatedLikeView.setVisibility(View.GONE);
                favorButton.state.setVisibility(View.VISIBLE);
            }
            if (!Utils.isNull(collectionDpGroupModel.tagNames) && collectionDpGroupModel.tagNames.size() > 0) {
                followTag.setVisibility(View.VISIBLE);
                tagInfo = collectionDpGroupModel.tagNames;
                followTag.setAdapter(new TagAdapter<String>(tagInfo) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_view, followTag, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            } else {
                followTag.setVisibility(View.GONE);
            }
            if (!Utils.isNull(collectionDpGroupModel.likeCount)) {
                // A null likeCount leaves the count at 0 and the footer text unchanged.
                likeCount = Integer.parseInt(collectionDpGroupModel.likeCount);
                favorButton.setText(collectionDpGroupModel.likeCount);
            }
            if (!Utils.isNull(collectionDpGroupModel.diffData) && collectionDpGroupModel.diffData.size() > 0) {
                // tagCount is the number of list items, which is how many tag-load callbacks
                // reSetProgress waits for. Without items it stays 0, and the first callback fills
                // the bar.
                tagCount = collectionDpGroupModel.diffData.size();
                modelList.addAll(collectionDpGroupModel.diffData);
                adapter.notifyDataSetChanged();
            }
            if (!Utils.isNull(collectionDpGroupModel.relatedGoodsList) && collectionDpGroupModel.relatedGoodsList.size() > 0) {
                // The similar-goods adapter is created only once; a later refresh shows the grid
                // again without replacing its data.
                if (Utils.isNull(dpSimilarGoodsAdapter)) {
                    dpSimilarGoodsAdapter = new DpDetailSimilarGoodsAdapter(mContext, collectionDpGroupModel.relatedGoodsList);
                    dpSimilarGoodsGrid.setAdapter(dpSimilarGoodsAdapter);
                }
                dpSimilarGoodsGrid.setVisibility(View.VISIBLE);
                dpSimilarHeader.setVisibility(View.VISIBLE);
            } else {
                dpSimilarGoodsGrid.setVisibility(View.GONE);
                dpSimilarHeader.setVisibility(View.GONE);
            }
            if (collectionDpGroupModel.author != null) {
                followedUserId = collectionDpGroupModel.author.userId;
                if (!Utils.isNull(followedUserId)) {
                    // The follow state is queried only for a logged-in user. Otherwise the button
                    // keeps its layout state, and it is hidden only when the author has no id.
                    if (AccountHelper.getInstance().isLogin()) {
                        followButton.showProgress(R.drawable.follow_btn_unfollow_bg);
                        async(GET_FOLLOW_INFO);
                    }
                } else {
                    followButton.setVisibility(View.GONE);
                }
            }
            final CollectionDpGroupModel.EditorInfo editorInfo = collectionDpGroupModel.author;
            if (!Utils.isNull(editorInfo)) {
                if (!Utils.isNull(editorInfo.avatarUrl)) {
                    ImageLoaderUtils.loadingImage(mContext, avatar, editorInfo.avatarUrl);
                }
                if (!Utils.isNull(editorInfo.nickname)) {
                    nickname.setText(editorInfo.nickname);
                } else {
                    // A missing nickname, or a missing author, falls back to a string resource.
                    nickname.setText(mContext.getString(R.string.coordinator));
                }
                if (!Utils.isNull(editorInfo.userId)) {
                    avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTrace.onClickEvent(v);
                            ActivityHelper.startCoordinatorDetail(mContext, editorInfo.userId);
                        }
                    });
                }
            } else {
                nickname.setText(mContext.getString(R.string.coordinator));
            }
            if (!Utils.isNull(collectionDpGroupModel.postTime)) {
                String postTimeStr = Utils.getPostTime(collectionDpGroupModel.postTime);
                if (!Utils.isNull(postTimeStr)) {
                    postTime.setText(postTimeStr);
                }
            }
            // Scrolling to the comments waits for the first global layout after the data is bound,
            // so the adapter count includes the new items. The flag is cleared so it happens once.
            if (needScrollToComment) {
                pullZoomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int postion = pullZoomView.getAdapter().getCount() - pullZoomView.getHeaderViewsCount();
                        pullZoomView.setSelectionFromTop(postion, 0);
                        needScrollToComment = false;
                        // The listener is removed after it first fires so later layouts do not
                        // jump back to the comments. The deprecated removal method is used on API
                        // 16 and below.
                        if (Build.VERSION.SDK_INT > 16) {
                            pullZoomView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            pullZoomView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                    }
                });
            }

            // Sends the page-entry statistic here for the case where onStart ran before the group
            // model had loaded.
            firstLoadCp();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.back:
                // When the intent asks for it, the home screen is opened before this activity
                // finishes.
                if (getIntent().getBooleanExtra("home_back", false)) {
                    ActivityHelper.goToHome(this);
                }
                finish();
                break;
            case R.id.share:
                lunchShare();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        // Tags are hidden while the activity is stopped and shown again in onRestart.
        if (adapter != null) {
            adapter.hideTag();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The filler thread is interrupted if it is still running when the activity is destroyed.
        if (!Utils.isNull(mThread) && mThread.isAlive()) {
            mThread.interrupt();
        }
    }

    @Override
    protected void onRestart() {
        if (adapter != null) {
            adapter.showTag();
        }
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed here, mirroring the back button in onClick; other keys
        // return false.
        boolean rlt = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getBooleanExtra("home_back", false)) {
                ActivityHelper.goToHome(this);
            }
            finish();
            rlt = true;
        }

        return rlt;
    }

    private void lunchShare() {
        // The cover image is loaded before sharing so updateInfo can pick it up from the image
        // cache. The share is launched whether the load succeeds or fails.
        if (collectionDpGroupModel.coverImage != null) {
            showLoadingTips();
            ImageLoaderUtils.loadImage(collectionDpGroupModel.coverImage, new ImageLoaderUtils.LoadListener() {
                @Override
                public void onComplete(View view, Bitmap bitmap) {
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
        // Dismisses the tip shown in lunchShare; while isNeedWait is set, the override leaves it
        // visible.
        dismissLoadingTips();
        if (collectionDpGroupModel != null) {
            SharedActivity.startShare(this, new ShareBaseItem() {
                @Override
                public void updateInfo() {
                    // The share URL is always the post's share page. Title and body text depend on
                    // the share type, and types not listed get the same text as the first branch.
                    url = collectionDpGroupModel.shareHtmlUrl;
                    if (type == ShareHelper.ShareType.SHARE_TYPE_WEIBO || type == ShareHelper.ShareType.SHARE_TYPE_QZONE) {
                        content = "#最搭·你的随身造型师#" + collectionDpGroupModel.title + "，这个搭配看起来挺有范儿！快来最搭看看吧！" + collectionDpGroupModel.shareHtmlUrl;
                    } else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_ZONE) {
                        title = collectionDpGroupModel.title + "#最搭·你的随身造型师#";
                    } else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_FREIND) {
                        title = collectionDpGroupModel.title + "#最搭·你的随身造型师#";
                        content = collectionDpGroupModel.postExcerpt;
                    } else {
                        content = "#最搭·你的随身造型师#" + collectionDpGroupModel.title + "，这个搭配看起来挺有范儿！快来最搭看看吧！" + collectionDpGroupModel.shareHtmlUrl;
                    }
                    // Reads the cover from the image cache filled in lunchShare.
                    shareImage = ImageLoaderUtils.getCacheFile(collectionDpGroupModel.coverImage);
                }
            }, String.valueOf(5), postId, "0");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only on touch-down, and the event is always passed on to the normal
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the comment input has focus and the touch falls outside its
        // container's on-screen bounds. A touch exactly on an edge counts as outside because the
        // comparisons are strict.
        if (v != null && (v == etCommentsInput)) {
            int[] leftTop = {0, 0};
            View fl_input_container = rootView.findViewById(R.id.fl_input_container);
            int bottom;
            int right;
            int top;
            int left;
            fl_input_container.getLocationInWindow(leftTop);
            left = leftTop[0];
            top = leftTop[1];
            bottom = top + fl_input_container.getHeight();
            right = left + fl_input_container.getWidth();
            return !(event.getX() > left
                    && event.getX() < right
                    && event.getY() > top
                    && event.getY() < bottom);
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            // Focus is cleared before the keyboard is hidden. The fragment is asked to judge its
            // input even when no window token was given.
            if (etCommentsInput.isFocused()) {
                etCommentsInput.clearFocus();
            }
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, 0);
        }
        if (commentFragment != null) {
            commentFragment.judgeNeedClearInputET();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resetting the flag here lets each return to the foreground record one more page entry.
        mIsFirstLoaded = true;
        firstLoadCp();
    }

    protected void firstLoadCp() {
        if (mIsFirstLoaded && collectionDpGroupModel != null) {
            CpPage page = new CpPage(CpPageDefine.PageMonPairList);
            JSONObject rootJson;
            try {
                rootJson = new JSONObject();
                rootJson.put("pair_id", postId);
                // rootJson is always a JSONObject here, so the instrumented toString branch is the
                // one taken.
                CpPage.property(page, !(rootJson instanceof JSONObject) ? rootJson.toString() : NBSJSONObjectInstrumentation.toString(rootJson));
                rootJson = new JSONObject();
                rootJson.put("origin_id", originId);
                CpPage.setOrigin(!(rootJson instanceof JSONObject) ? rootJson.toString() : NBSJSONObjectInstrumentation.toString(rootJson), page);
            } catch (JSONException e) {
            }

            // Reached even when building either JSON property fails, since the exception is
            // ignored; the page is still entered.
            CpPage.enter(page);
            mIsFirstLoaded = false;
        }
    }

    protected void activePairmanLikeEvent(Boolean isFollow) {
        CpEvent event = new CpEvent((CpBaseDefine.ActionMonPairmanLike));
        CpEvent.start(event);
        // The property joins a page label, the author id and 1 for follow or 0 for unfollow; for
        // author u1 and a follow it ends in _u1_1.
        CpEvent.property(event, String.format("%s_%s_%d", "最搭配详情页", followedUserId, isFollow ? 1 : 0));
        CpEvent.end(event);
    }

    @Override
    public void loadingSuccess() {
        loadSuccessCount++;
        reSetProgress();
    }

    @Override
    public void loadingFailed() {
        loadFailedCount++;
        reSetProgress();
    }

    private void reSetProgress() {
        // When every expected tag has reported, the bar jumps to 1000. Otherwise progress is
        // raised to 1000 divided by the reported count if that is higher; with 2 of 5 reported the
        // floor is 500, and with 4 it is 250.
        int totalCount = loadSuccessCount + loadFailedCount;
        if (totalCount >= tagCount) {
            progress = 1000;
            handler.sendEmptyMessage(PROGRESS_CONTINUE);
        } else if (progress < 1000 / totalCount) {
            progress = 1000 / totalCount;
            handler.sendEmptyMessage(PROGRESS_CONTINUE);
        }
    }

    public void showProgress() {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // At most 340 steps of 3 to 7 each, since (int)(random * 10 % 5 + 3) lies in 3..7.
                // The loop stops early once progress reaches 1000.
                for (int i = 0; i < 100 * 3 + 40 && progress < 1000; i++) {
                    // The value can overshoot 1000 by a few points; the handler hides the bar at
                    // 1000 or more.
                    progress += (int) (Math.random() * 10 % 5 + 3);
                    try {
                        // The pause grows as the bar nears the end: 10 ms below 850, 50 ms below
                        // 950, 1.5 s below 980 and 4 s after that. The tag-load callbacks are left
                        // to finish the bar.
                        if (progress < 850) {
                            Thread.sleep(10);
                        } else if (progress < 950) {
                            Thread.sleep(50);
                        } else if (progress < 980) {
                            Thread.sleep(1500);
                        } else {
                            Thread.sleep(4000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(PROGRESS_CONTINUE);
                }
            }
        });
        progressBar.setVisibility(View.VISIBLE);
        mThread.start();
    }

    @Override
    public void dismissLoadingTips() {
        // Suppressed while the group request is pending, so favor or share paths cannot hide the
        // initial loading tip.
        if (!isNeedWait) {
            super.dismissLoadingTips();
        }
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        try {
            switch (action) {
                case GET_COLLECTION_GROUP:
                    // Set when the group request is made, before its result reaches onProcessData.
                    isNeedWait = true;
                    if (!Utils.isNull(postId)) {
                        return DataService.getInstance(this).getCollectionGroup(postId);
                    }
                    // without a post id this falls through to the favor request
                case DELETE_FAVOR:
                case ADD_FAVOR:
                    // Both favor actions call the same service method; the add or delete choice is
                    // carried in params[0].
                    return DataService.getInstance(this).addCollectionFavorite(postId, (Integer) params[0]);
                case GET_FAVOR_INFO:
                    return DataService.getInstance(this).queryUserFavorite("like_dapei", postId);
                case ADD_FOLLOW:
                    return DataService.getInstance(this).addFollow(followedUserId);
                case GET_FOLLOW_INFO:
                    return DataService.getInstance(this).checkFollowState(followedUserId);
                case DELETE_FOLLOW:
                    return DataService.getInstance(this).deleteFollow(followedUserId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception is returned as the result so onProcessData can hand it to
            // Utils.handleException, instead of letting it escape.
            return e;
        }
        // Codes not listed here are left to the base activity.
        return super.onConnection(action, params);
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) {
        // Tips are dismissed for every result once the group has been handled.
        if (!isNeedWait) {
            dismissLoadingTips();
        }
        switch (action) {
            case GET_COLLECTION_GROUP:
                // On error, Utils.handleException is given the load-failure view so the retry path
                // can be shown; the model is kept only on success.
                if (!Utils.handleException(emptyView, data)) {
                    collectionDpGroupModel = (CollectionDpGroupModel) data;
                    refreshData();
                }
                // The flag is cleared before dismissing, or the override would keep the tip. The
                // filler thread starts whether the load succeeded or not.
                isNeedWait = false;
                showProgress();
                dismissLoadingTips();
                break;
            case ADD_FAVOR:
                isFavor = false;
                // A null result is treated as favored: the button is set without changing the
                // count or the avatar row.
                if (!Utils.isNull(data)) {
                    if (!Utils.handleException(this, data)) {
                        boolean result = (Boolean) data;
                        if (result) {
                            collocatedLikeView.addAccountAvatar();
                            favorButton.setFollow(true);
                            likeCount += 1;
                            favorButton.setNum(likeCount);
                        }
                    } else {
                        // An error result returns before super.onProcessData is called.
                        return;
                    }
                } else {
                    favorButton.setFollow(true);
                }
                break;
            case GET_FAVOR_INFO:
                if (!Utils.isNull(data)) {
                    if (!Utils.handleException(this, data)) {
                        boolean result = (Boolean) data;
                        if (result) {
                            favorButton.setFollow(true);
                        }
                    } else {
                        return;
                    }
                }
                break;
            case DELETE_FAVOR:
                isFavor = false;
                if (!Utils.handleException(this, data)) {
                    boolean result = (Boolean) data;
                    // On success, the account avatar is removed and the count drops by one. When a
                    // list position was passed in, it is broadcast locally.
                    if (result) {
                        collocatedLikeView.removeAccountAvatar();
                        favorButton.setFollow(false);
                        likeCount -= 1;
                        favorButton.setNum(likeCount);
                        if (!Utils.isNull(chosePosition)) {
                            Intent intent = new Intent(BroadCastActionConstants.PERSON_INFO_REFRESH_DP);
                            intent.putExtra(POSITION, chosePosition);
                            LocalBroadcasts.sendLocalBroadcast(intent);
                        }
                    }
                }
                break;
            case ADD_FOLLOW:
                isFollow = false;
                // The like event is recorded before the outcome is checked, so a failed follow is
                // logged too.
                activePairmanLikeEvent(true);
                if (!Utils.handleException(this, data)) {
                    boolean result = (Boolean) data;
                    if (result) {
                        followButton.setSelected(true);
                        ToastUtils.showToast("已关注");
                    }
                } else {
                    // A failure toast is shown only when the result is an exception, and the
                    // button returns to unfollowed.
                    if (!Utils.isNull(data) && data instanceof Exception) {
                        Exception e = (Exception) data;
                        ToastUtils.showToast("关注失败");
                    }
                    followButton.setSelected(false);
                }
                break;
            case GET_FOLLOW_INFO:
                // Any error while checking the follow state shows the button as unfollowed.
                if (!Utils.handleException(this, data)) {
                    boolean result = (Boolean) data;
                    if (result) {
                        followButton.setSelected(true);

                    } else {
                        followButton.setSelected(false);
                    }
                } else {
                    followButton.setSelected(false);
                }
                break;
            case DELETE_FOLLOW:
                // As with following, the event is logged before the result is checked. A failure
                // puts the button back to followed.
                activePairmanLikeEvent(false);
                isFollow = false;
                if (!Utils.handleException(this, data)) {
                    boolean result = (Boolean) data;
                    if (result) {
                        followButton.setSelected(false);
                        ToastUtils.showToast("关注已取消");
                    }
                } else {
                    if (!Utils.isNull(data) && data instanceof Exception) {
                        Exception e = (Exception) data;
                        ToastUtils.showToast("取消关注失败");
                    }
                    followButton.setSelected(true);
                }
                break;
        }
        // Reached by every branch except the early returns in the favor cases.
        super.onProcessData(action, data, params);
    }
}
