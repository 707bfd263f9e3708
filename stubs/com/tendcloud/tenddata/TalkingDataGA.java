// Stand-in for TalkingData's game analytics (no registry serves it): a small working replacement that keeps
// the app id and channel, gives this install a device id kept in the app's preferences, and records
// (logs, tag "TalkingData") each event with its keys and values.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public final class TalkingDataGA {
    static final String TAG = "TalkingData";
    private static String appId;
    private static String channel;

    public static void init(Context context, String appId, String channel) {
        TalkingDataGA.appId = appId;
        TalkingDataGA.channel = channel;
        Log.i(TAG, "init appId=" + appId + " channel=" + channel);
    }

    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("talkingdata", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static void onEvent(String eventId, Map<String, String> values) {
        // Only logs here, where the real SDK sends each event to TalkingData's servers.
        Log.i(TAG, "onEvent " + eventId + " " + values + " appId=" + appId + " channel=" + channel);
    }
}
