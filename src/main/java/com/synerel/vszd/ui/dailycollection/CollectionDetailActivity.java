/*
 * Shows the detail of one collection post and lets the user like it and share it. onCreate reads
 * the post id and login state, and init starts loading through async; onConnection runs the
 * request for each code and onProcessData applies its result to the list and the favor button. The
 * loaded CollectionGroupModel is kept in data and later steps read the first entry of its
 * diffData, so sharing and the page statistics wait until it is present. The isFavor flag allows
 * only one like or unlike request to be pending at a time.
 */
package com.synerel.vszd.ui.dailycollection;

import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.CollectionGroupModel;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.share.SharedActivity;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.FavorButton;
import com.synerel.vszd.view.SDListView2;
import com.synerel.vszd.view.SimpleProgressDialog;

public class CollectionDetailActivity extends BaseActivity {
	/**
	 * Request codes passed to async and seen again in onConnection and onProcessData, where they
	 * tell the requests apart.
	 */
	private static final int GET_FAVOR_INFO = 3;
	private static final int GET_COLLECTION_GROUP = 1;
	private static final int ADD_FAVOR = 2;
	private static final int DELETE_FAVOR = 4;

	/**
	 * Assigned only when GET_COLLECTION_GROUP succeeds; null until then.
	 */
	CollectionGroupModel data;					//详情数据

	private SDListView2 listView2;

	String postId;								//文章id，详情页数据请求需要
	public static final String POST_ID = "postId";
	public static final String POSITION = "position";
	
	private boolean isLogin;
	/**
	 * Set to true when a like or unlike request starts and back to false when onProcessData gets
	 * its result, so repeated taps are ignored meanwhile.
	 */
	private boolean isFavor = false; //是否已经点过喜欢
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		// Concatenating with an empty string means postId is never a Java null, even when the
		// extra is missing.
		postId = "" + getIntent().getStringExtra(POST_ID);
		// Login state is read only here and is not updated later in this screen.
		isLogin = AccountHelper.getInstance().isLogin();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Object onConnection(int what, Object... param) throws Exception {
		Object obj = null;
		switch (what) {
		case GET_COLLECTION_GROUP:
			if (!Utils.isNull(postId)) {
				// Failures are caught and returned as the result object, so onProcessData can pass
				// them to Utils.handleException.
				try {
					obj = DataService.getInstance(this).getCollectionGroup(postId);
				} catch (Exception e) {
					obj = e;
					e.printStackTrace();
				}
				break;
			}
			// 无文章id时继续执行添加喜欢
		case ADD_FAVOR:
			// The add request is sent when the user is logged in, or, for a guest, when
			// queryUserFavorite returns false; otherwise obj stays null.
			if (isLogin || !DataService.getInstance(this).queryUserFavorite("like_dapei", data.diffData.get(0).collocationId)) {
				try {
					obj = DataService.getInstance(this).addCollectionFavorite(data.diffData.get(0).collocationId,(Integer) param[0]);
				} catch (Exception e) {
					obj = e;
					e.printStackTrace();
				}
			}
			break;
		case DELETE_FAVOR:
			// Mirror of the add check: a guest's request goes ahead only when queryUserFavorite
			// returns true.
			if (isLogin || DataService.getInstance(this).queryUserFavorite("like_dapei", data.diffData.get(0).collocationId)) {
				try {
					// Same call as ADD_FAVOR; only the integer from the favor listener differs, 1
					// here and 0 there.
					obj = DataService.getInstance(this).addCollectionFavorite(data.diffData.get(0).collocationId,(Integer) param[0]);
				} catch (Exception e) {
					obj = e;
					e.printStackTrace();
				}
			}
			break;
		case GET_FAVOR_INFO:
			try {
				obj = DataService.getInstance(this).queryUserFavorite("like_dapei", data.diffData.get(0).collocationId);
			} catch (Exception e) {
				obj = e;
				e.printStackTrace();
			}
			break;
		default:
			// Codes not handled here go to BaseActivity.
			obj = super.onConnection(what, param);
		}
		return obj;
	}

