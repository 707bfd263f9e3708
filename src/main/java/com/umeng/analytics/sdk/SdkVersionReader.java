/*
 * Asks the Context for its ApplicationInfo on every call, so the value follows the manifest's
 * target.
 */
package com.umeng.analytics.sdk;

import android.content.Context;

public class SdkVersionReader {
    // The app's target SDK, which CpInfo keeps as sdk_version.
    public static int read(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
