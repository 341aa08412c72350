/*
 * Shows the people who joined one wish list as rows of up to five avatars, with a head count and a
 * status tip. onCreate reads the list id, status code and page size from the intent, then
 * queryData starts ACTION_GET_PEOPLE_LIKE_LIST through the base class's async. onConnection
 * fetches a page of users and hands back either the model or the caught exception. onProcessData
 * appends the users to userInfoList, which UserInfoAdapter reads directly, and sets the count and
 * tip texts. offset holds how many users are already loaded and is the paging start for the next
 * request; the load-fail view's refresh reruns the same query.
 */
package com.synerel.vszd.ui.wishlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.WishGoodsExt;
import com.synerel.vszd.data.model.WishListPeopleLikeModel;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.SimpleProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ZuidaWishListActivity
 * @Description: 自贩许愿单——许愿名单
 */
public class ZuidaWishListActivity extends BaseActivity {
    protected static final int ACTION_GET_PEOPLE_LIKE_LIST = 1;

    protected static final String STATUS_CODE_COLLECTING = "1";// 收单中
    protected static final String STATUS_CODE_STOCKING = "2";// 备货中
    protected static final String STATUS_CODE_SELLING = "3";// 开始售卖中

    protected String id = "0";
    protected String stuatusCode = STATUS_CODE_COLLECTING;
    /**
     * Starts at zero and is set to the list size after each successful load.
     */
    protected int offset = 0;
    protected WishListPeopleLikeModel wishListPeopleLikeModel = null;
    protected UserInfoAdapter userInfoAdapter = null;

    protected RelativeLayout emptyRL = null;
    protected TextView awayToStockTV = null;
    protected TextView peopleLikesTV = null;
    protected ListView peopleXLV = null;
    protected LoadFailView loadFailView = null;

    protected List<WishGoodsExt.UserInfo> userInfoList;

    /**
     * Page size sent with each request. The wish count extra replaces it when present, so all
     * joined users can come back in one request; without the extra it stays 20.
     */
    protected int limit = 20;

