/*
 * Drives the product detail, wish-list, likes, message-center and followed-stylist screens under
 * Robolectric against the stub shop server in `server`. Each test builds the activity it needs,
 * often after signIn(), and waits with waitFor until the asynchronous requests have filled the
 * views. It then checks the views, the shadow application's queue of started activities, and the
 * records the server holds, read back through server.find. The helpers walk view trees: collect
 * gathers size cells by their Integer tag, shows and find look for a visible TextView with exact
 * text, and rows counts adapter entries without headers or footers. Some tests change the server
 * first (an empty wish list, a failing route, a removed follow, a stopped server) to reach other
 * branches.
 */
package com.synerel.vszd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.synerel.stubserver.ShopServer;
import com.synerel.vszd.ui.product.ZuidaProductDetailActivity;
import com.synerel.vszd.ui.product.ZuidaProductDetailFragment;
import com.synerel.vszd.ui.product.ZuidaProductGalleryFragment;
import com.synerel.vszd.ui.sdk.share.SharedActivity;
import com.synerel.vszd.view.FavorButton;

import android.webkit.WebView;

import com.synerel.vszd.ui.product.ZuidaProductGraphicDetailsActivity;
import com.synerel.vszd.ui.wishlist.ZuidaWishListActivity;
import com.synerel.vszd.ui.wishlist.ZuidaWishListDetailFragment;
import com.synerel.vszd.ui.special.SpecialWebViewActivity;

import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.dailycollocation.CollocationDetailLatestActivity;
import com.synerel.vszd.ui.QueryUnreadMessageIntentService;
import com.synerel.vszd.ui.fashioncoordinator.FashionCoordinatorProfileActivity;
import com.synerel.vszd.ui.usercenter.FollowDpMasterActivity;
import com.synerel.vszd.ui.usercenter.IMessageCenterActivity;
import com.synerel.vszd.ui.usercenter.MessageCenterFragment;
import com.synerel.vszd.ui.usercenter.PersonLikeActivity;
import com.synerel.vszd.ui.usercenter.WishListActivity;
import com.synerel.vszd.utils.PromptManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Product detail, wish lists, likes, messages and followed stylists. */
public class ProductTest extends AppTestBase {


    /** login(), waiting longer for its answer on a busy machine. */
    private static void signIn() throws InterruptedException {
        login();
        // login() is inherited and asynchronous, so the session is polled for; if the wait ends
        // while still logged out, the assertion below fails here rather than in a later step that
        // needs a session.
        waitFor(() -> AccountHelper.getInstance().isLogin());
        assertTrue(AccountHelper.getInstance().isLogin());
    }

