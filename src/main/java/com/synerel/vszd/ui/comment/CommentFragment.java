/*
 * Shows up to three comments for one item, identified by the id and type arguments, and lets the
 * signed-in user post a comment, reply to someone else's comment, or delete their own. Each
 * network step is started with async(action). onConnection then runs the DataService call for that
 * action, and onProcessData applies the result to commentData and the views. The input bar comes
 * either from the host activity, through CommentInputViewInterface, or from the fragment's own
 * layout. A global-layout listener compares the root view's visible bottom edge with its first
 * recorded value to tell when the soft keyboard is up, and keeps the emoji panel and switch icon
 * in step with it. A local broadcast only sets isNeedRefredh; the list is then reloaded on the
 * next onResume.
 */
package com.synerel.vszd.ui.comment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpBaseDefine;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.CommentGroupModel;
import com.synerel.vszd.data.model.CommentModel;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.ui.dailycollocation.MyAdapter.DpDetailCommentsAdapter;
import com.synerel.vszd.utils.PromptManager;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.BaseEmojiData;
import com.synerel.vszd.view.CircleImageView;
import com.synerel.vszd.view.CirclePageIndicator;
import com.synerel.vszd.view.EmbedListView;
import com.synerel.vszd.view.ViewPageSetScroll;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 搭配详情评论公共界面
 */
