/*
 * Wraps the cart SDK for the app as a lazily created singleton. It forwards add-to-cart requests
 * to Cart, passes each result to every registered ICartEvent listener, and times each request as a
 * statistics event. Its constructor registers a local receiver for the cart countdown action. When
 * that broadcast arrives it posts a system notification and, if the app is running and the cart
 * fragment is not visible, opens a warning activity. Item count and remaining time are read from
 * Cart on each call.
 */
package com.synerel.vszd.helper;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cart.control.CartActionConstants;
import com.synerel.sdk.cart.model.entity.cart.CartDetail;
import com.synerel.sdk.cart.ui.activity.CartMainActivity;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpBaseDefine;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.sdk.cart.CartToTimeWarningActivity;
import com.synerel.vszd.ui.sdk.cart.fragment.ZuidaCartFragment;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.SimpleProgressDialog;

import java.util.ArrayList;

public class CartHelper {
    int mCartCount = 0;
    int mAddNum = 0;
    ArrayList<ICartEvent> listeners;
    /**
     * Fixed notification id, so each countdown notification replaces the previous one instead of
     * stacking.
     */
    private static final int ID = 1;
    private static CartHelper self;
    /**
     * Created together with the instance, so it is ready for the constructor to register.
     */
    MMCartReceiver receiver = new MMCartReceiver();

    /**
     * Runs once per process through getInstance. From the first getInstance call on, the countdown
     * receiver is registered, and this class never unregisters it.
     */
    private CartHelper() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(CartActionConstants.TIME_TO_NOTIFICATION);
        LocalBroadcasts.registerLocalReceiver(receiver, myIntentFilter);
        listeners = new ArrayList<ICartEvent>();
    }

    /**
     * Creates the single instance on the first call. The null check has no locking, so call it
     * from one thread.
     */
    public static CartHelper getInstance() {
        if (self == null) {
            self = new CartHelper();
        }
        return self;
    }

    /**
     * Static, so it works without the singleton. No FLAG_ACTIVITY_NEW_TASK is added, so the
     * context passed in must be able to start activities without it.
     */
    public static void openCartActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CartMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Listeners are kept in registration order and each one receives every add-to-cart result.
     * Registering the same object twice makes it receive each callback twice.
     */
    public void registerListener(ICartEvent listener) {
        listeners.add(listener);
    }

    /**
     * Removes only one occurrence, so a listener added twice stays registered once.
     */
    public void unregisterListener(ICartEvent listener) {
        listeners.remove(listener);
    }

    /**
     * 获得购物车中的数量，购物车剩余时间已过时为0
     */
    public int getCount() {
        // Example: a remaining time of 0 or less gives 0 even if the cart detail still lists
        // items. Otherwise the detail's skuCount is converted.
        int count;
        if (Cart.getRemainingTime() > 0) {
            CartDetail cartDetail = Cart.getCartDetail();
            count = parseCartSkuCount(cartDetail);
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * 将商品添加到购物车
     * 
     * @param context 应用上下文
     * @param productId 商品id
     * @param skuId  商品的skuId
     * @param num  商品的数量
     * @param postId 帖子id
     * @param collocationId 搭配id
     */
    public void addToCart(final Context context, String productId, String skuId, String num, String postId, String collocationId) {
        // The statistics event starts before the request and ends in whichever callback runs, so
        // its duration spans the network call.
        final CpEvent event = new CpEvent(CpBaseDefine.ActionMonAddCart);
        CpEvent.start(event);
        // Only the statistics string uses productId, postId and collocationId; for example postId
        // 12, collocationId 34 and productId 56 give 12_34_56. The cart request itself needs only
        // skuId and num.
        String extraData = String.format("%s_%s_%s", postId, collocationId, productId);
        CpEvent.property(event, extraData);

        Cart.addToCart(context, skuId, num, new VipAPICallback() {
            @Override
            public void onSuccess(Object response) {
                // Listeners are told before the statistics event is closed. The loop runs over the
                // live list, so a listener should not register or unregister from inside this
                // callback.
                for (ICartEvent event1 : listeners) {
                    event1.onCartAddComplete(true, "add goods success", 200);
                }
                CpEvent.status(event, true);
                CpEvent.describe(event, "请求成功");
                CpEvent.end(event);
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                for (ICartEvent listener : listeners) {
                    // A null status still notifies each listener, using the fallback message fail
                    // and code -1.
                    if (Utils.isNull(error)) {
                        listener.onCartAddComplete(false, "fail", -1);
                    } else {
                        listener.onCartAddComplete(false, error.getMessage(), error.getCode());
                    }

                }
                CpEvent.status(event, false);
                CpEvent.describe(event, "请求失败");
                CpEvent.end(event);
            }
        });
    }

    public void clear() {
        mCartCount = 0;
        mAddNum = 0;
    }

    public void queryCartInfoAsyn(final Context context) {
        Cart.requestCartProducts(context, new VipAPICallback() {

            @Override
            public void onSuccess(Object response) {
                // Dismisses a progress dialog the caller is expected to have shown; a failure
                // dismisses it as well.
                SimpleProgressDialog.dismiss();
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                SimpleProgressDialog.dismiss();
            }

        });
    }

    /**
     * A missing detail counts as 0 items; otherwise NumberUtils converts the skuCount string.
     */
    int parseCartSkuCount(CartDetail cartDetail) {
        if (cartDetail == null) {
            return 0;
        }
        return NumberUtils.getInt(cartDetail.skuCount);
    }

    public long getRemainingTime() {
        return Cart.getRemainingTime();
    }

    class TimeToNotificationBroadcastReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CartActionConstants.TIME_TO_NOTIFICATION)) {
                notification(context);
            }
        }

    }

    /**
     * Posts the countdown notification. Then, if Utils.isRunning reports the app as running, it
     * also shows the in-app warning unless the cart fragment is on screen.
     */
    private void notification(Context context) {
        String content = context.getString(R.string.cart_time_to_notification_hint);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, MainActivity.class);
        // Tapping the notification opens MainActivity. Request code and flags are both 0, so a
        // later call gets back a matching existing PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        // 设置标语
        builder.setContentText(content).
        // 设置消息标题
                setContentTitle("最搭提醒您").
                // 设置发生时间
                setWhen(System.currentTimeMillis()).
                // 设置pendingintent
                        setContentIntent(pendingIntent).setTicker("您的订单结算时间所剩不多了").setSmallIcon(R.drawable.app_icon).setAutoCancel(true);

        // A failure to post is only logged, so the in-app warning below still gets its chance to
        // show.
        try {
            nm.notify(ID, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
        boolean runing = Utils.isRunning(context);
        if (runing) {// 为前台
            ZuidaCartFragment f = ZuidaCartFragment.getInstance();
            // The warning activity opens when the cart fragment does not exist (null) or exists
            // but is hidden from the user.
            if (f == null || !f.isVisibleToUser) {// 不可见，跳到activity显示
                Intent i = new Intent(context, CartToTimeWarningActivity.class);
                // The context comes from a broadcast and need not be an Activity, and starting an
                // activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }
       

    }

    /**
     * Callbacks for cart changes. onCartAddComplete gets the success flag, a message and a code:
     * 200 on success, and the SDK status code or -1 on failure.
     */
    public interface ICartEvent {
        public void onCartUpdate(int count);

        public void onCartAddComplete(boolean success, String msg, int code);
    }

    /**
     * This is the receiver the constructor registers for the countdown action, so it is the one
     * that triggers notification.
     */
    class MMCartReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(CartActionConstants.TIME_TO_NOTIFICATION)) {// 倒计时结束通知
                notification(context);
            }
        }

    }

}
