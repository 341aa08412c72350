/*
 * Drives the address book, the order list and its tabs, order details, logistics and returns under
 * Robolectric against the ShopServer the base class starts, asserting both what the screens show
 * and what the server's seeded JSON holds afterwards. Each test signs in again, builds its first
 * screen directly, then follows each activity the app asks to start through startNext, which
 * checks the intent's class before building it. Select windows are found among the dialogs
 * ShadowDialog recorded and answered by row text through pick. Lists are read by asking their
 * adapters for fresh row views. Tests change server data by editing seedArray or find results in
 * place, either before a flow or in the middle of one.
 */
package com.synerel.vszd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synerel.sdk.address.ui.AddressListActivity;
import com.synerel.sdk.address.ui.ModifyAddressActivity;
import com.synerel.sdk.address.Address;
import com.synerel.sdk.address.control.SelectAddressCallback;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.ui.OrderDetailActivity;
import com.synerel.sdk.order.ui.OrderPayActivity;
import com.synerel.sdk.order.ui.OrderUnPaidDetailActivity;
import com.synerel.sdk.order.ui.OrderUnReceiveDetailActivity;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.sdk.returngoods.ui.activity.ReturnApplyActivity;
import com.synerel.sdk.returngoods.ui.activity.ReturnDetailActivity;
import com.synerel.sdk.returngoods.ui.activity.ReturnExplainActivity;
import com.synerel.sdk.returngoods.ui.activity.ReturnSuccessActivity;
import com.synerel.sdk.returngoods.ui.adapter.ReturnGoodsListData;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.sdk.order.ZuidaLogisticsActivity;
import com.synerel.vszd.ui.sdk.order.ZuidaOrderActivity;
import com.synerel.vszd.ui.usercenter.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Address book, my orders, logistics and returns, against the stand-in server. */
public class OrderTest extends AppTestBase {

    // ---- helpers ----

    /**
     * Logs the seeded user in afresh: AccountHelper (a static) still holds the user of an earlier
     * test, whose token this test's server does not know, so it is signed out first.
     */
    private static void signIn() throws InterruptedException {
        // An empty UserEntity with false is the same reset that loggedOut performs. login then
        // signs in on this test's server and writes the new token, so later requests carry a token
        // this server issued.
        AccountHelper.getInstance().updateUserInfo(RuntimeEnvironment.getApplication(), new UserEntity(), false);
        // The returned user is not used here; callers rely only on the statics that login fills.
        login();
    }

    /** Starts the activity the app asked for last, checking its class. */
    private Activity startNext(Class<? extends Activity> expected) throws Exception {
        // Peeks rather than takes, so the intent stays queued for the next line. waitFor gives the
        // background request that triggers the start its full time budget.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // If waitFor ran out, next is null, and this assertion names the expected screen instead
        // of failing on the line after.
        assertNotNull("nothing was started, expected " + expected.getSimpleName(), next);
        // Compares fully qualified names, so a same-named class in another package does not pass.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building with the captured intent hands the screen its extras. setup runs create, start
        // and resume and makes the window visible.
        Activity a = Robolectric.buildActivity(expected, next).setup().get();
        // Lets the new screen's first requests answer before the caller reads it.
        idle(300);
        return a;
    }

    /** The SDK title bar's right-hand action of the screen (its second child). */
    private static View titleRight(Activity a) {
        // Depends on the title bar's layout: the action must be child 1 of sdk_titlebar.
        return ((ViewGroup) a.findViewById(R.id.sdk_titlebar)).getChildAt(1);
    }