	@Override
	public void onProcessData(int resultCode, Object data, Object... param) {
		switch (resultCode) {
		case GET_COLLECTION_GROUP:
			if (!Utils.isNull(data)) {
				if (Utils.handleException(this, data)) {
					return;
				}
				this.data = (CollectionGroupModel) data;
				listView2.setData((CollectionGroupModel) data,postId);
				// The favor count comes from likeCount of the first diffData entry, parsed as an
				// integer after this.data has been stored.
				listView2.favorButton.setNum(Integer.parseInt(this.data.diffData
						.get(0).likeCount));
				// Asks whether the post is already liked so the button selection matches.
				async(GET_FAVOR_INFO);
				// Records statistics here for the case where onStart ran before the data arrived.
				firstLoadCp();
			}
			
			break;
		case ADD_FAVOR:
			// The pending flag is cleared before the result is checked, so even a failed request
			// allows another tap.
			isFavor = false;
			if (!Utils.isNull(data)) {
				if (Utils.handleException(this, data)) {
					return;
				}
				// On true the like count string is incremented, for example "12" becomes "13", and
				// shown on the button.
				if ((Boolean) data) {
					listView2.favorButton.setSelected(true);
					this.data.diffData.get(0).likeCount = ""
							+ (Integer
									.parseInt(this.data.diffData.get(0).likeCount) + 1);
					listView2.favorButton
							.setNum(Integer
									.parseInt(this.data.diffData.get(0).likeCount));
				}
			} else {
				// A null result, which onConnection leaves when a guest's add was skipped, still
				// shows the button as selected.
				listView2.favorButton.setSelected(true);
			}
			break;
		case GET_FAVOR_INFO:
			if (!Utils.isNull(data)) {
				if (Utils.handleException(this, data)) {
					return;
				}
				if ((Boolean) data) {
					listView2.favorButton.setSelected(true);
				}
			}
			break;
		case DELETE_FAVOR:
			isFavor = false;
			if (!Utils.isNull(data)) {
				if (Utils.handleException(this, data)) {
					return;
				}
				if ((Boolean) data) {
					listView2.favorButton.setSelected(false);
					// Decrements likeCount, for example "13" to "12"; unlike ADD_FAVOR, a null
					// result leaves the button as it is.
					this.data.diffData.get(0).likeCount = ""
							+ (Integer
									.parseInt(this.data.diffData.get(0).likeCount) - 1);
					listView2.favorButton
							.setNum(Integer
									.parseInt(this.data.diffData.get(0).likeCount));
				}
			}
			break;
		}
		// The base handler runs for every code after the local handling, except when
		// handleException ended processing early.
		super.onProcessData(resultCode, data, param);
	}

	@Override
	public void onException(int action, Exception exception, Object... param) {
		super.onException(action, exception, param);
	}

	public void init() {
		listView2 = (SDListView2) findViewById(R.id.list_view_2);
		// The progress dialog is shown before the first load starts.
		SimpleProgressDialog.show(this);
		async(GET_COLLECTION_GROUP);
		listView2.favorButton.setListener(new FavorButton.FavorListener() {

			@Override
			public void addFavor() {
				// Both callbacks share the single isFavor flag, so an add and a delete cannot
				// overlap either.
				if(!isFavor){
					isFavor = true;
					async(ADD_FAVOR, 0);
				}
			}

			@Override
			public void deleteFavor() {
				if(!isFavor){
					isFavor = true;
					async(DELETE_FAVOR, 1);
				}
			}
			
		});
		this.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			lunchShare();
			}
		});
	}

    private void lunchShare()
    {
        // Sharing does nothing until the detail data has loaded.
        if (null != data ){
            // postId must parse as an integer for Integer.valueOf below, otherwise it throws.
            SharedActivity.startShare(this, new ShareBaseItem() {
                @Override
                public void updateInfo() {
                    // The fields are filled once the share type is known: Weibo and QZone get a
                    // text with the title and url, WeChat moments only a title, WeChat friends a
                    // title plus the excerpt, and any other type the same text as Weibo.
                    url = CollectionDetailActivity.this.data.diffData.get(0).shareHtmlUrl;
                    if (type == ShareHelper.ShareType.SHARE_TYPE_WEIBO||type==ShareHelper.ShareType.SHARE_TYPE_QZONE) {
                        content = "#最搭·你的随身造型师#" + CollectionDetailActivity.this.data.title+"，这个搭配看起来挺有范儿！快来最搭看看吧！"+CollectionDetailActivity.this.data.url;
                    } else if(type==ShareHelper.ShareType.SHARE_TYPE_WX_ZONE){
                        title = CollectionDetailActivity.this.data.title+"#最搭·你的随身造型师#";
                    }else if(type==ShareHelper.ShareType.SHARE_TYPE_WX_FREIND){
                        title = CollectionDetailActivity.this.data.title+"#最搭·你的随身造型师#";
                        content = CollectionDetailActivity.this.data.postExcerpt;
                    }else{
                        content = "#最搭·你的随身造型师#" + CollectionDetailActivity.this.data.title+"，这个搭配看起来挺有范儿！快来最搭看看吧！"+CollectionDetailActivity.this.data.url;
                    }
                    // The share image is the cached file of the cover image.
                    shareImage = ImageLoaderUtils.getCacheFile(CollectionDetailActivity.this.data.coverImage);
                }
            }, 5, Integer.valueOf(postId), 0);
        }

    }

	/**
	 * True until the statistics page has been entered for the current start.
	 */
	boolean mIsFirstLoaded = true;

	@Override
	protected void onStart() {
		super.onStart();
		// Reset on every start so each visit is recorded once, either here or when the data
		// finishes loading.
		mIsFirstLoaded = true;
		firstLoadCp();
	}

	protected void firstLoadCp() {
		if (mIsFirstLoaded && data != null) {
			CpPage page = new CpPage(CpPageDefine.PageMonPairList);
			 String position = "" + getIntent().getStringExtra(POSITION);
			 // The page property joins post id, collocation id and list position with underscores,
			 // for example 12_34_5.
			 CpPage.property(page, String.format("%s_%s_%s", postId, data.diffData.get(0).collocationId,position));
			CpPage.enter(page);
			
			mIsFirstLoaded = false;
		}
	}
}
