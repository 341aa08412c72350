package com.synerel.vszd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.session.common.utils.Md5Util;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.stubserver.ShopServer;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.GuideActivity;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.view.SimpleProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * What the app's tests share: the shop stand-in server on a free port with vszd.server pointing at
 * it, the device's part (frames, surfaces, the guide's video), and walking the start path.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer();
        // Port 0 lets the server take any free port. vszd.server is set only after start, once the
        // base URL holds that port.
        server.start(0);
        System.setProperty("vszd.server", server.getBaseUrl());
        // This runs before every test, because the user statics still hold whatever the last test
        // left.
        loggedOut();
        // the guide's video: the device plays 5 s of it
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // frames come every 16 ms of the main looper's clock, as on a device (the app's frame
        // monitor asks for one frame after another)
        ShadowChoreographer.setPaused(true);
        // While the choreographer is paused, a frame comes only when the looper's clock moves on
        // by 16 ms.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void stopServer() {
        // the app keeps its loading dialog in a static, which outlives this test's window
        SimpleProgressDialog.dismiss();
        System.clearProperty("vszd.server");
        server.stop();
    }

    /** The app keeps its user in statics that outlive a test: drops it, so that a test starts logged out. */
    protected static void loggedOut() {
        UserEntityKeeper.clear();
        // An empty UserEntity with false leaves the helper without a logged-in user.
        AccountHelper.getInstance().updateUserInfo(RuntimeEnvironment.getApplication(), new UserEntity(), false);
    }

    /** The seeded user (stubs/server seed.json) and the password behind its MD5. */
    protected static final String USER_NAME = "13800000001";
    protected static final String PASSWORD = "123456";

    /**
     * Logs the seeded user in through the path the login screen takes (SessionController.login,
     * then the user kept and handed to AccountHelper); returns the kept user.
     */
    protected static UserEntity login() throws InterruptedException {
        // An array is used because the callback can't assign a local variable.
        final UserEntity[] result = new UserEntity[1];
        SessionCreator.getSessionController().login(USER_NAME, Md5Util.makeMd5Sum(PASSWORD.getBytes()), null, null,
                new VipAPICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        UserEntity user = (UserEntity) data;
                        user.setAuto(true);
                        user.setType(2000);
                        user.setSaveTime(System.currentTimeMillis());
                        UserEntityKeeper.writeAccessToken(user);
                        AccountHelper.getInstance().updateUserInfo(RuntimeEnvironment.getApplication(), user, true);
                        result[0] = user;
                    }
                });
        // There are three waits of up to ten seconds each, and the method returns null if the
        // login never answers.
        for (int i = 0; i < 3 && result[0] == null; i++) {
            waitFor(() -> result[0] != null);
        }
        return result[0];
    }

    /**
     * The manifest's launcher intent: the app's own, not LeakCanary's "Leaks" one, which Robolectric
     * (ordering activities by name, not as the manifest lists them) would put first.
     */
    protected static Intent launcherIntent() {
        // Only launcher activities of the app's own package are asked for.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0)) {
            // The first activity under com.synerel.vszd. is taken; the method returns null if
            // there is none.
            if (r.activityInfo.name.startsWith("com.synerel.vszd.")) {
                return intent.setClassName(r.activityInfo.packageName, r.activityInfo.name);
            }
        }
        return null;
    }

    /** Starts the given activity and every one it starts in turn, until MainActivity; returns them in order. */
    protected List<Activity> followToMain(Intent intent) throws Exception {
        List<Activity> screens = new ArrayList<>();
        while (intent != null) {
            // The started intent must name its component's class.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            Activity a = c.get();
            screens.add(a);
            createSurfaces(a.getWindow().getDecorView());
            if (a instanceof MainActivity) {
                // MainActivity ends the walk after half a second of looper time.
                idle(500);
                break;
            }
            intent = null;
            // There are up to 100 rounds of 100 ms, which is ten seconds of looper time per
            // screen. If nothing is started by then, the walk ends and returns the screens so far.
            for (int i = 0; i < 100 && intent == null; i++) {
                idle(100);
                if (a instanceof GuideActivity) {
                    swipeLeft(a);
                }
                // Every fifth round (i = 4, 9, ...) picks a list item, so a screen gets 500 ms to
                // fill its list first.
                if (i % 5 == 4) {
                    pickFirstListItem(a);
                }
                // get takes the intent off the queue, so each started activity is followed once.
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        return screens;
    }

    /** Lets the main looper run for the given time, while the background HTTP calls answer. */
    protected static void idle(long ms) throws InterruptedException {
        // This rounds up to whole steps of 50 ms. For example, idle(120) runs three steps: 150 ms
        // of looper time and 15 ms of real sleep.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            // The real sleep lets the HTTP threads answer between steps.
            Thread.sleep(5);
        }
    }

    /** The device's part: a SurfaceView's surface exists once the screen shows. */
    protected static void createSurfaces(View v) {
        if (v instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
                // Only callbacks already registered are told of the surface.
                cb.surfaceCreated(holder);
            }
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                createSurfaces(g.getChildAt(i));
            }
        }
    }

    /**
     * Idles the main looper until the condition holds: at most ten seconds of the looper's clock,
     * then, on a busy machine, up to ten seconds of real time for the background calls to answer.
     */
    protected static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The end is counted from the call, so the real-time phase gets only what the looper phase
        // left of the ten seconds.
        long end = System.currentTimeMillis() + 10_000;
        // On timeout this returns without failing, and the caller's assertion decides.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            // The first 200 rounds idle 50 ms each, which is 10 s of looper time.
            if (i < 200) {
                idle(50);
            } else if (System.currentTimeMillis() < end) {
                Thread.sleep(20);
                // idle() runs only what is due now and doesn't move the clock.
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                break;
            }
        }
    }

    protected static void swipeLeft(Activity a) {
        long now = SystemClock.uptimeMillis();
        // This is a 400-pixel drag to the left (x from 500 to 100, y at 300) over 50 ms. It goes
        // to the activity's onTouchEvent, not through its views.
        a.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 300, 0));
        a.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** On a screen that asks for a choice from a list (the delivery province), takes the first. */
    protected static void pickFirstListItem(Activity a) {
        View root = a.getWindow().getDecorView();
        ListView list = findList(root);
        if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
            // The row is built afresh and is off screen; the click goes to the list's item-click
            // listener.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        }
    }

    private static ListView findList(View v) {
        // The search is depth first: the first shown ListView wins, and hidden ones are passed
        // over.
        if (v instanceof ListView && v.isShown()) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    protected static File screenshot(Activity a) throws Exception {
        View decor = a.getWindow().getDecorView();
        // The size is at least 1x1, because a screen not yet laid out has size 0, which
        // createBitmap refuses.
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are named by class, so a second screen of the same class overwrites the first.
        File out = new File(dir, a.getClass().getSimpleName() + ".png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
