package com.synerel.vszd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.synerel.vszd.ui.GuideActivity;
import com.synerel.vszd.ui.LoadingActivity;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.SplashActivity;
import com.synerel.vszd.ui.WelcomeActivity;
import com.synerel.vszd.ui.sdk.houseinfo.WareHouseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start job: launcher to the main screen, on a first run and on a later one. */
public class StartTest extends AppTestBase {

    private List<Class<?>> screens(List<Activity> activities) {
        List<Class<?>> classes = new ArrayList<>();
        for (Activity a : activities) {
            classes.add(a.getClass());
        }
        return classes;
    }

    @Test
    public void firstRunShowsGuideAndWarehouseLaterRunGoesStraightToMain() throws Exception {
        assertEquals(Arrays.asList(LoadingActivity.class, WelcomeActivity.class, GuideActivity.class,
                SplashActivity.class, WareHouseActivity.class, MainActivity.class),
                screens(followToMain(launcherIntent())));

        assertEquals(Arrays.asList(LoadingActivity.class, WelcomeActivity.class, SplashActivity.class,
                MainActivity.class), screens(followToMain(launcherIntent())));
    }

    @Test
    public void shortcutIsCreatedOnceOnly() throws Exception {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Robolectric.buildActivity(LoadingActivity.class).setup();

        int shortcuts = 0;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
                shortcuts++;
            }
        }
        assertEquals(1, shortcuts);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE)
                .getBoolean("isfrist", true));
    }
}
