/*
 * Drives the account screens end to end against the test server. Each test builds activities with
 * Robolectric, types into and clicks real views, then checks what the app kept (Session,
 * UserEntityKeeper, AccountHelper), what it showed in toasts and views, and what the server
 * recorded. Activities the app starts are only recorded, not run. The helpers take the next
 * recorded intent, build that activity from it, and tear it down by hand once it has finished.
 * Server answers arrive asynchronously, so each test waits on a condition with waitFor before
 * asserting.
 */
package com.synerel.vszd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synerel.stubserver.ShopServer;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.common.utils.Md5Util;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.session.otherplatform.activity.WeiBoActivity;
import com.synerel.sdk.session.otherplatform.weibo.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.QueryUserInfoIntentService;
import com.synerel.vszd.ui.usercenter.GetHeadPicActivity;
import com.synerel.vszd.ui.usercenter.NickNameSettingActivity;
import com.synerel.vszd.ui.usercenter.PersonalCenterWeFragment;
import com.synerel.vszd.ui.usercenter.PersonalizedSignatureActivity;
import com.synerel.vszd.ui.usercenter.UserInfoActivity;
import com.synerel.vszd.ui.usercenter.setting.SettingActivity;
import com.synerel.vszd.wxapi.WXEntryActivity;
import com.synerel.vszd.ui.sdk.accountmanager.TermsOfServiceActivity;
import com.synerel.vszd.ui.sdk.accountmanager.activity.ZuidaFindPasswordViewActivity;
import com.synerel.vszd.ui.sdk.accountmanager.activity.ZuidaLoginActivity;
import com.synerel.vszd.ui.sdk.accountmanager.activity.ZuidaRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The account: log in, register, find password, third-party login, log out, the Me tab, the profile. */
public class AccountTest extends AppTestBase {


    /** Starts the activity the app asked for last, as the system would. */
    private static <T extends Activity> ActivityController<T> startNext(Class<T> expected) throws Exception {
        // Taking the next recorded start both checks that the app asked for this screen and
        // removes the entry, so a later call sees the start that follows it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("an activity was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building from the recorded intent keeps its extras, as a real start would.
        ActivityController<T> c = Robolectric.buildActivity(expected, next).setup();
        idle(300);
        return c;
    }

    /** A finished activity goes away, as the system does it. */
    private static void close(ActivityController<?> c) throws Exception {
        // Only an activity that has called finish may be torn down here, so a screen that failed
        // to close fails the test at this point.
        assertTrue(c.get().isFinishing());
        // Finished activities are not torn down on their own in this environment, so the lifecycle
        // is driven through destroy by hand.
        c.pause().stop().destroy();
        idle(100);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // performClick runs the listener even on a disabled view, so this assertion keeps a test
        // from pressing a button the user could not press.
        assertTrue("enabled", v.isEnabled());
        v.performClick();
    }

    private ActivityController<ZuidaLoginActivity> logInOnScreen(String name, String password) throws Exception {
        ActivityController<ZuidaLoginActivity> c = startNext(ZuidaLoginActivity.class);
        type(c.get(), R.id.userName_ET, name);
        type(c.get(), R.id.passWord_ET, password);
        click(c.get(), R.id.login_BTN);
        // A successful login finishes the screen, so waiting on isFinishing waits out the server
        // round trip.
        waitFor(c.get()::isFinishing);
        return c;
    }

    @Test
    public void loginGateOpensTheLoginScreenAndHandsTheUserBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        final AccountHelper.UserInfo[] back = new AccountHelper.UserInfo[1];
        // With nobody logged in, checkLogin has to start the login screen, which logInOnScreen
        // then takes from the recorded starts.
        AccountHelper.getInstance().checkLogin(main, (isLogin, info) -> back[0] = isLogin ? info : null);

        ActivityController<ZuidaLoginActivity> login = logInOnScreen(USER_NAME, PASSWORD);
        close(login);

