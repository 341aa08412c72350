/*
 * Turns push payloads into notifications, shown either at once or at a later showTime.
 * messageArrived parses the first element of a JSON array string, applies delete commands, drops
 * expired messages, and either posts due ones through showRightNow or schedules them on the shared
 * Handler, using the hash of group_id as the message code. Scheduled payloads are also kept in
 * SharedPreferences as a JSON object from group_id to raw string, so readStore can replay them
 * after the process restarts. Shown messages leave push_id and group_id flags in the same
 * preferences, and isDuplicate checks those flags. The class is a process-wide singleton, so the
 * Handler and the request-code counter are shared.
 */
package com.synerel.vszd.data.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.synerel.vszd.R;
import com.synerel.vszd.utils.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * push 消息处理
 * 逻辑:
 * 需要马上显示的消息直接发到手机通知栏,并记录到preference防止重复
 * 需要延迟显示的消息保存到preference中,通过Handler定时,时间到了再发到手机通知栏
 * <p/>
 * 定时实现方法:
 * 1. 保存到preference
 * 2. Handler延迟消息
 * 3. 通过readStore从preference恢复延迟消息,再次处理
 */

public class PushNotificationManager {

    public static final String PREFERENCES_NAME_STRING = "com.synerel.vszd.push";
    /**
     * Holds one JSON object whose keys are group ids and whose values are the raw payload strings
     * still waiting to be shown.
     */
    public static final String PREFERENCES_KEY_STORE_MESSAGE = "com.synerel.vszd.push.message.store.key";
    /**
     * Prefix only: the msg_type number is appended, so type 5 maps to the key ending in "id5".
     */
    public static final String PREFERENCES_KEY_MESSAGE_TYPE_MAP_GROUP_ID = "com.synerel.vszd.push.message.type.map.group.id";

    public static final String SHUTDOWN = "com.synerel.vszd.push.shutdown";
    public static final int PUSH_TEXT = 0;
    public static final int PUSH_WISH_PRO = 30;
    public static final int PUSH_WULIU = 17;
    public static final int PUSH_MESSAGE = 31;
    public static final int PUSH_REPLY_COMMENT = 70;
    public static final int PUSH_DISCOVER_REPLY_COMMENT = 81;
    public static final int PUSH_BRAND = 2;
    public static final int PUSH_PRODUCT_NOW = 3;
    public static final int PUSH_VOUCHER = 4;
    public static final int PUSH_VIDEO = 5;
    public static final int PUSH_GIFT = 6;
    public static final int PUSH_PRODUCT_PRE = 7;
    public static final int PUSH_PROEUCT_FAVORABLE = 8;
    public static final int PUSH_CART = 9;
    public static final int PUSH_LOGISTIC = 10;
    public static final int PUSH_DOWN = 11;
    public static final int PUSH_MY_FAVOR = 12;
    public static final int PUSH_ZHUANG_TI = 13;
    public static final int PUSH_ACTIVITY = 14;
    public static final int PUSH_ZIPINDAO = 15;
    public static final int PUSH_DINGDAN = 18;
    public static final int PUSH_TUIHUO = 19;
    public static final int PUSH_DINGDAN_XIANGQIN = 20;
    public static final int PUSH_PRODUCT = 20;
    public static final int PUSH_DAIZHIFU = 21;
    /**
     * Types 98 and 99 are control commands handled in messageArrived; they cancel scheduled
     * messages instead of showing anything.
     */
    public static final int PUSH_DELETE_GROUP = 98;
    public static final int PUSH_DELETE_ALL = 99;

    public static final int PUSH_COLLOCAT = 10;
    public static final int PUSH_HOT_PRO = 40;

    public static final int PUSH_TOPIC = 100;
    public static final int PUSH_HOME = 101;

    public static final int PUSH_INFO = 50;
    public static final int PUSH_URL = 60;
    private static PushNotificationManager instance = null;
    /**
     * Incremented before each notification and used both as the PendingIntent request code and as
     * part of the notification id. It starts at 0, so the first notification uses 1.
     */
    private int random;

    /**
     * The context is not kept; each method takes its own.
     */
    private PushNotificationManager(Context context) {
    }

