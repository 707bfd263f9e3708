/*
 * Fills the placement tables in AdPrefs from the ad network and starts ad requests for the
 * chaping, reward, floatwin and native placements. adInit must run first. For each placement it
 * writes the source count and the per-source show limits under the keys AdRotator reads, plus a
 * retry count. The show methods store their Activity and arguments in static fields and then ask
 * the network for an ad from the placement's current source, passing a main-looper handler. Each
 * call overwrites those fields, so a second request before the first answers replaces the stored
 * Activity and arguments.
 */
package com.umeng.analytics.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.adnetwork.AdNetwork;

import java.util.Map;

// The SDK's entry: init, and the interstitial, reward video, float window and native placements. The
// fields keep what each placement's handler reads back when the ad network answers.
public class ApiS_Common {
    public static Activity context_intervalActivity;
    public static Listener context_intervalListener;
    public static int context_intervalPoint;
    public static Activity context_rewardvideoActivity;
    public static Listener context_rewardvideoListener;
    public static int context_rewardvideoPoint;
    public static Activity rewardvideoActivity;
    public static Listener rewardvideoListener;
    public static int reward_videoPoint;
    public static Activity floatWinActivity;
    public static Listener floatWinListener;
    public static Activity nativeActivity;
    public static Listener nativeListener;
    public static Activity context_nativeActivity;
    public static Listener context_nativeListener;
    public static int nativeX, nativeY, nativeW, nativeH, nativeDelayTime;
    public static boolean nativeIsClose;

    /**
     * Each handler is bound to the main looper, so any message it gets is handled on the UI thread
     * whatever thread sends it.
     */
    private static final Handler contextIntervalHandler = new ContextIntervalHandler(Looper.getMainLooper());
    private static final Handler contextRewardVideoHandler = new ContextRewardVideoHandler(Looper.getMainLooper());
    private static final Handler rewardVideoHandler = new RewardVideoHandler(Looper.getMainLooper());
    private static final Handler floatWinHandler = new FloatWinHandler(Looper.getMainLooper());
    private static final Handler nativeAdHandler = new NativeAdHandler(Looper.getMainLooper());
    private static final Handler contextNativeHandler = new ContextNativeHandler(Looper.getMainLooper());

    // Each placement: its name at the ad network, the keys of its source count and of its sources' show
    // limits (as AdRotator reads them), and the key of its retry count (as its handlers read it).
    private static final String[][] PLACEMENTS = {
            {"chaping", I.u_2, I.n, AdPrefs.INTERVAL_COUNT},
            {"reward", I.y, I.r, AdPrefs.REWARD_VIDEO_COUNT},
            {"floatwin", I.w, I.p, AdPrefs.FLOAT_WIN_COUNT},
            {"native", I.v, I.o, AdPrefs.NATIVE_COUNT},
    };

    public static void adInit(Activity activity, Listener listener) {
        // The run time is stored as a decimal string of whole seconds since the epoch. It is
        // written before the network call, so it is saved even when init fails.
        AdPrefs.put(activity, AdPrefs.RUN_TIME, "" + (System.currentTimeMillis() / 1000));
        Map<String, int[]> placements;
        try {
            // On failure the listener gets the exception text and nothing below runs, so tables
            // stored by an earlier init stay as they were.
            placements = AdNetwork.placements();
        } catch (Exception e) {
            Logger.log("adInit failed: " + e);
            if (listener != null) {
                listener.onAdInitFailed(e.toString());
            }
            return;
        }
        for (String[] placement : PLACEMENTS) {
            // A placement missing from the answer keeps whatever values were stored for it before.
            int[] limits = placements.get(placement[0]);
            if (limits == null) {
                continue;
            }
            // Example: chaping limits {5, 3} store 2 under cp_max, 5 under cp_show_max1 and 3
            // under cp_show_max3. The retry count interval_count is then set to 1.
            AdPrefs.put(activity, placement[1], limits.length);
            for (int k = 0; k < limits.length; k++) {
                AdPrefs.put(activity, placement[2] + (k * 2) + 1, limits[k]);
            }
            // The retry count starts at the source count minus one. An empty limits array stores 0
            // sources and a retry count of -1.
            AdPrefs.put(activity, placement[3], limits.length - 1);
        }
        Logger.log("adInit placements=" + placements.keySet());
        if (listener != null) {
            listener.onAdInitSucessed("adInit");
        }
    }

    public static void adIntervalInit(Activity activity, Listener listener) {
        context_intervalActivity = activity;
        context_intervalListener = listener;
        AdNetwork.setUp("chaping", contextIntervalHandler);
    }

    public static void adIntervalShow(Activity activity, int point) {
        // Before each chaping request the retry count is reset from the stored source count, the
        // same value adInit writes. If cp_max was never stored, this writes -1.
        AdPrefs.put(activity, AdPrefs.INTERVAL_COUNT, AdPrefs.get(activity, I.u_2, 0) - 1);
        adIntervalShowContext2(activity, point);
    }

    public static void adIntervalShowContext2(Activity activity, int point) {
        context_intervalActivity = activity;
        context_intervalPoint = point;
        show(activity, "chaping", I.B, contextIntervalHandler);
    }

    public static void adRewardVideoShowContext2(Activity activity, int point) {
        context_rewardvideoActivity = activity;
        context_rewardvideoPoint = point;
        show(activity, "reward", I.F, contextRewardVideoHandler);
    }

    public static void adRewardVideoShow2(Activity activity, int point) {
        rewardvideoActivity = activity;
        reward_videoPoint = point;
        show(activity, "reward", I.F, rewardVideoHandler);
    }

    public static void adFloatWinShow2(Activity activity) {
        floatWinActivity = activity;
        show(activity, "floatwin", I.D, floatWinHandler);
    }

    public static void adNativeShow2(Activity activity, int x, int y, int w, int h, boolean isClose, int delayTime) {
        nativeActivity = activity;
        nativeX = x;
        nativeY = y;
        nativeW = w;
        nativeH = h;
        nativeIsClose = isClose;
        nativeDelayTime = delayTime;
        show(activity, "native", I.C, nativeAdHandler);
    }

    public static void adNativeShowContext2(Activity activity) {
        context_nativeActivity = activity;
        show(activity, "native", I.C, contextNativeHandler);
    }

    // Asks the ad network for the placement's ad from its current source.
    private static void show(Activity activity, String placement, String indexKey, Handler handler) {
        // The index defaults to 0 when AdRotator has not stored one, so the first request always
        // goes to source 0.
        AdNetwork.show(activity, placement, AdPrefs.get(activity, indexKey, 0), handler);
    }
}
