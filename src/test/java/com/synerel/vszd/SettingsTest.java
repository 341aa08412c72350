/*
 * Robolectric tests that drive the settings, delivery-region, about and update, invite,
 * customer-service, share-panel, in-app web page and statistics screens, and check the intents
 * they start, the dialogs and toasts they show and the values they store. Each test builds its
 * screen with Robolectric.buildActivity, clicks views, then reads what the shadow application
 * recorded. The helpers here reach the PromptManager dialog, the region list, the queue of started
 * intents and the statistics log the test server keeps. Statistics uploads run on a background
 * thread, so those tests poll in real time instead of asserting at once.
 */
package com.synerel.vszd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.synerel.sdk.warehouse.WareHouse;
import com.synerel.sdk.warehouse.ui.sortlistview.SideBar;
import com.synerel.sdk.warehouse.ui.sortlistview.SortModel;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.update.AppUpdate;
import com.synerel.vszd.ui.sdk.houseinfo.WareHouseActivity;
import org.robolectric.android.controller.ActivityController;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.Statistics;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.vszd.ui.LoadingActivity;
import com.synerel.stubserver.ShopServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synerel.vszd.data.push.PreferenceHelper;
import com.synerel.vszd.data.push.PushService;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.usercenter.accountmanager.AccountManagerPage;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.vszd.ui.sdk.share.SharedActivity;
import com.synerel.vszd.utils.PromptManager;
import com.synerel.vszd.utils.ShareBitmapUtils;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.vszd.ui.dailycollocation.CollocationDetailLatestActivity;
import com.synerel.vszd.ui.hotproducts.HotProductDetailActivity;
import com.synerel.vszd.ui.product.ZuidaProductDetailActivity;
import com.synerel.vszd.ui.recommendation.SubjectActivity;
import com.synerel.vszd.ui.special.AdvancedWebViewActivity;
import com.synerel.vszd.ui.special.SpecialWebViewActivity;
import com.synerel.vszd.ui.usercenter.EggsActivity;
import com.synerel.vszd.ui.usercenter.setting.AboutActivity;
import com.synerel.vszd.ui.usercenter.setting.CustomerServiceActivity;
import com.synerel.vszd.ui.usercenter.setting.InviteActivity;
import com.synerel.vszd.ui.usercenter.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Settings, the delivery region, about and update, invite, customer service, share, web pages and
 * statistics, against the stand-in server.
 */
public class SettingsTest extends AppTestBase {

    /**
     * Shadow of the running application. Tests read recorded broadcasts, started services and
     * started activities from it. getNextStartedActivity removes the intent it returns from the
     * queue, so successive calls see successive intents and get null once the queue is empty.
     */
    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The screen's prompt dialog (PromptManager) when it shows, else null. */
    private static Dialog prompt(Context screen) {
        // Asks the manager for the dialog it holds for this screen. Returning null when that
        // dialog is hidden lets tests assert that no prompt appeared with assertEquals(null,
        // prompt(...)).
        Dialog d = PromptManager.getInstance(screen).getDialog();
        return d.isShowing() ? d : null;
    }

    private static void confirmPrompt(Context screen) throws InterruptedException {
        // prompt returns null when no prompt is showing, so this call fails at once in a test that
        // expected one. After the confirm click it idles 100 ms before the caller checks the
        // outcome.
        prompt(screen).findViewById(R.id.tv_dialog_confirm).performClick();
        idle(100);
    }

    // ---- settings ----

