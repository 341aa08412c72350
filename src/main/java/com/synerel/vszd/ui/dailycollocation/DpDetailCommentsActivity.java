/*
 * Shows and edits the comments of one item, picked by the collection id and type passed in the
 * intent. Each network step is an action code: onConnection runs the DataService call for that
 * code and returns its result, or the caught exception, and onProcessData applies the result with
 * the same code to commentData and the screen through updateCommentInfo. commentData is shown top
 * to bottom in reversed server order: further pages go in at the top and sent comments at the
 * bottom. Tapping a row either deletes the user's own comment after a prompt or sets the reply
 * target that the next send uses. A global layout listener infers whether the keyboard is open
 * from the visible window height and keeps the emoji panel out of its way.
 */
package com.synerel.vszd.ui.dailycollocation;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpBaseDefine;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.CommentGroupModel;
import com.synerel.vszd.data.model.CommentModel;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.dailycollocation.MyAdapter.DpDetailCommentsAdapter;
import com.synerel.vszd.utils.PromptManager;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.BaseEmojiData;
import com.synerel.vszd.view.CirclePageIndicator;
import com.synerel.vszd.view.DropListView;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.SimpleProgressDialog;
import com.synerel.vszd.view.ViewPageSetScroll;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class DpDetailCommentsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		DropListView.IDropListViewListener {

	/**
	 * Values expected in COLLECTION_TYPE; the delete event in onItemClick tests type against the
	 * literal "4", which equals DiscoverDetailType.
	 */
	public static final String DpGoodsDetailType = "1";
	public static final String DiscoverDetailType = "4";
	public static final String GoodsInFoType = "3";
	/**
	 * Action codes handled by both switch statements; any other code falls through to the
	 * superclass in each.
	 */
	private final int GET_COMMENT_LIST = 1;// 获取评论列表

	private final int SEND_COMMENT = 2;// 发送评论
	private final int DEL_COMMENT = 3;// 删除评论
	private final int GET_COMMENT_MORE = 4;// 获取评论更多列表
	private final int REPLY_COMMENT = 5;// 回复评论

	private DropListView commentList;
	private View commentHeader;
	private TextView title, sendComment;
	/**
	 * offset and limit are sent as strings; offset is "0" for the first page and the current list
	 * size for each further page.
	 */
	private String type, offset = "0", limit = "20";
	private DpDetailCommentsAdapter commentDpAdapter;
	private ArrayList<CommentModel> commentData;
	private BaseEmojiData baseEmojiData;

	private EditText inputComment;
	private String comContent;

	private View emptyView;

	private LoadFailView loadFailView;

	/**
	 * Set on every row tap and used for both delete and reply; the DEL_COMMENT result removes
	 * whatever index this holds when the result arrives.
	 */
	private int deletePosition; // 删除评论的索引
	private RelativeLayout rootView;

	private boolean isShowKeyboard;
	/**
	 * keyboardHeight is recorded once, on the first layout pass where the height difference
	 * exceeds the status bar height.
	 */
	private int statusBarHeight, keyboardHeight;
	/**
	 * Null means the next send is a new comment; non-null makes addCommentData send REPLY_COMMENT
	 * instead.
	 */
	private String replyCommentId;
	// The own comment to delete, kept apart so that a pending reply keeps its target.
	private String deleteCommentId;

	protected String replyUserName = null;
	protected String replyUserId = null;
	private String collectionId;
	public static String COLLECTION_ID = "collection_id";
	public static String COLLECTION_TYPE = "collection_type";
	private Context mContext;
	private CommentModel addCommentModel;

	/**
	 * Server total; while commentData holds fewer entries than this, loading more stays enabled.
	 */
	private int totalCommentCount; // 总评论数
	private ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver;
	private RelativeLayout.LayoutParams lp;
	protected RelativeLayout emoLayout = null;
	protected ViewPageSetScroll pager;
	protected CirclePageIndicator indicator;
	protected ImageButton switchIB;
	private RelativeLayout rlLarge;
	private ImageView ivLarge;
	private TextView tvLarge;
	private int rootTop = Integer.MIN_VALUE;

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		// Each case catches its own exception and returns it as the result instead of throwing, so
		// a failure reaches onProcessData as its data argument.
		Object data = null;
		switch (action) {
		case GET_COMMENT_LIST:
			offset = "0";
			try {
				data = DataService.getInstance(mContext).getDpCommentList(type,
						collectionId, offset, limit);
			} catch (Exception e) {
				data = e;
			}
			break;

		case SEND_COMMENT:
			try {
				data = DataService.getInstance(mContext).sendDpComment(type,
						collectionId, replyCommentId, comContent);
			} catch (Exception e) {
				data = e;
			}
			break;

		case DEL_COMMENT:
			try {
				data = DataService.getInstance(mContext).deleteDpComment(
						deleteCommentId);
			} catch (Exception e) {
				data = e;
			}
			break;

		case GET_COMMENT_MORE:
			try {
				// Paging continues from what is already held, e.g. 20 comments loaded gives offset
				// "20" for the next 20.
				offset = commentData.size() + "";
				data = DataService.getInstance(mContext).getDpCommentList(type,
						collectionId, offset, limit);
			} catch (Exception e) {
				data = e;
			}
			break;

		case REPLY_COMMENT:
			try {
				// A reply sends the same fields as a new comment plus the target user's id and
				// nickname.
				data = DataService.getInstance(mContext).sendDpComment(type,
						collectionId, replyCommentId, comContent, replyUserId,
						replyUserName);
			} catch (Exception e) {
				data = e;
			}

			break;

		default:
			data = super.onConnection(action, params);
			break;
		}
		return data;
	};

	@Override
	public void onProcessData(int action, Object data, Object... params) {
		// Dialog and refresh indicator are stopped first, for every action, whether it succeeded
		// or failed.
		SimpleProgressDialog.dismiss();
		commentList.stopRefresh();
		switch (action) {
		case GET_COMMENT_LIST:
			// First-page failures are shown in loadFailView, which offers a retry; every other
			// action reports through the activity instead.
			if (!Utils.handleException(loadFailView, data)) {  
				commentData.clear();
				commentData.addAll(((CommentGroupModel) data).commentList);
				// The page is reversed before display so that the last entry is the one
				// sendComment scrolls to; later pages are reversed the same way and inserted at
				// index 0, above what is already shown.
				Collections.reverse(commentData);

				totalCommentCount = ((CommentGroupModel) data).count;

				updateCommentInfo();
			}
			break;

		case GET_COMMENT_MORE:
			if (!Utils.handleException(this, data)) {
				ArrayList<CommentModel> tempData = (ArrayList<CommentModel>) ((CommentGroupModel) data).commentList;
				// A null or empty page leaves the list as it is, but the server count is still
				// taken.
				if (!Utils.isNull(tempData) && tempData.size() > 0) {
					Collections.reverse(tempData);
					commentData.addAll(0, tempData);
				}
				totalCommentCount = ((CommentGroupModel) data).count;

				updateCommentInfo();
			}
			break;
		case SEND_COMMENT:
		case REPLY_COMMENT:
			if (!Utils.handleException(this, data)) {
				// The new comment goes at the end and the list scrolls to it; clearing the reply
				// fields makes the next send a plain comment again.
				commentData.add((CommentModel) data);
				totalCommentCount++;

				updateCommentInfo();
				inputComment.setText("");
				inputComment.setHint(R.string.say_something);
				commentList.setSelection(commentData.size() - 1);
				LocalBroadcasts
						.sendLocalBroadcast(BroadCastActionConstants.DP_DETAIL_COMMENT_REFRESH);
				replyCommentId = null;
				replyUserId = null;
				replyUserName = null;
				ToastUtils.showToast(R.string.send_comment_sucess);
			} else {
				ToastUtils.showToast(getString(R.string.send_comment_failer));
			}
			break;
		case DEL_COMMENT:
			if (!Utils.handleException(this, data)) {
				commentData.remove(deletePosition);
				// Clamped so the count never drops below zero.
				totalCommentCount = totalCommentCount > 0 ? totalCommentCount - 1
						: 0;
				updateCommentInfo();
				// Other listeners are told only when the removed entry was near the end, e.g. 11
				// comments, delete index 8: size is now 10 and 8 >= 6, so the broadcast is sent;
				// deleting index 3 sends nothing.
				if (deletePosition >= commentData.size() - 4) {
					LocalBroadcasts
							.sendLocalBroadcast(BroadCastActionConstants.DP_DETAIL_COMMENT_REFRESH);
				}
			} else {
				ToastUtils.showToast(getString(R.string.delete_comment_failer));
			}
			break;
		default:
			break;
		}
		// The superclass still sees every action after the local handling.
		super.onProcessData(action, data, params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_dp_detail_comments);
		getWindow().getAttributes().windowAnimations = R.style.myActivity;

		// Concatenating with "" turns a missing extra into the string "null" rather than null, so
		// later equals calls and string building do not throw.
		collectionId = getIntent().getStringExtra(COLLECTION_ID)+"";
		type = getIntent().getStringExtra(COLLECTION_TYPE)+"";
		initView();
		initData();
	}
	boolean mIsFirstLoaded = false;
	private void initData() {
		async(GET_COMMENT_LIST);
		SimpleProgressDialog.show(this);
		commentData = new ArrayList<CommentModel>();

		// The page-enter statistic is sent only on the first call.
		if (!mIsFirstLoaded) {
			CpPageEnter();
			mIsFirstLoaded = true;
		}
	}

	private void initView() {
		commentList = (DropListView) findViewById(R.id.lv_comments_list);
		sendComment = (TextView) findViewById(R.id.tv_send_comments);
		inputComment = (EditText) findViewById(R.id.et_comments_input);
		emptyView = findViewById(R.id.ll_empty);
		title = (TextView) findViewById(R.id.title);
		rootView = (RelativeLayout) findViewById(R.id.rl_main);
		loadFailView = (LoadFailView) findViewById(R.id.load_fail_view);
		commentHeader = findViewById(R.id.rl_comments_header);

		sendComment.setOnClickListener(this);
		loadFailView.showNothing();
		// Retry repeats the first-page request with a progress dialog.
		loadFailView.setCallback(new LoadFailView.LoadFailCallback() {
			@Override
			public void onRefresh() {
				async(GET_COMMENT_LIST);
				SimpleProgressDialog.show(mContext);
			}
		});

		// Starts disabled; updateCommentInfo turns it on while more comments remain, and the
		// listener's onPullLoadMore then asks for the next page.
		commentList.setPullRefreshEnable(false);// 禁止下拉刷新
		commentList.setDropListViewListener(this);

		commentList.setOnItemClickListener(this);
		findViewById(R.id.left).setOnClickListener(this);

		statusBarHeight = Utils.getStatusBarHeight(getApplicationContext());

		inputComment.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only the color changes with the text length; an empty input can still be sent.
				sendComment.setTextColor(mContext.getResources().getColor(
						s.toString().length() > 0 ? R.color.color_fc
								: R.color.light_gray));
			}
		});

		viewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();

				rootView.getWindowVisibleDisplayFrame(r);

				int screenHeight = rootView.getRootView().getHeight();

				// Root height minus visible frame height, e.g. root 1920 with frame 60..1920 gives
				// 60, equal to a 60 px status bar, so no keyboard; a frame ending at 1100 gives
				// 880, so keyboardHeight becomes 820.
				int heightDiff = screenHeight - (r.bottom - r.top);
				if (keyboardHeight == 0 && heightDiff > statusBarHeight) {
					keyboardHeight = heightDiff - statusBarHeight;

				}

				// The flag flips only on a change of state; when the keyboard appears the list
				// jumps to the last comment and the emoji panel is closed so both are not open at
				// once.
				if (isShowKeyboard) {
					if (heightDiff <= statusBarHeight) {
						isShowKeyboard = false;
					}
				} else {
					if (heightDiff > statusBarHeight) {
						isShowKeyboard = true;
						commentList.setSelection(commentData.size() - 1);
						if (emoLayout.getVisibility() == View.VISIBLE) {
							emoLayout.setVisibility(View.GONE);
							switchIB.setImageResource(R.drawable.emoji_btn_switch_normal);
						}
					}
				}
				// The emoji helper is told the keyboard state on every layout pass, once it
				// exists.
				if (!Utils.isNull(baseEmojiData)) {
					baseEmojiData.setStateShowKeyboard(isShowKeyboard);
				}
			}
		};
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				viewTreeObserver);

		// 表情
		switchIB = (ImageButton) findViewById(R.id.ib_switch_emoji_input);
		
		emoLayout = (RelativeLayout) findViewById(R.id.emo_layout);
		pager = (ViewPageSetScroll) findViewById(R.id.viewpager);
		indicator = (CirclePageIndicator) findViewById(R.id.viewpager_indicator);
		rlLarge = (RelativeLayout) findViewById(R.id.rl_large);

		ivLarge = (ImageView) findViewById(R.id.iv_large);
		tvLarge = (TextView) findViewById(R.id.tv_large);
		rlLarge.setVisibility(View.GONE);
		switchIB.setOnClickListener(this);
		
		// The helper gets the input field, toggle button and panel views so it can insert emoji
		// into the field.
		baseEmojiData = new BaseEmojiData(mContext, inputComment, switchIB,
				emoLayout, pager, indicator, rlLarge, ivLarge, tvLarge);
		baseEmojiData.initAll();
	}

	@Override
	public void onPullLoadMore() {
		async(GET_COMMENT_MORE);
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
		case R.id.left:
			closeActivity();
			break;
		case R.id.tv_send_comments:
			// The keyboard is hidden before the text is read and sent.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			View focused = getCurrentFocus();
			if (focused != null) {
				imm.hideSoftInputFromWindow(focused.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			comContent = inputComment.getText().toString();
			addCommentData();
			break;
		case R.id.ib_switch_emoji_input:// 切换表情输入
		{
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Three cases: panel open gives keyboard and panel closed; panel closed with no
			// keyboard opens the panel; otherwise the keyboard is hidden first and then the panel
			// is opened.
			if (emoLayout.getVisibility() == View.VISIBLE) {
				if (!inputComment.isFocused()) {
					inputComment.requestFocus();
				}
				imm.showSoftInput(inputComment, InputMethodManager.SHOW_FORCED);
				emoLayout.setVisibility(View.GONE);
				switchIB.setImageResource(R.drawable.emoji_btn_switch_normal);
			} else {
				if (emoLayout.getVisibility() == View.GONE && !isShowKeyboard) {
					emoLayout.setVisibility(View.VISIBLE);
					switchIB.setImageResource(R.drawable.emoji_btn_switch_keyboard);
				} else {
					imm.hideSoftInputFromWindow(inputComment.getWindowToken(),
							0); // 隐藏键盘
					emoLayout.setVisibility(View.VISIBLE);
					switchIB.setImageResource(R.drawable.emoji_btn_switch_keyboard);
				}
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Adapter positions count header rows, so they are subtracted to index commentData.
		int headercout = commentList.getHeaderViewsCount();
		deletePosition = position - headercout;
		// Taps outside the data rows, such as headers, are ignored.
		if (deletePosition < 0 || commentData.size() <= deletePosition) {
			return;
		}

		if (View.GONE != emoLayout.getVisibility()) {
			emoLayout.setVisibility(View.GONE);
		}

		// Both branches run only when the login check reports a logged-in user.
		AccountHelper.getInstance().checkLogin(this, new AccountHelper.AccountCallback() {

			@Override
			public void UserInfo(boolean isLogin, AccountHelper.UserInfo userInfo) {
				if (isLogin) {
					String commentId = commentData.get(deletePosition).userInfo.userId;
					String useId = AccountHelper.getInstance().getUserInfo().userId;

					// The comment's author id is compared with the logged-in user's id; a match
					// offers deletion, anything else starts a reply.
					if (commentId.equals(useId)) { // 删除自己的评论
						deleteCommentId = commentData.get(deletePosition).commentId;

						final PromptManager promptManager = PromptManager
								.getInstance(mContext);
						// positiveClick only closes the dialog; negativeClick closes it, starts
						// the delete and logs the event.
						promptManager.showDialog("确定要删除我的评论？", "再看看", "删除",
								new PromptManager.OnClickBtnCallback() {
									@Override
									public void positiveClick() {
										promptManager.closeDialog();
									}

									@Override
									public void negativeClick() {
										promptManager.closeDialog();
										async(DEL_COMMENT);
										SimpleProgressDialog.show(mContext);
										String orign = "0";//1为穿搭详情，0为精选列表
										if (type.equals("4")) {	//	4：发现详情		3：精选列表
											orign = "1";
										}
										
										// The event payload is built by string concatenation, with
										// comment_goods_id always 0.
										CpEvent.trig(CpBaseDefine.ActionMonDeleteComment,
												"{\"page_origin\":\"" + orign + "\",\"comment_pair_id\":\""
														+ collectionId + "\",\"comment_goods_id\":\""
														+ 0 + "\" }");
									}
								});

					} else {// 回复别人的评论
						// 获得焦点
						InputMethodManager imm = (InputMethodManager) DpDetailCommentsActivity.this
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						if (!inputComment.isFocused()) {
							inputComment.requestFocus();
						}
						imm.showSoftInput(inputComment, 0);

						// These three fields become the reply target for the next send, and the
						// hint shows the nickname.
						replyUserName = commentData.get(deletePosition).userInfo.nickname;
						replyUserId = commentData.get(deletePosition).userInfo.userId;
						replyCommentId = commentData.get(deletePosition).commentId;
						inputComment
								.setHint(getString(
										R.string.reply_someone_format,
										commentData.get(deletePosition).userInfo.nickname));
					}
				}
			}
		});
	}

	/**
	 * An empty list shows the empty view and a title without a count; otherwise the adapter is
	 * created once around commentData itself and only notified afterwards.
	 */
	private void updateCommentInfo() {
		if (Utils.isNull(commentData) || commentData.size() == 0) {
			title.setText("评论");
			emptyView.setVisibility(View.VISIBLE);
			commentList.setVisibility(View.GONE);
		} else {
			title.setText(totalCommentCount + "条评论");
			emptyView.setVisibility(View.GONE);
			commentList.setVisibility(View.VISIBLE);

			if (Utils.isNull(commentDpAdapter)) {
				commentDpAdapter = new DpDetailCommentsAdapter(mContext,
						commentData);
				commentList.setAdapter(commentDpAdapter);
			} else {
				commentDpAdapter.notifyDataSetChanged();
			}

			// E.g. 20 held of 35 total enables loading more; 35 of 35 disables it.
			if (commentData.size() < totalCommentCount) {
				commentList.setPullRefreshEnable(true);
			} else {
				commentList.setPullRefreshEnable(false);
			}
		}

	}

	private void addCommentData() {
		// The send statistic is logged before the login check.
		CpEvent.trig(CpBaseDefine.ActionMonSendComment,
				"{\"comment_pair_id\":\""+collectionId+"\",\"comment_goods_id\":\""+0+"\" }");
		AccountHelper.getInstance().checkLogin(this, new AccountHelper.AccountCallback() {
			@Override
			public void UserInfo(boolean isLogin, AccountHelper.UserInfo userInfo) {
				// 新增
				if (Utils.isNull(replyCommentId)) {
					async(SEND_COMMENT);
				} // 回复
				else {
					async(REPLY_COMMENT);
				}
				SimpleProgressDialog.show(mContext);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		inputComment.getViewTreeObserver().removeGlobalOnLayoutListener(
				viewTreeObserver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with the exit animation and the key is still passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void closeActivity() {
		finish();
		overridePendingTransition(0, R.anim.anim_window_out);
	}
	
	public void CpPageEnter() {
		CpPage page = new CpPage(CpPageDefine.PageAllComments);
		try {
			JSONObject rootJson = new JSONObject();
			rootJson.put("comment_pair_id", collectionId);
			CpPage.property(page, rootJson.toString());
		} catch (Exception e) {

		}
		CpPage.enter(page);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a touch down, the keyboard is hidden if the touch lands outside the input area.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {

			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Applies only while the comment field has focus; the bounds are those of
		// fl_input_container, and the strict comparisons count its edges as outside, e.g. top 1700
		// and height 120 accept y only between 1700 and 1820.
		if (v != null && (v == inputComment)) {
			int[] l = { 0, 0 };
			View inputContainer = rootView
					.findViewById(R.id.fl_input_container);
			inputContainer.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + inputContainer.getHeight(), right = left
					+ inputContainer.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {

				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Closes the keyboard and emoji panel; if the field is empty the reply target is cleared and
	 * the hint reset, so leaving an empty field cancels a reply while typed text keeps it.
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			if (inputComment.isFocused()) {
				inputComment.clearFocus();
			}
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, 0);
		}

		if (View.GONE != emoLayout.getVisibility()) {
			emoLayout.setVisibility(View.GONE);
			switchIB.setImageResource(R.drawable.emoji_btn_switch_normal);
		}
		Editable inputETText = inputComment.getText();
		if (inputETText == null || Utils.isNull(inputETText.toString())) {
			inputComment.setText("");
			inputComment.setHint(R.string.say_something);
			replyCommentId = null;
			replyUserId = null;
			replyUserName = null;
		}
	}

}
