/*
 * Keeps one lazily built CpInfo for the process. The first call reads ids and the secret key from
 * a metadata source through MetaDataReader. Non-empty values saved in AdPrefs by saveCpInfo take
 * priority over that source. The first call also adds the SDK version, app version name and code,
 * and runtime. Later calls only overwrite the ids and key with newer non-empty preference values.
 * The preference keys and the metadata path are produced by StringDecoder at class load.
 */
package com.umeng.analytics.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class CpInfoManager {
    private static Cfg cfg;
    private static CpInfo cpInfo;
    public static String appIdKey = StringDecoder.decode(new byte[0]);
    public static String channelIdKey = StringDecoder.decode(new byte[0]);
    public static String cpInfoPath = StringDecoder.decode(new byte[]{2, 1, 1, 2, 3, 12, 0, 13});
    public static String cpInfoPathExt = StringDecoder.decode(new byte[]{2, 1, 1, 2, 3, 12, 0, 13, -87, 5, 10});
    public static String secretKeyName = StringDecoder.decode(new byte[0]);

    public static CpInfo getCpInfo(Context context) {
        String appId;
        String channelId;
        String secretKey;
        // The lazy build is not synchronized, and the cached instance is shared by every caller.
        if (cpInfo == null) {
            cfg = Cfg.get(context);
            cpInfo = new CpInfo();
            Logger.log("getCpInfo 111");
            // The keys are passed in the order app id, channel id, secret key, and the result is
            // indexed in that order below.
            String[] cpInfoFromFile = MetaDataReader.read(context, cpInfoPath, new String[]{appIdKey, channelIdKey, secretKeyName});
            appId = AdPrefs.get(context, appIdKey, "");
            // A non-empty stored value wins. Otherwise the metadata value is used, with null
            // becoming "". If the metadata read returns null, the field keeps its default.
            if (!TextUtils.isEmpty(appId)) {
                cpInfo.setAppId(appId);
            } else if (cpInfoFromFile != null) {
                cpInfo.setAppId(cpInfoFromFile[0] != null ? cpInfoFromFile[0] : "");
            }
            channelId = AdPrefs.get(context, channelIdKey, "");
            if (!TextUtils.isEmpty(channelId)) {
                cpInfo.setChannelId(channelId);
            } else if (cpInfoFromFile != null) {
                cpInfo.setChannelId(cpInfoFromFile[1] != null ? cpInfoFromFile[1] : "");
            }
            secretKey = AdPrefs.get(context, secretKeyName, "");
            if (!TextUtils.isEmpty(secretKey)) {
                cpInfo.setSecretKey(secretKey);
            } else if (cpInfoFromFile != null) {
                cpInfo.setSecretKey(cpInfoFromFile[2] != null ? cpInfoFromFile[2] : "");
            }
            Logger.log("getCpInfo 333");
            cpInfo.setSdkVersion(SdkVersionReader.read(context));
            cpInfo.setVersionName(getVersionName(context));
            cpInfo.setVersionCode(getVersionCode(context));
            cpInfo.setRuntime(getRunTime(context));
            Logger.log("getCpInfo 444");
        } else {
            // On cached calls, an empty stored value leaves the earlier field unchanged, so a
            // value can be replaced but never cleared.
            appId = AdPrefs.get(context, appIdKey, "");
            if (!TextUtils.isEmpty(appId)) {
                cpInfo.setAppId(appId);
            }
            channelId = AdPrefs.get(context, channelIdKey, "");
            if (!TextUtils.isEmpty(channelId)) {
                cpInfo.setChannelId(channelId);
            }
            secretKey = AdPrefs.get(context, secretKeyName, "");
            if (!TextUtils.isEmpty(secretKey)) {
                cpInfo.setSecretKey(secretKey);
            }
        }
        return cpInfo;
    }

    /**
     * Empty or null arguments are skipped, so passing "" cannot erase a saved value.
     */
    public static void saveCpInfo(Context context, String cId, String aId, String sK) {
        if (!TextUtils.isEmpty(cId)) {
            AdPrefs.put(context, channelIdKey, cId);
        }
        if (!TextUtils.isEmpty(aId)) {
            AdPrefs.put(context, appIdKey, aId);
        }
        if (!TextUtils.isEmpty(sK)) {
            AdPrefs.put(context, secretKeyName, sK);
        }
    }

    // Seconds elapsed since the stored start time; an unparsable start time counts as 0.
    public static String getRunTime(Context context) {
        // "0" is the default and marks a start time that has not been recorded yet.
        String time = AdPrefs.get(context, AdPrefs.RUN_TIME, "0");
        long diff = 0;
        long startTime;
        try {
            startTime = Long.parseLong(time);
        } catch (Exception e) {
            Logger.log("getRunTime time is error! " + e.getMessage());
            startTime = 0;
        }
        long elapsed = System.currentTimeMillis() / 1000 - startTime;
        // A negative difference, for example after the clock moves backwards, is reported as 0.
        if (elapsed > 0) {
            diff = elapsed;
        }
        // Only the exact text "0" causes the current epoch seconds to be saved, and later calls
        // measure from that saved value.
        if (time.compareTo("0") == 0) {
            AdPrefs.put(context, AdPrefs.RUN_TIME, "" + (System.currentTimeMillis() / 1000));
        }
        return String.valueOf(diff);
    }

    /**
     * Falls back to the text "unknow" when the package cannot be looked up.
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "unknow";
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "unknow";
        }
    }
}
