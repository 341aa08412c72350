/*
 * Keeps the app's copy of the signed-in user in step with the session library. A lazily created
 * single instance holds a UserInfo copied from the session's user, and a static mIsLogin flag
 * records the last known login state. updateUserInfo moves that state to match a UserEntity; on a
 * login or a new token it also queries the cart, sets the statistics user id and can refresh
 * orders. checkLogin and doRegister open the session's login or register flow and pass its result
 * through updateUserInfo before notifying the caller. logout clears the session, order, cart,
 * local state and gift card status together.
 */
package com.synerel.vszd.helper;

import android.content.Context;

import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.sdk.vippms.GiftCardCreator;
import com.synerel.vszd.common.BaseApplication;

public class AccountHelper {

    /**
     * Created on the first getInstance call and then kept in this static field.
     */
    private static AccountHelper instance;

    /**
     * Runs after the userInfo field initializer, so userInfo is already non-null. Passing false
     * means a login found at startup queries the cart but does not refresh orders.
     */
    private AccountHelper() {
        userInfo.reset();
        UserEntity entity = Session.getUserEntity();
        updateUserInfo(BaseApplication.getInstance(), entity, false);
    }

    public static AccountHelper getInstance() {
        if (instance == null) {
            instance = new AccountHelper();
        }
        return instance;
    }

    /**
     * Receives the shared UserInfo object itself, so later updates show through to anyone holding
     * it.
     */
    static public interface AccountCallback {
        void UserInfo(boolean isLogin, UserInfo info);
    }

    /**
     * Fields start null and become empty strings only after reset, which the constructor calls at
     * once.
     */
    static public class UserInfo {
        public String userId;
        public String userName;
        public String userToken;
        public String userSecret;
        public String avatar;
        public String nickName;

        public void reset() {
            userId = "";
            userName = "";
            userToken = "";
            userSecret = "";
            avatar = "";
            nickName = "";
        }
    }

    UserInfo userInfo = new UserInfo();
    /**
     * Static, and it can differ from Session.isLogin(), which isLogin() reports, until
     * updateUserInfo runs.
     */
    static boolean mIsLogin = false;


    public void updateUserInfo(Context context, UserEntity userEntity, boolean newLoginStatus) {
        // A null or empty token counts as logged out. userEntity itself must be non-null.
        boolean isLogin = (userEntity.getUserToken() != null && userEntity.getUserToken().length() > 0);
        // && binds before ||. Example: logged in with token "a", an entity with "a" changes
        // nothing, "b" refreshes the fields, and an empty token takes the logout branch.
        if (isLogin != mIsLogin || isLogin && !userEntity.getUserToken().equals(userInfo.userToken)) {
            // 状态或令牌发生变化
            if (isLogin) {
                mIsLogin = true;
                // avatar and nickName are not set here; only updateUserHeaderNick sets them.
                userInfo.userId = userEntity.getUserId();
                userInfo.userToken = userEntity.getUserToken();
                userInfo.userName = userEntity.getUserName();
                userInfo.userSecret = userEntity.getUserSecret();
                CartHelper.getInstance().queryCartInfoAsyn(context);
                CpConfig.vipruid = userInfo.userId;

                // Orders refresh only for a new login with a usable context; a token change alone
                // just re-queries the cart.
                if (newLoginStatus && context != null) {
                    OrderHelper.getInstance().freshOrderInfo(context);
                }

            } else {
                mIsLogin = false;
                userInfo.reset();
                CpConfig.vipruid = null;
            }
        }
    }

    public void updateUserHeaderNick(String avatarUrl, String nick) {
        if (userInfo != null) {
            userInfo.avatar = avatarUrl;
            userInfo.nickName = nick;
        }
    }

    /**
     * Reads the session directly, not the cached mIsLogin.
     */
    public boolean isLogin() {
        return Session.isLogin();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void checkLogin(final Context context, final AccountCallback _callback) {
        Session.startNormalLogin(context, new SessionCallback() {
            @Override
            public void callback(UserEntity userEntity) {
                // !mIsLogin is read before the update, so orders refresh only when the user was
                // logged out before this flow. The caller is notified afterwards and sees the new
                // state.
                AccountHelper.this.updateUserInfo(context, userEntity, !mIsLogin);
                _callback.UserInfo(mIsLogin, userInfo);
            }
        });
    }

    public boolean doRegister(final Context context, final AccountCallback _callback) {
        Session.startRegister(context, new SessionCallback() {
            @Override
            public void callback(UserEntity userEntity) {
                AccountHelper.this.updateUserInfo(context, userEntity, !mIsLogin);
                _callback.UserInfo(mIsLogin, userInfo);
            }
        });
        // Returns true at once, before registration finishes; the outcome arrives only through the
        // callback.
        return true;
    }

    /**
     * Clears session, order, cart, local fields, statistics id and gift card state in one step.
     * updateUserInfo is not used, so no cart query runs here.
     */
    public void logout(Context context) {
        Session.logout();
        Order.resetOrder();
        Cart.clearCart();
        mIsLogin = false;
        userInfo.reset();
        CpConfig.vipruid = null;
        // 重置用户礼品卡状态
        GiftCardCreator.getGiftCardManager().resetGiftCard();

    }

}
