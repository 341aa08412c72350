/*
 * Robolectric tests of the cart, checkout and payment screens, run against the test server in
 * server, whose seeded JSON arrays (goods, carts, orders, cart_captchas, bank_pay_results) the
 * tests read and change directly. A test logs in, fills the cart through CartHelper.addToCart or
 * by writing carts rows, opens screens with open(), and moves on by opening the started intents
 * itself through follow(), since Robolectric records started activities instead of launching them.
 * Every controller is kept in opened; closeScreens waits for pending local broadcasts and then
 * destroys the controllers still alive. waitFor and idle pace the asynchronous server calls.
 */
package com.synerel.vszd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.cart.control.CartController;
import com.synerel.sdk.cart.ui.activity.CartMainActivity;
import com.synerel.sdk.cart.ui.adapter.CartGoodsListAdapter;
import com.synerel.sdk.checkout.ui.CheckoutMainActivity;
import com.synerel.sdk.order.ui.OrderPayActivity;
import com.synerel.sdk.order.ui.OrderUnPaidDetailActivity;
import com.synerel.sdk.order.ui.OrderUnReceiveActivity;
import com.synerel.sdk.order.ui.OrderUnReceiveDetailActivity;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.custom.PayCreator;
import com.synerel.sdk.pay.Pay;
import com.synerel.sdk.pay.common.PayConstants;
import com.synerel.sdk.pay.control.ExecutePayCallback;
import com.synerel.sdk.pay.control.SelectPayTypeCallback;
import com.synerel.sdk.pay.model.entity.ExecutePayModel;
import com.synerel.sdk.pay.model.entity.OrderModelForPay;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;
import com.synerel.sdk.pay.ui.activity.ChangeBankCardActivity;
import com.synerel.sdk.pay.ui.activity.SelectPayTypeActivity;
import com.synerel.sdk.pay.ui.activity.PayWebViewActivity;
import com.synerel.sdk.pay.ui.activity.WeixinPayActivity;
import com.synerel.sdk.vippms.model.CouponItem;
import com.synerel.sdk.vippms.ui.activity.PMSSelectActivity;
import com.synerel.sdk.vippms.ui.adapter.CouponListAdapter;
import com.synerel.stubserver.ShopServer;
import com.synerel.vszd.helper.CartHelper;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.sdk.cart.CartToTimeWarningActivity;
import com.synerel.vszd.ui.sdk.pay.PaySuccessActivity;
import com.synerel.vszd.ui.sdk.pay.ZuidaOrderPayFailedActivity;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cart, checkout and payment (jobs 25–34) against the stand-in server. */
public class CartTest extends AppTestBase {

    /**
     * cartLine and inCart match and write carts rows under this user id.
     */
    private static final String USER_ID = "10001";

    /** The screens this test opened: destroyed after it, as the SDK's broadcasts outlive a test. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Same as the two-argument form; a null intent lets Robolectric supply a default launch
     * intent.
     */
    private <T extends Activity> T open(Class<T> cls) {
        return open(cls, null);
    }

    /**
     * setup() takes the screen through create, start, resume and visible. The controller is
     * recorded so closeScreens destroys it after the test.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Leaves the screen as Back does. */
    private void close(Activity screen) {
        // Screens are matched by identity. Calling finish() before the lifecycle steps makes
        // isFinishing() report true while the screen pauses and is destroyed. The controller stays
        // in opened, and closeScreens skips it because it is already destroyed.
        for (ActivityController<?> c : opened) {
            if (c.get() == screen) {
                screen.finish();
                c.pause().stop().destroy();
            }
        }
    }

    /**
     * The screen built anew from its saved state, as after a rotation (ActivityController.recreate()
     * waits on a frame the paused choreographer holds).
     */
    private <T extends Activity> T recreated(ActivityController<T> before, Intent intent) {
        // The Bundle filled by saveInstanceState carries the fragment and view state over to the
        // new instance.
        Bundle state = new Bundle();
        before.pause().saveInstanceState(state).stop().destroy();
        // setup(state) passes the bundle to onCreate and onRestoreInstanceState, so the fragment
        // manager restores its fragments as it would after a rotation. The old controller stays in
        // opened but is already destroyed.
        @SuppressWarnings("unchecked")
        ActivityController<T> after = Robolectric.buildActivity((Class<T>) before.get().getClass(), intent).setup(state);
        opened.add(after);
        return after.get();
    }

