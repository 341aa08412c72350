/*
 * Shows up to five user avatars in a centred horizontal row. Each avatar is a CircleImageView that
 * starts on a placeholder drawable, which is replaced by a loaded image when a URL is present.
 * setData renders a list and keeps a reference to it in listInfo. addAccountAvatar and
 * removeAccountAvatar edit that same list for the logged-in user and then render it again. Items
 * are cast to WishGoodsExt.UserInfo, so lists must hold only that type.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.data.model.WishGoodsExt;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Title: CollocatedFollowLinearLayout.java
 * @Description: 用户头像横向列表
 */
public class CollocatedFollowLinearLayout extends LinearLayout {
	private List listInfo;
	private Context mContext;

	// circle _ icon
	private int defaultImgId;
	/**
	 * The constructor defaults of 90 and 18 are raw pixels; only initSize converts its arguments
	 * from dp.
	 */
	private int itemSize, itemSpacing;

    /**
     * Entry for the logged-in user, built once by initAccountInfo and reused on later calls.
     */
    WishGoodsExt.UserInfo accountData;

	public CollocatedFollowLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		this(context, attrs);
	}

	public CollocatedFollowLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemSize = 90;
		itemSpacing = 18;
		init(context, attrs);
	}

	public CollocatedFollowLinearLayout(Context context) {
		this(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		mContext = context;
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		defaultImgId = R.drawable.coordinator_avatar;
	}

	/**
	 * 
	 * @param itemSize
	 *            ,dp
	 * @param itemSpacing
	 *            ,dp
	 */
	public void initSize(int itemSize, int itemSpacing) {
		this.itemSize = Utils.dip2px(mContext, itemSize);
		this.itemSpacing = Utils.dip2px(mContext, itemSpacing);
	}

	/**
	 * 
	 * @param itemSize
	 *            ,dp
	 * @param itemSpacing
	 *            ,dp
	 * @param defaultImgId
	 *            ,drawable
	 */
	public void initSize(int itemSize, int itemSpacing, int defaultImgId) {
		initSize(itemSize, itemSpacing);
		this.defaultImgId = defaultImgId;
	}

	public <T> void setData(List<T> dataList) {
		if (Utils.isNull(dataList) || dataList.size() == 0) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);

		if (dataList.size() > 5) {
			// Trimming clears the caller's list in place, so the list passed in keeps only its
			// first five entries.
			dataList.subList(5, dataList.size()).clear();
		}
		
		listInfo=dataList;
		
		Iterator<T> itr = dataList.iterator();
		this.removeAllViews();
		while (itr.hasNext()) {
			WishGoodsExt.UserInfo rowData = (WishGoodsExt.UserInfo) itr.next();
			CircleImageView civi = new CircleImageView(mContext);
			civi.setImageResource(defaultImgId);
			LayoutParams params = new LayoutParams(itemSize, itemSize);
			// Half the spacing on each side gives a full itemSpacing between neighbours and half
			// of it at both ends; with 18 px, adjacent avatars sit 18 px apart.
			params.leftMargin = itemSpacing / 2;
			params.rightMargin = itemSpacing / 2;
			civi.setLayoutParams(params);

			if (!Utils.isNull(rowData.avatarUrl)) {
				ImageLoaderUtils.loadingImage(mContext, civi, rowData.avatarUrl, R.drawable.coordinator_avatar);
			}
			this.addView(civi);
		}
	}
	
	public void addAccountAvatar(){
        if(Utils.isNull(listInfo) || listInfo.size()==0 ){
            listInfo = new ArrayList();
        }
		// The user is added only while fewer than five entries exist and someone is logged in;
		// index 0 puts their avatar first, and an id already in the list is not added twice.
		if(listInfo.size()<5 && AccountHelper.getInstance().isLogin()){
			initAccountInfo();
			if(!isAccountIsInList()){
				listInfo.add(0, accountData);
			}
			CollocatedFollowLinearLayout.this.setData(listInfo);
		}
	}
	
	protected boolean isAccountIsInList(){
        boolean isInlist=false;
        if(listInfo.size()==0){
            return isInlist;
        }

        // With no user id the result stays false, so such an account is treated as not in the
        // list.
        String uid=accountData.userId;
        if(!Utils.isNull(uid)){
		    Iterator itr=listInfo.iterator();
            while(itr.hasNext()){
                WishGoodsExt.UserInfo uinfo = (WishGoodsExt.UserInfo)itr.next();
                if(uinfo!=null && uid.equals(uinfo.userId)){
                    isInlist=true;
                }
            }
        }
		return isInlist;
	}
	public void removeAccountAvatar(){
		if(Utils.isNull(listInfo)){
			return;
		}
		Iterator itr=listInfo.iterator();

		while(itr.hasNext()){
			WishGoodsExt.UserInfo uinfo = (WishGoodsExt.UserInfo)itr.next();
			// Only the first entry whose id matches the current user is removed, and the loop
			// stops at once so the iterator is not used after setData rebuilds the row from the
			// same list.
			if(!Utils.isNull(uinfo.userId) &&uinfo.userId.equals(AccountHelper.getInstance().getUserInfo().userId) ){
				itr.remove();
				CollocatedFollowLinearLayout.this.setData(listInfo);
				break;
			}
		}
	}

	private void initAccountInfo(){
		if(Utils.isNull(accountData)){
			accountData =  new WishGoodsExt.UserInfo();
			AccountHelper.UserInfo uinfo = AccountHelper.getInstance().getUserInfo();
            accountData.avatarUrl = uinfo.avatar;
            accountData.nickname = uinfo.nickName;
            accountData.userId = uinfo.userId;
		}
	}
}
