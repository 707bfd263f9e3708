/*
 * Forwards Looper messages to ApiS_Common.floatWinListener by msg.what, using the same codes 1 to
 * 7 as the other ad handlers, with msg.obj passed as text. Present and no-ad events also update
 * AdRotator under the "floatwin" key. Each no-ad event consumes one unit of the FLOAT_WIN_COUNT
 * budget in AdPrefs to try again through ApiS_Common.adFloatWinShow2. Once the budget is spent,
 * the event goes to the listener.
 */
package com.umeng.analytics.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Callbacks arrive on the thread of the supplied Looper.
 */
class FloatWinHandler extends Handler {
    FloatWinHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a String or null. A null becomes the text "null".
        String info = "null";
        if (msg.obj != null) {
            info = (String) msg.obj;
        }
        switch (msg.what) {
            case 1:
                if (ApiS_Common.floatWinListener != null) {
                    ApiS_Common.floatWinListener.onAdInitSucessed(info);
                    return;
                }
                return;
            case 2:
                if (ApiS_Common.floatWinListener != null) {
                    ApiS_Common.floatWinListener.onAdInitFailed(info);
                    return;
                }
                return;
            case 3:
                // Rotator bookkeeping is skipped when floatWinActivity is null, but the listener
                // still hears of the show.
                if (ApiS_Common.floatWinActivity != null) {
                    Logger.log("FloatWin V_onAdPresent msg=" + info);
                    new AdRotator().recordAdShow(ApiS_Common.floatWinActivity, "floatwin");
                    if (new AdRotator().checkAd(ApiS_Common.floatWinActivity, "floatwin")) {
                        new AdRotator().advanceAd(ApiS_Common.floatWinActivity, "floatwin");
                    }
                }
                if (ApiS_Common.floatWinListener != null) {
                    ApiS_Common.floatWinListener.onAdPresent(info);
                    return;
                }
                return;
            case 4:
                // With no activity, a no-ad event is silently dropped.
                if (ApiS_Common.floatWinActivity != null) {
                    // A stored 1 gives one retry and stores 0. The next no-ad then calls onAdNoAd.
                    // A missing value counts as 0.
                    int floatwin_count = AdPrefs.get(ApiS_Common.floatWinActivity, AdPrefs.FLOAT_WIN_COUNT, 0);
                    if (floatwin_count > 0) {
                        floatwin_count--;
                        Logger.log(info + " floatwin_count = " + floatwin_count);
                        new AdRotator().advanceAd(ApiS_Common.floatWinActivity, "floatwin");
                        // The lowered count is saved only after this retry call returns.
                        ApiS_Common.adFloatWinShow2(ApiS_Common.floatWinActivity);
                        AdPrefs.put(ApiS_Common.floatWinActivity, AdPrefs.FLOAT_WIN_COUNT, floatwin_count);
                        return;
                    } else if (ApiS_Common.floatWinListener != null) {
                        ApiS_Common.floatWinListener.onAdNoAd(info);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 5:
                if (ApiS_Common.floatWinListener != null) {
                    ApiS_Common.floatWinListener.onAdFailed(info);
                    return;
                }
                return;
            case 6:
                if (ApiS_Common.floatWinListener != null) {
                    ApiS_Common.floatWinListener.onAdClick(info);
                    return;
                }
                return;
            case 7:
                if (ApiS_Common.floatWinListener != null) {
                    ApiS_Common.floatWinListener.onAdClosed(info);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
