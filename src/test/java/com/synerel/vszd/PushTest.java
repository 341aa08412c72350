/*
 * Tests push end to end: a connectivity broadcast starts PushService, which registers the device
 * with the stub server and starts MQTTService. MQTTService connects to a real MQTT broker that
 * each test starts as a separate process on the port from the vszd.mqtt system property, and it
 * posts a notification for a published message. Other tests call
 * PushNotificationManager.messageArrived directly to cover messages stored for later, their
 * deletion, and the dropping of repeats. They also check NotificationActionActivity, which
 * forwards a tap to the screen named by the message type and then finishes. The broker is started
 * before every test and stopped after it.
 */
package com.synerel.vszd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.data.push.NotificationActionActivity;
import com.synerel.vszd.data.push.PreferenceHelper;
import com.synerel.vszd.data.push.PushNotificationManager;
import com.synerel.vszd.data.push.PushService;
import com.synerel.vszd.data.push.mqtt.MQTTService;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.dailycollocation.CollocationDetailLatestActivity;
import com.synerel.vszd.ui.hotproducts.HotProductDetailActivity;
import com.synerel.vszd.ui.product.ZuidaProductDetailActivity;
import com.synerel.vszd.ui.recommendation.SubjectActivity;
import com.synerel.vszd.ui.special.AdvancedWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.net.URI;

/** Push: registration, the MQTT connection to a real broker, notifications and where a tap leads. */
public class PushTest extends AppTestBase {
    /**
     * Started in startBroker and ended in stopBroker.
     */
    private Process broker;

