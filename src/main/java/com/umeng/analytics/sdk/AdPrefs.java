/*
 * Reads and writes int and string values in one private preferences file named ad_sdk, and every
 * other class here goes through these static methods. Writes use apply, so they return before
 * reaching disk, while a read in the same process right after a put already sees the new value.
 */
package com.umeng.analytics.sdk;

import android.content.Context;
import android.content.SharedPreferences;

// The SDK's one preferences file: ad source rotation, retry counts, run time and CP info.
public class AdPrefs {
    public static final String INTERVAL_COUNT = "interval_count";
    public static final String NATIVE_COUNT = "native_count";
    public static final String REWARD_VIDEO_COUNT = "reward_video_count";
    public static final String FLOAT_WIN_COUNT = "float_win_count";
    /**
     * adInit stores this as a string of whole seconds, so it must be read with the String
     * overload; the int getter throws ClassCastException on it.
     */
    public static final String RUN_TIME = "run_time";

    /**
     * Android hands back the same SharedPreferences object for one name within a process, so
     * calling this on every access is cheap.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_sdk", Context.MODE_PRIVATE);
    }

    public static int get(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
