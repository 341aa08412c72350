/*
 * Keeps an MQTT connection to the push broker open and passes each incoming payload to the push
 * notification manager. onStartCommand starts a background thread that calls connect when there is
 * no client or the client is not connected, and the client reports back through the MqttCallback
 * methods on this instance. connectionLost loops: it waits a random time on the connLostWait
 * monitor and reconnects while the connected flag stays true. connect and disconnect notify that
 * monitor, so a pending wait ends early. A shutdown broadcast stops the service, and onDestroy
 * disconnects and ends the process.
 */
package com.synerel.vszd.data.push.mqtt;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.IBinder;

import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.data.push.PushNotificationManager;
import com.synerel.vszd.utils.LogUtils;

import java.util.Random;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

public class MQTTService extends Service implements MqttCallback {

    public static final String ACTION_REGISTER = "action_register";
    /**
     * Folder under the external storage root where the Paho client keeps its message persistence
     * files.
     */
    private static final String FILE_PERSISTENCE = Environment
            .getExternalStorageDirectory() + "/vipshop/mqtt";
    private MqttClient mqtt;
    /** 控制服务端是否需要保持session */
    private static boolean MQTT_CLEAN_START = true;
    /** keep alive 保持连接的时间,单位秒 */
    private static short MQTT_KEEP_ALIVE = 15 * 60;
    private MqttClientPersistence persistence;
    /**
     * Set true only after a successful connect, and also used as the loop condition in
     * connectionLost, so clearing it stops further retries.
     */
    private boolean connected = false;
    /**
     * Monitor that the retry loop waits on; connect and disconnect notify it to cut a pending wait
     * short.
     */
    private Object connLostWait = new Object();
    private Random random;
    private long lastRegister = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        lastRegister = System.currentTimeMillis();
        random = new Random();
        // Built once here and passed to every client that connect creates.
        persistence = new MqttDefaultFilePersistence(FILE_PERSISTENCE);
        IntentFilter filter = new IntentFilter("com.synerel.vszd.push.shutdown");
        // Registered with the app broadcast permission, so only senders holding that permission
        // can stop the service this way.
        registerReceiver(shutdownReceiver, filter, BaseApplication.APP_BROADCAST_PERMISSION, null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A live, connected client is left alone; a missing or disconnected client triggers a new
        // connect.
        boolean connect = false;
        if (mqtt != null) {
            if (!mqtt.isConnected()) {
                connect = true;
            }
        } else {
            connect = true;
        }

        if (connect) {
            // connect blocks until the broker answers or the 5-second timeout runs out, so it runs
            // off the caller's thread; a failure is dropped here, and a later start command tries
            // again.
            new Thread() {
                public void run() {
                    try {
                        connect(
                                Constants.MQTT_HOST,
                                Constants.getPullToken(MQTTService.this, "zuida_andriod"),
                                persistence);
                    } catch (MqttException e) {
                    }
                }

            }.start();

            // Runs right after the thread starts, without waiting for the connection to finish.
            PushNotificationManager.getInstance(this).readStore(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MQTTService.this.stopSelf();
        }

    };

    @Override
    public void connectionLost(Throwable cause) {
        LogUtils.info("push mqtt");
        int flag = -1;
        int retry = 0;
        LogUtils.info("push connectionLost " + connected);
        // retry up to 20 times, waiting a random time before each attempt
        while (flag == -1 && connected && retry < 20) {
            retry = retry + 1;
            LogUtils.info(retry + "");
            synchronized (connLostWait) {
                try {
                    // The delay is below 180000 ms, just under three minutes.
                    long wait = random.nextInt(180000);
                    connLostWait.wait(wait);
                } catch (InterruptedException e) {
                    LogUtils.info(e.getMessage());
                    e.printStackTrace();
                }
            }
            LogUtils.info("push while " + connected);
            // connected is checked again because disconnect may have cleared it during the wait.
            if (connected) {
                try {
                    LogUtils.info("push try " + connected);
                    String token = Constants.getPullToken(MQTTService.this, "zuida_andriod");
                    connect(Constants.MQTT_HOST, token, persistence);

                    flag = 0;
                } catch (MqttException e) {
                    e.printStackTrace();
                    LogUtils.info(e.getMessage());
                    flag = -1;
                    // connect cleared connected before it failed, so it is set back to true to
                    // keep the loop going to the next attempt.
                    connected = true;
                } catch (Exception e) {
                    LogUtils.info(e.getMessage());
                    e.printStackTrace();
                    connected = true;
                }
            }
        }
    }


    @Override
    public void messageArrived(String topic, MqttMessage message)
            throws Exception {
        String content = new String(message.getPayload(), "UTF-8");
        LogUtils.info("push arrive" + content);
        PushNotificationManager.getInstance(this).messageArrived(this, content);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        LogUtils.info("push mqtt");
    }

    public void connect(String brokerUrl, String clientId,
                        MqttClientPersistence persistence) throws MqttException {
        LogUtils.info("push mqtt connect");
        // Clearing the flag and notifying wakes any retry loop that is waiting; that loop then
        // sees false and exits instead of opening a second connection.
        connected = false;
        synchronized (connLostWait) {
            connLostWait.notify();
        }
        // Each call replaces the previous client reference with a new client.
        mqtt = new MqttClient(brokerUrl, clientId, persistence);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setKeepAliveInterval(5 * 60);
        // With a persistent session the broker keeps this client id's subscriptions and queued
        // messages between connections; the keep-alive is 5 * 60 = 300 seconds.
        options.setCleanSession(false);
        options.setConnectionTimeout(5);
        mqtt.setCallback(this);
        mqtt.connect(options);
        connected = true;
        LogUtils.info("push mqtt success");
    }

    public void disconnect() {
        if (mqtt != null) {
            // Cleared before disconnecting so that connectionLost does not start reconnecting.
            connected = false;
            synchronized (connLostWait) {
                connLostWait.notify();
            }
            try {
                mqtt.disconnect();
            } catch (MqttException e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        disconnect();
        unregisterReceiver(shutdownReceiver);
        super.onDestroy();
        // Ends the whole app process once teardown is done.
        System.exit(0);
    }

}
