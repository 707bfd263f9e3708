/*
 * Maps Looper messages onto ApiS_Common.nativeListener using what-codes 1 to 7, passing msg.obj as
 * text. On a show it records the show with AdRotator under "native". On a no-ad event, while the
 * NATIVE_COUNT budget lasts, it advances AdRotator and shows again at the layout last stored in
 * ApiS_Common. The "native" key and NATIVE_COUNT are shared with ContextNativeHandler, so both
 * handlers spend the same retry count.
 */
package com.umeng.analytics.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The Looper argument fixes the thread on which listener callbacks run.
 */
class NativeAdHandler extends Handler {
    NativeAdHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Casting requires a String or null in msg.obj. A null is passed on as the text "null".
        String info = "null";
        if (msg.obj != null) {
            info = (String) msg.obj;
        }
        switch (msg.what) {
            case 1:
                if (ApiS_Common.nativeListener != null) {
                    ApiS_Common.nativeListener.onAdInitSucessed(info);
                    return;
                }
                return;
            case 2:
                if (ApiS_Common.nativeListener != null) {
                    ApiS_Common.nativeListener.onAdInitFailed(info);
                    return;
                }
                return;
            case 3:
                // Without nativeActivity, AdRotator is not touched, yet onAdPresent is still sent.
                if (ApiS_Common.nativeActivity != null) {
                    Logger.log("native V_onAdPresent msg=" + info);
                    new AdRotator().recordAdShow(ApiS_Common.nativeActivity, "native");
                    if (new AdRotator().checkAd(ApiS_Common.nativeActivity, "native")) {
                        new AdRotator().advanceAd(ApiS_Common.nativeActivity, "native");
                    }
                }
                if (ApiS_Common.nativeListener != null) {
                    ApiS_Common.nativeListener.onAdPresent(info);
                    return;
                }
                return;
            case 4:
                // A null activity ends the no-ad event here, with no retry and no callback.
                if (ApiS_Common.nativeActivity != null) {
                    // Example: a stored 2 allows two retries, and the third no-ad goes to
                    // onAdNoAd.
                    int native_count = AdPrefs.get(ApiS_Common.nativeActivity, AdPrefs.NATIVE_COUNT, 0);
                    if (native_count > 0) {
                        native_count--;
                        Logger.log(info + " native_count = " + native_count);
                        new AdRotator().advanceAd(ApiS_Common.nativeActivity, "native");
                        // The retry reuses nativeX, nativeY, nativeW, nativeH, nativeIsClose and
                        // nativeDelayTime, so those fields must still hold the values from the
                        // previous show. The count is saved after this call.
                        ApiS_Common.adNativeShow2(ApiS_Common.nativeActivity, ApiS_Common.nativeX, ApiS_Common.nativeY, ApiS_Common.nativeW, ApiS_Common.nativeH, ApiS_Common.nativeIsClose, ApiS_Common.nativeDelayTime);
                        AdPrefs.put(ApiS_Common.nativeActivity, AdPrefs.NATIVE_COUNT, native_count);
                        return;
                    } else if (ApiS_Common.nativeListener != null) {
                        ApiS_Common.nativeListener.onAdNoAd(info);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 5:
                if (ApiS_Common.nativeListener != null) {
                    ApiS_Common.nativeListener.onAdFailed(info);
                    return;
                }
                return;
            case 6:
                if (ApiS_Common.nativeListener != null) {
                    ApiS_Common.nativeListener.onAdClick(info);
                    return;
                }
                return;
            case 7:
                if (ApiS_Common.nativeListener != null) {
                    ApiS_Common.nativeListener.onAdClosed(info);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
