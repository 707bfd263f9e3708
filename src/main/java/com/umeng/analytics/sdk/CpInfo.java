/*
 * Holds the identity and build details sent with requests and produces two outputs from them: a
 * hand-built JSON string from toJson and an MD5 hex signature from sign. The signature covers
 * channel id, app id, package name, runtime and secret key, in that fixed order. CpInfoManager
 * fills an instance from stored values and the package manager.
 */
package com.umeng.analytics.sdk;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CpInfo {
    private String channelId;
    private String appId;
    private int sdkVersion;
    /**
     * Fixed default that toJson sends as resolvedver, with no setter to change it.
     */
    private String resolvedVersion = "7.6.0.5";
    private String versionName = "";
    private String versionCode = "";
    private String packageName = "";
    private String runtime = "";
    private String secretKey = "";


    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getResolvedVersion() {
        return this.resolvedVersion;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getSecretKey() {
        return this.secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * Null parts are left out of the concatenation. For example, channel "c", a null app id,
     * package "", runtime "5" and key "k" hash the text "c5k". Changing the order of the parts
     * changes every signature.
     */
    public String sign() {
        String s = "";
        if (this.channelId != null) {
            s = this.channelId;
        }
        if (this.appId != null) {
            s = s + this.appId;
        }
        if (this.packageName != null) {
            s = s + this.packageName;
        }
        if (this.runtime != null) {
            s = s + this.runtime;
        }
        if (this.secretKey != null) {
            s = s + this.secretKey;
        }
        return md5(s);
    }

    /**
     * Empty input returns an empty string instead of a digest. getBytes uses the platform default
     * charset, so non-ASCII text can hash differently on different devices.
     */
    private static String md5(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            String result = "";
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes())) {
                // Masking with 255 makes a signed byte unsigned: -1 becomes "ff". A single-digit
                // result such as "a" is padded to "0a", which keeps the output at 32 characters.
                String tmp = Integer.toHexString(b & 255);
                if (tmp.length() == 1) {
                    tmp = "0" + tmp;
                }
                result = result + tmp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Values are placed between quotes without escaping, so a null field appears as the quoted
     * text "null". sdk_version is written as a bare number.
     */
    public String toJson() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"channel_id\"").append(":").append("\"" + this.channelId + "\"");
        sb.append(",");
        sb.append("\"app_id\"").append(":").append("\"" + this.appId + "\"");
        sb.append(",");
        sb.append("\"sdk_version\"").append(":").append(this.sdkVersion);
        sb.append(",");
        sb.append("\"type_version\"").append(":").append("");
        sb.append(",");
        sb.append("\"resolvedver\"").append(":").append("\"" + this.resolvedVersion + "\"");
        sb.append(",");
        sb.append("\"versionname\"").append(":").append("\"" + this.versionName + "\"");
        sb.append(",");
        sb.append("\"versioncode\"").append(":").append("\"" + this.versionCode + "\"");
        sb.append(",");
        sb.append("\"packagename\"").append(":").append("\"" + this.packageName + "\"");
        sb.append(",");
        sb.append("\"runtime\"").append(":").append("\"" + this.runtime + "\"");
        sb.append(",");
        sb.append("\"secret_key\"").append(":").append("\"" + this.secretKey + "\"");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public String toString() {
        return "CpInfo [channel_id=" + this.channelId + ", app_id=" + this.appId + ", sdk_version=" + this.sdkVersion + "]";
    }
}