    /** The select window showing now (the SDK's PopupSelectWindow), else null. */
    private static Dialog selectWindow() {
        // getShownDialogs may still list dialogs that have since been dismissed, hence the
        // isShowing check below.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back, so the window opened most recently wins over an older
        // one still showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.popup_select_window__sdk_lv) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Picks the row showing text in the select window. */
    private static void pick(String text) throws InterruptedException {
        // Each pick waits for the window that the previous pick's request opens. For example, the
        // province pick opens the city window once the area endpoint answers.
        waitFor(() -> selectWindow() != null);
        Dialog d = selectWindow();
        assertNotNull("no select window for " + text, d);
        ListView list = d.findViewById(R.id.popup_select_window__sdk_lv);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The cast assumes the row view itself is the TextView.
            View row = adapter.getView(i, null, list);
            if (text.equals(((TextView) row).getText().toString())) {
                // Passes i as both position and id.
                list.performItemClick(row, i, i);
                // Dismissed here so that selectWindow cannot return this stale window on the next
                // pick.
                d.dismiss();
                // until the request the pick started has answered (its progress dialog is gone)
                waitFor(() -> {
                    for (Dialog shown : ShadowDialog.getShownDialogs()) {
                        // Any showing dialog without the select list counts as the progress
                        // dialog. While one shows, waitFor keeps idling until its budget ends.
                        if (shown.isShowing() && shown.findViewById(R.id.popup_select_window__sdk_lv) == null) {
                            return false;
                        }
                    }
                    return true;
                });
                return;
            }
        }
        // Reached only when no row's text equals the wanted text.
        throw new AssertionError("no row " + text);
    }

    /** Fills the add form with an address in Tianhe, Guangzhou, and saves it. */
    private void fillAndSave(Activity add, String name, String detail) throws InterruptedException {
        // setText stands in for typing; the form reads its fields only when saving.
        type(add, R.id.idcard_verify_name_et, name);
        type(add, R.id.consignee_contact_mobile_value_et, "13900000002");
        // The delivery-time field opens a select window, and pick answers it by row text.
        add.findViewById(R.id.consignee_contact_transport_value_tv).performClick();
        pick("只工作日送货");
        // The province field starts a chain of windows: province, city, district, then street.
        // Each window is filled by a request made for the pick before it.
        add.findViewById(R.id.consignee_address_province_value_tv).performClick();
        pick("广东省");
        pick("广州市");
        pick("天河区");
        pick("石牌街道");
        // Confirms the chain got down to the street level before the form is saved.
        assertEquals("石牌街道", ((TextView) add.findViewById(R.id.consignee_address_street_value_tv)).getText().toString());
        type(add, R.id.consignee_address_detail_et, detail);
        ((CheckBox) add.findViewById(R.id.consignee_address_default_address_cb)).setChecked(true);
        // Saves. The 500 ms idle covers the save request in most runs, and callers still wait for
        // the screen to finish.
        titleRight(add).performClick();
        idle(500);
    }

