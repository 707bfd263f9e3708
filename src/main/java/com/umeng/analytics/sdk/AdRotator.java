/*
 * Keeps, for each of seven placements, a current ad source index and that source's show count in
 * AdPrefs through I, and decides when the source should change. A caller records each show with
 * recordAdShow and asks checkAd whether the current source has used up its show limit. On true it
 * calls advanceAd, because checkAd works out the switch but writes nothing. The source counts and
 * per-source limits come from adInit in ApiS_Common, and until they exist every count reads as 0.
 * No fields are kept, so every call rereads the stored values and separate instances behave alike.
 */
package com.umeng.analytics.sdk;

import android.content.Context;

/**
 * Round-robin rotation of ad sources for each placement. recordAdShow counts shows of the current
 * source, checkAd tells whether that source has reached its show limit, and advanceAd moves to the
 * next source and clears the count.
 */
public class AdRotator {
    // Moves the given placement to its next ad source and resets its show counter.
    public void advanceAd(Context context, String profile) {
        //profile is one of banner, kaiping, chaping, native, floatwin, video, reward
        z.b("----UtilTools----API----");
        // Every placement is read even though only one is used, and each value defaults to 0 when
        // nothing was stored.
        int currentBanner = I.b(context, I.z, 0);
        int currentSplash = I.b(context, I.A, 0);
        int currentInterstitial = I.b(context, I.B, 0);
        int currentNative = I.b(context, I.C, 0);
        int currentFloatWin = I.b(context, I.D, 0);
        int currentVideo = I.b(context, I.E, 0);
        int currentRewardVideo = I.b(context, I.F, 0);
        // A limit key joins a prefix with an odd number. Index 0 reads bn_show_max1 and index 2
        // reads bn_show_max5, which matches what adInit writes for the first and third source. In
        // this method the limits only feed the z.b calls.
        int maxBannerViewCount = I.b(context, I.l + (currentBanner * 2) + 1, 0);
        int maxSplashViewCount = I.b(context, I.m + (currentSplash * 2) + 1, 0);
        int maxInterstitialViewCount = I.b(context, I.n + (currentInterstitial * 2) + 1, 0);
        int maxNativeViewCount = I.b(context, I.o + (currentNative * 2) + 1, 0);
        int maxFloatWinViewCount = I.b(context, I.p + (currentFloatWin * 2) + 1, 0);
        int maxVideoViewCount = I.b(context, I.q + (currentVideo * 2) + 1, 0);
        int maxRewardVideoViewCount = I.b(context, I.r + (currentRewardVideo * 2) + 1, 0);
        // adInit writes this count for chaping, reward, floatwin and native only. Wherever it
        // reads 0, the index below always wraps back to 0.
        int maxBanner = I.b(context, I.s, 0);
        int maxSplash = I.b(context, I.t, 0);
        int maxInterstitial = I.b(context, I.u_2, 0);
        int maxNative = I.b(context, I.v, 0);
        int maxFloatWin = I.b(context, I.w, 0);
        int maxVideo = I.b(context, I.x, 0);
        int maxRewardVideo = I.b(context, I.y, 0);
        // A null profile throws here. Matching ignores case and surrounding spaces. An unknown
        // name matches no branch, so nothing is stored.
        profile = profile.toLowerCase().trim();
        if (profile.equals("banner")) {
            currentBanner++;
            // Keeps the index within the source count: with 3 sources it runs 0, 1, 2, 0. With a
            // count of 0 or 1 it always stays at 0.
            if (currentBanner > maxBanner - 1) {
                currentBanner = 0;
            }
            // The index is the source's position within its placement, and checkAd and
            // recordAdShow use it on their next call to build the limit key.
            I.a(context, I.z, currentBanner);
            // Clearing the show counter lets the new source start at zero. Without it, checkAd would
            // compare the old source's count against the new source's limit and could call for a
            // switch again at once.
            I.a(context, I.G, 0);
            z.b("adNext----banner");
            z.b("bn_index = " + currentBanner + " bn_max=" + maxBanner + " bn_show_max=" + maxBannerViewCount + " bn_show=" + 0);
            z.b("adNext----over");
        } else if (profile.equals("kaiping")) {
            currentSplash++;
            if (currentSplash > maxSplash - 1) {
                currentSplash = 0;
            }
            I.a(context, I.A, currentSplash);
            I.a(context, I.H, 0);
            z.b("adNext----kaiping");
            z.b("kp_index = " + currentSplash + " kp_max=" + maxSplash + " kp_show_max=" + maxSplashViewCount + " kp_show=" + 0);
            z.b("adNext----over");
        } else if (profile.equals("chaping")) {
            currentInterstitial++;
            if (currentInterstitial > maxInterstitial - 1) {
                currentInterstitial = 0;
            }
            // For chaping, ApiS_Common.show passes this stored index to the ad network on the next
            // chaping request, so the switch takes effect there.
            I.a(context, I.B, currentInterstitial);
            I.a(context, I.I, 0);
            z.b("adNext----chaping");
            z.b("cp_index = " + currentInterstitial + " cp_max=" + maxInterstitial + " cp_show_max=" + maxInterstitialViewCount + " cp_show=" + 0);
            z.b("adNext----over");
        } else if (profile.equals("native")) {
            currentNative++;
            if (currentNative > maxNative - 1) {
                currentNative = 0;
            }
            // adNativeShow2 and adNativeShowContext2 request the source at this native index on
            // their next call.
            I.a(context, I.C, currentNative);
            I.a(context, I.J, 0);
            z.b("adNext----native");
            z.b("native_index = " + currentNative + " native_max=" + maxNative + " native_show_max=" + maxNativeViewCount + " native_show=" + 0);
            z.b("adNext----over");
        } else if (profile.equals("floatwin")) {
            currentFloatWin++;
            if (currentFloatWin > maxFloatWin - 1) {
                currentFloatWin = 0;
            }
            // adFloatWinShow2 requests the source at this floatwin index on its next call.
            I.a(context, I.D, currentFloatWin);
            I.a(context, I.K, 0);
            z.b("adNext----floatwin");
            z.b("floatwin_index = " + currentFloatWin + " floatwin_max=" + maxFloatWin + " floatwin_show_max=" + maxFloatWinViewCount + " floatwin_show=" + 0);
            z.b("adNext----over");
        } else if (profile.equals("video")) {
            currentVideo++;
            if (currentVideo > maxVideo - 1) {
                currentVideo = 0;
            }
            I.a(context, I.E, currentVideo);
            I.a(context, I.L, 0);
            z.b("adNext----video");
            z.b("video_index = " + currentVideo + " video_max=" + maxVideo + " video_show_max=" + maxVideoViewCount + " video_show=" + 0);
            z.b("adNext----over");
        } else if (profile.equals("reward")) {
            currentRewardVideo++;
            if (currentRewardVideo > maxRewardVideo - 1) {
                currentRewardVideo = 0;
            }
            // Both reward show methods in ApiS_Common request the source at this index.
            I.a(context, I.F, currentRewardVideo);
            I.a(context, I.M, 0);
            z.b("adNext----reward_video");
            z.b("reward_video_index = " + currentRewardVideo + " reward_video_max=" + maxRewardVideo + " reward_video_show_max=" + maxRewardVideoViewCount + " reward_video_show=" + 0);
            z.b("adNext----over");
        }
    }