    public static synchronized PushNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushNotificationManager(context);
        }

        return instance;
    }

    /**
     * @param context
     * @param messageString 这是一个数组的JSONSTRING
     * @return 返回True这条消息已经有状态, false这个消息待定
     */
    public boolean messageArrived(Context context, String messageString) {
        // Returns true when the payload is finished with: it parsed to no message, it expired, or
        // it was shown (or suppressed as a duplicate) now. Returns false when the payload was
        // scheduled, was a delete command, or threw. readStore keeps stored entries that return
        // false.
        try {
            PushModel message = paresJson(messageString);
            if (message == null) {
                return true;
            }
            int type = message.type;
            switch (type) {
                case PUSH_DELETE_GROUP:
                    String groupId = message.value;
                    // Cancels the pending Handler message for that group and drops its stored
                    // payload; org.json removes a key when put is given null.
                    handler.removeMessages(groupId.hashCode());
                    modifyStoreByGroupId(context, groupId, null);
                    break;
                case PUSH_DELETE_ALL:
                    // Clears every pending message and the whole store. The push_id_ and group_id_
                    // flags and the type-to-group map stay in place.
                    handler.removeCallbacksAndMessages(null);
                    SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME_STRING, Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.remove(PREFERENCES_KEY_STORE_MESSAGE);
                    edit.commit();
                    break;
                default:
                    long currentTime = System.currentTimeMillis();
                    // An expiredTime of 0 means no expiry. Example: with expiredTime 1000 and the
                    // current time 2000, this returns true and the message is dropped.
                    if (currentTime >= message.expiredTime && message.expiredTime != 0) {
                        //如果对这条消息已经过期
                        return true;
                    }

                    // The message is due now when showTime has already passed. Otherwise, for
                    // example with showTime 60000 ms ahead, it is scheduled with a 60000 ms delay
                    // and its raw string is stored under group_id for replay.
                    if (currentTime >= message.showTime) {
                        showRightNow(context, message);
                        return true;
                    } else {
                        // 定时显示,存到preference,同类型的旧group消息取消
                        schedule(context, message.showTime - currentTime, message);
                        modifyStoreByGroupId(context, message.group_id, messageString);

                        // Runs after the new payload is stored, so if this type already had a
                        // different pending group, only that older group is cancelled.
                        updateMessageTypeMapGroupId(context, message.msg_type, message.group_id);
                        return false;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after delete commands and after any exception; both are reported as not
        // finished.
        return false;
    }

    /**
     * The flags are saved before posting, and any exception from posting (such as bad color text)
     * is swallowed, so such a message still counts as seen later.
     */
    private void showRightNow(Context context, PushModel message) throws JSONException {
        if (!isDuplicate(context, message)) {
            // 没有重复发的
            save(context, message);
            try {
                notification(context, message);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 延时显示消息,用Handler定时,以group_id的hashCode作为消息标识
     *
     * @param delay
     * @param httpPushMessage
     */
    private void schedule(Context context, long delay, PushModel httpPushMessage) {
        // The message code is group_id.hashCode(), which lets messageArrived and
        // updateMessageTypeMapGroupId cancel it by group.
        Message message = handler.obtainMessage();
        DelayMessage delayMessage = new DelayMessage();
        delayMessage.message = httpPushMessage;
        delayMessage.context = context;
        message.obj = delayMessage;
        message.what = httpPushMessage.group_id.hashCode();
        handler.sendMessageDelayed(message, delay);
    }

    /**
     * 解析jsonString
     *
     * @param obj
     * @return 为空时返回null
     * @throws Exception
     */
    private PushModel paresJson(String obj) throws Exception {
        PushModel httpPushMessage = null;
        // null, empty text, "{}" and "[]" (the last two after trimming) yield null, which
        // messageArrived treats as finished. Any other text must parse as a JSON array, and only
        // element 0 is used.
        if (obj != null && !"".equals(obj) && !obj.trim()
                .equals("{}") && !obj.trim()
                .equals("[]")) {

            JSONArray jarray = new JSONArray(obj);
            httpPushMessage = JsonUtils.parseJson2Obj(jarray.get(0)
                    .toString(), PushModel.class);

            // When present, custom_property overrides type and value. Example:
            // {"type":40,"value":"123"} sets type 40, so a tap opens the hot-product screen with
            // postId "123".
            if (!TextUtils.isEmpty(httpPushMessage.custom_property)) {
                JSONObject customObject = new JSONObject(httpPushMessage.custom_property);
                httpPushMessage.setType(customObject.getInt("type"));
                httpPushMessage.setValue(customObject.getString("value"));
            }
        }

        return httpPushMessage;
    }

    /**
     * 更新preference中按groupid保存的消息,array为null时删除该groupid
     *
     * @param context
     * @param group_id
     * @param array
     */
    private void modifyStoreByGroupId(Context context, String group_id, String array) throws JSONException {
        // Reads, changes and rewrites the whole store string, committed synchronously; a null
        // array removes the group_id key.
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME_STRING, Context.MODE_PRIVATE);
        String string = preferences.getString(PREFERENCES_KEY_STORE_MESSAGE, "{}");

        JSONObject jsonObject = new JSONObject(string);
        jsonObject.put(group_id, array);
        string = jsonObject.toString();
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(PREFERENCES_KEY_STORE_MESSAGE, string);
        edit.commit();
    }

    /**
     * @param context
     * @param message
     * @return false 消息是第一次接受不是重复, true 重复
     */
    private boolean isDuplicate(Context context, PushModel message) {
        // A message is a duplicate if either its push_id or its group_id was shown before, so a
        // new push_id in an already shown group is suppressed. Nothing in this class clears these
        // flags.
        String pushId = message.push_id;
        String groupId = message.group_id;
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME_STRING, Context.MODE_PRIVATE);
        boolean idExsit = preferences.getBoolean("push_id_" + pushId, false);
        boolean groupExsit = preferences.getBoolean("group_id_" + groupId, false);

        return idExsit || groupExsit;
    }

    /**
     * Commits both flags synchronously, so they are on disk before the notification is posted.
     */
    private static void save(Context context, PushModel message) {
        String pushId = message.push_id;
        String groupId = message.group_id;
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME_STRING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("push_id_" + pushId, true);
        edit.putBoolean("group_id_" + groupId, true);
        edit.commit();
    }

    /**
     * 保存groupid更新发信息时候 push_type 和 groupID的关联,当有新跟老GroupID冲突的时候,把老的进行干掉
     *
     * @param context
     * @param messageType
     * @param newGroupId
     */
    private void updateMessageTypeMapGroupId(Context context, int messageType, String newGroupId) throws JSONException {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME_STRING, Context.MODE_PRIVATE);
        // The pending group last recorded for this msg_type, or null on first use.
        String groupId = preferences.getString(PREFERENCES_KEY_MESSAGE_TYPE_MAP_GROUP_ID + messageType, null);
        // Equal ids are skipped, so storing the same group again during readStore cancels nothing.
        if (groupId != null && !groupId.equals(newGroupId)) {
            // 如果存在老GroupID，新GroupID 与老GroupID并不相同,首先把老的删掉
            handler.removeMessages(groupId.hashCode());
            modifyStoreByGroupId(context, groupId, null);
        }
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(PREFERENCES_KEY_MESSAGE_TYPE_MAP_GROUP_ID + messageType, newGroupId);
        edit.commit();
    }

    /**
     * Replays each stored payload through messageArrived. Entries that are expired or now due
     * return true and are removed; future ones are scheduled again. The loop walks this local
     * JSONObject, while each removal rewrites preferences from a fresh parse, so removals do not
     * disturb the iteration.
     */
    public void readStore(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME_STRING,
                    Context.MODE_PRIVATE);
            String string = preferences.getString(PREFERENCES_KEY_STORE_MESSAGE, "{}");
            JSONObject jsonObject = new JSONObject(string);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String message = (String) jsonObject.get(key);
                if (messageArrived(context, message)) {
                    modifyStoreByGroupId(context, key, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the tap intent for NotificationActionActivity and posts a notification drawn from a
     * custom layout. Example: msg_type 5 after random becomes 3 gives notification id 8.
     */
    public void notification(Context context, PushModel result) throws ClassNotFoundException {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, NotificationActionActivity.class);
        intent.putExtra(NotificationActionActivity.TYPE, result.type);
        intent.putExtra(NotificationActionActivity.VALUE, result.value);
        intent.putExtra(NotificationActionActivity.PUSH_ID, result.push_id);
        intent.putExtra(NotificationActionActivity.MSG_TYPE, result.msg_type);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each notification's own request code gives it a PendingIntent of its own, so tapping an
        // older one opens its own extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, ++random, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.app_icon)
                .setTicker(result.title)
                .setContentTitle(result.title)
                .setContentText(result.content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // The custom RemoteViews replaces the builder's standard content view. Colors and the
        // title are applied only when the payload has them, and Color.parseColor throws on
        // malformed color text.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.new_notification_text);
        rv.setImageViewResource(R.id.notification_image, R.drawable.app_icon);
        rv.setTextViewText(R.id.notification_content, result.content);
        if (result.content_color != null) {
            rv.setTextColor(R.id.notification_content, Color.parseColor(result.content_color));
        }

        if (result.title_color != null) {
            rv.setTextColor(R.id.notification_title, Color.parseColor(result.title_color));
        }

        if (result.title != null) {
            rv.setTextViewText(R.id.notification_title, result.title);
        }

        if (result.bg_color != null) {
            rv.setInt(R.id.notification_root, "setBackgroundColor", Color.parseColor(result.bg_color));
        }

        Notification mNotification = builder.build();
        mNotification.contentView = rv;
        mNotification.contentIntent = contentIntent;
        // DEFAULT_ALL turns on the default sound, vibration and lights.
        mNotification.defaults = Notification.DEFAULT_ALL;

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(result.msg_type + random, mNotification);
    }

    public void setAction(int key, String value) {
        action.put(key, value);
    }

    HashMap<Integer, String> action = new HashMap<Integer, String>();

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that first calls
     * getInstance, and that thread must have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                DelayMessage delayMessage = (DelayMessage) msg.obj;
                // After the show attempt, the group is removed from the store because it is no
                // longer pending.
                showRightNow(delayMessage.context, delayMessage.message);
                modifyStoreByGroupId(delayMessage.context, delayMessage.message.group_id, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Carries the context alongside the payload, because a Handler Message holds a single obj.
     */
    public static class DelayMessage {
        public Context context;
        public PushModel message;
    }

}
