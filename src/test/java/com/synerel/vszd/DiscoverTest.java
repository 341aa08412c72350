/*
 * Runs the app's discover features end to end under Robolectric against the test server held in
 * server. Each test builds real activities and lets their requests reach that server. It then
 * waits on the main looper until views fill, taps views, and checks both the screens and the JSON
 * the server keeps. Robolectric launches nothing itself, so each navigation is followed by popping
 * the next started intent and building that activity from it. Picker and camera answers are handed
 * back with receiveResult. Several tests change the server's data by liking, deleting or adding
 * posts, and every expected count is one of the seed before any such change.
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
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.vszd.data.model.SubjectList;
import com.synerel.vszd.data.model.TagDetail;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.add.AddNewsActivity;
import com.synerel.vszd.ui.add.CameraCaptureActivity;
import com.synerel.vszd.ui.add.EditPublishContentActivity;
import com.synerel.vszd.ui.add.Reset_Pic_Activity;
import com.synerel.vszd.ui.add.Search_Tag_Activity;
import com.synerel.vszd.ui.discover.DiscoverDetailActivity;
import com.synerel.vszd.ui.discover.DiscoverDetailScaleZoomActivity;
import com.synerel.vszd.ui.discover.DiscoverFeedFragment;
import com.synerel.vszd.ui.discover.DiscoverFragment;
import com.synerel.vszd.ui.discover.DiscoverSubjectFragment;
import com.synerel.vszd.ui.discover.MyDiscoverActivity;
import com.synerel.vszd.ui.discover.SubjectDetailActivity;
import com.synerel.vszd.ui.discover.adapter.DiscoverSubjectAdapter;
import com.synerel.vszd.ui.sdk.share.SharedActivity;
import com.synerel.vszd.utils.SharedPreferencesUtil;
import com.synerel.vszd.view.FavorButton;
import com.synerel.vszd.view.FavorButtonCollectionDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/** The discover tab, topics, post detail, my posts and publishing a post. */
public class DiscoverTest extends AppTestBase {


    /** The main screen with its discover tab shown and loaded. */
    private MainActivity openDiscoverTab() throws Exception {
        // setup() takes the activity through create, start, resume and visible so its views exist,
        // and the idle lets the first loads land before anything is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        // The view with plain id 7 is the one this helper taps to bring up the discover tab; the
        // idle after it lets the tab's fragments start their loads.
        main.findViewById(7).performClick();
        idle(300);
        return main;
    }

