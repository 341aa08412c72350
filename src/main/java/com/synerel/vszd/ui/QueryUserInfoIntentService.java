/*
 * Background service that fetches the user's profile from DataService and passes its avatar and
 * nickname to AccountHelper. Each start runs one fetch. A null result or any exception leaves the
 * stored values as they were.
 */
package com.synerel.vszd.ui;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.CoordinatorInfo;
import com.synerel.vszd.helper.AccountHelper;

/**
 * Loads the signed-in user's profile in the background and keeps its avatar and nickname in
 * AccountHelper.
 */
public class QueryUserInfoIntentService extends IntentService {

	public QueryUserInfoIntentService() {
		super("QueryUserInfoIntentService");
	}

	public static void queryUserInfo(Context context) {
		context.startService(new Intent(context, QueryUserInfoIntentService.class));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// onHandleIntent runs on the service's worker thread, so this blocking network call
			// does not stall the UI.
			CoordinatorInfo info = DataService.getInstance(this).getUserInfo();
			if (info != null) {
				AccountHelper.getInstance().updateUserHeaderNick(info.avatar, info.nickName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
