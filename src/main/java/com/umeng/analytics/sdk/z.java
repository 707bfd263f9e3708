/*
 * Passes each message unchanged to Logger, so it lands under the AdSDK tag.
 */
package com.umeng.analytics.sdk;

// AdRotator's short name for Logger.
class z {
    static void b(String msg) {
        Logger.log(msg);
    }
}