    // Returns true when the placement's current ad source is used up and a switch is due; stores nothing.
    public boolean checkAd(Context context, String profile) {
        //profile is one of banner, kaiping, chaping, native, floatwin, video, reward
        z.b("----UtilTools----API----");
        // All values are read fresh on each call, so a recordAdShow or advanceAd made just before
        // is seen. Nothing is cached between calls.
        int currentBanner = I.b(context, I.z, 0);
        int currentSplash = I.b(context, I.A, 0);
        int currentInterstitial = I.b(context, I.B, 0);
        int currentNative = I.b(context, I.C, 0);
        int currentFloatWin = I.b(context, I.D, 0);
        int currentVideo = I.b(context, I.E, 0);
        int currentRewardVideo = I.b(context, I.F, 0);
        // These are the show counts that recordAdShow stored. advanceAd sets them back to 0, and a
        // missing key also reads as 0.
        int currentBannerViewCount = I.b(context, I.G, 0);
        int currentSplashViewCount = I.b(context, I.H, 0);
        int currentInterstitialViewCount = I.b(context, I.I, 0);
        int currentNativeViewCount = I.b(context, I.J, 0);
        int currentFloatWinViewCount = I.b(context, I.K, 0);
        int currentVideoViewCount = I.b(context, I.L, 0);
        int currentRewardVideoViewCount = I.b(context, I.M, 0);
        // Each limit is looked up by a key built from the current source index, so every source
        // has its own limit and a changed index reads a different one.
        int maxBannerViewCount = I.b(context, I.l + (currentBanner * 2) + 1, 0);
        int maxSplashViewCount = I.b(context, I.m + (currentSplash * 2) + 1, 0);
        int maxInterstitialViewCount = I.b(context, I.n + (currentInterstitial * 2) + 1, 0);
        int maxNativeViewCount = I.b(context, I.o + (currentNative * 2) + 1, 0);
        int maxFloatWinViewCount = I.b(context, I.p + (currentFloatWin * 2) + 1, 0);
        int maxVideoViewCount = I.b(context, I.q + (currentVideo * 2) + 1, 0);
        int maxRewardVideoViewCount = I.b(context, I.r + (currentRewardVideo * 2) + 1, 0);
        // The source counts serve both the stale-index test and the wrap after a switch.
        int maxBanner = I.b(context, I.s, 0);
        int maxSplash = I.b(context, I.t, 0);
        int maxInterstitial = I.b(context, I.u_2, 0);
        int maxNative = I.b(context, I.v, 0);
        int maxFloatWin = I.b(context, I.w, 0);
        int maxVideo = I.b(context, I.x, 0);
        int maxRewardVideo = I.b(context, I.y, 0);
        // Stays false unless the matched branch decides on a switch, so an unknown profile returns
        // false.
        boolean showAd = false;

        profile = profile.toLowerCase().trim();
        if (profile.equals("banner")) {
            z.b("adCheck----banner original");
            z.b("bn_index = " + currentBanner + " bn_max=" + maxBanner + " bn_show_max=" + maxBannerViewCount + " bn_show_cur=" + currentBannerViewCount);
            z.b("adCheck----over");
            // This raise is local only. checkAd never writes the count, index or reset back, so repeated
            // checks without a show see the same stored values.
            currentBannerViewCount++;
            // A stored index at or past the source count is treated as stale: the index goes back
            // to 0 and a switch is reported. With a count of 0, as when nothing was stored, every
            // call takes this branch and returns true.
            if (currentBanner > maxBanner - 1) {
                currentBanner = 0;
                currentBannerViewCount = 0;
                showAd = true;
            } else {
                // The count was already raised by one above, so a switch is due once the stored
                // count reaches the limit. With a limit of 3, a stored count of 3 becomes 4 and
                // returns true. With a limit of 0, the first check returns true.
                if (currentBannerViewCount > maxBannerViewCount) {
                    // These index and count changes are local. The caller must call advanceAd so
                    // that storage makes the same move, which advanceAd works out with the same
                    // wrap rule.
                    currentBanner++;
                    // Same wrap as in advanceAd: moving past the last source goes back to source 0.
                    if (currentBanner > maxBanner - 1) {
                        currentBanner = 0;
                    }
                    currentBannerViewCount = 0;
                    // Start from a count of 0 with a limit of 2 and alternate checkAd and
                    // recordAdShow. The checks see 1 and 2 and return false, the shows store 1 and
                    // 2, and the third check sees 3 and returns true. Each source therefore gets
                    // exactly its limit in shows.
                    showAd = true;
                }
            }
            z.b("adCheck----banner");
            z.b("bn_index = " + currentBanner + " bn_max=" + maxBanner + " bn_show_max=" + maxBannerViewCount + " bn_show_cur=" + currentBannerViewCount);
            z.b("adCheck----over");
        } else if (profile.equals("kaiping")) {
            z.b("adCheck----kaiping original");
            z.b("kp_index = " + currentSplash + " kp_max=" + maxSplash + " kp_show_max=" + maxSplashViewCount + " kp_show_cur=" + currentSplashViewCount);
            z.b("adCheck----over");
            currentSplashViewCount++;
            if (currentSplash > maxSplash - 1) {
                currentSplash = 0;
                currentSplashViewCount = 0;
                showAd = true;
            } else {
                if (currentSplashViewCount > maxSplashViewCount) {
                    currentSplash++;
                    if (currentSplash > maxSplash - 1) {
                        currentSplash = 0;
                    }
                    currentSplashViewCount = 0;
                    showAd = true;
                }
            }
            z.b("adCheck----kaiping");
            z.b("kp_index = " + currentSplash + " kp_max=" + maxSplash + " kp_show_max=" + maxSplashViewCount + " kp_show_cur=" + currentSplashViewCount);
            z.b("adCheck----over");
        } else if (profile.equals("chaping")) {
            z.b("adCheck----chaping original");
            z.b("cp_index = " + currentInterstitial + " cp_max=" + maxInterstitial + " cp_show_max=" + maxInterstitialViewCount + " cp_show_cur=" + currentInterstitialViewCount);
            z.b("adCheck----over");
            currentInterstitialViewCount++;
            // Example: with cp_max 2 and index 1 past its limit, the index goes to 2, wraps to 0
            // and true is returned. advanceAd then stores the same 0.
            if (currentInterstitial > maxInterstitial - 1) {
                currentInterstitial = 0;
                currentInterstitialViewCount = 0;
                showAd = true;
            } else {
                if (currentInterstitialViewCount > maxInterstitialViewCount) {
                    currentInterstitial++;
                    if (currentInterstitial > maxInterstitial - 1) {
                        currentInterstitial = 0;
                    }
                    currentInterstitialViewCount = 0;
                    showAd = true;
                }
            }
            z.b("adCheck----chaping");
            z.b("cp_index = " + currentInterstitial + " cp_max=" + maxInterstitial + " cp_show_max=" + maxInterstitialViewCount + " cp_show_cur=" + currentInterstitialViewCount);
            z.b("adCheck----over");
        } else if (profile.equals("native")) {
            z.b("adCheck----native original");
            z.b("native_index = " + currentNative + " native_max=" + maxNative + " native_show_max=" + maxNativeViewCount + " native_show_cur=" + currentNativeViewCount);
            z.b("adCheck----over");
            currentNativeViewCount++;
            if (currentNative > maxNative - 1) {
                currentNative = 0;
                currentNativeViewCount = 0;
                showAd = true;
            } else {
                if (currentNativeViewCount > maxNativeViewCount) {
                    currentNative++;
                    if (currentNative > maxNative - 1) {
                        currentNative = 0;
                    }
                    currentNativeViewCount = 0;
                    showAd = true;
                }
            }
            z.b("adCheck----native");
            z.b("native_index = " + currentNative + " native_max=" + maxNative + " native_show_max=" + maxNativeViewCount + " native_show_cur=" + currentNativeViewCount);
            z.b("adCheck----over");
        } else if (profile.equals("floatwin")) {
            z.b("adCheck----floatwin original");
            z.b("floatwin_index = " + currentFloatWin + " floatwin_max=" + maxFloatWin + " floatwin_show_max=" + maxFloatWinViewCount + " floatwin_show_cur=" + currentFloatWinViewCount);
            z.b("adCheck----over");
            currentFloatWinViewCount++;
            if (currentFloatWin > maxFloatWin - 1) {
                currentFloatWin = 0;
                currentFloatWinViewCount = 0;
                showAd = true;
            } else {
                if (currentFloatWinViewCount > maxFloatWinViewCount) {
                    currentFloatWin++;
                    if (currentFloatWin > maxFloatWin - 1) {
                        currentFloatWin = 0;
                    }
                    currentFloatWinViewCount = 0;
                    showAd = true;
                }
            }
            z.b("adCheck----floatwin");
            z.b("floatwin_index = " + currentFloatWin + " floatwin_max=" + maxFloatWin + " floatwin_show_max=" + maxFloatWinViewCount + " floatwin_show_cur=" + currentFloatWinViewCount);
            z.b("adCheck----over");
        } else if (profile.equals("video")) {
            z.b("adCheck----video original");
            z.b("video_index = " + currentVideo + " video_max=" + maxVideo + " video_show_max=" + maxVideoViewCount + " video_show_cur=" + currentVideoViewCount);
            z.b("adCheck----over");
            currentVideoViewCount++;
            if (currentVideo > maxVideo - 1) {
                currentVideo = 0;
                currentVideoViewCount = 0;
                showAd = true;
            } else {
                if (currentVideoViewCount > maxVideoViewCount) {
                    currentVideo++;
                    if (currentVideo > maxVideo - 1) {
                        currentVideo = 0;
                    }
                    currentVideoViewCount = 0;
                    showAd = true;
                }
            }
            z.b("adCheck----video");
            z.b("video_index = " + currentVideo + " video_max=" + maxVideo + " video_show_max=" + maxVideoViewCount + " video_show_cur=" + currentVideoViewCount);
            z.b("adCheck----over");
        } else if (profile.equals("reward")) {
            z.b("adCheck----reward video original");
            z.b("reward_video_index = " + currentRewardVideo + " reward_video_max=" + maxRewardVideo + " reward_video_show_max=" + maxRewardVideoViewCount +
                    " reward_video_show_cur=" + currentRewardVideoViewCount);
            z.b("adCheck----over");
            currentRewardVideoViewCount++;
            if (currentRewardVideo > maxRewardVideo - 1) {
                currentRewardVideo = 0;
                currentRewardVideoViewCount = 0;
                showAd = true;
            } else {
                if (currentRewardVideoViewCount > maxRewardVideoViewCount) {
                    currentRewardVideo++;
                    if (currentRewardVideo > maxRewardVideo - 1) {
                        currentRewardVideo = 0;
                    }
                    currentRewardVideoViewCount = 0;
                    showAd = true;
                }
            }
            z.b("adCheck----reward_video");
            z.b("reward_video_index = " + currentRewardVideo + " reward_video_max=" + maxRewardVideo + " reward_video_show_max=" + maxRewardVideoViewCount +
                    " reward_video_show_cur=" + currentRewardVideoViewCount);
            z.b("adCheck----over");
        }
        // At most one branch ran. true tells the caller to call advanceAd for this same profile.
        return showAd;
    }

