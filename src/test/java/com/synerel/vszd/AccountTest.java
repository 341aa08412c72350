package com.synerel.vszd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.sdk.accountmanager.activity.ZuidaLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The account: log in, register, find password, third-party login, log out, the Me tab, the profile. */
public class AccountTest extends AppTestBase {

    @Before
    public void loggedOut() {
        UserEntityKeeper.clear();
        AccountHelper.getInstance().updateUserInfo(RuntimeEnvironment.getApplication(), new UserEntity(), false);
    }

    /** Starts the activity the app asked for last, as the system would. */
    private static <T extends Activity> ActivityController<T> startNext(Class<T> expected) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("an activity was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(expected, next).setup();
        idle(300);
        return c;
    }

    /** A finished activity goes away, as the system does it. */
    private static void close(ActivityController<?> c) throws Exception {
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        idle(100);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("enabled", v.isEnabled());
        v.performClick();
    }

    private ActivityController<ZuidaLoginActivity> logInOnScreen(String name, String password) throws Exception {
        ActivityController<ZuidaLoginActivity> c = startNext(ZuidaLoginActivity.class);
        type(c.get(), R.id.userName_ET, name);
        type(c.get(), R.id.passWord_ET, password);
        click(c.get(), R.id.login_BTN);
        idle(500);
        return c;
    }

    @Test
    public void loginGateOpensTheLoginScreenAndHandsTheUserBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        final AccountHelper.UserInfo[] back = new AccountHelper.UserInfo[1];
        AccountHelper.getInstance().checkLogin(main, (isLogin, info) -> back[0] = isLogin ? info : null);

        ActivityController<ZuidaLoginActivity> login = logInOnScreen(USER_NAME, PASSWORD);
        close(login);

        assertNotNull(back[0]);
        assertEquals("10001", back[0].userId);
        UserEntity kept = UserEntityKeeper.readAccessToken();
        assertEquals(USER_NAME, kept.getUserName());
        assertTrue(kept.getUserToken().length() > 0);
        assertTrue(AccountHelper.getInstance().isLogin());
    }
}
