/*
 * Runs the app's start sequence under Robolectric and checks which screens appear. It also checks
 * that the launcher shortcut is installed only once and that LeakCanary reacts to a destroyed
 * start screen that the test still holds. followToMain and launcherIntent, from AppTestBase, give
 * the activities shown from the launcher to the main screen. screens reduces them to their classes
 * so that a whole route is compared in one assertion.
 */
package com.synerel.vszd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.squareup.leakcanary.internal.HeapAnalyzerService;
import com.synerel.vszd.ui.GuideActivity;
import com.synerel.vszd.ui.LoadingActivity;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.SplashActivity;
import com.synerel.vszd.ui.WelcomeActivity;
import com.synerel.vszd.ui.sdk.houseinfo.WareHouseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start job: launcher to the main screen, on a first run and on a later one. */
public class StartTest extends AppTestBase {

    /**
     * Keeps both order and duplicates, so a screen shown twice or out of turn fails the
     * comparison.
     */
    private List<Class<?>> screens(List<Activity> activities) {
        List<Class<?>> classes = new ArrayList<>();
        for (Activity a : activities) {
            classes.add(a.getClass());
        }
        return classes;
    }

    @Test
    public void firstRunShowsGuideAndWarehouseLaterRunGoesStraightToMain() throws Exception {
        // The first run passes through the guide and the warehouse screen; the second launch in
        // the same test must skip both, so the first run's state has to persist between them.
        assertEquals(Arrays.asList(LoadingActivity.class, WelcomeActivity.class, GuideActivity.class,
                SplashActivity.class, WareHouseActivity.class, MainActivity.class),
                screens(followToMain(launcherIntent())));

        assertEquals(Arrays.asList(LoadingActivity.class, WelcomeActivity.class, SplashActivity.class,
                MainActivity.class), screens(followToMain(launcherIntent())));
    }

    @Test
    public void shortcutIsCreatedOnceOnly() throws Exception {
        // Two launches of the loading screen must produce only one shortcut broadcast between
        // them.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Robolectric.buildActivity(LoadingActivity.class).setup();

        int shortcuts = 0;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
                shortcuts++;
            }
        }
        assertEquals(1, shortcuts);
        // The first-run flag must be stored as false; true is the default, so a flag that was
        // never written fails.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE)
                .getBoolean("isfrist", true));
    }

    @Test
    public void aClosedScreenStillHeldIsDumpedByLeakCanary() throws Exception {
        // the start screen, closed while something (this test) still holds it
        ActivityController<LoadingActivity> held = Robolectric.buildActivity(LoadingActivity.class).setup();
        // Destroyed while the controller still references it, so the activity can't be collected.
        held.pause().stop().destroy();
        // five seconds on, LeakCanary shows its heap-dump toast (its own layout) and hands the dump to its analyzer
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // The next started service must be LeakCanary's heap analyzer, and resolveService must
        // find it declared in the manifest.
        Intent analyzer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HeapAnalyzerService.class.getName(), analyzer.getComponent().getClassName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveService(analyzer, 0));
        assertNotNull(ShadowToast.getLatestToast().getView());
        // Confirms the activity actually went through destroy, so the dump concerns a destroyed
        // screen.
        assertTrue(held.get().isDestroyed());
    }
}
