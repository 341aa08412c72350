/*
 * Shows one discover feed entry, chosen by the feed id in the launching intent: cover image, like
 * count and likers, author, tags, linkified text with emoji, post time and view count, with a
 * comment fragment below. Each server call goes through async with one of four action codes.
 * onConnection performs the request and returns either the result or the caught exception, and
 * onProcessData applies it to the views. The needWait flag ties dismissLoadingTips to the detail
 * request, so the loading indicator stays up until the detail arrives. Author status, worked out
 * in refreshData, decides whether the share button opens a share-or-delete popup or shares
 * straight away.
 */
package com.synerel.vszd.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.ToastUtils;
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
import com.synerel.vszd.data.model.DiscoverDetailModel;
import com.synerel.vszd.data.model.WishGoodsExt;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.comment.CommentFragment;
import com.synerel.vszd.ui.comment.CommentInputViewInterface;
import com.synerel.vszd.ui.comment.emoji.FaceConversionUtil;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.sdk.share.SharedActivity;
import com.synerel.vszd.utils.PromptManager;
import com.synerel.vszd.utils.ShareBitmapUtils;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.CircleImageView;
import com.synerel.vszd.view.CollocatedFollowLinearLayout;
import com.synerel.vszd.view.FavorButton;
import com.synerel.vszd.view.FavorButtonCollectionDetail;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.OperateShareDeleteWindow;
import com.synerel.vszd.view.flowLayout.FlowLayout;
import com.synerel.vszd.view.flowLayout.TagAdapter;
import com.synerel.vszd.view.flowLayout.TagFlowLayout;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现详情页
 */
public class DiscoverDetailActivity extends BaseActivity implements CommentInputViewInterface, View.OnClickListener, OperateShareDeleteWindow.OperateListener {
    /**
     * Intent extra keys read in onCreate: the feed to show, an optional tag name passed on in the
     * delete broadcast and page statistics, and whether to scroll to the bottom once the detail is
     * shown.
     */
    public static String TAG_NAME = "tagName";
    public static String FEED_ID = "feedId";
    public static String IS_NEED_SCROLL = "needToScrollToComment";

    /**
     * Compared against detailData.isLike in refreshData; only Like is tested, so any other
     * non-null value shows the entry as not liked.
     */
    public final String Like = "1";
    public final String NotLike = "0";
    /**
     * Action codes for async. onConnection hands codes outside
     * GET_DISCOVER_DETAIL..DELETE_DISCOVER to the superclass, so a new code must stay inside that
     * range or that check has to change.
     */
    private final int GET_DISCOVER_DETAIL = 1;
    private final int ADD_FAVOR = 2;
    private final int DELETE_FAVOR = 3;
    private final int DELETE_DISCOVER = 4;

    private Context mContext;
    // xml
    private View rootView;
    private ScrollView scrollView;
    private FavorButton titleCollected;
    private TextView discoverUploadTime;
    private ImageView shareImg;
    private TextView discoverPv;
    private ImageView coverImg;
    private FavorButtonCollectionDetail contentCollected;
    private TextView subjectInfo;
    private CollocatedFollowLinearLayout collocatedLikeView;
    private CircleImageView ownerAvator;
    private TextView ownerNick;
    private View deletedView;
    private EditText etComments;
    private View headerTitle;
    private View commentInputView;

    /**
     * Set only after the cover bitmap finishes loading; until then jumpScaleZoom sends
     * coverImgDefaultId instead of a URL.
     */
    private String coverImgUrl;
    private int coverImgDefaultId = R.drawable.default_bitmap_bg;

    private LoadFailView failView;
    private View contentView;

    private OperateShareDeleteWindow operateWindow;

    private DiscoverDetailModel detailData;
    private List<String> tagInfo;
    private TagFlowLayout followTag;

