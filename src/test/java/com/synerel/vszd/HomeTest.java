/*
 * Drives the app's home tab and the screens it opens through Robolectric: the collocation feed,
 * the ad banner, the custom filter, collocation and article details, comments, stylist profiles
 * and hot brands. Each test builds activities, taps real views, then checks two things: the intent
 * the tap started (read with nextStarted) and the JSON the inherited server holds afterwards.
 * Shared static state is reset where a test depends on it: the guide queue and the filter choices.
 * The @Before step also answers any login callback still pending. Server rows are seeded JSON
 * arrays that tests edit in place, so edits made before a screen loads decide what that screen
 * shows.
 */
package com.synerel.vszd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.synerel.vszd.data.model.CollectionGroupModel;
import com.synerel.sdk.advertise.control.AdvertiseController;
import com.synerel.sdk.advertise.ui.AdFragment;
import com.synerel.sdk.advertise.ui.ViewFlow;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.session.control.SessionFlag;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.sdk.accountmanager.activity.ZuidaLoginActivity;
import com.synerel.vszd.ui.recommendation.RelatedSingleGoodsActivity;
import com.synerel.vszd.view.FavorButton;
import com.synerel.vszd.ui.hotproducts.HotProductsFragment;
import com.synerel.vszd.ui.fashioncoordinator.FashionCoordinatorProfileActivity;
import com.synerel.vszd.ui.fashioncoordinator.GetBackgroundPicActivity;
import com.synerel.vszd.ui.comment.CommentFragment;
import com.synerel.vszd.ui.dailycollocation.DpDetailCommentsActivity;
import com.synerel.vszd.ui.dailycollocation.CollocationConsultationActivity;
import com.synerel.vszd.ui.discover.SubjectDetailActivity;
import com.synerel.vszd.ui.product.ZuidaProductDetailActivity;
import com.synerel.vszd.ui.recommendation.SubjectActivity;
import com.synerel.vszd.ui.special.AdvancedWebViewActivity;
import com.synerel.vszd.ui.special.SpecialWebViewActivity;
import com.synerel.vszd.ui.customdefine.CustomDefineActivity;
import com.synerel.vszd.ui.customdefine.CustomDefineDpActivity;
import com.synerel.vszd.ui.customdefine.CustomDefineValue;
import com.synerel.vszd.utils.SharedPreferencesUtil;
import com.synerel.vszd.ui.dailycollocation.CollocationDetailLatestActivity;
import com.synerel.vszd.ui.dailycollocation.DailyCollocationFragment;
import com.synerel.vszd.ui.hotproducts.HotProductDetailActivity;
import com.synerel.vszd.view.FavorButtonCollectionDetail;
import com.synerel.vszd.view.FollowButton;
import com.synerel.vszd.view.GuideViewWindow;
import com.synerel.vszd.view.XListView;
import com.synerel.vszd.ui.sdk.share.SharedActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab and what opens from it, against the stand-in server. */
public class HomeTest extends AppTestBase {

