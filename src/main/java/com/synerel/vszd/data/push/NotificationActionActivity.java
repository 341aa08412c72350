/*
 * Trampoline screen opened when a push notification is tapped. It reads the push type and value
 * from its intent, maps the type to a detail, web or home screen, forwards the value under the key
 * that screen expects, and then finishes itself. Before launching, it checks whether a task rooted
 * at MainActivity is running and passes the opposite of that answer on as HOME_BACK; FROM_PUSH is
 * always set. Message-style pushes open no detail screen: they start an unread-message query and
 * go home only when the app was not running.
 */
package com.synerel.vszd.data.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.QueryUnreadMessageIntentService;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.dailycollocation.CollocationDetailLatestActivity;
import com.synerel.vszd.ui.hotproducts.HotProductDetailActivity;
import com.synerel.vszd.ui.product.ZuidaProductDetailActivity;
import com.synerel.vszd.ui.recommendation.SubjectActivity;
import com.synerel.vszd.ui.special.AdvancedWebViewActivity;

import java.util.List;

/**
 * 处理收到push之后,用户点击之后的页面转跳
 */
public class NotificationActionActivity extends BaseActivity {


    /**
     * These extra keys are shared with PushNotificationManager.notification, which fills TYPE,
     * VALUE, PUSH_ID and MSG_TYPE. HOME_BACK and FROM_PUSH are written onto the forwarded intent.
     */
    public static final String TYPE = "type";
    public static final String VALUE = "value";
    public static final String PUSH_ID = "push_id";
    public static final String HOME_BACK = "home_back";
    public static final String PAGE_ACTION = "page_action";
    public static final String FROM_PUSH = "from_push";

    public static final String MSG_TYPE = "msg_type";
    public static final String SPECIAL_DATA = "special_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing type falls back to 101 (PUSH_HOME). No case handles 101, so the default branch
        // just finishes without opening anything.
        int type = intent.getIntExtra(TYPE, 101);
        String value = intent.getStringExtra(VALUE);

        Intent newIntent = null;
        boolean isAppRunning = isRunning(this);
        AppConfig.getInstance();
        AppConfig.setScreenInfo(this);
        switch (type) {
            //单品详情
            case PushNotificationManager.PUSH_HOT_PRO: {
                newIntent = new Intent(this, HotProductDetailActivity.class);
                newIntent.putExtra("postId", value);
                break;
            }
            //商品详情
            case PushNotificationManager.PUSH_PRODUCT: {
                newIntent = new Intent(this, ZuidaProductDetailActivity.class);
                newIntent.putExtra("INTENT_PRODUCT_ID", value);
                break;
            }
            case PushNotificationManager.PUSH_MESSAGE:
            case PushNotificationManager.PUSH_REPLY_COMMENT:
            case PushNotificationManager.PUSH_DISCOVER_REPLY_COMMENT:
                QueryUnreadMessageIntentService.queryUnreadMessage(this);
                // 进入主主页
                if (!isAppRunning) {
                    ActivityHelper.goToHome(this);
                }
                break;
            case PushNotificationManager.PUSH_WISH_PRO: {
                newIntent = new Intent(this, ZuidaProductDetailActivity.class);
                newIntent.putExtra("INTENT_PRODUCT_ID", value);
                break;
            }
            // PUSH_COLLOCAT is 10, the same value as PUSH_LOGISTIC, so every type-10 push lands on
            // the collocation screen.
            case PushNotificationManager.PUSH_COLLOCAT:
                newIntent = new Intent(this, CollocationDetailLatestActivity.class);
                newIntent.putExtra("postId", value);
                newIntent.putExtra("position", "0");
                newIntent.putExtra("origin_id", "0");
                break;
            case PushNotificationManager.PUSH_INFO:
                newIntent = new Intent(this, SubjectActivity.class);
                // The value must be decimal integer text here; anything else makes Integer.valueOf
                // throw out of onCreate.
                newIntent.putExtra("postId", Integer.valueOf(value));
                newIntent.putExtra("isFromAD", true);
                break;
            case PushNotificationManager.PUSH_URL: {
                newIntent = new Intent(this, AdvancedWebViewActivity.class);
                newIntent.putExtra(AdvancedWebViewActivity.URL, value);
                newIntent.putExtra("isFromPush", true);
                break;
            }
            default:
                finish();
                return;
        }
        // Null only for the message types, which were already handled above.
        if (newIntent != null) {
            // True when no MainActivity-rooted task existed, which tells the target that the app
            // was started from the notification alone.
            newIntent.putExtra(HOME_BACK, !isAppRunning);
            newIntent.putExtra(FROM_PUSH, true);
            startActivity(newIntent);
        }

        // Finishing keeps this trampoline off the back stack, whichever branch ran.
        finish();
    }

    /**
     * Scans at most 40 running tasks for one whose top activity belongs to this package and whose
     * root is MainActivity. Returns true on the first match and false if none matches.
     */
    public boolean isRunning(Context con) {
        boolean result = false;
        android.app.ActivityManager activityManager = (android.app.ActivityManager) con
                .getSystemService(Context.ACTIVITY_SERVICE);
        String className = getPackageName();
        List<android.app.ActivityManager.RunningTaskInfo> appTask = activityManager
                .getRunningTasks(40);
        for (android.app.ActivityManager.RunningTaskInfo runningTaskInfo : appTask) {
            // 查找本应用以MainActivity为根的任务
            if (className.equals(runningTaskInfo.topActivity.getPackageName())
                    && runningTaskInfo.baseActivity.getClassName().equals(
                    MainActivity.class.getName())) {
                result = true;
                break;
            }
        }
        return result;
    }

}
