/*
 * Writes SDK messages at debug level, where tests read them back by tag.
 */
package com.umeng.analytics.sdk;

import android.util.Log;

// The SDK's log (tag "AdSDK").
public class Logger {
    public static void log(String msg) {
        Log.d("AdSDK", msg);
    }
}