    /**
     * Makes each row anew with a null convertView, so the text follows the adapter's current data
     * even before the ListView lays out again.
     */
    private static List<String> rows(ListView list, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return out;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the server's live seed array, so adds and deletes made through the app show up. Only
     * entries whose userId is "10001" are counted.
     */
    private int addressesOnServer() {
        int n = 0;
        for (JsonElement e : server.seedArray("addresses")) {
            n += "10001".equals(e.getAsJsonObject().get("userId").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /**
     * Reaches the address book the way the settings screen does.
     */
    private AddressListActivity openAddressBook() throws Exception {
        signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_setting_manage_address).performClick();
        AddressListActivity list = (AddressListActivity) startNext(AddressListActivity.class);
        // Returns only once the first list request has filled the adapter, so callers can assert
        // counts straight away.
        waitFor(() -> ((ListView) list.findViewById(R.id.address_list_lv)).getAdapter().getCount() > 0);
        return list;
    }

    // ---- job 30: address book ----

    @Test
    public void addressBookListsAddsEditsAndDeletes() throws Exception {
        // The seed gives three addresses, with the default shown in row 0.
        AddressListActivity book = openAddressBook();
        ListView list = book.findViewById(R.id.address_list_lv);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("广东省广州市天河区石牌街道体育西路1号", rows(list, R.id.addresslist_item_address_tv).get(0));

        // add: the title bar's action, the pickers fed by the area endpoint, save
        titleRight(book).performClick();
        // The add action starts ModifyAddressActivity with no address to edit.
        Activity add = startNext(ModifyAddressActivity.class);
        fillAndSave(add, "张三", "天河路3号");
        // A finishing add screen is the sign that the server accepted the save.
        waitFor(add::isFinishing);
        // The latest toast is the failure message, so a refused save shows the reason.
        assertTrue(ShadowToast.getTextOfLatestToast(), add.isFinishing());
        // Lets the list reload after the add screen closes.
        idle(300);
        assertEquals(4, list.getAdapter().getCount());
        // the new default comes first
        assertEquals("广东省广州市天河区石牌街道天河路3号", rows(list, R.id.addresslist_item_address_tv).get(0));
        // The server holds the fourth address as well, not only the list.
        assertEquals(4, addressesOnServer());

        // edit the Beijing address: its areas come back through the area walk
        int beijing = rows(list, R.id.addresslist_item_address_tv).indexOf("北京市朝阳区建外街道建国门外大街2号");
        // The click lands on a row view built by the adapter rather than on the one laid out, so
        // it depends only on that view's own listener.
        list.getAdapter().getView(beijing, null, list).findViewById(R.id.addresslist_item_edit_layout).performClick();
        // The edit screen is the same activity class as the add screen.
        Activity edit = startNext(ModifyAddressActivity.class);
        // Waits until the area walk has filled the province field, because saving earlier would
        // send an empty area.
        waitFor(() -> ((TextView) edit.findViewById(R.id.consignee_address_province_value_tv)).length() > 0);
        assertEquals("北京市", ((TextView) edit.findViewById(R.id.consignee_address_province_value_tv)).getText().toString());
        type(edit, R.id.idcard_verify_name_et, "李四");
        type(edit, R.id.consignee_address_detail_et, "建国门外大街9号");
        // Saves only the changed name and detail; the areas stay as loaded.
        titleRight(edit).performClick();
        // Finishing means the server accepted the edit.
        waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());
        // Lets the list reload before rows are read.
        idle(300);
        assertTrue(rows(list, R.id.addresslist_item_address_tv).contains("北京市朝阳区建外街道建国门外大街9号"));
        assertTrue(rows(list, R.id.addresslist_item_name_tv).contains("李四"));

        // delete it, after the confirmation
        beijing = rows(list, R.id.addresslist_item_name_tv).indexOf("李四");
        list.getAdapter().getView(beijing, null, list).findViewById(R.id.addresslist_item_del_layout).performClick();
        // The delete goes through only after the confirm button in the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Waits for the delete request and the list reload.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());
        assertFalse(rows(list, R.id.addresslist_item_name_tv).contains("李四"));
        // The server is back at its seeded three.
        assertEquals(3, addressesOnServer());
    }

    @Test
    public void addressFormShowsItsOwnMessagesForEmptyNameAndPhone() throws Exception {
        AddressListActivity book = openAddressBook();
        titleRight(book).performClick();
        Activity add = startNext(ModifyAddressActivity.class);

        // The first save, with every field empty.
        titleRight(add).performClick();
        // The message comes from the app's own string resource, not from the server.
        assertEquals(add.getString(R.string.address_edit_tip_no_name), ShadowToast.getTextOfLatestToast());

        type(add, R.id.idcard_verify_name_et, "张三");
        titleRight(add).performClick();
        // With a name but no phone, the next check fails instead.
        assertEquals(add.getString(R.string.address_edit_tip_no_phone), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Nothing reached the server: the count is still the seeded three.
        assertEquals(3, addressesOnServer());
    }

    @Test
    public void addressBookStopsAtItsLimit() throws Exception {
        // two more on the server make five, the most one user may keep
        for (int i = 3; i <= 4; i++) {
            // deepCopy gives each new entry its own JSON object. Without it, the addressId written
            // below would rename the original entry too.
            JsonObject a = server.find("addresses", "addressId", "2").deepCopy();
            // Gives the copies the ids "3" and "4", as i runs from 3 to 4.
            a.addProperty("addressId", String.valueOf(i));
            // Appended to the live seed array, so the list request below returns five.
            server.seedArray("addresses").add(a);
        }
        AddressListActivity book = openAddressBook();
        assertEquals(5, ((ListView) book.findViewById(R.id.address_list_lv)).getAdapter().getCount());

        // a sixth one is refused, with the app's own over-limit message
        titleRight(book).performClick();
        Activity add = startNext(ModifyAddressActivity.class);
        // The save is sent and refused. The assertions that follow check that the screen stays
        // open and nothing is added.
        fillAndSave(add, "张三", "天河路3号");
        // The app's own over-limit string, read through the book's resources.
        assertEquals(book.getString(R.string.checkout_address_operr_add_overrange), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(5, ((ListView) book.findViewById(R.id.address_list_lv)).getAdapter().getCount());
        // The server still counts five.
        assertEquals(5, addressesOnServer());
    }

    @Test
    public void addressListInSelectModeHandsBackTheTappedAddress() throws Exception {
        // The settings screen only serves as the host activity that selectAddress needs.
        signIn();
        SettingActivity from = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A one-element array, so the anonymous callback can write the result.
        AddressInfo[] chosen = new AddressInfo[1];
        // as checkout asks for one
        Address.selectAddress(from, new SelectAddressCallback() {
            @Override
            public void onAddressSelected(AddressInfo address) {
                chosen[0] = address;
            }

            @Override
            public void onUserCanceled() {
            }
        });
        // selectAddress opens the same list activity, now in select mode.
        AddressListActivity select = (AddressListActivity) startNext(AddressListActivity.class);
        ListView list = select.findViewById(R.id.address_list_lv);
        // Waits for the three seeded addresses.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Row 1 is the second address. A tap in select mode hands that address to the callback and
        // finishes the list at once.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(select.isFinishing());
        // Row 1 holds addressId "2" and its detail line.
        assertEquals("2", chosen[0].addressId);
        assertEquals("建国门外大街2号", chosen[0].address);
    }

    // ---- job 35: my orders ----

    /** Opens My orders from the Me tab, signed in, and waits for the order list. */
    private ZuidaOrderActivity openMyOrders() throws Exception {
        signIn();
        // Builds MainActivity directly, since the test is already signed in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        // A view whose id is the literal 2, not a resource id.
        main.findViewById(2).performClick();
        idle(300);
        main.findViewById(R.id.order).performClick();
        ZuidaOrderActivity orders = (ZuidaOrderActivity) startNext(ZuidaOrderActivity.class);
        // Waits for the "all" page to exist and for its adapter to hold more than one item.
        waitFor(() -> orderList(orders, 0) != null && orderList(orders, 0).getAdapter().getCount() > 1);
        return orders;
    }

    /** The list of the tab (0 all, 1 unpaid, 2 awaiting delivery), once its page is made. */
    private static ListView orderList(ZuidaOrderActivity orders, int tab) {
        // Only fragments that have a view are kept. A tab whose page has not been made yet yields
        // null, and callers' waits retry.
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getView() != null) {
                pages.add(f);
            }
        }
        // Indexed by tab, so this order must match the tab numbers and the ids array in openOrder.
        Class<?>[] kinds = {com.synerel.sdk.cart.ui.fragment.OrderAllFragment.class,
                com.synerel.sdk.cart.ui.fragment.OrderUnPaidFragment.class,
                com.synerel.sdk.cart.ui.fragment.OrderUnReceiveFragment.class};
        for (Fragment f : pages) {
            if (kinds[tab].isInstance(f)) {
                return f.getView().findViewById(R.id.order_base_lv);
            }
        }
        return null;
    }

    /** The order numbers a list shows, in order. */
    private static List<String> orderSns(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items that are not Orders produce no entry, so only order rows appear in the result.
            if (list.getAdapter().getItem(i) instanceof Order) {
                View row = list.getAdapter().getView(i, null, list);
                out.add(((TextView) row.findViewById(R.id.order_sn_tv)).getText().toString());
            }
        }
        return out;
    }

    /** Taps the row of the order in the tab and opens the detail screen it starts. */
    private Activity openOrder(ZuidaOrderActivity orders, int tab, String orderSn, Class<? extends Activity> detail)
            throws Exception {
        // The same index chooses that tab's header button.
        orders.findViewById(new int[] {R.id.order_all_tv, R.id.order_unpaid_tv, R.id.order_unreceive_tv}[tab]).performClick();
        // Lets the tab's page be made and its list load.
        idle(300);
        ListView list = orderList(orders, tab);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Matches on the adapter item's orderSn, not on the row's text.
            if (item instanceof Order && orderSn.equals(((Order) item).orderSn)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                Activity a = startNext(detail);
                // The total contains "." once the detail request has filled it, for example
                // "199.00".
                waitFor(() -> ((TextView) a.findViewById(R.id.order_pay_total_tv)).getText().toString().contains("."));
                return a;
            }
        }
        throw new AssertionError("no order " + orderSn);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myOrdersShowTheTabsAndEachOrdersDetail() throws Exception {
        ZuidaOrderActivity orders = openMyOrders();
        // The "all" tab lists the four seeded orders in this order.
        assertEquals(java.util.Arrays.asList("16031500001", "16031000002", "16030100003", "16022000000"),
                orderSns(orderList(orders, 0)));
        // the counts beside the tabs
        waitFor(() -> "1".equals(text(orders, R.id.order_unpapid_tip)));
        assertEquals("1", text(orders, R.id.order_unpapid_tip));
        assertEquals("1", text(orders, R.id.order_unreceiver_tip));

        Activity unpaid = openOrder(orders, 1, "16031500001", OrderUnPaidDetailActivity.class);
        // The unpaid tab holds only this order.
        assertEquals(java.util.Collections.singletonList("16031500001"), orderSns(orderList(orders, 1)));
        assertEquals("16031500001", text(unpaid, R.id.order_sn_tv));
        assertEquals("待付款", text(unpaid, R.id.order_status_tv));
        assertTrue(text(unpaid, R.id.order_pay_total_tv).contains("199.00"));
        assertEquals("亚麻宽松衬衫", text(unpaid, R.id.order_product_name_tv));
        // Drops the area prefix, so only the detail line remains. For example, 广东省广州市天河区石牌街道体育西路1号
        // becomes 体育西路1号.
        assertEquals("体育西路1号", text(unpaid, R.id.order_address_tv).replace("广东省广州市天河区石牌街道", ""));

        Activity shipped = openOrder(orders, 2, "16031000002", OrderUnReceiveDetailActivity.class);
        assertEquals(java.util.Collections.singletonList("16031000002"), orderSns(orderList(orders, 2)));
        assertEquals("已发货", text(shipped, R.id.order_status_tv));
        assertEquals("羊毛针织开衫", text(shipped, R.id.order_product_name_tv));

        Activity received = openOrder(orders, 0, "16030100003", OrderDetailActivity.class);
        assertEquals("已签收", text(received, R.id.order_status_tv));
        // The received order shows two product rows.
        assertEquals(2, ((ViewGroup) received.findViewById(R.id.order_product_custom_ll)).getChildCount());

        Activity cancelled = openOrder(orders, 0, "16022000000", OrderDetailActivity.class);
        // The cancelled status text comes from the app's string resource.
        assertEquals(cancelled.getString(R.string.order_status_name_cancel), text(cancelled, R.id.order_status_tv));
    }

    @Test
    public void cancellingAnUnpaidOrderTakesItOffTheUnpaidTab() throws Exception {
        ZuidaOrderActivity orders = openMyOrders();
        Activity unpaid = openOrder(orders, 1, "16031500001", OrderUnPaidDetailActivity.class);
        // On an unpaid order's detail screen, the title bar action is the cancel.
        View cancel = titleRight(unpaid);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        // The right-hand button of the confirmation dialog sends the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btns_right_bt).performClick();
        waitFor(unpaid::isFinishing);
        assertTrue(unpaid.isFinishing());
        // The server recorded the cancel as payStatus "-1".
        assertEquals("-1", server.find("orders", "orderSn", "16031500001").get("payStatus").getAsString());

        // Waits for the unpaid tab to reload without the order.
        waitFor(() -> orderSns(orderList(orders, 1)).isEmpty());
        assertTrue(orderSns(orderList(orders, 1)).isEmpty());
        // The empty-state view is a sibling of the list, under the list's parent.
        assertEquals(View.VISIBLE, ((View) orderList(orders, 1).getParent()).findViewById(R.id.no_order_rl).getVisibility());
        // still under all, as cancelled
        orders.findViewById(R.id.order_all_tv).performClick();
        idle(300);
        ListView all = orderList(orders, 0);
        // getHeaderViewsCount is the position of the first data row, which holds the order just
        // cancelled.
        View row = all.getAdapter().getView(all.getHeaderViewsCount(), null, all);
        assertEquals(orders.getString(R.string.order_status_name_cancel), ((TextView) row.findViewById(R.id.order_status_tv)).getText().toString());
    }

    @Test
    public void cancellingAnOrderShippedMeanwhileShowsTheServersMessage() throws Exception {
        ZuidaOrderActivity orders = openMyOrders();
        Activity unpaid = openOrder(orders, 1, "16031500001", OrderUnPaidDetailActivity.class);
        // paid and shipped from another device while this screen was open
        server.find("orders", "orderSn", "16031500001").addProperty("payStatus", "2");
        titleRight(unpaid).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btns_right_bt).performClick();
        // The toast carries the server's own message text.
        waitFor(() -> ShadowToast.showedToast("order 16031500001 cannot be cancelled"));
        assertTrue(ShadowToast.showedToast("order 16031500001 cannot be cancelled"));
        assertFalse(unpaid.isFinishing());
        // The refused cancel left the server's status as it was.
        assertEquals("2", server.find("orders", "orderSn", "16031500001").get("payStatus").getAsString());
    }

