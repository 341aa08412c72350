/*
 * Lets a logged-in user write a caption for the picture saved as commit_pic.jpg, publish both,
 * then share the result to WeChat moments and/or friends before the page closes. Each text edit
 * passes through a TextWatcher that colors #tags, keeps the cursor in place and shows a countdown
 * near the 140-character limit. A layout listener tracks whether the soft keyboard is up, so the
 * emoji panel and keyboard are kept from showing at once. Publishing goes through async,
 * onConnection and onProcessData; success posts shareToWx on the Handler, and onResume continues
 * the share chain each time a share returns. quit ends these paths by posting a delayed message
 * that broadcasts ACTION_FINISH_ACTIVITY, which this page's own receiver answers with finish.
 */
package com.synerel.vszd.ui.add;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.TagResult;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.PromptManager;
import com.synerel.vszd.utils.ShareBitmapUtils;
import com.synerel.vszd.utils.ShareUtils;
import com.synerel.vszd.utils.SharedPreferencesUtil;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.BaseEmojiData;
import com.synerel.vszd.view.CirclePageIndicator;
import com.synerel.vszd.view.ViewPageSetScroll;

import java.io.File;
import java.util.List;

/**
 * 文件名: com.synerel.vszd.ui.add.EditPublishContentActivity
 * 描述: 编辑发布内容页面
 */
