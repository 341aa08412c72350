/*
 * Runs the Me tab's gift card and coupon screens, the wallet and its sub-screens, and account
 * management under Robolectric against the stub ShopServer. The tests edit the server's seeded
 * JSON arrays (giftcards, coupons, wallets, sms) before a screen loads and read them back after it
 * saves. Screens are reached by clicking and then calling startNext, which builds the activity the
 * app asked for, so each step uses the app's own intent. Results are checked on screen through
 * texts, visibility and toasts, and in the server's wallet record, e.g. a pay password's MD5 or
 * the remaining balance. SMS codes come from lastSms, never from constants.
 */
package com.synerel.vszd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.app.Dialog;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.synerel.sdk.session.common.utils.Md5Util;
import com.synerel.stubserver.ShopServer;
import com.synerel.sdk.wallet.ui.activity.WalletBindActivity;
import com.synerel.sdk.wallet.ui.activity.WalletBindBankCardActivity;
import com.synerel.sdk.wallet.ui.activity.WalletBindBankCardVerifyActivity;
import com.synerel.sdk.wallet.ui.activity.WalletCheckCurrentPhoneActivity;
import com.synerel.sdk.wallet.ui.activity.WalletWithdrawActivity;
import com.synerel.sdk.wallet.ui.activity.WalletWithdrawDetailActivity;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.sdk.wallet.ZuidaWalletBindActivity;
import com.synerel.vszd.ui.sdk.wallet.ZuidaWalletSetPasswordActivity;
import com.synerel.vszd.ui.usercenter.accountmanager.AccountManagerPage;
import com.synerel.vszd.ui.usercenter.setting.SettingActivity;
import com.synerel.vszd.utils.PromptManager;
import com.synerel.vszd.ui.sdk.wallet.ZuidaWalletDetailActivity;
import com.synerel.vszd.ui.sdk.wallet.ZuidaWalletMainActivity;
import com.synerel.vszd.ui.special.SpecialWebViewActivity;
import com.synerel.vszd.ui.sdk.giftcard.ZuidaGiftCardActivity;
import com.synerel.vszd.ui.sdk.giftcard.fragment.ZuidaGiftCardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** The Me tab's coupons and gift cards, the wallet, and account management from Settings. */
public class WalletTest extends AppTestBase {

    /** Waits for the app's message (a toast) to read text. */
    private static void awaitToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so the same text shown earlier can't satisfy the wait
        // once a newer toast is up.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the activity the app last asked to start. */
    private static Activity startNext() throws Exception {
        // Peeking first leaves the intent queued during the wait; getNextStartedActivity then
        // removes it, so the next call sees the following request.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class comes from the intent's component, and the intent itself goes to buildActivity
        // so that the new screen receives its extras.
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, next).setup().get();
        // Lets the screen's first requests start before the test inspects it.
        idle(300);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job 38: the Me tab's "present" opens the gift card, then the coupon tab lists the coupons. */
    @Test
    public void presentShowsTheGiftCardAndTheCouponList() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        // View id 2 is clicked to reach the Me tab, where the present and wallet entries are.
        main.findViewById(2).performClick();
        idle(300);
        main.findViewById(R.id.present).performClick();
        Activity present = startNext();
        assertTrue(present instanceof ZuidaGiftCardActivity);

        // 50.00 is the seeded card's available amount; seeing it shows that the card request has
        // returned.
        waitFor(() -> "50.00".equals(text(present, R.id.availableMoney)));
        // The gift card tab is the fragment tagged giftcard.
        assertTrue(((FragmentActivity) present).getSupportFragmentManager().findFragmentByTag("giftcard")
                instanceof ZuidaGiftCardFragment);
        assertEquals("7001", text(present, R.id.fid));
        // The seeded card has not expired, so its marker stays hidden.
        assertEquals(View.GONE, present.findViewById(R.id.expired).getVisibility());

