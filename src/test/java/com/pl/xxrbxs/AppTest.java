/*
 * Robolectric tests that drive UnityPlayerActivity and check its work through side effects: log
 * lines under each library's tag, toasts, dialogs and the activity's own string answers. Before
 * any activity exists, every test writes ad settings that give the chaping placement two sources,
 * the first with no ad and the second with one. Most tests then call start() to run the full
 * launch and drain the main looper. The web-data tests add a local HttpServer whose reply the test
 * sets per request, and tearDown stops it.
 */
package com.pl.xxrbxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.pl.xxrbxs.huawei.R;
import com.sun.net.httpserver.HttpServer;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.sdk.AdSdkTest;
import com.umeng.analytics.sdk.ApiS_Common;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;
    private HttpServer server;
    /**
     * The server's handler reads these on every request, so a later serve() call changes the reply
     * without restarting the server.
     */
    private int status;
    private String body;

    @Before
    public void setUp() throws Exception {
        // This must run before the activity is built, because the launch sets up the chaping
        // placement from these settings. Each source is "limit:ad" or "limit:none", so here source
        // 0 (limit 2) has no ad and source 1 (limit 2) has one.
        AdSdkTest.adSettings("chaping = 2:none, 2:ad");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void start() {
        // setup() runs the activity through create, start, postCreate, resume and visible. idle()
        // then runs the work those steps posted, such as the ad and sign-in answers.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs every task already posted to the main looper and due now. Without it, Handler
        // answers would stay queued and their log lines would not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The messages logged under the tag that contain the text.
    public static List<String> logged(String tag, String text) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The match is on a substring, so an empty text returns every message under the tag.
            // signInFailureSignsInAgain relies on this to assert that nothing was logged.
            if (item.msg.contains(text)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    private static int sent(String method) {
        // Counts engine messages to AndroidAdManager that have an empty argument. For example,
        // sent("AdFailed") counts lines containing UnitySendMessage AndroidAdManager.AdFailed("").
        return logged("Unity", "UnitySendMessage AndroidAdManager." + method + "(\"\")").size();
    }

    /**
     * The application is created before the test body runs, so its TalkingData and HMS init lines
     * are already logged. Each must appear exactly once.
     */
    @Test
    public void appStartsAnalyticsAndHms() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HuaWeiApplication);
        assertEquals(1, logged("TalkingData", "init appId=YOUR_TALKINGDATA_APP_ID channel=HuaWei").size());
        assertEquals(1, logged("HMSAgent", "init com.pl.xxrbxs.huawei").size());
        assertNotNull(RuntimeEnvironment.getApplication().getDrawable(R.drawable.app_icon));
    }

    @Test
    public void gameScreenStartsEngineAccountAdsAndSignIn() {
        start();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue(activity.mUnityPlayer.hasFocus());
        assertTrue(activity.findViewById(android.R.id.content) == activity.mUnityPlayer.getParent());
        // Compared by reference: the activity must have installed its own listener as the SDK's
        // interstitial listener.
        assertTrue(ApiS_Common.context_intervalListener == activity.intervalListener);
        String deviceId = TalkingDataGA.getDeviceId(activity);
        String[] inOrder = {"TalkingData:setAccount " + deviceId, "TalkingData:setAccountType " + deviceId + " ANONYMOUS",
                "AdSDK:adInit placements=[chaping]", "AdNetwork:answer 1 chaping", "HMSAgent:connect",
                "HMS连接回调:回调ID : 0", "HMSAgent:checkUpdate", "HMSAgent:Game.login forceLogin=1"};
        // This checks order, not adjacency. The loop walks the logs once and advances at only when
        // the next expected prefix matches, so unrelated lines may sit between steps, but a
        // swapped pair leaves at short of the array length.
        int at = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (at < inOrder.length && (item.tag + ":" + item.msg).startsWith(inOrder[at])) {
                at++;
            }
        }
        assertEquals(inOrder.length, at);
    }

    @Test
    public void signInLogsPlayerAndSignCheck() {
        start();
        assertEquals(1, logged("UserLoginResult", "retCode=0  user=LocalPlayer|local-1|1|1").size());
        assertEquals(1, logged("CheckLoginSign", "retCode=-1  resultDesc=no sign server  isCheckSuccess=false").size());
    }

    /**
     * The activity is built without create, so no automatic sign-in runs. GameLogin is reached by
     * reflection with its access check turned off.
     */
    @Test
    public void signInFailureSignsInAgain() throws Exception {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).get();
        Method gameLogin = UnityPlayerActivity.class.getDeclaredMethod("GameLogin");
        gameLogin.setAccessible(true);
        gameLogin.invoke(activity);
        // Exactly one posted task runs. The test then expects the failure with retCode -1000, a
        // second Game.login for the retry, and no login result at all.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1, logged("LoginFailed", "retCode=-1000").size());
        assertEquals(2, logged("HMSAgent", "Game.login").size());
        assertTrue(logged("UserLoginResult", "").isEmpty());
    }

    @Test
    public void lifecycleReachesEngine() {
        start();
        controller.pause();
        assertEquals(1, logged("Unity", "pause").size());
        assertEquals(1, logged("HMSAgent", "float window hidden").size());
        controller.resume();
        // The count is 2, not 1, because start() already resumed once; the float window count of 2
        // below follows the same way.
        assertEquals(2, logged("Unity", "resume").size());
        assertEquals(2, logged("HMSAgent", "float window shown").size());
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        // Three memory calls produce only two lowMemory lines, so the activity must pass on only
        // some trim levels.
        assertEquals(2, logged("Unity", "lowMemory").size());
        controller.configurationChange(new Configuration());
        assertEquals(1, logged("Unity", "configurationChanged").size());
        controller.windowFocusChanged(false);
        assertEquals(1, logged("Unity", "windowFocusChanged false").size());
        Intent intent = new Intent("again");
        controller.newIntent(intent);
        // Checked by reference: newIntent must replace the activity's intent with this exact
        // object.
        assertTrue(activity.getIntent() == intent);
        controller.pause().stop().destroy();
        assertEquals(1, logged("Unity", "quit").size());
    }

    @Test
    public void inputReachesEngine() {
        start();
        long now = SystemClock.uptimeMillis();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        // This constructor builds an ACTION_MULTIPLE key event carrying the text, which is why
        // exactly one ACTION_MULTIPLE line is expected among the five injectEvent lines.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "abc", 0, 0)));
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 2, 0)));
        assertTrue(activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 2, 0)));
        assertEquals(5, logged("Unity", "injectEvent").size());
        assertEquals(1, logged("Unity", "ACTION_MULTIPLE").size());
    }

    @Test
    public void showToastShowsText() {
        start();
        activity.ShowToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitDialogConfirmFinishes() {
        start();
        activity.onExit();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The positive button is expected to read 确定, and clicking it followed by idling must
        // leave the activity finishing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogCancelKeepsActivity() {
        start();
        activity.onExit();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    /**
     * Creates one server per test on a free loopback port (port 0), then reuses it on later calls
     * and only swaps the status and body. The /switch.json path is arbitrary, because the context
     * at / matches every path.
     */
    private String serve(int status, String body) throws Exception {
        this.status = status;
        this.body = body;
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // The fields are read at request time, so the latest serve() call wins. The length
                // is counted in bytes, so non-ASCII bodies still get a correct Content-Length.
                byte[] bytes = this.body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(this.status, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/switch.json";
    }

    private void request(int status, String body) throws Exception {
        String url = serve(status, body);
        // The threads are snapshotted before the call so that settle joins only the threads
        // RequestWebData starts, then runs the results they posted to the main thread.
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        activity.RequestWebData(url);
        GameSide.settle(threads);
    }

    private static String rows(String relive, String coin) {
        // The json field is itself a JSON string holding one row, with relive at index 2 and coin
        // at index 3. For example, rows("true", "false") carries [["1","a","true","false"]].
        return "{\"result\":1,\"msg\":\"ok\",\"cname\":\"CN\",\"json\":\"[[\\\"1\\\",\\\"a\\\",\\\"" + relive + "\\\",\\\"" + coin + "\\\"]]\"}";
    }

    @Test
    public void requestWebDataSetsFlagsFromRows() throws Exception {
        start();
        request(200, rows("true", "false"));
        assertEquals("true", activity.ShowRelive());
        assertEquals("false", activity.ShowCoinAd());
        // The second reply must overwrite both flags, so an earlier true is not sticky.
        request(200, rows("false", "true"));
        assertEquals("false", activity.ShowRelive());
        assertEquals("true", activity.ShowCoinAd());
    }

    @Test
    public void requestWebDataBadJsonKeepsFlagsAndNon200ClearsThem() throws Exception {
        start();
        request(200, rows("true", "true"));
        // A 200 reply with an unparsable body must leave the last flags alone, while the 404 below
        // resets both flags to false.
        request(200, "{not json");
        assertEquals("true", activity.ShowRelive());
        assertEquals("true", activity.ShowCoinAd());
        request(404, "gone");
        assertEquals("false", activity.ShowRelive());
        assertEquals("false", activity.ShowCoinAd());
    }

    private Dialog showInterstitial(String id) {
        Dialog before = ShadowDialog.getLatestDialog();
        activity.CurrentControlID(id);
        activity.ShowInterstitialAd();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Comparing against the dialog that was latest before the call stops an earlier ad from
        // counting, so null means this call opened nothing.
        return dialog == before ? null : dialog;
    }

    /**
     * Source 0 has no ad, so the network answers 4 for chaping/0 and the activity must move on to
     * source 1, which shows (answer 3). Tapping the 广告 area dismisses the ad and reports a click,
     * which must become exactly one AdSuccess and no AdFailed.
     */
    @Test
    public void interstitialFromNextSourceClickSendsAdSuccess() {
        start();
        Dialog ad = showInterstitial("56");
        assertEquals(1, logged("AdNetwork", "answer 4 chaping/0").size());
        assertEquals(1, logged("AdNetwork", "answer 3 chaping/1").size());
        assertTrue(ad.isShowing());
        assertTrue(GameSide.find(ad.getWindow().getDecorView(), "广告").performClick());
        idle();
        assertEquals(1, sent("AdSuccess"));
        assertEquals(0, sent("AdFailed"));
    }

    /**
     * Both ends are inclusive: 55 and 57 open an ad, while 54 and 58 do not.
     */
    @Test
    public void interstitialOnlyForIds55To57() {
        start();
        assertNull(showInterstitial("54"));
        assertNull(showInterstitial("58"));
        assertNotNull(showInterstitial("55"));
        assertNotNull(showInterstitial("57"));
    }

    /**
     * Three ways to fail, traced. Closing the ad with its negative button counts as AdFailed (1).
     * With both sources set to none, no dialog opens, a toast is shown and AdFailed is sent again
     * (2). With no chaping placement at all, the network answers 5, which sends AdFailed (3)
     * without a second toast. The network re-reads its settings on every call, so changing them
     * mid-test takes effect at once.
     */
    @Test
    public void interstitialCloseFailureAndNoAdSendAdFailed() throws Exception {
        start();
        ((AlertDialog) showInterstitial("56")).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, sent("AdFailed"));
        AdSdkTest.adSettings("chaping = 2:none, 2:none");
        assertNull(showInterstitial("56"));
        assertEquals("当前没有广告", ShadowToast.getTextOfLatestToast());
        assertEquals(2, sent("AdFailed"));
        AdSdkTest.adSettings("reward = 1:ad");
        assertNull(showInterstitial("56"));
        assertEquals(3, sent("AdFailed"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(0, sent("AdSuccess"));
    }

    @Test
    public void tdEventRecordsKeyAndValue() {
        start();
        activity.TDEvent("level", "3");
        // The pair must be logged as a one-entry map under the event name TDEvent.
        assertEquals(1, logged("TalkingData", "onEvent TDEvent {level=3}").size());
    }

    @Test
    public void channelAndBannerAnswers() {
        start();
        // Both answers are expected to be fixed strings, not booleans.
        assertEquals("华为", activity.Channel());
        assertEquals("false", activity.ShowBannerAd());
    }
}