    /** wish list id的key值 */
    public static final String KEY_EXTRA_WISH_LIST_ID = "wish_list_id";
    /** wish list status 的key值 */
    public static final String KEY_EXTRA_STATUS_CODE = "status_code";
    public static final String KEY_EXTRA_WISH_CNT = "wish_cnt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_zuida_wish_list);
        ((TextView) findViewById(R.id.title)).setText(R.string.wish_list_name_list);
        Intent intent = getIntent();
        if (intent != null) {
            this.id = intent.getStringExtra(KEY_EXTRA_WISH_LIST_ID);
            this.stuatusCode = intent.getStringExtra(KEY_EXTRA_STATUS_CODE);
            // getIntExtra falls back to the current limit when the extra is missing.
            this.limit = intent.getIntExtra(KEY_EXTRA_WISH_CNT, this.limit);

            this.userInfoList = new ArrayList<WishGoodsExt.UserInfo>();
            this.userInfoAdapter = new UserInfoAdapter();
            this.emptyRL = (RelativeLayout) findViewById(R.id.rl_empty);
            this.awayToStockTV = (TextView) findViewById(R.id.tv_away_form_stock);
            this.peopleLikesTV = (TextView) findViewById(R.id.tv_wish_list_peopel_count);
            this.peopleXLV = (ListView) findViewById(R.id.xlv_wish_list_peopels_list);
            this.loadFailView = (LoadFailView) findViewById(R.id.load_fail_view);
            loadFailView.setCallback(new LoadFailView.LoadFailCallback() {

                @Override
                public void onRefresh() {
                    queryData();
                }
            });
            queryData();
        }
        // 释放内存
        BaseApplication.getInstance().clearAll();
    }

    protected void queryData() {// 请求数据
        super.async(ACTION_GET_PEOPLE_LIKE_LIST);
        // The progress dialog is dismissed at the end of onProcessData, whatever the outcome.
        SimpleProgressDialog.show(this);
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        Object result = null;
        switch (action) {
        case ACTION_GET_PEOPLE_LIKE_LIST:
            try {
                // Clearing at offset zero makes the first load, and any retry before one succeeds,
                // start from an empty list instead of appending duplicates.
                if (offset == 0)
                    this.userInfoList.clear();
                result = DataService.getInstance(this).getWishListPeopleLikeList(id, offset, limit);
            } catch (Exception e) {
                e.printStackTrace();
                // The exception is returned as the result, not rethrown, so onProcessData can hand
                // it to Utils.handleException and show the load-fail view.
                result = e;
            }
        default:
            break;
        }
        return result;
    }

    protected void addFootView() {
        View footView = getLayoutInflater().inflate(R.layout.activity_zuida_wish_list_footview, null);
        awayToStockTV = (TextView) footView.findViewById(R.id.tv_foot_away_form_stock);
        this.peopleXLV.addFooterView(footView);
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) {
        switch (action) {
        case ACTION_GET_PEOPLE_LIKE_LIST:
            // The model is processed only when Utils.handleException returns false for the result.
            if (!Utils.handleException(this.loadFailView, data)) {
                WishListPeopleLikeModel woWishListPeopleLikeModel = (WishListPeopleLikeModel) data;
                this.wishListPeopleLikeModel = woWishListPeopleLikeModel;
                if (!Utils.isNull(this.wishListPeopleLikeModel)) {
                    // Both counts arrive as strings and are parsed here before being compared.
                    int hasWishCnt = Integer.parseInt(this.wishListPeopleLikeModel.hasAddWishCount);
                    int minWishcnt = Integer.parseInt(this.wishListPeopleLikeModel.minWishCount);
                    String tips = "";
                    if (hasWishCnt > 0) {
                        awayToStockTV.setVisibility(View.GONE);
                        emptyRL.setVisibility(View.GONE);
                        this.userInfoList.addAll(this.wishListPeopleLikeModel.userInfoList);
                        // addFootView re-points awayToStockTV at the footer's text view, so the
                        // tip set further down appears under the list, while the original view was
                        // hidden just above.
                        addFootView();
                        // The adapter is attached on the first load; later loads only notify it of
                        // the grown list.
                        if (this.peopleXLV.getAdapter() == null) {
                            this.peopleXLV.setAdapter(this.userInfoAdapter);
                        } else {
                            this.userInfoAdapter.notifyDataSetChanged();
                        }
                        String wishPeopelBooks = String.format(getString(R.string.wish_list_people_books), this.wishListPeopleLikeModel.hasAddWishCount);
                        this.peopleLikesTV.setText(wishPeopelBooks);
                        // The next request starts after the users already held, e.g. 20 loaded
                        // gives offset 20.
                        offset = this.userInfoList.size();
                    } else {
                        emptyRL.setVisibility(View.VISIBLE);
                    }
                    // A stocking or selling status gets its fixed text; otherwise, while
                    // collecting, the tip shows how many wishes are still missing, e.g. minimum 50
                    // and 32 joined gives 18, or the collection-finished text once the minimum is
                    // met.
                    if (stuatusCode.equals(STATUS_CODE_STOCKING)) {
                        tips = getString(R.string.wish_list_stocking);
                    } else if (stuatusCode.equals(STATUS_CODE_SELLING)) {
                        tips = getString(R.string.wish_good_open_selling);
                    } else {
                        if (hasWishCnt < minWishcnt) {
                            tips = String.format(getString(R.string.away_to_stock_format), minWishcnt - hasWishCnt);
                        } else {
                            tips = getString(R.string.wish_collect_over);
                        }
                    }
                    awayToStockTV.setText(tips);
                }
            }
            break;

        default:
            super.onProcessData(action, data, params);
            break;
        }
        SimpleProgressDialog.dismiss();
    }

    /**
     * Keeps the page statistic to one entry per activity instance, not one each time the screen
     * comes back to the front.
     */
    boolean mIsFirstLoaded = false;

    @Override
    public void onStart() {
        super.onStart();
        if (!mIsFirstLoaded) {
            CpPageEnter();
            mIsFirstLoaded = true;
        }

    }

    public void CpPageEnter() {
        CpPage page = new CpPage(CpPageDefine.PageWishNameList);
        CpPage.enter(page);
    }

    /**
     * Packs userInfoList five to a row, so a row index maps to users index*5 through index*5+4.
     */
    class UserInfoAdapter extends BaseAdapter {
        protected static final int MAX_NUM = 5;
        protected int avatorSize = 0;

        public UserInfoAdapter() {
            this.avatorSize = mMainActivity.getResources().getDimensionPixelSize(R.dimen.wish_list_avator_size);
        }

        @Override
        public int getCount() {
            // 每行显示 MAX_NUM 个头像
            return Utils.isNull(userInfoList) ? 0 : (userInfoList.size() + MAX_NUM - 1) / MAX_NUM;
        }

        @Override
        public Object getItem(int position) {
            return userInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled row is reused only if its tag holds a ViewHolder; otherwise a new row is
            // inflated and tagged.
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder();
                convertView = View.inflate(mMainActivity, R.layout.adapter_wish_list_user_info, null);
                viewHolder.aSDV = (SimpleDraweeView) convertView.findViewById(R.id.avatar_a);
                viewHolder.bSDV = (SimpleDraweeView) convertView.findViewById(R.id.avatar_b);
                viewHolder.cSDV = (SimpleDraweeView) convertView.findViewById(R.id.avatar_c);
                viewHolder.dSDV = (SimpleDraweeView) convertView.findViewById(R.id.avatar_d);
                viewHolder.eSDV = (SimpleDraweeView) convertView.findViewById(R.id.avatar_e);
                convertView.setTag(viewHolder);
            }

            // Row 2 starts at user 10. Because position is below the row count, slot a is always
            // in range. The other slots hide with INVISIBLE rather than GONE, so a short last row
            // keeps its avatars in the same columns.
            int index = position * MAX_NUM;// 真实的索引
            int userInfoCount = userInfoList.size();// 数据总量
            // a
            if ((index + 0) >= 0 && (index + 0) < userInfoCount) {
                viewHolder.aSDV.setVisibility(View.VISIBLE);
                this.showBitmap(viewHolder.aSDV, userInfoList.get(index).avatarUrl);
            }
            // b
            if ((index + 1) >= 0 && (index + 1) < userInfoCount) {
                viewHolder.bSDV.setVisibility(View.VISIBLE);
                this.showBitmap(viewHolder.bSDV, userInfoList.get(index + 1).avatarUrl);
            } else {
                viewHolder.bSDV.setVisibility(View.INVISIBLE);
            }
            // c
            if ((index + 2) >= 0 && (index + 2) < userInfoCount) {
                viewHolder.cSDV.setVisibility(View.VISIBLE);
                this.showBitmap(viewHolder.cSDV, userInfoList.get(index + 2).avatarUrl);
            } else {
                viewHolder.cSDV.setVisibility(View.INVISIBLE);
            }
            // d
            if ((index + 3) >= 0 && (index + 3) < userInfoCount) {
                viewHolder.dSDV.setVisibility(View.VISIBLE);
                this.showBitmap(viewHolder.dSDV, userInfoList.get(index + 3).avatarUrl);
            } else {
                viewHolder.dSDV.setVisibility(View.INVISIBLE);
            }
            // e
            if ((index + 4) >= 0 && (index + 4) < userInfoCount) {
                viewHolder.eSDV.setVisibility(View.VISIBLE);
                this.showBitmap(viewHolder.eSDV, userInfoList.get(index + 4).avatarUrl);
            } else {
                viewHolder.eSDV.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * A non-empty URL loads at the square avatar size read from resources; an empty one shows
         * the default avatar drawable.
         */
        protected void showBitmap(SimpleDraweeView sdv, String url) {
            if (!Utils.isNull(url)) {
                FrescoImageLoaderUtils.loadingImage(mMainActivity, sdv, url, 0, avatorSize, avatorSize);
            } else {
                FrescoImageLoaderUtils.showImageBitmap(mMainActivity, sdv, R.drawable.coordinator_avatar);
            }
        }

        public class ViewHolder {
            public SimpleDraweeView aSDV, bSDV, cSDV, dSDV, eSDV;
        }
    }
}