    /**
     * Opens the product screen for one goods id and returns once it has settled, whichever outcome
     * the id has.
     */
    private ZuidaProductDetailActivity openProduct(String gid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZuidaProductDetailActivity.class);
        intent.putExtra(ZuidaProductDetailActivity.INTENT_PRODUCT_ID, gid);
        ZuidaProductDetailActivity a = Robolectric.buildActivity(ZuidaProductDetailActivity.class, intent).setup().get();
        // Either condition ends the wait: a known id attaches a detail fragment, while an unknown
        // id such as "2999" only shows the none view and never attaches one.
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null
                || a.findViewById(R.id.fl_wish_product_none).getVisibility() == View.VISIBLE);
        // Gives views that are filled after the fragment appears time to be in place before the
        // caller reads them.
        idle(1000);
        return a;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The size cells of the size panel, in order. */
    private static List<TextView> sizeCells(android.app.Activity a) {
        List<TextView> cells = new ArrayList<>();
        // collect walks depth-first in child-index order, so index 0 is the first cell shown on
        // screen.
        collect(a.findViewById(R.id.product_detai_size_layout), cells);
        return cells;
    }

    private static void collect(View v, List<TextView> into) {
        // Only TextViews carrying an Integer tag count as cells; label TextViews in the same panel
        // have no such tag and are skipped.
        if (v instanceof TextView && v.getTag() instanceof Integer) {
            into.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            // Any other ViewGroup is searched through all its children, so cells nested at any
            // depth are found.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    // ---- job 21: product detail ----

    @Test
    public void productDetailShowsGoodsSizesCollocationsAndLikes() throws Exception {
        signIn();
        ZuidaProductDetailActivity a = openProduct("2001");
        // Goods 2001 is ordinary goods and gets ZuidaProductDetailFragment; wish goods such as
        // 2003 get ZuidaWishListDetailFragment instead.
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(f instanceof ZuidaProductDetailFragment);
        assertEquals("亚麻宽松衬衫", text(a, R.id.product_name));
        assertEquals("素然品牌馆", text(a, R.id.tv_title));
        assertEquals("¥199", text(a, R.id.rebate_market));
        assertEquals("5折", text(a, R.id.rebate_value));
        List<TextView> sizes = sizeCells(a);
        // The seeded goods has three sizes; the third cell's label carries the height in brackets.
        assertEquals(3, sizes.size());
        assertEquals("L (175)", sizes.get(2).getText().toString());
        RecyclerView collocs = (RecyclerView) a.findViewById(R.id.colloc_rv);
        assertEquals(1, collocs.getChildCount());
        // A tap on the collocation row's content view starts the collocation screen, and its
        // postId extra is the seeded collocation 5001.
        collocs.getChildAt(0).findViewById(R.id.content).performClick();
        // getNextStartedActivity removes the intent from the queue, so each later call sees only
        // newer starts.
        Intent colloc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("5001", colloc.getStringExtra("postId"));
        // The gallery sits in its own container, separate from the detail fragment, and its pager
        // has one page per seeded picture.
        Fragment gallery = a.getSupportFragmentManager().findFragmentById(R.id.view_pager_container);
        assertTrue(gallery instanceof ZuidaProductGalleryFragment);
        assertEquals(2, ((android.support.v4.view.ViewPager) gallery.getView().findViewById(R.id.view_pager)).getAdapter().getCount());

        a.findViewById(R.id.share).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SharedActivity.class.getName(), share.getComponent().getClassName());

        FavorButton favor = (FavorButton) a.findViewById(R.id.favor_button);
        // The like is a toggle: 12 becomes 13 on the first tap and 12 again on the second, and the
        // server's likeCount follows each change.
        assertEquals(12, favor.getNum());
        favor.performClick();
        waitFor(() -> favor.getNum() == 13);
        assertEquals(13, favor.getNum());
        assertEquals("13", server.find("goods", "gid", "2001").get("likeCount").getAsString());
        // A substring check on the array's JSON text: the user's likedGoods only has to mention
        // 2001 somewhere.
        assertTrue(server.find("users", "userId", "10001").getAsJsonArray("likedGoods").toString().contains("2001"));
        favor.performClick();
        waitFor(() -> favor.getNum() == 12);
        assertEquals("12", server.find("goods", "gid", "2001").get("likeCount").getAsString());
    }

    @Test
    public void aSoldOutSizeCantBeChosenAndTheChosenSizeGoesToTheCart() throws Exception {
        signIn();
        ZuidaProductDetailActivity a = openProduct("2001");
        TextView add = (TextView) a.findViewById(R.id.product_add_bag);
        // Tapping add before any size is chosen only raises the toast and sends nothing.
        add.performClick();
        assertEquals("请选择一个尺码", ShadowToast.getTextOfLatestToast());

        List<TextView> sizes = sizeCells(a);
        TextView chosen = (TextView) a.findViewById(R.id.rl_choose_size);
        // The sold-out M cell gets no click listener, so the tap below changes nothing and the
        // chosen label stays off M.
        assertFalse("M is sold out", sizes.get(1).hasOnClickListeners());
        sizes.get(1).performClick();
        assertFalse("M".equals(chosen.getText().toString()));
        sizes.get(0).performClick();
        assertEquals("S", chosen.getText().toString());

        add.performClick();
        // The wheel is visible straight after the tap because the cart request has not yet
        // answered.
        assertEquals("the cart request is on its way", View.VISIBLE, a.findViewById(R.id.progress_wheel).getVisibility());
        // The add button coming back means the request has finished, and the wheel is then
        // expected to be gone.
        waitFor(() -> add.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.progress_wheel).getVisibility());
        // The cart line is keyed by size id, and 20011 is the S that was chosen; one tap gives a
        // quantity of 1.
        JsonObject line = server.find("carts", "sizeId", "20011");
        assertNotNull("S is in the cart", line);
        assertEquals(1, line.get("num").getAsInt());
    }

    @Test
    public void soldOutGoodsCantBeAddedAndOverseasGoodsShowTheirOrigin() throws Exception {
        // No sign-in is needed, because only the read-only state of sold-out, overseas goods 2002
        // is checked.
        ZuidaProductDetailActivity a = openProduct("2002");
        TextView add = (TextView) a.findViewById(R.id.product_add_bag);
        assertFalse(add.isEnabled());
        assertEquals(a.getString(R.string.sale_out_str_hint), add.getText().toString());
        // The origin line is the haitao format string filled with the goods' country.
        assertEquals(a.getString(R.string.haitao_country_format, "日本"), text(a, R.id.tv_product_detail_haitao_country));
    }

    @Test
    public void unknownGoodsShowTheNoneView() throws Exception {
        // Unknown goods: openProduct returns on the none view, and no fragment is attached.
        ZuidaProductDetailActivity a = openProduct("2999");
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_wish_product_none).getVisibility());
        assertEquals(null, a.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    // ---- jobs 22, 23: long-picture detail and size chart ----

    @Test
    public void graphicDetailAndSizeChartOpenFromTheProduct() throws Exception {
        ZuidaProductDetailActivity a = openProduct("2001");
        a.findViewById(R.id.ll_graphic_detail).performClick();
        Intent graphic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZuidaProductGraphicDetailsActivity.class.getName(), graphic.getComponent().getClassName());
        // The graphic screen is built from the very intent the product screen started, so the
        // extras it reads are the real ones.
        ZuidaProductGraphicDetailsActivity g = Robolectric.buildActivity(ZuidaProductGraphicDetailsActivity.class, graphic).setup().get();
        // The page is loaded with loadDataWithBaseURL, so the HTML itself is read back; it must
        // point its image at the stub server's base URL.
        String page = shadowOf((WebView) g.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains(server.getBaseUrl() + "/static/ad_102.png"));

        a.findViewById(R.id.sku_size_tv).performClick();
        Intent chart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The size chart opens in SpecialWebViewActivity; the chart rows are expected inside the
        // HTML it loads.
        SpecialWebViewActivity w = Robolectric.buildActivity(SpecialWebViewActivity.class, chart).setup().get();
        assertEquals(a.getString(R.string.sku_size_list), ((TextView) w.findViewById(R.id.title)).getText().toString());
        page = shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("胸围 96"));
    }

    // ---- jobs 21, 24: wish-list view of a product and the people who want it ----

    @Test
    public void wishGoodsAreAddedToTheWishListAndShowWhoWantsThem() throws Exception {
        signIn();
        ZuidaProductDetailActivity a = openProduct("2003");
        // Goods 2003 is wish goods, so the wish-list fragment is shown, starting at 4 people still
        // needed.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ZuidaWishListDetailFragment);
        assertEquals("真丝印花连衣裙", text(a, R.id.product_name));
        assertEquals(a.getString(R.string.wish_list_need_people_format, 4), text(a, R.id.tv_need_peopel));

        TextView add = (TextView) a.findViewById(R.id.product_add_bag);
        add.performClick();
        assertEquals("请选择一个尺码", ShadowToast.getTextOfLatestToast());
        // For this goods the first size cell is M.
        sizeCells(a).get(0).performClick();
        assertEquals("M", text(a, R.id.rl_choose_size));
        add.performClick();
        // Adding the wish lowers the people still needed from 4 to 3, and the sell info then
        // reports 2.
        waitFor(() -> text(a, R.id.tv_need_peopel).equals(a.getString(R.string.wish_list_need_people_format, 3)));
        assertEquals(a.getString(R.string.wish_list_need_people_format, 3), text(a, R.id.tv_need_peopel));
        assertEquals(a.getString(R.string.wish_sell_info, 2), text(a, R.id.tv_wish_info));
        // The wish is stored under the size id 20031, not under the goods id.
        assertTrue(server.find("users", "userId", "10001").getAsJsonArray("wishList").toString().contains("20031"));

        a.findViewById(R.id.ll_reservation_list).performClick();
        Intent people = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ZuidaWishListActivity w = Robolectric.buildActivity(ZuidaWishListActivity.class, people).setup().get();
        waitFor(() -> ((ListView) w.findViewById(R.id.xlv_wish_list_peopels_list)).getAdapter() != null);
        // The reservation list opens for the same goods and reports 2 bookings.
        assertEquals(a.getString(R.string.wish_list_people_books, "2"), text(w, R.id.tv_wish_list_peopel_count));
        ListView rows = (ListView) w.findViewById(R.id.xlv_wish_list_peopels_list);
        assertEquals("one row of avatars and the footer", 2, rows.getAdapter().getCount());

        // a second tap takes it off the list again
        waitFor(() -> add.isClickable());
        // This second tap only counts once the button takes clicks again.
        add.performClick();
        waitFor(() -> text(a, R.id.tv_need_peopel).equals(a.getString(R.string.wish_list_need_people_format, 4)));
        // No entry may contain "2003", which also rules out the size id 20031, and the needed
        // count goes back to 4.
        assertFalse(server.find("users", "userId", "10001").getAsJsonArray("wishList").toString().contains("2003"));
    }

    /**
     * The count of data rows only: a wrapped adapter counts headers and footers, so they are
     * subtracted, and a list with no adapter yet counts as 0.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    // ---- job 48: my wish list ----

    @Test
    public void myWishListShowsWishesAndTipsAndCancelsOne() throws Exception {
        signIn();
        WishListActivity a = Robolectric.buildActivity(WishListActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.xlv_wish_list);
        // the list and the tip come from two requests
        waitFor(() -> rows(list) == 2 && a.findViewById(R.id.rl_alert_info).getVisibility() == View.VISIBLE);
        // Two seeded wishes, and a tip because one of the wished goods is now on sale.
        assertEquals(2, rows(list));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_alert_info).getVisibility());
        assertEquals("你的心愿单中有1件商品已开售，快去看看吧", text(a, R.id.tv_alert));
        a.findViewById(R.id.rl_alert_info).performClick();
        Intent center = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IMessageCenterActivity.class.getName(), center.getComponent().getClassName());
        // The tip opens the message center straight at the wish panel through this extra.
        assertTrue(center.getBooleanExtra("jump_wish_list_panel", false));

        // Data rows start after the header views, so the first wish sits at position `first`.
        int first = list.getHeaderViewsCount();
        // The long-click listener is called directly with that row and position, with 0 as the row
        // id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(first), first, 0);
        // The delete waits on the PromptManager confirm dialog; tapping confirm sends the request.
        PromptManager.getInstance(a).getDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        waitFor(() -> rows(list) == 1);
        assertEquals(1, rows(list));
        // After the delete only the 2002 wish is left, stored as its gid and size ids.
        assertEquals("[{\"gid\":\"2002\",\"sizeIds\":\"20021\"}]",
                server.find("users", "userId", "10001").getAsJsonArray("wishList").toString());
    }

    @Test
    public void anEmptyWishListOffersARandomWish() throws Exception {
        signIn();
        // Clearing the user's wishList on the server before the screen is built makes the first
        // load come back empty.
        server.find("users", "userId", "10001").add("wishList", new com.google.gson.JsonArray());
        WishListActivity a = Robolectric.buildActivity(WishListActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.ll_wish_list_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_wish_list_empty).getVisibility());
        // With no wishes there is nothing on sale, so the tip stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.rl_alert_info).getVisibility());
        // Earlier starts are cleared so that the peek below sees only the start made by the random
        // pick.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        a.findViewById(R.id.tv_get_random_good).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZuidaProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The stub server's random wish is goods 2003.
        assertEquals("2003", detail.getStringExtra(ZuidaProductDetailActivity.INTENT_PRODUCT_ID));
    }

    @Test
    public void aFailedWishListLoadStillLetsARandomWishCloseItsLoading() throws Exception {
        signIn();
        // Every wish-list request now gets error code 5000, so the screen's load fails.
        server.route("/zd/user/wish_list/list", p -> ShopServer.envelope(5000, "系统繁忙", null));
        WishListActivity a = Robolectric.buildActivity(WishListActivity.class).setup().get();
        // The loading dialog is shown while the screen is created, and it must close even though
        // the load failed.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        idle(300);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The random-wish entry is in a popup opened from the title.
        a.findViewById(R.id.title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_get_random_wish_goods).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The random pick's own loading dialog must be closed once it has started the detail
        // screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Whether a shown TextView under v has the text. */
    private static boolean shows(View v, String text) {
        // Only an exact, whole-text match counts, and only on a view that is shown; text in hidden
        // pages or under a GONE parent is not found.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- job 49: my likes ----

    @Test
    public void myLikesShowLikedCollocationsAndGoods() throws Exception {
        signIn();
        PersonLikeActivity a = Robolectric.buildActivity(PersonLikeActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // The collocations tab is the one shown first, so a liked collocation's title is there
        // without a tap.
        waitFor(() -> shows(root, "亚麻衬衫的通勤搭配"));
        assertTrue(shows(root, "亚麻衬衫的通勤搭配"));

        // Switching to the goods tab loads and shows the liked goods.
        a.findViewById(R.id.tv_goods).performClick();
        waitFor(() -> shows(root, "羊毛针织开衫"));
        assertTrue(shows(root, "羊毛针织开衫"));
    }

    // ---- job 50: message center ----

    @Test
    public void messageCenterListsAndDeletesWishMessagesAndClearsTheUnreadTip() throws Exception {
        signIn();
        // Setting up the main screen starts several services; only the unread-message query is
        // wanted from them.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent query = null;
        // The loop drains the whole started-service queue and keeps the last query intent it
        // finds.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
            if (QueryUnreadMessageIntentService.class.getName().equals(i.getComponent().getClassName())) {
                query = i;
            }
        }
        assertNotNull("MainActivity asks for the unread count", query);
        // handleIntent runs the query synchronously; the seeded unread message turns the main tip
        // on.
        Robolectric.buildIntentService(QueryUnreadMessageIntentService.class, query).create().handleIntent();
        assertTrue(BaseApplication.isShowMainTip);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMessageCenterActivity.class);
        intent.putExtra("jump_wish_list_panel", true);
        IMessageCenterActivity a = Robolectric.buildActivity(IMessageCenterActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> shows(root, "你想要的羊毛针织开衫补货了"));
        assertTrue(shows(root, "你想要的羊毛针织开衫补货了"));
        // Listing the wish messages marks them read, so the flag turns off and the server stores
        // readStatus "1".
        assertFalse("listing marks the messages read", BaseApplication.isShowMainTip);
        assertEquals("1", server.find("messages", "notificationId", "9001").get("readStatus").getAsString());

        View row = find(root, "你想要的羊毛针织开衫补货了");
        // The TextView itself does not take long clicks, so the walk goes up to the first
        // long-clickable ancestor, the list row.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        PromptManager.getInstance(a).getDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        waitFor(() -> server.find("messages", "notificationId", "9001") == null);
        // The server record is gone first; the pause gives the list time to drop the row before it
        // is checked.
        idle(300);
        assertEquals(null, server.find("messages", "notificationId", "9001"));
        assertFalse(shows(root, "你想要的羊毛针织开衫补货了"));
    }

    @Test
    public void messagePagesListTheirOwnMessagesAgainAfterTheScreenIsRecreated() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMessageCenterActivity.class);
        intent.putExtra("jump_wish_list_panel", true);
        ActivityController<IMessageCenterActivity> c = Robolectric.buildActivity(IMessageCenterActivity.class, intent).setup();
        waitFor(() -> shows(c.get().getWindow().getDecorView(), "你想要的羊毛针织开衫补货了"));
        // recreated as the system does (c.recreate() itself waits for a focus the paused frames never give)
        Bundle saved = new Bundle();
        // The state is saved between stop and destroy, as the system does before it kills a
        // screen.
        c.pause().stop().saveInstanceState(saved).destroy();
        // A new controller with the same intent and the saved bundle, so restored fragments must
        // list their own messages again.
        View wish = Robolectric.buildActivity(IMessageCenterActivity.class, intent).setup(saved).get().getWindow().getDecorView();
        waitFor(() -> shows(wish, "你想要的羊毛针织开衫补货了"));
        assertTrue(shows(wish, "你想要的羊毛针织开衫补货了"));
    }

    @Test
    public void theDiscoverMessagePageListsWhoLikedMyShares() throws Exception {
        signIn();
        IMessageCenterActivity a = Robolectric.buildActivity(IMessageCenterActivity.class).setup().get();
        // the discover page (the pager's first): the server keeps likes under type 3
        String tag = "android:switcher:" + R.id.view_pager + ":0";
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // Only the discover page's view is searched, so a match elsewhere in the screen does not
        // count.
        View discover = a.getSupportFragmentManager().findFragmentByTag(tag).getView();
        waitFor(() -> shows(discover, "搭配师小林"));
        assertTrue(shows(discover, "搭配师小林"));
    }

    /** The shown TextView under v with the text, else null. */
    private static View find(View v, String text) {
        // The same search as shows, but it returns the first matching view in depth-first order.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- job 51: followed stylists ----

    @Test
    public void followedStylistsListOpensTheStylistsProfile() throws Exception {
        signIn();
        FollowDpMasterActivity a = Robolectric.buildActivity(FollowDpMasterActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> shows(root, "搭配师小林"));
        // The stylist's row also shows the number of collocations.
        assertTrue(shows(root, "12套搭配"));

        ListView list = (ListView) a.findViewById(R.id.x_list_view);
        // As in the wish list, the first data row sits after the headers.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, 0);
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FashionCoordinatorProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile opens for the stylist's user id, 10002.
        assertEquals("10002", profile.getStringExtra("userId"));
    }

    // ---- jobs 49, 51: liked and followed in the app ----

    @Test
    public void aCollocationLikedAndItsStylistFollowedHereShowInMyLikesAndTheFollowedList() throws Exception {
        signIn();
        // the seeded user follows the stylist already: that follow taken back, to be made here
        server.seedArray("follows").remove(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollocationDetailLatestActivity.class);
        intent.putExtra("postId", "501");
        CollocationDetailLatestActivity detail = Robolectric.buildActivity(CollocationDetailLatestActivity.class, intent).setup().get();
        // The like count is loaded first: 3 before the tap, 4 after it.
        waitFor(() -> detail.favorButton.getNum() == 3);
        // The tap goes to the button's inner favor view, not to the FavorButton itself.
        detail.favorButton.favor.performClick();
        waitFor(() -> detail.favorButton.getNum() == 4);
        detail.findViewById(R.id.follow_btn).performClick();
        // The follow is confirmed only by its toast.
        waitFor(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));

        View likes = Robolectric.buildActivity(PersonLikeActivity.class).setup().get().getWindow().getDecorView();
        // My likes must now count the collocation liked above.
        waitFor(() -> shows(likes, "搭配 1"));
        assertTrue(shows(likes, "搭配 1"));
        View follows = Robolectric.buildActivity(FollowDpMasterActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> shows(follows, "搭配师小林"));
        assertTrue(shows(follows, "搭配师小林"));
    }

    // ---- the lists' error path ----

    @Test
    public void listsShowTheirFailViewWhenTheServerFails() throws Exception {
        signIn();
        // With the server stopped, every request from the three screens fails.
        server.stop();
        FollowDpMasterActivity follows = Robolectric.buildActivity(FollowDpMasterActivity.class).setup().get();
        WishListActivity wishes = Robolectric.buildActivity(WishListActivity.class).setup().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMessageCenterActivity.class);
        intent.putExtra("jump_wish_list_panel", true);
        IMessageCenterActivity messages = Robolectric.buildActivity(IMessageCenterActivity.class, intent).setup().get();
        // The message center has three fragments once all pages are attached; the one at index 2
        // is the wish panel this intent asks for.
        waitFor(() -> messages.getSupportFragmentManager().getFragments() != null
                && messages.getSupportFragmentManager().getFragments().size() == 3);
        // The three screens use different ids for their fail views.
        View[] failViews = {follows.findViewById(R.id.lfv_failed), wishes.findViewById(R.id.load_fail_view),
                ((MessageCenterFragment) messages.getSupportFragmentManager().getFragments().get(2)).getView()
                        .findViewById(R.id.load_fail_view)};
        // All three must be shown together; the loop then reports each one on its own.
        waitFor(() -> failViews[0].isShown() && failViews[1].isShown() && failViews[2].isShown());
        for (View v : failViews) {
            assertTrue(v.isShown());
        }
    }
}
