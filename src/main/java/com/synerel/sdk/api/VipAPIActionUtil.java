/*
 * Builds and reads the Intents that report how an API action ended, and sends them as local
 * broadcasts through LocalBroadcasts. A success intent carries only TYPE_SUCCESS. A failure intent
 * carries TYPE_EXC plus the code and message from a VipAPIStatus. The getters read these same
 * extra keys back on the receiving side, and appendActions widens a list of actions to listen for.
 */
package com.synerel.sdk.api;

import android.content.Intent;

import com.synerel.sdk.base.LocalBroadcasts;

public class VipAPIActionUtil {

    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_EXC = -1;// result == -1

    /**
     * Keys carry the fully qualified class name as a prefix so they cannot clash with other extras
     * on the same intent.
     */
    private static final String PREFIX = VipAPIActionUtil.class.getName() + ".";
    public static final String TYPE = PREFIX + "TYPE";
    public static final String CODE = PREFIX + "CODE";
    public static final String MESSAGE = PREFIX + "MESSAGE";

    private VipAPIActionUtil() {
    }

    public static String[] appendActions(String[] cacthedActions, String... actions) {

        // A null or empty cached array returns actions as given, which may itself be null;
        // otherwise {"a"} plus ("b","c") gives {"a","b","c"}.
        if (null == cacthedActions || cacthedActions.length == 0) {
            return actions;
        }
        String[] result = cacthedActions;
        int rl = cacthedActions.length;
        int al = actions == null ? 0 : actions.length;
        // With no actions to add, the cached array itself is returned, not a copy.
        if (al > 0) {
            result = new String[rl + al];
            System.arraycopy(cacthedActions, 0, result, 0, rl);
            System.arraycopy(actions, 0, result, rl, al);
        }

        return result;
    }

    public static void sendSuccessBroadcast(String action) {
        LocalBroadcasts.sendLocalBroadcast(createSuccessIntent(action));
    }

    public static void sendFailedBroadcast(String action, VipAPIStatus status) {
        LocalBroadcasts.sendLocalBroadcast(createFailedIntent(action, status));
    }

    public static boolean isSuccess(Intent finishIntent) {
        return getType(finishIntent) == TYPE_SUCCESS;
    }

    public static int getType(Intent finishIntent) {
        // An intent with no TYPE extra counts as a failure, because the default is TYPE_EXC.
        return finishIntent.getIntExtra(TYPE, TYPE_EXC);
    }

    public static int getCode(Intent finishIntent) {
        // Returns 0 when absent, as on every success intent.
        return finishIntent.getIntExtra(CODE, 0);
    }

    public static String getMessage(Intent finishIntent) {
        return finishIntent.getStringExtra(MESSAGE);
    }

    public static Intent createSuccessIntent(String action) {
        return new Intent(action).putExtra(TYPE, TYPE_SUCCESS);
    }

    public static Intent createFailedIntent(String action, VipAPIStatus status) {
        // status must be non-null, since its code and message are read directly.
        return new Intent(action).putExtra(TYPE, TYPE_EXC).putExtra(CODE, status.getCode())
                .putExtra(MESSAGE, status.getMessage());
    }

}