    private static <T extends Fragment> T child(MainActivity main, Class<T> type) {
        // Returns the first support fragment registered on the activity's manager whose type
        // matches, or null when none matches; a null here shows up as a NullPointerException at
        // the caller's getView().
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static ListAdapter listAdapter(View root) {
        // Once a ListView has header or footer views it reports a HeaderViewListAdapter, whose
        // count and positions include those extras, so the wrapped adapter is returned to see only
        // data rows; the result is null until the screen sets an adapter, which is what the
        // waitFor conditions poll for.
        ListAdapter a = ((ListView) root.findViewById(R.id.xlv_container)).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static Intent nextStarted() {
        // Each call consumes one queued intent, so tests call it once per expected navigation, in
        // the order the taps happened.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void discoverTabListsTopicsAndNewestPosts() throws Exception {
        MainActivity main = openDiscoverTab();
        assertTrue(child(main, DiscoverFragment.class).getView().isShown());
        DiscoverSubjectFragment subjects = child(main, DiscoverSubjectFragment.class);
        DiscoverFeedFragment feeds = child(main, DiscoverFeedFragment.class);
        // The two fragments load separately, so the wait holds until both lists have adapters
        // before any row is read.
        waitFor(() -> listAdapter(subjects.getView()) != null && listAdapter(feeds.getView()) != null);

        ListAdapter topics = listAdapter(subjects.getView());
        // the first topic (order 0) in a large row, the next ones two a row
        assertEquals(2, topics.getCount());
        // Topic items are adapter wrappers with the topic in their data field, hence the two
        // casts.
        SubjectList.SubjectInfo first = (SubjectList.SubjectInfo) ((DiscoverSubjectAdapter.SubjectDataItem) topics.getItem(0)).data;
        assertEquals("OOTD", first.tagName);
        assertEquals(1, first.feedCount);
        ListAdapter newest = listAdapter(feeds.getView());
        // Newest first: 602 comes before 601.
        assertEquals("602", ((TagDetail.FeedInfo) newest.getItem(0)).feedId);
        assertEquals("601", ((TagDetail.FeedInfo) newest.getItem(1)).feedId);
        // a post opens its detail
        View feedRow = newest.getView(0, null, (ListView) feeds.getView().findViewById(R.id.xlv_container));
        // getView builds a fresh row bound to position 0, so the click on item_a acts for feed 602
        // without the list being laid out.
        feedRow.findViewById(R.id.item_a).performClick();
        Intent detail = nextStarted();
        assertEquals(DiscoverDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("602", detail.getStringExtra(DiscoverDetailActivity.FEED_ID));

        // a topic opens its feed
        View row = topics.getView(0, null, (ListView) subjects.getView().findViewById(R.id.xlv_container));
        // The tap goes to the cmv_mask layer of the large first row, and the intent carries the
        // topic's name rather than an id.
        row.findViewById(R.id.cmv_mask).performClick();
        Intent next = nextStarted();
        assertEquals(SubjectDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("OOTD", next.getStringExtra(SubjectDetailActivity.TAG_NAME));
    }

    @Test
    public void failedLoadShowsTheErrorViewAndATapThatLoadsHidesIt() throws Exception {
        // Keeps the port from after the last colon of the base URL (a base ending in :8080 gives
        // 8080) so the server can come back at the address the app already uses.
        int port = Integer.parseInt(server.getBaseUrl().substring(server.getBaseUrl().lastIndexOf(':') + 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        // Stopped after the main screen is set up and before the tab is tapped, so the discover
        // loads are the ones that fail.
        server.stop();
        main.findViewById(7).performClick();
        idle(300);
        DiscoverSubjectFragment subjects = child(main, DiscoverSubjectFragment.class);
        // lfv_failed is the failure view; its first child takes the retry tap below.
        android.view.ViewGroup failView = (android.view.ViewGroup) subjects.getView().findViewById(R.id.lfv_failed);
        waitFor(failView::isShown);
        assertTrue(failView.isShown());

        // Restarted on the old port so the retry reaches it.
        server.start(port);
        failView.getChildAt(0).performClick();
        waitFor(() -> listAdapter(subjects.getView()) != null);
        // The extra idle after the adapter appears lets the screen hide the failure view before it
        // is checked.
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
        // One post carries this topic, matching the feedCount of 1 seen on the discover tab.
        assertEquals(1, grid.getAdapter().getCount());
        View post = grid.getAdapter().getView(0, null, grid);
        assertEquals("搭配师小林", ((TextView) post.findViewById(R.id.tv_owner)).getText().toString());
        // ll_root_view is the clickable root of the grid cell and opens feed 601.
        post.findViewById(R.id.ll_root_view).performClick();
        Intent detail = nextStarted();
        assertEquals(DiscoverDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("601", detail.getStringExtra(DiscoverDetailActivity.FEED_ID));

        // iv_edit starts publishing and stores the topic for the editor as a hash sign, the name
        // and a space, so OOTD is kept as "#OOTD ".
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
        // The post's text shows its topic as one URLSpan.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.getText().length(), URLSpan.class);
        assertEquals(1, links.length);
        // A URLSpan click starts a VIEW intent for its link rather than naming a class, so the
        // intent is resolved through the package manager the way the system would.
        links[0].onClick(text);

        Intent link = nextStarted();
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(SubjectDetailActivity.class.getName(), target.activityInfo.name);
        // Filling in the resolved class gives buildActivity an explicit intent that still carries
        // the link's data.
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        SubjectDetailActivity topic = Robolectric.buildActivity(SubjectDetailActivity.class, link).setup().get();
        GridView grid = topic.findViewById(R.id.grid_discover_goods);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("OOTD", ((TextView) topic.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void aPostWithoutATopicOpenedFromItsCommentCountScrollsToTheComments() throws Exception {
        login();
        // Feed 602's content is replaced with plain text on the server, so the post has no topic
        // link.
        server.find("feeds", "feedId", "602").addProperty("content", "新外套");
        MyDiscoverActivity mine = Robolectric.buildActivity(MyDiscoverActivity.class).setup().get();
        // My posts has no fragment, so the list is found from the window's decor view.
        waitFor(() -> listAdapter(mine.getWindow().getDecorView()) != null);
        View row = listAdapter(mine.getWindow().getDecorView()).getView(0, null, (ListView) mine.findViewById(R.id.xlv_container));
        ((View) row.findViewById(R.id.item_b).findViewById(R.id.tv_comment).getParent()).performClick();
        DiscoverDetailActivity post = start(nextStarted(), DiscoverDetailActivity.class);
        ScrollView page = post.findViewById(R.id.scroll_view);
        // the post's answer (its scroll to the comments follows 200 ms after it)
        TextView subject = post.findViewById(R.id.tv_subject_info);
        waitFor(() -> subject.getText().length() > 0);
        // the pictures, which give the page its height, come on the image loader's threads; the
        // clock moves a millisecond at a time until they are in, well inside the 200 ms
        ImageView cover = post.findViewById(R.id.sdv_cover_img);
        ImageView avatar = post.findViewById(R.id.civ_avatar);
        // At most 100 rounds of 50 ms real sleep and 1 ms of looper time: the sleep gives the
        // loader threads time, and the looper moves at most 100 ms, half of the 200 ms scroll
        // delay, before both pictures are in.
        for (int i = 0; i < 100 && (cover.getLayoutParams().height <= 0 || avatar.getDrawable() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        }
        // A full second, well past the 200 ms delay, lets the scroll be posted and run.
        idle(1000);
        // a frame drawn, in which the smooth scroll moves
        screenshot(post);
        assertEquals("新外套", subject.getText().toString());
        // Scrolled to the very bottom: a ScrollView's largest scrollY is its child's height minus
        // its own, so a 2400 px child in a 1200 px view gives 1200.
        assertEquals(page.getChildAt(0).getHeight() - page.getHeight(), page.getScrollY());
    }

    @Test
    public void aRefreshThatFindsNoPostsEmptiesTheNewestList() throws Exception {
        MainActivity main = openDiscoverTab();
        DiscoverFeedFragment feeds = child(main, DiscoverFeedFragment.class);
        ListView list = feeds.getView().findViewById(R.id.xlv_container);
        waitFor(() -> listAdapter(feeds.getView()) != null);
        // One data row once header and footer views are left out of the count.
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Emptying the server's feeds array in place, one element at a time, changes what the next
        // request for posts gets.
        JsonArray posts = server.seedArray("feeds");
        while (posts.size() > 0) {
            posts.remove(0);
        }
        // onRefresh is called directly, as a pull-down would, and the list must drop its old rows
        // when the answer is empty.
        feeds.onRefresh();
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 0);
        assertEquals(0, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** The post detail screen of feedId, once its answer has come. */
    private DiscoverDetailActivity openPost(String feedId) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DiscoverDetailActivity.class);
        open.putExtra(DiscoverDetailActivity.FEED_ID, feedId);
        DiscoverDetailActivity post = Robolectric.buildActivity(DiscoverDetailActivity.class, open).setup().get();
        // The detail ends in one of two states, its content for a live post or the deleted view
        // for a gone one, and either means the answer has come.
        waitFor(() -> post.findViewById(R.id.ll_main_content).isShown() || post.findViewById(R.id.ll_discover_delete).isShown());
        idle(300);
        return post;
    }

    private static boolean likedBy(JsonObject feed, String userId) {
        // contains compares JSON elements by equality, so the id has to be a string primitive to
        // match the string ids in the likes array.
        return feed.getAsJsonArray("likes").contains(new JsonPrimitive(userId));
    }

    @Test
    public void postDetailShowsThePostAndItsCommentsLikesAndUnlikesZoomsAndShares() throws Exception {
        // The signed-in user is the one whose id 10001 the like checks look for.
        login();
        DiscoverDetailActivity post = openPost("601");
        assertEquals("搭配师小林", ((TextView) post.findViewById(R.id.tv_uploader_name)).getText().toString());
        ListView comments = post.findViewById(R.id.lv_comments_list);
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > 0);
        assertEquals(1, comments.getAdapter().getCount());
        // the screen's input bar, the fragment's own one hidden
        View bar = post.findViewById(R.id.comment_input_container);
        assertFalse(post.findViewById(R.id.rl_comments_input).isShown());
        EditText input = bar.findViewById(R.id.et_comments_input);
        // the user taps into the field (Robolectric's activity keeps its own focused view)
        input.requestFocus();
        shadowOf(post).setCurrentFocus(input);
        input.setText("真好看");
        // A successful send adds the comment to the list, taking it from one to two.
        bar.findViewById(R.id.tv_send_comments).performClick();
        waitFor(() -> comments.getAdapter().getCount() == 2);
        assertEquals(2, comments.getAdapter().getCount());
        JsonObject sent = server.find("comments", "content", "真好看");
        // The server stores the comment with type "4" and the post's id under collocationGroupId.
        assertEquals("4", sent.get("type").getAsString());
        assertEquals("601", sent.get("collocationGroupId").getAsString());

        FavorButtonCollectionDetail like = post.findViewById(R.id.favor_collected_button);
        // num is the button's own count: one existing like, not this user's, since the button
        // starts unselected.
        assertEquals(1, like.num);
        assertFalse(like.favor.isSelected());
        // Each tap toggles: 1 to 2 and selected, then back to 1 and cleared, and the server's
        // likes list follows both times.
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
        // The zoom gets the full picture URL: the server's base URL plus the post's static path.
        assertEquals(server.getBaseUrl() + "/static/ad_102.png", zoom.getStringExtra(DiscoverDetailScaleZoomActivity.URl));
        Activity zoomed = Robolectric.buildActivity(DiscoverDetailScaleZoomActivity.class, zoom).setup().get();
        idle(1000);
        // After a second the zoom screen is still open, so loading that URL did not close it.
        assertFalse(zoomed.isFinishing());

        // not the author's: the share button shares at once
        post.findViewById(R.id.share).performClick();
        Intent share = null;
        // The share screen does not start on the tap itself, so the loop polls up to 100 times, 50
        // ms each, for its intent.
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
        // On the author's own post, 602, the same button opens an operations popup instead of
        // sharing.
        post.findViewById(R.id.share).performClick();
        PopupWindow operate = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        operate.getContentView().findViewById(R.id.ll_delete).performClick();
        // Deleting asks for confirmation in a dialog before the request goes out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        waitFor(post::isFinishing);
        assertTrue(post.isFinishing());
        // find gives null once the server has removed the post.
        assertEquals(null, server.find("feeds", "feedId", "602"));

        DiscoverDetailActivity gone = openPost("602");
        // Opening the removed id again shows the deleted view in place of the content.
        assertTrue(gone.findViewById(R.id.ll_discover_delete).isShown());
        assertFalse(gone.findViewById(R.id.ll_main_content).isShown());
    }

    @Test
    public void myPostsFromTheMeTabListOnesOwnPostsAndLikeThem() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        // The view with plain id 2 is the one this test taps before my_discover can be tapped.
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
        // iv_jump_to_edit is the publish cell's button.
        assertTrue(row.findViewById(R.id.iv_jump_to_edit).getVisibility() == View.VISIBLE);
        View own = row.findViewById(R.id.item_b);
        FavorButton like = own.findViewById(R.id.favor_button);
        like.performClick();
        // The count goes from 0 to 1 and the FavorButton shows it as text.
        waitFor(like.favor::isSelected);
        assertEquals("1", like.number.getText().toString());
        assertTrue(likedBy(server.find("feeds", "feedId", "602"), "10001"));

        own.findViewById(R.id.sdv_cover).performClick();
        Intent detail = nextStarted();
        assertEquals("602", detail.getStringExtra(DiscoverDetailActivity.FEED_ID));
        row.findViewById(R.id.iv_jump_to_edit).performClick();
        assertEquals(AddNewsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The default "x" comes back only when the key is missing, so reading "" shows that
        // publishing from here wrote an empty topic.
        assertEquals("", SharedPreferencesUtil.getStringData(mine, EditPublishContentActivity.CURRENT_SUBJECT_NAME, "x"));
    }

    /** A picture file the camera or the gallery hands over. */
    private static File picture(File file) throws Exception {
        // Writes a 300 by 300 solid-colour JPEG at quality 90, a real decodable file; parent
        // folders come first because the camera's output path may not exist yet.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 80, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Starts the activity the intent names, as the system would. */
    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        // Fails when the intent names another class, so a wrong navigation shows as an assertion
        // rather than a cast error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void publishAPostFromTheGalleryWithATopicAndItShowsInTheFeedTheTopicAndMyPosts() throws Exception {
        login();
        MainActivity main = openDiscoverTab();
        DiscoverFeedFragment feeds = child(main, DiscoverFeedFragment.class);
        waitFor(() -> listAdapter(feeds.getView()) != null);

        // The view with plain id 8 is tapped to start publishing, and AddNewsActivity opens with
        // its choice dialog.
        main.findViewById(8).performClick();
        AddNewsActivity add = start(nextStarted(), AddNewsActivity.class);
        Dialog choice = ShadowDialog.getLatestDialog();
        // item2 is the gallery choice and starts an ACTION_PICK for a result.
        choice.findViewById(R.id.item2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File chosen = picture(new File(add.getCacheDir(), "gallery.jpg"));
        // The gallery's answer comes back as a file URI of the picture just written.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        idle(100);
        // select writes the chosen picture to commit_pic.jpg in the app's external pictures folder
        // before starting the editor.
        add.findViewById(R.id.select).performClick();
        assertTrue(new File(add.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "commit_pic.jpg").length() > 0);
        EditPublishContentActivity edit = start(nextStarted(), EditPublishContentActivity.class);

        // a topic from the server's tags
        edit.findViewById(R.id.tv_add_tag).performClick();
        ShadowActivity.IntentForResult tagPick = shadowOf(edit).getNextStartedActivityForResult();
        Search_Tag_Activity tags = start(tagPick.intent, Search_Tag_Activity.class);
        ListView tagList = tags.findViewById(R.id.lv_theme_list);
        waitFor(() -> tagList.getAdapter().getCount() > 0);
        assertEquals(2, tagList.getAdapter().getCount());
        // Position 1 is the second of the server's two tags; choosing it finishes the search with
        // a result, which is handed to the editor.
        shadowOf(tagList).performItemClick(1);
        assertTrue(tags.isFinishing());
        shadowOf(edit).receiveResult(tagPick.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        EditText content = edit.findViewById(R.id.et_content);
        content.getText().append("new coat");
        // The topic goes in as a hash sign, the name and a space, and typed text follows it.
        assertEquals("#春装 new coat", content.getText().toString());

        // Committing finishes both the editor and the picker screen that started it.
        edit.findViewById(R.id.tv_commit).performClick();
        waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());
        assertTrue(add.isFinishing());
        // The new post is expected under id 603, after the seed's 601 and 602.
        JsonObject published = server.find("feeds", "feedId", "603");
        assertEquals("#春装 new coat", published.get("content").getAsString());
        assertEquals("10001", published.get("userId").getAsString());
        // The stored tag is the name alone, without the hash sign.
        assertEquals("春装", published.getAsJsonArray("tags").get(0).getAsString());
        // The uploaded image is fetched from the server over HTTP; more than 1000 bytes shows the
        // JPEG arrived, not an empty file.
        HttpURLConnection image = (HttpURLConnection) new URL(server.getBaseUrl() + published.get("imageURL").getAsString())
                .openConnection();
        assertEquals(200, image.getResponseCode());
        assertTrue(image.getContentLength() > 1000);

        // the newest posts, once the tab shows again
        main.findViewById(R.id.tv_newest_title).performClick();
        idle(100);
        waitFor(() -> listAdapter(feeds.getView()).getCount() > 0
                && "603".equals(((TagDetail.FeedInfo) listAdapter(feeds.getView()).getItem(0)).feedId));
        assertEquals("603", ((TagDetail.FeedInfo) listAdapter(feeds.getView()).getItem(0)).feedId);
        // its topic
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class);
        open.putExtra(SubjectDetailActivity.TAG_NAME, "春装");
        SubjectDetailActivity topic = Robolectric.buildActivity(SubjectDetailActivity.class, open).setup().get();
        GridView grid = topic.findViewById(R.id.grid_discover_goods);
        waitFor(() -> grid.getAdapter() != null);
        // The topic now lists two posts, the new one among them.
        assertEquals(2, grid.getAdapter().getCount());
        // my posts
        MyDiscoverActivity mine = Robolectric.buildActivity(MyDiscoverActivity.class).setup().get();
        waitFor(() -> listAdapter(mine.getWindow().getDecorView()) != null);
        // One row more than the single row my posts showed before publishing.
        assertEquals(2, listAdapter(mine.getWindow().getDecorView()).getCount());
    }

    @Test
    public void theCameraTakesThePictureAndTheEditorCanPickItAgain() throws Exception {
        Intent publish = new Intent(RuntimeEnvironment.getApplication(), AddNewsActivity.class);
        AddNewsActivity add = Robolectric.buildActivity(AddNewsActivity.class, publish).setup().get();
        // item1 is the camera choice; AddNewsActivity finishes and hands over to
        // CameraCaptureActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.item1).performClick();
        assertTrue(add.isFinishing());
        CameraCaptureActivity camera = start(nextStarted(), CameraCaptureActivity.class);
        ShadowActivity.IntentForResult take = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        // The capture intent names the file to write in EXTRA_OUTPUT, and the test writes the
        // picture there itself; the result carries no data, since the file already holds the
        // picture.
        Uri output = take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(output.getPath()));
        shadowOf(camera).receiveResult(take.intent, Activity.RESULT_OK, null);
        // The capture's result opens a new AddNewsActivity with the taken picture.
        AddNewsActivity crop = start(nextStarted(), AddNewsActivity.class);
        idle(100);
        crop.findViewById(R.id.select).performClick();
        EditPublishContentActivity edit = start(nextStarted(), EditPublishContentActivity.class);
        assertNotNull(((ImageView) edit.findViewById(R.id.iv_content)).getDrawable());

        // the picture, bigger, with "pick again"
        edit.findViewById(R.id.iv_content).performClick();
        Reset_Pic_Activity again = start(nextStarted(), Reset_Pic_Activity.class);
        assertNotNull(((ImageView) again.findViewById(R.id.iv_pic)).getDrawable());
        // Pick again starts a new AddNewsActivity while this screen stays open.
        again.findViewById(R.id.tv_reset).performClick();
        assertEquals(AddNewsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(again.isFinishing());
    }

    @Test
    public void theEditorRefusesTooLongTextAndAnExpiredSignIn() throws Exception {
        // login returns the user whose token is signed out further down.
        UserEntity user = login();
        Intent publish = new Intent(RuntimeEnvironment.getApplication(), AddNewsActivity.class);
        AddNewsActivity add = Robolectric.buildActivity(AddNewsActivity.class, publish).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.item2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        File chosen = picture(new File(add.getCacheDir(), "gallery.jpg"));
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        idle(100);
        add.findViewById(R.id.select).performClick();
        EditPublishContentActivity edit = start(nextStarted(), EditPublishContentActivity.class);
        EditText content = edit.findViewById(R.id.et_content);

        // 141 'a' characters, one over 140: a char array of 141 NULs, each replaced.
        content.setText(new String(new char[141]).replace('\0', 'a'));
        edit.findViewById(R.id.tv_commit).performClick();
        // Checked at once, with no wait, as the only sign the text was refused.
        assertEquals(edit.getString(R.string.new_content_140), ShadowToast.getTextOfLatestToast());

        content.setText("ok");
        // The server drops the token, so the next commit fails as an expired sign-in.
        server.signOut(user.getUserToken());
        edit.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "登录失效，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录失效，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The editor stays open and the server still holds only its two seeded posts.
        assertEquals(2, server.seedArray("feeds").size());
    }

    @Test
    public void theTagSearchFiltersTheServersTagsAndOffersATypedNewOne() throws Exception {
        Search_Tag_Activity tags = Robolectric.buildActivity(Search_Tag_Activity.class).setup().get();
        ListView list = tags.findViewById(R.id.lv_theme_list);
        EditText search = tags.findViewById(R.id.et_search);
        View newTag = tags.findViewById(R.id.rl_theme_new);
        // An empty search lists both server tags and keeps the new-tag row hidden.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertFalse(newTag.isShown());

        // a known topic: found, and not offered again as new
        search.setText("OOT");
        // Typing narrows the list to OOTD.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("OOTD", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_theme_content)).getText().toString());
        // The exact name of an existing tag keeps the new-tag row hidden.
        search.setText("OOTD");
        waitFor(() -> !newTag.isShown());
        assertFalse(newTag.isShown());

        // Text that matches no tag empties the list and shows the row that offers it as new.
        search.setText("夏天");
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(newTag.isShown());
        newTag.performClick();
        assertTrue(tags.isFinishing());
        // Tapping the row finishes the search with the typed text in the "result" extra.
        assertEquals("夏天", shadowOf(tags).getResultIntent().getStringExtra("result"));
    }
}
