/*
 * Starts MainActivity against the stub shop server and checks two calls it makes on start. The
 * server time is stored as a deviation from the local clock, and the version check opens a prompt
 * dialog only when the server has a newer version.
 */
package com.synerel.vszd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.synerel.vszd.common.AppPref;
import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity's start-up calls to the shop server: the server time and the update check. */
public class StartupCallsTest extends AppTestBase {

    @Test
    public void serverTimeSetsTheTimeDeviation() throws Exception {
        // The server's clock runs one hour (3,600,000 ms) ahead, so the stored deviation should
        // come out at about that.
        server.setClockOffset(3_600_000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until any non-zero deviation has been stored.
        waitFor(() -> AppPref.getPreferenValue(main, "TIME_DEVIATION") != 0);

        // The 5,000 ms tolerance covers the request's round trip; SERVIER_TIME should equal the
        // local time plus the deviation.
        assertEquals(3_600_000L, AppPref.getPreferenValue(main, "TIME_DEVIATION"), 5_000);
        assertEquals(System.currentTimeMillis() + 3_600_000L, BaseApplication.getInstance().SERVIER_TIME, 5_000);
    }

    @Test
    public void newerVersionOnTheServerOpensTheUpdateDialogTheSameVersionDoesNot() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // A dialog that never appears can't be awaited, so the test idles 2000 ms before asserting
        // that there is none.
        idle(2000);
        assertEquals(null, updateDialog());

        server.setVersion("9.9");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> updateDialog() != null);
        // The dialog's message must name the server's version.
        String message = ((TextView) updateDialog().findViewById(R.id.tv_dialog_msg)).getText().toString();
        assertTrue(message, message.contains("9.9"));
    }

    /** The prompt dialog on screen, if any. */
    private static Dialog updateDialog() {
        // A dialog counts only while it is still showing and contains tv_dialog_msg, which tells
        // the prompt apart from other dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_dialog_msg) != null) {
                return d;
            }
        }
        return null;
    }
}
