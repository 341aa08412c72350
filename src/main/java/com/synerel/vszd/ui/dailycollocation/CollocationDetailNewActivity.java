/*
 * Shows one outfit post. It loads the post group named by the launching intent's id, then fills in
 * the cover, tags, detail items, related goods, author and comment section, and wires up the
 * favor, follow, share and back actions. Requests go through the base class pair of onConnection
 * and onProcessData. onConnection makes the DataService call for an action code and returns its
 * result or the caught exception, and onProcessData updates the views with that value. After the
 * group loads, a worker thread drives a simulated progress bar through a Handler, and tag load
 * callbacks from the detail items push the bar to completion. Scrolling fades the title bar in and
 * swaps the header icons between a light set and a dark set. Page entries and follow taps are
 * recorded with the statistics SDK.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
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
import com.synerel.vszd.data.model.CollectionDpDetailsModel;
import com.synerel.vszd.data.model.CollectionDpGroupModel;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.comment.CommentFragment;
import com.synerel.vszd.ui.comment.CommentInputViewInterface;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.dailycollocation.MyAdapter.DpDetailSimilarGoodsAdapter;
import com.synerel.vszd.ui.sdk.share.SharedActivity;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;
import com.synerel.vszd.view.CircleImageView;
import com.synerel.vszd.view.CollectionDetailItem;
import com.synerel.vszd.view.FavorButton;
import com.synerel.vszd.view.FavorButtonCollectionDetail;
import com.synerel.vszd.view.FollowButton;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.PullScrollView.PullToZoomScrollViewEx;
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
 * 新版最搭详情页
 * 
 */
public class CollocationDetailNewActivity extends BaseActivity implements View.OnClickListener, CommentInputViewInterface, TagLoadingListener
{

    /**
     * Action codes passed to async and dispatched by value in onConnection and onProcessData, so
     * each must stay distinct.
     */
    private static final int GET_COLLECTION_GROUP = 0x1;

    private static final int ADD_FAVOR = 0x2;

    private static final int GET_FAVOR_INFO = 0x3;

    private static final int DELETE_FAVOR = 0x4;

    private static final int ADD_FOLLOW = 0x5;

    private static final int GET_FOLLOW_INFO = 0x6;

    private static final int DELETE_FOLLOW = 0x7;

    /**
     * Intent extra keys read in onCreate. POST_ID names the post to load. POSITION is sent back in
     * the refresh broadcast after an unfavor.
     */
    public static final String POST_ID = "postId";

    public static final String POSITION = "position";

    public static final String ORIGIN_ID = "origin_id";

    /**
     * Boolean extra. When it is true, refreshData scrolls to the comment area once, after the
     * first layout.
     */
    public static final String SCROLLO_COMMENT_POSITION = "scrollo_comment_position";

    /**
     * 传递的数据
     */
    private String postId;

    /**
     * Holds the model from the last successful GET_COLLECTION_GROUP. It is null until then, and
     * refreshData and firstLoadCp do nothing while it is null.
     */
    private CollectionDpGroupModel collectionDpGroupModel;

    /**
     * Set back to true in every onStart and cleared once firstLoadCp records a page entry, so the
     * entry is counted once per start.
     */
    boolean mIsFirstLoaded = true;

    protected String originId = null;

    /**
     * Author id taken from the loaded model. The three follow actions and the follow statistics
     * event all use it.
     */
    private String followedUserId = null;

    /**
     * Post id as reported by the loaded model. The comment button opens the comment list with this
     * value, not the intent's postId.
     */
    private String collocationId;

    private View rootView;

    private PullToZoomScrollViewEx pullScrollView;

    private Context mContext;

    private TagFlowLayout followTag; // 搭配标签和话题标签

    private TextView headerTitle; // 标题栏的title

    private ImageView shareImg;

    private ImageView backImg;

    private View headerBackView; // 手动给标题栏设置透明

    private View headerDivider; // 手动给标题栏设置透明基线

    /**
     * Sign and size both matter. A positive value means the light icon set is showing and a
     * negative value means the dark set, and the absolute value is the alpha. It starts at 0, so
     * the first scroll callback swaps no icon resources.
     */
    private int mImgAlpha; // 控制标题栏的图标处于不同的效果

    private SimpleGridView dpSimilarGoodsGrid; // 相关的商品GridView

    private DpDetailSimilarGoodsAdapter dpSimilarGoodsAdapter; // 相关的商品Adapter

    private LinearLayout tagListView; // 标签的容器,详细信息

    private CircleImageView avatar; // 头像

    private TextView nickname; // 用户名

    private TextView postTime; // 发布时间

    private FollowButton followButton; // 关注

    /**
     * 喜欢
     */
    public FavorButtonCollectionDetail favorButton;

    private boolean isFavor = false;

    /**
     * Busy flag for follow requests. The follow listener sets it before sending and onProcessData
     * clears it, so a second tap while a request is pending is ignored.
     */
    private boolean isFollow = false;

    private String chosePosition;

    /**
     * 评论
     */
    private FavorButton commentButton;

