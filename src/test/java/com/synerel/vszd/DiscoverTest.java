package com.synerel.vszd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.synerel.stubserver.ShopServer;
import com.synerel.vszd.data.model.SubjectList;
import com.synerel.vszd.data.model.TagDetail;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.add.AddNewsActivity;
import com.synerel.vszd.ui.add.EditPublishContentActivity;
import com.synerel.vszd.ui.discover.DiscoverDetailActivity;
import com.synerel.vszd.ui.discover.DiscoverDetailScaleZoomActivity;
import com.synerel.vszd.ui.discover.DiscoverFeedFragment;
import com.synerel.vszd.ui.discover.DiscoverFragment;
import com.synerel.vszd.ui.discover.MyDiscoverActivity;
import com.synerel.vszd.ui.discover.DiscoverSubjectFragment;
import com.synerel.vszd.ui.discover.SubjectDetailActivity;
import com.synerel.vszd.ui.discover.adapter.DiscoverSubjectAdapter;
import com.synerel.vszd.ui.sdk.share.SharedActivity;
import com.synerel.vszd.utils.SharedPreferencesUtil;
import com.synerel.vszd.view.FavorButton;
import com.synerel.vszd.view.FavorButtonCollectionDetail;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The discover tab, topics, post detail, my posts and publishing a post. */
public class DiscoverTest extends AppTestBase {

    /** AccountHelper keeps the last test's user (and its token, unknown to this test's server). */
    @Before
    public void loggedOut() {
        AccountHelper.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    /** The main screen with its discover tab shown and loaded. */
    private MainActivity openDiscoverTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        main.findViewById(7).performClick();
        idle(300);
        return main;
    }