    @Test
    public void payingAnUnpaidOrderOpensThePayScreen() throws Exception {
        ZuidaOrderActivity orders = openMyOrders();
        Activity unpaid = openOrder(orders, 1, "16031500001", OrderUnPaidDetailActivity.class);
        unpaid.findViewById(R.id.pay_commit_ll).performClick();
        // Tapping pay finishes the detail screen and starts the pay screen.
        assertTrue(unpaid.isFinishing());
        Activity pay = startNext(OrderPayActivity.class);
        assertNotNull(pay.findViewById(R.id.order_pay_commit_btn));
        // The order controller holds the order being paid, which the pay screen reads.
        assertEquals("16031500001", com.synerel.sdk.order.OrderCreator.getOrderController().getCurrentPayOrders().get(0).orderSn);
    }

    // ---- job 36: logistics ----

    /** From the awaiting-delivery tab, the shipped order's logistics button. */
    private ZuidaLogisticsActivity openLogistics() throws Exception {
        ZuidaOrderActivity orders = openMyOrders();
        orders.findViewById(R.id.order_unreceive_tv).performClick();
        idle(300);
        ListView list = orderList(orders, 2);
        // The first data row after the headers is the only order on this tab.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("16031000002", ((TextView) row.findViewById(R.id.order_sn_tv)).getText().toString());
        row.findViewById(R.id.order_logistics_btn).performClick();
        // The logistics button starts the logistics screen, which startNext checks.
        return (ZuidaLogisticsActivity) startNext(ZuidaLogisticsActivity.class);
    }

