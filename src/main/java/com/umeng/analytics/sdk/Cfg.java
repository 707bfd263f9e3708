/*
 * Lazily creates one shared instance; get is synchronized, so concurrent first calls return the
 * same object, and context goes unused.
 */
package com.umeng.analytics.sdk;

import android.content.Context;

// The SDK's one configuration; nothing reads its contents, so it holds none.
public class Cfg {
    private static Cfg cfg;

    public static synchronized Cfg get(Context context) {
        if (cfg == null) {
            cfg = new Cfg();
        }
        return cfg;
    }
}
