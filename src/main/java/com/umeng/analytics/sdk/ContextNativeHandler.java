/*
 * Routes Looper messages to ApiS_Common.context_nativeListener using the same what-codes 1 to 7 as
 * the other ad handlers, passing msg.obj as text. Shows and no-ad events are also recorded with
 * AdRotator under the "native" key. A no-ad event may retry through
 * ApiS_Common.adNativeShowContext2 while the NATIVE_COUNT budget in AdPrefs is above zero. The
 * "native" rotator key and the NATIVE_COUNT budget are the same ones NativeAdHandler uses, so
 * retries from either handler draw on one shared count.
 */
package com.umeng.analytics.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Callbacks run on whichever thread owns the Looper given to the constructor.
 */
class ContextNativeHandler extends Handler {
    ContextNativeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any non-String msg.obj makes the cast throw. A missing object becomes the text "null".
        String info = "null";
        if (msg.obj != null) {
            info = (String) msg.obj;
        }
        switch (msg.what) {
            case 1:
                if (ApiS_Common.context_nativeListener != null) {
                    ApiS_Common.context_nativeListener.onAdInitSucessed(info);
                    return;
                }
                return;
            case 2:
                if (ApiS_Common.context_nativeListener != null) {
                    ApiS_Common.context_nativeListener.onAdInitFailed(info);
                    return;
                }
                return;
            case 3:
                // Rotator updates are skipped without an activity, but onAdPresent is still
                // delivered.
                if (ApiS_Common.context_nativeActivity != null) {
                    Logger.log("context_native V_onAdPresent msg=" + info);
                    new AdRotator().recordAdShow(ApiS_Common.context_nativeActivity, "native");
                    if (new AdRotator().checkAd(ApiS_Common.context_nativeActivity, "native")) {
                        new AdRotator().advanceAd(ApiS_Common.context_nativeActivity, "native");
                    }
                }
                if (ApiS_Common.context_nativeListener != null) {
                    ApiS_Common.context_nativeListener.onAdPresent(info);
                    return;
                }
                return;
            case 4:
                // Without an activity, a no-ad event is swallowed and no listener is called.
                if (ApiS_Common.context_nativeActivity != null) {
                    // With NATIVE_COUNT at 1, this event stores 0 and retries once, and the next
                    // no-ad reaches onAdNoAd. A stored value of 0 or less skips the retry.
                    int native_count = AdPrefs.get(ApiS_Common.context_nativeActivity, AdPrefs.NATIVE_COUNT, 0);
                    if (native_count > 0) {
                        native_count--;
                        Logger.log("context_native V_onAdNoAd msg=" + info + " native_count = " + native_count);
                        new AdRotator().advanceAd(ApiS_Common.context_nativeActivity, "native");
                        // The retry takes only the activity, and the lowered count is saved after
                        // it returns.
                        ApiS_Common.adNativeShowContext2(ApiS_Common.context_nativeActivity);
                        AdPrefs.put(ApiS_Common.context_nativeActivity, AdPrefs.NATIVE_COUNT, native_count);
                        return;
                    } else if (ApiS_Common.context_nativeListener != null) {
                        ApiS_Common.context_nativeListener.onAdNoAd(info);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 5:
                if (ApiS_Common.context_nativeListener != null) {
                    ApiS_Common.context_nativeListener.onAdFailed(info);
                    return;
                }
                return;
            case 6:
                if (ApiS_Common.context_nativeListener != null) {
                    ApiS_Common.context_nativeListener.onAdClick(info);
                    return;
                }
                return;
            case 7:
                if (ApiS_Common.context_nativeListener != null) {
                    ApiS_Common.context_nativeListener.onAdClosed(info);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
