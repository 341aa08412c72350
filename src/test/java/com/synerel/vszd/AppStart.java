package com.synerel.vszd;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a person would on a first run: the launcher activity with the real
 * Application, then every activity it starts, until MainActivity. Prints each screen and saves a
 * screenshot of it under target/screens/. Run it with {@code mvn -q test -Dtest=AppStart}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        for (Activity a : followToMain(launcherIntent())) {
            System.out.println("screen: " + a.getClass().getName() + "  title: " + a.getTitle());
            screenshot(a);
        }
    }
}