    @Test
    public void settingsPushSwitchCacheAccountAndLogOff() throws Exception {
        // A logged-in user makes the account-manager and log-off rows show. The logged-out test
        // below checks that they are hidden.
        login();
        // the image loader's disk cache and Fresco's (in folders of its own) hold one image of 1 MB each
        ImageLoader.getInstance().clearDiskCache();
        // Both caches are emptied first, so the size shown afterwards counts only the two 1 MB
        // entries written below.
        Fresco.getImagePipelineFactory().getMainDiskStorageCache().clearAll();
        // The loader's entry is a plain file written straight into its disk cache directory. The
        // later assertion that the file is gone shows that clearing removes it.
        File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "img");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024 * 1024]);
        }
        // Fresco's entry goes through its storage cache's insert with a writer callback, adding a
        // second 1 MB. 1 MB + 1 MB is why the label must start with 2.00M.
        Fresco.getImagePipelineFactory().getMainDiskStorageCache()
                .insert(new com.facebook.cache.common.SimpleCacheKey("img"), out -> out.write(new byte[1024 * 1024]));
        // setup() runs create, start, postCreate, resume and visible, so the cache size is
        // computed as the screen opens.
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle(100);
        TextView size = s.findViewById(R.id.tv_setting_cache_size);
        // startsWith leaves room for any suffix the label carries. The message argument prints the
        // actual label when the check fails.
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("2.00M"));

        // push is on until switched off: off sends the shutdown broadcast, on starts the service
        s.findViewById(R.id.pushswitch).performClick();
        // The last entry in the recorded broadcast list is the one this click sent. The stored
        // switch value then reads "0".
        assertEquals("com.synerel.vszd.push.shutdown", app().getBroadcastIntents().get(app().getBroadcastIntents().size() - 1).getAction());
        assertEquals("0", PreferenceHelper.getData(s, "push_switch"));
        s.findViewById(R.id.pushswitch).performClick();
        // Turning the switch back on starts a service instead of broadcasting.
        // getNextStartedService takes that service's intent off the queue.
        assertEquals(PushService.class.getName(), app().getNextStartedService().getComponent().getClassName());
        assertEquals("1", PreferenceHelper.getData(s, "push_switch"));

        // Clearing asks first. The file and the label are checked only after confirmPrompt, and by
        // then the file is deleted and the label is reset.
        s.findViewById(R.id.rl_setting_clear_cache).performClick();
        confirmPrompt(s);
        assertFalse(cached.exists());
        assertEquals("0.00M", size.getText().toString().trim());

        // The account row starts its screen without a prompt, so the next started intent is
        // checked right away.
        s.findViewById(R.id.rl_setting_manage_account).performClick();
        assertEquals(AccountManagerPage.class.getName(), app().getNextStartedActivity().getComponent().getClassName());

        // Log-off also waits for confirmation. Afterwards the account helper reports no login and
        // the main screen is the next started activity.
        s.findViewById(R.id.btn_setting_logoff).performClick();
        confirmPrompt(s);
        assertFalse(AccountHelper.getInstance().isLogin());
        assertEquals(MainActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsWithoutUserHideAccountRowsAndEmptyCacheSaysSo() throws Exception {
        // Without a user, both account rows are hidden, and clearing an empty cache shows a toast
        // instead of a prompt.
        loggedOut();
        // no image in either image cache; the image loader's folder (the cache folder of the
        // first test in this JVM) also holds AQuery's cache
        File folder = ImageLoader.getInstance().getDiskCache().getDirectory();
        // Files.walk yields the folder and everything under it. Reverse order puts children before
        // their parent directories, so each directory is already empty when its turn comes. The
        // filter keeps the folder itself.
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(folder.toPath())) {
            files.sorted(java.util.Comparator.reverseOrder()).filter(f -> !f.equals(folder.toPath()))
                    .forEach(f -> f.toFile().delete());
        }
        // The loader's own clear and Fresco's clearAll follow, so both caches report nothing.
        ImageLoader.getInstance().clearDiskCache();
        Fresco.getImagePipelineFactory().getMainDiskStorageCache().clearAll();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // isShown is false when the view or any of its ancestors is not visible.
        assertFalse(s.findViewById(R.id.btn_setting_logoff).isShown());
        assertFalse(s.findViewById(R.id.rl_setting_manage_account).isShown());

        s.findViewById(R.id.rl_setting_clear_cache).performClick();
        // No prompt opened. The empty-cache message is compared to the toast text literally.
        assertEquals(null, prompt(s));
        assertEquals("无图片缓存", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    // ---- delivery region ----

    /** The province names the region list shows, in order. */
    private static String shownProvinces(WareHouseActivity w) {
        // Each adapter item is read as a SortModel, and the names are joined with single spaces,
        // the last one trimmed. Before the adapter is set the loop does not run and the result is
        // empty, which the waitFor callers poll on.
        ListView list = w.findViewById(R.id.country_lvcountry);
        StringBuilder names = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.append(((SortModel) list.getAdapter().getItem(i)).getName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void aFailedRegionLoadClosesTheLoadingAndSaysWhy() throws Exception {
        // the server is away (nothing listens at its address)
        System.setProperty("vszd.server", "http://127.0.0.1:1");
        // The screen requests the regions as it is built. Because no server answers at that
        // address, the network-error toast is the sign the request failed, and waitFor polls until
        // it shows.
        WareHouseActivity w = Robolectric.buildActivity(WareHouseActivity.class).setup().get();
        String tip = w.getString(R.string.network_error_tip);
        waitFor(() -> tip.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(tip, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The latest dialog shown is expected to be dismissed after the failure, so no loading
        // dialog stays on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void regionFromSettingsSearchesKeepsTheChoiceAndSendsItsWarehouse() throws Exception {
        loggedOut();
        // Stores a known warehouse and province first, so the settings label has a definite value
        // to show before the change.
        WareHouse.updateWareHouse(RuntimeEnvironment.getApplication(), "VIP_BJ", "110000", "北京市", "北京");
        // The controller is kept so settings can be paused and resumed around the region screen,
        // as when another activity covers it.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        TextView current = settings.get().findViewById(R.id.tv_cur_location);
        assertEquals("北京市", current.getText().toString().trim());
        settings.get().findViewById(R.id.rl_cur_location).performClick();
        Intent edit = app().getNextStartedActivity();
        assertEquals(WareHouseActivity.class.getName(), edit.getComponent().getClassName());

        // Pausing mirrors the region screen going on top. The resume further down makes settings
        // show the newly stored province.
        settings.pause();
        // The region screen is built from the exact intent settings started, so any extras
        // settings put on it reach the screen.
        WareHouseActivity w = Robolectric.buildActivity(WareHouseActivity.class, edit).setup().get();
        waitFor(() -> shownProvinces(w).length() > 0);
        // The expected order runs by pinyin initial, B, G, S, S, Z, which is what the side-bar
        // jump below relies on.
        assertEquals("北京市 广东省 上海市 四川省 浙江省", shownProvinces(w));

        // the side bar's letter G brings the first G province to the top
        SideBar bar = w.findViewById(R.id.sidrbar);
        // The bar's height is split into LETTERS.length equal cells, and (6 + 0.5) × height /
        // count is the middle of cell index 6. For example, a 540 px bar with 27 letters has 20 px
        // cells, giving y = 6.5 × 20 = 130.
        float y = (6 + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
        // The arguments are downTime, eventTime, action, x, y and metaState. x = 5 lies just
        // inside the bar's left edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        idle(100);
        // 广东省 is at index 1 of the list shown above, so jumping to it makes position 1 the first
        // visible one.
        assertEquals(1, ((ListView) w.findViewById(R.id.country_lvcountry)).getFirstVisiblePosition());

        // the search box matches names and the start of their pinyin
        w.findViewById(R.id.filter_edit).performClick();
        ((EditText) w.findViewById(R.id.filter_edit)).setText("shang");
        // "shang" matches the start of one province's pinyin, so the list narrows to that single
        // name.
        assertEquals("上海市", shownProvinces(w));
        ((EditText) w.findViewById(R.id.filter_edit)).setText("xyz");
        // A filter with no match shows the empty-result view instead of the list.
        assertTrue(w.findViewById(R.id.tv_no_location_data).isShown());
        ((EditText) w.findViewById(R.id.filter_edit)).setText("上");
        // A character filter also matches, again leaving one entry, which is the one picked.
        pickFirstListItem(w);
        // another warehouse: the app asks first
        confirmPrompt(w);
        // After confirmation the screen finishes, and the new key is stored in both WareHouse's
        // storage and AppConfig.
        assertTrue(w.isFinishing());
        assertEquals("VIP_SH", WareHouse.getWareHouseKey(w));
        assertEquals("VIP_SH", AppConfig.getInstance().getWareHouse());

        // Resuming settings has it show the province chosen on the region screen.
        settings.resume();
        assertEquals("上海市", current.getText().toString().trim());

        // later requests (here the update check) carry the new warehouse
        List<String> warehouses = new CopyOnWriteArrayList<>();
        // The route records the warehouse parameter of each version-check request and answers with
        // CODE_OK.
        server.route("/neptune/version/check", p -> {
            warehouses.add(p.get("warehouse"));
            return ShopServer.envelope(ShopServer.CODE_OK, "already the newest version", null);
        });
        AppUpdate.check(settings.get());
        // The first recorded request already carries the newly chosen key.
        assertEquals("VIP_SH", warehouses.get(0));
    }

    @Test
    public void firstRunRegionTakesTheLocatedProvinceAndGoesHome() throws Exception {
        loggedOut();
        // The located province comes from a system property, and the finally block clears it so it
        // cannot reach later tests.
        System.setProperty("vszd.location.province", "广东省");
        try {
            WareHouseActivity w = Robolectric.buildActivity(WareHouseActivity.class).setup().get();
            // On first run the screen locates the province and asks before taking it, so the test
            // waits for the prompt to appear.
            waitFor(() -> prompt(w) != null);
            String asked = ((TextView) prompt(w).findViewById(R.id.tv_dialog_msg)).getText().toString();
            assertTrue(asked, asked.contains("广东省"));
            confirmPrompt(w);
            // Confirming stores that province's warehouse key and province, and then opens the
            // main screen.
            assertEquals("VIP_NH", WareHouse.getWareHouseKey(w));
            assertEquals("广东省", WareHouse.getCurrentProvince(w));
            assertEquals(MainActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.clearProperty("vszd.location.province");
        }
    }

    @Test
    public void locatedProvinceWithoutWarehouseIsReportedAsNotFound() throws Exception {
        loggedOut();
        // A province for which the region list holds no warehouse.
        System.setProperty("vszd.location.province", "西藏自治区");
        try {
            WareHouseActivity w = Robolectric.buildActivity(WareHouseActivity.class).setup().get();
            TextView shown = w.findViewById(R.id.show_location);
            // The location label changes to the failure text instead of a prompt, so the test
            // waits for that text.
            waitFor(() -> shown.getText().toString().equals(w.getString(R.string.location_failure)));
            assertEquals(w.getString(R.string.location_failure), shown.getText().toString());
            assertEquals(null, prompt(w));
            // No warehouse is taken for the unmatched province.
            assertEquals("", WareHouse.getWareHouseKey(w));
        } finally {
            System.clearProperty("vszd.location.province");
        }
    }

    // ---- the Me tab's rows: about, invite, customer service, rate the app, the easter egg ----

    @Test
    public void meTabRowsOpenAboutInviteServiceMarketAndTenTapsTheEgg() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        // Clicks the view whose id is 2 to open the tab that holds the rows below. The idle calls
        // around it give building and tab switching time to finish.
        main.findViewById(2).performClick();
        idle(300);
        // Drops the intents queued while the main screen was built, so each getNextStartedActivity
        // below returns the intent a row just started.
        app().clearNextStartedActivities();
        int[] rows = {R.id.about_us, R.id.invite_friends, R.id.custom_service};
        Class<?>[] screens = {AboutActivity.class, InviteActivity.class, CustomerServiceActivity.class};
        // Rows and expected screens are paired by array index.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), app().getNextStartedActivity().getComponent().getClassName());
        }

        main.findViewById(R.id.good_comment).performClick();
        Intent market = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The first attempt names one market package explicitly through the intent's component.
        assertEquals("market://details?id=com.synerel.vszd", market.getDataString());
        assertEquals("com.qihoo.appstore", market.getComponent().getPackageName());

        View logo = main.findViewById(R.id.img);
        // Nine quick taps start nothing. The tenth starts the egg screen. The slow-tap test shows
        // the count starts over after a pause.
        for (int i = 0; i < 9; i++) {
            logo.performClick();
        }
        assertEquals(null, app().getNextStartedActivity());
        logo.performClick();
        assertEquals(EggsActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
        // The egg screen shows the logged-in user's id and the app version, the same 10001 and 1.0
        // the statistics test reads.
        EggsActivity egg = Robolectric.buildActivity(EggsActivity.class).setup().get();
        assertEquals("10001", ((TextView) egg.findViewById(R.id.user_id)).getText().toString());
        assertEquals("1.0", ((TextView) egg.findViewById(R.id.app_version)).getText().toString());
    }

    @Test
    public void rateWithoutThe360StoreTakesAnyMarketAndWithoutAMarketSaysSo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        main.findViewById(2).performClick();
        idle(300);
        app().clearNextStartedActivities();
        // as on a device, a screen nothing answers is not started
        app().checkActivities(true);
        main.findViewById(R.id.good_comment).performClick();
        assertEquals(null, app().getNextStartedActivity());
        assertEquals("您没有安装应用商城", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Registers an activity with a VIEW, DEFAULT and market-scheme filter. This makes a
        // generic market intent resolvable, while the explicitly named package still is not.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        pm.addIntentFilterForActivity(store, filter);
        main.findViewById(R.id.good_comment).performClick();
        Intent market = app().getNextStartedActivity();
        // The fallback intent has no component and is left for any market to handle, with the same
        // details URI.
        assertEquals(null, market.getComponent());
        assertEquals("market://details?id=com.synerel.vszd", market.getDataString());
    }

    @Test
    public void slowTapsOnTheLogoStartCountingAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        main.findViewById(2).performClick();
        idle(300);
        app().clearNextStartedActivities();
        View logo = main.findViewById(R.id.img);
        // Five taps, a 400 ms wall-clock pause, then five more make ten taps in all, yet nothing
        // starts. After the pause the count begins again and reaches only five.
        for (int i = 0; i < 5; i++) {
            logo.performClick();
        }
        Thread.sleep(400);
        for (int i = 0; i < 5; i++) {
            logo.performClick();
        }
        assertEquals(null, app().getNextStartedActivity());
    }

    // ---- about and update ----

    @Test
    public void aboutShowsTheVersionAndANewerOneOpensTheDownload() throws Exception {
        loggedOut();
        // The server reports 9.9, newer than the app's 1.0, so the update check prompts with that
        // version in its message.
        server.setVersion("9.9");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.setting_about_version)).getText().toString().trim());
        about.findViewById(R.id.rl_update_version).performClick();
        waitFor(() -> prompt(about) != null);
        String message = ((TextView) prompt(about).findViewById(R.id.tv_dialog_msg)).getText().toString();
        assertTrue(message, message.contains("9.9"));
        // Confirming the prompt opens the download page with ACTION_VIEW.
        confirmPrompt(about);
        Intent download = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download-portal.example/download.html", download.getDataString());
    }

    @Test
    public void aboutWithTheNewestVersionSaysSo() throws Exception {
        // Without setVersion the server's answer yields no newer version, so only a toast shows
        // and no prompt opens.
        loggedOut();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.rl_update_version).performClick();
        String none = about.getString(R.string.not_detected_new_version);
        waitFor(() -> none.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(none, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, prompt(about));
    }

    // ---- invite, customer service ----

    /** The device's SMS app: the system activity that takes "vnd.android-dir/mms-sms". */
    static ComponentName installSmsApp() throws Exception {
        // Registers an activity that takes VIEW with the DEFAULT category and the mms-sms MIME
        // type, so the package manager can resolve the app's SMS intent. The component is returned
        // so callers can compare it with the started intent.
        ComponentName sms = new ComponentName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(sms);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("vnd.android-dir/mms-sms");
        pm.addIntentFilterForActivity(sms, filter);
        return sms;
    }

    /** The message dialog (MyDialog) on screen, if any. */
    private static Dialog messageDialog() {
        // ShadowDialog keeps every dialog shown during the test, so hidden ones are skipped. The
        // message dialog is recognised by having a tv_message_first view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_message_first) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void inviteBySmsOpensTheSmsAppWithTheLinkAndWeChatIsNotInstalled() throws Exception {
        ComponentName sms = installSmsApp();
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        invite.findViewById(R.id.invite_phone_contacs).performClick();
        Intent sent = app().getNextStartedActivity();
        // The SMS row's intent resolves to the registered SMS activity, and its body includes the
        // download line.
        assertEquals(sms, sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra("sms_body"), sent.getStringExtra("sms_body").contains("下载地址：app-download.example/download.html"));
        assertEquals(null, messageDialog());

        // No chat app is registered yet, so nothing starts and the message dialog's second line
        // shows the not-installed text.
        invite.findViewById(R.id.invite_wechat_friends).performClick();
        assertEquals(null, app().getNextStartedActivity());
        assertEquals(invite.getString(R.string.notInstallWeiXin),
                ((TextView) messageDialog().findViewById(R.id.tv_message_second)).getText().toString());
    }

    @Test
    public void customerServiceCallsTheHotlineAndCopiesTheWeChatId() throws Exception {
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        // A ready SIM lets the hotline row prompt and then call. The next test sets the SIM absent
        // to take the other branch.
        shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        service.findViewById(R.id.customer_phone_layout).performClick();
        confirmPrompt(service);
        Intent call = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tel: URI is built from the hotline string resource.
        assertEquals("tel:" + service.getString(R.string.service_hotline), call.getDataString());

        service.findViewById(R.id.tv_weixin_service_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy row puts the app_name string on the clipboard as the first item of the primary
        // clip, and confirms with a toast.
        assertEquals(service.getString(R.string.app_name), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(service.getString(R.string.weixin_service_copy_sucess), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceWithoutSimCardSaysTheDeviceCannotCall() throws Exception {
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        service.findViewById(R.id.customer_phone_layout).performClick();
        assertEquals(null, prompt(service));
        assertEquals(null, app().getNextStartedActivity());
        assertEquals(service.getString(R.string.device_not_support_call), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    // ---- share panel ----

    /** WeChat's share activities on the device (its SDK stays the not-installed stand-in). */
    private static void installWeChatApp() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName chat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        pm.addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // addDataType throws a checked exception this method does not declare, so it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        pm.addIntentFilterForActivity(chat, filter);
    }

    /** Opens the share panel the way a screen does, from caller. */
    private static SharedActivity openSharePanel(Runnable start) {
        // start has to start the panel. The intent it queued is taken off the queue and must
        // target SharedActivity. Callers clear the queue first so no earlier intent sits ahead of
        // it.
        start.run();
        Intent panel = app().getNextStartedActivity();
        assertEquals(SharedActivity.class.getName(), panel.getComponent().getClassName());
        // The panel is built from that intent, so the share item it carries reaches the panel.
        return Robolectric.buildActivity(SharedActivity.class, panel).setup().get();
    }

    @Test
    public void shareLinkBySmsGoesThroughTheSystemAndWeChatReportsItsState() throws Exception {
        ComponentName sms = installSmsApp();
        AboutActivity caller = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShareBaseItem link = new ShareBaseItem();
        link.url = "http://m.shop.example/collocation/1";
        link.title = "title";
        link.content = "a collocation";
        app().clearNextStartedActivities();

        // Sharing by SMS sends the item's content as sms_body and closes the panel.
        SharedActivity panel = openSharePanel(() -> SharedActivity.startShare(caller, link));
        panel.findViewById(R.id.rb_share_sms).performClick();
        Intent sent = app().getNextStartedActivity();
        assertEquals(sms, sent.getComponent());
        assertEquals("a collocation", sent.getStringExtra("sms_body"));
        assertTrue(panel.isFinishing());

        // no WeChat on the device
        panel = openSharePanel(() -> SharedActivity.startShare(caller, link));
        panel.findViewById(R.id.rb_share_wx).performClick();
        assertEquals("应用未安装！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A share that cannot go ahead leaves the panel open, so the same panel is used again
        // below.
        assertFalse(panel.isFinishing());

        // WeChat on the device, its SDK (the stand-in) takes no request
        installWeChatApp();
        // With the chat app now resolvable, the same click gets further and reports share failed
        // instead of not installed.
        panel.findViewById(R.id.rb_share_wx).performClick();
        assertEquals("分享失败！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(panel.isFinishing());

        panel.findViewById(R.id.cancel).performClick();
        assertTrue(panel.isFinishing());
    }

    @Test
    public void sharePictureWritesTheImageFileAndHandsItToWeChat() throws Exception {
        AboutActivity caller = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A one-slot array lets the lambda store the file, since a lambda can capture only
        // effectively final locals.
        File[] written = new File[1];
        // Builds the share picture from the server's image plus two text lines, then hands the
        // written file to the callback.
        ShareBitmapUtils.getInstances().getShareBitMap(ShareBitmapUtils.alignCenter, server.getBaseUrl() + "/static/ad_101.png",
                "a post", "from 小搭 @最搭APP", file -> written[0] = file);
        waitFor(() -> written[0] != null);
        assertTrue(written[0].length() > 0);
        // Decoding the file and checking its width shows a real image was written, not just some
        // bytes.
        Bitmap picture = BitmapFactory.decodeFile(written[0].getPath());
        assertTrue(picture.getWidth() > 0);

        installWeChatApp();
        // updateInfo fills content and image when it is called. The check after the click shows
        // the item's image is still the written file.
        ShareBaseItem item = new ShareBaseItem() {
            @Override
            public void updateInfo() {
                content = "a post";
                shareImage = written[0];
            }
        };
        app().clearNextStartedActivities();
        SharedActivity panel = openSharePanel(() -> SharedActivity.startShareBitmap(caller, item));
        panel.findViewById(R.id.rb_share_wx).performClick();
        assertEquals(written[0], item.shareImage);
        assertEquals("分享失败！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    // ---- web pages ----

    /** Follows an in-page link as the page's WebView does; returns the screen it started, if any. */
    private static Intent follow(WebView web, String link) {
        // Calls the WebView's client directly, as the WebView does for an in-page link. The screen
        // it started, if any, comes off the queue.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        return app().getNextStartedActivity();
    }

    @Test
    public void webPageKeepsTheLoginCookieAndSendsInPageLinksToNativeScreens() throws Exception {
        // login returns the user whose token must appear in the page's cookie.
        UserEntity user = login();
        String page = server.getBaseUrl() + "/static/ad_101.html";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AdvancedWebViewActivity.class)
                .putExtra(AdvancedWebViewActivity.URL, page).putExtra(AdvancedWebViewActivity.PICTITLE, "春季新品");
        AdvancedWebViewActivity a = Robolectric.buildActivity(AdvancedWebViewActivity.class, open).setup().get();
        WebView web = a.findViewById(R.id.web_view);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals("春季新品", ((TextView) a.findViewById(R.id.title)).getText().toString());
        String cookie = CookieManager.getInstance().getCookie(page);
        assertTrue(cookie, cookie.contains("userToken=" + user.getUserToken()));

        // Each m= value maps to one screen, and its id parameter maps to that screen's extra.
        // product_id goes to INTENT_PRODUCT_ID, brand and collocation ids go to postId as strings,
        // and the recommendation id goes to postId as an int, so 7 is read with getIntExtra.
        Intent product = follow(web, "http://m.shop.example/page?m=product&product_id=2001");
        assertEquals(ZuidaProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("2001", product.getStringExtra("INTENT_PRODUCT_ID"));
        Intent brand = follow(web, "http://m.shop.example/page?m=brand&brand_id=301");
        assertEquals(HotProductDetailActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("301", brand.getStringExtra("postId"));
        Intent collocation = follow(web, "http://m.shop.example/page?m=collocation&collocation_id=5");
        assertEquals(CollocationDetailLatestActivity.class.getName(), collocation.getComponent().getClassName());
        assertEquals("5", collocation.getStringExtra("postId"));
        Intent subject = follow(web, "http://m.shop.example/page?m=recommendation&recommedation_id=7");
        assertEquals(SubjectActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals(7, subject.getIntExtra("postId", 0));
        assertEquals(MainActivity.class.getName(), follow(web, "http://m.shop.example/page?m=home").getComponent().getClassName());
        // The custom-scheme links map onto the same product and brand screens, with goodsid and
        // brandid as their ids.
        Intent goods = follow(web, "vipshop://showGoodsDetail?goodsid=2002");
        assertEquals(ZuidaProductDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("2002", goods.getStringExtra("INTENT_PRODUCT_ID"));
        Intent brandGoods = follow(web, "vipshop://showBrandProducts?brandid=302");
        assertEquals(HotProductDetailActivity.class.getName(), brandGoods.getComponent().getClassName());
        assertEquals("302", brandGoods.getStringExtra("postId"));
        // a plain link stays in the page
        assertEquals(null, follow(web, page + "?p=2"));
        assertEquals(page + "?p=2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void linksTheAppKnowsButDoesNotOpenAreDroppedOthersLoadInThePage() throws Exception {
        loggedOut();
        String page = server.getBaseUrl() + "/static/ad_102.html";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AdvancedWebViewActivity.class)
                .putExtra(AdvancedWebViewActivity.URL, page);
        WebView web = Robolectric.buildActivity(AdvancedWebViewActivity.class, open).setup().get().findViewById(R.id.web_view);
        // Logged out, no cookie is set for the page URL.
        assertEquals(null, CookieManager.getInstance().getCookie(page));

        // m=profile opens nothing, and the page does not load it either, so the last loaded URL is
        // still the page.
        assertEquals(null, follow(web, "http://m.shop.example/page?m=profile"));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // a product link without its id is no product: the page loads it
        assertEquals(null, follow(web, "http://m.shop.example/page?m=product"));
        assertEquals("http://m.shop.example/page?m=product", shadowOf(web).getLastLoadedUrl());
        // A goods link without goodsid starts nothing.
        assertEquals(null, follow(web, "vipshop://showGoodsDetail"));
    }

    @Test
    public void specialWebPageSetsTheCookieAndShowsHtmlUnderItsTitle() throws Exception {
        UserEntity user = login();
        String page = server.getBaseUrl() + "/static/ad_102.html";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SpecialWebViewActivity.class)
                .putExtra(SpecialWebViewActivity.URL, page);
        SpecialWebViewActivity w = Robolectric.buildActivity(SpecialWebViewActivity.class, open).setup().get();
        WebView web = w.findViewById(R.id.web_view);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie(page);
        assertTrue(cookie, cookie.contains("userToken=" + user.getUserToken()));
        // Opened by URL, the screen hides its header.
        assertFalse(w.findViewById(R.id.header).isShown());
        // its links all stay in the page
        assertEquals(null, follow(web, "http://m.shop.example/page?m=product&product_id=2001"));
        assertEquals("http://m.shop.example/page?m=product&product_id=2001", shadowOf(web).getLastLoadedUrl());

        // Opened with HTML and a title instead of a URL, the screen shows the title and passes the
        // HTML to loadDataWithBaseURL. data is the exact string it was given.
        Intent sizes = new Intent(RuntimeEnvironment.getApplication(), SpecialWebViewActivity.class)
                .putExtra(SpecialWebViewActivity.HTML_CONTENT, "<table><tr><td>M</td></tr></table>")
                .putExtra(SpecialWebViewActivity.TITLE, "尺码表");
        w = Robolectric.buildActivity(SpecialWebViewActivity.class, sizes).setup().get();
        assertEquals("尺码表", ((TextView) w.findViewById(R.id.title)).getText().toString());
        assertEquals("<table><tr><td>M</td></tr></table>",
                shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
    }

    // ---- statistics ----

    /**
     * The log lines the server kept whose field has the value (a page: whose name ends with it, the
     * app's prefix coming before).
     */
    private List<JsonObject> logLines(String field, String value) {
        List<JsonObject> lines = new ArrayList<>();
        // The server is locked while its log array is read, because uploads arrive on other
        // threads.
        synchronized (server) {
            for (JsonElement e : server.seedArray("statistics_logs")) {
                JsonObject line = e.getAsJsonObject();
                if (line.has(field) && (value.equals(line.get(field).getAsString())
                        || field.equals("page") && line.get(field).getAsString().endsWith("_" + value))) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    /** The lines still waiting in the app's local log table. */
    private static long localLogLines() {
        File db = RuntimeEnvironment.getApplication().getDatabasePath("cp_statistics.db");
        // No database file yet means nothing was logged locally, so the count is 0 without opening
        // anything.
        if (!db.exists()) {
            return 0;
        }
        // Opened read-only and closed by try-with-resources. queryNumEntries counts the rows of
        // cp_log.
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            return DatabaseUtils.queryNumEntries(d, "cp_log");
        }
    }

    /** Waits for the statistics timer's uploads (a background thread), for at most 15 s of real time. */
    private static void waitForUpload(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Returns when the condition holds or after 15 s, without failing. Callers assert
        // afterwards, so a timeout shows up as a failed assertion. Wall-clock time is used because
        // the upload thread does not run on Robolectric's looper.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
        }
    }

    @Test
    public void startPagesAndEventsReachTheLogServer() throws Exception {
        // the statistics of an earlier run are closed, as when the app ends
        Statistics.getInstance().RecordClose();
        login();
        // The warehouse is stored before the start screen opens, so the start line carries that
        // key.
        WareHouse.updateWareHouse(RuntimeEnvironment.getApplication(), "VIP_NH", "440000", "广东省", "广东");
        // Building the start screen produces the client-info line.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        waitForUpload(() -> !logLines("service", "mobile.clientbaseinfo.logger").isEmpty());
        JsonObject start = logLines("service", "mobile.clientbaseinfo.logger").get(0);
        assertEquals("VIP_NH", start.get("warehouse").getAsString());
        assertEquals("1.0", start.get("app_version").getAsString());

        // the settings page is opened from a jump source that CpPage.origin marks
        CpPage.origin(3);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitForUpload(() -> !logLines("page", "user_setting").isEmpty());
        JsonObject page = logLines("page", "user_setting").get(0);
        assertEquals("mobile.page.logger", page.get("service").getAsString());
        assertEquals("3", page.get("page_origin").getAsString());
        // vipruid is the logged-in user's id.
        assertEquals("10001", page.get("vipruid").getAsString());

        // the share panel's event, here a share by SMS on a device without an SMS app
        SharedActivity panel = openSharePanel(() -> SharedActivity.startShare(settings, new ShareBaseItem()));
        panel.findViewById(R.id.rb_share_sms).performClick();
        waitForUpload(() -> !logLines("service", "mobile.activityinfo.logger").isEmpty());
        assertFalse(logLines("service", "mobile.activityinfo.logger").isEmpty());
        // Once every line has gone up, the local table is empty.
        waitForUpload(() -> localLogLines() == 0);
        assertEquals(0, localLogLines());
    }

    @Test
    public void leavingTheAppAndComingBackAreLogged() throws Exception {
        // Ends any session an earlier test left open, so this test's background and wake lines are
        // its own.
        Statistics.getInstance().RecordClose();
        ActivityController<LoadingActivity> start = Robolectric.buildActivity(LoadingActivity.class).setup();
        // Pausing and stopping the only screen puts the app in the background. Restarting it then
        // wakes the app.
        start.pause().stop();
        waitForUpload(() -> !logLines("activity", CpConfig.active_switching_back).isEmpty());
        start.restart();
        waitForUpload(() -> !logLines("activity", CpConfig.active_backstage_wake).isEmpty());
        // Each transition is logged exactly once.
        assertEquals(1, logLines("activity", CpConfig.active_switching_back).size());
        assertEquals(1, logLines("activity", CpConfig.active_backstage_wake).size());
        // The field name is spelled activity_propety, as in the logged line.
        String wake = logLines("activity", CpConfig.active_backstage_wake).get(0).get("activity_propety").getAsString();
        assertTrue(wake, wake.contains("tag_id"));
    }

    @Test
    public void aLogLineIsTriedOnceMoreOnARepeatAnswerAndKeptWhileTheServerIsAway() throws Exception {
        Statistics.getInstance().RecordClose();
        // the log server asks once to send again: the line goes again and is taken
        server.seedArray("statistics_results").add("101");
        CpEvent.trig("retry_once");
        waitForUpload(() -> !logLines("activity", "retry_once").isEmpty());
        assertEquals(1, logLines("activity", "retry_once").size());

        // asked twice: the line is dropped
        server.seedArray("statistics_results").add("101");
        server.seedArray("statistics_results").add("101");
        CpEvent.trig("retry_twice");
        // Waits until both seeded answers are used up and the local table is empty. The line then
        // never reached the kept log.
        waitForUpload(() -> server.seedArray("statistics_results").size() == 0 && localLogLines() == 0);
        idle(300);
        assertEquals(0, localLogLines());
        assertTrue(logLines("activity", "retry_twice").isEmpty());

        // the log server is away (nothing listens at its address): the line stays in the local table
        System.setProperty("vszd.server", "http://127.0.0.1:1");
        // The event is logged locally, but with no server reachable it cannot be uploaded.
        CpEvent.trig("while_away");
        waitForUpload(() -> localLogLines() > 0);
        idle(300);
        // Exactly one line waits in the local table, and none reached the server's log.
        assertEquals(1, localLogLines());
        assertTrue(logLines("activity", "while_away").isEmpty());
    }
}
