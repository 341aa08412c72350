package com.synerel.vszd;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;

import com.synerel.vszd.common.AppPref;
import com.synerel.vszd.common.BaseApplication;

import org.junit.Test;

import java.nio.ByteBuffer;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a person would on a first run: the launcher activity with the real
 * Application, then every activity it starts, until MainActivity. Prints each screen and saves a
 * screenshot of it under target/screens/. Run it with {@code mvn -q test -Dtest=AppStart}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    /**
     * Every screen passed on the way to MainActivity is printed and saved; a second screen of the
     * same class overwrites the first's picture.
     */
    @Test
    public void start() throws Exception {
        // the native graphics library looks up java.nio's classes once, and only this thread can
        // find them: let it do so before the image loaders decode on their own threads
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // -Dvszd.stub.version=9.9 raises the version the server offers, so the update dialog opens
        if (System.getProperty("vszd.stub.version") != null) {
            // This is set before any screen starts, so that the first version the app asks for is
            // already the raised one.
            server.setVersion(System.getProperty("vszd.stub.version"));
        }
        // This is empty if the app has no launcher activity of its own, because launcherIntent
        // then gives null.
        for (Activity a : followToMain(launcherIntent())) {
            System.out.println("screen: " + a.getClass().getName() + "  title: " + a.getTitle());
            screenshot(a);
        }
        System.out.println("server time: " + BaseApplication.getInstance().SERVIER_TIME
                + "  time deviation: " + AppPref.getPreferenValue(BaseApplication.getInstance(), "TIME_DEVIATION"));
        boolean dialog = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a dialog that is showing and holds the message view counts, and any one such
            // dialog sets the flag.
            dialog |= d.isShowing() && d.findViewById(R.id.tv_dialog_msg) != null;
        }
        System.out.println("server version: " + server.getVersion() + "  update dialog: " + (dialog ? "shown" : "none"));
    }
}
