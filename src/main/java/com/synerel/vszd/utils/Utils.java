package com.synerel.vszd.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.synerel.vszd.R;
import com.synerel.vszd.common.exception.NotConnectionException;
import com.synerel.vszd.data.model.TagResult;
import com.synerel.vszd.view.LoadFailView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App-wide helpers: null checks, failure display, unit conversion, display texts for times and
 * counts, and device state.
 */
public class Utils {

    /** A tag in post text: "#name " (hash, name, space). */
    private static final Pattern TAG_PATTERN = Pattern.compile("#[^#\\s]+ ");

    /**
     * True for null and for the empty string.
     */
    public static boolean isNull(Object obj) {
        // Only the String "" counts as empty; whitespace such as " " does not, unlike
        // StringHelper.isBlank.
        return obj == null || "".equals(obj);
    }

    public static boolean notNull(Object obj) {
        return !isNull(obj);
    }

    /**
     * When data is an Exception (a background call failed), shows the failure on target and
     * returns true; otherwise returns false. A LoadFailView target shows the network or the server
     * error page, a Context target a toast with the message.
     */
    public static boolean handleException(Object target, Object data) {
        // Null data is not an exception, so false is returned.
        if (!(data instanceof Exception)) {
            return false;
        }
        Exception e = (Exception) data;
        if (target instanceof LoadFailView) {
            if (e instanceof NotConnectionException) {
                ((LoadFailView) target).showNetworkError();
            } else {
                ((LoadFailView) target).showServerError();
            }
        } else if (target instanceof Context && notNull(e.getMessage())) {
            ToastManager.show((Context) target, e.getMessage());
        }
        // True even when nothing was shown (empty message or other target), so the caller stops
        // handling data.
        return true;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel: 11 dp at density 1.5 is 16.5,
        // giving 17 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity follows the user's font size setting as well as the screen density.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such resource.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * A discount given as the share of the market price ("0.35") as shown text ("3.5折"). Text
     * that is not a number throws NumberFormatException.
     */
    public static String decodeDiscount(String discount) {
        // "0.35" gives 3.5 and "3.5折"; "1" gives "10折". Null throws NullPointerException.
        float value = Float.parseFloat(discount.trim()) * 10;
        return new DecimalFormat("0.#").format(value) + "折";
    }

    /**
     * A time in epoch seconds as text relative to now: "刚刚", "5分钟前", "3小时前", else the
     * date. Null for empty or non-numeric input.
     */
    public static String getPostTime(String seconds) {
        if (isNull(seconds)) {
            return null;
        }
        long time;
        try {
            time = Long.parseLong(seconds.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        // diff is in seconds; a time in the future gives "刚刚". 7199 seconds gives "1小时前", a day or
        // more gives the date.
        long diff = TimeUtils.getSystemTimeFixed() - time;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 60 * 60) {
            return diff / (60 * 60) + "小时前";
        }
        // A new formatter per call, as SimpleDateFormat is not thread safe; it uses the device
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
    }

    /**
     * Like getPostTime, for a time in epoch milliseconds.
     */
    public static String getPostTimeSecond(String millis) {
        if (isNull(millis)) {
            return null;
        }
        try {
            // Integer division drops the milliseconds: "90500" becomes "90".
            return getPostTime(String.valueOf(Long.parseLong(millis.trim()) / 1000));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A view count for display: below 10000 as is, above in 万 ("1.2万"). Null for empty input.
     */
    public static String getPVNumber(String pv) {
        return formatCount(pv);
    }

    /**
     * A follower count for display, in the same form as getPVNumber.
     */
    public static String getFormatedFollowNumber(String number) {
        return formatCount(number);
    }

    private static String formatCount(String number) {
        if (isNull(number)) {
            return null;
        }
        long count;
        try {
            count = Long.parseLong(number.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text comes back unchanged, unlike getPostTime, which returns null.
            return number;
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        // 12345 gives "1.2万"; 99950 rounds to "10万".
        return new DecimalFormat("0.#").format(count / 10000.0) + "万";
    }

    /**
     * Text longer than num characters is cut to num characters and "...".
     */
    public static String formatStringNum(String text, int num) {
        // num must not be negative, or substring throws.
        if (text == null || text.length() <= num) {
            return text;
        }
        return text.substring(0, num) + "...";
    }

    /**
     * Expected arrival of a cross-border product, from its delivery time in epoch seconds.
     */
    public static String getHTArriveTime(long targetDeliveryDate) {
        // Multiplied in long, so epoch seconds do not overflow; formatted in the device time zone.
        return new SimpleDateFormat("MM月dd日").format(new Date(targetDeliveryDate * 1000));
    }

    /**
     * Expected selling day, from a time in epoch seconds.
     */
    public static String getSellTime(long sellTime) {
        return new SimpleDateFormat("MM月dd日").format(new Date(sellTime * 1000));
    }

    /**
     * Where each "#tag " stands in the text.
     */
    public static List<TagResult> getTagList(String content) {
        List<TagResult> list = new ArrayList<TagResult>();
        if (content == null) {
            return list;
        }
        Matcher matcher = TAG_PATTERN.matcher(content);
        while (matcher.find()) {
            TagResult tag = new TagResult();
            // endIndex is one past the trailing space, so the range includes it: in "#游 go" the
            // tag spans 0 to 3.
            tag.beginIndex = matcher.start();
            tag.endIndex = matcher.end();
            list.add(tag);
        }
        return list;
    }

    /**
     * Removes the null entries from list in place.
     */
    public static void removeAllNull(List<?> list) {
        if (list == null) {
            return;
        }
        // The iterator's remove avoids ConcurrentModificationException; an unmodifiable list
        // throws UnsupportedOperationException.
        Iterator<?> it = list.iterator();
        while (it.hasNext()) {
            if (it.next() == null) {
                it.remove();
            }
        }
    }

    /**
     * True for null or for an object whose fields are all null.
     */
    public static boolean isEmptyObject(Object obj) {
        if (obj == null) {
            return true;
        }
        try {
            // Only the class's own fields, not inherited ones; a primitive field is never null, so
            // any primitive field makes the result false.
            for (Field field : obj.getClass().getDeclaredFields()) {
                // Static and synthetic fields (such as an inner class's outer reference) are
                // skipped.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                if (field.get(obj) != null) {
                    return false;
                }
            }
        } catch (IllegalAccessException e) {
            // A field that cannot be read counts as non-empty.
            return false;
        }
        return true;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The SIM operator code (MCC and MNC, e.g. "46000"), or "" without one.
     */
    public static String getServiceProvider(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // May be empty when no SIM is ready.
        return tm == null ? "" : tm.getSimOperator();
    }

    /**
     * True while this app's process is in the foreground.
     */
    public static boolean isRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches only the process named after the package; a separate process of the app
            // (":name") is not seen.
            if (process.processName.equals(context.getPackageName())) {
                // The first matching process decides.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isAvailableSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Asks the launcher for a home-screen shortcut that opens the app's launcher screen.
     */
    public static void createShortcut(Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch == null) {
            return;
        }
        // A broadcast the launcher may ignore; "duplicate" false asks it not to add a second copy.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, R.drawable.app_icon));
        activity.sendBroadcast(shortcut);
    }

    /**
     * Fills the group with one dot per page; dot i has id i, so group.check(i) marks page i.
     */
    public static void setIndicatorIcon(RadioGroup group, int count, Activity activity) {
        group.removeAllViews();
        for (int i = 0; i < count; i++) {
            RadioButton dot = new RadioButton(activity);
            dot.setGravity(Gravity.CENTER);
            dot.setButtonDrawable(R.drawable.dot_rb_selector);
            // A count of 0 or less leaves the group empty; check(i) marks a dot only for i below
            // count.
            dot.setId(i);
            dot.setClickable(false);
            group.addView(dot);
        }
    }
}