    /** Whether local broadcasts the app sent are still to be delivered. */
    private static boolean broadcastsPending() {
        try {
            // Reads the private queue of the support library's LocalBroadcastManager by
            // reflection. If the field name is missing, the test fails with an AssertionError
            // rather than passing silently.
            Field pending = LocalBroadcastManager.class.getDeclaredField("mPendingBroadcasts");
            pending.setAccessible(true);
            return !((List<?>) pending.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()))).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void closeScreens() throws InterruptedException {
        // the app's broadcasts still to be delivered (often behind the next frame) reach the screens
        // before these close: the support library's LocalBroadcastManager, a static, would hand
        // them to the closed screens in the next test
        waitFor(() -> !broadcastsPending());
        // Skips controllers that close() or recreated() already destroyed. Tests also call this
        // mid-test; the later call then skips what the earlier one destroyed. The list is never
        // cleared, but JUnit creates a new test instance for each test method.
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** The stock left of a size. */
    private int leavings(String sizeId) {
        // Searches every good's sizeTable. An unknown size id fails the test instead of returning
        // a default.
        for (com.google.gson.JsonElement g : server.seedArray("goods")) {
            for (com.google.gson.JsonElement size : g.getAsJsonObject().getAsJsonArray("sizeTable")) {
                if (sizeId.equals(size.getAsJsonObject().get("sizeId").getAsString())) {
                    return size.getAsJsonObject().get("leavings").getAsInt();
                }
            }
        }
        throw new AssertionError(sizeId);
    }

    /** The order the server created last. */
    private JsonObject lastOrder() {
        // Takes the last entry of the seeded orders array, so callers use it only after an
        // order-count wait or a follow() that got past order creation.
        return server.seedArray("orders").get(server.seedArray("orders").size() - 1).getAsJsonObject();
    }

    /** Sets the stock left of a size on the server. */
    private void stock(String sizeId, int n) {
        // Updates every size row with the id and does nothing if the id is absent; leavings, by
        // contrast, fails on an unknown id.
        for (com.google.gson.JsonElement g : server.seedArray("goods")) {
            for (com.google.gson.JsonElement size : g.getAsJsonObject().getAsJsonArray("sizeTable")) {
                if (sizeId.equals(size.getAsJsonObject().get("sizeId").getAsString())) {
                    size.getAsJsonObject().addProperty("leavings", n);
                }
            }
        }
    }

    /** The seeded user's cart line of the size, or null. */
    private JsonObject cartLine(String sizeId) {
        // Returns the first matching row. Null means the server holds no line for this size, which
        // tests check after a delete or a created order.
        for (com.google.gson.JsonElement e : server.seedArray("carts")) {
            JsonObject l = e.getAsJsonObject();
            if (USER_ID.equals(l.get("userId").getAsString()) && sizeId.equals(l.get("sizeId").getAsString())) {
                return l;
            }
        }
        return null;
    }

    @Test
    public void addToCartCountsOnTheCartBadge() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        idle(300);
        final TextView badge = (TextView) main.findViewById(R.id.bag_Num);
        assertNotNull(badge);
        // what the product detail's add button does for the chosen size
        CartHelper.getInstance().addToCart(main, "2001", "20013", "1", "0", "0");
        // The add is asynchronous, so the test waits for the badge instead of idling for a fixed
        // time.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        // The server row shows the add reached the server, not only the badge.
        assertEquals(1, cartLine("20013").get("num").getAsInt());
    }

    /** The shown dialog holding the captcha input, else null. */
    private static Dialog captchaDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The dialog is found by its captcha input instead of by position, since other dialogs
            // may be shown as well.
            if (d.isShowing() && d.findViewById(R.id.secure_check_ET) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void addToCartAsksForTheCaptchaTheServerWants() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        idle(300);
        // A one-element array lets the anonymous listener store a result that the waitFor lambda
        // can read, because captured locals must be effectively final.
        final boolean[] added = new boolean[1];
        CartHelper.getInstance().registerListener(new CartHelper.ICartEvent() {
            @Override
            public void onCartUpdate(int count) {
            }

            @Override
            public void onCartAddComplete(boolean success, String msg, int code) {
                added[0] = success;
            }
        });
        // 2003 is a limited item: the server answers 11030 and the captcha dialog opens
        stock("20032", 1);
        CartHelper.getInstance().addToCart(main, "2003", "20032", "1", "0", "0");
        // Waits for both the dialog and the captcha row the server stored, because the right code
        // is read from that row below.
        waitFor(() -> captchaDialog() != null && server.find("cart_captchas", "userId", USER_ID) != null);
        idle(200);
        Dialog dialog = captchaDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        ImageView picture = (ImageView) dialog.findViewById(R.id.secure_check_pic_IV);
        assertNotNull(picture.getDrawable());
        EditText input = (EditText) dialog.findViewById(R.id.secure_check_ET);
        View confirm = dialog.findViewById(R.id.custom_dialog_btns_left_bt);

        // a wrong code: the dialog stays, nothing is added
        input.setText("0000");
        confirm.performClick();
        idle(1000);
        assertTrue(dialog.isShowing());
        assertNull(cartLine("20032"));

        // The right code is the one the server stored in cart_captchas for the seeded user.
        input.setText(server.find("cart_captchas", "userId", USER_ID).get("code").getAsString());
        confirm.performClick();
        waitFor(() -> added[0]);
        assertTrue(added[0]);
        assertTrue(!dialog.isShowing());
        assertEquals(1, cartLine("20032").get("num").getAsInt());
    }

    /** Adds a size through the app's add-to-cart call and waits for the answer. */
    private void add(String goodsId, String sizeId) throws Exception {
        // done is 0 while waiting, 1 on success and -1 on failure. The listener is removed once
        // the answer arrives, so later adds do not write into this array.
        final int[] done = new int[1];
        CartHelper.ICartEvent listener = new CartHelper.ICartEvent() {
            @Override
            public void onCartUpdate(int count) {
            }

            @Override
            public void onCartAddComplete(boolean success, String msg, int code) {
                done[0] = success ? 1 : -1;
            }
        };
        CartHelper.getInstance().registerListener(listener);
        // The Application is passed as the context, so the add needs no open screen.
        CartHelper.getInstance().addToCart(RuntimeEnvironment.getApplication(), goodsId, sizeId, "1", "0", "0");
        waitFor(() -> done[0] != 0);
        CartHelper.getInstance().unregisterListener(listener);
        assertEquals(1, done[0]);
    }