    /**
     * Pops the oldest intent from the application's started-activity queue, so each call consumes
     * one intent; it gives null when nothing was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Items of the list, without its header and footer views. */
    private static int items(XListView list) {
        // With no adapter set yet the list counts as empty, which lets waitFor conditions poll
        // before the first load.
        ListAdapter a = list.getAdapter();
        // Example: an adapter count of 12 with one header and one footer gives 10 rows.
        return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A finger pulling the list down from its top. */
    private static void pull(XListView list) {
        // All four events share one down time, so the list sees them as one gesture: the finger
        // goes down at y 100, moves to 300 and 600 over 100 ms, and lifts at 600, a 500-pixel drag
        // downward.
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** A finger on the screen, and no login page of an earlier test still waiting. */
    @Before
    public void touchModeAndNoWaitingLogin() {
        // a user's finger puts the screen in touch mode (a list then selects no row)
        ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
        // a login page an earlier test opened is over: its waiting callback is answered
        SessionCreator.getSessionController().sessionCallback(SessionFlag.VIP);
    }

    /**
     * Fragment tag "1" is the home tab; its notice appears only after the first page arrives, so
     * the test waits for it before reading the text and the row count.
     */
    @Test
    public void homeFeedLoadShowsTheRefreshNotice() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        XListView list = (XListView) home.findViewById(R.id.lv_rm_listView);
        TextView notice = (TextView) home.findViewById(R.id.notice);
        waitFor(notice::isShown);
        // The expected count in the notice and the ten rows below come from the same first page
        // the server returns.
        assertEquals("新增10条更新", notice.getText().toString());
        assertEquals(10, items(list));
    }

    @Test
    public void theHomeGuideAskedForTwiceAndTappedAwayLeavesTheScreenUndimmed() throws Exception {
        // as in a new app process: the guide queue is a static that would still hold an earlier test's guides
        Field guides = GuideViewWindow.class.getDeclaredField("guideWindow");
        guides.setAccessible(true);
        // Setting the private static field to null means the next getInstance starts with an empty
        // queue instead of the guides an earlier test left behind.
        guides.set(null, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the ten rows lets the home fragment finish loading, including the guide it
        // requests on its own.
        XListView list = (XListView) main.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.lv_rm_listView);
        waitFor(() -> items(list) == 10);
        // the home tab's cart guide shows; a second home list asks for it again before it is tapped
        GuideViewWindow.getInstance().showGuide(main, main.findViewById(R.id.cart_info), R.drawable.guide_add_to_cart,
                DailyCollocationFragment.class);
        // Counts the guides that were showing and got tapped away; the loop ends when the latest
        // popup is gone or no longer showing.
        int shown = 0;
        for (PopupWindow guide; (guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && guide.isShowing(); shown++) {
            // Tapping the guide's content view dismisses it, and the 100 ms idle lets the next
            // queued guide come up before the loop checks again.
            guide.getContentView().performClick();
            idle(100);
        }
        // Two taps are needed: the one the home screen asked for itself and the one requested
        // above.
        assertEquals(2, shown);
        // A window alpha of exactly 1.0 shows that no dimming was left after the last guide went
        // away.
        assertEquals(1.0f, main.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void homeFeedListsPagesAndOpensHeaderScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DailyCollocationFragment home = (DailyCollocationFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        XListView list = (XListView) home.getView().findViewById(R.id.lv_rm_listView);
        waitFor(() -> items(list) == 10);
        assertEquals(10, items(list));

        // the footer loads the next page: the last two collocations
        ListAdapter a = list.getAdapter();
        // The adapter's last position is the footer, and clicking it requests the next page; the
        // server has two rows beyond the first ten.
        a.getView(a.getCount() - 1, null, list).performClick();
        waitFor(() -> items(list) == 12);
        assertEquals(12, items(list));

        // a pull on the list refreshes it: a collocation new on the server comes first, the
        // list is the first page again
        JsonObject added = server.find("collocations", "postId", "501").deepCopy();
        added.addProperty("postId", "520");
        added.addProperty("title", "新搭配");
        // Replacing index 0 puts the new row first in the server's order, so after a refresh it
        // must head the list.
        server.seedArray("collocations").set(0, added);
        // The refresh result replaces the twelve rows, so the count drops back to one page of ten.
        pull(list);
        waitFor(() -> items(list) == 10);
        // getItem at the header count reads the first data row, skipping the header views.
        assertEquals("新搭配", ((CollectionGroupModel) list.getAdapter().getItem(list.getHeaderViewsCount())).title);
        // a second pull within ten seconds is refused: the list stays as it is
        added.addProperty("title", "又一个新搭配");
        // added is the very object stored in the seeded array, so any refetch would bring back the
        // changed title; seeing the old title proves no request went out.
        pull(list);
        // Nothing becomes visible to wait on when the pull is refused, so a fixed idle gives any
        // request time to finish.
        idle(500);
        assertEquals("新搭配", ((CollectionGroupModel) list.getAdapter().getItem(list.getHeaderViewsCount())).title);

        // the header's buttons: today's collocation, the hot brand, the custom filter
        View header = home.getView();
        // The header buttons live in the fragment's own root view; each click's intent is popped
        // right away, so the next nextStarted call reads the following click.
        header.findViewById(R.id.model).performClick();
        Intent next = nextStarted();
        assertEquals(CollocationDetailLatestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("postId"));
        header.findViewById(R.id.high_heels).performClick();
        next = nextStarted();
        assertEquals(HotProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("postId"));
        header.findViewById(R.id.scissors).performClick();
        // The custom-filter button carries no extra the test checks, only the target screen.
        assertEquals(CustomDefineDpActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** One ad of the home zone going to the screen of its kind. */
    private void addAd(String id, int gomethod, String adlink) {
        // Builds one banner row for zone 1 and appends it to the seeded ads, after whatever ads
        // the server already holds.
        JsonObject ad = new JsonObject();
        ad.addProperty("bannerId", id);
        ad.addProperty("zone_id", "1");
        ad.addProperty("adTitle", "ad " + id);
        // The picture alternates with gomethod parity: 9 and 17 give ad_102.png, while 8, 4 and 18
        // give ad_101.png, so both files get used.
        ad.addProperty("filename", "/static/ad_10" + (1 + gomethod % 2) + ".png");
        ad.addProperty("adlink", adlink);
        ad.addProperty("gomethod", gomethod);
        server.seedArray("ads").add(ad);
    }

    @Test
    public void adBannerShowsServerAdsAndEachKindOpensItsScreen() throws Exception {
        // Each adlink is read by the app according to its gomethod; the expected table below shows
        // the resulting screen and extra for each one.
        addAd("110", 9, "article/601");
        addAd("111", 8, "502");
        addAd("112", 17, "511");
        addAd("113", 4, "2001");
        addAd("114", 18, "通勤");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner fragment sits in the main layout by id, not by tag like the tabs.
        AdFragment ads = (AdFragment) main.getSupportFragmentManager().findFragmentById(R.id.adv_fragment);
        ViewFlow flow = (ViewFlow) ads.getView().findViewById(R.id.sdk_ad_view_flow);
        // Seven entries means the five added here plus two the server already serves, which take
        // the first two positions.
        waitFor(() -> flow.getAdapter() != null && flow.getAdapter().getCount() == 7);
        assertEquals(7, flow.getAdapter().getCount());
        // the pictures are kept in the ads' cache (the loader, a singleton, keeps its first context's files)
        String first = server.getBaseUrl() + "/static/ad_101.png";
        String second = server.getBaseUrl() + "/static/ad_102.png";
        // Both pictures must be fetched before the cache check can pass, hence the wait.
        waitFor(() -> AdvertiseController.adHasCached(main, first, true) && AdvertiseController.adHasCached(main, second, true));
        assertTrue(AdvertiseController.adHasCached(main, first, true));
        assertTrue(AdvertiseController.adHasCached(main, second, true));

        // Rows follow banner order: key 1 is the extra name and key 2 its value. The article ad's
        // link "article/601" yields the integer 601, while the other ids stay strings.
        Object[][] expected = {
                {AdvancedWebViewActivity.class, SpecialWebViewActivity.URL, server.getBaseUrl() + "/static/ad_101.html"},
                {AdvancedWebViewActivity.class, SpecialWebViewActivity.URL, server.getBaseUrl() + "/static/ad_102.html"},
                {SubjectActivity.class, "postId", 601},
                {CollocationDetailLatestActivity.class, "postId", "502"},
                {CollocationConsultationActivity.class, "postId", "511"},
                {ZuidaProductDetailActivity.class, "INTENT_PRODUCT_ID", "2001"},
                {SubjectDetailActivity.class, SubjectDetailActivity.TAG_NAME, "通勤"}};
        for (int i = 0; i < expected.length; i++) {
            // getView builds a fresh view for position i; clicking it runs the same handler a tap
            // on the banner would.
            flow.getAdapter().getView(i, null, flow).performClick();
            Intent next = nextStarted();
            assertEquals(((Class<?>) expected[i][0]).getName(), next.getComponent().getClassName());
            // Extras.get returns the stored object, so the comparison checks the type too: an
            // Integer 601 does not equal the string "601".
            assertEquals(expected[i][2], next.getExtras().get((String) expected[i][1]));
        }
    }

    /** The n-th item view of a RecyclerView (the stand-in lays every item out in a scroller). */
    private static View recyclerItem(View recycler, int n) {
        // Walks two first-child levels down from the recycler and takes the n-th child there; any
        // other layout depth throws ClassCastException or returns null.
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) recycler).getChildAt(0)).getChildAt(0)).getChildAt(n);
    }

    @Test
    public void customFilterIsKeptAndFiltersTheListOnTheServer() throws Exception {
        // The chosen values are static sets, so a choice from an earlier test would otherwise
        // count as already chosen and skip the choosing screen.
        CustomDefineValue.choseWeather.clear();
        CustomDefineValue.choseScene.clear();
        CustomDefineValue.choseColor.clear();
        // The list screen is kept as a controller so it can be paused and resumed later, which is
        // when it reloads with the saved filter.
        ActivityController<CustomDefineDpActivity> listScreen = Robolectric.buildActivity(CustomDefineDpActivity.class).setup();
        // nothing chosen yet: the choosing screen opens
        Intent next = nextStarted();
        assertEquals(CustomDefineActivity.class.getName(), next.getComponent().getClassName());
        // The choosing screen is built from the popped intent so that it gets any extras the list
        // screen passed.
        CustomDefineActivity choose = Robolectric.buildActivity(CustomDefineActivity.class, next).setup().get();

        // confirming with nothing picked is refused and keeps the screen
        choose.findViewById(R.id.right).performClick();
        // The refusal shows as a toast, and isFinishing staying false shows the screen did not
        // close.
        assertEquals("请至少选择一个条件", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());

        // sunny weather and red
        recyclerItem(choose.findViewById(R.id.weather), 0).findViewById(R.id.iv_base).performClick();
        // Position 0 of each grid is picked; the same taps write the chosen index "0" checked
        // below.
        recyclerItem(choose.findViewById(R.id.color), 0).findViewById(R.id.iv_base).performClick();
        choose.findViewById(R.id.right).performClick();
        assertTrue(choose.isFinishing());
        // The filter is saved as "key:value;" pairs in the given order, one per category that has
        // a choice; the scene category has none and is left out.
        assertEquals("weather:qing_tian;color:hong;", SharedPreferencesUtil.getStringData(choose, CustomDefineActivity.CUSTOMDEFINE, ""));
        assertEquals("0", SharedPreferencesUtil.getStringData(choose, CustomDefineActivity.WEATHERCHOSE, ""));
        assertEquals("0", SharedPreferencesUtil.getStringData(choose, CustomDefineActivity.COLORCHOSE, ""));

        // back on the list: the red ones of the server's collocations
        listScreen.pause().resume();
        // pause then resume brings the list back to the foreground, which makes it read the saved
        // filter and refetch.
        XListView list = (XListView) listScreen.get().findViewById(R.id.lv_rm_listView);
        waitFor(() -> items(list) > 0);
        // Six rows are the server's collocations that match the chosen color; the bottom bar lists
        // the chosen labels joined by a comma.
        assertEquals(6, items(list));
        assertEquals("晴天, 红", ((TextView) listScreen.get().findViewById(R.id.tv_bottom)).getText().toString());
    }

    /** The home list's first collocation, opened as a user taps it; returns the detail screen's intent. */
    private static Intent openFirstFromHome() throws Exception {
        // Builds a new main activity on every call, so the first row reflects the server's seed as
        // it stands at that moment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DailyCollocationFragment home = (DailyCollocationFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        XListView list = (XListView) home.getView().findViewById(R.id.lv_rm_listView);
        waitFor(() -> items(list) > 0);
        // Position getHeaderViewsCount is the first collocation row; clicking its view starts the
        // detail screen, and the intent is popped and returned.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        return nextStarted();
    }

    @Test
    public void collocationDetailShowsLikesFollowsAndOpensTagAndGood() throws Exception {
        // login comes from the base class; the like and follow taps below post as that user.
        login();
        // the seeded follow of the stylist taken back, so that the tap follows
        server.seedArray("follows").remove(0);
        // The follows array held only the seeded follow, which is why it is empty again after the
        // unfollow below.
        Intent intent = openFirstFromHome();
        assertEquals(CollocationDetailLatestActivity.class.getName(), intent.getComponent().getClassName());
        CollocationDetailLatestActivity detail = Robolectric.buildActivity(CollocationDetailLatestActivity.class, intent).setup().get();
        TextView nickname = (TextView) detail.findViewById(R.id.nickname);
        // The detail fills in after its request answers, so the test waits for the stylist's
        // nickname before reading other fields.
        waitFor(() -> "搭配师小林".equals(nickname.getText().toString()));
        assertEquals("搭配 1", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        FavorButtonCollectionDetail like = detail.favorButton;
        // Three is the seeded like count for 501; the click adds one both on screen and on the
        // server.
        assertEquals(3, like.getNum());

        // like: the count goes up here and on the server
        like.favor.performClick();
        waitFor(() -> like.getNum() == 4);
        assertEquals(4, like.getNum());
        // The server stores the count as a value whose string form is "4" after one like.
        assertEquals("4", server.find("collocations", "postId", "501").get("likeCount").getAsString());

        // follow the stylist, then unfollow
        FollowButton follow = (FollowButton) detail.findViewById(R.id.follow_btn);
        // Each follow tap sends one request whose answer shows a toast; the test waits for that
        // toast text before checking the server.
        follow.performClick();
        waitFor(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        // 10002 is the stylist's user id, also seen as replyUserId in the comment test.
        assertTrue(server.seedArray("follows").toString().contains("10002"));
        follow.performClick();
        waitFor(() -> "关注已取消".equals(ShadowToast.getTextOfLatestToast()));
        // Size 0 shows that the unfollow removed the only follow row.
        assertEquals(0, server.seedArray("follows").size());

        // a tag opens its topic feed
        ((ViewGroup) detail.findViewById(R.id.flow_layout)).getChildAt(0).performClick();
        // The first tag in the flow layout carries the topic name passed as TAG_NAME.
        Intent next = nextStarted();
        assertEquals(SubjectDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("通勤", next.getStringExtra(SubjectDetailActivity.TAG_NAME));

        // a good of the picture opens the product detail
        ListView pictures = (ListView) detail.findViewById(R.id.xlistview);
        // Row at the header count is the first picture; its embedded list holds the goods marked
        // on that picture.
        View row = pictures.getAdapter().getView(pictures.getHeaderViewsCount(), null, pictures);
        ListView goods = (ListView) row.findViewById(R.id.embed_list_view);
        // Goods position 1 maps to product 2002; the click goes to the row's main content view,
        // where the handler sits.
        goods.getAdapter().getView(1, null, goods).findViewById(R.id.rl_main_content).performClick();
        next = nextStarted();
        assertEquals(ZuidaProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2002", next.getStringExtra("INTENT_PRODUCT_ID"));

        // the share entry opens the share panel
        detail.findViewById(R.id.share).performClick();
        // The share panel's intent may come a frame after the click, so the test waits until one
        // is queued, then pops it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(SharedActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void consultationShowsTheArticleAndTakesLikeAndFollow() throws Exception {
        // As in the detail test, the only seeded follow is removed so the tap below follows rather
        // than unfollows.
        login();
        // the seeded follow of the stylist taken back, so that the tap follows
        server.seedArray("follows").remove(0);
        // the article is the newest on the server, so it heads the home list
        JsonObject article = server.find("collocations", "postId", "511");
        // The array and the found object are live server data, so the edits take effect on the
        // next request.
        JsonArray all = server.seedArray("collocations");
        // JsonArray.set returns the element it replaced: the inner call puts the article first and
        // hands back the old first element, which the outer call writes at index 10. With the
        // article at 10 before, this swaps the two.
        all.set(10, all.set(0, article));
        Intent intent = openFirstFromHome();
        assertEquals(CollocationConsultationActivity.class.getName(), intent.getComponent().getClassName());
        CollocationConsultationActivity page = Robolectric.buildActivity(CollocationConsultationActivity.class, intent).setup().get();
        TextView nickname = (TextView) page.findViewById(R.id.nickname);
        waitFor(() -> "搭配师小林".equals(nickname.getText().toString()));
        assertEquals("搭配师小林", nickname.getText().toString());
        WebView web = (WebView) page.findViewById(R.id.wb_consulation);
        // The consultation body is a web page; its URL is read from the WebView's shadow, since no
        // page really loads.
        assertEquals(server.getBaseUrl() + "/static/ad_101.html", shadowOf(web).getLastLoadedUrl());

        FavorButtonCollectionDetail like = (FavorButtonCollectionDetail) page.findViewById(R.id.favor_collected_button);
        assertEquals(3, like.getNum());
        like.favor.performClick();
        waitFor(() -> like.getNum() == 4);
        assertEquals(4, like.getNum());
        // article is the object held in the server array, so its likeCount reflects the like the
        // server recorded.
        assertEquals("4", article.get("likeCount").getAsString());

        // The progress view is checked right after the click, before any idling lets the answer
        // come back.
        page.findViewById(R.id.follow_btn).performClick();
        // the button shows its progress until the answer
        assertEquals(View.VISIBLE, page.findViewById(R.id.progress_bar_fl).getVisibility());
        waitFor(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        assertTrue(server.seedArray("follows").toString().contains("10002"));
        // After the follow answer the state view becomes visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.state_fl).getVisibility());
    }

    /** The user taps the input box: it takes the focus (Robolectric keeps the activity's focus apart). */
    private static void tapInto(android.app.Activity a, EditText input) {
        // requestFocus alone does not move the activity's focus in Robolectric; the shadow call
        // makes getCurrentFocus return the box, which the send code appears to need.
        input.requestFocus();
        shadowOf(a).setCurrentFocus(input);
    }

    /**
     * Counts every seeded comment whose collocationGroupId matches; a comment lacking that field
     * would make get return null and throw here.
     */
    private int commentsOf(String postId) {
        int n = 0;
        for (com.google.gson.JsonElement c : server.seedArray("comments")) {
            // Comparing postId.equals(...) keeps a null field value from causing an NPE in equals
            // itself.
            n += postId.equals(c.getAsJsonObject().get("collocationGroupId").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void commentsListPostReplyAndDeleteOwn() throws Exception {
        // Built straight from an intent with postId 501, without going through the home list.
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollocationDetailLatestActivity.class);
        intent.putExtra("postId", "501");
        CollocationDetailLatestActivity detail = Robolectric.buildActivity(CollocationDetailLatestActivity.class, intent).setup().get();
        // The comment list is a fragment placed in the detail's container, so it is looked up by
        // container id.
        CommentFragment comments = (CommentFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ListView list = (ListView) comments.getView().findViewById(R.id.lv_comments_list);
        // One comment is seeded for 501 on the server.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        EditText input = (EditText) detail.findViewById(R.id.et_comments_input);
        View send = detail.findViewById(R.id.tv_send_comments);

        // an empty comment is not sent
        send.performClick();
        // An empty send starts no request, so a fixed idle stands in for the wait; the server
        // count staying at 1 proves nothing was posted.
        idle(500);
        assertEquals(1, commentsOf("501"));

        // Focus is given before typing each time, since the send code seems to read the focused
        // box.
        tapInto(detail, input);
        input.setText("好搭");
        send.performClick();
        // The list grows only after the server answers, then the success toast text is read from
        // resources.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(detail.getString(R.string.send_comment_sucess), ShadowToast.getTextOfLatestToast());
        assertEquals(2, commentsOf("501"));

        // a tap on another's comment replies to it
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Tapping another user's comment switches the input's hint to the reply format with that
        // user's nickname, and the next send becomes a reply.
        assertEquals(detail.getString(R.string.reply_someone_format, "搭配师小林"), input.getHint().toString());
        tapInto(detail, input);
        input.setText("谢谢");
        send.performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        JsonObject reply = server.find("comments", "content", "谢谢");
        // The reply carries the tapped comment's id 8001 and its author 10002, showing position 0
        // was the seeded comment.
        assertEquals("8001", reply.get("replyCommentId").getAsString());
        assertEquals("10002", reply.get("replyUserId").getAsString());

        // a tap on one's own comment asks, then deletes it
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Position 1 is the comment just posted by the logged-in user; tapping it opens a dialog,
        // and its confirm button deletes the comment.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        // find returns null when no row matches, so null shows the comment was removed on the
        // server.
        assertEquals(null, server.find("comments", "content", "好搭"));

        // all comments
        detail.findViewById(R.id.favor_button).performClick();
        // The favor_button id here opens the full comment list rather than liking.
        Intent all = nextStarted();
        assertEquals(DpDetailCommentsActivity.class.getName(), all.getComponent().getClassName());
        DpDetailCommentsActivity allComments = Robolectric.buildActivity(DpDetailCommentsActivity.class, all).setup().get();
        ListView allList = (ListView) allComments.findViewById(R.id.lv_comments_list);
        // The full list has its own headers and footers, so they are subtracted the same way items
        // does for XListView.
        waitFor(() -> allList.getAdapter() != null && allList.getAdapter().getCount() - allList.getHeaderViewsCount()
                - allList.getFooterViewsCount() == 2);
        assertEquals(2, allList.getAdapter().getCount() - allList.getHeaderViewsCount() - allList.getFooterViewsCount());
    }

    @Test
    public void aCancelledDeleteOfOnesOwnCommentLeavesTheNextCommentPlain() throws Exception {
        // Starts on the full comment page directly, for collocation 501 with type "1".
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DpDetailCommentsActivity.class);
        intent.putExtra(DpDetailCommentsActivity.COLLECTION_ID, "501");
        intent.putExtra(DpDetailCommentsActivity.COLLECTION_TYPE, "1");
        DpDetailCommentsActivity page = Robolectric.buildActivity(DpDetailCommentsActivity.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.lv_comments_list);
        EditText input = (EditText) page.findViewById(R.id.et_comments_input);
        // Waits only for the adapter, so the send below runs once the page can take input.
        waitFor(() -> list.getAdapter() != null);
        tapInto(page, input);
        input.setText("好搭");
        page.findViewById(R.id.tv_send_comments).performClick();
        // The input clears once the post succeeds, which marks that the comment is in the list.
        waitFor(() -> input.getText().length() == 0);

        // a tap on one's own comment (the newest, at the bottom), then Back on the delete prompt
        int own = list.getHeaderViewsCount() + 1;
        // Header count plus one is the second data row: the seeded comment comes first, then the
        // one just sent.
        list.performItemClick(list.getAdapter().getView(own, null, list), own, own);
        // Back on the dialog cancels it without deleting.
        ShadowDialog.getLatestDialog().onBackPressed();
        tapInto(page, input);
        input.setText("再说一句");
        page.findViewById(R.id.tv_send_comments).performClick();
        waitFor(() -> server.find("comments", "content", "再说一句") != null);
        // No replyCommentId means the cancelled tap on one's own comment left no reply target
        // behind for the next send.
        assertFalse(server.find("comments", "content", "再说一句").has("replyCommentId"));
        // The comment whose delete was cancelled is still on the server.
        assertTrue(server.find("comments", "content", "好搭") != null);
    }

    @Test
    public void stylistProfileShowsCollocationsAndTakesFollow() throws Exception {
        // A fresh main activity is built because the avatar tap must come from the home list row.
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DailyCollocationFragment home = (DailyCollocationFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        XListView list = (XListView) home.getView().findViewById(R.id.lv_rm_listView);
        waitFor(() -> items(list) > 0);
        // The avatar inside the first data row opens the stylist's profile; the row click itself
        // would open the detail instead.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.avatar).performClick();
        Intent intent = nextStarted();
        assertEquals(FashionCoordinatorProfileActivity.class.getName(), intent.getComponent().getClassName());
        FashionCoordinatorProfileActivity profile = Robolectric.buildActivity(FashionCoordinatorProfileActivity.class, intent).setup().get();
        TextView name = (TextView) profile.findViewById(R.id.coordinator_name);
        ListView collocations = (ListView) profile.findViewById(R.id.xlistview);
        // Name and list load separately, so the wait needs both: the name and all twelve of the
        // stylist's collocations.
        waitFor(() -> "搭配师小林".equals(name.getText().toString())
                && collocations.getAdapter().getCount() - collocations.getHeaderViewsCount() - collocations.getFooterViewsCount() == 12);
        assertEquals("搭配师小林", name.getText().toString());
        assertEquals(12, collocations.getAdapter().getCount() - collocations.getHeaderViewsCount() - collocations.getFooterViewsCount());
        TextView followers = (TextView) profile.findViewById(R.id.follow_num);
        View follow = profile.findViewById(R.id.follow_btn);
        // the screen's follow check answers: the seeded follow shows
        waitFor(follow::isSelected);
        // The selected state and the follower count of "1" both come from the seeded follow row.
        assertEquals(profile.getString(R.string.be_followed_format, "1"), followers.getText().toString());

        follow.performClick();
        // Each tap toggles the follow on the server and updates the count text, going to 0 and
        // back to 1.
        waitFor(() -> profile.getString(R.string.be_followed_format, "0").equals(followers.getText().toString()));
        assertEquals(profile.getString(R.string.be_followed_format, "0"), followers.getText().toString());
        assertEquals(0, server.seedArray("follows").size());
        follow.performClick();
        waitFor(() -> profile.getString(R.string.be_followed_format, "1").equals(followers.getText().toString()));
        assertEquals(profile.getString(R.string.be_followed_format, "1"), followers.getText().toString());
        assertTrue(server.seedArray("follows").toString().contains("10002"));
    }

    @Test
    public void ownProfileTakesANewBackgroundPicture() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FashionCoordinatorProfileActivity.class);
        // 10001 is the logged-in user, so the profile opens as one's own and offers the background
        // change.
        intent.putExtra("userId", "10001");
        FashionCoordinatorProfileActivity profile = Robolectric.buildActivity(FashionCoordinatorProfileActivity.class, intent).setup().get();
        TextView name = (TextView) profile.findViewById(R.id.coordinator_name);
        // The name is awaited because the profile loads its data after setup.
        waitFor(() -> "小搭".equals(name.getText().toString()));

        // the background picture: the camera (the device has its storage), then the crop screen
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The zoom view opens a choice dialog; item1 is the camera, and it is offered only with
        // mounted storage, which is why the state is set first.
        profile.findViewById(R.id.iv_zoom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item1).performClick();
        Intent camera = nextStarted();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The camera intent names a file Uri via EXTRA_OUTPUT; the test writes a real JPEG there
        // in place of a camera.
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(600, 400, android.graphics.Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        // The path must be writable, otherwise FileOutputStream throws and the test fails here.
        try (java.io.FileOutputStream os = new java.io.FileOutputStream(out.getPath())) {
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, os);
        }
        // Returning RESULT_OK with no data intent makes the profile read the photo from the file
        // it named, then start the crop screen.
        shadowOf(profile).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        Intent crop = nextStarted();
        assertEquals(GetBackgroundPicActivity.class.getName(), crop.getComponent().getClassName());
        GetBackgroundPicActivity cropScreen = Robolectric.buildActivity(GetBackgroundPicActivity.class, crop).setup().get();
        // A short idle lets the crop screen load and lay out the picture before select is tapped.
        idle(100);
        cropScreen.findViewById(R.id.select).performClick();
        waitFor(cropScreen::isFinishing);
        assertTrue(cropScreen.isFinishing());
        JsonObject me = server.find("users", "userId", "10001");
        // The upload stored a backgroundUrl under an /upload/ path on the server's user record.
        assertTrue(me.has("backgroundUrl") && me.get("backgroundUrl").getAsString().contains("/upload/"));
        // The crop screen's result code and intent are handed back to the profile as
        // onActivityResult would receive them.
        shadowOf(profile).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
    }

    @Test
    public void hotProductsOpenTheBrandAndItsGoods() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab button carries the plain view id 6, matching the fragment tag "6" below; the
        // idle lets the fragment switch finish.
        main.findViewById(6).performClick();
        idle(300);
        HotProductsFragment hot = (HotProductsFragment) main.getSupportFragmentManager().findFragmentByTag("6");
        XListView brands = (XListView) hot.getView().findViewById(R.id.water_fall_list_view);
        waitFor(() -> items(brands) == 2);
        assertEquals(2, items(brands));
        // Position 1 of the brand list maps to post 301; performItemClick runs the list's item
        // listener with that view.
        brands.performItemClick(brands.getAdapter().getView(1, null, brands), 1, 1);
        Intent intent = nextStarted();
        assertEquals(HotProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("301", intent.getStringExtra(HotProductDetailActivity.POST_ID));

        HotProductDetailActivity brand = Robolectric.buildActivity(HotProductDetailActivity.class, intent).setup().get();
        TextView description = (TextView) brand.findViewById(R.id.descr_tv);
        ListView goods = (ListView) brand.findViewById(R.id.hot_products_lv);
        // The description is set and the goods list has more than its header before rows are read.
        waitFor(() -> "简约通勤专场".equals(description.getText().toString()) && goods.getAdapter().getCount() > 1);
        assertEquals("素然", ((TextView) brand.findViewById(R.id.descr_title_tv)).getText().toString());
        assertEquals("简约通勤专场", description.getText().toString());
        // one row holds the brand's two goods; the right one opens its product detail
        View row = goods.getAdapter().getView(goods.getHeaderViewsCount(), null, goods);
        // Each goods row shows two products side by side; the right one here is product 2003.
        assertEquals("真丝印花连衣裙", ((TextView) row.findViewById(R.id.item_dp_right).findViewById(R.id.tv_brand_name)).getText().toString());
        row.findViewById(R.id.item_dp_right).performClick();
        Intent next = nextStarted();
        assertEquals(ZuidaProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2003", next.getStringExtra("INTENT_PRODUCT_ID"));
    }

    @Test
    public void recommendationArticleTakesLikeAndListsItsGoods() throws Exception {
        login();
        // as an article ad opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class);
        // postId is an int here, as the article ad passed it in the banner test.
        intent.putExtra("postId", 601);
        // The isFromAD flag marks the article as opened from an ad.
        intent.putExtra("isFromAD", true);
        SubjectActivity article = Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
        ViewPager pages = (ViewPager) article.findViewById(R.id.vp_pager);
        View related = article.findViewById(R.id.relation_button);
        // The pager and the related-goods button are filled by the same load, so the wait covers
        // both.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2 && related.getVisibility() == View.VISIBLE);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("春季单品推荐", ((TextView) article.findViewById(R.id.title)).getText().toString());
        FavorButton like = (FavorButton) article.findViewById(R.id.collection_icon);
        assertEquals(5, like.getNum());

        like.performClick();
        waitFor(() -> like.getNum() == 6);
        assertEquals(6, like.getNum());
        // The article's like goes to the articles array, not to collocations.
        assertEquals("6", server.find("articles", "postId", "601").get("likeCount").getAsString());

        // its goods, then a good's detail
        related.performClick();
        // The related button hands the article's goods to a list screen.
        Intent goodsIntent = nextStarted();
        assertEquals(RelatedSingleGoodsActivity.class.getName(), goodsIntent.getComponent().getClassName());
        RelatedSingleGoodsActivity goods = Robolectric.buildActivity(RelatedSingleGoodsActivity.class, goodsIntent).setup().get();
        ListView list = (ListView) goods.findViewById(R.id.x_listView);
        // Position 0 is read without subtracting headers, so that list is expected to have none.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("真丝印花连衣裙", ((TextView) row.findViewById(R.id.item_dp_right).findViewById(R.id.tv_show)).getText().toString());
        ((View) row.findViewById(R.id.item_dp_right).getParent()).performClick();
        // The click handler sits on the parent of the right-hand item, so the parent view is
        // clicked.
        Intent next = nextStarted();
        assertEquals(ZuidaProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2003", next.getStringExtra("INTENT_PRODUCT_ID"));
    }

    @Test
    public void detailErrorsShowTheLoadFailViewAndLikeAsksToLogIn() throws Exception {
        // a collocation the server does not have: the load-fail view
        Intent missing = new Intent(RuntimeEnvironment.getApplication(), CollocationDetailLatestActivity.class);
        // 999 has no row on the server, so the detail request fails and the fail view shows.
        missing.putExtra("postId", "999");
        CollocationDetailLatestActivity gone = Robolectric.buildActivity(CollocationDetailLatestActivity.class, missing).setup().get();
        View failed = gone.findViewById(R.id.dp_load_fail_view);
        waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, failed.getVisibility());

        // logged out, a like opens the login screen and nothing is posted
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollocationDetailLatestActivity.class);
        // No login happens in this test, so the like below runs logged out.
        intent.putExtra("postId", "501");
        CollocationDetailLatestActivity detail = Robolectric.buildActivity(CollocationDetailLatestActivity.class, intent).setup().get();
        TextView nickname = (TextView) detail.findViewById(R.id.nickname);
        waitFor(() -> "搭配师小林".equals(nickname.getText().toString()));
        // Clearing the queue drops intents from the setup above, so the peek below sees only the
        // like's result.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        detail.favorButton.favor.performClick();
        // The login screen may be started after a delay, so the test waits until an intent is
        // queued.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ZuidaLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Both the screen and the server keep the seeded count of 3, so a logged-out like posts
        // nothing.
        assertEquals(3, detail.favorButton.getNum());
        assertEquals("3", server.find("collocations", "postId", "501").get("likeCount").getAsString());
    }
}
