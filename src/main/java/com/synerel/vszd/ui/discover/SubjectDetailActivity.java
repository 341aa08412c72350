/*
 * Shows one tag's detail screen: a cover image header with the subject's title, feed count and
 * expandable description above a grid of feeds fetched twelve at a time. onCreate reads the tag
 * from an intent extra or a URI query parameter and requests the first page. The request codes
 * passed to async are the same ones onConnection and onProcessData switch on. onProcessData
 * replaces or extends feedInfo and calls refreshData to rebuild the views. Scrolling fades the
 * title bar in and swaps the icons between light and dark sets, and discover broadcasts mark the
 * data stale so that onRestart reloads it.
 */
package com.synerel.vszd.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.synerel.sdk.cart.common.view.VSHierarRadioGroup;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.TagDetail;
import com.synerel.vszd.ui.add.AddNewsActivity;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.discover.adapter.SubjectDetailAdapter;
import com.synerel.vszd.ui.sdk.share.SharedActivity;
import com.synerel.vszd.utils.ShareBitmapUtils;
import com.synerel.vszd.utils.SharedPreferencesUtil;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;
import com.synerel.vszd.view.ExpandableTextView;
import com.synerel.vszd.view.FavorButton;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.PullScrollView.PullToZoomScrollRefreshView;
import com.synerel.vszd.view.SimpleGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key for the tag name that onCreate reads first.
	 */
	public static String TAG_NAME = "tagName";

	private LoadFailView failView;
	private Context mContext;
	private String tagName;
	private PullToZoomScrollRefreshView pullScrollView;
	private SimpleGridView subjectGrid;
	private SubjectDetailAdapter mDiscoverAdapter;
	private ImageView shareImg;
	private ImageView editImg;
	private ImageView backImg;

	private TextView headerTitle;
	private TextView firstHeaderTitle;
	private TextView discoverNum;
	private TextView discoverTitle;
	private ExpandableTextView subjectDes;
	private SimpleDraweeView coverImage;
	/**
	 * Initial header height in pixels; the scroll fade also divides by it plus 300, so the title
	 * bar is fully opaque after 900 pixels of scroll.
	 */
	private int coverImageHeight = 600;
	private TagDetail tagDetail;
	private List<TagDetail.FeedInfo> feedInfo;
	// Last applied icon alpha; its sign tells which icon set (light or dark) is shown
	private int mImgAlpha;
	private View headerBackView;
	private View headerDivider;
	/**
	 * Cover URL that was last handed to the image loader, so a refresh or load-more that returns
	 * the same URL does not reload the header image.
	 */
	private String lastImageUrl;

	private View emptyView;

	private FavorButton commentButton;
	private View firstHeader;

	/**
	 * Set only in refreshData's non-empty subject branch; share visibility and preShare depend on
	 * it.
	 */
	private TagDetail.SubjectDesc subjectInfo;

	/**
	 * Page size sent with every request; offset is recomputed in onConnection before each call.
	 */
	private String limit = "12";
	private String offset = "0";
	/**
	 * Request codes: the first load, a pull refresh (both restart at offset 0) and load more,
	 * which appends.
	 */
	private final int GET_SUBJECT_DETAIL = 1;
	private final int GET_SUBJECT_DETAIL_REFRESH = 2;
	private final int GET_SUBJECT_DETAIL_MORE = 3;
	/**
	 * Set by the discover broadcasts and consumed by onRestart.
	 */
	private boolean isNeedRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_subject_detail);
		tagName = getIntent().getStringExtra(TAG_NAME);
		// Fallback for deep links: the tag comes from the URI query parameter whose name is a
		// string resource.
		if (Utils.isNull(tagName)) {
			Uri data = getIntent().getData();
			if (data != null)
				tagName = data.getQueryParameter(mContext.getString(R.string.tagName));
		}
		initView();
		initListener();
		// Must exist before any request, because load-more reads its size and onProcessData fills
		// it.
		feedInfo = new ArrayList<TagDetail.FeedInfo>();
		async(GET_SUBJECT_DETAIL);
		// Dismissed in onProcessData whether the request succeeds or fails.
		showLoadingTips();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		pullScrollView = (PullToZoomScrollRefreshView) findViewById(R.id.pull_scroll_view);

		// Header starts at coverImageHeight; refreshData resizes it to the cover's aspect ratio
		// once the image loads.
		pullScrollView.setParallax(true);
		LinearLayout.LayoutParams coverImageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, coverImageHeight);
		pullScrollView.setHeaderLayoutParams(coverImageParams);

		pullScrollView.setRefreshListener(new PullToZoomScrollRefreshView.RefreshListener() {
			@Override
			public void loadRefresh() {
				async(GET_SUBJECT_DETAIL_REFRESH);
			}

			@Override
			public void loadMore() {
				async(GET_SUBJECT_DETAIL_MORE);
			}
		});

		subjectGrid = (SimpleGridView) pullScrollView.findViewById(R.id.grid_discover_goods);
		discoverTitle = (TextView) pullScrollView.findViewById(R.id.tv_title);
		discoverNum = (TextView) pullScrollView.findViewById(R.id.tv_discover_num);
		coverImage = (SimpleDraweeView) findViewById(R.id.iv_cover_image);
		subjectDes = (ExpandableTextView) findViewById(R.id.expand_text_view);
		editImg = (ImageView) findViewById(R.id.iv_edit);
		headerTitle = (TextView) findViewById(R.id.title);
		shareImg = (ImageView) findViewById(R.id.share);
		backImg = (ImageView) findViewById(R.id.back);
		headerBackView = findViewById(R.id.title_bar);
		commentButton = (FavorButton) findViewById(R.id.favor_button);
		headerDivider = findViewById(R.id.title_diver);
		commentButton.setNum(0);
		firstHeader = findViewById(R.id.title_bar_first);

		firstHeaderTitle = (TextView) findViewById(R.id.title_first);

		this.firstHeader.setVisibility(View.GONE);
		failView = (LoadFailView) findViewById(R.id.dp_load_fail_view);
		emptyView = findViewById(R.id.ll_empty);
		// initHeader makes the title bar transparent; the scroll view and title bar stay hidden
		// until the first refreshData shows them.
		initHeader();
		pullScrollView.setVisibility(View.INVISIBLE);
		headerBackView.setVisibility(View.INVISIBLE);
	}

	private void initListener() {
		// Retry from the failure view reissues the first-page request.
		failView.setCallback(new LoadFailView.LoadFailCallback() {

			@Override
			public void onRefresh() {
				async(GET_SUBJECT_DETAIL);
				showLoadingTips();
			}
		});
		
		
		pullScrollView.setHeaderScrollListener(new PullToZoomScrollRefreshView.HeaderScrollListener() {
			
			@Override
			public void scrollValue(float pos) {
				
				// Maps scroll to a 0–255 alpha, e.g. pos 450 gives 255*450/900 = 127; anything
				// past 900 clamps to 255.
				int alpha = (int) (255 * pos / (coverImageHeight + 300));
				if (alpha > 255) {
					alpha = 255;
				}else if (alpha < 0) {
					alpha = 0;
				}
				
				headerBackView.getBackground().setAlpha(alpha);
				headerDivider.getBackground().setAlpha(alpha);

				if (!TextUtils.isEmpty(headerTitle.getText()))
					headerTitle.setTextColor(Color.argb(alpha, 0x00, 0x00, 0x00));

				// Runs from 255 down to -255 as the bar fades in; a positive value means the light
				// icon set fading out, a negative one the dark set fading in. For example, alpha
				// 127 gives 1, raised to 40, and alpha 128 gives -1, lowered to -40, so icons
				// never fully vanish.
				int imgAlpha = 255 - alpha * 2;
				if (imgAlpha > 255) {
					imgAlpha = 255;
				} else if (imgAlpha < -255) {
					imgAlpha = -255;
				}
				if (imgAlpha > 0) {
					if (imgAlpha < 40) {
						imgAlpha = 40;
					}
					// Icons are swapped only when the sign changes. mImgAlpha starts at 0, so the
					// first call swaps neither set and keeps the layout's icons.
					if (mImgAlpha < 0) {
						backImg.setImageResource(R.drawable.btn_back_selector);
						shareImg.setImageResource(R.drawable.shared_normal_bg);
						commentButton.favor.setImageResource(R.drawable.comment_icon_white);
						commentButton.number.setTextColor(Color.WHITE);
						commentButton.mLayout.setBackgroundResource(R.drawable.like_bg);
					}
					// setImageAlpha needs API 16; on older devices the icons stay fully opaque and
					// only backgrounds fade.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						backImg.setImageAlpha(imgAlpha);
						shareImg.setImageAlpha(imgAlpha);
						commentButton.favor.setImageAlpha(imgAlpha);
						editImg.setImageAlpha(imgAlpha);
					}
					if (commentButton.mLayout.getBackground() != null) {
						commentButton.mLayout.getBackground().setAlpha(imgAlpha);
					}
				} else {

					if (imgAlpha > -40) {
						imgAlpha = -40;
					}
					if (mImgAlpha > 0) {
						backImg.setImageResource(R.drawable.goback_selector);
						shareImg.setImageResource(R.drawable.shared_selector);
						commentButton.favor.setImageResource(R.drawable.comment_icon_dark);
						// setBackground is API 16; older devices use the deprecated
						// setBackgroundDrawable.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
							commentButton.mLayout.setBackground(null);
						else
							commentButton.mLayout.setBackgroundDrawable(null);
						commentButton.number.setTextColor(Color.BLACK);
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						// Negated so the dark icons get a positive alpha between 40 and 255.
						backImg.setImageAlpha(-imgAlpha);
						shareImg.setImageAlpha(-imgAlpha);
						commentButton.favor.setImageAlpha(-imgAlpha);
					}
					if (commentButton.mLayout.getBackground() != null) {
						commentButton.mLayout.getBackground().setAlpha(-imgAlpha);
					}
				}
				// Kept for the sign comparison on the next scroll event.
				mImgAlpha = imgAlpha;
			} 
		});
		
		shareImg.setOnClickListener(this);
		editImg.setOnClickListener(this);
	}

	/**
	 * Runs after each successful response and rebuilds the header, grid and share button from
	 * tagDetail and feedInfo.
	 */
	public void refreshData() {
		pullScrollView.setVisibility(View.VISIBLE);
		headerBackView.setVisibility(View.VISIBLE);
		// A null result still leaves the scroll view and title bar visible, but skips the header
		// and grid updates.
		if (Utils.isNull(tagDetail))
			return;
		else if(Utils.isEmptyObject(tagDetail.subject)){
			pullScrollView.setHideHeader((true));
			this.firstHeader.setVisibility(View.VISIBLE);
			this.headerBackView.setVisibility(View.GONE);
			this.subjectDes.setVisibility(View.GONE);
			this.firstHeaderTitle.setText("#" + this.tagName);
			
		} else {
			pullScrollView.setHideHeader((false));
			subjectInfo = tagDetail.subject;
			// Restores the header state that the empty-subject branch may have changed on an
			// earlier response.
			initHeader();
			discoverTitle.setText(subjectInfo.tagName);
			if (!Utils.isNull(subjectInfo.feedCount)) {
				String format = String.format(mContext.getString(R.string.number_find), subjectInfo.feedCount);
				discoverNum.setText(format);
			}
			if (!Utils.isNull(subjectInfo.content)) {
				subjectDes
						.setText(subjectInfo.content);
				subjectDes.setVisibility(View.VISIBLE);
			} else {
				subjectDes.setVisibility(View.GONE);
			}

			// Loads only when there is a URL and it differs from the last one loaded.
			if (!Utils.isNull(subjectInfo.imageURL)&&(Utils.isNull(lastImageUrl) || !lastImageUrl.equals(subjectInfo.imageURL))) {
				lastImageUrl = subjectInfo.imageURL;
				FrescoImageLoaderUtils
						.loadingImage(this, coverImage, subjectInfo.imageURL, 0, new FrescoImageLoaderUtils.LoadListener() {
							@Override
							public void onComplete(String id, @Nullable ImageInfo imageInfo,
									@Nullable Animatable anim) {
								int width = imageInfo.getWidth();
								int height = imageInfo.getHeight();
								coverImage.setAspectRatio(width * 1.0f / height);
								LinearLayout.LayoutParams coverImageParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										(int) (AppConfig.getScreenWidth((Activity) mContext) * 1.0f / width * height));
								pullScrollView.setHeaderLayoutParams(new VSHierarRadioGroup.LayoutParams(
										coverImageParams));
								super.onComplete(id, imageInfo, anim);
							};

							@Override
							public void onFail(String id, Throwable throwable) {
								super.onFail(id, throwable);
							};
						});
			}
		}
		// The adapter is built once around the shared feedInfo list, so later responses only need
		// notifyDataSetChanged.
		if (Utils.isNull(mDiscoverAdapter)) {
			mDiscoverAdapter = new SubjectDetailAdapter(this, feedInfo);
			subjectGrid.setAdapter(mDiscoverAdapter);
		} else {
			mDiscoverAdapter.notifyDataSetChanged();
		}

		if (Utils.isNull(feedInfo) || feedInfo.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			subjectGrid.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			subjectGrid.setVisibility(View.VISIBLE);
		}
		
		// Share is offered only with a cover URL, because the share bitmap is rendered from that
		// image.
		if(Utils.isNull(subjectInfo) || Utils.isNull(subjectInfo.imageURL)){
			shareImg.setVisibility(View.GONE);
		} else { 
			shareImg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resets the title bar, divider and title text to fully transparent, the state that matches an
	 * unscrolled header.
	 */
	private void initHeader() {
		this.firstHeader.setVisibility(View.GONE);
		this.headerBackView.setVisibility(View.VISIBLE);
		this.subjectDes.setVisibility(View.VISIBLE);
		headerBackView.getBackground().setAlpha(0);
		headerDivider = findViewById(R.id.title_diver);
		headerDivider.getBackground().setAlpha(0);
		headerTitle.setTextColor(Color.argb(0, 0x00, 0x00, 0x00));
	}

	@Override
	public Object onConnection(int what, Object... params) throws Exception {
		Object result = null;
		switch (what) {
		case GET_SUBJECT_DETAIL:
		case GET_SUBJECT_DETAIL_REFRESH:
			try {
				offset = "0";
				result = DataService.getInstance(mContext).getFeedsList(tagName, offset, limit);
			} catch (Exception e) {
				result = e;
				e.printStackTrace();
			}
			break;
		case GET_SUBJECT_DETAIL_MORE:
			try {
				// Load-more continues from the current count; with 24 feeds shown the offset is
				// "24".
				offset = String.valueOf(feedInfo.size());
				result = DataService.getInstance(mContext).getFeedsList(tagName, offset, limit);
			} catch (Exception e) {
				result = e;
				e.printStackTrace();
			}
			break;
		default:
			result = super.onConnection(what, params);
		}
		return result;
	}

	@Override
	public void onProcessData(int what, Object result, Object... params) {
		// Loading tips and the load-more indicator are stopped for every result, including
		// failures.
		dismissLoadingTips();
		stopLoading();
		switch (what) {
		case GET_SUBJECT_DETAIL:
			if (!Utils.handleException(failView, result)) {
				tagDetail = (TagDetail) result;
				// First load and refresh replace the list, while load-more below appends without
				// clearing.
				feedInfo.clear();
				if (!Utils.isNull(tagDetail.feeds)) {
					feedInfo.addAll(tagDetail.feeds);
				}
				refreshData();
			}
			break;
		case GET_SUBJECT_DETAIL_REFRESH:
			if (!Utils.handleException(failView, result)) {
				tagDetail = (TagDetail) result;
				feedInfo.clear();
				if (!Utils.isNull(tagDetail.feeds)) {
					feedInfo.addAll(tagDetail.feeds);
				}
				refreshData();
			}
			break;
		case GET_SUBJECT_DETAIL_MORE:
			if (!Utils.handleException(failView, result)) {
				tagDetail = (TagDetail) result;
				if (!Utils.isNull(tagDetail.feeds)) {
					feedInfo.addAll(tagDetail.feeds);
				}
				refreshData();
			}
			break;
		}
		super.onProcessData(what, result, params);
	}

	private void stopLoading() {
		pullScrollView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			preShare();
			break;
		case R.id.iv_edit:
			// Stores "#tag " under CurrentSubjectName before opening the post editor.
			SharedPreferencesUtil.saveStringData(mContext, "CurrentSubjectName", "#" + tagName
					+ " ");
			mContext.startActivity(new Intent(mContext, AddNewsActivity.class));
			break;
		}
	}

	private void preShare() {
		// Dismissed in launchShare once the share bitmap file is ready.
		showLoadingTips();
		if (!Utils.isNull(subjectInfo) && !Utils.isNull(subjectInfo.imageURL)) {
			String subjectName = "";
			String subjectRecommend = "";
			if (!Utils.isNull(tagName)) {
				// The tag is wrapped as "#tag#" for the rendered share image.
				subjectName = "#" + tagName + "#";
			}
			if (!Utils.isNull(tagDetail.subject.content)) {
				subjectRecommend = tagDetail.subject.content;
			}
			ShareBitmapUtils.getInstances().getShareBitMap(ShareBitmapUtils.alignCenter, subjectInfo.imageURL,
					subjectName, subjectRecommend, new ShareBitmapUtils.LoadingBitmapListener() {

						@Override
						public void loadingBitmap(File file) {
							launchShare(file);
						}
					});
		}
	}

	private void launchShare(final File file) {
		dismissLoadingTips();
		if (subjectInfo != null) {
			SharedActivity.startShareBitmap(this, new ShareBaseItem() {
				@Override
				public void updateInfo() {
					// Share text is fixed promotional wording around the subject description, with
					// the rendered bitmap as the image.
					content = "#最搭·你的随身造型师#" + tagDetail.subject.content + "，这个搭配看起来挺有范儿！快来最搭看看吧！";
					shareImage = file;
				}
			});
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Records the page-enter statistic once per instance with the tag as theme_name; a JSON
		// failure is ignored and the page is still entered.
		if (isFirstLoad) {
			CpPage page = new CpPage(CpPageDefine.PageMonThemeDetail);
			try {
				JSONObject json = new JSONObject();
				json.put("theme_name", tagName);
				CpPage.property(page, json.toString());
			} catch (JSONException e) {
			}
			CpPage.enter(page);
			isFirstLoad = false;
		}
	}

	@Override
	protected String[] provideBroadcastActions() {
		return new String[] { BroadCastActionConstants.DISCOVER_ADD_REFRESH, BroadCastActionConstants.DISCOVER_REFRESH };
	}

	@Override
	protected void onReceiveBroadcast(String action, Intent intent) {
		if (BroadCastActionConstants.DISCOVER_ADD_REFRESH.equals(action)
				|| BroadCastActionConstants.DISCOVER_REFRESH.equals(action)) {
			// Only flags the data as stale; the reload waits until the screen comes back in
			// onRestart.
			isNeedRefresh = true;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (isNeedRefresh) {
			// Reloads the first page without a loading tip and clears the flag so that later
			// restarts do not repeat the request.
			async(GET_SUBJECT_DETAIL);
			isNeedRefresh = false;
		}
	}

	/**
	 * Cleared after the first onStart so the statistic is not sent again when the activity
	 * restarts.
	 */
	boolean isFirstLoad = true;

}