    @Test
    public void logisticsShowTheTrackingStepsOfAShippedOrder() throws Exception {
        ZuidaLogisticsActivity logistics = openLogistics();
        ListView steps = logistics.findViewById(R.id.order_logistics_lv);
        // The adapter is set only once the logistics answer arrives.
        waitFor(() -> steps.getAdapter() != null);
        assertEquals("物流详情", text(logistics, R.id.title));
        assertEquals("16031000002", text(logistics, R.id.order_sn_tv));
        assertEquals(java.util.Arrays.asList("订单已出库", "快件已揽收", "快件到达广州天河集散中心"),
                rows(steps, R.id.logistics_track_remark_tv));
        // The third step's time, as the server returns it.
        assertEquals("2016-03-11 06:10:00", rows(steps, R.id.logistics_track_time_tv).get(2));
    }

    @Test
    public void logisticsOfAnOrderNotYetWithTheCarrierShowTheServersMessage() throws Exception {
        // Removing the field before the screen opens makes the server answer without tracking
        // data.
        server.find("orders", "orderSn", "16031000002").remove("logistics");
        ZuidaLogisticsActivity logistics = openLogistics();
        waitFor(() -> ShadowToast.showedToast("暂无物流信息"));
        assertTrue(ShadowToast.showedToast("暂无物流信息"));
        // With no tracking data, no adapter is ever set.
        assertEquals(null, ((ListView) logistics.findViewById(R.id.order_logistics_lv)).getAdapter());
    }

