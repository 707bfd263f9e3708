/*
 * Sends Looper messages to ApiS_Common.rewardvideoListener: codes 1 to 7 cover init, show, no-ad,
 * failure, click and close events, and code 9 calls onAdReward with no argument. On a no-ad event
 * it spends one unit of REWARD_VIDEO_COUNT in AdPrefs to retry through
 * ApiS_Common.adRewardVideoShow2 at reward_videoPoint. Show and no-ad events are tracked with
 * AdRotator under "reward". The key and budget are the same ones ContextRewardVideoHandler uses.
 */
package com.umeng.analytics.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * All callbacks run on the thread owning the constructor's Looper.
 */
class RewardVideoHandler extends Handler {
    RewardVideoHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // A non-String msg.obj causes a ClassCastException. A null is forwarded as "null".
        String info = "null";
        if (msg.obj != null) {
            info = (String) msg.obj;
        }
        switch (msg.what) {
            case 1:
                if (ApiS_Common.rewardvideoListener != null) {
                    ApiS_Common.rewardvideoListener.onAdInitSucessed(info);
                    return;
                }
                return;
            case 2:
                if (ApiS_Common.rewardvideoListener != null) {
                    ApiS_Common.rewardvideoListener.onAdInitFailed(info);
                    return;
                }
                return;
            case 3:
                // The AdRotator steps depend on rewardvideoActivity, while onAdPresent does not.
                if (ApiS_Common.rewardvideoActivity != null) {
                    Logger.log("reward video V_onAdPresent msg=" + info);
                    new AdRotator().recordAdShow(ApiS_Common.rewardvideoActivity, "reward");
                    if (new AdRotator().checkAd(ApiS_Common.rewardvideoActivity, "reward")) {
                        new AdRotator().advanceAd(ApiS_Common.rewardvideoActivity, "reward");
                    }
                }
                if (ApiS_Common.rewardvideoListener != null) {
                    ApiS_Common.rewardvideoListener.onAdPresent(info);
                    return;
                }
                return;
            case 4:
                // No activity means the no-ad event is neither retried nor reported.
                if (ApiS_Common.rewardvideoActivity != null) {
                    // With a stored 1, this event stores 0 and retries. A stored 0, or no value at
                    // all, sends onAdNoAd straight away.
                    int video_count = AdPrefs.get(ApiS_Common.rewardvideoActivity, AdPrefs.REWARD_VIDEO_COUNT, 0);
                    if (video_count > 0) {
                        video_count--;
                        Logger.log("reward video V_onAdNoAd msg=" + info + " video_count = " + video_count);
                        new AdRotator().advanceAd(ApiS_Common.rewardvideoActivity, "reward");
                        // Retries at the point kept in ApiS_Common.reward_videoPoint. The lowered
                        // count is written after this call returns.
                        ApiS_Common.adRewardVideoShow2(ApiS_Common.rewardvideoActivity, ApiS_Common.reward_videoPoint);
                        AdPrefs.put(ApiS_Common.rewardvideoActivity, AdPrefs.REWARD_VIDEO_COUNT, video_count);
                        return;
                    } else if (ApiS_Common.rewardvideoListener != null) {
                        ApiS_Common.rewardvideoListener.onAdNoAd(info);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 5:
                if (ApiS_Common.rewardvideoListener != null) {
                    ApiS_Common.rewardvideoListener.onAdFailed(info);
                    return;
                }
                return;
            case 6:
                if (ApiS_Common.rewardvideoListener != null) {
                    ApiS_Common.rewardvideoListener.onAdClick(info);
                    return;
                }
                return;
            case 7:
                if (ApiS_Common.rewardvideoListener != null) {
                    ApiS_Common.rewardvideoListener.onAdClosed(info);
                    return;
                }
                return;
            case 9:
                // msg.obj is not passed to the reward callback.
                if (ApiS_Common.rewardvideoListener != null) {
                    ApiS_Common.rewardvideoListener.onAdReward();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
