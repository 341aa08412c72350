package com.synerel.vszd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.sdk.giftcard.ZuidaGiftCardActivity;
import com.synerel.vszd.ui.sdk.giftcard.fragment.ZuidaGiftCardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The Me tab's coupons and gift cards, the wallet, and account management from Settings. */
public class WalletTest extends AppTestBase {

    /** Starts the activity the app last asked to start. */
    private static Activity startNext() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, next).setup().get();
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
        main.findViewById(2).performClick();
        idle(300);
        main.findViewById(R.id.present).performClick();
        Activity present = startNext();
        assertTrue(present instanceof ZuidaGiftCardActivity);

        waitFor(() -> "80.5".equals(text(present, R.id.availableMoney)));
        assertTrue(((FragmentActivity) present).getSupportFragmentManager().findFragmentByTag("giftcard")
                instanceof ZuidaGiftCardFragment);
        assertEquals("8001", text(present, R.id.fid));
        assertEquals(View.GONE, present.findViewById(R.id.expired).getVisibility());

        present.findViewById(R.id.pms_tab_coupon_v).performClick();
        idle(100);
        ListView coupons = (ListView) present.findViewById(R.id.coupon_list_lv);
        waitFor(() -> coupons.getAdapter().getCount() > 0);
        // a usable section with one coupon, an unusable section with the expired one
        assertEquals(4, coupons.getAdapter().getCount());
        assertEquals(View.VISIBLE, coupons.getVisibility());
    }

    /** An expired card shows its marker; without a card or coupons each tab shows its empty view. */
    @Test
    public void expiredCardIsMarkedAndEmptyTabsShowTheirEmptyViews() throws Exception {
        login();
        server.find("giftcards", "userId", "10001").addProperty("stopTime", "2020-01-01");
        Activity present = Robolectric.buildActivity(ZuidaGiftCardActivity.class).setup().get();
        waitFor(() -> "80.5".equals(text(present, R.id.availableMoney)));
        assertEquals(View.VISIBLE, present.findViewById(R.id.expired).getVisibility());
        assertEquals(View.VISIBLE, present.findViewById(R.id.usable_bg).getVisibility());

        server.seedArray("giftcards").remove(0);
        server.seedArray("coupons").remove(1);
        server.seedArray("coupons").remove(0);
        Activity empty = Robolectric.buildActivity(ZuidaGiftCardActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.noGiftCardView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.giftCardView).getVisibility());
        empty.findViewById(R.id.pms_tab_coupon_v).performClick();
        idle(100);
        waitFor(() -> empty.findViewById(R.id.noCouponView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.coupon_list_lv).getVisibility());
    }
}
