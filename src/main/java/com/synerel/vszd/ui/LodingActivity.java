/*
 * Startup trampoline: on each start it records an app-start event through CpAppStart, opens
 * WelcomeActivity and closes itself. On the first launch only, it also adds a home-screen
 * shortcut.
 */
package com.synerel.vszd.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.synerel.vszd.cp.CpAppStart;
import com.synerel.vszd.utils.Utils;

public class LodingActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        
        CpAppStart.enter(this);
        
        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        
        // finish() only marks the activity to close, so the shortcut step below still runs in this
        // same call.
        finish();
        
        createDeskShortCut();
    }

    /**
     * 创建桌面快捷方式（仅首次启动时）
     */
    private void createDeskShortCut() {
        SharedPreferences preferences = getSharedPreferences("first", MODE_PRIVATE);
        boolean isFrist = preferences.getBoolean("isfrist", true);
        // The "isfrist" key is missing on the first launch and so reads as true; after the
        // shortcut is made it is committed as false, so later starts skip this block.
        if (isFrist) {
            Utils.createShortcut(this);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isfrist", false);
            editor.commit();
        }
    }
}
