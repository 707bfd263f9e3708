/*
 * Turns messages posted to a Looper into calls on ApiS_Common.context_intervalListener, picking
 * the callback from msg.what: 1 init success, 2 init failure, 3 present, 4 no ad, 5 failure, 6
 * click, 7 closed. Each callback receives msg.obj as text. Present and no-ad events also drive
 * AdRotator bookkeeping under the "chaping" key. A no-ad event can start a fresh attempt through
 * ApiS_Common.adIntervalShowContext2 while a retry budget stored in AdPrefs lasts. All state comes
 * from static fields of ApiS_Common and from AdPrefs, so events that arrive before those fields
 * are set are dropped.
 */
package com.umeng.analytics.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * handleMessage runs on the thread of the Looper passed in, so the caller chooses which thread the
 * listener callbacks land on.
 */
class ContextIntervalHandler extends Handler {
    ContextIntervalHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a String or null, because any other type throws ClassCastException on
        // the cast below. With no object, the listener gets the literal text "null" rather than a
        // null reference.
        String info = "null";
        if (msg.obj != null) {
            info = (String) msg.obj;
        }
        switch (msg.what) {
            case 1:
                if (ApiS_Common.context_intervalListener != null) {
                    ApiS_Common.context_intervalListener.onAdInitSucessed(info);
                    return;
                }
                return;
            case 2:
                if (ApiS_Common.context_intervalListener != null) {
                    ApiS_Common.context_intervalListener.onAdInitFailed(info);
                    return;
                }
                return;
            case 3:
                // Rotation bookkeeping needs the activity, but the listener below is still told of
                // the show when the activity is null.
                if (ApiS_Common.context_intervalActivity != null) {
                    Logger.log("context interval V_onAdPresent msg=" + info);
                    new AdRotator().recordAdShow(ApiS_Common.context_intervalActivity, "chaping");
                    // advanceAd runs only when checkAd returns true, and only after recordAdShow
                    // has already counted this show.
                    if (new AdRotator().checkAd(ApiS_Common.context_intervalActivity, "chaping")) {
                        new AdRotator().advanceAd(ApiS_Common.context_intervalActivity, "chaping");
                    }
                }
                if (ApiS_Common.context_intervalListener != null) {
                    ApiS_Common.context_intervalListener.onAdPresent(info);
                    return;
                }
                return;
            case 4:
                // A null activity leaves no context for AdPrefs, so the no-ad event is dropped and
                // never reaches the listener.
                if (ApiS_Common.context_intervalActivity != null) {
                    // The retry budget is stored under INTERVAL_COUNT, with 0 as the default. With
                    // a stored 2, the first no-ad stores 1 and retries, the second stores 0 and
                    // retries, and the third goes to onAdNoAd.
                    int cp_count = AdPrefs.get(ApiS_Common.context_intervalActivity, AdPrefs.INTERVAL_COUNT, 0);
                    if (cp_count > 0) {
                        cp_count--;
                        Logger.log("context_interval V_onAdNoAd msg=" + info + " cp_count = " + cp_count);
                        new AdRotator().advanceAd(ApiS_Common.context_intervalActivity, "chaping");
                        // The retry reuses the point saved in ApiS_Common.context_intervalPoint.
                        // The lowered count is written only after this call returns.
                        ApiS_Common.adIntervalShowContext2(ApiS_Common.context_intervalActivity, ApiS_Common.context_intervalPoint);
                        AdPrefs.put(ApiS_Common.context_intervalActivity, AdPrefs.INTERVAL_COUNT, cp_count);
                        return;
                    } else if (ApiS_Common.context_intervalListener != null) {
                        ApiS_Common.context_intervalListener.onAdNoAd(info);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 5:
                if (ApiS_Common.context_intervalListener != null) {
                    ApiS_Common.context_intervalListener.onAdFailed(info);
                    return;
                }
                return;
            case 6:
                if (ApiS_Common.context_intervalListener != null) {
                    ApiS_Common.context_intervalListener.onAdClick(info);
                    return;
                }
                return;
            case 7:
                if (ApiS_Common.context_intervalListener != null) {
                    ApiS_Common.context_intervalListener.onAdClosed(info);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
