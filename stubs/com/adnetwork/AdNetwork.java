// Stand-in for the ad network behind the ad SDK (an ad service, not rebuilt). Its placements and their
// sources come from a settings file a run can change (settings.properties beside this file, or the path in
// the system property adnetwork.settings). It answers with Messages to the handler it is given: what is the
// code (1 set up, 2 set-up failed, 3 shown, 4 no ad, 5 failed, 6 clicked, 7 closed, 9 rewarded) and obj
// names the placement and source. An ad is a plain placeholder dialog: a clickable ad area and a 关闭 button.
package com.adnetwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class AdNetwork {
    private static final String TAG = "AdNetwork";

    private static Properties settings() throws IOException {
        Properties settings = new Properties();
        String path = System.getProperty("adnetwork.settings", "stubs/com/adnetwork/settings.properties");
        try (Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
            settings.load(reader);
        }
        return settings;
    }

    // Each source is "show limit:ad" when it has an ad, or "show limit:none".
    private static String[] sources(String value) {
        return value.trim().isEmpty() ? new String[0] : value.trim().split("\\s*,\\s*");
    }

    // The show limit of each source of each placement.
    public static Map<String, int[]> placements() throws IOException {
        Properties settings = settings();
        Map<String, int[]> placements = new HashMap<>();
        for (String placement : settings.stringPropertyNames()) {
            String[] sources = sources(settings.getProperty(placement));
            int[] limits = new int[sources.length];
            for (int i = 0; i < sources.length; i++) {
                limits[i] = Integer.parseInt(sources[i].split(":")[0].trim());
            }
            placements.put(placement, limits);
        }
        return placements;
    }

    private static String[] sourcesOf(String placement) {
        try {
            String value = settings().getProperty(placement);
            return value == null ? null : sources(value);
        } catch (IOException e) {
            Log.e(TAG, "no settings: " + e.getMessage());
            return null;
        }
    }

    private static void answer(Handler handler, int code, String text) {
        Log.i(TAG, "answer " + code + " " + text);
        handler.obtainMessage(code, text).sendToTarget();
    }

    public static void setUp(String placement, Handler handler) {
        String[] sources = sourcesOf(placement);
        answer(handler, sources == null || sources.length == 0 ? 2 : 1, placement);
    }

    public static void show(Activity activity, final String placement, int source, final Handler handler) {
        String[] sources = sourcesOf(placement);
        final String text = placement + "/" + source;
        if (sources == null) {
            answer(handler, 5, text);
            return;
        }
        if (source >= sources.length || !sources[source].endsWith(":ad")) {
            answer(handler, 4, text);
            return;
        }
        TextView adArea = new TextView(activity);
        adArea.setText("广告");
        adArea.setTextSize(32);
        adArea.setTextColor(Color.BLACK);
        adArea.setBackgroundColor(0xFFFFD54F);
        adArea.setGravity(Gravity.CENTER);
        adArea.setMinHeight(400);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(text)
                .setView(adArea)
                .setCancelable(false)
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (placement.equals("reward")) {
                            answer(handler, 9, text);
                        }
                        answer(handler, 7, text);
                    }
                })
                .show();
        adArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                answer(handler, 6, text);
            }
        });
        answer(handler, 3, text);
    }
}
