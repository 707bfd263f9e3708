/*
 * Only onAdReward takes no argument; every other callback carries a string, which the handlers in
 * AdSdkTest fill from their message's obj.
 */
package com.umeng.analytics.sdk;

// What the SDK tells its caller about an ad placement.
public interface Listener {
    void onAdReward();

    void onAdClosed(String s);

    void onAdClick(String s);

    void onAdPresent(String s);

    void onAdFailed(String s);

    void onAdNoAd(String s);

    void onAdInitSucessed(String s);

    void onAdInitFailed(String s);
}
