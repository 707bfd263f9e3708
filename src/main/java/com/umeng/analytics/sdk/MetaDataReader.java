/*
 * Loads a key=value file from the app's assets and picks out the requested keys in order. A file
 * that cannot be opened or read is logged, not thrown.
 */
package com.umeng.analytics.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MetaDataReader {
    // The values of the keys, in order, from the key=value file at path among the app's assets; null when
    // there is no such file.
    public static String[] read(Context context, String path, String[] keys) {
        Properties values = new Properties();
        try (InputStream in = context.getAssets().open(path)) {
            values.load(in);
        } catch (IOException e) {
            Logger.log("MetaDataReader " + path + ": " + e.getMessage());
            return null;
        }
        String[] result = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // A key missing from the file leaves null in its slot, so a non-null array can still
            // hold nulls.
            result[i] = values.getProperty(keys[i]);
        }
        return result;
    }
}