    /**
     * Becomes true only when a logged-in user's id equals the author id. operateWindow is created
     * in the same branch, so onClick relies on it being present whenever this is true.
     */
    private boolean ownerIsAuthor;
    private String feedUserId;
    private String feedId;
    private boolean isNeedScroll;
    private String tagName;
    private String preUri;//搜索 "#标签"的前缀

    /**
     * Guards the loading indicator during the detail request: set in onConnection when the fetch
     * starts, cleared in onProcessData when its result arrives. While it is true the
     * dismissLoadingTips override does nothing, so a favour or delete result arriving first cannot
     * hide the indicator.
     */
    private boolean needWait = true;

    @Override
    public Object onConnection(int action, Object... args) throws Exception{
        if (action < GET_DISCOVER_DETAIL || action > DELETE_DISCOVER) {
            return super.onConnection(action, args);
        }
        DiscoverDetailModel data = null;
        // Exceptions are returned, not thrown, so onProcessData can pass them to
        // Utils.handleException together with ordinary results. The favour and delete cases return
        // a Boolean success flag; the detail case falls through to return the model.
        try {
            switch (action) {
                case GET_DISCOVER_DETAIL:
                    // Set again on every fetch, including retries from the fail view, so a retry
                    // also holds the loading indicator until it completes.
                    needWait = true;
                    data = DataService.getInstance(mContext).getDiscoverDetail(feedId);
                    break;
                case ADD_FAVOR:
                    Boolean like = DataService.getInstance(this).addDiscoverDetailFavorite(feedId, feedUserId);
                    return like;
                case DELETE_FAVOR:
                    Boolean disLike = DataService.getInstance(this).deleteDiscoverFavorite(feedId);
                    return disLike;
                case DELETE_DISCOVER:
                    Boolean delete = DataService.getInstance(this).deleteDiscoverDetail(feedId);
                    return delete;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return ex;
        }
        return data;
    }

    @Override
    public void onProcessData(int action, Object data, Object... args) {
        // For favour and delete results the indicator is hidden here, unless the detail request is
        // still pending.
        if (!needWait){
            dismissLoadingTips();
        }
        switch (action) {
            case GET_DISCOVER_DETAIL:
                // Clearing the flag before the call lets the overridden dismissLoadingTips reach
                // the base implementation.
                needWait = false;
                dismissLoadingTips();
                // A true result from Utils.handleException is treated as failure. If the error
                // text contains "100000", the deleted-entry layout is shown with the header
                // visible but the share and title count buttons hidden. Any other error shows the
                // retry view, whose callback fetches again.
                if (Utils.handleException(mContext, data)) {
                    if (data.toString().contains("100000")){
                        deletedView.setVisibility(View.VISIBLE);
                        headerTitle.setVisibility(View.VISIBLE);
                        shareImg.setVisibility(View.GONE);
                        titleCollected.setVisibility(View.GONE);
                    } else {
                        failView.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                // A successful result hides both error layouts before refreshData fills the views,
                // so a retry after a failure clears the earlier error state.
                detailData = (DiscoverDetailModel) data;
                deletedView.setVisibility(View.GONE);
                failView.setVisibility(View.GONE);
                refreshData();
                break;
            case ADD_FAVOR:
                // An error resets the button to not-liked. On success the count goes up, the
                // current account's avatar is added to the likers row, and the empty-state view
                // under the button shows only while the count is still zero or less.
                if (Utils.handleException(this, data)){
                    contentCollected.setFollow(false);
                    ToastUtils.showToast("添加喜欢失败~");
                    break;
                }
                if ((Boolean) data){
                    contentCollected.setFollow(true);
                    contentCollected.increaseNum();
                    collocatedLikeView.addAccountAvatar();
                    if (contentCollected.num > 0){
                        contentCollected.state.setVisibility(View.GONE);
                    } else {
                        contentCollected.state.setVisibility(View.VISIBLE);
                    }
                } else {
                    contentCollected.setFollow(false);
                    ToastUtils.showToast("添加喜欢失败~");
                }
                break;
            case DELETE_FAVOR:
                // Mirrors the like case: the avatar is removed and the count lowered, e.g. a count
                // of 1 drops to 0 and the empty-state view becomes visible again. On failure the
                // button state is left as it was.
                if (Utils.handleException(this, data)){
                    ToastUtils.showToast("取消喜欢失败~");
                    break;
                }
                if ((Boolean) data){
                    contentCollected.setFollow(false);
                    collocatedLikeView.removeAccountAvatar();
                    contentCollected.decreaseNum();
                    if (contentCollected.num > 0){
                        contentCollected.state.setVisibility(View.GONE);
                    } else {
                        contentCollected.state.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showToast("取消喜欢失败~");
                }
                break;
            case DELETE_DISCOVER:
                if (Utils.handleException(this, data)){
                    ToastUtils.showToast("删除发现失败");
                    break;
                }
                // The local broadcast carries the deleted feed id, plus the tag name when the page
                // was opened with one, so listening lists can refresh before this screen closes.
                if ((Boolean)data){
                    // 刷新发现主页
                    Intent intent = new Intent(BroadCastActionConstants.DISCOVER_REFRESH);
                    intent.putExtra(BroadCastActionConstants.DISCOVER_ID, feedId);
                    if (!Utils.isNull(tagName)){
                        intent.putExtra(BroadCastActionConstants.DISCOVER_TAG_NAME, tagName);
                    }
                    LocalBroadcasts.sendLocalBroadcast(intent);
                    finish();
                } else {
                    ToastUtils.showToast("删除发现失败");
                }
                break;
        }
        // The base class receives every result, including those handled above.
        super.onProcessData(action, data, args);
    }

    // 仅应用于 GET_DISCOVER_DETAIL 请求，由于请求前推出页面需要等待返回值后才可以
    @Override
    public void dismissLoadingTips(){
        if (!needWait){
            super.dismissLoadingTips();
        }
    }

    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_discover_detail, null);
        setContentView(rootView);
        // feedId must be read before initView, because initView calls initFragment, which creates
        // the comment fragment with it. The detail request starts only after the views exist,
        // since its result writes into them.
        feedId = getIntent().getStringExtra(FEED_ID);
        tagName = getIntent().getStringExtra(TAG_NAME);
        isNeedScroll = getIntent().getBooleanExtra(IS_NEED_SCROLL, false);
        initView();
        async(GET_DISCOVER_DETAIL);
        // The indicator shown here stays up until the detail result clears needWait.
        showLoadingTips();
    }
    /** 统计部分 */
    boolean isFirstLoad = true;

    @Override
    protected void onStart(){
        super.onStart();
        // onStart runs on every return to the activity, so the flag limits the page-enter
        // statistics event to the first start of this instance. The tag name and feed id go in as
        // JSON properties, and a JSONException just leaves the properties unset.
        if (isFirstLoad) {
            CpPage page = new CpPage(CpPageDefine.PageMonDiscoveryDetail);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("theme_name", tagName);
                jsonObject.put("disc_id", feedId);
                CpPage.property(page, NBSJSONObjectInstrumentation.toString(jsonObject));
            } catch (JSONException e) {
            }
            CpPage.enter(page);
            isFirstLoad = false;
        }
    }

    private void refreshData(){
        // The three sections hidden in initView are revealed first, so they appear even when the
        // model is null.
        headerTitle.setVisibility(View.VISIBLE);
        commentInputView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        if (Utils.isNull(detailData)){
            return;
        }
        if (!Utils.isNull(detailData.imageURL)){
            // The default bitmap shows while loading. On success the view is resized to full width
            // by screen-width height, giving a square area, and only then is the URL kept for the
            // zoom screen. On failure the default image is centred without scaling.
            ImageLoaderUtils.loadingImage(mContext, coverImg, detailData.imageURL, R.drawable.default_bitmap_bg, new ImageLoaderUtils.LoadListener() {
                @Override
                public void onComplete(View imageView, Bitmap loadedImage) {
                    if(!Utils.isNull(loadedImage)) {
                        int width = loadedImage.getWidth();
                        int height = loadedImage.getHeight();

                        // 宽度铺满，高度取屏幕宽度（正方形）
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                                , AppConfig.getScreenWidth((Activity) mContext));
                        imageView.setLayoutParams(params);
                    }
                    coverImgUrl = detailData.imageURL;
                    super.onComplete(imageView, loadedImage);
                }

                @Override
                public void onFail() {
                    coverImgDefaultId = R.drawable.default_bitmap_bg;
                    coverImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    super.onFail();
                }
            });
        }
        // Each field is applied only when present, so a missing field keeps whatever the layout or
        // an earlier load put there.
        if (!Utils.isNull(detailData.isLike)){
            if (Like.equals(detailData.isLike)){
                contentCollected.setFollow(true);
            } else {
                contentCollected.setFollow(false);
            }
        }
        if (!Utils.isNull(detailData.likeCount)){
            contentCollected.setText(detailData.likeCount);
        }
        // With at least one liker, the avatar row replaces the empty-state view; otherwise the row
        // is hidden and the empty-state view shown.
        if (!Utils.isNull(detailData.likes) && detailData.likes.size() > 0){
            collocatedLikeView.setVisibility(View.VISIBLE);
            collocatedLikeView.setData(detailData.likes);
            contentCollected.state.setVisibility(View.GONE);
        } else {
            collocatedLikeView.setVisibility(View.GONE);
            contentCollected.state.setVisibility(View.VISIBLE);
        }

        if (!Utils.isNull(detailData.author)){
            WishGoodsExt.UserInfo user = detailData.author;
            if (!Utils.isNull(user.avatarUrl)){
                ImageLoaderUtils.loadingImage(mContext, ownerAvator, user.avatarUrl);
            }
            if (!Utils.isNull(user.nickname)){
                ownerNick.setText(user.nickname);
            }
            // The author id is kept as feedUserId for the like request. When logged in and the ids
            // match, the share icon becomes an ellipsis and the popup is created. When not logged
            // in, neither branch runs and ownerIsAuthor keeps its previous value.
            if (!Utils.isNull(user.userId)){
                feedUserId = user.userId;
                if(AccountHelper.getInstance().isLogin()){
                    if (AccountHelper.getInstance().getUserInfo().userId.equals(user.userId)){
                        // 判断是不是作者本人，作者可以删除和分享，非作者只能分享
                        shareImg.setImageResource(R.drawable.ellipsis_share);
                        ownerIsAuthor = true;
                        operateWindow = new OperateShareDeleteWindow(mContext, this);
                    } else {
                        ownerIsAuthor = false;
                    }
                }
            }
        }

        // The tag list is kept in tagInfo so the click listener can map a position back to a tag
        // name. Each tag view is inflated from item_tag_view without being attached to the parent.
        if (!Utils.isNull(detailData.tags)){
            followTag.setVisibility(View.VISIBLE);
            tagInfo = detailData.tags;
            followTag.setAdapter(new TagAdapter<String>(tagInfo) {
                public View getView(FlowLayout parent, int position, String tag) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_view, followTag, false);
                    tv.setText(tag);
                    return tv;
                }
            });
        } else {
            followTag.setVisibility(View.GONE);
        }

        if (!Utils.isNull(detailData.createTime)) {
            // The last three characters are cut off before formatting, e.g. a 13-character value
            // is reduced to its first 10 characters.
            String time = Utils.getPostTime(detailData.createTime.substring(0, detailData.createTime.length() - 3));
            discoverUploadTime.setText(time);
        }

        if (!Utils.isNull(detailData.pv)) {
            // The view count fills the format placeholder of the personal_popularity string.
            String pv = String.format(mContext.getString(R.string.personal_popularity), detailData.pv);
            discoverPv.setText(pv);
        }
        if (!Utils.isNull(detailData.content)){
            refreshSubjectInfo(detailData.content);
        }
        // The scroll is posted with a 200 ms delay so that the sections just made visible have
        // been laid out before fullScroll moves to the bottom.
        if (isNeedScroll){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 200);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread.
     */
    private Handler handler = new Handler();
    // 无下划线的URLSpan
    private class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The base call applies the link colour and underline. Turning the underline off
            // afterwards keeps the colour and the click behaviour of URLSpan.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    private void refreshSubjectInfo(String content){
        // The tag link prefix is read from resources once and reused on later refreshes.
        if (Utils.isNull(preUri)){
            preUri = mContext.getString(R.string.preUri);
        }
        // Emoji codes in the text are replaced by image spans sized to 1.2 times the line height
        // of the text view.
        SpannableString ss = FaceConversionUtil.getInstace().getExpressionString(mContext, content, (int)(subjectInfo.getLineHeight() * 1.2));
        //匹配 "#标签 " 的正则表达式
        Pattern p = Pattern.compile("#(\\w+?) ");
        // The text must be set first because Linkify adds its spans to the view's current text.
        // stripUnderlines has to run after addLinks, since it replaces the spans Linkify just
        // created. The lazy match stops at the first space, e.g. "#summer look" gives group 1
        // "summer". A tag at the very end of the text, with no trailing space, is not matched.
        subjectInfo.setText(ss);
        // The filter measures the whole match, including the "#" and the trailing space, so a tag
        // name of up to 12 characters is linked (1 + 12 + 1 = 14 < 15). The transform returns only
        // the tag name, and Linkify puts preUri in front of it to form the link.
        Linkify.addLinks(subjectInfo, p, preUri, new Linkify.MatchFilter() {
            @Override
            public boolean acceptMatch(CharSequence s, int start, int end) {
                //只接受长度小于15的标签
                if (end - start < 15){
                    return true;
                }else{
                    return false;
                }
            }
        }, new Linkify.TransformFilter() {//TransformFilter作用：用分组中的标签名拼接链接
            @Override
            public String transformUrl(Matcher match, String url) {

                return match.group(1);
            }
        });
        //去掉所有的下滑线
        stripUnderlines(subjectInfo);
    }


    private void initView() {
        // mContext is set first because the rest of the class, including the fragment and the
        // listeners, uses it.
        mContext = this;

        // title
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        shareImg = (ImageView) findViewById(R.id.share);

        titleCollected = (FavorButton) findViewById(R.id.favor_button_like);

        // The title count button starts at zero and gets its real value later through
        // putCommentCount.
        titleCollected.setNum(0);
        titleCollected.favor.setImageResource(R.drawable.comment_icon_dark);
        // 加载失败
        failView = (LoadFailView) findViewById(R.id.dp_load_fail_view);
        // 内容
        coverImg = (ImageView) findViewById(R.id.sdv_cover_img);
        contentCollected = (FavorButtonCollectionDetail) findViewById(R.id.favor_collected_button);
        etComments = (EditText) findViewById(R.id.et_comments_input);
        collocatedLikeView = (CollocatedFollowLinearLayout) findViewById(R.id.collocated_persons);
        collocatedLikeView.initSize(30, 10);
        ownerAvator = (CircleImageView)findViewById(R.id.civ_avatar);
        ownerNick = (TextView)findViewById(R.id.tv_uploader_name);
        discoverUploadTime = (TextView) findViewById(R.id.upload_time);
        discoverPv = (TextView) findViewById(R.id.tv_popularity);
        followTag = (TagFlowLayout)findViewById(R.id.flow_layout);
        deletedView = findViewById(R.id.ll_discover_delete);
        headerTitle = findViewById(R.id.header_title);
        commentInputView = findViewById(R.id.comment_input_container);
        contentView = findViewById(R.id.ll_main_content);
        TextView title = (TextView)findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("发现详情");



        subjectInfo = (TextView)findViewById(R.id.tv_subject_info);
        initFragment();
        initListener();

        // The header, comment input and content stay INVISIBLE, keeping their layout space, until
        // refreshData shows them after the detail arrives.
        headerTitle.setVisibility(View.INVISIBLE);
        commentInputView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.INVISIBLE);
    }

    private void initListener() {
        shareImg.setOnClickListener(this);
        coverImg.setOnClickListener(this);
        titleCollected.setOnClickListener(this);
        // Liking and unliking each start a request and show the indicator; onProcessData then
        // updates the button from the result.
        contentCollected.setListener(new FavorButtonCollectionDetail.FavorListener() {
            @Override
            public void addFavor() {
                async(ADD_FAVOR, 0);
                showLoadingTips();
            }

            @Override
            public void deleteFavor() {
                async(DELETE_FAVOR, 1);
                showLoadingTips();
            }
        });
        // The retry view re-issues the same detail request that onCreate started.
        failView.setCallback(new LoadFailView.LoadFailCallback() {
            @Override
            public void onRefresh() {
                async(GET_DISCOVER_DETAIL);
                showLoadingTips();
            }
        });
        followTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The bounds check drops a click whose position lies beyond the current tag list.
                // A handled click opens the subject page for that tag.
                if ( !Utils.isNull(tagInfo) && tagInfo.size() > position){
                    ActivityHelper.startSubjectDetail(mContext, tagInfo.get(position));
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
      // Authors get the popup, whose share and delete choices arrive in share() and delete().
      // Everyone else shares directly.
      NBSEventTrace.onClickEvent(view);  switch (view.getId()) {
            case R.id.share:
                if (ownerIsAuthor){
                    operateWindow.show(shareImg);
                } else {
                    preShare();
                }
                break;
            case R.id.sdv_cover_img://大图
                jumpScaleZoom();
                break;
            case R.id.favor_button_like:
                // Opens the full comment page with the same "4" type given to the embedded
                // CommentFragment, and logs a comment event.
                ActivityHelper.startCommentDetail(mContext, feedId, "4");
                /** 统计部分 */
                CpEvent.trig(CpBaseDefine.ActionMonComment, "{\"page_origin\":\"1\"}");
                break;
            default:
                break;
        }
    }

    private void preShare() {
        // The indicator is shown before anything else and is hidden in launchShare once the
        // composed image file is ready. Without an image URL, no share image is built.
        showLoadingTips();
        if (Utils.isNull(detailData)){
            return;
        }
        if (!Utils.isNull(detailData.imageURL)){
            // a holds the entry text and b the author credit line; each stays empty when its data
            // is missing. ShareBitmapUtils composes them with the image centred and passes the
            // resulting file to launchShare.
            String a = "";
            String b = "";
            if (!Utils.isNull(detailData.content)){
                a = detailData.content;
            }
            if (!Utils.isNull(detailData.author) && !Utils.isNull(detailData.author.nickname)){
                b = "from " + detailData.author.nickname + " @最搭APP";
            }
            ShareBitmapUtils.getInstances().getShareBitMap(ShareBitmapUtils.alignCenter, detailData.imageURL, a, b, new ShareBitmapUtils.LoadingBitmapListener() {
                @Override
                public void loadingBitmap(File file) {
                    launchShare(file);
                }
            });
        }
    }

    private void launchShare(final File file){
        dismissLoadingTips();
        if (detailData != null){
            SharedActivity.startShareBitmap(this, new ShareBaseItem() {
                @Override
                public void updateInfo() {
                    // Filled when the share screen calls updateInfo: the entry text is set inside
                    // a fixed promotional sentence, and the composed file becomes the shared
                    // image.
                    content = "#最搭·你的随身造型师#" + detailData.content + "，这个搭配看起来挺有范儿！快来最搭看看吧！";
                    shareImage = file;

                }
            });

        }
    }


    private void jumpScaleZoom() {
        // The cover's on-screen position and size are passed so the zoom screen can start from
        // where the thumbnail sits. Either the loaded URL or the default resource id is sent,
        // never both, and overridePendingTransition(0, 0) turns off the system transition.
        Intent intent = new Intent(mContext, DiscoverDetailScaleZoomActivity.class);
        int[] location = new int[2] ;
        coverImg.getLocationOnScreen(location);
        intent.putExtra(DiscoverDetailScaleZoomActivity.LOCATION_X, location[0]);
        intent.putExtra(DiscoverDetailScaleZoomActivity.LOCATION_Y, location[1]);
        intent.putExtra(DiscoverDetailScaleZoomActivity.WIDTH, coverImg.getWidth());
        intent.putExtra(DiscoverDetailScaleZoomActivity.HEIGHT, coverImg.getHeight());
        if(Utils.isNull(coverImgUrl))
            intent.putExtra(DiscoverDetailScaleZoomActivity.URL_ID, coverImgDefaultId);
        else
            intent.putExtra(DiscoverDetailScaleZoomActivity.URl, coverImgUrl);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    // ----------------------------------------------------------------------评论 fragment-----------------------------------------------------------------------

    private CommentFragment commentFragment;

    protected void initFragment() {
        // The fragment gets the same feed id and "4" type, and replace() leaves only this fragment
        // in the container.
        commentFragment = CommentFragment.newInstance(feedId, "4");
        getSupportFragmentManager().beginTransaction().replace(R.id.comment_fragment_container, commentFragment).commit();
    }


    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getInputViewGroup() {
        return rootView.findViewById(R.id.comment_input_container);
    }

    @Override
    public void putCommentCount(int count) {
        // The fragment reports its comment count here, and the count is shown on the title button.
        titleCollected.setNum(count);
    }

    @Override
    public void callScrollToCommentListPostion() {

    }

    @Override
    public void isShowInputView(boolean isShow) {   //inputView弹出的时候不能点击coverImg
        if (isShow) {
            coverImg.setClickable(false);
        } else {
            coverImg.setClickable(true);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs on ACTION_DOWN before the event reaches any child. super is always called
        // afterwards, so the tap still does its normal work once the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused etComments counts. The input container's window location gives its
        // bounds, and a touch strictly inside keeps the keyboard. For a container at top 1600 with
        // height 120, a touch at y 1650 keeps it, while y 800 or exactly 1600 hides it.
        if (v != null && (v == etComments)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            View commentInputString = rootView.findViewById(R.id.comment_input_container);
            commentInputString.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + commentInputString.getHeight();
            int right = left + commentInputString.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // Focus is cleared and the keyboard hidden only when there is a window token. The fragment
        // is asked whether to clear its input field in either case.
        if (token != null) {
            if (etComments.isFocused())
                etComments.clearFocus();
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, 0);
        }
        if (commentFragment != null) {
            commentFragment.judgeNeedClearInputET();
        }

    }

    private void stripUnderlines(TextView textView) {
        // Non-spannable text is copied into a SpannableString. Each URLSpan is swapped for a
        // URLSpanNoUnderline with the same URL and range, and the text is set again so the view
        // picks up the new spans.
        Spannable s = textView.getText() instanceof Spannable ? (Spannable) textView.getText() : new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span: spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }

    @Override
    public void share() {
        // Called from the author popup; takes the same path as a non-author tapping share.
        preShare();
    }

    @Override
    public void delete() {
        // Only the negative callback starts DELETE_DISCOVER and shows the indicator; the positive
        // one just closes the dialog. On success onProcessData sends the refresh broadcast and
        // finishes the activity.
        final PromptManager promptManager = PromptManager.getInstance(this);
        promptManager.showDialog(getString(R.string.confirm_delete_discover), mContext.getString(R.string.lock_again), mContext.getString(R.string.address_delete_confirm), new PromptManager.OnClickBtnCallback() {
            @Override
            public void positiveClick() {
                promptManager.closeDialog();
            }
            @Override
            public void negativeClick() {
                promptManager.closeDialog();
                async(DELETE_DISCOVER);
                showLoadingTips();
            }
        });
    }
}