    // Increments and stores the show counter of the placement's current ad source; always returns false.
    public boolean recordAdShow(Context context, String profile) {
        //profile is one of banner, kaiping, chaping, native, floatwin, video, reward
        z.b("----UtilTools----API----");
        // These are the same reads as in checkAd. Here the index and limits only feed the z.b
        // calls, and only the counter is written.
        int currentBanner = I.b(context, I.z, 0);
        int currentSplash = I.b(context, I.A, 0);
        int currentInterstitial = I.b(context, I.B, 0);
        int currentNative = I.b(context, I.C, 0);
        int currentFloatWin = I.b(context, I.D, 0);
        int currentVideo = I.b(context, I.E, 0);
        int currentRewardVideo = I.b(context, I.F, 0);
        int currentBannerViewCount = I.b(context, I.G, 0);
        int currentSplashViewCount = I.b(context, I.H, 0);
        int currentInterstitialViewCount = I.b(context, I.I, 0);
        int currentNativeViewCount = I.b(context, I.J, 0);
        int currentFloatWinViewCount = I.b(context, I.K, 0);
        int currentVideoViewCount = I.b(context, I.L, 0);
        int currentRewardVideoViewCount = I.b(context, I.M, 0);
        int maxBannerViewCount = I.b(context, I.l + (currentBanner * 2) + 1, 0);
        int maxSplashViewCount = I.b(context, I.m + (currentSplash * 2) + 1, 0);
        int maxInterstitialViewCount = I.b(context, I.n + (currentInterstitial * 2) + 1, 0);
        int maxNativeViewCount = I.b(context, I.o + (currentNative * 2) + 1, 0);
        int maxFloatWinViewCount = I.b(context, I.p + (currentFloatWin * 2) + 1, 0);
        int maxVideoViewCount = I.b(context, I.q + (currentVideo * 2) + 1, 0);
        int maxRewardVideoViewCount = I.b(context, I.r + (currentRewardVideo * 2) + 1, 0);
        int maxBanner = I.b(context, I.s, 0);
        int maxSplash = I.b(context, I.t, 0);
        int maxInterstitial = I.b(context, I.u_2, 0);
        int maxNative = I.b(context, I.v, 0);
        int maxFloatWin = I.b(context, I.w, 0);
        int maxVideo = I.b(context, I.x, 0);
        int maxRewardVideo = I.b(context, I.y, 0);
        // No limit test or wrap happens here. The stored count keeps rising past the limit until
        // advanceAd clears it.
        profile = profile.toLowerCase().trim();
        if (profile.equals("banner")) {
            z.b("adShow----banner original");
            z.b("bn_index = " + currentBanner + " bn_max=" + maxBanner + " bn_show_max=" + maxBannerViewCount + " bn_show_cur=" + currentBannerViewCount);
            z.b("adShow----over");
            // The raised count is written back. A later checkAd call adds one more and compares it with
            // this source's limit.
            currentBannerViewCount++;
            // The write goes through apply, so a checkAd call right after it in this process
            // already sees the new count.
            I.a(context, I.G, currentBannerViewCount);
            z.b("adShow----banner");
            z.b("bn_index = " + currentBanner + " bn_max=" + maxBanner + " bn_show_max=" + maxBannerViewCount + " bn_show_cur=" + currentBannerViewCount);
            z.b("adShow----over");

        } else if (profile.equals("kaiping")) {
            z.b("adCheck----kaiping original");
            z.b("kp_index = " + currentSplash + " kp_max=" + maxSplash + " kp_show_max=" + maxSplashViewCount + " kp_show_cur=" + currentSplashViewCount);
            z.b("adCheck----over");
            // The remaining branches do the same with each placement's own counter key from I.
            currentSplashViewCount++;
            I.a(context, I.H, currentSplashViewCount);
            z.b("adCheck----kaiping");
            z.b("kp_index = " + currentSplash + " kp_max=" + maxSplash + " kp_show_max=" + maxSplashViewCount + " kp_show_cur=" + currentSplashViewCount);
            z.b("adCheck----over");
        } else if (profile.equals("chaping")) {
            z.b("adCheck----chaping original");
            z.b("cp_index = " + currentInterstitial + " cp_max=" + maxInterstitial + " cp_show_max=" + maxInterstitialViewCount + " cp_show_cur=" + currentInterstitialViewCount);
            z.b("adCheck----over");
            currentInterstitialViewCount++;
            I.a(context, I.I, currentInterstitialViewCount);
            z.b("adCheck----chaping");
            z.b("cp_index = " + currentInterstitial + " cp_max=" + maxInterstitial + " cp_show_max=" + maxInterstitialViewCount + " cp_show_cur=" + currentInterstitialViewCount);
            z.b("adCheck----over");
        } else if (profile.equals("native")) {
            z.b("adCheck----native original");
            z.b("native_index = " + currentNative + " native_max=" + maxNative + " native_show_max=" + maxNativeViewCount + " native_show_cur=" + currentNativeViewCount);
            z.b("adCheck----over");
            currentNativeViewCount++;
            I.a(context, I.J, currentNativeViewCount);
            z.b("adCheck----native");
            z.b("native_index = " + currentNative + " native_max=" + maxNative + " native_show_max=" + maxNativeViewCount + " native_show_cur=" + currentNativeViewCount);
            z.b("adCheck----over");
        } else if (profile.equals("floatwin")) {
            z.b("adCheck----floatwin original");
            z.b("floatwin_index = " + currentFloatWin + " floatwin_max=" + maxFloatWin + " floatwin_show_max=" + maxFloatWinViewCount + " floatwin_show_cur=" + currentFloatWinViewCount);
            z.b("adCheck----over");
            currentFloatWinViewCount++;
            I.a(context, I.K, currentFloatWinViewCount);
            z.b("adCheck----floatwin");
            z.b("floatwin_index = " + currentFloatWin + " floatwin_max=" + maxFloatWin + " floatwin_show_max=" + maxFloatWinViewCount + " floatwin_show_cur=" + currentFloatWinViewCount);
            z.b("adCheck----over");
        } else if (profile.equals("video")) {
            z.b("adCheck----video original");
            z.b("video_index = " + currentVideo + " video_max=" + maxVideo + " video_show_max=" + maxVideoViewCount + " video_show_cur=" + currentVideoViewCount);
            z.b("adCheck----over");
            currentVideoViewCount++;
            I.a(context, I.L, currentVideoViewCount);
            z.b("adCheck----video");
            z.b("video_index = " + currentVideo + " video_max=" + maxVideo + " video_show_max=" + maxVideoViewCount + " video_show_cur=" + currentVideoViewCount);
            z.b("adCheck----over");
        } else if (profile.equals("reward")) {
            z.b("adCheck----reward video original");
            z.b("reward_video_index = " + currentRewardVideo + " reward_video_max=" + maxRewardVideo + " reward_video_show_max=" + maxRewardVideoViewCount +
                    " reward_video_show_cur=" + currentRewardVideoViewCount);
            z.b("adCheck----over");
            currentRewardVideoViewCount++;
            I.a(context, I.M, currentRewardVideoViewCount);
            z.b("adCheck----reward_video");
            z.b("reward_video_index = " + currentRewardVideo + " reward_video_max=" + maxRewardVideo + " reward_video_show_max=" + maxRewardVideoViewCount +
                    " reward_video_show_cur=" + currentRewardVideoViewCount);
            z.b("adCheck----over");
        }
        // The result is fixed; only checkAd reports whether a switch is due.
        return false;
    }
}