    /** The cart list's row of the given view type whose product name is name (-1 if none). */
    private static int row(ListView list, int type, String name) {
        // getView is called without a convertView, so each candidate row is built fresh and the
        // list's own rows are untouched. A null name returns the first row of the type.
        BaseAdapter adapter = (BaseAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) == type) {
                View v = adapter.getView(i, null, list);
                TextView n = (TextView) v.findViewById(R.id.cart_listitem_product_name_tv);
                if (name == null || (n != null && name.equals(n.getText().toString()))) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static void clickIn(ListView list, int position, int viewId) {
        // The click goes to a row view built for this call, not the one on screen, so it also
        // works for positions scrolled out of view.
        View v = list.getAdapter().getView(position, null, list);
        v.findViewById(viewId).performClick();
    }

    /** Confirms the app's prompt dialog (its second button). */
    private static void confirmPrompt() {
        // Takes the most recently shown dialog, so it must be called right after the action that
        // opens the prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.tv_dialog_confirm).performClick();
    }

    @Test
    public void cartShowsGoodsBySupplierChangesQuantityDeletesAndReAdds() throws Exception {
        login();
        add("2001", "20013");
        stock("20021", 3);
        add("2002", "20021");
        CartMainActivity cart = open(CartMainActivity.class);
        final ListView list = (ListView) cart.findViewById(R.id.cart_main_lv);
        waitFor(() -> list.getAdapter() != null && row(list, CartGoodsListAdapter.CartDataItem.TYPE_GOODS, null) >= 0);
        BaseAdapter adapter = (BaseAdapter) list.getAdapter();
        // Counts the supplier section headers. With one own good and one brand good the count is
        // 2.
        int suppliers = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            suppliers += adapter.getItemViewType(i) == CartGoodsListAdapter.CartDataItem.TYPE_SUPPLIER_SECTION ? 1 : 0;
        }
        assertEquals("own goods and a brand's goods", 2, suppliers);

        // one more shirt
        int shirt = row(list, CartGoodsListAdapter.CartDataItem.TYPE_GOODS, "亚麻宽松衬衫");
        clickIn(list, shirt, R.id.cart_listitem_num_inc_tv);
        waitFor(() -> cartLine("20013").get("num").getAsInt() == 2);
        idle(300);
        // The row is looked up again because its position can change once the adapter takes the
        // server's update.
        shirt = row(list, CartGoodsListAdapter.CartDataItem.TYPE_GOODS, "亚麻宽松衬衫");
        TextView num = (TextView) adapter.getView(shirt, null, list).findViewById(R.id.cart_listitem_num_show_tv);
        assertEquals("2", num.getText().toString());

        // one trouser is the least: the cart says so and asks the server nothing
        clickIn(list, row(list, CartGoodsListAdapter.CartDataItem.TYPE_GOODS, "羊毛针织开衫"), R.id.cart_listitem_num_red_tv);
        idle(200);
        assertEquals(cart.getString(R.string.cart_tip_below_buymin), ShadowToast.getTextOfLatestToast());
        assertEquals(1, cartLine("20021").get("num").getAsInt());

        // the trousers leave the cart for its history, and come back from there
        clickIn(list, row(list, CartGoodsListAdapter.CartDataItem.TYPE_GOODS, "羊毛针织开衫"), R.id.cart_listitem_product_del_iv);
        // The delete asks for confirmation first. The prompt opens synchronously, so it is the
        // latest dialog.
        confirmPrompt();
        waitFor(() -> row(list, CartGoodsListAdapter.CartDataItem.TYPE_CART_HISTORY_ITEM, "羊毛针织开衫") >= 0);
        assertNull(cartLine("20021"));
        assertEquals(-1, row(list, CartGoodsListAdapter.CartDataItem.TYPE_GOODS, "羊毛针织开衫"));
        clickIn(list, row(list, CartGoodsListAdapter.CartDataItem.TYPE_CART_HISTORY_ITEM, "羊毛针织开衫"), R.id.cart_history_op_btn);
        waitFor(() -> row(list, CartGoodsListAdapter.CartDataItem.TYPE_GOODS, "羊毛针织开衫") >= 0);
        assertEquals(1, cartLine("20021").get("num").getAsInt());
    }

    @Test
    public void anEmptyCartShowsItsText() throws Exception {
        login();
        CartMainActivity cart = open(CartMainActivity.class);
        final View empty = cart.findViewById(R.id.cart_main_empty_rl);
        final TextView text = (TextView) cart.findViewById(R.id.tv_cart_main_empty);
        // Waits for the text and then for the layout. isShown() also requires every parent to be
        // visible, so it can lag behind the text.
        waitFor(() -> text.getText().length() > 0);
        waitFor(() -> empty.isShown());
        assertTrue(empty.isShown());
        assertEquals(cart.getString(R.string.cart_empty), text.getText().toString());
        // The totals area stays hidden while the cart is empty.
        assertEquals(View.GONE, cart.findViewById(R.id.cart_main_info_rl).getVisibility());
    }

