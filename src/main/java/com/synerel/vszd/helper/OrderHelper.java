/*
 * Lazily created singleton that passes order-count broadcasts on to app listeners. Its constructor
 * registers a local receiver for Order.REQ_ORDERS_ACTION, and freshOrderInfo asks Order to
 * refresh. When the broadcast arrives, the receiver reads the unpaid and unreceived counts from
 * Order and passes them to each registered IOrderEvent.
 */
package com.synerel.vszd.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.order.Order;
import com.synerel.vszd.utils.LogUtils;

import java.util.ArrayList;

public class OrderHelper {
    ArrayList<IOrderEvent> listeners;
    static OrderHelper instance;
    MMOrderReceiver receiver = new MMOrderReceiver();

    private OrderHelper() {
        listeners = new ArrayList<IOrderEvent>();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Order.REQ_ORDERS_ACTION);

        LocalBroadcasts.registerLocalReceiver(receiver, myIntentFilter);
    }

    /**
     * No locking. The receiver is registered once, the first time this is called.
     */
    public static OrderHelper getInstance() {
        if (instance == null) {
            instance = new OrderHelper();
        }
        return instance;
    }

    public void registerListener(IOrderEvent listener) {
        listeners.add(listener);
    }

    public void unregisterListener(IOrderEvent listener) {
        listeners.remove(listener);
    }

    public void freshOrderInfo(Context context) {
        new Order();
        Order.refreshOrder(context);
    }

    public void clear() {
        new Order();
        Order.resetOrder();
    }

    /**
     * Counts arrive in the order unpaid, unreceived, unevaluated. The receiver in this class
     * passes -1 for the third.
     */
    public interface IOrderEvent {
        public void onOrderNumberChange(int untradedNumber, int unReceivedNumber, int unEvaluatedNumber);
    }

    class MMOrderReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.info("get MMCARt broadcast info = " + action);
            // Comparing from the constant side means a null action falls to the else branch
            // instead of throwing.
            if (Order.REQ_ORDERS_ACTION.equals(action)) {
                new Order();
                int untradednum = Order.getUnPaidNumber();
                int unreciverednum = Order.getUnReceiverNumber();
                for (IOrderEvent event : listeners) {
                    event.onOrderNumberChange(untradednum, unreciverednum, -1);
                }
            } else {
                LogUtils.error("unhandle msg " + action);
            }
        }

    }

}