    private static <T extends Fragment> T child(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static ListAdapter listAdapter(View root) {
        ListAdapter a = ((ListView) root.findViewById(R.id.xlv_container)).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void discoverTabListsTopicsAndNewestPosts() throws Exception {
        MainActivity main = openDiscoverTab();
        assertTrue(child(main, DiscoverFragment.class).getView().isShown());
        DiscoverSubjectFragment subjects = child(main, DiscoverSubjectFragment.class);
        DiscoverFeedFragment feeds = child(main, DiscoverFeedFragment.class);
        waitFor(() -> listAdapter(subjects.getView()) != null && listAdapter(feeds.getView()) != null);

        ListAdapter topics = listAdapter(subjects.getView());
        // the first topic (order 0) in a large row, the next ones two a row
        assertEquals(2, topics.getCount());
        SubjectList.SubjectInfo first = (SubjectList.SubjectInfo) ((DiscoverSubjectAdapter.SubjectDataItem) topics.getItem(0)).data;
        assertEquals("OOTD", first.tagName);
        assertEquals(1, first.feedCount);
        ListAdapter newest = listAdapter(feeds.getView());
        assertEquals("602", ((TagDetail.FeedInfo) newest.getItem(0)).feedId);
        assertEquals("601", ((TagDetail.FeedInfo) newest.getItem(1)).feedId);

        // a topic opens its feed
        View row = topics.getView(0, null, (ListView) subjects.getView().findViewById(R.id.xlv_container));
        row.findViewById(R.id.cmv_mask).performClick();
        Intent next = nextStarted();
        assertEquals(SubjectDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("OOTD", next.getStringExtra(SubjectDetailActivity.TAG_NAME));
    }

    @Test
    public void failedLoadShowsTheErrorViewAndATapThatLoadsHidesIt() throws Exception {
        int port = Integer.parseInt(server.getBaseUrl().substring(server.getBaseUrl().lastIndexOf(':') + 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        server.stop();
        main.findViewById(7).performClick();
        idle(300);
        DiscoverSubjectFragment subjects = child(main, DiscoverSubjectFragment.class);
        android.view.ViewGroup failView = (android.view.ViewGroup) subjects.getView().findViewById(R.id.lfv_failed);
        waitFor(failView::isShown);
        assertTrue(failView.isShown());

        server.start(port);
        failView.getChildAt(0).performClick();
        waitFor(() -> listAdapter(subjects.getView()) != null);
        idle(200);
        assertEquals(2, listAdapter(subjects.getView()).getCount());
        assertFalse(failView.isShown());
    }

    @Test
    public void topicFeedShowsItsPostsAndItsPublishButtonSetsTheTopic() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class);
        open.putExtra(SubjectDetailActivity.TAG_NAME, "OOTD");
        SubjectDetailActivity topic = Robolectric.buildActivity(SubjectDetailActivity.class, open).setup().get();
        GridView grid = topic.findViewById(R.id.grid_discover_goods);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("OOTD", ((TextView) topic.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, grid.getAdapter().getCount());
        View post = grid.getAdapter().getView(0, null, grid);
        assertEquals("搭配师小美", ((TextView) post.findViewById(R.id.tv_owner)).getText().toString());
        post.findViewById(R.id.ll_root_view).performClick();
        Intent detail = nextStarted();
        assertEquals(DiscoverDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("601", detail.getStringExtra(DiscoverDetailActivity.FEED_ID));

        topic.findViewById(R.id.iv_edit).performClick();
        assertEquals(AddNewsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("#OOTD ", SharedPreferencesUtil.getStringData(topic, EditPublishContentActivity.CURRENT_SUBJECT_NAME, ""));
    }

    @Test
    public void aTopicLinkInAPostOpensTheTopicFeed() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DiscoverDetailActivity.class);
        open.putExtra(DiscoverDetailActivity.FEED_ID, "601");
        DiscoverDetailActivity detail = Robolectric.buildActivity(DiscoverDetailActivity.class, open).setup().get();
        TextView text = detail.findViewById(R.id.tv_subject_info);
        waitFor(() -> text.getText().length() > 0);
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.getText().length(), URLSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);

        Intent link = nextStarted();
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(SubjectDetailActivity.class.getName(), target.activityInfo.name);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        SubjectDetailActivity topic = Robolectric.buildActivity(SubjectDetailActivity.class, link).setup().get();
        GridView grid = topic.findViewById(R.id.grid_discover_goods);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("OOTD", ((TextView) topic.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, grid.getAdapter().getCount());
    }

    /** The post detail screen of feedId, once its answer has come. */
    private DiscoverDetailActivity openPost(String feedId) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DiscoverDetailActivity.class);
        open.putExtra(DiscoverDetailActivity.FEED_ID, feedId);
        DiscoverDetailActivity post = Robolectric.buildActivity(DiscoverDetailActivity.class, open).setup().get();
        waitFor(() -> post.findViewById(R.id.ll_main_content).isShown() || post.findViewById(R.id.ll_discover_delete).isShown());
        idle(300);
        return post;
    }

    private static boolean likedBy(JsonObject feed, String userId) {
        return feed.getAsJsonArray("likes").contains(new JsonPrimitive(userId));
    }

    @Test
    public void postDetailShowsThePostAndItsCommentsLikesAndUnlikesZoomsAndShares() throws Exception {
        login();
        DiscoverDetailActivity post = openPost("601");
        assertEquals("搭配师小美", ((TextView) post.findViewById(R.id.tv_uploader_name)).getText().toString());
        ListView comments = post.findViewById(R.id.lv_comments_list);
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > 0);
        assertEquals(1, comments.getAdapter().getCount());

        FavorButtonCollectionDetail like = post.findViewById(R.id.favor_collected_button);
        assertEquals(1, like.num);
        assertFalse(like.favor.isSelected());
        like.favor.performClick();
        waitFor(() -> like.num == 2);
        assertTrue(like.favor.isSelected());
        assertTrue(likedBy(server.find("feeds", "feedId", "601"), "10001"));
        like.favor.performClick();
        waitFor(() -> like.num == 1);
        assertFalse(like.favor.isSelected());
        assertFalse(likedBy(server.find("feeds", "feedId", "601"), "10001"));

        post.findViewById(R.id.sdv_cover_img).performClick();
        Intent zoom = nextStarted();
        assertEquals(DiscoverDetailScaleZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/static/ad_102.png", zoom.getStringExtra(DiscoverDetailScaleZoomActivity.URl));
        Activity zoomed = Robolectric.buildActivity(DiscoverDetailScaleZoomActivity.class, zoom).setup().get();
        idle(1000);
        assertFalse(zoomed.isFinishing());

        // not the author's: the share button shares at once
        post.findViewById(R.id.share).performClick();
        Intent share = null;
        for (int i = 0; i < 100 && share == null; i++) {
            idle(50);
            share = nextStarted();
        }
        assertEquals(SharedActivity.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void theAuthorDeletesAPostAndItShowsAsDeleted() throws Exception {
        login();
        DiscoverDetailActivity post = openPost("602");
        post.findViewById(R.id.share).performClick();
        PopupWindow operate = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        operate.getContentView().findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        waitFor(post::isFinishing);
        assertTrue(post.isFinishing());
        assertEquals(null, server.find("feeds", "feedId", "602"));

        DiscoverDetailActivity gone = openPost("602");
        assertTrue(gone.findViewById(R.id.ll_discover_delete).isShown());
        assertFalse(gone.findViewById(R.id.ll_main_content).isShown());
    }

    @Test
    public void myPostsFromTheMeTabListOnesOwnPostsAndLikeThem() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        main.findViewById(2).performClick();
        idle(300);
        main.findViewById(R.id.my_discover).performClick();
        idle(100);
        Intent next = nextStarted();
        assertEquals(MyDiscoverActivity.class.getName(), next.getComponent().getClassName());
        MyDiscoverActivity mine = Robolectric.buildActivity(MyDiscoverActivity.class, next).setup().get();
        waitFor(() -> listAdapter(mine.getWindow().getDecorView()) != null);

        // the publish cell, then the one own post
        ListAdapter posts = listAdapter(mine.getWindow().getDecorView());
        assertEquals(1, posts.getCount());
        View row = posts.getView(0, null, (ListView) mine.findViewById(R.id.xlv_container));
        assertTrue(row.findViewById(R.id.iv_jump_to_edit).getVisibility() == View.VISIBLE);
        View own = row.findViewById(R.id.item_b);
        FavorButton like = own.findViewById(R.id.favor_button);
        like.performClick();
        waitFor(like.favor::isSelected);
        assertEquals("1", like.number.getText().toString());
        assertTrue(likedBy(server.find("feeds", "feedId", "602"), "10001"));

        own.findViewById(R.id.sdv_cover).performClick();
        Intent detail = nextStarted();
        assertEquals("602", detail.getStringExtra(DiscoverDetailActivity.FEED_ID));
        row.findViewById(R.id.iv_jump_to_edit).performClick();
        assertEquals(AddNewsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", SharedPreferencesUtil.getStringData(mine, EditPublishContentActivity.CURRENT_SUBJECT_NAME, "x"));
    }
}