public class CommentFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Argument keys read back in onActivityCreated; the TYPE_ values are passed as the type
     * argument and sent to DataService with each request.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_TYPE = "key_type";
    public static final String TYPE_COLLOCATION_DETAIL = "1";
    public static final String TYPE_COLLOCATION_CONSULTATION = "3";
    public static final String TYPE_COLLOCATION_DISCOVER_DETAIL = "4";

    /**
     * Action codes passed to async; onConnection and onProcessData both switch on the same code to
     * pair each request with its result handling.
     */
    protected static final int ACTION_GET_COMMENT_LIST = 1;
    protected static final int ACTION_SEND_NEW_COMMENT = 2;
    protected static final int ACTION_DEL_COMMENT = 3;
    protected static final int ACTION_REPLY_COMMENT = 4;
    protected static final int ACTION_GET_USER_INFO = 5;
    protected static final int MAX_FINAL = 5;

    protected String id = null;
    protected String type = null;
    /**
     * Set only while replying to another user's comment; when non-null it makes addCommentData
     * send ACTION_REPLY_COMMENT instead of a new comment. Both send handlers and
     * judgeNeedClearInputET reset it to null together with replyUserName and replyUserId.
     */
    protected String replyCommentId = null; // 被回复人Id
    protected String replyUserName = null;
    protected String replyUserId = null;
    /**
     * Index into commentData, taken from the clicked row minus the list headers;
     * ACTION_DEL_COMMENT's result handler removes the entry at this index.
     */
    protected int deletePosition; // 要删除Item的位置
    /**
     * Trimmed text from the input box, stored before the async send so onConnection can read it.
     */
    protected String inputComment = null;
    /**
     * Id of the comment to delete, set just before the confirm dialog opens.
     */
    protected String commentId = null;
    protected String offset = "0"; // 起始位置，默认为0
    protected String limit = "3";


    /**
     * The adapter holds this exact list, so it is cleared and refilled in place and never
     * replaced.
     */
    protected ArrayList<CommentModel> commentData = new ArrayList<CommentModel>();
    protected ArrayList<CommentModel> oriCommentData = new ArrayList<CommentModel>();
    protected boolean isShowKeyboard = false;
    protected int totalComment; // 服务器端dp的评价总数
    protected TextView headerTV = null;
    protected EmbedListView commentList = null;
    protected DpDetailCommentsAdapter commentDpAdapter;
    protected View inputRL = null; // 评论输入容器
    protected View commentEmpty;
    protected CircleImageView userIcon; // 当前用户头像
    protected EditText inputET; // 输入框
    protected TextView sendCommentTV; // 提交按钮
    protected ImageButton switchIB; // 切换键盘按钮
    protected View rootView = null; // 最顶层视图
    /**
     * Integer.MIN_VALUE marks "no baseline yet": the first layout pass stores the root's visible
     * bottom here, and later passes compare against it.
     */
    protected int rootBottom = Integer.MIN_VALUE; // 底部布局的值
    protected RelativeLayout emoLayout = null; // Emoji 表情
    protected ViewPageSetScroll pager; // 表情ViewPage类
    protected CirclePageIndicator indicator; // 表情指示器
    protected View lookAllComment; // 查看所有评论
    protected int keyboardHeight; // 键盘高度
    /**
     * Non-null only when the host activity implements the interface; every use is null-checked.
     */
    CommentInputViewInterface commentInputViewInterface = null;

    /**
     * Only flags a refresh; the reload itself waits for onResume, so a broadcast received while
     * the fragment is in the background is acted on when it returns.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNeedRefredh = true;
        }
    };
    /**
     * Set when the emoji button is pressed while the keyboard is up; the layout listener shows the
     * panel once the keyboard has gone, then clears the flag.
     */
    boolean showEmojiPanel = false; // 键盘收起后是否需要显示Emoji表情框
    private TextView tvLarge;
    private RelativeLayout rlLarge; // Emoji展示特大号
    private ImageView ivLarge; // Emoji展示特大号
    protected BaseEmojiData baseEmojiData; //Emji表情Data
    /**
     * Cleared only after a list load that Utils.handleException passes as not an error, so a
     * failed reload is retried on the next resume.
     */
    protected boolean isNeedRefredh;// 是否需要刷新界面

    /**
     * Puts id and type into the arguments bundle, where onActivityCreated reads them.
     */
    public static CommentFragment newInstance(String id, String type) {
        CommentFragment f = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        bundle.putString(KEY_TYPE, type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hiding the keyboard at first and resizing the window when it opens makes the root view's
        // visible rect shrink by the keyboard height, which is what onGlobalLayoutListener
        // measures.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        int layoutId = provideLayoutResId();
        if (layoutId > 0) {
            v = inflater.inflate(layoutId, container, false);
        }
        if (v == null) {
            v = provideContentView(inflater, container, savedInstanceState);
        }
        mView = v;
        return mView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity instanceof CommentInputViewInterface) {
            commentInputViewInterface = (CommentInputViewInterface) mActivity;
            inputRL = commentInputViewInterface.getInputViewGroup();
            rootView = commentInputViewInterface.getRootView();
            if (inputRL == null || rootView == null) {
                // A host that implements the interface but returns a null input or root view is
                // rejected here, before any view lookup can use null.
                throw new ClassCastException(mActivity.toString() + " must have input view and root view");
            }
        }
        id = getArguments().getString(KEY_ID);
        type = getArguments().getString(KEY_TYPE);

        initView(mView);
        initListener();
        initData(mView, savedInstanceState);
        // Paired with the unregister call in onDestroy.
        LocalBroadcasts.registerLocalReceiver(mReceiver, BroadCastActionConstants.DP_DETAIL_COMMENT_REFRESH);
    }


    protected void initView(View v) {
        // The list views always come from the fragment's own layout, while the input widgets below
        // are searched inside inputRL, which may belong to the host.
        headerTV = (TextView) v.findViewById(R.id.tv_new_comment);
        commentList = (EmbedListView) v.findViewById(R.id.lv_comments_list);
        lookAllComment = v.findViewById(R.id.tv_all_comments);
        commentEmpty = v.findViewById(R.id.ll_wish_list_empty);
        if (inputRL == null) {
            inputRL = v.findViewById(R.id.rl_comments_input);
        } else {
            // With a host-provided input bar, the fragment's own input container is hidden so only
            // one input bar shows.
            mView.findViewById(R.id.fl_input_container).setVisibility(View.GONE);
        }
        sendCommentTV = (TextView) inputRL.findViewById(R.id.tv_send_comments);
        userIcon = (CircleImageView) inputRL.findViewById(R.id.iv_user_icon);
        inputET = (EditText) inputRL.findViewById(R.id.et_comments_input);
        switchIB = (ImageButton) inputRL.findViewById(R.id.ib_switch_emoji_input);
        emoLayout = (RelativeLayout) inputRL.findViewById(R.id.emo_layout);
        pager = (ViewPageSetScroll) inputRL.findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) inputRL.findViewById(R.id.viewpager_indicator);
        rlLarge = (RelativeLayout) inputRL.findViewById(R.id.rl_large);
        ivLarge = (ImageView) inputRL.findViewById(R.id.iv_large);
        tvLarge = (TextView) inputRL.findViewById(R.id.tv_large);
        rlLarge.setVisibility(View.GONE);
        // A missing widget only produces a toast; setup continues, so a null here fails at the
        // first call on that widget.
        if (sendCommentTV == null || userIcon == null || inputET == null || switchIB == null || pager == null || indicator == null) {
            ToastUtils.showToast("not implement sendCommentTV  or  userIcon  or InputET");
        }

        // BaseEmojiData gets the input box and all panel views and manages the emoji pages; the
        // layout listener later tells it whether the keyboard is showing.
        baseEmojiData = new BaseEmojiData(mActivity, inputET, switchIB, emoLayout, pager, indicator, rlLarge, ivLarge, tvLarge);
        baseEmojiData.initAll();
    }

    protected void initListener() {
        commentList.setOnItemClickListener(this);
        lookAllComment.setOnClickListener(this);
        sendCommentTV.setOnClickListener(this);
        switchIB.setOnClickListener(this);
        inputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send label uses R.color.color_fc when any text is present and
                // R.color.light_gray when the box is empty.
                sendCommentTV.setTextColor(CommentFragment.this.mActivity.getResources().getColor(editable.toString().length() > 0 ? R.color.color_fc : R.color.light_gray));
            }
        });
        // rootView is only set when the activity implements CommentInputViewInterface; with any
        // other host the fragment's own view is used.
        if (rootView == null) {
            // A fragment-owned root is used with any host that is not a CommentInputViewInterface.
            rootView = mView;
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }


    protected void initData(View view, Bundle savedInstance) {
        // The first load always fetches the comment list; subclasses may override this.
        async(ACTION_GET_COMMENT_LIST);
    }

    public void refreshCommentView() {
        async(ACTION_GET_COMMENT_LIST);
    }


    /**
     * 判断输入框是否有输入内容：有输入内容时返回false；输入为空时清空输入框、恢复回复前的状态并返回true
     */
    public boolean judgeNeedClearInputET() {
        //当前emojifrag 处于展开状态
        if (View.GONE != emoLayout.getVisibility()) {
            // Closes an open emoji panel and resets the switch icon whatever the text state.
            emoLayout.setVisibility(View.GONE);
            switchIB.setImageResource(R.drawable.emoji_btn_switch_normal);
        }
        Editable editable = inputET.getText();
        // Text that Utils.isNull does not treat as empty is kept and false is returned; otherwise
        // the box is cleared and reply mode is dropped, so the next send posts a new comment.
        if (editable != null && !Utils.isNull(editable.toString())) {
            return false;
        } else {
            inputET.setText("");
            inputET.setHint(R.string.say_something);
            replyCommentId = null;
            replyUserId = null;
            replyUserName = null;
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefredh) {
            async(ACTION_GET_COMMENT_LIST);
            // A refresh started here shows the loading tip, which onProcessData dismisses after
            // the result is handled.
            showLoadingTips();
        }
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcasts.unregisterLocalReceiver(mReceiver);
        // Above JELLY_BEAN the newer removal method is used; otherwise the older
        // removeGlobalOnLayoutListener, matching the listener added in initListener.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        } else {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * 供子类重写方法
     *
     * 布局下，内容视图的资源id
     *
     * {@link #provideContentView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)}
     * 优先级低的方法。
     */
    protected int provideLayoutResId() {
        // Default layout; a subclass returning zero or less makes onCreateView fall back to
        // provideContentView.
        return R.layout.fragment_comment;
    }

    /**
     * 供子类重写方法
     *
     * 使用{@link #provideLayoutResId()}提供内容布局视图资源id的使用新布局，否则 该方法提供内容视图。
     */
    protected View provideContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null here, so a subclass that overrides provideLayoutResId to return zero or
        // less must also override this method.
        return null;
    }

    protected ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Runs on every layout pass of rootView. The first pass only records the baseline;
            // each later pass treats a smaller visible bottom as the keyboard being open.
            Rect r = new Rect();
            rootView.getGlobalVisibleRect(r);
            if (rootBottom == Integer.MIN_VALUE) {
                rootBottom = r.bottom;
            } else {
                if (r.bottom < rootBottom) {
                    // 键盘弹起，记录键盘高度
                    isShowKeyboard = true;
                    // For example, a baseline of 1920 and a visible bottom of 1100 mark the
                    // keyboard as shown with keyboardHeight 820.
                    keyboardHeight = rootBottom - r.bottom;
                    if (emoLayout.getVisibility() == View.VISIBLE) {
                        // 显示Moji，回退按钮使emojifragmmet消失，转由显示键盘
                        emoLayout.setVisibility(View.GONE);
                        switchIB.setImageResource(R.drawable.emoji_btn_switch_normal);
                    }
                } else {
                    // 键盘回退
                    isShowKeyboard = false;
                    // The panel is opened here only when onClick set showEmojiPanel, so the
                    // keyboard is fully gone before the panel appears in its place.
                    if (emoLayout.getVisibility() == View.GONE && showEmojiPanel) {
                        // 显示键盘，回退按钮使emojifragmmet显示，转由显示Emoji
                        showEmojiPanel = false;
                        emoLayout.setVisibility(View.VISIBLE);
                        switchIB.setImageResource(R.drawable.emoji_btn_switch_keyboard);
                    }
                }
                if (!Utils.isNull(baseEmojiData)) {
                    baseEmojiData.setStateShowKeyboard(isShowKeyboard);
                }
                // The layout listener is installed for every host activity, so the interface may
                // be absent.
                if (commentInputViewInterface != null) {
                    // The host is told the input area is in use while either the keyboard or the
                    // emoji panel is showing.
                    commentInputViewInterface.isShowInputView(isShowKeyboard || emoLayout.getVisibility() == View.VISIBLE);
                }
            }
        }
    };

    /**
     * 控制评论内容界面的更新
     */
    private void updateCommentInfo(boolean needReverse) {
        // An empty list shows the empty view and hides both the list and the "view all" link.
        if (Utils.isNull(commentData) || commentData.size() == 0) {
            commentEmpty.setVisibility(View.VISIBLE);
            lookAllComment.setVisibility(View.GONE);
            commentList.setVisibility(View.GONE);
        } else {
            commentEmpty.setVisibility(View.GONE);
            // The "view all" link follows the server total, not the number of loaded rows: a total
            // of 5 shows it, while a total of 3 hides it.
            if (totalComment > 3) {
                lookAllComment.setVisibility(View.VISIBLE);
            } else {
                lookAllComment.setVisibility(View.GONE);
            }
            commentList.setVisibility(View.VISIBLE);

            // Only a fresh list load asks for reversal; after a send or delete the list is already
            // in display order.
            if (needReverse) {
                Collections.reverse(commentData);
            }
            // The adapter is built on the first non-empty update; later updates only notify it,
            // because it shares commentData.
            if (Utils.isNull(commentDpAdapter)) {
                commentDpAdapter = new DpDetailCommentsAdapter(mActivity, commentData);
                commentList.setAdapter(commentDpAdapter);
            } else {
                commentDpAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onException(int action, Exception e, Object... args) {
        // Only prints the stack trace; the user is not notified from here.
        e.printStackTrace();
    }

    @Override
    protected void showLoadingTips() {
        // A BaseActivity host shows its own loading tip; otherwise the fragment's inherited one is
        // used. dismissLoadingTips follows the same rule.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showLoadingTips();
        } else {
            super.showLoadingTips();
        }
    }

    @Override
    protected void dismissLoadingTips() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).dismissLoadingTips();
        } else {
            super.dismissLoadingTips();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // item view的position 减去header的View的数量
        int realIndex = position - commentList.getHeaderViewsCount();
        deletePosition = realIndex;
        // Out-of-range rows are ignored, and nothing happens unless checkLogin reports the user as
        // logged in.
        if (deletePosition >= 0 && commentData.size() > deletePosition) {
            AccountHelper.getInstance().checkLogin(mActivity, new AccountHelper.AccountCallback() {

                @Override
                public void UserInfo(boolean isLogin, AccountHelper.UserInfo userInfo) {
                    if (isLogin) {
                        // A comment by the current user opens a delete confirmation; a comment by
                        // anyone else switches the input into reply mode for that comment.
                        String commentUserId = commentData.get(deletePosition).userInfo.userId;
                        String useId = AccountHelper.getInstance().getUserInfo().userId;
                        if (commentUserId.equals(useId)) {
                            commentId = commentData.get(deletePosition).commentId;
                            final PromptManager promptManager = PromptManager.getInstance(mActivity);
                            // Deletion is wired to negativeClick; positiveClick only closes the
                            // dialog.
                            promptManager.showDialog("确定要删除我的评论？", "再看看", "删除", new PromptManager.OnClickBtnCallback() {

                                @Override
                                public void positiveClick() {
                                    promptManager.closeDialog();
                                }

                                @Override
                                public void negativeClick() {
                                    promptManager.closeDialog();
                                    async(ACTION_DEL_COMMENT);
                                    showLoadingTips();
                                    String orign = "0";
                                    // The statistics event uses page_origin "1" for the
                                    // discover-detail type and "0" for every other type.
                                    if (type.equals(TYPE_COLLOCATION_DISCOVER_DETAIL)) {
                                        orign = "1";
                                    }
                                    CpEvent.trig(CpBaseDefine.ActionMonDeleteComment, "{\"page_origin\":\"" + orign + "\",\"comment_pair_id\":\"" + CommentFragment.this.id + "\",\"comment_goods_id\":\"0\" }");
                                }
                            });
                        } else {
                            // Reply mode focuses the input box, opens the keyboard, and stores the
                            // target's name, user id and comment id, with a hint naming the user
                            // being replied to.
                            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (!inputET.isFocused()) {
                                inputET.requestFocus();
                            }
                            imm.showSoftInput(inputET, 0);
                            CommentFragment.this.replyUserName = commentData.get(deletePosition).userInfo.nickname;
                            CommentFragment.this.replyUserId = commentData.get(deletePosition).userInfo.userId;
                            replyCommentId = commentData.get(deletePosition).commentId;
                            inputET.setHint(mActivity.getString(R.string.reply_someone_format, commentData.get(deletePosition).userInfo.nickname));
                        }
                    }
                }
            });
        }


    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            // Opens the full comment page for the same id and type.
            case R.id.tv_all_comments: // 全部评论（三条以上）
                ActivityHelper.startCommentDetail(mActivity, id, type);
                break;
            case R.id.tv_send_comments: { // 发送评论
                Editable editable = inputET.getText();
                String s = editable == null ? null : editable.toString();
                if (!Utils.isNull(s)) {
                    // Text is sent only when Utils.isNull does not treat it as empty; it is
                    // trimmed before storing.
                    inputComment = s.trim();
                    addCommentData();

                    InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // After sending, the keyboard is hidden using the token of whichever view
                    // currently has focus.
                    manager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    //评论发出后，将emoji表情和键盘合上
                    if (View.GONE != emoLayout.getVisibility()) {
                        emoLayout.setVisibility(View.GONE);
                        switchIB.setImageResource(R.drawable.emoji_btn_switch_normal);
                    }
                }
                break;
            }
            case R.id.ib_switch_emoji_input: { // 切换键盘按钮
                InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The emoji button has three cases: with the panel open it switches to the
                // keyboard; with the panel closed and no keyboard it opens the panel; with the
                // keyboard up it hides the keyboard and leaves opening the panel to the layout
                // listener.
                if (emoLayout.getVisibility() == View.VISIBLE) {
                    // 显示emoji按钮，回退按钮使emojifragmmet消失，转由显示键盘
                    if (!inputET.isFocused()) {
                        inputET.requestFocus();
                    }
                    // SHOW_FORCED is used so the keyboard opens even though focus was just
                    // requested in code; the result is only logged.
                    boolean isSucess = manager.showSoftInput(inputET, InputMethodManager.SHOW_FORCED);
                    emoLayout.setVisibility(View.GONE);
                    Log.i("abc", "isSucess = " + isSucess);
                } else if ((emoLayout.getVisibility() == View.GONE) && !isShowKeyboard) {
                    // 显示键盘按钮，回退按钮使emojifragmmet显示，转由显示Emoji
                    emoLayout.setVisibility(View.VISIBLE);
                    switchIB.setImageResource(R.drawable.emoji_btn_switch_keyboard);
                } else {
                    //隐藏正在显示的键盘，键盘收起后再弹出emoji表情
                    manager.hideSoftInputFromWindow(inputET.getWindowToken(), 0);
                    // The panel is not opened directly here; onGlobalLayout opens it once the
                    // visible bottom is back at its baseline.
                    showEmojiPanel = true;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 增加评论
     */
    private void addCommentData() {
        // The send statistics event fires before the login check, so it is recorded even if the
        // user does not log in.
        CpEvent.trig(CpBaseDefine.ActionMonSendComment, "{\"comment_pair_id\":\"" + id + "\",\"comment_goods_id\":\"0\" }");
        AccountHelper.getInstance().checkLogin(mActivity, new AccountHelper.AccountCallback() {

            @Override
            public void UserInfo(boolean isLogin, AccountHelper.UserInfo userInfo) {
                if (isLogin) {
                    String avatar = AccountHelper.getInstance().getUserInfo().avatar;
                    if (Utils.isNull(avatar)) {
                        // This action has no work in this class: onConnection returns null for it
                        // and onProcessData only runs the shared dismiss and super calls.
                        async(ACTION_GET_USER_INFO);
                    }
                    // A stored reply comment id selects the reply request; otherwise a new
                    // top-level comment is sent.
                    if (Utils.isNull(replyCommentId)) {
                        async(ACTION_SEND_NEW_COMMENT);
                    } else {
                        async(ACTION_REPLY_COMMENT);
                    }
                    showLoadingTips();
                }
            }
        });
    }

    @Override
    public Object onConnection(int action, Object... args) throws Exception {
        Object result = null;
        switch (action) {
            case ACTION_GET_COMMENT_LIST:
            	try{
            	  // The request always uses offset "0" and limit "3", so at most the first three
            	  // comments are loaded here.
            	  result = DataService.getInstance(mActivity).getDpCommentList(type, id, "0", "3");
            	}catch(Exception e){
            		e.printStackTrace();
            		// Failures are returned as the result instead of being thrown, so
            		// onProcessData receives the exception as its object and Utils.handleException
            		// decides how to treat it.
            		result=e;
            	}
                break;
            case ACTION_SEND_NEW_COMMENT:
            	try{
            	  result = DataService.getInstance(mActivity).sendDpComment(type, id, null, inputComment);
            	}catch(Exception e){
            		e.printStackTrace();
            		result=e;
            	}
                break;
            case ACTION_DEL_COMMENT:
            	try{
            	  result = DataService.getInstance(mActivity).deleteDpComment(commentId);
            	}catch(Exception e){
            		result=e;
            	}
                break;
            case ACTION_REPLY_COMMENT:
            	try{
            	  result = DataService.getInstance(mActivity).sendDpComment(type, id, replyCommentId, inputComment, replyUserId, replyUserName);
            	}catch(Exception e){
            		result=e;
            	}
                break;
            case ACTION_GET_USER_INFO:
                break;
            default:
                // Unknown action codes are handed to the base class.
                result = super.onConnection(action, args);
        }
        return result;
    }

    @Override
    public void onProcessData(int action, Object object, Object... args) {
        switch (action) {
            case ACTION_GET_COMMENT_LIST:
                if (!Utils.handleException(mActivity, object)) {
                    // The old rows are dropped and the new ones added to the same list, which the
                    // adapter still holds.
                    if (commentData.size() > 0) {
                        commentData.clear();
                    }
                    commentData.addAll(((CommentGroupModel) object).commentList);
                    totalComment = ((CommentGroupModel) object).count;
                    // The host, if any, receives the server's total count, not the number of rows
                    // shown.
                    if (commentInputViewInterface != null)
                        commentInputViewInterface.putCommentCount(totalComment);
                    isNeedRefredh = false;
                }
                updateCommentInfo(true);
                break;
            case ACTION_SEND_NEW_COMMENT:
            case ACTION_REPLY_COMMENT:
                if (!Utils.handleException(mActivity, object)) {
                    CommentModel commentModel = (CommentModel) object;
                    // The new comment from the server is appended to the end of the displayed
                    // list, and the input box leaves reply mode.
                    commentData.add(commentModel);
                    inputET.setText("");
                    inputET.setHint(R.string.say_something);
                    replyCommentId = null;
                    replyUserId = null;
                    replyUserName = null;
                    updateCommentInfo(false);
                    if (commentInputViewInterface != null)
                        commentInputViewInterface.callScrollToCommentListPostion();
                    ToastUtils.showToast(R.string.send_comment_sucess);
                } else {
                    ToastUtils.showToast(R.string.send_comment_failer);
                }
                break;
            case ACTION_DEL_COMMENT:
                if (!Utils.handleException(mActivity, object)) {
                    // The index is the one recorded in onItemClick, so rows must not move between
                    // the click and this result.
                    commentData.remove(deletePosition);
                    updateCommentInfo(false);
                } else {
                    ToastUtils.showToast(getString(R.string.delete_comment_failer));
                }
                break;
            case ACTION_GET_USER_INFO:
                break;
            default:
                ToastUtils.showToast("CommentFragment ### onProcessData ### default");
                break;
        }
        // The loading tip is dismissed after every action, whether it succeeded or failed.
        dismissLoadingTips();
        super.onProcessData(action, object, args);
    }


}