    @Before
    public void startBroker() throws Exception {
        // The broker listens on the port the app is set to reach, taken from the vszd.mqtt URI.
        int port = URI.create(System.getProperty("vszd.mqtt")).getPort();
        // Stderr is merged into stdout and both are discarded, so no unread pipe can fill and
        // block the broker.
        broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port))
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectErrorStream(true).start();
        // Tries a TCP connect up to 100 times, 50 ms apart, about five seconds in all; the first
        // success returns, and try-with-resources closes the probe socket.
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(50);
            }
        }
    }

    @After
    public void stopBroker() throws Exception {
        broker.destroy();
        // Waiting for the process to exit frees the port before the next test starts a broker on
        // it.
        broker.waitFor();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void connectivityChangeRegistersConnectsAndShowsThePushedMessage() throws Exception {
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        // The broadcast alone starts PushService; the service is then run by hand below.
        Intent push = shadowOf(app()).getNextStartedService();
        assertEquals(PushService.class.getName(), push.getComponent().getClassName());

        Robolectric.buildService(PushService.class, push).create().startCommand(0, 1);
        Intent[] mqtt = new Intent[1];
        waitFor(() -> (mqtt[0] = shadowOf(app()).getNextStartedService()) != null);
        assertEquals(MQTTService.class.getName(), mqtt[0].getComponent().getClassName());
        // The start command registers the device on the server (one record) and starts
        // MQTTService.
        assertEquals(1, server.seedArray("devices").size());

        MQTTService service = Robolectric.buildService(MQTTService.class, mqtt[0]).create().startCommand(0, 1).get();
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // A publish made before the service has subscribed reaches no one, so the same message is
        // published up to 40 times, 250 ms apart, until a notification appears.
        for (int i = 0; i < 40 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            server.push.push("[{\"type\":20,\"value\":\"2001\",\"push_id\":\"p1\",\"group_id\":\"g1\",\"msg_type\":1,"
                    + "\"title\":\"新品上架\",\"content\":\"春季新品\"}]");
            Thread.sleep(250);
        }
        // Repeats can still arrive after the first one is shown; one notification means they added
        // none.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("新品上架", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());

        // as the settings' push switch sends it
        app().sendBroadcast(new Intent(PushNotificationManager.SHUTDOWN), BaseApplication.APP_BROADCAST_PERMISSION);
        idle(100);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void pushSwitchOffStartsNoPushService() throws Exception {
        // With the switch stored as "0", the connectivity broadcast starts no service at all.
        PreferenceHelper.saveData(app(), "push_switch", "0");
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void thePushConnectionRunsInAProcessOfItsOwn() throws Exception {
        // MQTTService ends its process when push is turned off: not the app's
        String process = app().getPackageManager().getServiceInfo(new ComponentName(app(), MQTTService.class), 0).processName;
        assertNotEquals(app().getApplicationInfo().processName, process);
    }

    @Test
    public void laterMessagesAreStoredUntilDeletedAndRepeatsAreNotShownAgain() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        PushNotificationManager manager = PushNotificationManager.getInstance(app());
        // showTime is one hour (3,600,000 ms) ahead, so the message is stored for later rather
        // than shown now.
        long later = System.currentTimeMillis() + 3_600_000L;
        manager.messageArrived(app(), "[{\"type\":40,\"value\":\"1\",\"push_id\":\"p2\",\"group_id\":\"g2\",\"msg_type\":2,"
                + "\"showTime\":" + later + ",\"title\":\"t\",\"content\":\"c\"}]");
        String store = app().getSharedPreferences(PushNotificationManager.PREFERENCES_NAME_STRING, Context.MODE_PRIVATE)
                .getString(PushNotificationManager.PREFERENCES_KEY_STORE_MESSAGE, "{}");
        assertTrue(store, store.contains("g2"));

        // Type 98 deletes the stored messages of the group named in its value.
        manager.messageArrived(app(), "[{\"type\":98,\"value\":\"g2\",\"push_id\":\"p3\"}]");
        store = app().getSharedPreferences(PushNotificationManager.PREFERENCES_NAME_STRING, Context.MODE_PRIVATE)
                .getString(PushNotificationManager.PREFERENCES_KEY_STORE_MESSAGE, "{}");
        assertFalse(store, store.contains("g2"));

        String now = "[{\"type\":60,\"value\":\"http://x\",\"push_id\":\"p4\",\"group_id\":\"g4\",\"msg_type\":3,"
                + "\"title\":\"t\",\"content\":\"c\"}]";
        manager.messageArrived(app(), now);
        // The same push delivered twice yields only one notification.
        manager.messageArrived(app(), now);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void anOlderNotificationKeepsItsOwnScreen() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        PushNotificationManager manager = PushNotificationManager.getInstance(app());
        // Two messages of different types are shown one after the other; the older "hot" one is
        // tapped below.
        manager.messageArrived(app(), "[{\"type\":40,\"value\":\"301\",\"push_id\":\"p5\",\"group_id\":\"g5\",\"msg_type\":4,"
                + "\"title\":\"hot\",\"content\":\"c\"}]");
        manager.messageArrived(app(), "[{\"type\":20,\"value\":\"2003\",\"push_id\":\"p6\",\"group_id\":\"g6\",\"msg_type\":5,"
                + "\"title\":\"new\",\"content\":\"c\"}]");
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if ("hot".equals(shadowOf(n).getContentTitle())) {
                // The tap must still reach the hot post 301, even though a newer notification was
                // posted after it.
                n.contentIntent.send();
            }
        }
        Intent tap = shadowOf(app()).getNextStartedActivity();
        // The notification opens NotificationActionActivity, which in turn starts the target
        // screen.
        Robolectric.buildActivity(NotificationActionActivity.class, tap).setup();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(HotProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("postId"));
    }

    @Test
    public void aTapOpensTheScreenItsTypeNames() throws Exception {
        // Each row: message type, value, expected screen, extra key, expected extra value. The
        // subject value is expected as the Integer 7, because extras are compared with equals;
        // type 31 only has to reach MainActivity.
        Object[][] routes = {
                {20, "2001", ZuidaProductDetailActivity.class, "INTENT_PRODUCT_ID", "2001"},
                {30, "2002", ZuidaProductDetailActivity.class, "INTENT_PRODUCT_ID", "2002"},
                {40, "301", HotProductDetailActivity.class, "postId", "301"},
                {10, "501", CollocationDetailLatestActivity.class, "postId", "501"},
                {50, "7", SubjectActivity.class, "postId", 7},
                {60, "http://a.example/p", AdvancedWebViewActivity.class, AdvancedWebViewActivity.URL, "http://a.example/p"},
                {31, "", MainActivity.class, null, null},
        };
        for (Object[] r : routes) {
            Intent tap = new Intent(app(), NotificationActionActivity.class)
                    .putExtra(NotificationActionActivity.TYPE, (int) r[0])
                    .putExtra(NotificationActionActivity.VALUE, (String) r[1]);
            NotificationActionActivity a = Robolectric.buildActivity(NotificationActionActivity.class, tap).setup().get();
            Intent next = shadowOf(app()).getNextStartedActivity();
            // Started intents with no component are skipped until the explicit target screen is
            // found.
            while (next != null && next.getComponent() == null) {
                next = shadowOf(app()).getNextStartedActivity();
            }
            assertEquals("type " + r[0], ((Class<?>) r[2]).getName(), next.getComponent().getClassName());
            if (r[3] != null) {
                assertEquals("type " + r[0], r[4], next.getExtras().get((String) r[3]));
            }
            // After forwarding the tap, the activity finishes itself.
            assertTrue(a.isFinishing());
        }
    }
}
