/*
 * Shows a recommended article as a swipeable pager of pages with position dots, a like button, a
 * related-goods button and a share action. onCreate reads the post id, like count, URL and title
 * from the launching intent and starts requests through async(); each request is answered in
 * onConnection, and its result, or the exception it caught, is handled in onProcessData under the
 * same action constant. For ad launches the article details are fetched by id first, and only the
 * URL they carry starts the page-content request. Like requests are serialized by the isFavor
 * flag, and onDestroy broadcasts the like state if it changed since the first query.
 */
package com.synerel.vszd.ui.recommendation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpBaseDefine;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.RecomendationSubjectInfo;
import com.synerel.vszd.data.model.VipProductItem;
import com.synerel.vszd.data.model.response.RecomendationSubjectDetailInfo;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.recommendation.MyAdapter.RecomenDetailPagerAdapter;
import com.synerel.vszd.ui.sdk.share.SharedActivity;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.FavorButton;
import com.synerel.vszd.view.GuideViewWindow;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.SimpleProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class SubjectActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Action codes passed to async(); onConnection and onProcessData switch on the same values,
	 * and codes not listed here fall through to the base class, so each must stay distinct.
	 */
	private final static int GET_RECOMENDATION_INFO = 1;
	private final static int ADD_RECOMEN_FAVORITE = 2;
	private final static int QUERY_RECOMEN_FAVORITE = 3;
	private final static int GET_GOODS_LIST = 4;
	private final static int DELETE_RECOMEN_FAVORITE = 5;
	private final static int GET_ARTICLE_ENHANCE = 6;
	private final static int LOGIN_CALLBACK = 10;

	/**
	 * Type name sent with every like-state query for this post.
	 */
	private final static String TYPENAMES = "like_article";
	private int type;
	private String articleUrl;
	private String articleTitle;
	/**
	 * True while a like add or delete is pending; the FavorButton listener ignores taps while it
	 * is set, and onProcessData clears it whatever the outcome.
	 */
	private boolean isFavor = false;
	/**
	 * Like state from the first query; onDestroy compares it with hasCollections to decide whether
	 * to broadcast.
	 */
	private boolean oriCollectState;
	private boolean hasCollections;

	private LoadFailView loadingFailed;

	private RecomendationSubjectInfo recomendationSubject;
	/**
	 * Stays -1 when the intent carries no postId, and that value is still sent with the id-based
	 * requests.
	 */
	private int postId;
	private int likeCount;
	private String position;
	private boolean isFromeAD = false;

	private List<ImageView> dotList;
	private LinearLayout dotsLayout;
	private RecomenDetailPagerAdapter pagerAdapter;
	private ViewPager pager;
	private LinearLayout relationButton;
	private FavorButton favorButton;

	/**
	 * Replaced by the GET_GOODS_LIST result in onConnection; onProcessData and onClick read this
	 * field, not the data argument.
	 */
	private ArrayList<VipProductItem> goodsList = new ArrayList<VipProductItem>();
	private boolean isLogin;

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		// Each branch catches its exception and returns it as the result, so onProcessData can
		// pass it to Utils.handleException.
		Object result = null;
		switch (action) {
		case GET_RECOMENDATION_INFO:
			try {
				result = DataService.getInstance(this).getRecomendationSubject((String) params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				result = e;
			}
			break;
		case QUERY_RECOMEN_FAVORITE:
			try {
				result = DataService.getInstance(this).queryUserFavorite(TYPENAMES, postId + "");
			} catch (Exception e) {
				e.printStackTrace();
				result = e;
			}
			break;
		case ADD_RECOMEN_FAVORITE:
			// Logged-in users always send the add; otherwise the server is asked first and the add
			// is sent only if the post is not yet liked. When skipped, result stays null, which
			// onProcessData treats as already liked.
			if (isLogin || !DataService.getInstance(this).queryUserFavorite(TYPENAMES, postId + ""))
				try {
					result = DataService.getInstance(this).addRecomenFavorite(postId, 0);
				} catch (Exception e) {
					e.printStackTrace();
					result = e;
				}

			break;
		case DELETE_RECOMEN_FAVORITE:
			// A delete is the same call with 1 instead of 0; when skipped, the null result leaves
			// the button unchanged.
			if (isLogin || DataService.getInstance(this).queryUserFavorite(TYPENAMES, postId + ""))
				try {
					result = DataService.getInstance(this).addRecomenFavorite(postId, 1);
				} catch (Exception e) {
					e.printStackTrace();
					result = e;
				}

			break;
		case GET_GOODS_LIST:
			try {
				// Kept in the field so a later tap on the related-goods button can pass the list
				// on.
				goodsList = DataService.getInstance(this).getRecommendtionGoodsList(postId + "");
				result = goodsList;
			} catch (Exception e) {
				e.printStackTrace();
				result = e;
			}
			break;
		case GET_ARTICLE_ENHANCE:
			try {
				result = DataService.getInstance(this).getRecomendationSubjectFromID(postId);
			} catch (Exception e) {
				e.printStackTrace();
				result = e;
			}
			break;
		default:
			result = super.onConnection(action, params);
			break;
		}
		return result;
	}

	@Override
	public void onProcessData(int action, Object data, Object... params) {
		// Dismissed for every action, including actions that change nothing here.
		SimpleProgressDialog.dismiss();
		switch (action) {
		case GET_RECOMENDATION_INFO:
			if (!Utils.handleException(loadingFailed, data)) {
				recomendationSubject = (RecomendationSubjectInfo) data;
				// An empty page list shows nothing; the like query runs only if the user is logged
				// in at this moment.
				if (recomendationSubject != null && recomendationSubject.pageList.size() > 0) {
					initData(recomendationSubject.pageList);
					if (AccountHelper.getInstance().isLogin()) {
						async(QUERY_RECOMEN_FAVORITE);
					}
				}
			}
			break;
		case QUERY_RECOMEN_FAVORITE: // 查询用户的点赞状态
			if (!Utils.handleException(this, data)) {
				// Both fields start equal, so onDestroy sees no change until a like is toggled.
				hasCollections = (Boolean) data;
				oriCollectState = hasCollections;
				favorButton.setSelected(hasCollections);
			} else {
				Toast.makeText(this, "对不起服务器正忙,请稍后再试!", Toast.LENGTH_LONG).show();
			}
			break;
		case ADD_RECOMEN_FAVORITE: // 增加点赞
			if (!Utils.handleException(this, data)) {
				// Null data means the add was skipped because the post was already liked, so the
				// button is only reselected.
				if (!Utils.isNull(data)) {
					if (!Utils.handleException(this, data)) {
						if ((Boolean) data) {
							favorButton.setSelected(true);
							// Counted locally for instant feedback, e.g. 12 becomes 13 without
							// refetching.
							likeCount++;
							favorButton.setNum(likeCount);
							hasCollections = true;
						}
					}
				} else {
					favorButton.setSelected(true);
					favorButton.setNum(likeCount);
				}
			}
			isFavor = false;
			break;
		case DELETE_RECOMEN_FAVORITE: // 减去点赞
			if (!Utils.handleException(this, data)) {
				if (!Utils.isNull(data)) {
					if (!Utils.handleException(this, data)) {
						if ((Boolean) data) {
							favorButton.setSelected(false);
							likeCount--;
							// Clamped at zero, e.g. a count defaulted to 0 from the intent and a
							// delete gives -1, shown as 0.
							if (likeCount < 0) {
								likeCount = 0;
							}
							favorButton.setNum(likeCount);
							hasCollections = false;
						}
					}
				}
			}
			isFavor = false;
			break;
		case GET_GOODS_LIST:
			if (!Utils.handleException(this, data)) {
				if (goodsList.size() > 0) {
					relationButton.setVisibility(View.VISIBLE);
					// MeasureSpec value 0 is UNSPECIFIED, which gives a measured height before the
					// button has been laid out.
					relationButton.measure(0, 0);
					// Guide image height plus button height, e.g. 200 + 60 = 260, passed negated
					// as the vertical offset for the guide.
					int height = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
							R.drawable.guide_relater_goods).getHeight()
							+ relationButton.getMeasuredHeight();
					GuideViewWindow.getInstance().showGuide(this, relationButton, R.drawable.guide_relater_goods,
							getClass(), 0, -height);

				} else {
					relationButton.setVisibility(View.GONE);
				}
			}
			break;
		case GET_ARTICLE_ENHANCE:
			if (!Utils.handleException(loadingFailed, data)) {
				RecomendationSubjectDetailInfo article = (RecomendationSubjectDetailInfo) data;
				if (article != null) {
					// The count arrives as a string, e.g. "37" becomes 37, and replaces the count
					// from the intent.
					likeCount = Integer.parseInt(article.likeCount);
					// A share URL in diffData is preferred over the plain article URL.
					if (article.diffData != null) {
						articleUrl = article.diffData.shareHtmlUrl;
					} else {
						articleUrl = article.url;
					}
					articleTitle = article.title;
					favorButton.setNum(likeCount);
					initTitleBar(articleTitle);
					// Page content is requested here, only for ad launches, so it waits for the
					// details to supply the URL.
					if (!Utils.isNull(articleUrl)) {
						async(GET_RECOMENDATION_INFO, articleUrl);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(int action, Exception e, Object... params) {
		SimpleProgressDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject);
		postId = getIntent().getIntExtra("postId", -1);
		likeCount = getIntent().getIntExtra("likeCount", 0);
		articleUrl = getIntent().getStringExtra("url");
		articleTitle = getIntent().getStringExtra("title");
		position = getIntent().getStringExtra("position");
		isFromeAD = getIntent().getBooleanExtra("isFromAD", false);
		isLogin = AccountHelper.getInstance().isLogin();
		initView(articleTitle);
		// Ad launches resolve the article by id before loading pages.
		if (isFromeAD) {
			// 广告获取数据.
			async(GET_ARTICLE_ENHANCE);
		} else {
			async(GET_RECOMENDATION_INFO, articleUrl);
		}
		// The goods list depends only on postId, so it is requested alongside either path.
		async(GET_GOODS_LIST);

		SimpleProgressDialog.show(this);
	}

	/**
	 * Last selected page, reported with the related-goods click event.
	 */
	int curPagePostion = 0;

	private void initView(String title) {

		dotList = new ArrayList<ImageView>();
		dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
		favorButton = (FavorButton) findViewById(R.id.collection_icon);
		favorButton.setNum(likeCount);
		favorButton.setListener(new FavorButton.FavorListener() {

			@Override
			public void addFavor() {
				if (!isFavor) {
					SimpleProgressDialog.show(SubjectActivity.this);
					async(ADD_RECOMEN_FAVORITE);
					isFavor = true;
				}
			}

			@Override
			public void deleteFavor() {
				if (!isFavor) {
					SimpleProgressDialog.show(SubjectActivity.this);
					async(DELETE_RECOMEN_FAVORITE);
					isFavor = true;
				}
			}
		});
		relationButton = (LinearLayout) findViewById(R.id.relation_button);
		relationButton.setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.vp_pager);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pagePosition) {
				// Highlights the dot whose index matches the selected page.
				if (dotList != null) {
					for (int i = 0; i < dotList.size(); i++) {
						if (i == pagePosition) {
							dotList.get(i).setBackgroundResource(R.drawable.dot_checked);
						} else {
							dotList.get(i).setBackgroundResource(R.drawable.dot_normal);
						}
					}
				}
				loadCP(pagePosition);
				curPagePostion = pagePosition;
			}

			@Override
			public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		loadingFailed = (LoadFailView) findViewById(R.id.failed);
		loadingFailed.showNothing();
		loadingFailed.setCallback(new LoadFailView.LoadFailCallback() {

			@Override
			public void onRefresh() {
				loadingFailed.showNothing();
				// Rebuilds the views and listeners, then reissues the same requests as onCreate.
				initView(articleTitle);
				if (isFromeAD) {
					// 广告获取数据.
					async(GET_ARTICLE_ENHANCE);
				} else {
					async(GET_RECOMENDATION_INFO, articleUrl);
				}
				async(GET_GOODS_LIST);
				SimpleProgressDialog.show(SubjectActivity.this);
			}
		});

		initTitleBar(title);
	}

	/**
	 * Records a page-enter statistic as postId_position_page, e.g. 42, "3" and page 1 give
	 * "42_3_1"; a null position gives "null".
	 */
	protected void loadCP(int position) {
		CpPage page = new CpPage(CpPageDefine.PageMonInfoDetail);
		CpPage.property(page, String.format("%s_%s_%s", postId, String.valueOf(this.position), String.valueOf(position)));
		CpPage.enter(page);
	}

	private void initData(List<RecomendationSubjectInfo.ArticleDetail> data) {
		// The adapter is created once; later loads only notify the existing adapter.
		if (null == pagerAdapter) {
			pagerAdapter = new RecomenDetailPagerAdapter(this, data);
			pager.setAdapter(pagerAdapter);
			pagerAdapter.setRelatedBtnLocal(relationButton);
		} else {
			pagerAdapter.notifyDataSetChanged();
		}
		initDots(data.size());
		loadCP(0);
	}

	private void initDots(int count) {
		// Cleared first so repeated loads do not add duplicate dots; the first dot starts checked
		// to match page 0.
		dotsLayout.removeAllViews();
		dotList.clear();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 0, 5, 0);
		for (int i = 0; i < count; i++) {
			ImageView dotImageView = new ImageView(this);
			dotImageView.setLayoutParams(params);
			if (i == 0) {
				dotImageView.setBackgroundResource(R.drawable.dot_checked);
			} else {
				dotImageView.setBackgroundResource(R.drawable.dot_normal);
			}
			dotList.add(dotImageView);
			dotsLayout.addView(dotImageView);
		}
	}

	/**
	 * Back and share clicks are routed to onClick; called again once ad details supply the real
	 * title.
	 */
	private void initTitleBar(String title) {
		TextView tv_top_title;
		ImageView iv_top_back_key, iv_top_shared_key;

		tv_top_title = (TextView) findViewById(R.id.title);
		iv_top_back_key = (ImageView) findViewById(R.id.left);
		iv_top_shared_key = (ImageView) findViewById(R.id.right);

		tv_top_title.setText(title);
		iv_top_back_key.setVisibility(View.VISIBLE);
		iv_top_shared_key.setVisibility(View.VISIBLE);
		iv_top_back_key.setOnClickListener(this);
		iv_top_shared_key.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// Dispatches on the clicked view's id.
		switch (v.getId()) {
		case R.id.left: // 返回
			finishActivity();
			break;
		case R.id.right:// 分享
			lunchShare();
			break;
		case R.id.relation_button:
			activeOneBuyEvent(postId, curPagePostion);
			Intent intent = new Intent(this, RelatedSingleGoodsActivity.class);
			// ArrayList resolves to the Serializable extra overload, so its items travel through
			// Serializable.
			intent.putExtra("goodsList", goodsList);
			startActivity(intent);
			break;
		case R.id.like_layout:
			// Goes through the login check rather than the FavorButton listener.
			addFavorite();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through finishActivity so the home_back extra is honored.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void finishActivity() {

		// 如果是从主页跳转过来的就返回主页。
		if (getIntent().getBooleanExtra("home_back", false)) {
			// Opens the home screen before this activity finishes.
			ActivityHelper.goToHome(this);
		}
		finish();

	}

	private void lunchShare() {
		// Sharing waits for loaded content because it reads the current page's text and image.
		if (recomendationSubject != null) {
			SharedActivity.startShare(this, new ShareBaseItem() {
				@Override
				public void updateInfo() {

					title = "";
					content = "";
					// Falls back to a fixed download page when no article URL is known.
					url = articleUrl == null ? "downloads.example/download.html" : articleUrl;
					// Title and content vary by share type; article text is cut to 450 characters
					// in titles and 930 in generic content.
					if (type == ShareHelper.ShareType.SHARE_TYPE_WEIBO || type == ShareHelper.ShareType.SHARE_TYPE_QZONE) {
						content = "#\u6700\u642d\u00b7\u4f60\u7684\u968f\u8eab\u9020\u578b\u5e08#" + url;
					} else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_ZONE) {
						title = "#\u6700\u642d\u00b7\u4f60\u7684\u968f\u8eab\u9020\u578b\u5e08#" + cutString(articleTitle, 450)
								+ "\uff0c\u8fd9\u4e2a\u70b9\u633a\u65b0\u7684\u54df\uff0c\u4f60\u4e5f\u6765\u770b\u770b\u5427\uff01";
					} else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_FREIND) {
						title = cutString(articleTitle, 450) + "#\u6700\u642d\u00b7\u4f60\u7684\u968f\u8eab\u9020\u578b\u5e08#";
						content = cutString(
								recomendationSubject.pageList.get(pager.getCurrentItem()).text, 1000);
					} else {
						content = "#\u6700\u642d\u00b7\u4f60\u7684\u968f\u8eab\u9020\u578b\u5e08#" + cutString(articleTitle, 930)
								+ "\uff0c\u8fd9\u4e2a\u70b9\u633a\u65b0\u7684\u54df\uff0c\u4f60\u4e5f\u6765\u770b\u770b\u5427\uff01"
								+ url;
					}
					// The share image is the cached file of the currently shown page's image.
					shareImage = ImageLoaderUtils.getCacheFile(recomendationSubject.pageList.get(pager.getCurrentItem()).imageUrl);

				}
			}, String.valueOf(6), String.valueOf(postId), "0");

		}
	}

	private void addFavorite() {
		// Sends the add only when checkLogin reports a logged-in user, without the isFavor guard
		// or progress dialog.
		AccountHelper.getInstance().checkLogin(this, new AccountHelper.AccountCallback() {

			@Override
			public void UserInfo(boolean isLogin, AccountHelper.UserInfo user) {
				if (isLogin) {
					async(ADD_RECOMEN_FAVORITE);
				}
			}
		});
	}

	private void playFavoriteAnimation(View view) {
		// Scales from 0 to 1.5 around the view's centre over one second.
		ScaleAnimation animation = new ScaleAnimation(0, 1.5f, 0, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1000);
		view.startAnimation(animation);
	}

	public static String cutString(String oriStr, int strMax) {

		// Null or empty input gives "".
		if (Utils.isNull(oriStr))
			return "";

		// Input at or over the limit comes back as its first strMax characters, e.g. 500
		// characters with a limit of 450 give the first 450.
		if (oriStr.length() >= strMax) {
			oriStr = oriStr.substring(0, strMax);
			int pIndex = oriStr.lastIndexOf("。");
			int dIndex = oriStr.lastIndexOf("，");
				pIndex= Math.max(pIndex, dIndex);
			oriStr.substring(pIndex);
		}

		return oriStr;
	}

	@Override
	protected void onDestroy() {

		// Broadcasts only when the launcher passed a position and the like state differs from the
		// first query.
		if (!Utils.isNull(position)) {
			if (oriCollectState != hasCollections) {
				Intent intent = new Intent(BroadCastActionConstants.PERSON_INFO_REFRESH_INFO);
				intent.putExtra("position", position);
				intent.putExtra("hasCollections", hasCollections);
				LocalBroadcasts.sendLocalBroadcast(intent);
			}

		}

		super.onDestroy();
	}

	protected void activeOneBuyEvent(int infoId, int number) {
		// Records the related-goods click as infoId_number, e.g. post 42 on page 2 gives "42_2".
		CpEvent event = new CpEvent(CpBaseDefine.ActionMonInfoAboutGoods);
		CpEvent.start(event);
		CpEvent.property(event, String.format("%d_%d", infoId, number));
		CpEvent.end(event);

	}

}