    protected boolean needScrollToComment;

    private View dpSimilarHeader; // 关联商品的header

    /**
     * Local like total. It is parsed from the model, raised or lowered by one on each successful
     * favor or unfavor, and then shown on favorButton.
     */
    private int likeCount;

    /**
     * Number of detail items built in refreshData. reSetProgress treats loading as finished once
     * this many tag callbacks have arrived.
     */
    private int tagCount; // 标签的数量

    private View inputView;

    private SimpleDraweeView coverImage;

    /**
     * Header height in pixels. It starts at 700 and is recomputed from the cover's aspect ratio
     * once the image loads. The scroll fade and the comment scroll also read it.
     */
    private int coverImageHeight = 700;

    private EditText etCommentsInput;

    private LoadFailView emptyView;

    private ProgressBar progressBar; // 进度条

    /**
     * Value on a 0 to 1000 scale, shared by the worker thread in showProgress and by reSetProgress
     * on the main thread.
     */
    private int progress; // 进度条的progress

    private Thread mThread; // 进度条的线程

    /**
     * True while the group request is pending. The dismissLoadingTips override keeps the loading
     * tip on screen until it is cleared.
     */
    private boolean isNeedWait;

    /**
     * Handler message codes. CONTINUE copies progress to the bar, and STOP hides the bar and
     * interrupts the worker.
     */
    private final int PROGRESS_CONTINUE = 0;

    private final int PROGRESS_STOP = 1;

    /**
     * Counts of tag load callbacks received. reSetProgress compares their sum with tagCount.
     */
    private int loadSuccessCount; // 加载成功的标签的个数

    private int loadFailedCount;// 加载失败的标签的个数

    /**
     * Tag names from the model, indexed by position so the tag click handler can look them up.
     */
    private List<String> tagInfo;