        present.findViewById(R.id.pms_tab_coupon_v).performClick();
        idle(100);
        ListView coupons = (ListView) present.findViewById(R.id.coupon_list_lv);
        // Waits for the coupon request to fill the adapter before counting its rows.
        waitFor(() -> coupons.getAdapter().getCount() > 0);
        // a usable section with one coupon, an unusable section with the expired one
        assertEquals(4, coupons.getAdapter().getCount());
        assertEquals(View.VISIBLE, coupons.getVisibility());
    }

    /** Job 38: a coupon row shows the coupon's dates and use limit from the server. */
    @Test
    public void couponRowShowsItsDatesAndUseLimit() throws Exception {
        login();
        Activity present = Robolectric.buildActivity(ZuidaGiftCardActivity.class).setup().get();
        present.findViewById(R.id.pms_tab_coupon_v).performClick();
        idle(100);
        ListView coupons = (ListView) present.findViewById(R.id.coupon_list_lv);
        // Row 1 is the first coupon after the usable section's header, so more than one row must
        // be loaded before it is read.
        waitFor(() -> coupons.getAdapter().getCount() > 1);
        View row = coupons.getAdapter().getView(1, null, coupons);
        assertEquals("C8001", ((TextView) row.findViewById(R.id.coupon_sn_value_tv)).getText().toString());
        String dates = ((TextView) row.findViewById(R.id.coupon_date_value_tv)).getText().toString();
        // The date text must contain both the start and the end date that the server sent.
        assertTrue(dates, dates.contains("2016-01-01") && dates.contains("2099-12-31"));
        // The seeded use limit of 150 must appear in the row.
        assertTrue(((TextView) row.findViewById(R.id.coupon_money_uselimit_tv)).getText().toString().contains("150"));
    }

    /** An expired card shows its marker; without a card or coupons each tab shows its empty view. */
    @Test
    public void expiredCardIsMarkedAndEmptyTabsShowTheirEmptyViews() throws Exception {
        login();
        // Giving the seeded card a stop time in the past makes it expired before the screen loads.
        server.find("giftcards", "userId", "10001").addProperty("stopTime", "2020-01-01");
        Activity present = Robolectric.buildActivity(ZuidaGiftCardActivity.class).setup().get();
        waitFor(() -> "50.00".equals(text(present, R.id.availableMoney)));
        assertEquals(View.VISIBLE, present.findViewById(R.id.expired).getVisibility());
        assertEquals(View.VISIBLE, present.findViewById(R.id.usable_bg).getVisibility());

        // Removing the only card and both coupons, index 1 before index 0 so that the second index
        // stays valid, leaves the server nothing to return.
        server.seedArray("giftcards").remove(0);
        server.seedArray("coupons").remove(1);
        server.seedArray("coupons").remove(0);
        Activity empty = Robolectric.buildActivity(ZuidaGiftCardActivity.class).setup().get();
        // With nothing returned, each tab hides its content view and shows its empty view.
        waitFor(() -> empty.findViewById(R.id.noGiftCardView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.giftCardView).getVisibility());
        empty.findViewById(R.id.pms_tab_coupon_v).performClick();
        idle(100);
        waitFor(() -> empty.findViewById(R.id.noCouponView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.coupon_list_lv).getVisibility());
    }

    /** Opens the wallet as the Me tab does (the user logged in) and waits for its balance. */
    private Activity openWallet() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        main.findViewById(2).performClick();
        idle(300);
        main.findViewById(R.id.wallet).performClick();
        Activity wallet = startNext();
        assertTrue(wallet instanceof ZuidaWalletMainActivity);
        // A non-empty total shows that the wallet's base info has arrived.
        waitFor(() -> text(wallet, R.id.wallet_total).length() > 0);
        return wallet;
    }

    /** Job 39: the Me tab's wallet shows the balance; its detail lists the records and filters them by type. */
    @Test
    public void walletShowsBalanceAndFiltersTheDetailList() throws Exception {
        Activity wallet = openWallet();
        // Total, usable and withdraw amounts come from the seeded wallet: 450.00 + 50.00 = 500.00.
        assertEquals("￥500.00", text(wallet, R.id.wallet_total));
        assertEquals("￥450.00", text(wallet, R.id.usable_money));
        assertEquals("￥50.00", text(wallet, R.id.withdraw_money));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.change_phone).getVisibility());
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.change_password).getVisibility());

        wallet.findViewById(R.id.wallet_detail).performClick();
        Activity detail = startNext();
        assertTrue(detail instanceof ZuidaWalletDetailActivity);
        ListView list = (ListView) detail.findViewById(R.id.wallet_detail_list);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        // Three data rows, with header and footer views excluded by rows.
        assertEquals(3, rows(list));

        // Clicking the title opens a popup of type filters; child 3 of its content view is a type
        // that matches only one of the three records.
        detail.findViewById(R.id.ll_title).performClick();
        android.widget.PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.view.ViewGroup) filter.getContentView()).getChildAt(3).performClick();
        idle(100);
        assertEquals(1, rows(list));
        // The position just after the header views is the first data row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The one remaining record is an income of 60.00, shown with a plus sign.
        assertEquals("+60.00", ((TextView) row.findViewById(R.id.walletMoney)).getText().toString());
    }

    /** Job 39: the wallet's "about" page loads from the shop's host, which has the login cookie. */
    @Test
    public void theWalletsAboutPageLoads() throws Exception {
        Activity wallet = walletMain();
        wallet.findViewById(R.id.aboutWallet).performClick();
        Activity about = startNext();
        assertTrue(about instanceof SpecialWebViewActivity);
        // The WebView's last loaded URL must be on the stub server, and the cookie manager must
        // hold a userToken cookie for that URL.
        String url = shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(server.getBaseUrl() + "/static/wallet_about.html", url);
        assertTrue(CookieManager.getInstance().getCookie(url).contains("userToken="));
        // Fetches the page directly to check that the server really serves it as HTML.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
    }

    /** The data rows of a list with header and footer views. */
    private static int rows(ListView list) {
        // E.g. 5 adapter items with one header and one footer give 3 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The wallet of the seeded user on the server. */
    private JsonObject wallet() {
        // Returns the server's live record: edits made here change what the app loads, and reads
        // after a save see what the app sent.
        return server.find("wallets", "userId", "10001");
    }

    /** The last code the server sent by SMS, and to which phone. */
    private JsonObject lastSms() {
        // The last element is the newest SMS; the caller must have triggered a send first, because
        // the array has to be non-empty.
        JsonArray sent = server.seedArray("sms");
        return sent.get(sent.size() - 1).getAsJsonObject();
    }

    /**
     * Setting the text runs the field's text watchers, which the save-button test depends on.
     */
    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String md5(String s) {
        // Hashes the bytes in the platform's default charset; the server's stored payPassword is
        // compared against this digest.
        return Md5Util.makeMd5Sum(s.getBytes());
    }

    /** The wallet screen, started directly, with its base info loaded. */
    private Activity walletMain() throws Exception {
        // Unlike openWallet, this starts the wallet screen directly, without going through the
        // main screen.
        login();
        Activity wallet = Robolectric.buildActivity(ZuidaWalletMainActivity.class).setup().get();
        waitFor(() -> text(wallet, R.id.wallet_total).length() > 0);
        return wallet;
    }

    /** Job 53: with no phone bound, account management binds one, then sets the pay password, with the server's codes. */
    @Test
    public void accountManagementBindsThePhoneThenSetsThePayPassword() throws Exception {
        // With no phone and no pay password set, account management offers to set the password,
        // and the flow binds a phone first.
        wallet().remove("mobile");
        wallet().addProperty("payPasswdSet", "0");
        login();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_setting_manage_account).performClick();
        Activity account = startNext();
        assertTrue(account instanceof AccountManagerPage);
        // The root view becomes visible only after the wallet info loads; on failure it stays
        // hidden, as the fail-view test shows.
        waitFor(() -> account.findViewById(R.id.account_manager_rootview).getVisibility() == View.VISIBLE);
        assertEquals(account.getString(R.string.set_pay_pwd), text(account, R.id.account_manage_resetpaypwd_tv));
        assertEquals(USER_NAME, text(account, R.id.accout_manage_name_tv));

        account.findViewById(R.id.account_manage_resetpaypwd_rl).performClick();
        Activity bind = startNext();
        assertTrue(bind instanceof WalletBindActivity);
        type(bind, R.id.wallet_phone_num, "13900000002");
        bind.findViewById(R.id.wallet_verify).performClick();
        awaitToast(bind.getString(R.string.pay_ali_pay_send_success_toast));
        // The server records each SMS with its phone, so the typed number can be checked as the
        // one sent to.
        assertEquals("13900000002", lastSms().get("mobile").getAsString());
        type(bind, R.id.wallet_passnum, lastSms().get("code").getAsString());
        bind.findViewById(R.id.wallet_submit).performClick();
        // Waits for the server's record to gain a phone, which shows that the bind request was
        // saved.
        waitFor(() -> wallet().has("mobile"));
        assertEquals("13900000002", wallet().get("mobile").getAsString());

        // Binding the phone leads straight on to setting the password.
        Activity password = startNext();
        assertTrue(password instanceof ZuidaWalletSetPasswordActivity);
        // The bound number is masked to its first three and last four digits: 13900000002 shows as
        // 139****0002.
        assertEquals("139****0002", text(password, R.id.wallet_editbinding_num));
        password.findViewById(R.id.wallet_editbinding_get).performClick();
        awaitToast(password.getString(R.string.pay_ali_pay_verify_code_send_success_toast));
        type(password, R.id.wallet_editbinding_smscode, lastSms().get("code").getAsString());
        type(password, R.id.wallet_password_one, "pay888");
        type(password, R.id.wallet_password_two, "pay888");
        password.findViewById(R.id.wallet_password_submit).performClick();
        waitFor(password::isFinishing);
        // The server marks the password as set and stores the MD5 of pay888.
        assertEquals("1", wallet().get("payPasswdSet").getAsString());
        assertEquals(md5("pay888"), wallet().get("payPassword").getAsString());
    }

    /** Account management stays hidden when the wallet info fails: a server error and any other failure show their fail views. */
    @Test
    public void accountManagementShowsTheFailViewOfTheError() throws Exception {
        login();
        // Every wallet info request now answers code 5000 with a message, and the screen shows
        // that message as a toast.
        server.route("/wallet/get_info/v1", p -> ShopServer.envelope(5000, "系统繁忙", null));
        Activity serverError = Robolectric.buildActivity(AccountManagerPage.class).setup().get();
        awaitToast("系统繁忙");
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
        // Code 5000 shows the fail view titled fail_title and keeps the account content hidden.
        assertEquals(View.VISIBLE, serverError.findViewById(R.id.load_fail_view).getVisibility());
        assertEquals(serverError.getString(R.string.fail_title), text(serverError, R.id.load_fail_title));
        assertEquals(View.GONE, serverError.findViewById(R.id.account_manager_rootview).getVisibility());

        // Any other failing code, here 30001, gets fail_title_3 instead.
        server.route("/wallet/get_info/v1", p -> ShopServer.envelope(30001, "钱包不可用", null));
        Activity otherError = Robolectric.buildActivity(AccountManagerPage.class).setup().get();
        awaitToast("钱包不可用");
        assertEquals(otherError.getString(R.string.fail_title_3), text(otherError, R.id.load_fail_title));
    }

    /** Changing the pay password: a wrong old password gets the server's message; the right one, with the code, changes it. */
    @Test
    public void changePasswordChecksTheOldPasswordAndTheCode() throws Exception {
        Activity wallet = walletMain();
        wallet.findViewById(R.id.change_password).performClick();
        Activity password = startNext();
        assertTrue(password instanceof ZuidaWalletSetPasswordActivity);
        password.findViewById(R.id.wallet_editbinding_get).performClick();
        awaitToast(password.getString(R.string.pay_ali_pay_verify_code_send_success_toast));
        // The code goes to the seeded wallet's bound phone.
        assertEquals("13800000001", lastSms().get("mobile").getAsString());
        type(password, R.id.wallet_editbinding_smscode, lastSms().get("code").getAsString());
        // A wrong old password; the seeded stored hash is that of abc123.
        type(password, R.id.wallet_old_password, "abc999");
        type(password, R.id.wallet_password_one, "new456");
        type(password, R.id.wallet_password_two, "new456");
        password.findViewById(R.id.wallet_password_submit).performClick();
        awaitToast("原支付密码错误");
        assertEquals("原支付密码错误", ShadowToast.getTextOfLatestToast());
        // The stored hash is unchanged after the rejected attempt.
        assertEquals(md5("abc123"), wallet().get("payPassword").getAsString());

        // Only the old password is retyped; the code and both new passwords typed before stay in
        // place.
        type(password, R.id.wallet_old_password, "abc123");
        password.findViewById(R.id.wallet_password_submit).performClick();
        waitFor(password::isFinishing);
        assertEquals(md5("new456"), wallet().get("payPassword").getAsString());
    }

    /** Changing the pay password: the old password typed last still enables save. */
    @Test
    public void changePasswordWithTheOldPasswordTypedLastEnablesSave() throws Exception {
        Activity wallet = walletMain();
        wallet.findViewById(R.id.change_password).performClick();
        Activity password = startNext();
        assertTrue(password instanceof ZuidaWalletSetPasswordActivity);
        type(password, R.id.wallet_editbinding_smscode, "123456");
        type(password, R.id.wallet_password_one, "new456");
        type(password, R.id.wallet_password_two, "new456");
        // With the code and both new passwords filled, save stays disabled while the old password
        // is empty.
        assertFalse(password.findViewById(R.id.wallet_password_submit).isEnabled());
        type(password, R.id.wallet_old_password, "abc123");
        // Typing the old password last must re-check the form, so the fields' change listeners
        // have to cover the old-password field too.
        assertTrue(password.findViewById(R.id.wallet_password_submit).isEnabled());
    }

    /** The screens' own rules: a pay password of letters and digits typed twice alike; a withdraw of 1 to the usable balance. */
    @Test
    public void passwordAndAmountRulesShowTheirTipsAndSendNothing() throws Exception {
        Activity wallet = walletMain();
        wallet.findViewById(R.id.change_password).performClick();
        Activity password = startNext();
        type(password, R.id.wallet_editbinding_smscode, "123456");
        type(password, R.id.wallet_old_password, "abc123");
        // All digits breaks the letters-and-digits rule.
        type(password, R.id.wallet_password_one, "123456");
        type(password, R.id.wallet_password_two, "123456");
        password.findViewById(R.id.wallet_password_submit).performClick();
        awaitToast(password.getString(R.string.pay_ali_pay_validate_pwd_toast));
        assertEquals(password.getString(R.string.pay_ali_pay_validate_pwd_toast), ShadowToast.getTextOfLatestToast());
        // Each password is valid on its own, but the two differ, so the mismatch tip shows.
        type(password, R.id.wallet_password_one, "abc456");
        type(password, R.id.wallet_password_two, "abc457");
        password.findViewById(R.id.wallet_password_submit).performClick();
        awaitToast(password.getString(R.string.pay_ali_pay_invalidate_pwd_toast));
        assertEquals(password.getString(R.string.pay_ali_pay_invalidate_pwd_toast), ShadowToast.getTextOfLatestToast());
        // Neither attempt changed the stored hash.
        assertEquals(md5("abc123"), wallet().get("payPassword").getAsString());

        wallet.findViewById(R.id.withdraw_layout).performClick();
        Activity withdraw = startNext();
        // 0.5 is below the minimum withdraw of 1.
        type(withdraw, R.id.txt_withdraw_amount, "0.5");
        withdraw.findViewById(R.id.btn_submit_amount).performClick();
        awaitToast(withdraw.getString(R.string.lowMinWithDrawMoney));
        assertEquals(withdraw.getString(R.string.lowMinWithDrawMoney), ShadowToast.getTextOfLatestToast());
        // 450.01 is one cent over the usable balance of 450.00.
        type(withdraw, R.id.txt_withdraw_amount, "450.01");
        withdraw.findViewById(R.id.btn_submit_amount).performClick();
        awaitToast(withdraw.getString(R.string.wallet_withdraw_input_tip_over_maxmoney));
        assertEquals(withdraw.getString(R.string.wallet_withdraw_input_tip_over_maxmoney), ShadowToast.getTextOfLatestToast());
        // No password dialog appeared, so no withdraw reached the server and the balance stays at
        // 450.00.
        assertEquals(0, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.wallet_withdraw_inputpwd_et) != null).count());
        assertEquals("450.00", wallet().get("normalMoney").getAsString());
    }

    /** Rebinding the phone: the bound phone's code first (a wrong one gets the server's message), then the new phone's. */
    @Test
    public void rebindPhoneChecksTheBoundPhoneFirst() throws Exception {
        Activity wallet = walletMain();
        wallet.findViewById(R.id.change_phone).performClick();
        Activity check = startNext();
        assertTrue(check instanceof WalletCheckCurrentPhoneActivity);
        assertEquals("138****0001", text(check, R.id.wallet_editbinding_num));
        check.findViewById(R.id.wallet_editbinding_get).performClick();
        awaitToast("发送成功");
        // Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(check, R.id.wallet_editbinding_smscode, "000000".equals(lastSms().get("code").getAsString()) ? "111111" : "000000");
        check.findViewById(R.id.wallet_editbinding_sumbit).performClick();
        awaitToast("验证码错误");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // This time the correct code for the bound phone is typed.
        type(check, R.id.wallet_editbinding_smscode, lastSms().get("code").getAsString());
        check.findViewById(R.id.wallet_editbinding_sumbit).performClick();
        Activity rebind = startNext();
        assertTrue(rebind instanceof ZuidaWalletBindActivity);
        type(rebind, R.id.wallet_phone_num, "13900000003");
        rebind.findViewById(R.id.wallet_verify).performClick();
        awaitToast(rebind.getString(R.string.pay_ali_pay_send_success_toast));
        assertEquals("13900000003", lastSms().get("mobile").getAsString());
        type(rebind, R.id.wallet_passnum, lastSms().get("code").getAsString());
        rebind.findViewById(R.id.wallet_submit).performClick();
        waitFor(rebind::isFinishing);
        // The saved phone is now the new number.
        assertEquals("13900000003", wallet().get("mobile").getAsString());
    }

    /** The select list the screen shows, if any. */
    private static ListView selectList() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a showing dialog that holds the select list view counts.
            View list = d.isShowing() ? d.findViewById(R.id.popup_select_window__sdk_lv) : null;
            // A list whose adapter is still null is skipped, so the caller waits until its rows
            // are there.
            if (list != null && ((ListView) list).getAdapter() != null) {
                return (ListView) list;
            }
        }
        return null;
    }

    /** Clicks row position of the select list the screen shows. */
    private static void pick(int position) throws InterruptedException {
        waitFor(() -> selectList() != null);
        ListView list = selectList();
        // Passes the row's view and uses the position as the id, as a tap on that row would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle(100);
    }

    /** Without a bank card, withdraw leads to binding one: bank, area, branch, number, then the code to the phone. */
    @Test
    public void withdrawWithoutACardBindsOneWithTheServersCode() throws Exception {
        // Without a card number and bank name the wallet has no bound card, so withdraw shows a
        // tip dialog instead of the withdraw screen.
        wallet().remove("bankCard");
        wallet().remove("bankName");
        Activity wallet = walletMain();
        wallet.findViewById(R.id.withdraw_layout).performClick();
        Dialog tip = PromptManager.getInstance(wallet).getDialog();
        assertTrue(tip.isShowing());
        // The dialog's cancel-side button is the one that goes on to binding a card.
        tip.findViewById(R.id.tv_dialog_cancel).performClick();
        Activity card = startNext();
        assertTrue(card instanceof WalletBindBankCardActivity);
        // Waits for the card holder's name from the server, which shows that the card screen's
        // info has loaded.
        waitFor(() -> "王小搭".equals(text(card, R.id.wallet_bind_bankcard_name_tv)));

        card.findViewById(R.id.wallet_bind_bankcard_type_tv).performClick();
        pick(1);  // 建设银行, then its province list opens
        pick(1);  // 上海
        pick(0);  // 上海市
        pick(0);  // 建设银行上海徐汇支行
        assertEquals("建设银行上海徐汇支行", text(card, R.id.wallet_bind_bankcard_subbank_tv));
        type(card, R.id.wallet_bind_bankcard_number_tv, "6217001234567890");
        // Submitting moves on to a verify screen rather than saving the card.
        card.findViewById(R.id.wallet_bind_bankcard_submit_v).performClick();

        Activity verify = startNext();
        assertTrue(verify instanceof WalletBindBankCardVerifyActivity);
        verify.findViewById(R.id.wallet_bind_bankcard_verify_getcode_v).performClick();
        awaitToast(verify.getString(R.string.wallet_bind_bankcard_verify_code_send_success_tip));
        // The code the server just sent is the one typed.
        type(verify, R.id.wallet_bind_bankcard_verify_code_et, lastSms().get("code").getAsString());
        verify.findViewById(R.id.wallet_bind_bankcard_verify_sumbit_v).performClick();
        waitFor(verify::isFinishing);
        // The server saved the number, the branch name and the chosen bank's code.
        assertEquals("6217001234567890", wallet().get("bankCard").getAsString());
        assertEquals("建设银行上海徐汇支行", wallet().get("bankName").getAsString());
        assertEquals("CCB", wallet().get("bankCode").getAsString());
    }

    /** Withdrawing with the pay password lowers the balance; a wrong password gets the server's message. */
    @Test
    public void withdrawWithThePayPasswordLowersTheBalance() throws Exception {
        Activity wallet = walletMain();
        wallet.findViewById(R.id.withdraw_layout).performClick();
        Activity withdraw = startNext();
        assertTrue(withdraw instanceof WalletWithdrawActivity);
        // the screen asks for the bound card behind its loading dialog; the answer clears the amount
        Dialog loading = ShadowDialog.getLatestDialog();
        // Typing before the card answer arrives would be cleared, so the test waits for the
        // loading dialog to close first.
        waitFor(() -> !loading.isShowing());
        type(withdraw, R.id.txt_withdraw_amount, "100");

        withdraw.findViewById(R.id.btn_submit_amount).performClick();
        // Submitting opens the password dialog, which is then the latest dialog.
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.wallet_withdraw_inputpwd_et)).setText("wrong1");
        pwd.findViewById(R.id.custom_dialog_btns_right_bt).performClick();
        awaitToast("支付密码错误");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // The balance is unchanged after the wrong password.
        assertEquals("450.00", wallet().get("normalMoney").getAsString());

        withdraw.findViewById(R.id.btn_submit_amount).performClick();
        // The dialog is looked up again because the second submit opens a new one.
        pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.wallet_withdraw_inputpwd_et)).setText("abc123");
        pwd.findViewById(R.id.custom_dialog_btns_right_bt).performClick();
        Activity done = startNext();
        assertTrue(done instanceof WalletWithdrawDetailActivity);
        assertEquals(done.getString(R.string.wallet_money, "100.00"), text(done, R.id.txt_withdraw_detail_amount));
        // A withdraw of 100 leaves 450.00 - 100 = 350.00 usable and 500.00 - 100 = 400.00 in
        // total.
        assertEquals("350.00", wallet().get("normalMoney").getAsString());
        assertEquals("400.00", wallet().get("totalMoney").getAsString());
        // The wallet screen, still open underneath, refreshes its total without being restarted.
        waitFor(() -> "￥400.00".equals(text(wallet, R.id.wallet_total)));
        assertEquals("￥350.00", text(wallet, R.id.usable_money));
    }
}
