package com.synerel.vszd.ui;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.UnreadCountModel;

/**
 * Asks the server for the unread message counts in the background and turns the message tips of
 * the tab bar and the personal center on or off.
 */
public class QueryUnreadMessageIntentService extends IntentService {

	public QueryUnreadMessageIntentService() {
		super("QueryUnreadMessageIntentService");
	}

	public static void queryUnreadMessage(Context context) {
		// Each call queues one request; IntentService handles them one at a time on its worker
		// thread.
		context.startService(new Intent(context, QueryUnreadMessageIntentService.class));
	}

	/**
	 * Stores the tip states and tells the screens showing them.
	 */
	public static void refreshMessageTipState(boolean isShowMainTip, boolean isShowPersonTip) {
		BaseApplication.isShowMainTip = isShowMainTip;
		BaseApplication.isShowPersonTip = isShowPersonTip;
		// The fields are set before the broadcast, so receivers read the new states.
		LocalBroadcasts.sendLocalBroadcast(new Intent(BroadCastActionConstants.WISH_LIST_MESSAGE_TIP));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			UnreadCountModel count = DataService.getInstance(this).getRemindunreadCount();
			// A null result, like a failed call, leaves both tips as they were.
			if (count != null) {
				// Both tips go on when any of the three counts is positive, so they always share
				// one state.
				boolean hasUnread = count.wishGoods + count.replyComments + count.like > 0;
				refreshMessageTipState(hasUnread, hasUnread);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