public class EditPublishContentActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Request code for the tag search page, matched in onActivityResult.
	 */
	private final int TO_SERACH_TAG_ACTIVITY = 10;
	/**
	 * Task type passed to async and matched in onConnection and onProcessData.
	 */
	private final int COMMIT_NEW_CONTENT = 1;
	/**
	 * Share progress values held in mCurrentShare; SHARE_WX_FRIEND_COMPLETE is also the Handler
	 * message that sends the friend share.
	 */
	private final int SHARE_NONE = 0;
	private final int SHARE_WX_FRIEND_COMPLETE = 1;
	private final int SHARE_WX_PYQ_COMPLETE = 2;
	private int mCurrentShare = SHARE_NONE;// 当前应该分享的类型
	ShareUtils mShareUtils;
	/**
	 * Delay in milliseconds for every Handler message this page posts.
	 */
	private final int DELAY = 200;
	/**
	 * Preference key whose saved subject text is inserted into the editor during init.
	 */
	public static final String CURRENT_SUBJECT_NAME = "CurrentSubjectName";
	/**
	 * Action that myReceiver answers by finishing this page; it is sent by Handler message 2.
	 */
	public static final String ACTION_FINISH_ACTIVITY = "com.synerel.vszd.ui.add.finishActivity";
	/**
	 * updateInfo copies the latest share picture, set by the listener in shareToWx, into the
	 * item's shareImage.
	 */
	private ShareBaseItem sbi = new ShareBaseItem() {
		@Override
		public void updateInfo() {
			shareImage = imgShareFile;
		}
	};
	private EditText etContent;
	private TextView tvCancel, tvCommit, tvAddTag, tvNum;
	/** 是否退出前已提交 */
	private boolean mCommitComplete;
	private ImageView ivContent, ivCircle, ivFriend;// 图，朋友圈，微信
	private ImageButton ivEmoji;
	private Bitmap bitmap;
	/**
	 * Set by getCutPic; the same file is uploaded with the text and used to build the share
	 * picture.
	 */
	private File imageFile;
	private File imgShareFile;// 分享到微信的图片
	/** 键盘变化时，布局显示 */
	private RelativeLayout input_container;
	// 显示表情键盘的根部局
	private RelativeLayout llMain;
	/**
	 * Keyboard watcher added to llMain's view tree in init.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver;
	protected RelativeLayout emoLayout = null;
	private int statusBarHeight;
	/**
	 * Keyboard height in pixels, captured only on the first layout pass that detects a keyboard.
	 */
	private int keyboardHeight;
	/**
	 * init sets this to true because the editor has requested focus; the emoji button relies on it
	 * to choose its branch.
	 */
	private boolean isShowKeyboard = false;
	/** 文本变化前被替换的字符数 */
	private int mChangedBeforeCount = 0;
	/** 选中的光标的位置 */
	private int mSelectionIndex = 0;
	/** 本页面准备提交的内容 */
	private String mContent = "";

	/** 大表情 */
	private BaseEmojiData baseEmojiData;
	private RelativeLayout rlLarge;
	private ImageView ivLarge;
	private TextView tvLarge;
	/** viewPage滚动对象 */
	protected ViewPageSetScroll pager;
	protected CirclePageIndicator indicator;
	private RelativeLayout.LayoutParams lp;

	/**
	 * For COMMIT_NEW_CONTENT, uploads mContent with imageFile and returns the upload's result. An
	 * exception is printed, and control then falls to super.onConnection, as it does for every
	 * other type.
	 */
	@Override
	public Object onConnection(int type, Object... params) throws Exception {
		switch (type) {
		case COMMIT_NEW_CONTENT:
			try {
				return DataService.getInstance(this).commitNewContent(
						mContent, imageFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return super.onConnection(type, params);
	}

	/**
	 * The upload result is a message string that is always shown as a toast. Only the exact
	 * success text counts as success; any other text re-enables the commit button and stops there.
	 */
	@Override
	public void onProcessData(int type, Object data, Object... params) {
		switch (type) {
		case COMMIT_NEW_CONTENT:
			dismissLoadingTips();
			String ret = (String) data;
			ToastUtils.showToast(ret);
			if (ret.equals("发布成功！")) {
				// 本地刷新
				Intent intent = new Intent(
						BroadCastActionConstants.DISCOVER_ADD_REFRESH);
				// The published text is attached to the refresh broadcast only when it is not
				// empty.
				if (!Utils.isNull(mContent)) {
					intent.putExtra(BroadCastActionConstants.DISCOVER_TAG_NAME,
							mContent);
				}
				LocalBroadcasts.sendLocalBroadcast(intent);

				// Message 0 runs shareToWx after DELAY, once the refresh broadcast has been sent.
				handle.sendEmptyMessageDelayed(0, DELAY);
			} else {
				// Undo the setClickable(false) from commit so the user can try again.
				tvCommit.setClickable(true);
				break;
			}
			// 发布成功时继续执行 default
		default:
			dismissLoadingTips();
			super.onProcessData(type, data, params);
			break;
		}
	}

	@Override
	public void onException(int type, Exception e, Object... params) {
		super.onException(type, e, params);
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			EditPublishContentActivity.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_publish_content);
		init();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_FINISH_ACTIVITY);
		// Passing the permission means only senders holding the app's broadcast permission can
		// trigger this receiver.
		registerReceiver(myReceiver, intentFilter, BaseApplication.APP_BROADCAST_PERMISSION, null);
	}

	boolean isFirstLoad = true;// 是不是第一次加载

	@Override
	protected void onStart() {
		super.onStart();
		// The page statistic is entered only on the first onStart, not when the user returns from
		// another page.
		if (isFirstLoad) {
			CpPage p = new CpPage(CpPageDefine.PageMonCreateDiscovery);
			CpPage.enter(p);
			isFirstLoad = false;
		}
	}

	private void init() {
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvCommit = (TextView) findViewById(R.id.tv_commit);
		tvAddTag = (TextView) findViewById(R.id.tv_add_tag);
		etContent = (EditText) findViewById(R.id.et_content);
		etContent.setFocusable(true);
		etContent.requestFocus();
		ivContent = (ImageView) findViewById(R.id.iv_content);
		tvNum = (TextView) findViewById(R.id.tv_num);
		ivCircle = (ImageView) findViewById(R.id.iv_circle);
		ivFriend = (ImageView) findViewById(R.id.iv_friend);
		// A saved value of 2 means selected; 1, which is saved on deselect, and the default 0 both
		// mean not selected.
		if (SharedPreferencesUtil.getIntegerData(EditPublishContentActivity.this,
				"PublishNewsShareTypeWXCircle", 0) != 2) {
			ivCircle.setSelected(false);
		} else {
			ivCircle.setSelected(true);
		}

		if (SharedPreferencesUtil.getIntegerData(EditPublishContentActivity.this,
				"PublishNewsShareTypeWXFriend", 0) != 2) {
			ivFriend.setSelected(false);
		} else {
			ivFriend.setSelected(true);
		}

		ivEmoji = (ImageButton) findViewById(R.id.iv_emoji);
		emoLayout = (RelativeLayout) findViewById(R.id.emo_layout);

		// Besides decoding the picture, this sets imageFile.
		bitmap = getCutPic();

		ivContent.setImageBitmap(bitmap);
		etContent.setFocusable(true);
		etContent.addTextChangedListener(tw);

		etContent.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		tvCommit.setOnClickListener(this);
		ivContent.setOnClickListener(this);
		tvAddTag.setOnClickListener(this);
		ivCircle.setOnClickListener(this);
		ivFriend.setOnClickListener(this);
		ivEmoji.setOnClickListener(this);

		input_container = (RelativeLayout) findViewById(R.id.input_container);
		input_container.setVisibility(View.GONE);
		llMain = (RelativeLayout) findViewById(R.id.ll_main);

		/* 键盘与表情处理 */
		statusBarHeight = Utils.getStatusBarHeight(getApplicationContext());
		viewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				llMain.getWindowVisibleDisplayFrame(r);
				int screenHeight = llMain.getRootView().getHeight();
				int heightDiff = screenHeight - (r.bottom - r.top);
				// Example: a 1920 px root view with a visible frame from 72 to 1100 gives
				// heightDiff 892; with a 72 px status bar, the keyboard is taken as 820 px. A diff
				// no larger than the status bar height is read as no keyboard.
				if (keyboardHeight == 0 && heightDiff > statusBarHeight) {
					keyboardHeight = heightDiff - statusBarHeight;
				}
				if (isShowKeyboard) { // 键盘从显示到隐藏
					if (heightDiff <= statusBarHeight) {
						isShowKeyboard = false;
					}
				} else { // 键盘从隐藏，到显示
					if (heightDiff > statusBarHeight) {
						isShowKeyboard = true;
						// A keyboard that has just appeared closes the emoji panel.
						if (emoLayout.getVisibility() == View.VISIBLE) {
							emoLayout.setVisibility(View.GONE);
						}
					}
				}

				if (!Utils.isNull(baseEmojiData)) {
					baseEmojiData.setStateShowKeyboard(isShowKeyboard);
				}
			}
		};
		llMain.getViewTreeObserver().addOnGlobalLayoutListener(
				viewTreeObserver);
		emoLayout = (RelativeLayout) findViewById(R.id.emo_layout);
		pager = (ViewPageSetScroll) findViewById(R.id.viewpager);
		indicator = (CirclePageIndicator) findViewById(R.id.viewpager_indicator);
		rlLarge = (RelativeLayout) findViewById(R.id.rl_large);
		ivLarge = (ImageView) findViewById(R.id.iv_large);
		tvLarge = (TextView) findViewById(R.id.tv_large);
		rlLarge.setVisibility(View.GONE);
		baseEmojiData = new BaseEmojiData(this, etContent, ivEmoji, emoLayout,
				pager, indicator, rlLarge, ivLarge, tvLarge);
		baseEmojiData.initAll();

		// 设置默认值
		mChangedFlag = true;
		// If no keyboard is measured, the layout listener sets this back to false on its next
		// pass.
		isShowKeyboard = true;
		mShareUtils = new ShareUtils(this, sbi);
		mCommitComplete = false;
		mCurrentShare = SHARE_NONE;

		// 设置主题
		String result = SharedPreferencesUtil.getStringData(
				EditPublishContentActivity.this, CURRENT_SUBJECT_NAME, "");
		// Inserting into the Editable fires the TextWatcher, which, with mChangedFlag true, colors
		// the tags and moves the cursor to mSelectionIndex.
		if (!Utils.isNull(result)) {
			int index = etContent.getSelectionStart();
			mSelectionIndex = index + result.length();
			Editable editable = etContent.getText();
			editable.insert(index, result);
			mContent = editable.toString();
		}
	}

	/**
	 * The commit button stays unclickable until onProcessData either re-enables it on failure or
	 * the share chain moves on.
	 */
	private void commit() {
		tvCommit.setClickable(false);
		async(COMMIT_NEW_CONTENT);

		showLoadingTips();
	}

	/**
	 * Builds the share picture from imageFile, the text and a signature that uses the nickname or
	 * a default name. It then sends the moments share if that is selected, otherwise the friend
	 * share, and otherwise quits. Any request that does not return SHARE_RET_SUCCESS quits at
	 * once; otherwise mCommitComplete lets onResume continue the chain.
	 */
	private void shareToWx() {
		String nickname = AccountHelper.getInstance().getUserInfo().nickName;
		if ("".equals(nickname)) {
			nickname = "最搭会员";
		}
		ShareBitmapUtils.getInstances().getShareBitmap(ShareBitmapUtils.alignLeft,
				imageFile, mContent, "from " + nickname + " @最搭APP",
				new ShareBitmapUtils.LoadingBitmapListener() {
					@Override
					public void loadingBitmap(File file) {
						imgShareFile = file;
					}
				});
		if (ivCircle.isSelected()) {
			mCurrentShare = SHARE_WX_PYQ_COMPLETE;
			int state = mShareUtils
					.submitRequest(ShareHelper.ShareType.SHARE_TYPE_WX_ZONE);
			if (ShareHelper.SHARE_RET_SUCCESS != state) {
				quit();
				return;
			}
		} else {
			if (ivFriend.isSelected()) {
				mCurrentShare = SHARE_WX_FRIEND_COMPLETE;
				int state = mShareUtils
						.submitRequest(ShareHelper.ShareType.SHARE_TYPE_WX_FREIND);
				if (ShareHelper.SHARE_RET_SUCCESS != state) {
					quit();
					return;
				}
			} else {
				quit();
				return;
			}
		}
		mCommitComplete = true;
	}

	/**
	 * After a moments share, sends the friend share too if that is selected, or else quits; after
	 * a friend share it quits. Example: with both selected, the order is moments, return, friend
	 * share after DELAY, return, quit.
	 */
	@Override
	protected void onResume() {
		if (mCommitComplete) {
			if (mCurrentShare == SHARE_WX_PYQ_COMPLETE) {
				if (ivFriend.isSelected()) {
					mCurrentShare = SHARE_WX_FRIEND_COMPLETE;
					handle.sendEmptyMessageDelayed(SHARE_WX_FRIEND_COMPLETE,
							DELAY);
				} else {
					quit();
				}
			} else {
				quit();
			}
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}

	/**
	 * Message codes: 0 starts sharing, SHARE_WX_FRIEND_COMPLETE (1) sends the friend share, and 2
	 * broadcasts the finish action.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				shareToWx();
				break;
			case SHARE_WX_FRIEND_COMPLETE:
				// mCurrentShare is already SHARE_WX_FRIEND_COMPLETE, so the next onResume quits.
				mShareUtils
						.submitRequest(ShareHelper.ShareType.SHARE_TYPE_WX_FREIND);
				break;
			case 2:
				// Sent as a global broadcast with the app's own permission, so myReceiver closes
				// this page and any other receiver of this action.
				sendBroadcast(new Intent(ACTION_FINISH_ACTIVITY), BaseApplication.APP_BROADCAST_PERMISSION);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.tv_cancel:
			showDialog();
			break;
		case R.id.tv_commit:
			// Counts every character of the text; more than 140 only shows a toast and publishes
			// nothing.
			if (etContent.getText().toString().length() > 140) {
				ToastUtils.showToast(getResources().getString(
						R.string.new_content_140));
			} else {
				if(AccountHelper.getInstance().isLogin()){
					commit();
				}else{
					// When the user is not logged in, checkLogin calls commit itself once login
					// succeeds.
					checkLogin();
				}
			}
			break;
		case R.id.iv_content:
			Intent intentToLarge = new Intent(EditPublishContentActivity.this,
					Reset_Pic_Activity.class);
			startActivity(intentToLarge);
			break;
		case R.id.et_content:
			System.out.println("content++++++++++++++++++++++++++");
			ivEmoji.setImageResource(R.drawable.emoji_btn_switch_normal);
			break;
		case R.id.tv_add_tag:
			Intent intent = new Intent(this, Search_Tag_Activity.class);
			// The chosen tag comes back in onActivityResult under this request code.
			startActivityForResult(intent, TO_SERACH_TAG_ACTIVITY);
			overridePendingTransition(R.anim.anim_activity_bottom_to_top,
					R.anim.anim_activity_none);
			break;
		case R.id.iv_emoji:
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Three cases: if the panel is open, focus the editor, force the keyboard and close
			// the panel; if the panel is closed and no keyboard is up, just open the panel;
			// otherwise hide the keyboard and open the panel.
			if (emoLayout.getVisibility() == View.VISIBLE) {
				if (!etContent.isFocused()) {
					etContent.requestFocus();
				}
				imm.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
				emoLayout.setVisibility(View.GONE);
			} else if (emoLayout.getVisibility() == View.GONE && !isShowKeyboard) {
				emoLayout.setVisibility(View.VISIBLE);
			} else {
				imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
				emoLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.iv_circle:
			// Saves 1 on deselect and 2 on select, which matches the check in init, so the choice
			// persists across visits.
			if (ivCircle.isSelected()) {
				SharedPreferencesUtil.saveIntegerData(this,
						"PublishNewsShareTypeWXCircle", 1);
				ivCircle.setSelected(false);
			} else {
				SharedPreferencesUtil.saveIntegerData(this,
						"PublishNewsShareTypeWXCircle", 2);
				ivCircle.setSelected(true);
			}
			break;
		case R.id.iv_friend:
			if (ivFriend.isSelected()) {
				SharedPreferencesUtil.saveIntegerData(this,
						"PublishNewsShareTypeWXFriend", 1);
				ivFriend.setSelected(false);
			} else {
				SharedPreferencesUtil.saveIntegerData(this,
						"PublishNewsShareTypeWXFriend", 2);
				ivFriend.setSelected(true);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens the exit confirmation instead of closing the page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Example: tag abc at cursor 3 inserts "#abc " and puts the cursor at 8; the TextWatcher
		// then recomputes the same value (3 - 0 + 5) and colors the tag. Missing data or an empty
		// result returns before super is called.
		if (requestCode == TO_SERACH_TAG_ACTIVITY) {
			if (data == null)
				return;
			Bundle b = data.getExtras();
			String result = b.getString("result");
			if ("".equals(result)) {
				return;
			}
			result = "#" + result + " ";
			int index = etContent.getSelectionStart();
			mSelectionIndex = index + result.length();
			Editable editable = etContent.getText();
			editable.insert(index, result);
			mContent = editable.toString();
			System.out.println("***index::" + index + "       result.length():::  "
					+ result.length());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Points imageFile at commit_pic.jpg in the app's external Pictures folder and decodes it;
	 * Reset_Pic_Activity reads the same path.
	 */
	private Bitmap getCutPic() {
		imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
				"commit_pic.jpg");
		return NBSBitmapFactoryInstrumentation.decodeFile(imageFile.getAbsolutePath());
	}

	/**
	 * 退出前的确认对话框
	 */
	private void showDialog() {
		final PromptManager promptManager = PromptManager
				.getInstance(EditPublishContentActivity.this);
		promptManager.showDialog("确定要退出此次编辑？", "取消", "退出",
				new PromptManager.OnClickBtnCallback() {
					// positiveClick only closes the dialog, while negativeClick also calls quit.
					public void positiveClick() {
						promptManager.closeDialog();
					}

					public void negativeClick() {
						promptManager.closeDialog();
						quit();
					}
				});
	}

	/**
	 * 用于用户点击，并已经分享完毕，或者 分享，但提交不成功。
	 */
	private void quit() {
		// The page does not finish here; it closes when myReceiver gets the broadcast that message
		// 2 sends.
		handle.sendEmptyMessageDelayed(2, DELAY);
	}

	/**
	 * Keeps mSelectionIndex as the cursor position after each edit: beforeTextChanged subtracts
	 * the replaced count, and onTextChanged adds the inserted count. Example: backspace at cursor
	 * 10 gives 10 - 1 + 0 = 9, and typing one character at 10 gives 10 - 0 + 1 = 11.
	 */
	private TextWatcher tw = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			mSelectionIndex += count;
			// mContent follows every change, so the upload and the tag coloring always use the
			// current text.
			mContent = etContent.getText().toString();

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			mChangedBeforeCount = count;
			mSelectionIndex = etContent.getSelectionStart() - count;

		}

		@Override
		public void afterTextChanged(Editable s) {

			setEditTextContent();
		}
	};

	/**
	 * 是否应该处理文本变化 主要用在setEditext里
	 */
	private boolean mChangedFlag;

	/**
	 * 设置，超过内容140字，的显示
	 */
	private void setEditTextContent() {

		// The flag alternates so each user edit is processed once: the outer pass clears it and
		// calls setText, which re-enters the watcher, and that nested pass only sets it back to
		// true.
		if (!mChangedFlag) {
			mChangedFlag = true;
		} else {
			// 给#内容添加特殊颜色
			mChangedFlag = false;
			// Each tag range from Utils.getTagList is painted in color_fc.
			List<TagResult> taglist = Utils.getTagList(mContent);
			SpannableString ss = new SpannableString(mContent);
			for (int i = 0; i < taglist.size(); i++) {
				ss.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.color_fc)), taglist.get(i).beginIndex,
						taglist.get(i).endIndex,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			etContent.setText(ss);
			// setText replaces the whole text, so the cursor is put back at mSelectionIndex.
			etContent.setSelection(mSelectionIndex);
			int num = ss.length();

			// 小于130不显示任何数字
			if (num < 130) {
				tvNum.setVisibility(View.INVISIBLE);
			} else {
				tvNum.setVisibility(View.VISIBLE);
				// Shows the characters remaining: 135 gives 5 in blue, while 140 gives 0 and 142
				// gives -2, both in red.
				tvNum.setText(Integer.toString(140 - num));
				if (140 - num > 0) {
					tvNum.setTextColor(Color.BLUE);
				} else {
					tvNum.setTextColor(Color.RED);
				}
			}
		}
	}
	
	/**
	 * 在登录设置中判断是否登录
	 */
	private void checkLogin() {
		// Calls commit only when the callback reports a login; otherwise nothing happens.
		AccountHelper.getInstance().checkLogin(this, new AccountHelper.AccountCallback() {
			@Override
			public void UserInfo(boolean isLogin, AccountHelper.UserInfo userInfo) {
				if (isLogin) {
					commit();
				}
			}
		});
	}
}