    // ---- job 37: returns ----

    /** From the received order's detail, its return button, to the goods to return. */
    private ReturnApplyActivity openReturnApply() throws Exception {
        ZuidaOrderActivity orders = openMyOrders();
        Activity received = openOrder(orders, 0, "16030100003", OrderDetailActivity.class);
        TextView returnButton = received.findViewById(R.id.order_return_status_btn);
        // The button reads as returnable before any return is made.
        assertEquals(received.getString(R.string.return_status_canback), returnButton.getText().toString());
        returnButton.performClick();
        ReturnApplyActivity apply = (ReturnApplyActivity) startNext(ReturnApplyActivity.class);
        // Waits for the goods list to load.
        waitFor(() -> ((ListView) apply.findViewById(R.id.return_goodslist__sdk_lv)).getAdapter().getCount() > 0);
        return apply;
    }

    @Test
    public void returnGoesFromTheReceivedOrderThroughTheReasonToItsDetail() throws Exception {
        ReturnApplyActivity apply = openReturnApply();
        ListView goods = apply.findViewById(R.id.return_goodslist__sdk_lv);
        // the shirt may go back, the shoes may not
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < goods.getAdapter().getCount(); i++) {
            // Collects each adapter item's type. Positions 1 and 3 are product rows, as the name
            // checks below show.
            types.add(((ReturnGoodsListData) goods.getAdapter().getItem(i)).type);
        }
        assertEquals(java.util.Arrays.asList(0, 3, 2, 4), types);
        View shirt = goods.getAdapter().getView(1, null, goods);
        assertTrue(((TextView) shirt.findViewById(R.id.name)).getText().toString().contains("亚麻宽松衬衫"));
        assertTrue(((TextView) goods.getAdapter().getView(3, null, goods).findViewById(R.id.name)).getText().toString().contains("真丝印花连衣裙"));

