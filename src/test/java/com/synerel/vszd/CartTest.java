package com.synerel.vszd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.synerel.vszd.helper.CartHelper;
import com.synerel.vszd.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Cart, checkout and payment (jobs 25–34) against the stand-in server. */
public class CartTest extends AppTestBase {

    private static final String USER_ID = "10001";

    /** The seeded user's cart line of the size, or null. */
    private JsonObject cartLine(String sizeId) {
        for (com.google.gson.JsonElement e : server.seedArray("carts")) {
            JsonObject l = e.getAsJsonObject();
            if (USER_ID.equals(l.get("userId").getAsString()) && sizeId.equals(l.get("sizeId").getAsString())) {
                return l;
            }
        }
        return null;
    }

    @Test
    public void addToCartFromTheProductCountsOnTheBadge() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        final TextView badge = (TextView) main.findViewById(R.id.bag_Num);
        assertNotNull(badge);
        // what the product detail's add button does for the chosen size
        CartHelper.getInstance().addToCart(main, "2001", "200101", "1", "0", "0");
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        assertEquals(1, cartLine("200101").get("num").getAsInt());
    }

    /** The shown dialog holding the captcha input, else null. */
    private static Dialog captchaDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.secure_check_ET) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void addToCartAsksForTheCaptchaTheServerWants() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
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
        CartHelper.getInstance().addToCart(main, "2003", "200301", "1", "0", "0");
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
        assertNull(cartLine("200301"));

        input.setText(server.find("cart_captchas", "userId", USER_ID).get("code").getAsString());
        confirm.performClick();
        waitFor(() -> added[0]);
        assertTrue(added[0]);
        assertTrue(!dialog.isShowing());
        assertEquals(1, cartLine("200301").get("num").getAsInt());
    }
}