        assertNotNull(back[0]);
        // The user id the server returns for this account; the profile tests look up the same id.
        assertEquals("10001", back[0].userId);
        UserEntity kept = UserEntityKeeper.readAccessToken();
        assertEquals(USER_NAME, kept.getUserName());
        assertTrue(kept.getUserToken().length() > 0);
        assertTrue(AccountHelper.getInstance().isLogin());
    }

    /**
     * The login screen's rules: an empty field gets the code's own tip, a wrong password the
     * server's message; after three failures the server asks for the captcha, which must be typed
     * (the button waits for it) and right.
     */
    @Test
    public void loginChecksFieldsPasswordAndCaptcha() throws Exception {
        ActivityController<ZuidaLoginActivity> c = Robolectric.buildActivity(ZuidaLoginActivity.class).setup();
        idle(300);
        ZuidaLoginActivity a = c.get();
        type(a, R.id.userName_ET, "");
        type(a, R.id.passWord_ET, PASSWORD);
        // With the name empty the button stays disabled, so the keyboard's send action is the only
        // path to the empty-field check and its tip.
        assertFalse(a.findViewById(R.id.login_BTN).isEnabled());
        ((EditText) a.findViewById(R.id.passWord_ET)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(a.getString(R.string.session_login_validate_login_fail_tips2), ShadowToast.getTextOfLatestToast());

        type(a, R.id.userName_ET, USER_NAME);
        View captcha = a.findViewById(R.id.secure_check_layout);
        // Each of the three rounds first checks that the captcha is still hidden, so it may appear
        // only after the third failure.
        for (int i = 0; i < 3; i++) {
            assertFalse(captcha.isShown());
            type(a, R.id.passWord_ET, "654321");
            int toasts = ShadowToast.shownToastCount();
            click(a, R.id.login_BTN);
            // Counting toasts rather than reading the latest text waits for a new toast even when
            // it repeats the previous message.
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            idle(300);
            assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
        }
        // The captcha appears in response to the third failure's answer, so it is waited for
        // rather than asserted straight away.
        waitFor(captcha::isShown);
        assertTrue(captcha.isShown());
        assertNotNull(((ImageView) a.findViewById(R.id.secure_check_pic_IV)).getDrawable());
        type(a, R.id.passWord_ET, PASSWORD);
        type(a, R.id.secure_check_ET, "");
        assertFalse(a.findViewById(R.id.login_BTN).isEnabled());
        type(a, R.id.secure_check_ET, "x");
        // Number of captchas the server has issued so far; a higher count later shows the screen
        // fetched a new one.
        int checks = server.seedArray("captchas").size();
        ImageView picture = a.findViewById(R.id.secure_check_pic_IV);
        // The picture shown before the wrong attempt. A different drawable object afterwards means
        // the new captcha reached the screen.
        android.graphics.drawable.Drawable shown = picture.getDrawable();
        click(a, R.id.login_BTN);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(Session.isLogin());
        // the screen asks for a new captcha and shows it
        waitFor(() -> server.seedArray("captchas").size() > checks && picture.getDrawable() != shown);
        idle(300);

        // The most recently issued captcha is the one on screen, so its code is typed as the right
        // answer.
        JsonElement asked = server.seedArray("captchas").get(server.seedArray("captchas").size() - 1);
        type(a, R.id.secure_check_ET, asked.getAsJsonObject().get("code").getAsString());
        click(a, R.id.login_BTN);
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertTrue(Session.isLogin());
        close(c);
    }

    /** The last SMS code the server sent to the mobile. */
    private String smsTo(String mobile) {
        String code = null;
        // Later entries overwrite earlier ones, so when several codes went to one number, the last
        // one sent is returned.
        for (JsonElement e : server.seedArray("sms")) {
            if (mobile.equals(e.getAsJsonObject().get("mobile").getAsString())) {
                code = e.getAsJsonObject().get("code").getAsString();
            }
        }
        assertNotNull("an SMS was sent to " + mobile, code);
        return code;
    }

    @Test
    public void registerFromTheLoginScreenWithTheSmsCodeThenLoggedIn() throws Exception {
        // A bare Activity is enough as the context that asks for login.
        Activity asker = Robolectric.buildActivity(Activity.class).setup().get();
        final AccountHelper.UserInfo[] back = new AccountHelper.UserInfo[1];
        AccountHelper.getInstance().checkLogin(asker, (isLogin, info) -> back[0] = isLogin ? info : null);
        ActivityController<ZuidaLoginActivity> login = startNext(ZuidaLoginActivity.class);
        click(login.get(), R.id.register_BTN);
        ActivityController<ZuidaRegisterActivity> c = startNext(ZuidaRegisterActivity.class);
        ZuidaRegisterActivity a = c.get();

        click(a, R.id.terms_of_service);
        ActivityController<TermsOfServiceActivity> tos = startNext(TermsOfServiceActivity.class);
        // The terms screen loads a bundled asset page. The asset's own text is checked as well, so
        // an empty or wrong page would fail.
        assertEquals("file:///android_asset/tos.html",
                shadowOf((WebView) tos.get().findViewById(R.id.terms_of_service_view)).getLastLoadedUrl());
        assertTrue(new String(tos.get().getAssets().open("tos.html").readAllBytes(), "UTF-8").contains("服务条款"));
        // The flow never finishes the terms screen, so it is torn down directly rather than
        // through close.
        tos.pause().stop().destroy();

        String mobile = "13900000002";
        type(a, R.id.userName_ET, mobile);
        click(a, R.id.btn_resendcode);
        // The server records the SMS asynchronously; waiting for the list to grow makes sure smsTo
        // finds a code.
        waitFor(() -> server.seedArray("sms").size() > 0);
        idle(300);
        type(a, R.id.verify_check_ET, smsTo(mobile));
        click(a, R.id.bt_next_step);
        // Step two of registration is a second section of the same screen, not a new activity.
        waitFor(a.findViewById(R.id.ll_registration_second)::isShown);
        assertTrue(a.findViewById(R.id.ll_registration_second).isShown());
        type(a, R.id.passWord_ET, "abc12345");
        click(a, R.id.bt_regist);
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.register_sucess), ShadowToast.getTextOfLatestToast());
        // Registering finishes both its own screen and the login screen that opened it, after
        // which the gate's callback has the new user.
        close(c);
        close(login);

        assertNotNull(back[0]);
        assertEquals(mobile, back[0].userName);
        // The account exists on the server, not only in the app.
        assertEquals(mobile, server.find("users", "userName", mobile).get("userName").getAsString());
        assertTrue(Session.isLogin());
    }

    /** The login answer comes after the user has left the screen: the user is still taken, their orders asked for. */
    @Test
    public void aLoginAnswerAfterTheUserLeftStillTakesTheUser() throws Exception {
        List<String> orderAsks = new CopyOnWriteArrayList<>();
        // Records the token carried by each order list request and answers with an empty list in a
        // success envelope.
        server.route("/neptune/order/get_list/v1", p -> {
            orderAsks.add(p.get("userToken"));
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", new JsonArray());
        });
        ActivityController<ZuidaLoginActivity> c = Robolectric.buildActivity(ZuidaLoginActivity.class).setup();
        idle(300);
        type(c.get(), R.id.userName_ET, USER_NAME);
        type(c.get(), R.id.passWord_ET, PASSWORD);
        click(c.get(), R.id.login_BTN);
        // The screen is destroyed straight after the click, without waiting for the login answer.
        c.pause().stop().destroy();
        waitFor(() -> !orderAsks.isEmpty());
        String token = UserEntityKeeper.readAccessToken().getUserToken();
        assertTrue(AccountHelper.getInstance().isLogin());
        assertEquals(token, AccountHelper.getInstance().getUserInfo().userToken);
        // Exactly one order request, carrying the newly kept token, shows that the login result
        // was applied with the screen gone.
        assertEquals(Collections.singletonList(token), orderAsks);
    }

    /** Logs in through SessionController as the login screen does; true when the server took it. */
    private static boolean loginWorks(String name, String password) throws Exception {
        final Boolean[] ok = new Boolean[1];
        // The password is sent as the MD5 sum of its bytes in the platform's default charset.
        SessionCreator.getSessionController().login(name, Md5Util.makeMd5Sum(password.getBytes()), null, null,
                new VipAPICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ok[0] = true;
                    }

                    @Override
                    public void onFailed(VipAPIStatus status) {
                        ok[0] = false;
                    }
                });
        // Either callback sets the flag, so the wait ends on success and on failure alike.
        waitFor(() -> ok[0] != null);
        return ok[0];
    }

    @Test
    public void findPasswordFromTheLoginScreenSetsANewOne() throws Exception {
        ActivityController<ZuidaLoginActivity> login = Robolectric.buildActivity(ZuidaLoginActivity.class).setup();
        idle(300);
        click(login.get(), R.id.forgetPW_TV);
        ActivityController<ZuidaFindPasswordViewActivity> c = startNext(ZuidaFindPasswordViewActivity.class);
        ZuidaFindPasswordViewActivity a = c.get();
        type(a, R.id.et_username, USER_NAME);
        click(a, R.id.btn_send_code);
        waitFor(a.findViewById(R.id.include_verifyphone)::isShown);
        assertTrue(a.findViewById(R.id.include_verifyphone).isShown());
        type(a, R.id.et_verify_code, smsTo(USER_NAME));
        type(a, R.id.et_password, "new2pass");
        click(a, R.id.btn_password_reset);
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.session_findpassword_set_password_success), ShadowToast.getTextOfLatestToast());
        close(c);

        // The old password has to fail and the new one work, which shows the reset reached the
        // server.
        assertFalse(loginWorks(USER_NAME, PASSWORD));
        assertTrue(loginWorks(USER_NAME, "new2pass"));
    }

    /** What the server answers a request carrying the token: 200 while it is good. */
    private int serverAnswersToken(String token) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("userToken", token);
        // Asks the server directly, bypassing the app, and reads the code field of its answer. The
        // code is CODE_OK while the token is accepted and the server's error code otherwise.
        Object answer = server.withUser(p, user -> ShopServer.envelope(ShopServer.CODE_OK, "ok", null));
        return ((JsonObject) answer).get("code").getAsInt();
    }

    @Test
    public void logoutFromSettingsRevokesTheTokenAndGoesHome() throws Exception {
        String token = login().getUserToken();
        // Confirms the token works before logout, so the later CODE_TOKEN_INVALID shows that
        // logout revoked it.
        assertEquals(ShopServer.CODE_OK, serverAnswersToken(token));
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(a, R.id.btn_setting_logoff);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The logout button only opens a confirmation dialog; nothing happens until its confirm
        // view is clicked.
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        idle(500);

        assertFalse(Session.isLogin());
        assertFalse(AccountHelper.getInstance().isLogin());
        // After logout the helper still returns user info, with an empty token.
        assertEquals("", AccountHelper.getInstance().getUserInfo().userToken);
        assertEquals(ShopServer.CODE_TOKEN_INVALID, serverAnswersToken(token));
        // Logout ends by starting MainActivity, which is read from the recorded starts.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    /**
     * An SDK answer of 90003 clears the kept user; the next gate opens the login screen, and the
     * new login's token is the one the Me tab's requests send.
     */
    @Test
    public void tokenErrorClearsTheUserAndTheNextGateLogsInAgain() throws Exception {
        String token = login().getUserToken();
        // The server drops the token without the app knowing, so the app's next call carries a
        // token that is no longer valid.
        server.signOut(token);
        final Integer[] code = new Integer[1];
        // The call must fail with the token error code, and after that the app must have cleared
        // its kept user.
        SessionCreator.getSessionController().revokeToken(RuntimeEnvironment.getApplication(), new VipAPICallback() {
            @Override
            public void onFailed(VipAPIStatus status) {
                code[0] = status.getCode();
            }
        });
        waitFor(() -> code[0] != null);
        idle(100);
        assertEquals(ShopServer.CODE_TOKEN_INVALID, (int) code[0]);
        assertFalse(Session.isLogin());
        // A cleared user shows up as an empty token string in the kept entity.
        assertEquals("", UserEntityKeeper.readAccessToken().getUserToken());

        Activity asker = Robolectric.buildActivity(Activity.class).setup().get();
        AccountHelper.getInstance().checkLogin(asker, (isLogin, info) -> { });
        close(logInOnScreen(USER_NAME, PASSWORD));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The view with id 2 opens the fragment tagged "2", which the other tests cast to
        // PersonalCenterWeFragment.
        main.findViewById(2).performClick();
        idle(300);
        TextView nickname = (TextView) main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.nickname);
        // The nickname only fills in once the user info answer arrives, so the test waits for it.
        waitFor(() -> "小搭".equals(nickname.getText().toString()));
        assertEquals("小搭", nickname.getText().toString());
    }

    /** The Me tab: logged out it offers to log in; its avatar opens the login gate; then it shows the user. */
    @Test
    public void meTabOffersLoginThenShowsTheUser() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        main.findViewById(2).performClick();
        idle(300);
        PersonalCenterWeFragment me = (PersonalCenterWeFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        TextView nickname = (TextView) me.getView().findViewById(R.id.nickname);
        // The label the nickname view shows while logged out.
        assertEquals("登录/注册", nickname.getText().toString());

        // Tapping the avatar while logged out runs the login gate, whose login screen
        // logInOnScreen picks up.
        me.getView().findViewById(R.id.avatar).performClick();
        close(logInOnScreen(USER_NAME, PASSWORD));
        waitFor(() -> "小搭".equals(nickname.getText().toString()));
        assertEquals("小搭", nickname.getText().toString());
        assertEquals("小搭", AccountHelper.getInstance().getUserInfo().nickName);
        // The avatar is kept as a full URL built on the server's base address.
        assertEquals(server.getBaseUrl() + "/static/ad_101.png", AccountHelper.getInstance().getUserInfo().avatar);
    }

    /** Started by the main screen when logged in, the service refreshes the user's name and avatar. */
    @Test
    public void mainScreenStartsTheUserInfoRefresh() throws Exception {
        login();
        // Blanking the kept name and avatar first means the final name can only come from the
        // service's refresh.
        AccountHelper.getInstance().updateUserHeaderNick("", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = null;
        // Drains every recorded service start and keeps the last one for
        // QueryUserInfoIntentService, skipping any others.
        for (Intent i; (i = shadowOf(main).getNextStartedService()) != null; ) {
            if (QueryUserInfoIntentService.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        assertNotNull(started);
        // The recorded intent is handed to the service by hand; handleIntent runs its work on this
        // thread before the assertion.
        Robolectric.buildIntentService(QueryUserInfoIntentService.class, started).create().handleIntent();
        assertEquals("小搭", AccountHelper.getInstance().getUserInfo().nickName);
    }

    /** The Me tab's profile screen, opened from the name, after logging in. */
    private ActivityController<UserInfoActivity> openProfileFromMeTab(MainActivity main) throws Exception {
        main.findViewById(2).performClick();
        idle(500);
        PersonalCenterWeFragment me = (PersonalCenterWeFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        // While logged in, tapping the nickname opens the profile screen.
        me.getView().findViewById(R.id.nickname).performClick();
        return startNext(UserInfoActivity.class);
    }

    /** Hands the result of the activity the screen started last back to it, as the system does. */
    private static void answer(Activity caller, Intent started, Activity callee) throws Exception {
        // Delivers the callee's result code and data to the caller's onActivityResult, matched to
        // the request that started it.
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle(300);
    }

    @Test
    public void profileChangesNicknameGenderAndBirthdayShownOnTheMeTab() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        UserInfoActivity profile = openProfileFromMeTab(main).get();
        TextView gender = (TextView) profile.findViewById(R.id.tv_user_gender);
        // The profile loads from the server, so the test waits for the gender text before reading
        // the other fields.
        waitFor(() -> profile.getString(R.string.female).equals(gender.getText().toString()));
        assertEquals("小搭", ((TextView) profile.findViewById(R.id.tv_user_nickname)).getText().toString());
        assertEquals(profile.getString(R.string.female), ((TextView) profile.findViewById(R.id.tv_user_gender)).getText().toString());
        assertEquals("1990-01-01", ((TextView) profile.findViewById(R.id.tv_user_birthday)).getText().toString());

        click(profile, R.id.nickname);
        // Peeking leaves the start in place for startNext and keeps the intent so the result can
        // be routed back.
        Intent started = shadowOf(profile).peekNextStartedActivityForResult().intent;
        NickNameSettingActivity nick = startNext(NickNameSettingActivity.class).get();
        click(nick, R.id.head_action);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(nick, R.id.et_change_nickname, "新名字");
        click(nick, R.id.head_action);
        waitFor(nick::isFinishing);
        assertTrue(nick.isFinishing());
        answer(profile, started, nick);
        assertEquals("新名字", ((TextView) profile.findViewById(R.id.tv_user_nickname)).getText().toString());
        PersonalCenterWeFragment me = (PersonalCenterWeFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        // The Me tab shows the new name too, without being reopened.
        assertEquals("新名字", ((TextView) me.getView().findViewById(R.id.nickname)).getText().toString());
        JsonObject user = server.find("users", "userId", "10001");
        assertEquals("新名字", user.get("nickName").getAsString());

        click(profile, R.id.gender);
        ShadowDialog.getLatestDialog().findViewById(R.id.item1).performClick();
        // Choosing item1 in the gender dialog stores gender 1 on the server.
        waitFor(() -> user.get("gender").getAsInt() == 1);
        assertEquals(1, user.get("gender").getAsInt());

        click(profile, R.id.birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March. The app sends month and day
        // without zero padding, giving 1991-3-7.
        date.updateDate(1991, 2, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1991-3-7".equals(user.get("birthday").getAsString()));
        assertEquals("1991-3-7", user.get("birthday").getAsString());
    }

    @Test
    public void avatarFromTheCameraIsCroppedAndUploaded() throws Exception {
        login();
        // the device's part: its storage is there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        UserInfoActivity profile = openProfileFromMeTab(main).get();
        click(profile, R.id.head_photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.item1).performClick();
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera's part: it writes the photo where it was asked to
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The output URI is a file path, so the photo can be written straight to it.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result carries no data, so the app has to read the photo from the URI it
        // chose.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);

        // The crop screen is started for a result; its intent is kept so the result can be routed
        // back after cropping.
        Intent crop = shadowOf(profile).peekNextStartedActivityForResult().intent;
        ActivityController<GetHeadPicActivity> cropper = startNext(GetHeadPicActivity.class);
        click(cropper.get(), R.id.select);
        waitFor(cropper.get()::isFinishing);
        assertTrue(cropper.get().isFinishing());
        // The cropped picture is saved under a fixed name in the app's external pictures
        // directory.
        File headPic = new File(profile.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "head_pic.jpg");
        assertTrue(headPic.length() > 0);
        String avatar = server.find("users", "userId", "10001").get("avatar").getAsString();
        assertTrue(avatar, avatar.startsWith("/upload/"));
        // Downloading the uploaded path and comparing bytes shows the server stored exactly the
        // saved file.
        try (InputStream in = new URL(server.getBaseUrl() + avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(headPic.toPath()), in.readAllBytes());
        }
        answer(profile, crop, cropper.get());
        Bitmap shown = ((BitmapDrawable) ((ImageView) main.getSupportFragmentManager().findFragmentByTag("2").getView()
                .findViewById(R.id.avatar)).getDrawable()).getBitmap();
        Bitmap cropped = BitmapFactory.decodeFile(headPic.getPath());
        // The Me tab's avatar bitmap has the saved crop's size; the check compares width and
        // height, not pixels.
        assertEquals(cropped.getWidth(), shown.getWidth());
        assertEquals(cropped.getHeight(), shown.getHeight());
    }

    /** A stylist's profile screen (opened with isDpMaster) also edits the signature. */
    @Test
    public void stylistEditsTheSignature() throws Exception {
        login();
        // The isDpMaster extra is what makes the signature row show, and the current signature is
        // passed in as an extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("signature", "旧签名").putExtra("isDpMaster", true);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        idle(300);
        assertTrue(profile.findViewById(R.id.personalized_signature).isShown());
        click(profile, R.id.personalized_signature);
        Intent started = shadowOf(profile).peekNextStartedActivityForResult().intent;
        PersonalizedSignatureActivity sign = startNext(PersonalizedSignatureActivity.class).get();
        type(sign, R.id.personalized_signature_ET, "");
        click(sign, R.id.head_action);
        assertEquals("个性签名不能为空哦", ShadowToast.getTextOfLatestToast());
        type(sign, R.id.personalized_signature_ET, "每天一套");
        click(sign, R.id.head_action);
        waitFor(sign::isFinishing);
        assertTrue(sign.isFinishing());
        answer(profile, started, sign);
        assertEquals("每天一套", ((TextView) profile.findViewById(R.id.tv_signature)).getText().toString());
        assertEquals("每天一套", server.find("users", "userId", "10001").get("signature").getAsString());
    }

    /** The WeChat and Weibo buttons take the code's own path with neither client installed. */
    @Test
    public void thirdPartyButtonsReportTheClientsMissing() throws Exception {
        ActivityController<ZuidaLoginActivity> login = Robolectric.buildActivity(ZuidaLoginActivity.class).setup();
        idle(300);
        // No client app is present in this environment, so the toast is the only outcome checked.
        click(login.get(), R.id.qqLogin_LL);
        assertEquals(login.get().getString(R.string.session_weixin_notinstall_toast), ShadowToast.getTextOfLatestToast());

        click(login.get(), R.id.weiboLogin_LL);
        // WeiBoActivity is still started. It shows the retry toast and finishes, leaving no
        // session.
        ActivityController<WeiBoActivity> weibo = startNext(WeiBoActivity.class);
        assertEquals(login.get().getString(R.string.session_weibo_auth_fail_retry_toast), ShadowToast.getTextOfLatestToast());
        close(weibo);
        assertFalse(Session.isLogin());
    }

    /** WeChat's sign-in answer handed to the app's WXEntryActivity logs in through the server, back at the gate. */
    @Test
    public void weixinAnswerLogsInThroughTheServer() throws Exception {
        Activity asker = Robolectric.buildActivity(Activity.class).setup().get();
        final AccountHelper.UserInfo[] back = new AccountHelper.UserInfo[1];
        AccountHelper.getInstance().checkLogin(asker, (isLogin, info) -> back[0] = isLogin ? info : null);
        ActivityController<ZuidaLoginActivity> login = startNext(ZuidaLoginActivity.class);

        // An answer built from intent extras, carrying the code "code-1", is handed to
        // WXEntryActivity as the client app would hand it.
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 1).putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_sendauth_resp_token", "code-1");
        ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        waitFor(Session::isLogin);
        idle(300);
        close(wx);
        close(login);

        assertNotNull(back[0]);
        assertEquals(3000, UserEntityKeeper.readAccessToken().getType());
        JsonObject account = server.seedArray("thirdAccounts").get(0).getAsJsonObject();
        // The server keys the third-party account on the received code with a "wx-" prefix and
        // links it to the user given back to the gate.
        assertEquals("wx-code-1", account.get("thirdUserId").getAsString());
        assertEquals(account.get("userId").getAsString(), back[0].userId);
    }

    /** A Weibo authorization kept by the app: WeiBoActivity logs in with it; the same account finds the same user. */
    @Test
    public void weiboAuthorizationLogsInThroughTheServer() throws Exception {
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid("wb-42");
        token.setToken("wb-token");
        // Expires one hour (3,600,000 ms) from now, so the kept authorization is still valid when
        // WeiBoActivity reads it.
        token.setExpiresTime(System.currentTimeMillis() + 3600_000L);
        AccessTokenKeeper.writeAccessToken(RuntimeEnvironment.getApplication(), token);
        String userId = null;
        // Two rounds with the same kept authorization: the second must find the same user id as
        // the first, and only one third-party account may exist at the end.
        for (int i = 0; i < 2; i++) {
            // Each round starts logged out, so WeiBoActivity has to log in again.
            loggedOut();
            ActivityController<WeiBoActivity> weibo = Robolectric.buildActivity(WeiBoActivity.class).setup();
            waitFor(Session::isLogin);
            close(weibo);
            assertEquals(4000, UserEntityKeeper.readAccessToken().getType());
            assertTrue(userId == null || userId.equals(UserEntityKeeper.readAccessToken().getUserId()));
            userId = UserEntityKeeper.readAccessToken().getUserId();
        }
        assertEquals(1, server.seedArray("thirdAccounts").size());
    }

    /**
     * Register and find password refuse what the code and the server check: a malformed or taken
     * phone, an unregistered one, and a wrong SMS code.
     */
    @Test
    public void registerAndFindPasswordRefuseBadPhonesAndWrongCodes() throws Exception {
        ZuidaRegisterActivity reg = Robolectric.buildActivity(ZuidaRegisterActivity.class).setup().get();
        idle(300);
        // The toast is checked at once, without waiting, so the rejection of "12345" comes from
        // the app's own format check.
        type(reg, R.id.userName_ET, "12345");
        click(reg, R.id.btn_resendcode);
        assertEquals(reg.getString(R.string.wallet_phone_num_error), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.userName_ET, USER_NAME);
        click(reg, R.id.btn_resendcode);
        // USER_NAME is already registered, so the server refuses to send a code.
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.userName_ET, "13900000003");
        // The send button can still be disabled after the refused request, so the test waits until
        // it is enabled again.
        waitFor(reg.findViewById(R.id.btn_resendcode)::isEnabled);
        click(reg, R.id.btn_resendcode);
        waitFor(() -> server.seedArray("sms").size() > 0);
        idle(300);
        // Prefixing "x" makes the code wrong while keeping the rest, so only the code check can
        // fail.
        type(reg, R.id.verify_check_ET, "x" + smsTo("13900000003"));
        click(reg, R.id.bt_next_step);
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code, the second registration step stays hidden.
        assertFalse(reg.findViewById(R.id.ll_registration_second).isShown());

        ZuidaFindPasswordViewActivity find = Robolectric.buildActivity(ZuidaFindPasswordViewActivity.class).setup().get();
        idle(300);
        // A number with no account: the server refuses it and the code step is never shown.
        type(find, R.id.et_username, "13900000099");
        click(find, R.id.btn_send_code);
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.findViewById(R.id.include_verifyphone).isShown());
        type(find, R.id.et_username, USER_NAME);
        click(find, R.id.btn_send_code);
        waitFor(find.findViewById(R.id.include_verifyphone)::isShown);
        type(find, R.id.et_verify_code, "x" + smsTo(USER_NAME));
        type(find, R.id.et_password, "new2pass");
        click(find, R.id.btn_password_reset);
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
        // The failed reset left the old password working.
        assertTrue(loginWorks(USER_NAME, PASSWORD));
    }
}
