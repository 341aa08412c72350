/*
 * Shows a fashion coordinator's profile: a zooming list whose headers hold the avatar, name,
 * signature, follower count and follow button, and whose rows are the coordinator's collection
 * groups. onCreate reads the user id from the intent and starts the profile and first-page
 * requests through async using the action codes below. onConnection does the fetching for each
 * code, and onProcessData applies each result to the views. The collectionGroupModels list is
 * filled in onConnection and shown by the adapter after notifyDataSetChanged. When the signed-in
 * user owns the profile, editing is unlocked: the background can be replaced from the camera or
 * gallery through a crop activity, and local broadcasts refresh the avatar, nickname and
 * signature.
 */
package com.synerel.vszd.ui.fashioncoordinator;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpBaseDefine;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.CollectionGroupModel;
import com.synerel.vszd.data.model.CoordinatorInfo;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.usercenter.UserInfoActivity;
import com.synerel.vszd.ui.usercenter.UserInfoDialog;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;
import com.synerel.vszd.view.FavorButton;
import com.synerel.vszd.view.FollowButton;
import com.synerel.vszd.view.PersonCenterZoomView;
import com.synerel.vszd.view.SimpleProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Package name：com.synerel.vszd.ui.fashioncoordinator
 * Class description: 搭配师标个人信息
 */
public class FashionCoordinatorProfileActivity extends BaseActivity implements PersonCenterZoomView.IXListViewSelfListener, View.OnClickListener {
    /**
     * Action codes given to async and switched on in both onConnection and onProcessData.
     * UPDATE_BG_IMAGE has no case of its own here, so it goes to the superclass in onConnection.
     */
    protected final static int GET_USER_INFO = 1;
    protected final static int GET_COLLOCATION_GROUP_LIST = 2;
    protected final static int GET_COLLECTION_GROUP_MORE = 3;
    protected final static int UPDATE_BG_IMAGE = 4;
    protected final static int ADD_FOLLOW = 5;
    protected final static int GET_FOLLOW_INFO = 6;
    protected final static int DELETE_FOLLOW = 7;

    /**
     * Request codes for startActivityForResult, read back in onActivityResult. They share values
     * with the action codes above but are never mixed with them.
     */
    private final int CAMERA_CALLBACK = 1;
    private final int MAP_STORAGE_CALLBACK = 2;
    private final int CUT_PICTURE_CALLBACK = 3;

    /**
     * Set from the USER_ID intent extra. If Utils.isNull rejects it, onCreate fetches nothing and
     * registers no receiver.
     */
    protected String userId = null;
    /**
     * Follower count parsed in bindData. A successful follow or unfollow then changes it locally
     * by one, without fetching the profile again.
     */
    protected int beingFollowed = 0;

    ImageView backTop;

    PersonCenterZoomView zoomView = null;

    FashionCoordinatorCollocationAdapter adapter = null;
    /**
     * Only ever changed in place with clear and addAll and never reassigned. The reference handed
     * to the adapter in onCreate therefore stays the list being filled.
     */
    ArrayList<CollectionGroupModel> collectionGroupModels = null;

    CoordinatorInfo coordinatorInfo = null;

    public final static String USER_ID = "userId";

    LinearLayout emptyLL = null;

    LinearLayout circleLL = null;

    View titleBarLL = null;

    SimpleDraweeView avatorSDV = null;
    TextView coordinatorNameTV = null;
    TextView coordinatorDesTV = null;
    TextView followNumTV = null;
    ImageView diverLineIV = null;
    FollowButton followIV = null;
    ImageView verifiedTypeIV = null;
    ImageView verifiedTypeBGIV = null;

    TextView collocationNumberTV = null;

    Dialog dialog = null;

    /**
     * Marks a follow or unfollow request in flight, not the follow state. It is set when a request
     * starts and cleared in onProcessData, so taps made while a request is pending are ignored.
     */
    private boolean isFollow = false;

    /**
     * Stays false until bindData finds that the signed-in user's id matches the coordinator's. It
     * decides whether tapping the zoom image opens the background picker.
     */
    boolean isEnableEdit = false;

