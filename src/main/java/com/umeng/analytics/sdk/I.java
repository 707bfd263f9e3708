/*
 * Gives AdRotator single-letter names for its preference keys and thin wrappers over AdPrefs. Each
 * placement has one key from each group below, and every key must differ because all of them share
 * the one preferences file.
 */
package com.umeng.analytics.sdk;

import android.content.Context;

// AdRotator's short names for AdPrefs and for its keys, per placement: banner, kaiping, chaping, native,
// floatwin, video, reward.
class I {
    // The current source of each placement.
    static final String z = "bn_index", A = "kp_index", B = "cp_index", C = "native_index",
            D = "floatwin_index", E = "video_index", F = "reward_video_index";
    // The show count of the current source.
    static final String G = "bn_show", H = "kp_show", I = "cp_show", J = "native_show",
            K = "floatwin_show", L = "video_show", M = "reward_video_show";
    // The prefix of each source's show-limit key: source k's limit is under prefix + (k * 2) + 1.
    static final String l = "bn_show_max", m = "kp_show_max", n = "cp_show_max", o = "native_show_max",
            p = "floatwin_show_max", q = "video_show_max", r = "reward_video_show_max";
    // The number of sources.
    static final String s = "bn_max", t = "kp_max", u_2 = "cp_max", v = "native_max",
            w = "floatwin_max", x = "video_max", y = "reward_video_max";

    /**
     * A missing key returns defValue; AdRotator always passes 0.
     */
    static int b(Context context, String key, int defValue) {
        return AdPrefs.get(context, key, defValue);
    }

    /**
     * Like AdPrefs.put, it stores through apply.
     */
    static void a(Context context, String key, int value) {
        AdPrefs.put(context, key, value);
    }
}