        // The row's select control opens a window of return reasons.
        shirt.findViewById(R.id.returnSelect).performClick();
        pick("尺码不合适");
        // The row is made again after the pick, so that it shows the chosen reason.
        View chosen = goods.getAdapter().getView(1, null, goods);
        assertEquals("尺码不合适", ((TextView) chosen.findViewById(R.id.return_reason_tv)).getText().toString());
        apply.findViewById(R.id.return_goodslist_submit_v).performClick();

        Activity success = startNext(ReturnSuccessActivity.class);
        // Submitting finished the apply screen once the success screen was started.
        assertTrue(apply.isFinishing());
        // The consignee is filled by a later request, so the test waits for it.
        waitFor(() -> text(success, R.id.return_detail_address_consignee_tv).equals("最搭退货组"));
        assertEquals("最搭退货组", text(success, R.id.return_detail_address_consignee_tv));
        assertTrue(text(success, R.id.return_detail_amount_value_tv).contains("199.00"));
        JsonObject order = server.find("orders", "orderSn", "16030100003");
        // The server moved the order to payStatus "6".
        assertEquals("6", order.get("payStatus").getAsString());
        // The stored list is compared as exact JSON text, including key order and types.
        assertEquals("[{\"goodsSizeId\":\"L\",\"goodsNum\":1,\"reasonId\":\"1\"}]",
                order.getAsJsonObject("returnInfo").get("returnGoodsList").toString());

        // back from there: the order, now returned, leads to the return's detail
        success.onBackPressed();
        Activity returned = startNext(OrderDetailActivity.class);
        // Waits until the button reads as already returned.
        waitFor(() -> text(returned, R.id.order_return_status_btn).equals(returned.getString(R.string.return_status_hasback)));
        returned.findViewById(R.id.order_return_status_btn).performClick();
        Activity detail = startNext(ReturnDetailActivity.class);
        // The submitted-status section shows once the return detail has loaded.
        waitFor(() -> detail.findViewById(R.id.return_detail_status_submitted_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.return_detail_status_submitted_layout).getVisibility());
        assertEquals("020-12345678", text(detail, R.id.return_detail_address_phone_tv));
    }

    @Test
    public void returnAsksForGoodsFirstAndExplainsItsSteps() throws Exception {
        ReturnApplyActivity apply = openReturnApply();
        // Submits without choosing any goods.
        apply.findViewById(R.id.return_goodslist_submit_v).performClick();
        assertTrue(ShadowToast.showedToast(apply.getString(R.string.return_goodslist_tip_no_sel_goods)));
        assertFalse(apply.isFinishing());
        // No request changed the order: payStatus is still "3".
        assertEquals("3", server.find("orders", "orderSn", "16030100003").get("payStatus").getAsString());

        // On the apply screen, the title bar action opens the explanation of the return steps.
        titleRight(apply).performClick();
        Activity explain = startNext(ReturnExplainActivity.class);
        assertNotNull(explain.findViewById(R.id.step3_help_goods_explain));
    }
}