    @Test
    public void aRecreatedCartHasOneCartFragmentThatAPaymentStillCloses() throws Exception {
        login();
        // Built directly instead of through open() so the controller itself can be passed to
        // recreated(). It is still added to opened.
        ActivityController<CartMainActivity> before = Robolectric.buildActivity(CartMainActivity.class).setup();
        opened.add(before);
        idle(300);
        CartMainActivity cart = recreated(before, null);
        idle(300);
        int fragments = 0;
        // Counts only fragments added to the SDK container. If a second cart fragment were added
        // on top of the restored one, this would give 2.
        for (Fragment f : cart.getSupportFragmentManager().getFragments()) {
            fragments += f != null && f.isAdded() && f.getId() == R.id.sdk_activity_fragment_container ? 1 : 0;
        }
        assertEquals(1, fragments);
        // The pay-done local broadcast must still reach the recreated screen's receiver and finish
        // it.
        LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.ORDER_PAY_DONE_ACTION);
        waitFor(cart::isFinishing);
        assertTrue(cart.isFinishing());
    }

    @Test
    public void theCountdownWarnsFiveMinutesBeforeTheCartRunsOut() throws Exception {
        // as in a new app process: the local broadcast manager, the cart helper and the SDK's cart
        // controller (with its timer) are statics that would still hold the last test's Application
        Field manager = LocalBroadcastManager.class.getDeclaredField("mInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        Field helper = CartHelper.class.getDeclaredField("self");
        helper.setAccessible(true);
        helper.set(null, null);
        // A new CartController replaces the one held by the SDK, so the countdown is set for this
        // test's cart.
        CartCreator.setCartController(new CartController());
        login();
        // self is null now, so this creates a new CartHelper after login.
        CartHelper.getInstance();
        add("2001", "20013");
        CartMainActivity cart = open(CartMainActivity.class);
        final TextView ticker = (TextView) cart.findViewById(R.id.cart_main_info_account_ttv);
        // The text starts with 19 minutes just after the add, while the countdown is still in its
        // first minute.
        waitFor(() -> ticker.getText().toString().startsWith("19分"));
        assertTrue(ticker.getText().toString(), ticker.getText().toString().startsWith("19分"));
        // the user leaves the cart
        closeScreens();

        // the alarm set for five minutes before the end goes off
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm first = null;
        // Keeps the alarm with the earliest trigger time, in case more than one is scheduled.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            if (first == null || a.getTriggerAtMs() < first.getTriggerAtMs()) {
                first = a;
            }
        }
        assertNotNull(first);
        // The cart runs about 20 minutes from the add, so the warning five minutes before its end
        // is due about 15 minutes from now. Any value in (14, 15] minutes passes.
        long left = first.getTriggerAtMs() - SystemClock.elapsedRealtime();
        assertTrue("about 15 minutes: " + left, left > 14 * 60 * 1000 && left <= 15 * 60 * 1000);
        // Sends the alarm's PendingIntent, as the system would when the alarm goes off.
        first.operation.send();
        idle(300);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(1));
        // The warning screen's intent is taken from the application's shadow, not from a screen's.
        Intent warning = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CartToTimeWarningActivity.class.getName(), warning.getComponent().getClassName());
        CartToTimeWarningActivity screen = open(CartToTimeWarningActivity.class, warning);
        // Confirming the warning leads back to the cart.
        screen.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(CartMainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGiftCardAndACouponChosenInTheCartChangeTheAmountDue() throws Exception {
        CartMainActivity cart = cartAtTheGiftCardLine();
        final ListView list = (ListView) cart.findViewById(R.id.cart_main_lv);
        final TextView due = (TextView) cart.findViewById(R.id.cart_main_info_price_total_tv);
        // the app's controller takes the usable gift card first: 199 less its 50.00
        waitFor(() -> due.getText().toString().contains("149"));
        assertTrue(due.getText().toString(), due.getText().toString().contains("149.00"));

        // choose the coupon instead
        int active = row(list, CartGoodsListAdapter.CartDataItem.TYPE_EXTRA_ACTIVE, null);
        clickIn(list, active, R.id.cart_active_gift_modify);
        // The click only records the start in the cart's shadow, so the choice screen is opened by
        // hand with that intent.
        Intent select = shadowOf(cart).getNextStartedActivity();
        assertEquals(PMSSelectActivity.class.getName(), select.getComponent().getClassName());
        PMSSelectActivity pms = open(PMSSelectActivity.class, select);
        chooseCoupon(pms, "C8001");
        // back to the cart
        close(pms);
        // 199 less the coupon's 30
        waitFor(() -> due.getText().toString().contains("169"));
        assertTrue(due.getText().toString(), due.getText().toString().contains("169.00"));

        // and back to the gift card, on its tab
        clickIn(list, row(list, CartGoodsListAdapter.CartDataItem.TYPE_EXTRA_ACTIVE, null), R.id.cart_active_gift_modify);
        pms = open(PMSSelectActivity.class, shadowOf(cart).getNextStartedActivity());
        // The gift card view appears only once its tab is shown, hence the wait below.
        pms.findViewById(R.id.pms_tab_giftcard_v).performClick();
        final PMSSelectActivity giftTab = pms;
        waitFor(() -> giftTab.findViewById(R.id.giftCardView) != null
                && giftTab.findViewById(R.id.giftCardView).getVisibility() == View.VISIBLE);
        pms.findViewById(R.id.giftCardView).performClick();
        close(pms);
        waitFor(() -> due.getText().toString().contains("149"));
        assertTrue(due.getText().toString(), due.getText().toString().contains("149.00"));
    }

    @Test
    public void aCouponChosenAfterTheChoiceScreenIsRecreatedReachesTheCart() throws Exception {
        CartMainActivity cart = cartAtTheGiftCardLine();
        final ListView list = (ListView) cart.findViewById(R.id.cart_main_lv);
        final TextView due = (TextView) cart.findViewById(R.id.cart_main_info_price_total_tv);
        clickIn(list, row(list, CartGoodsListAdapter.CartDataItem.TYPE_EXTRA_ACTIVE, null), R.id.cart_active_gift_modify);
        Intent select = shadowOf(cart).getNextStartedActivity();
        // Built with the same intent that recreated() rebuilds it with. The new screen must not
        // finish itself while restoring, as assertFalse checks.
        ActivityController<PMSSelectActivity> before = Robolectric.buildActivity(PMSSelectActivity.class, select).setup();
        opened.add(before);
        idle(300);
        // recreated while the user is still choosing
        PMSSelectActivity pms = recreated(before, select);
        assertFalse(pms.isFinishing());
        chooseCoupon(pms, "C8001");
        close(pms);
        waitFor(() -> due.getText().toString().contains("169"));
        assertTrue(due.getText().toString(), due.getText().toString().contains("169.00"));
    }

    /**
     * The signed-in user's cart with one good of 199, scrolled to the supplier's totals, where the
     * gift card and coupon line is.
     */
    private CartMainActivity cartAtTheGiftCardLine() throws Exception {
        login();
        add("2001", "20013");
        CartMainActivity cart = open(CartMainActivity.class);
        final ListView list = (ListView) cart.findViewById(R.id.cart_main_lv);
        waitFor(() -> row(list, CartGoodsListAdapter.CartDataItem.TYPE_EXTRA_ACTIVE, null) >= 0);
        // setSelection scrolls the list to the gift card and coupon row.
        list.setSelection(row(list, CartGoodsListAdapter.CartDataItem.TYPE_EXTRA_ACTIVE, null));
        return cart;
    }

    /** Taps the coupon numbered sn in the choice screen's coupon list, once the list has come. */
    private static void chooseCoupon(PMSSelectActivity pms, String sn) throws InterruptedException {
        final ListView coupons = (ListView) pms.findViewById(R.id.coupon_list_lv);
        // The coupon list fills asynchronously; the wait ends once it has at least one row.
        waitFor(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() > 0);
        int row = couponRow(coupons, sn);
        // performItemClick runs the list's item click listener for the row, as a tap would.
        coupons.performItemClick(coupons.getAdapter().getView(row, null, coupons), row, row);
    }

    /** The coupon list's row of the coupon numbered sn. */
    private static int couponRow(ListView coupons, String sn) {
        // Walks the rows until a CouponItem with the number appears, skipping rows whose data is
        // anything else.
        for (int i = 0;; i++) {
            Object data = ((CouponListAdapter.ViewData) coupons.getAdapter().getItem(i)).data;
            if (data instanceof CouponItem && sn.equals(((CouponItem) data).couponSn)) {
                return i;
            }
        }
    }

    /** From the cart's checkout button to the checkout screen, its amount shown. */
    private CheckoutMainActivity checkout() throws Exception {
        CartMainActivity cart = open(CartMainActivity.class);
        final TextView due = (TextView) cart.findViewById(R.id.cart_main_info_price_total_tv);
        // A filled-in total shows the cart has loaded before its checkout button is tapped.
        waitFor(() -> due.getText().length() > 0);
        cart.findViewById(R.id.cart_main_account_layout).performClick();
        // peekNextStartedActivity leaves the intent in the queue, while getNextStartedActivity
        // removes it, so later checks and follow() do not see it again.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CheckoutMainActivity.class.getName(), next.getComponent().getClassName());
        CheckoutMainActivity checkout = open(CheckoutMainActivity.class, next);
        final TextView sum = (TextView) checkout.findViewById(R.id.cart_main_info_price_total_tv);
        // cart_money formatted with an empty amount gives just the currency prefix. The checkout's
        // total starts with that prefix once its amount has arrived.
        final String money = checkout.getString(R.string.cart_money, "");
        waitFor(() -> sum.getText().toString().startsWith(money));
        return checkout;
    }

    /** Chooses the address of the id in the checkout's address list. */
    private static void chooseAddress(CheckoutMainActivity checkout, String addressId) throws Exception {
        // Expanding the consignee list shows consignee_list_lv. Its items are then scanned for the
        // wanted addressId.
        checkout.findViewById(R.id.consignee_expand_list_layout).performClick();
        final ListView addresses = (ListView) checkout.findViewById(R.id.consignee_list_lv);
        int pos = 0;
        while (!addressId.equals(((com.synerel.sdk.address.model.entity.AddressInfo) addresses.getAdapter().getItem(pos)).addressId)) {
            pos++;
        }
        addresses.performItemClick(addresses.getAdapter().getView(pos, null, addresses), pos, pos);
        // A fixed pause, since no single view marks the end of the address change, before the
        // caller picks a pay type.
        idle(1000);
    }

    /** Picks the pay type whose row is tagged type (5 Alipay, 1 WeChat, 7 bank card). */
    private static void pickPayType(Activity checkout, int type) throws Exception {
        // The pay type rows arrive asynchronously. Each row is matched by its Integer tag.
        waitFor(() -> checkout.findViewById(R.id.pay_type_container) != null
                && ((ViewGroup) checkout.findViewById(R.id.pay_type_container)).getChildCount() > 0);
        ViewGroup types = (ViewGroup) checkout.findViewById(R.id.pay_type_container);
        for (int i = 0; i < types.getChildCount(); i++) {
            if (Integer.valueOf(type).equals(types.getChildAt(i).getTag())) {
                types.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no pay type " + type);
    }

    @Test
    public void checkoutShowsTheAddressAndAmountAndCreatesTheOrder() throws Exception {
        login();
        add("2001", "20013");
        // Counted before checkout so the wait below notices the new order.
        int before = server.seedArray("orders").size();
        CheckoutMainActivity checkout = checkout();
        // the first default address of the user's address book, chosen and shown alone
        View address = checkout.findViewById(R.id.consignee_current_layout_container_llt);
        assertTrue(address.isShown());
        assertEquals("小搭", ((TextView) address.findViewById(R.id.consignee_item_name_tv)).getText().toString());
        assertTrue(((TextView) checkout.findViewById(R.id.cart_main_info_price_total_tv)).getText().toString().contains("199.00"));

        // the Shanghai address, in the app's warehouse
        chooseAddress(checkout, "9001");
        pickPayType(checkout, 5);
        checkout.findViewById(R.id.cart_main_account_layout).performClick();
        waitFor(() -> server.seedArray("orders").size() > before);
        JsonObject order = lastOrder();
        assertEquals("0", order.get("payStatus").getAsString());
        assertEquals("9001", order.getAsJsonObject("userAddress").get("addressId").getAsString());
        assertEquals("199.00", order.getAsJsonObject("amounts").get("payTotal").getAsString());
        // the stock is taken and the cart emptied
        assertEquals(1, leavings("20013"));
        assertNull(cartLine("20013"));
    }

    /** Puts a line in the seeded user's cart on the server, as if added earlier. */
    private void inCart(String sizeId) {
        // Writes the row straight into the server's carts, bypassing the app's add, so no cart
        // listener or badge is involved. addTime is in seconds.
        JsonObject line = new JsonObject();
        line.addProperty("userId", USER_ID);
        line.addProperty("sizeId", sizeId);
        line.addProperty("num", 1);
        line.addProperty("id", "line-" + sizeId);
        line.addProperty("addTime", System.currentTimeMillis() / 1000);
        server.seedArray("carts").add(line);
    }

    @Test
    public void anAddressOutsideTheWarehouseAsksToChangeAndOverseasGoodsAskForTheIdCard() throws Exception {
        login();
        inCart("20013");
        int before = server.seedArray("orders").size();
        CheckoutMainActivity checkout = checkout();

        // the Beijing address, outside the Shanghai warehouse: the server answers 15003
        chooseAddress(checkout, "2");
        pickPayType(checkout, 5);
        checkout.findViewById(R.id.cart_main_account_layout).performClick();
        waitFor(() -> shownDialog(R.id.tv_dialog_msg) != null);
        Dialog prompt = shownDialog(R.id.tv_dialog_msg);
        assertEquals(checkout.getString(R.string.order_create_tip_warehouse_error),
                ((TextView) prompt.findViewById(R.id.tv_dialog_msg)).getText().toString());
        // The order count is unchanged and the seeded stock of 2 is untouched; a created order
        // takes one, as leavings is 1 after the successful checkout.
        assertEquals(before, server.seedArray("orders").size());
        assertEquals(2, leavings("20013"));
        // "change the warehouse" opens the delivery region screen
        prompt.findViewById(R.id.tv_dialog_cancel).performClick();
        assertEquals(com.synerel.vszd.ui.sdk.houseinfo.WareHouseActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Closes the first checkout before the second one is opened.
        closeScreens();

        // overseas goods to an address without an ID card: the ID card dialog, no order
        server.seedArray("carts").remove(cartLine("20013"));
        inCart("20021");
        checkout = checkout();
        chooseAddress(checkout, "9001");
        pickPayType(checkout, 5);
        checkout.findViewById(R.id.cart_main_account_layout).performClick();
        waitFor(() -> idCardDialog() != null);
        assertNotNull(idCardDialog());
        assertEquals(before, server.seedArray("orders").size());
    }

    private static Dialog idCardDialog() {
        return shownDialog(R.id.idcard_verify_idcard_et);
    }

    /** The showing dialog that holds a view of the id, else null. */
    private static Dialog shownDialog(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void theIdCardDialogTellsAWrongIdAndARightOneLetsTheOrderBeCreated() throws Exception {
        login();
        inCart("20021");
        stock("20021", 1);
        int before = server.seedArray("orders").size();
        CheckoutMainActivity checkout = checkout();
        chooseAddress(checkout, "9001");
        pickPayType(checkout, 5);
        checkout.findViewById(R.id.cart_main_account_layout).performClick();
        waitFor(() -> idCardDialog() != null);
        Dialog dialog = idCardDialog();
        EditText id = (EditText) dialog.findViewById(R.id.idcard_verify_idcard_et);
        View ok = dialog.findViewById(R.id.custom_dialog_btns_right_bt);
        assertTrue(!ok.isEnabled());
        // 17 digits and a space: 18 characters enable the confirm, the view's own check says too short
        id.getText().append("11010519491231002 ");
        assertTrue(ok.isEnabled());
        ok.performClick();
        idle(300);
        assertEquals(checkout.getString(R.string.address_edit_tip_idcard_len_err), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Replaces the whole text with 18 characters and no space.
        id.getText().replace(0, id.length(), "110105194912310021");
        ok.performClick();
        // Closing the dialog does not create the order: the checkout button is tapped again below.
        waitFor(() -> !dialog.isShowing());
        checkout.findViewById(R.id.cart_main_account_layout).performClick();
        waitFor(() -> server.seedArray("orders").size() > before);
        // The ID number typed in the dialog is stored on the order's address.
        assertEquals("110105194912310021", lastOrder().getAsJsonObject("userAddress").get("idcard").getAsString());
    }

    /**
     * Opens each screen the app starts in turn (as the device would) until one of the target
     * class; returns it, or fails naming the screens passed.
     */
    private <T extends Activity> T follow(Class<T> target) throws Exception {
        // Follows at most 10 started screens. Each is opened with open(), so it is closed after
        // the test, and any screen it starts joins the queue for the next round. The failure names
        // every screen passed over.
        StringBuilder passed = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // The class comes from the intent's component name, so only explicit intents can be
            // followed.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            passed.append(cls.getSimpleName()).append(' ');
            Activity a = open(cls, next);
            // Requires an exact class match: a subclass of the target is opened but passed over.
            if (target == a.getClass()) {
                return target.cast(a);
            }
        }
        throw new AssertionError("no " + target.getSimpleName() + " after " + passed);
    }

    @Test
    public void alipayAnswersUnpaidAndThePayPageOpensAgain() throws Exception {
        login();
        inCart("20013");
        CheckoutMainActivity checkout = checkout();
        chooseAddress(checkout, "9001");
        pickPayType(checkout, 5);
        checkout.findViewById(R.id.cart_main_account_layout).performClick();
        // the Alipay stand-in answers "not paid": the app's own pay page, to pay the order again
        OrderPayActivity again = follow(OrderPayActivity.class);
        assertNotNull(again.findViewById(R.id.pay_type_container));
        // The order stays unpaid (payStatus "0").
        assertEquals("0", lastOrder().get("payStatus").getAsString());
    }

    @Test
    public void weChatsPayAnswerReachesTheWeChatPayScreen() throws Exception {
        login();
        // A one-element array so the callback can hand its failure status to the waitFor lambda.
        VipAPIStatus[] failed = new VipAPIStatus[1];
        PayTypeSelectModel wechat = new PayTypeSelectModel();
        wechat.selectPayType = PayConstants.PAY_TYPE.PAY_TYPE_WEIXIN;
        // what paying with WeChat does: the SDK's WeChat screen waits for WeChat's answer
        PayCreator.getPayFlow().enterWeiXinPay(RuntimeEnvironment.getApplication(), wechat, new ExecutePayModel("1"),
                new ExecutePayCallback() {
                    @Override
                    public void onPaySuccess() {
                    }

                    @Override
                    public void onPayFailed(VipAPIStatus status, boolean supportRetry) {
                        failed[0] = status;
                    }

                    @Override
                    public void onUserCanceled(boolean onBackPage) {
                    }
                });
        // The SDK call was made with the Application as the context, and follow() finds the WeChat
        // screen among the intents it started.
        WeixinPayActivity pay = follow(WeixinPayActivity.class);
        // WeChat's pay answer, as WeChat hands it to the app's pay-result screen
        open(com.synerel.vszd.wxapi.WXPayEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 5)
                .putExtra("_wxapi_baseresp_errcode", -1).putExtra("_wxapi_baseresp_errstr", "签名错误"));
        // The error code -1 and the message given to WXPayEntryActivity reach the pay callback as
        // the failure status.
        waitFor(() -> failed[0] != null);
        assertNotNull(failed[0]);
        assertEquals("签名错误", failed[0].getMessage());
        assertEquals(-1, failed[0].getCode());
        assertTrue(pay.isFinishing());
    }

    /**
     * In the checkout, WeChat pay shows as not installed; the bank card row opens the bank list,
     * and the bank chosen there is the one shown. Returns the checkout screen.
     */
    private CheckoutMainActivity checkoutWithBankCard() throws Exception {
        // The bank list is started for a result. After the first bank is chosen, its result is
        // handed back to the checkout by hand with receiveResult, because Robolectric does not
        // deliver it.
        CheckoutMainActivity checkout = checkout();
        chooseAddress(checkout, "9001");
        pickPayType(checkout, 7);
        ShadowActivity.IntentForResult forResult = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(ChangeBankCardActivity.class.getName(), forResult.intent.getComponent().getClassName());
        ChangeBankCardActivity banks = open(ChangeBankCardActivity.class, forResult.intent);
        waitFor(() -> banks.findViewById(R.id.listview) != null
                && ((ListView) banks.findViewById(R.id.listview)).getAdapter().getCount() > 0);
        ListView credit = (ListView) banks.findViewById(R.id.listview);
        credit.performItemClick(credit.getAdapter().getView(0, null, credit), 0, 0);
        assertTrue(banks.isFinishing());
        shadowOf(checkout).receiveResult(forResult.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        idle(200);
        return checkout;
    }

    @Test
    public void aFailedBankListOffersToRetry() throws Exception {
        login();
        inCart("20013");
        // The route is overridden so the bank list request gets a non-OK envelope, and the list
        // screen shows its retry dialog.
        server.route("/neptune/pay/get_bank_list/v1", p -> ShopServer.envelope(5000, "系统繁忙", null));
        CheckoutMainActivity checkout = checkout();
        chooseAddress(checkout, "9001");
        pickPayType(checkout, 7);
        ChangeBankCardActivity banks = open(ChangeBankCardActivity.class, shadowOf(checkout).getNextStartedActivityForResult().intent);
        waitFor(() -> shownDialog(R.id.dialog_simple_text_tv) != null);
        Dialog retry = shownDialog(R.id.dialog_simple_text_tv);
        assertNotNull(retry);
        assertEquals(banks.getString(R.string.pay_ali_pay_choose_fail),
                ((TextView) retry.findViewById(R.id.dialog_simple_text_tv)).getText().toString());
    }

    @Test
    public void aPayTypeReplyWithoutPaymentsOffersToRetry() throws Exception {
        login();
        inCart("20013");
        // An OK envelope whose data is an empty JSON object, so it lists no payment types.
        server.route("/neptune/pay/get_payment_type/v1", p -> ShopServer.envelope(ShopServer.CODE_OK, "ok", new JsonObject()));
        CheckoutMainActivity checkout = checkout();
        waitFor(() -> shownDialog(R.id.dialog_simple_text_tv) != null);
        Dialog retry = shownDialog(R.id.dialog_simple_text_tv);
        assertNotNull(retry);
        assertEquals(checkout.getString(R.string.pay_ali_pay_choose_fail),
                ((TextView) retry.findViewById(R.id.dialog_simple_text_tv)).getText().toString());
    }

    /** The browser's part on the bank's pay page: loads it and follows it to its end address. */
    private void payOnThePage(PayWebViewActivity page) throws Exception {
        // The shadow WebView loads nothing, so the test fetches the last loaded URL itself with
        // the same extra headers. It takes the target after url= in the page, up to the closing
        // quote, and hands it to the screen's WebViewClient as the next navigation.
        WebView web = findWebView(page.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        for (java.util.Map.Entry<String, String> h : shadowOf(web).getLastAdditionalHttpHeaders().entrySet()) {
            c.setRequestProperty(h.getKey(), h.getValue());
        }
        String html = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("url=([^\"]+)\"").matcher(html);
        assertTrue(html, m.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group(1));
        idle(300);
    }

    /**
     * Depth-first search of the view tree; returns the first WebView found, or null.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void theBankCardPageEndsUnpaidAndTheFailedScreenLeadsToTheUnpaidOrder() throws Exception {
        login();
        inCart("20013");
        CheckoutMainActivity checkout = checkoutWithBankCard();
        // The WeChat row is the one tagged 1. The test environment has no WeChat app, so the row
        // is disabled with the not-installed label.
        View wechat = null;
        ViewGroup types = (ViewGroup) checkout.findViewById(R.id.pay_type_container);
        for (int i = 0; i < types.getChildCount(); i++) {
            if (Integer.valueOf(1).equals(types.getChildAt(i).getTag())) {
                wechat = types.getChildAt(i);
            }
        }
        assertTrue("WeChat pay is not installed", !wechat.isEnabled());
        assertEquals(checkout.getString(R.string.pay_wx_pay_client_unexist_label),
                ((TextView) wechat.findViewById(R.id.paytype_discribe_tv)).getText().toString());

        checkout.findViewById(R.id.cart_main_account_layout).performClick();
        payOnThePage(follow(PayWebViewActivity.class));
        // No paid result is seeded for this order, so the bank page ends unpaid and the failed
        // screen follows.
        ZuidaOrderPayFailedActivity failed = follow(ZuidaOrderPayFailedActivity.class);
        JsonObject order = lastOrder();
        assertEquals("0", order.get("payStatus").getAsString());

        // leaving the failed screen: to the unpaid order
        failed.onLeftClicked();
        confirmPromptFirst();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderUnPaidDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void aPaymentTheTestLetsSucceedShowsThePaidScreenAndItsOrder() throws Exception {
        login();
        inCart("20013");
        CheckoutMainActivity checkout = checkoutWithBankCard();
        checkout.findViewById(R.id.cart_main_account_layout).performClick();
        PayWebViewActivity page = follow(PayWebViewActivity.class);
        // the test's own call: the bank's page will end paid for this order
        JsonObject order = lastOrder();
        JsonObject paid = new JsonObject();
        paid.add("orderSn", order.get("orderSn"));
        paid.addProperty("pay_result", "1");
        server.seedArray("bank_pay_results").add(paid);
        payOnThePage(page);

        PaySuccessActivity success = follow(PaySuccessActivity.class);
        // order is the row object in the seeded array itself, so a change the server makes to that
        // row shows here without reading it again.
        assertEquals("1", order.get("payStatus").getAsString());
        success.findViewById(R.id.review_order).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderUnReceiveDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void thePaidScreenWithoutPayOrdersReviewsTheUnreceivedOrders() throws Exception {
        login();
        // With no current pay orders, the review button has no order to open and leads to the
        // unreceived order list instead.
        OrderCreator.getOrderController().setCurrentPayOrders(null);
        PaySuccessActivity success = open(PaySuccessActivity.class);
        success.findViewById(R.id.review_order).performClick();
        OrderUnReceiveActivity orders = follow(OrderUnReceiveActivity.class);
        assertNotNull(orders.getSupportFragmentManager().findFragmentById(R.id.order_fragment_container));
    }

    /** Takes the app's prompt dialog's first button. */
    private static void confirmPromptFirst() {
        // The prompt is found by its cancel button, the first of its two buttons.
        Dialog prompt = shownDialog(R.id.tv_dialog_cancel);
        prompt.findViewById(R.id.tv_dialog_cancel).performClick();
    }

    @Test
    public void thePayTypeScreenHandsBackTheChosenType() throws Exception {
        login();
        final PayTypeSelectModel[] chosen = new PayTypeSelectModel[1];
        // what the checkout does when it chooses the pay type on a screen of its own
        Pay.enterSelectPayType(RuntimeEnvironment.getApplication(),
                new OrderModelForPay("129.00", "502", "VIP_SH", "310101", "9001", false), new SelectPayTypeCallback() {
                    @Override
                    public void onPayTypeSelected(PayTypeSelectModel model) {
                        chosen[0] = model;
                    }

                    @Override
                    public void onUserCanceled() {
                    }
                });
        // Pay.enterSelectPayType started the screen from the Application. Picking Alipay (5)
        // finishes it and hands the chosen model to the callback.
        SelectPayTypeActivity select = follow(SelectPayTypeActivity.class);
        pickPayType(select, 5);
        assertTrue(select.isFinishing());
        assertEquals(5, chosen[0].selectPayType);
    }
}