    LocalBroadcastManager mLocalBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fashion_coordinator_profile);

        zoomView = (PersonCenterZoomView) findViewById(R.id.xlistview);
        backTop = (ImageView) findViewById(R.id.back_top);
        titleBarLL = findViewById(R.id.title_bar);
        // The title bar background starts fully transparent, alpha 0 of 255, and the bar is then
        // handed to zoomView.
        titleBarLL.getBackground().setAlpha(0);
        titleBarLL.findViewById(R.id.back_ll).setOnClickListener(this);
        zoomView.setPullLoadEnable(true);
        zoomView.setXListViewSelfListener(this);
        // A bundled default background is shown until bindData supplies the coordinator's own
        // background URL.
        zoomView.setBaseZoomImage(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.coordinator_bg));
        zoomView.setTitleBar(titleBarLL);
        zoomView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top button appears only once the first visible list position is
                // beyond 5. For example, position 6 shows it and position 5 hides it.
                if(firstVisibleItem > 5){
                    backTop.setVisibility(View.VISIBLE);
                }else {
                    backTop.setVisibility(View.GONE);
                }

            }
        });

        backTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // The button is hidden at once, and the list then jumps to position 0.
                backTop.setVisibility(View.GONE);
                zoomView.setSelection(0);
            }
        });

        // initHeaderView calls addHeaderView, so it runs before setAdapter. Older platform
        // releases reject header views added after an adapter is set.
        initHeaderView();

        collectionGroupModels = new ArrayList<CollectionGroupModel>();
        adapter = new FashionCoordinatorCollocationAdapter(this, collectionGroupModels);
        zoomView.setAdapter(adapter);

        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra(USER_ID);
        }

        // Everything after this check depends on a usable id: editing locked, both initial
        // requests, the progress dialog and the broadcast receiver.
        if (!Utils.isNull(userId)) {
            // isEnableEdit is still false here, so this disables the header text views and shows
            // the follow button until ownership is known.
            enableEditProfile(isEnableEdit);
            async(GET_USER_INFO);
            async(GET_COLLOCATION_GROUP_LIST);
            // The dialog is dismissed at the end of onProcessData, so whichever of the two
            // requests finishes first closes it.
            SimpleProgressDialog.show(this);
            
            
            // The manager is assigned only in this branch, which is why onDestroy checks it for
            // null before unregistering.
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(BroadCastActionConstants.PERSON_INFO_REFRESH_AVATAR);
            filter.addAction(BroadCastActionConstants.PERSON_INFO_REFRESH_DESC);
            filter.addAction(BroadCastActionConstants.PERSON_INFO_REFRESH_NICK_NAME);
            mLocalBroadcastManager.registerReceiver(updateReceiver,
                    filter); // 注册接收器
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // A statistics page entry is recorded each time the activity starts.
        CpPage page = new CpPage(CpPageDefine.PagePairmanDetail);
        CpPage.enter(page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(updateReceiver);
        }
    }

    /**
     * Builds two header views. The first holds the profile and follow button and goes to
     * setBaseHeaderView. The second holds the collocation count and the empty or non-empty panes
     * and is added as a normal list header.
     */
    protected void initHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.activity_fashion_coordinator_profile_header, null);
        avatorSDV = (SimpleDraweeView) headerView.findViewById(R.id.avatar);
        verifiedTypeIV = (ImageView) headerView.findViewById(R.id.verified_type_iv);
        verifiedTypeBGIV = (ImageView) headerView.findViewById(R.id.verified_type_bg);
        coordinatorNameTV = (TextView) headerView.findViewById(R.id.coordinator_name);
        coordinatorDesTV = (TextView) headerView.findViewById(R.id.coordinator_des);
        followNumTV = (TextView) headerView.findViewById(R.id.follow_num);
        diverLineIV = (ImageView) headerView.findViewById(R.id.profile_line);
        followIV = (FollowButton) headerView.findViewById(R.id.follow_btn);

        zoomView.setBaseHeaderView(headerView);

        View secondHeaderView = getLayoutInflater().inflate(R.layout.activity_fashion_coordinator_profile_circle_header, null);
        circleLL = (LinearLayout) secondHeaderView.findViewById(R.id.ll_not_empty);
        emptyLL = (LinearLayout) secondHeaderView.findViewById(R.id.ll_profile_empty);
        collocationNumberTV = (TextView) secondHeaderView.findViewById(R.id.collocation_number_tv);

        zoomView.addHeaderView(secondHeaderView);

        // set listener
        avatorSDV.setOnClickListener(this);
        coordinatorNameTV.setOnClickListener(this);
        coordinatorDesTV.setOnClickListener(this);
        followNumTV.setOnClickListener(this);
        // bindData sets the same follow-button background again after the profile loads.
        followIV.setSelecterBg(this.getResources().getDrawable(R.drawable.follow_button_bg_master));
        followIV.setListener(new FavorButton.FavorListener() {
            @Override
            public void addFavor() {
                // Both favor callbacks share the isFollow guard, so only one follow or unfollow
                // request runs at a time. The button shows progress until onProcessData clears the
                // guard.
                if (!isFollow) {
                    isFollow = true;
                    followIV.showProgress(R.drawable.follow_btn_progress_bg);

                    async(ADD_FOLLOW);
                }
            }

            @Override
            public void deleteFavor() {
                if (!isFollow) {
                    isFollow = true;
                    followIV.showProgress(R.drawable.follow_btn_progress_bg);

                    async(DELETE_FOLLOW);
                }
            }
        });
    }

    /**
     * Pull-to-refresh does nothing; the data is loaded in onCreate and when bindData runs again.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Paging starts only after the first page returned items. An empty list never triggers an
        // offset request.
        if(collectionGroupModels != null && collectionGroupModels.size() > 0) {
            async(GET_COLLECTION_GROUP_MORE);
        }
    }

    @Override
    public void onZoomImageClick() {
        // Only the profile owner gets the background picker, since isEnableEdit is set only by
        // enableEditProfile.
        if(isEnableEdit) {
            dialog = new UserInfoDialog(this, R.layout.user_info_headpic_dialog);
            dialog.show();
            TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
            dialog_title.setText(R.string.select_bg_photo);
            dialog.findViewById(R.id.cancel).setOnClickListener(this);
            dialog.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    if (Utils.isAvailableSDCard()) {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The name is built from the current time and kept in the fileName field,
                        // so onActivityResult can pass it to the crop activity once the camera
                        // returns. The photo is written to the app's external pictures directory.
                        fileName = new DateFormat().format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                        File out = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
                        Uri mOutPutFileUri = Uri.fromFile(out);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
                        dialog.dismiss();
                        startActivityForResult(intent, CAMERA_CALLBACK);
                    } else {
                        ToastUtils.showToast("SD Card can`t use");
                    }
                }
            });
            dialog.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    // The gallery pick result comes back as a content URI handled under
                    // MAP_STORAGE_CALLBACK.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    dialog.hide();
                    startActivityForResult(intent, MAP_STORAGE_CALLBACK);
                }
            });
        }
    }

    @Override
    public void onScroll(int scrollIndex) {

    }

    /**
     * Each case returns either the fetched value or the caught exception as its result.
     * onProcessData's matching case then tests that result with Utils.handleException.
     */
    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        Object result = null;
        switch(action) {
            case GET_USER_INFO:
                try {
                    result = DataService.getInstance(this).getCoordinator(userId);
                } catch (Exception e) {
                    e.printStackTrace();
                    result =e;
                }
                break;
            case GET_COLLOCATION_GROUP_LIST:
                try {

                    // The list is cleared before the fetch. If the fetch throws, it stays empty
                    // and the exception is returned instead.
                    collectionGroupModels.clear();
                    // The first page is requested with page size "20" and offset "0", both passed
                    // as strings.
                    ArrayList<CollectionGroupModel> tmpList = DataService.getInstance(this).getCollectionGroupModels(userId, "20", "0");
                    if (tmpList != null && tmpList.size() > 0) {
                        collectionGroupModels.addAll(tmpList);
                    }
                    result = collectionGroupModels;
                } catch (Exception e) {
                    e.printStackTrace();
                    result =e;
                }
                break;
            case GET_COLLECTION_GROUP_MORE:
                try {
                    // The offset is the number of items already held. For example, after one full
                    // page of 20, the next request uses offset "20", and its items are appended.
                    int count = collectionGroupModels != null? collectionGroupModels.size() : 0;
                    ArrayList<CollectionGroupModel> tmpList = DataService.getInstance(this).getCollectionGroupModels(userId, "20", String.valueOf(count));
                    if (tmpList != null && tmpList.size() > 0) {
                        collectionGroupModels.addAll(tmpList);
                    }
                    result = collectionGroupModels;
                } catch (Exception e) {
                    e.printStackTrace();
                    result =e;
                }
                break;
            case ADD_FOLLOW:
                try {
                    // Uses coordinatorInfo.userId, so it relies on GET_USER_INFO having already
                    // stored the profile.
                    result = DataService.getInstance(this).addFollow(coordinatorInfo.userId);
                } catch (Exception e) {
                    e.printStackTrace();
                    result =e;
                }
                break;
            case DELETE_FOLLOW:
                try {
                    result = DataService.getInstance(this).deleteFollow(coordinatorInfo.userId);
                } catch (Exception e) {
                    e.printStackTrace();
                    result =e;
                }
                break;
            case GET_FOLLOW_INFO:
                try {
                    // Started from bindData, which runs only after coordinatorInfo has been
                    // assigned.
                    result = DataService.getInstance(this).checkFollowState(coordinatorInfo.userId);
                } catch (Exception e) {
                    e.printStackTrace();
                    result =e;
                }
                break;
            default:
                // Any other code, including UPDATE_BG_IMAGE, is left to the superclass.
                result = super.onConnection(action, params);
                break;
        }
        return result;
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) {
        switch(action) {
            case GET_USER_INFO:
                // Utils.handleException is taken as true when data is a failure. The profile is
                // stored and bound only when it is not.
                if(!Utils.handleException(this, data)) {
                    coordinatorInfo = (CoordinatorInfo) data;
                    if(coordinatorInfo != null) {
                        bindData(coordinatorInfo);
                    }
                }
                break;
            case GET_COLLOCATION_GROUP_LIST:
                if(!Utils.handleException(this, data)) {
                    // On success with items, the adapter is refreshed and the list pane shown. An
                    // empty result or a failure shows the empty placeholder instead.
                    if(collectionGroupModels.size() > 0) {
                        adapter.notifyDataSetChanged();

                        emptyLL.setVisibility(View.GONE);
                        circleLL.setVisibility(View.VISIBLE);
                    } else {
                        emptyLL.setVisibility(View.VISIBLE);
                        circleLL.setVisibility(View.GONE);
                    }
                } else {
                    emptyLL.setVisibility(View.VISIBLE);
                    circleLL.setVisibility(View.GONE);
                }
                break;
            case GET_COLLECTION_GROUP_MORE:
                // The load-more footer is stopped whether the page succeeded or failed, so the
                // list can ask again.
                zoomView.stopLoadMore();
                if(!Utils.handleException(this, data)) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case ADD_FOLLOW:
                // The guard is cleared and the statistics event logged before the result is
                // checked, so a failed request still re-enables the button.
                isFollow = false;
                activeEvent(true);
                if(!Utils.handleException(this, data)) {
                    // A true result means the follow was accepted. The count then goes up locally,
                    // for example from 10 to 11.
                    boolean flag = (Boolean) data;
                    if(flag) {
                        followIV.setSelected(true);
                        showBeingFollow(followNumTV, ++beingFollowed);
                    }
                } else {
                    // On failure, the exception message is toasted if there is one, and the button
                    // returns to unfollowed.
                    if(!Utils.isNull(data) && data instanceof Exception) {
                        Exception exception = (Exception)data;
                        ToastUtils.showToast("" + exception.getMessage());
                    }
                    followIV.setSelected(false);
                }
                break;
            case GET_FOLLOW_INFO:
                if(!Utils.handleException(this, data)) {
                    // The Boolean result selects the button directly. A failed check shows the
                    // button as not followed.
                    boolean res = (Boolean)data;
                    if(res) {
                        followIV.setSelected(true);
                    } else {
                        followIV.setSelected(false);
                    }
                } else {
                    followIV.setSelected(false);
                }
                break;
            case DELETE_FOLLOW:
                isFollow = false;
                activeEvent(false);
                if(!Utils.handleException(this, data)) {
                    boolean flag = (Boolean) data;
                    if(flag) {
                        followIV.setSelected(false);
                        // The count goes down locally. If it would drop below 0, showBeingFollow
                        // shows an error toast and leaves the old text.
                        showBeingFollow(followNumTV, --beingFollowed);
                    }
                } else {
                    if(!Utils.isNull(data) && data instanceof Exception) {
                        Exception exception = (Exception)data;
                        ToastUtils.showToast("" + exception.getMessage());
                    }
                    // On failure, the button returns to the followed state it had before the
                    // unfollow attempt.
                    followIV.setSelected(true);
                }
                break;
        }

        // This runs after every action, not only the initial loads, before the superclass handles
        // the result.
        SimpleProgressDialog.dismiss();
        super.onProcessData(action, data, params);
    }

    /**
     * Fills the header from a fetched profile. bindData runs again whenever GET_USER_INFO is
     * repeated, for example after an avatar broadcast with no cropped file.
     */
    protected void bindData(CoordinatorInfo coordinatorInfo){
        if(coordinatorInfo.avatar != null && !Utils.isNull(coordinatorInfo.avatar)){
            // The cached image is removed and a current-time query parameter is added. That way a
            // new avatar stored at the same URL is loaded again rather than served from cache.
            FrescoImageLoaderUtils.removeCache(coordinatorInfo.avatar);
            FrescoImageLoaderUtils.loadingImage(this, avatorSDV, coordinatorInfo.avatar + "?" + new Date().getTime());
        }

        if(!Utils.isNull(coordinatorInfo.backgroundUrl)) {
            // Double-quote characters are stripped from the background URL before it is passed to
            // zoomView.
            String backgroundUrl = coordinatorInfo.backgroundUrl.replaceAll("\"", "");
            zoomView.setBaseZoomImage(backgroundUrl);
        }

        if(!Utils.isNull(coordinatorInfo.verifiedType)) {
            // Verified types "1", "2" and "3" each choose an icon and background pair. Any other
            // non-empty value hides both views, and an empty value leaves the layout's defaults.
            if("1".equals(coordinatorInfo.verifiedType)){
                //官方
                verifiedTypeIV.setImageDrawable(getResources().getDrawable(R.drawable.offical_icon));
                verifiedTypeBGIV.setImageDrawable(getResources().getDrawable(R.drawable.offical_bg));
            } else if("2".equals(coordinatorInfo.verifiedType)) {
                //品牌主
                verifiedTypeIV.setImageDrawable(getResources().getDrawable(R.drawable.brand_icon));
                verifiedTypeBGIV.setImageDrawable(getResources().getDrawable(R.drawable.brand_bg));
            } else if("3".equals(coordinatorInfo.verifiedType)) {
                //时尚达人
                verifiedTypeIV.setImageDrawable(getResources().getDrawable(R.drawable.fashionista_icon));
                verifiedTypeBGIV.setImageDrawable(getResources().getDrawable(R.drawable.fashionista_bg));
            } else {
                verifiedTypeIV.setVisibility(View.GONE);
                verifiedTypeBGIV.setVisibility(View.GONE);
            }
        }

        // The nickname is also shown in the title bar. Without one, both places show the generic
        // coordinator string.
        if(!Utils.isNull(coordinatorInfo.nickName)) {
            coordinatorNameTV.setText(coordinatorInfo.nickName);
            ((TextView)titleBarLL.findViewById(R.id.title)).setText(coordinatorInfo.nickName);
        } else {
            coordinatorNameTV.setText(R.string.coordinator);
            ((TextView)titleBarLL.findViewById(R.id.title)).setText(R.string.coordinator);
        }

        if(!Utils.isNull(coordinatorInfo.descSign)) {
            coordinatorDesTV.setText(coordinatorInfo.descSign);
        } else {
            coordinatorDesTV.setText(R.string.signature_default);
        }

        if(!Utils.isNull(coordinatorInfo.beingFollowed)) {
            try {
                // If the count text is not a valid integer, the stack trace is printed and
                // beingFollowed keeps its previous value, 0 on first load.
                beingFollowed = Integer.parseInt(coordinatorInfo.beingFollowed.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            showBeingFollow(followNumTV, beingFollowed);
        } else {
            beingFollowed = 0;
            showBeingFollow(followNumTV, beingFollowed);
        }

        // Profile ownership is decided by comparing the signed-in user's id with the coordinator's
        // id. A match unlocks editing and hides the follow button.
        AccountHelper.UserInfo userInfo = AccountHelper.getInstance().getUserInfo();
        if(userInfo != null && userInfo.userId.equals(coordinatorInfo.userId)) {
            enableEditProfile(true);
        }

        // The collocation count is shown only when the profile carries one. Otherwise the layout's
        // text stays.
        if(!Utils.isNull(coordinatorInfo.authoredDapei)) {
            collocationNumberTV.setText(getString(R.string.collocation_number_format, coordinatorInfo.authoredDapei));
        }

        // Follow state is checked every time the profile is bound, after coordinatorInfo is set,
        // because that request reads its userId.
        async(GET_FOLLOW_INFO);
        followIV.setSelecterBg(this.getResources().getDrawable(R.drawable.follow_button_bg_master));
        diverLineIV.setVisibility(View.VISIBLE);
    }

    /**
     * Negative counts, which can only come from local decrements, produce an error toast and leave
     * the text unchanged. Other counts are formatted by Utils.getFormatedFollowNumber into the
     * follower string.
     */
    protected void showBeingFollow(TextView tv , int beFollow) {
        if(beFollow < 0) {
            ToastUtils.showToast(R.string.follower_num_error);
        } else {
            String follower = getString(R.string.be_followed_format,
                    Utils.getFormatedFollowNumber(String.valueOf(beFollow)));
            tv.setText(follower);
        }
    }

    /**
     * Also records the flag in isEnableEdit. Owners get enabled header texts and no follow button;
     * everyone else gets disabled texts and a visible follow button.
     */
    protected void enableEditProfile(boolean flag) {
        isEnableEdit = flag;
        if(flag) {
            followIV.setVisibility(View.INVISIBLE);
            avatorSDV.setEnabled(true);
            coordinatorNameTV.setEnabled(true);
            coordinatorDesTV.setEnabled(true);
            followNumTV.setEnabled(true);
        }else {
            followIV.setVisibility(View.VISIBLE);
            avatorSDV.setEnabled(false);
            coordinatorNameTV.setEnabled(false);
            coordinatorDesTV.setEnabled(false);
            followNumTV.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The back button finishes the activity. The four header texts open the user-info editor,
        // which they can only do while enableEditProfile has enabled them.
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.avatar:
            case R.id.coordinator_name:
            case R.id.coordinator_des:
            case R.id.follow_num:
                Intent intent = new Intent(this,UserInfoActivity.class);
                // isDpMaster tells the editor it is opened from a coordinator profile. The current
                // signature is passed along only when one is loaded.
                intent.putExtra("isDpMaster",true);
                if (coordinatorInfo != null && !Utils.isNull(coordinatorInfo.descSign)){
                    intent.putExtra("signature",coordinatorInfo.descSign);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Shared by the camera and gallery branches and onActivityResult. It holds the file name in
     * the pictures directory that the crop activity should read.
     */
    String fileName = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA_CALLBACK:
                Intent intent = new Intent(this, GetBackgroundPicActivity.class);
                // -1 is Activity.RESULT_OK. A cancelled capture starts nothing.
                if (-1 == resultCode) {
                    intent.putExtra("filename", fileName);
                    startActivityForResult(intent, CUT_PICTURE_CALLBACK);
                }
                break;
            case MAP_STORAGE_CALLBACK:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked content URI is queried for its DATA column, and the first row is
                    // read.
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    cursor.moveToFirst();
                    // The DATA column of the returned row is taken as the image file path.
                    final String imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    fileName = new DateFormat().format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    File sourceImage = new File(imgPath);
                    File copyImage = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
                    // The picked image is copied into the app's pictures directory under a new
                    // time-based name, so the crop activity reads from the same folder as in the
                    // camera case.
                    copyImage(sourceImage, copyImage);
                    cursor.close();
                    intent = new Intent(this, GetBackgroundPicActivity.class);
                    intent.putExtra("filename", fileName);
                    startActivityForResult(intent, CUT_PICTURE_CALLBACK);
                }
                break;
            case CUT_PICTURE_CALLBACK:
                // The cropped result is read from a fixed file name. If it cannot be decoded,
                // UPDATE_BG_IMAGE is requested; otherwise the bitmap is shown directly.
                Bitmap bitmap = getCutBgPic();
                if(Utils.isNull(bitmap)) {
                    async(UPDATE_BG_IMAGE);
                }else {
                    zoomView.setBaseZoomImage(bitmap);
                }
                break;
        }
    }

    /**
     * Copies a whole file through a channel transfer from offset 0 to its current size. An
     * IOException is only printed, and every opened stream and channel is closed in finally.
     */
    public void copyImage(File sourceImage, File copyImage) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            fis = new FileInputStream(sourceImage);
            fos = new FileOutputStream(copyImage);
            inChannel = fis.getChannel();
            outChannel = fos.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) fis.close();
                if (inChannel != null) inChannel.close();
                if (fos != null) fos.close();
                if (outChannel != null) outChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both pictures are decoded from fixed names in the app's pictures directory. A missing or
     * unreadable file yields null, which callers treat as a cue to fetch from the server.
     */
    public Bitmap getCutBgPic() {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "bg_pic.jpg");
        return NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
    }

    public Bitmap getCutHeaderPic() {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "head_pic.jpg");
        return NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
    }

    /**
     * The parameter shadows the isFollow field: true is logged for a follow and false for an
     * unfollow. The property string is a label, the coordinator id (or the intent id before the
     * profile loads), and 1 or 0 joined by underscores.
     */
    protected void activeEvent(Boolean isFollow){
        // 搭配师个人主页点击赞
        CpEvent event = new CpEvent(CpBaseDefine.ActionMonPairmanLike);

        CpEvent.start(event);
        CpEvent.property(event, String.format("%s_%s_%d", "搭配师个人主页", coordinatorInfo != null ? coordinatorInfo.userId : userId, isFollow ? 1 : 0));
        CpEvent.end(event);
    }
    /**
     * Keeps the header in step with profile edits made elsewhere. An avatar refresh decodes the
     * cropped head picture, and falls back to fetching the whole profile if none exists. Nickname
     * and signature refreshes change only the header text views, read from the "nickname" and
     * "signatue" extras as spelled, and ignore empty values.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadCastActionConstants.PERSON_INFO_REFRESH_AVATAR)) {// 更新头像
                Bitmap avaterBitmap = getCutHeaderPic();
                if (Utils.isNull(avaterBitmap)) {
                    async(GET_USER_INFO);// 重新获取所有信息待优化,只获取头像
                } else {
                    FrescoImageLoaderUtils.showImageBitmap(context, avatorSDV, avaterBitmap);
                }
            } else if (intent.getAction().equals(BroadCastActionConstants.PERSON_INFO_REFRESH_NICK_NAME)) {// 更新昵称
                String nickNameStr = intent.getStringExtra("nickname");
                if (!Utils.isNull(nickNameStr)) {
                    coordinatorNameTV.setText(nickNameStr);
                }
            } else if (intent.getAction().equals(BroadCastActionConstants.PERSON_INFO_REFRESH_DESC)) {// 更新心情
                String signatueStr = intent.getStringExtra("signatue");
                if (!Utils.isNull(signatueStr)) {
                    coordinatorDesTV.setText(signatueStr);
                }
            }
        }
    };

}
