/*
 * Robolectric tests of the ad SDK's parts on their own: the per-placement message handlers,
 * AdRotator's source rotation through AdPrefs keys, and CpInfoManager's info and run-time
 * bookkeeping. setUp gives every placement two sources, each with a limit of 1 and an ad. It also
 * points every ApiS_Common activity slot at one bare activity and every listener slot at a
 * listener that records each callback as text in heard, which the assertions compare as a list
 * string. AppTest also calls adSettings to reconfigure the same network.
 */
package com.umeng.analytics.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pl.xxrbxs.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private Activity activity;
    private final List<String> heard = new ArrayList<>();

    // Points the ad network stand-in at these settings.
    public static void adSettings(String settings) throws Exception {
        // Each call writes a fresh temp file that is deleted at JVM exit. The system property
        // makes the network's next read use this file, since it re-reads its settings on every
        // call.
        File file = File.createTempFile("adnetwork", ".properties");
        file.deleteOnExit();
        Files.write(file.toPath(), settings.getBytes(StandardCharsets.UTF_8));
        System.setProperty("adnetwork.settings", file.getPath());
    }

    private final Listener listener = new Listener() {
        public void onAdReward() { heard.add("reward"); }
        public void onAdClosed(String s) { heard.add("closed " + s); }
        public void onAdClick(String s) { heard.add("click " + s); }
        public void onAdPresent(String s) { heard.add("present " + s); }
        public void onAdFailed(String s) { heard.add("failed " + s); }
        public void onAdNoAd(String s) { heard.add("noAd " + s); }
        public void onAdInitSucessed(String s) { heard.add("initOk " + s); }
        public void onAdInitFailed(String s) { heard.add("initFailed " + s); }
    };

    @Before
    public void setUp() throws Exception {
        adSettings("chaping = 1:ad, 1:ad\nreward = 1:ad, 1:ad\nfloatwin = 1:ad, 1:ad\nnative = 1:ad, 1:ad");
        activity = Robolectric.buildActivity(Activity.class).create().get();
        ApiS_Common.context_intervalActivity = ApiS_Common.context_rewardvideoActivity = ApiS_Common.rewardvideoActivity = activity;
        ApiS_Common.floatWinActivity = ApiS_Common.nativeActivity = ApiS_Common.context_nativeActivity = activity;
        ApiS_Common.context_intervalListener = ApiS_Common.context_rewardvideoListener = ApiS_Common.rewardvideoListener = listener;
        ApiS_Common.floatWinListener = ApiS_Common.nativeListener = ApiS_Common.context_nativeListener = listener;
    }

    private static void send(Handler handler, int what) {
        // handleMessage is called directly instead of going through the looper, so the listener
        // callback happens before send returns, and "x" is the obj the callbacks echo.
        handler.handleMessage(Message.obtain(null, what, "x"));
    }

    // Each handler with the placement it rotates, its retry count key and its current-source key.
    private static Object[][] handlers() {
        // Per PLACEMENTS, row[3] is the placement's current-source key and row[4] its show-count
        // key. Both reward handlers and both native handlers share their placement's keys.
        Looper main = Looper.getMainLooper();
        return new Object[][]{
                {new ContextIntervalHandler(main), "chaping", AdPrefs.INTERVAL_COUNT, I.B, I.I},
                {new ContextRewardVideoHandler(main), "reward", AdPrefs.REWARD_VIDEO_COUNT, I.F, I.M},
                {new RewardVideoHandler(main), "reward", AdPrefs.REWARD_VIDEO_COUNT, I.F, I.M},
                {new FloatWinHandler(main), "floatwin", AdPrefs.FLOAT_WIN_COUNT, I.D, I.K},
                {new NativeAdHandler(main), "native", AdPrefs.NATIVE_COUNT, I.C, I.J},
                {new ContextNativeHandler(main), "native", AdPrefs.NATIVE_COUNT, I.C, I.J},
        };
    }

    @Test
    public void handlersPassMessagesToTheirListener() {
        for (Object[] row : handlers()) {
            heard.clear();
            // Codes 3 and 4 are left out here because they drive rotation and are tested below.
            // Code 8 never gives a callback, and only reward handlers pass 9 on as onAdReward.
            for (int what : new int[]{1, 2, 5, 6, 7, 8, 9}) {
                send((Handler) row[0], what);
            }
            boolean reward = row[1].equals("reward");
            // The handler's class name is the assertion message, so a failure names the handler.
            assertEquals(row[0].getClass().getSimpleName(), reward
                    ? "[initOk x, initFailed x, failed x, click x, closed x, reward]"
                    : "[initOk x, initFailed x, failed x, click x, closed x]", heard.toString());
        }
    }

    // How many ads the ad network has shown.
    private static int shows() {
        // Counts every answer-3 line logged so far in the whole test, so callers compare before
        // and after instead of using absolute values.
        return AppTest.logged("AdNetwork", "answer 3 ").size();
    }

    /**
     * With the source index and show count at 0, message 3 reports present and leaves the source
     * index at 1, since each limit is 1. Message 4 then makes the network show one more ad and
     * leaves the source index and retry count at 0. A second 4 reaches the listener as noAd.
     */
    @Test
    public void presentRotatesSpentSourceAndNoAdRetriesThenReports() {
        for (Object[] row : handlers()) {
            heard.clear();
            ApiS_Common.adInit(activity, listener);
            AdPrefs.put(activity, (String) row[3], 0);
            AdPrefs.put(activity, (String) row[4], 0);
            send((Handler) row[0], 3);
            assertEquals(row[0].getClass().getSimpleName(), 1, AdPrefs.get(activity, (String) row[3], -1));
            int shown = shows();
            send((Handler) row[0], 4);
            assertEquals(row[0].getClass().getSimpleName(), shown + 1, shows());
            assertEquals(0, AdPrefs.get(activity, (String) row[3], -1));
            assertEquals(0, AdPrefs.get(activity, (String) row[2], -1));
            send((Handler) row[0], 4);
            assertEquals("[initOk adInit, present x, noAd x]", heard.toString());
        }
    }

    // Each placement with its current-source, show-count, show-limit prefix and source-count keys.
    private static final String[][] PLACEMENTS = {
            {"banner", I.z, I.G, I.l, I.s}, {"kaiping", I.A, I.H, I.m, I.t}, {"chaping", I.B, I.I, I.n, I.u_2},
            {"native", I.C, I.J, I.o, I.v}, {"floatwin", I.D, I.K, I.p, I.w}, {"video", I.E, I.L, I.q, I.x},
            {"reward", I.F, I.M, I.r, I.y},
    };

    @Test
    public void rotatorCountsChecksAndAdvancesEachPlacement() {
        AdRotator rotator = new AdRotator();
        for (String[] p : PLACEMENTS) {
            AdPrefs.put(activity, p[4], 2);
            // This is string concatenation from left to right, so the key is the prefix followed
            // by "01": (0 * 2) adds "0" and then 1 adds "1". It sets source 0's limit to 1.
            AdPrefs.put(activity, p[3] + (0 * 2) + 1, 1);
            assertFalse(p[0], rotator.checkAd(activity, p[0]));
            // The name passed in is padded and upper-case, so recordAdShow must trim it and ignore
            // case to reach the same keys.
            rotator.recordAdShow(activity, " " + p[0].toUpperCase() + " ");
            assertEquals(1, AdPrefs.get(activity, p[2], 0));
            // checkAd turns true once the show count reaches the source's limit: here 1 show
            // against a limit of 1.
            assertTrue(p[0], rotator.checkAd(activity, p[0]));
            rotator.advanceAd(activity, p[0]);
            assertEquals(1, AdPrefs.get(activity, p[1], 0));
            assertEquals(0, AdPrefs.get(activity, p[2], -1));
            // A second advance wraps from source 1 back to 0 because the placement has two
            // sources.
            rotator.advanceAd(activity, p[0]);
            assertEquals(0, AdPrefs.get(activity, p[1], -1));
        }
    }

    @Test
    public void rotatorStaleIndexIsSpentAndUnknownPlacementChangesNothing() {
        // A stored index of 2 with 2 sources (valid indexes 0 and 1) counts as spent. For the
        // unknown placement popup, every call must leave the whole ad_sdk prefs map, compared as
        // text, unchanged.
        AdRotator rotator = new AdRotator();
        AdPrefs.put(activity, I.u_2, 2);
        AdPrefs.put(activity, I.B, 2);
        assertTrue(rotator.checkAd(activity, "chaping"));
        String before = activity.getSharedPreferences("ad_sdk", 0).getAll().toString();
        rotator.advanceAd(activity, "popup");
        rotator.recordAdShow(activity, "popup");
        assertFalse(rotator.checkAd(activity, "popup"));
        assertEquals(before, activity.getSharedPreferences("ad_sdk", 0).getAll().toString());
    }

    @Test
    public void cpInfoTakesStoredValuesVersionsRunTimeAndSigns() throws Exception {
        ApiS_Common.adInit(activity, null);
        CpInfoManager.saveCpInfo(activity, "channel", "app", "secret");
        CpInfo info = CpInfoManager.getCpInfo(activity);
        // After saving channel, app and secret, the channel id, the secret key and app_id are all
        // expected to read back as secret.
        assertEquals("secret", info.getChannelId());
        assertEquals("secret", info.getSecretKey());
        String json = info.toJson();
        assertTrue(json, json.contains("\"app_id\":\"secret\",\"sdk_version\":34,"));
        assertTrue(json, json.contains("\"versionname\":\"1.0\",\"versioncode\":\"1\","));
        Matcher runtime = Pattern.compile("\"runtime\":\"(\\d+)\"").matcher(json);
        assertTrue(json, runtime.find());
        // runtime is whole seconds, and it must be 0 or 1 here, so the stored start cannot be
        // older than this test.
        assertTrue(json, Long.parseLong(runtime.group(1)) <= 1);
        // The expected sign is the MD5 of "secretsecret", the runtime digits and "secret" joined
        // in that order. %032x writes it as lowercase hex and keeps the leading zeros that
        // BigInteger drops.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("secretsecret" + runtime.group(1) + "secret").getBytes());
        assertEquals(String.format("%032x", new BigInteger(1, md5)), info.sign());
    }

    @Test
    public void runTimeCountsFromStoredStartKeptOrSetOnceOrFromZeroWhenUnparsable() {
        // Times are in seconds. A start 100 s ago reads 100 (within 1) twice, so reading does not
        // reset the start. An unparsable start counts from 0, which gives about now. A stored 0 is
        // replaced by the current time on the first read.
        long now = System.currentTimeMillis() / 1000;
        AdPrefs.put(activity, AdPrefs.RUN_TIME, "" + (now - 100));
        assertEquals(100, Long.parseLong(CpInfoManager.getRunTime(activity)), 1);
        assertEquals(100, Long.parseLong(CpInfoManager.getRunTime(activity)), 1);
        AdPrefs.put(activity, AdPrefs.RUN_TIME, "later");
        assertEquals(now, Long.parseLong(CpInfoManager.getRunTime(activity)), 1);
        AdPrefs.put(activity, AdPrefs.RUN_TIME, "0");
        CpInfoManager.getRunTime(activity);
        assertEquals(now, Long.parseLong(AdPrefs.get(activity, AdPrefs.RUN_TIME, "")), 1);
    }
}
