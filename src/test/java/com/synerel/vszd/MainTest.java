/*
 * Robolectric tests that build the main activity, let queued work run with idle, click views by
 * numeric id and check which tab fragment is attached through the shown helper. That helper checks
 * the four fragment tags and fails if more than one is attached. Each test builds its own
 * activity, so no state carries between tests. The Back test presses twice, then checks that the
 * activity finishes, that the exit-app broadcast went out and that an activity opened earlier also
 * finishes.
 */
package com.synerel.vszd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.add.AddNewsActivity;
import com.synerel.vszd.ui.dailycollocation.DailyCollocationFragment;
import com.synerel.vszd.ui.discover.DiscoverFragment;
import com.synerel.vszd.ui.hotproducts.HotProductsFragment;
import com.synerel.vszd.ui.usercenter.PersonalCenterWeFragment;
import com.synerel.vszd.ui.usercenter.setting.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main screen: its tab bar, the publish button and leaving with Back twice. */
public class MainTest extends AppTestBase {

    /** The one tab fragment that is attached. */
    private Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (String tag : new String[] {"1", "2", "6", "7"}) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            // A detached fragment can still be found by its tag, so the isDetached check is what
            // separates the visible tab from tabs that were shown before.
            if (f != null && !f.isDetached()) {
                // Fails the test as soon as a second attached tab turns up; if none is attached
                // the helper returns null.
                assertEquals("one tab at a time", null, shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void tabsShowTheirFragmentsAndPublishOpensTheEditor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait lets work queued during setup run before the first tab is checked.
        idle(300);
        assertTrue(shown(main) instanceof DailyCollocationFragment);

        // The two arrays run in step: clicking tabs[i] must attach fragments[i]. The order ends on
        // tab 1, the DailyCollocationFragment that shows at start, so the last step returns to the
        // first tab after visiting the others.
        int[] tabs = {7, 6, 2, 1};
        Class<?>[] fragments = {DiscoverFragment.class, HotProductsFragment.class, PersonalCenterWeFragment.class,
                DailyCollocationFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle(300);
            Fragment f = shown(main);
            assertTrue(fragments[i].getSimpleName(), fragments[i].isInstance(f));
            // Being attached is not enough; isShown also needs the view and its parents to be
            // visible.
            assertTrue(f.getView().isShown());
        }

        main.findViewById(8).performClick();
        // The shadow application records each started activity, and this call takes the next one
        // off that record, so it holds the intent fired by the click on view 8.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddNewsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Opens the tab, the home tab, then the tab again; the tab's fragment shows. */
    private void showsAgainAfterAnotherTab(int tab, Class<? extends Fragment> type) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        // For tab 7 this opens DiscoverFragment, then tab 1, then DiscoverFragment again, so the
        // final check covers a tab that is shown a second time.
        for (int next : new int[] {tab, 1, tab}) {
            main.findViewById(next).performClick();
            idle(300);
        }
        Fragment f = shown(main);
        assertTrue(type.isInstance(f));
        assertTrue(f.getView().isShown());
    }

    @Test
    public void meTabShowsAgainAfterAnotherTab() throws Exception {
        showsAgainAfterAnotherTab(2, PersonalCenterWeFragment.class);
    }

    @Test
    public void discoverTabShowsAgainAfterAnotherTab() throws Exception {
        showsAgainAfterAnotherTab(7, DiscoverFragment.class);
    }

    /** Logged out the Me tab has no wish list; a wish cancelled elsewhere is told to it all the same. */
    @Test
    public void meTabTakesAWishListRefreshWhileLoggedOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        main.findViewById(2).performClick();
        idle(300);
        // Product id "2001" goes out while the Me tab shows; the test only asserts that the
        // fragment is still attached and visible afterwards.
        LocalBroadcasts.sendLocalBroadcast(new Intent(BroadCastActionConstants.WISH_LIST_REFRESH)
                .putExtra(BroadCastActionConstants.PRODUCT_ID, "2001"));
        idle(300);
        Fragment f = shown(main);
        assertTrue(f instanceof PersonalCenterWeFragment);
        assertTrue(f.getView().isShown());
    }

    @Test
    public void backOnceWarnsBackTwiceExits() throws Exception {
        // a screen opened before, still in the back stack
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first press does not finish the activity.
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        boolean exitSent = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // |= keeps the flag true once any matching broadcast has been seen.
            exitSent |= "com.vipshop.vszd.exitapp".equals(i.getAction());
        }
        assertTrue(exitSent);
        // The wait lets the exit broadcast reach AboutActivity before the check that it is
        // finishing.
        idle(100);
        assertTrue(about.isFinishing());
    }
}
