package com.synerel.vszd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.synerel.vszd.data.push.PreferenceHelper;
import com.synerel.vszd.data.push.PushService;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.usercenter.accountmanager.AccountManagerPage;
import com.synerel.vszd.ui.usercenter.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Settings, the delivery region, about and update, invite, customer service, share, web pages and
 * statistics, against the stand-in server.
 */
public class SettingsTest extends AppTestBase {

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The prompt dialog on screen, if any. */
    private static Dialog prompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_dialog_msg) != null) {
                return d;
            }
        }
        return null;
    }

    private static void confirmPrompt() throws InterruptedException {
        prompt().findViewById(R.id.tv_dialog_confirm).performClick();
        idle(100);
    }

    // ---- settings ----

    @Test
    public void settingsPushSwitchCacheAccountAndLogOff() throws Exception {
        login();
        // the image loader's disk cache holds one image of 1 MB
        File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "img");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024 * 1024]);
        }
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle(100);
        TextView size = s.findViewById(R.id.tv_setting_cache_size);
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("1.00M"));

        // push is on until switched off: off sends the shutdown broadcast, on starts the service
        s.findViewById(R.id.pushswitch).performClick();
        assertEquals("com.synerel.vszd.push.shutdown", app().getBroadcastIntents().get(app().getBroadcastIntents().size() - 1).getAction());
        assertEquals("0", PreferenceHelper.getData(s, "push_switch"));
        s.findViewById(R.id.pushswitch).performClick();
        assertEquals(PushService.class.getName(), app().getNextStartedService().getComponent().getClassName());
        assertEquals("1", PreferenceHelper.getData(s, "push_switch"));

        s.findViewById(R.id.rl_setting_clear_cache).performClick();
        confirmPrompt();
        assertFalse(cached.exists());
        assertEquals("0.00M", size.getText().toString().trim());

        s.findViewById(R.id.rl_setting_manage_account).performClick();
        assertEquals(AccountManagerPage.class.getName(), app().getNextStartedActivity().getComponent().getClassName());

        s.findViewById(R.id.btn_setting_logoff).performClick();
        confirmPrompt();
        assertFalse(AccountHelper.getInstance().isLogin());
        assertEquals(MainActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsWithoutUserHideAccountRowsAndEmptyCacheSaysSo() throws Exception {
        AccountHelper.getInstance().logout(RuntimeEnvironment.getApplication());
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(s.findViewById(R.id.btn_setting_logoff).isShown());
        assertFalse(s.findViewById(R.id.rl_setting_manage_account).isShown());

        s.findViewById(R.id.rl_setting_clear_cache).performClick();
        assertEquals(null, prompt());
        assertEquals("无图片缓存", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