    /**
     * Built with no looper argument, so it binds to the thread that creates the activity, which is
     * the main thread. The worker thread sends its messages here so that views are touched only on
     * that thread.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case PROGRESS_CONTINUE:
                progressBar.setProgress(progress);
                // At 1000 or above the bar hides after 100 ms. progress may pass 1000 from the
                // worker's random steps, and that also sends the stop message here.
                if (progress >= 1000)
                {
                    handler.sendEmptyMessageDelayed(PROGRESS_STOP, 100);
                }
                break;
            case PROGRESS_STOP:
                // Interrupting a worker that is still sleeping wakes it. Its remaining iterations
                // then add nothing, because progress is already at least 1000.
                progressBar.setVisibility(View.GONE);
                if (!Utils.isNull(mThread) && mThread.isAlive())
                {
                    mThread.interrupt();
                }
                break;
            default:
                break;
            }
        }
    };

    @Override
    public Object onConnection(int action, Object... params) throws Exception
    {
        try
        {
            switch (action)
            {
            case GET_COLLECTION_GROUP:
                // Set before the request starts, so the loading tip stays until onProcessData has
                // handled the group result.
                isNeedWait = true;
                if (!Utils.isNull(postId))
                    return DataService.getInstance(CollocationDetailNewActivity.this)
                            .getCollectionGroup(postId);
            // Adding and deleting a favor both call addCollectionFavorite. They differ only in the
            // integer the favor listener passes, 0 for add and 1 for delete.
            case ADD_FAVOR:
                return DataService.getInstance(CollocationDetailNewActivity.this)
                        .addCollectionFavorite(postId, (Integer) params[0]);
            case GET_FAVOR_INFO:
                return DataService.getInstance(CollocationDetailNewActivity.this)
                        .queryUserFavorite("like_dapei", postId);
            case DELETE_FAVOR:
                return DataService.getInstance(CollocationDetailNewActivity.this)
                        .addCollectionFavorite(postId, (Integer) params[0]);
            case ADD_FOLLOW:
                return DataService.getInstance(CollocationDetailNewActivity.this)
                        .addFollow(followedUserId);
            case GET_FOLLOW_INFO:
                return DataService.getInstance(CollocationDetailNewActivity.this)
                        .checkFollowState(followedUserId);
            case DELETE_FOLLOW:
                return DataService.getInstance(CollocationDetailNewActivity.this)
                        .deleteFollow(followedUserId);
            default:
                break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return e;
        }
        // Action codes not handled above fall through to the base class.
        return super.onConnection(action, params);
    }

    @Override
    public void onProcessData(int action, Object data, Object... params)
    {
        // Skipped while the group request is pending, so the result of another action cannot hide
        // the loading tip early.
        if (!isNeedWait)
            dismissLoadingTips();
        switch (action)
        {
        case GET_COLLECTION_GROUP:
            // handleException, given the fail view, decides whether data is an error. Only when it
            // is not is data cast to the group model and displayed.
            if (!Utils.handleException(emptyView, data))
            {
                collectionDpGroupModel = (CollectionDpGroupModel) data;
                refreshData();
            }
            // Cleared before showProgress and dismissLoadingTips so that the override really hides
            // the tip. The progress worker starts whether or not the load succeeded.
            isNeedWait = false;
            showProgress();
            dismissLoadingTips();
            break;
        // Only a true result marks the post as favored. A false or null result leaves the button
        // unchanged.
        case GET_FAVOR_INFO:
            if (!Utils.isNull(data))
            {
                if (!Utils.handleException(this, data))
                {
                    if ((Boolean) data)
                    {
                        favorButton.setFollow(true);
                    }
                }
                else
                {
                    // An error returns early and skips super.onProcessData. The same holds in the
                    // ADD_FAVOR branch below.
                    return;
                }
            }
            break;
        case ADD_FAVOR:
            // A true result marks the button and adds one to likeCount. A null result marks the
            // button but leaves the count unchanged.
            isFavor = false;
            if (!Utils.isNull(data))
            {
                if (!Utils.handleException(this, data))
                {
                    if ((Boolean) data)
                    {
                        favorButton.setFollow(true);
                        likeCount++;
                        favorButton.setNum(likeCount);
                    }
                }
                else
                {
                    return;
                }
            }
            else
            {
                favorButton.setFollow(true);
            }
            break;
        case DELETE_FAVOR:
            // A true result unmarks the button and takes one from likeCount. If the intent carried
            // a position, it then broadcasts PERSON_INFO_REFRESH_DP with that position.
            isFavor = false;
            if (!Utils.handleException(this, data) && (Boolean) data)
            {
                favorButton.setFollow(false);
                likeCount--;
                favorButton.setNum(likeCount);
                if (!Utils.isNull(chosePosition))
                {
                    Intent intent = new Intent(BroadCastActionConstants.PERSON_INFO_REFRESH_DP);
                    intent.putExtra(POSITION, chosePosition);
                    LocalBroadcasts.sendLocalBroadcast(intent);
                }
            }
            break;
        case ADD_FOLLOW:
            // Clearing isFollow lets the button accept the next tap. The statistics event is sent
            // before the result is checked, so failed follows are logged too.
            isFollow = false;
            activePairmanLikeEvent(true);
            if (!Utils.handleException(this, data))
            {
                if ((Boolean) data)
                {
                    followButton.setSelected(true);
                    ToastUtils.showToast("已关注");
                }
            }
            else
            {
                // On failure, the toast appears only when data is an exception, and the button
                // goes back to the unfollowed state.
                if (!Utils.isNull(data) && data instanceof Exception)
                {
                    Exception exception = (Exception) data;
                    ToastUtils.showToast("关注失败");
                }
                followButton.setSelected(false);
            }
            break;
        case GET_FOLLOW_INFO:
            // Any error is shown as not followed.
            if (!Utils.handleException(this, data))
            {
                if ((Boolean) data)
                {
                    followButton.setSelected(true);
                }
                else
                {
                    followButton.setSelected(false);
                }
            }
            else
            {
                followButton.setSelected(false);
            }
            break;
        case DELETE_FOLLOW:
            // Mirrors ADD_FOLLOW, except that a failed unfollow puts the button back to the
            // followed state.
            activePairmanLikeEvent(false);
            isFollow = false;
            if (!Utils.handleException(this, data))
            {
                if ((Boolean) data)
                {
                    followButton.setSelected(false);
                    ToastUtils.showToast("关注已取消");
                }
            }
            else
            {
                if (!Utils.isNull(data) && data instanceof Exception)
                {
                    Exception exception = (Exception) data;
                    ToastUtils.showToast("取消关注失败");
                }
                followButton.setSelected(true);
            }
            break;
        default:
            break;
        }
        // Every branch that does not return early passes the result on to the base class.
        super.onProcessData(action, data, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The root view is inflated once and kept, so getRootView and the input container lookups
        // can reach it.
        rootView = LayoutInflater.from(this)
                .inflate(R.layout.activity_collection_new_detail, null);
        setContentView(rootView);
        mContext = this;
        // Extras must be read before initView runs, because initFragment builds the comment
        // fragment from postId.
        Intent intent = getIntent();
        if (intent != null)
        {
            postId = intent.getStringExtra(POST_ID);
            chosePosition = intent.getStringExtra(POSITION);
            originId = intent.getStringExtra(ORIGIN_ID);
            needScrollToComment = intent.getBooleanExtra(SCROLLO_COMMENT_POSITION, false);
        }
        initView();
        // The group request starts only after the views exist, because onProcessData writes to
        // them.
        async(GET_COLLECTION_GROUP);
        showLoadingTips();
    }

    /**
     * 初始化view
     */
    private void initView()
    {
        pullScrollView = (PullToZoomScrollViewEx) findViewById(R.id.pull_zoom_scroll_view);
        pullScrollView.setParallax(true);
        // 对headerView 设置高度
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, coverImageHeight);
        // Until refreshData learns the cover's size, the header uses the default height.
        pullScrollView.setHeaderLayoutParams(headerParams);
        tagListView = (LinearLayout) findViewById(R.id.ll_tag_list);
        emptyView = (LoadFailView) findViewById(R.id.dp_load_fail_view);
        avatar = (CircleImageView) findViewById(R.id.avatar);
        nickname = (TextView) findViewById(R.id.nickname);
        postTime = (TextView) findViewById(R.id.post_time);
        followButton = (FollowButton) findViewById(R.id.follow_btn);
        dpSimilarGoodsGrid = (SimpleGridView) pullScrollView.findViewById(R.id.dp_similar_goods);
        dpSimilarHeader = findViewById(R.id.rl_dp_similar_header);
        favorButton = (FavorButtonCollectionDetail) pullScrollView
                .findViewById(R.id.favor_collected_button);
        coverImage = (SimpleDraweeView) findViewById(R.id.iv_cover_image);
        etCommentsInput = (EditText) findViewById(R.id.et_comments_input);
        inputView = findViewById(R.id.fl_input_container);
        // The cache list has to exist before onStop or onRestart run, even if no data ever loads.
        collectionDetailItems = new ArrayList<CollectionDetailItem>();
        headerTitle = (TextView) findViewById(R.id.title);
        shareImg = (ImageView) findViewById(R.id.share);
        backImg = (ImageView) findViewById(R.id.back);
        headerBackView = findViewById(R.id.title_bar);
        // The title bar, divider and title text start fully transparent, and the scroll listener
        // fades them in.
        headerBackView.getBackground().setAlpha(0);
        headerDivider = findViewById(R.id.title_diver);
        headerDivider.getBackground().setAlpha(0);
        headerTitle.setTextColor(Color.argb(0, 0, 0, 0));
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        followTag = (TagFlowLayout) findViewById(R.id.flow_layout);
        // The content, title bar and comment input stay hidden until refreshData shows them for a
        // loaded model.
        pullScrollView.setVisibility(View.INVISIBLE);
        headerBackView.setVisibility(View.INVISIBLE);
        inputView.setVisibility(View.INVISIBLE);
        commentButton = (FavorButton) findViewById(R.id.favor_button);
        // The count starts at 0 and is replaced when the fragment calls putCommentCount.
        commentButton.setNum(0);
        initFragment();
        initListener();
    }

    CommentFragment commentFragment;

    protected void initFragment()
    {
        // Built from the intent's postId with the argument "1", the same value the comment button
        // passes when it opens the comment detail.
        commentFragment = CommentFragment.newInstance(postId, "1");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, commentFragment).commit();
    }

    @Override
    public View getRootView()
    {
        return rootView;
    }

    @Override
    public View getInputViewGroup()
    {
        // Looked up on every call instead of cached. It returns the same container that inputView
        // refers to.
        return rootView.findViewById(R.id.fl_input_container);
    }

    @Override
    public void putCommentCount(int count)
    {
        commentButton.setNum(count);
    }

    @Override
    public void callScrollToCommentListPostion()
    {
        // The scroll target is favorButton's bottom edge plus the current header height.
        pullScrollView.getPullRootView().smoothScrollTo(0, favorButton.getBottom() + coverImageHeight);
    }

    @Override
    public void isShowInputView(boolean isShowInputView)
    {

    }

    private void initListener()
    {
        // Each favor tap sends its request with the integer that onConnection forwards, and shows
        // the loading tip until the result is processed.
        favorButton.setListener(new FavorButtonCollectionDetail.FavorListener()
        {
            @Override
            public void addFavor()
            {
                async(ADD_FAVOR, 0);
                showLoadingTips();
            }

            @Override
            public void deleteFavor()
            {
                async(DELETE_FAVOR, 1);
                showLoadingTips();
            }
        });

        // 防止重复点击
        followButton.setListener(new FavorButton.FavorListener()
        {

            @Override
            public void deleteFavor()
            {
                // If a follow request is already pending, the tap is ignored. Unfollow shows
                // progress on the followed background and follow shows it on the unfollowed one.
                if (!isFollow)
                {
                    isFollow = true;
                    followButton.showProgress(R.drawable.follow_btn_followed_bg);
                    async(DELETE_FOLLOW);
                }
            }

            @Override
            public void addFavor()
            {
                if (!isFollow)
                {
                    isFollow = true;
                    followButton.showProgress(R.drawable.follow_btn_unfollow_bg);
                    async(ADD_FOLLOW);
                }
            }
        });

        followTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                // The position is checked against tagInfo. A click on a missing or out-of-range
                // tag returns false and is not consumed.
                if (!Utils.isNull(tagInfo) && tagInfo.size() > position)
                {
                    ActivityHelper.startSubjectDetail(mContext, tagInfo.get(position));
                    return true;
                }
                else
                    return false;

            }
        });

        emptyView.setCallback(new LoadFailView.LoadFailCallback()
        {
            @Override
            public void onRefresh()
            {
                // Retry from the fail view requests the group again and shows the loading tip.
                async(GET_COLLECTION_GROUP);
                showLoadingTips();
            }
        });

        pullScrollView.setmHeaderScrollListener(new PullToZoomScrollViewEx.HeaderScrollListener()
        {
            @Override
            public void scrollValue(float scrollValue)
            {
                // Title bar opacity grows with scroll over a span of header height plus 300,
                // clamped to 0..255. Example: with a height of 700 and a scroll of 500, backAlpha
                // is 500*255/1000 = 127.
                int backAlpha = (int) (scrollValue * 255 / (coverImageHeight + 300));
                if (backAlpha > 255)
                {
                    backAlpha = 255;
                }
                else if (backAlpha < 0)
                {
                    backAlpha = 0;
                }
                headerBackView.getBackground().setAlpha(backAlpha);
                headerDivider.getBackground().setAlpha(backAlpha);
                // The title colour changes only when a title has been set. Otherwise it stays
                // transparent.
                if (!TextUtils.isEmpty(headerTitle.getText()))
                {
                    headerTitle.setTextColor(Color.argb(backAlpha, 0, 0, 0));
                }
                // Icon alpha falls twice as fast as the bar fades in and goes negative once
                // backAlpha passes 127, then is clamped to -255..255. Example: backAlpha 127 gives
                // 1, which the branch below raises to 40. backAlpha 204 gives -153.
                int imgAlpha = 255 - backAlpha * 2;
                if (imgAlpha > 255)
                {
                    imgAlpha = 255;
                }
                else if (imgAlpha < -255)
                {
                    imgAlpha = -255;
                }
                // Positive branch, for a transparent bar. The light icons are shown with an alpha
                // of at least 40.
                if (imgAlpha > 0)
                {
                    // 最小透明度是40
                    if (imgAlpha < 40)
                    {
                        imgAlpha = 40;
                    }
                    // Resources are swapped only when the sign flips from the previous call, so
                    // icons are not reloaded on every scroll event.
                    if (mImgAlpha < 0)
                    {
                        backImg.setImageResource(R.drawable.btn_back_selector);
                        shareImg.setImageResource(R.drawable.shared_normal_bg);
                        commentButton.favor.setImageResource(R.drawable.comment_icon_white);
                        commentButton.number.setTextColor(Color.WHITE);
                        commentButton.mLayout.setBackgroundResource(R.drawable.like_bg);
                    }
                    // setImageAlpha exists from API 16. On older versions only the comment
                    // background alpha follows the scroll.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                    {
                        backImg.setImageAlpha(imgAlpha);
                        shareImg.setImageAlpha(imgAlpha);
                        commentButton.favor.setImageAlpha(imgAlpha);
                    }
                    if (commentButton.mLayout.getBackground() != null)
                        commentButton.mLayout.getBackground().setAlpha(imgAlpha);
                }
                else
                {
                    // Negative branch, for an opaque bar. The dark icons are shown with the
                    // absolute value as alpha, at least 40. Example: -153 gives alpha 153.
                    if (imgAlpha > -40)
                    {
                        imgAlpha = -40;
                    }
                    if (mImgAlpha > 0)
                    {
                        backImg.setImageResource(R.drawable.goback_selector);
                        shareImg.setImageResource(R.drawable.shared_selector);
                        commentButton.favor.setImageResource(R.drawable.comment_icon_dark);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                            commentButton.mLayout.setBackground(null);
                        else
                            commentButton.mLayout.setBackgroundDrawable(null);
                        commentButton.number.setTextColor(Color.BLACK);
                    }
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                    {
                        backImg.setImageAlpha(-imgAlpha);
                        shareImg.setImageAlpha(-imgAlpha);
                        commentButton.favor.setImageAlpha(-imgAlpha);
                    }
                    if (commentButton.mLayout.getBackground() != null)
                        commentButton.mLayout.getBackground().setAlpha(-imgAlpha);
                }
                // Stored so the next call can detect a sign change.
                mImgAlpha = imgAlpha;
            }
        });

        commentButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Uses collocationId, which stays null until the group has loaded.
                ActivityHelper.startCommentDetail(mContext, collocationId, "1");
            }
        });

        // Both views are handled by this activity's onClick.
        shareImg.setOnClickListener(CollocationDetailNewActivity.this);
        backImg.setOnClickListener(CollocationDetailNewActivity.this);
    }

    private void refreshData()
    {

        // A null model changes nothing, so the content stays hidden.
        if (!Utils.isNull(collectionDpGroupModel))
        {
            pullScrollView.setVisibility(View.VISIBLE);
            headerBackView.setVisibility(View.VISIBLE);
            inputView.setVisibility(View.VISIBLE);
            collocationId = collectionDpGroupModel.postId;
            // Favor state is requested for every loaded group, whether or not the user is logged
            // in.
            async(GET_FAVOR_INFO);

            if (!Utils.isNull(collectionDpGroupModel.title))
            {
                headerTitle.setText(collectionDpGroupModel.title);
            }

            if (!Utils.isNull(collectionDpGroupModel.coverImage))
            {
                FrescoImageLoaderUtils.loadingImage(mContext, coverImage,
                        collectionDpGroupModel.coverImage, 0, new FrescoImageLoaderUtils.LoadListener()
                        {
                            @Override
                            public void onFail()
                            {
                                super.onFail();
                            }

                            @Override
                            public void onComplete(String id, @Nullable ImageInfo imageInfo,
                                    @Nullable Animatable anim)
                            {
                                if (!Utils.isNull(imageInfo))
                                {
                                    // The header height scales the cover to the screen width.
                                    // Example: a screen 1080 wide and a 750x1000 image give
                                    // 1080/750*1000 = 1440.
                                    coverImageHeight = (int) (AppConfig.getScreenWidth((Activity) mContext)
                                            * 1.0f / imageInfo.getWidth() * imageInfo.getHeight());
                                    LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                                            coverImageHeight);
                                    pullScrollView.setHeaderLayoutParams(headerParams);
                                }
                            }
                        });
            }
            if (!Utils.isNull(collectionDpGroupModel.tagNames)
                    && collectionDpGroupModel.tagNames.size() > 0)
            {
                followTag.setVisibility(View.VISIBLE);
                // Stored for the click handler, which resolves a position to a tag name.
                tagInfo = collectionDpGroupModel.tagNames;
                followTag.setAdapter(new TagAdapter<String>(tagInfo)
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        TextView tv = (TextView) LayoutInflater.from(mContext)
                                .inflate(R.layout.item_tag_view, followTag, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            }
            else
            {
                followTag.setVisibility(View.GONE);
            }
            if (!Utils.isNull(collectionDpGroupModel.likeCount))
            {
                // Seeds the local counter that favor results adjust. The button text is set from
                // the same string.
                likeCount = Integer.parseInt(collectionDpGroupModel.likeCount);
                favorButton.setText(collectionDpGroupModel.likeCount);
            }

            if (!Utils.isNull(collectionDpGroupModel.diffData)
                    && collectionDpGroupModel.diffData.size() > 0)
            {
                // tagCount must match the number of items added below, because each item reports
                // its tag load back through this activity.
                tagCount = collectionDpGroupModel.diffData.size();
                for (CollectionDpDetailsModel collectionDetails : collectionDpGroupModel.diffData)
                {
                    CollectionDetailItem collectionDetailItem = new CollectionDetailItem(
                            CollocationDetailNewActivity.this, collectionDetails, postId, this);
                    collectionDetailItems.add(collectionDetailItem);
                    tagListView.addView(collectionDetailItem);
                }
            }

            if (!Utils.isNull(collectionDpGroupModel.relatedGoodsList)
                    && collectionDpGroupModel.relatedGoodsList.size() > 0)
            {
                // The adapter is created only once, so a later refresh keeps the first goods list
                // but still updates visibility.
                if (Utils.isNull(dpSimilarGoodsAdapter))
                {
                    dpSimilarGoodsAdapter = new DpDetailSimilarGoodsAdapter(mContext,
                            collectionDpGroupModel.relatedGoodsList);
                    dpSimilarGoodsGrid.setAdapter(dpSimilarGoodsAdapter);
                }
                dpSimilarGoodsGrid.setVisibility(View.VISIBLE);
                dpSimilarHeader.setVisibility(View.VISIBLE);
            }
            else
            {
                dpSimilarGoodsGrid.setVisibility(View.GONE);
                dpSimilarHeader.setVisibility(View.GONE);
            }
            if (collectionDpGroupModel.author != null)
            {
                followedUserId = collectionDpGroupModel.author.userId; // 关注的Id
                // Follow state is queried only for logged-in users. An empty author id hides the
                // button, and a null author leaves it as it is.
                if (!Utils.isNull(followedUserId))
                {
                    if (AccountHelper.getInstance().isLogin())
                    {
                        followButton.showProgress(R.drawable.follow_btn_unfollow_bg);
                        async(GET_FOLLOW_INFO);
                    }
                }
                else
                {
                    followButton.setVisibility(View.GONE);
                }
            }
            // Same author object as above. When it is null, the avatar gets no click handler and
            // the placeholder coordinator name is shown.
            final CollectionDpGroupModel.EditorInfo editorInfo = collectionDpGroupModel.author;
            if (!Utils.isNull(editorInfo))
            {

                if (!Utils.isNull(editorInfo.avatarUrl))
                {
                    ImageLoaderUtils.loadingImage(mContext, avatar, editorInfo.avatarUrl);
                }
                if (!Utils.isNull(editorInfo.nickname))
                {
                    nickname.setText(editorInfo.nickname);
                }
                else
                {
                    nickname.setText(mContext.getString(R.string.coordinator));
                }

                if (!Utils.isNull(editorInfo.userId))
                {
                    avatar.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            ActivityHelper.startCoordinatorDetail(mContext, editorInfo.userId);
                        }
                    });
                }
            }
            else
            {
                nickname.setText(mContext.getString(R.string.coordinator));
            }

            if (!Utils.isNull(collectionDpGroupModel.postTime))
            {
                String postTimeStr = Utils.getPostTime(collectionDpGroupModel.postTime);
                // If the formatted time is empty, the field is left as it is.
                if (!Utils.isNull(postTimeStr))
                {
                    postTime.setText(postTimeStr);
                }
            }

            // The scroll waits for a global layout so that the fragment container has a real
            // position. The listener removes itself after one run.
            if (needScrollToComment)
            {
                final ScrollView sv = pullScrollView.getPullRootView();
                sv.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener()
                        {
                            @Override
                            public void onGlobalLayout()
                            {
                                View fragmentContainer = findViewById(R.id.fragment_container);
                                if (fragmentContainer != null)
                                {
                                    sv.smoothScrollTo(0, fragmentContainer.getBottom());
                                }
                                else
                                {
                                    sv.smoothScrollTo(0, favorButton.getBottom());
                                }
                                needScrollToComment = false;
                                // API 17 and above use removeOnGlobalLayoutListener. Older
                                // versions use the earlier removeGlobalOnLayoutListener.
                                if (Build.VERSION.SDK_INT > 16)
                                {
                                    sv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                                else
                                {
                                    sv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            }
                        });
            }
            // Records the page entry here when onStart ran before the data arrived.
            firstLoadCp();
        }
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.back:
            // With the home_back extra set, the home screen opens before this activity finishes.
            if (getIntent().getBooleanExtra("home_back", false))
            {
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

    /**
     * 因为点击标签的时候，可能持有频繁的增删View,因此缓存标签View
     */
    private ArrayList<CollectionDetailItem> collectionDetailItems;

    @Override
    protected void onStop()
    {
        // Tags are hidden while the activity is stopped and shown again in onRestart, using the
        // cached items.
        for (CollectionDetailItem collectionDetailItem : collectionDetailItems)
        {
            collectionDetailItem.hideTag();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops a worker that is still sleeping, so it does not outlive the activity.
        if (!Utils.isNull(mThread) && mThread.isAlive())
        {
            mThread.interrupt();
        }
    }

    @Override
    protected void onRestart()
    {
        for (CollectionDetailItem collectionDetailItem : collectionDetailItems)
        {
            collectionDetailItem.showTag();
        }
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // The back key behaves like the back button. Any other key returns false without reaching
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (getIntent().getBooleanExtra("home_back", false))
            {
                ActivityHelper.goToHome(this);
            }
            finish();
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 先加载封面图再分享
     */
    private void lunchShare()
    {
        // Loads the cover into the image loader's cache first, so that updateInfo can attach the
        // cached file. Sharing goes ahead whether the load succeeds or fails.
        if (collectionDpGroupModel.coverImage != null)
        {
            showLoadingTips();
            ImageLoaderUtils.loadImage(collectionDpGroupModel.coverImage,
                    new ImageLoaderUtils.LoadListener()
                    {

                        @Override
                        public void onComplete(View view, Bitmap loadedImage)
                        {
                            launchShare();
                        }

                        @Override
                        public void onFail()
                        {
                            launchShare();
                        }
                    });
        }
        else
        {
            launchShare();
        }
    }

    /**
     * 启动分享
     */
    private void launchShare()
    {
        // Hides the tip that lunchShare showed while the cover loaded.
        dismissLoadingTips();
        if (collectionDpGroupModel != null)
        {
            SharedActivity.startShare(this, new ShareBaseItem()
            {

                /**
                 * 更新分享信息
                 */
                @Override
                public void updateInfo()
                {
                    // The text depends on the share type. Weibo, QZone and the default case put
                    // the title and link into content. WeChat Moments sets only the title. WeChat
                    // friends get the title plus the post excerpt.
                    url = collectionDpGroupModel.shareHtmlUrl;
                    if (type == ShareHelper.ShareType.SHARE_TYPE_WEIBO || type == ShareHelper.ShareType.SHARE_TYPE_QZONE)
                    {
                        this.content = "#最搭·你的随身造型师#" + collectionDpGroupModel.title
                                + "，这个搭配看起来挺有范儿！快来最搭看看吧！" + collectionDpGroupModel.shareHtmlUrl;
                    }
                    else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_ZONE)
                    {
                        this.title = collectionDpGroupModel.title + "#最搭·你的随身造型师#";
                    }
                    else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_FREIND)
                    {
                        this.title = collectionDpGroupModel.title + "#最搭·你的随身造型师#";
                        this.content = collectionDpGroupModel.postExcerpt;
                    }
                    else
                    {
                        this.content = "#最搭·你的随身造型师#" + collectionDpGroupModel.title + "，这个搭配看起来挺有范儿！快来最搭看看吧！"
                                + collectionDpGroupModel.shareHtmlUrl;
                    }
                    // Taken from the cache that lunchShare filled. It may be absent if that load
                    // failed.
                    shareImage = ImageLoaderUtils
                            .getCacheFile(collectionDpGroupModel.coverImage);
                }

            }, String.valueOf(5), postId, "0");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Checked only on touch down, before normal dispatch, so the touch itself is still
        // delivered.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev))
            {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event)
    {
        boolean isHideInput = false;
        // Applies only while the comment input holds focus. Any other focused view returns false.
        if (v != null && (v == etCommentsInput))
        {
            int[] l =
            { 0, 0 };
            View inputContainer = rootView.findViewById(R.id.fl_input_container);
            inputContainer.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + inputContainer.getHeight();
            int right = left + inputContainer.getWidth();
            // A touch counts as outside unless it lies strictly inside the container's window
            // bounds. Example: with top 1700 and height 120, y 1750 is inside and y 1600 hides the
            // keyboard.
            isHideInput = !(event.getX() > left && event.getX() < right && event.getY() > top && event
                    .getY() < bottom);
        }
        return isHideInput;
    }

    private void hideSoftInput(IBinder token)
    {
        if (token != null)
        {
            // Focus is cleared before the keyboard is hidden, so the input does not stay focused
            // without a keyboard.
            if (etCommentsInput.isFocused())
            {
                etCommentsInput.clearFocus();
            }
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, 0);
        }

        // The fragment's check runs even when the token is null.
        if (commentFragment != null)
            commentFragment.judgeNeedClearInputET();
    }

    // 在onStart() 里面执行cp
    @Override
    protected void onStart()
    {
        super.onStart();
        // Each start allows one new page entry, which firstLoadCp records once the model exists.
        mIsFirstLoaded = true;
        firstLoadCp();
    }

    protected void firstLoadCp()
    {
        // On the first start the model is still null, so the entry is recorded later from
        // refreshData.
        if (mIsFirstLoaded && collectionDpGroupModel != null)
        {
            // enter page
            CpPage page = new CpPage(CpPageDefine.PageMonPairList);

            try
            {
                JSONObject extObj = new JSONObject();
                extObj.put("pair_id", postId);
                // The extension property carries the post id, and the origin carries the id from
                // the launching intent. A JSONException is ignored, and the page entry is still
                // recorded.
                CpPage.property(page, extObj.toString());// 设置扩展属性

                // 设置着陆页的ext参数
                JSONObject origin = new JSONObject();
                origin.put("origin_id", originId);
                CpPage.setOrigin(origin.toString(), page);
            }
            catch (JSONException ex)
            {
            }

            // Page手动埋点页面进入统计
            CpPage.enter(page);
            mIsFirstLoaded = false;
        }
    }

    protected void activePairmanLikeEvent(Boolean isFollow)
    {
        CpEvent event = new CpEvent(CpBaseDefine.ActionMonPairmanLike);
        // 点击手动埋点开始
        CpEvent.start(event);
        // The property has the form page name, author id and 1 or 0 joined by underscores.
        // Example: following user 42 gives "最搭配详情页_42_1".
        CpEvent.property(
                event,
                String.format("%s_%s_%d", "最搭配详情页", followedUserId, isFollow ? 1 : 0));
        // 点击手动埋点结束
        CpEvent.end(event);
    }

    @Override
    public void loadingSuccess()
    {
        // Each callback adds to its own counter before reSetProgress runs, so the sum it reads is
        // at least 1.
        loadSuccessCount++;
        reSetProgress();

    }

    @Override
    public void loadingFailed()
    {
        loadFailedCount++;
        reSetProgress();
    }

    private void reSetProgress()
    {
        // Because loadedCount is at least 1, the division below never divides by zero. Once every
        // tag has reported, progress is pinned at 1000, which makes the handler hide the bar.
        int loadedCount = loadSuccessCount + loadFailedCount;
        if (loadedCount >= tagCount)
        {
            progress = 1000;
            handler.sendEmptyMessage(PROGRESS_CONTINUE);
        }
        else
        {
            // Progress is only ever raised here, never lowered.
            if (progress < (1000 / loadedCount))
            {
                progress = 1000 / loadedCount;
                handler.sendEmptyMessage(PROGRESS_CONTINUE);
            }
        }
    }

    public void showProgress()
    {
        // Worker that advances progress at random until it reaches 1000, slowing down as it gets
        // closer. reSetProgress can jump it to 1000 sooner.
        mThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // At most 340 steps. After progress reaches 1000, the remaining steps do nothing.
                for (int i = 0; i < 340; i++)
                {
                    if (progress < 1000)
                    {
                        // Each step adds 3 to 7: the random draw gives 0..9, mod 5 gives 0..4, and
                        // then 3 is added.
                        progress += ((int) (Math.random() * 10) % 5 + 3);
                        try
                        {
                            // 进度越接近完成，增长越慢
                            if (progress < 850)
                            {
                                Thread.sleep(10);
                            }
                            else if (progress < 950)
                            {
                                Thread.sleep(50);
                            }
                            else if (progress < 980)
                            {
                                Thread.sleep(1500);
                            }
                            else
                            {
                                Thread.sleep(4000);
                            }
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        // Sent after each sleep, including an interrupted one, so the bar is
                        // refreshed on the main thread.
                        handler.sendEmptyMessage(PROGRESS_CONTINUE);
                    }
                }
            }
        });
        // The bar becomes visible before the worker starts, and the STOP message hides it again.
        progressBar.setVisibility(View.VISIBLE);
        mThread.start();
    }

    @Override
    public void dismissLoadingTips()
    {
        // Only hides the tip when no group request is pending, so a finished favor or follow
        // request cannot remove the tip that the page load is showing.
        if (!isNeedWait)
            super.dismissLoadingTips();
    }
}
