/*
 * Hosts the Unity player as the full-screen content of an activity, forwarding lifecycle, focus,
 * input and memory events to it, and connects it to ad, analytics and HMS game services. onCreate
 * sets the static instance, builds the player, registers an anonymous TalkingData account,
 * initialises ads and connects to HMS; only a successful connect triggers the update check and
 * game login. RequestWebData fetches JSON on a worker thread and sets the relive and coin ad flags
 * on the UI thread, and ShowRelive and ShowCoinAd report those flags as strings. Ad outcomes go
 * back to the Unity object AndroidAdManager through UnitySendMessage.
 */
package com.pl.xxrbxs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.GameLoginSignUtil;
import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.pl.xxrbxs.huawei.R;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.sdk.ApiS_Common;
import com.umeng.analytics.sdk.Listener;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity
{
    //运行时刻变量
    protected UnityPlayer mUnityPlayer;
    /**
     * Set in onCreate to the activity being created, so it is null until then. The ad listener,
     * HMS callbacks and the worker thread reach the activity through it.
     */
    private static UnityPlayerActivity instance;
    /**
     * Written only by CurrentControlID and read by ShowInterstitialAd. It starts at 0, so no
     * interstitial shows until an id in 55..57 is set.
     */
    private int m_nCurrentAdId;
    /**
     * Both flags are volatile because the UI thread writes them while parsing and the worker
     * thread clears them on a non-200 response.
     */
    private volatile boolean mBReliveAd = false;//复活广告
    private volatile boolean mBCoinAd = false;//金币广告

    /**
     * Interstitial callbacks. Close, failure and no-ad all report AdFailed to Unity, and a click
     * reports AdSuccess, so a clicked and then closed ad sends both messages. The reward, present
     * and init callbacks do nothing.
     */
    Listener intervalListener = new Listener() {


        @Override
        public void onAdReward() {

        }

        @Override
        public void onAdClosed(String s) {
            AdFailed();
        }

        @Override
        public void onAdClick(String s) {
            AdSuccess();
        }

        @Override
        public void onAdPresent(String s) {

        }

        @Override
        public void onAdFailed(String s) {
            Log.e("广告失败",s);
            AdFailed();
        }

        @Override
        public void onAdNoAd(String s) {
            // Uses the static instance as the toast context, then reports failure like the other
            // error paths.
            Toast.makeText(instance,"当前没有广告",Toast.LENGTH_SHORT).show();
            AdFailed();
        }

        @Override
        public void onAdInitSucessed(String s) {

        }

        @Override
        public void onAdInitFailed(String s) {

        }
    };
    //创建时刻

    @Override protected void onCreate (Bundle savedInstanceState)
    {

        // Title removal has to be requested before any content view is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBX_8888);
        // Assigned before any SDK is initialised, so callbacks that fire during setup already find
        // the activity.
        instance = this;

        // The Unity player becomes the whole content view and takes focus, so key and touch input
        // reaches it.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // The device id serves as an anonymous TalkingData account id.
        TDGAAccount tdgaAccount = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
        tdgaAccount.setAccountType(TDGAAccount.AccountType.ANONYMOUS);

        // General ads are initialised with no listener before the interstitial init, which
        // registers intervalListener.
        ApiS_Common.adInit(this,null);//初始化广告
        ApiS_Common.adIntervalInit(this, intervalListener);//初始化插屏广告

        // The connect result is only logged when it is not HMSAGENT_SUCCESS. A failed connect
        // triggers no retry, so login never starts in that case.
        HMSAgent.connect(this, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                Log.e("HMS连接回调","回调ID : " + rst);
                if (rst == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS){
                    // The update check result is only logged and does not gate the login that
                    // follows.
                    HMSAgent.checkUpdate(instance, new CheckUpdateHandler() {
                        @Override
                        public void onResult(int i) {
                            Log.e("检查APP更新:","更新返回码 : " + i);
                        }
                    });
                    GameLogin();
                }
            }
        });



    }

    /**
     * Posts the interstitial show to the UI thread, so it works whichever thread calls
     * ShowInterstitialAd.
     */
    private void AdShow(){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ApiS_Common.adIntervalShow(instance, 0);
            }
        });
    }

    /**
     * Login succeeds only with a success code and non-null user data. Any other result logs the
     * code and calls GameLogin again at once, so repeated failures retry with no limit or delay.
     */
    private void GameLogin(){
        HMSAgent.Game.login(new LoginHandler() {
            @Override
            public void onResult(int i, GameUserData gameUserData) {
                if (i == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && gameUserData != null) {

                    Log.e("UserLoginResult","game login: onResult: retCode=" + i + "  user=" + gameUserData.getDisplayName()
                                    + "|" + gameUserData.getPlayerId()
                                    + "|" + gameUserData.getIsAuth()
                                    + "|" + gameUserData.getPlayerLevel());
                    // The signature check runs only when getIsAuth() is 1. Its result is only
                    // logged and changes no state.
                    if (gameUserData.getIsAuth() == 1) {
                        GameLoginSignUtil.checkLoginSign(Contanst.AppID, Contanst.CpID, Contanst.PrivateKey, Contanst.PublicKey, gameUserData, new ICheckLoginSignHandler() {
                            @Override
                            public void onCheckResult(String retCode, String resultDesc, boolean isCheckSuccess) {
                                Log.e("CheckLoginSign", "game login check sign: onResult: retCode=" + retCode + "  resultDesc=" + resultDesc + "  isCheckSuccess=" + isCheckSuccess);
                            }
                        });
                    }


                } else {
                    Log.e("LoginFailed", "game login: onResult: retCode=" + i);
                    GameLogin();
                }

            }

            @Override
            public void onChange() {

            }
        }, 1);
    }


    /**
     * Replaces the stored intent so later getIntent calls return the newest launch intent.
     */
    @Override protected void onNewIntent(Intent intent)
    {
        setIntent(intent);
    }

    //退出时刻
    @Override protected void onDestroy ()
    {
        // Unity is shut down before the activity's own teardown.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    //暂停时刻
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
        // Hidden on pause and shown again in onResume, so the HMS float window appears only while
        // the game is in the foreground.
        HMSAgent.Game.hideFloatWindow(instance);
    }

    //重新开始时刻
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        HMSAgent.Game.showFloatWindow(instance);
    }

    //低内存时刻
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    //剪裁内存时刻
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level is passed on as low memory. Every other trim level is
        // ignored.
        if(level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    //窗口焦点时刻
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    //分发按键
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE is injected directly. Other key events go through normal dispatch
        // and reach Unity via onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    //按键抬起时刻
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)  { return mUnityPlayer.injectEvent(event); }
    //按键按下时刻
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)  { return mUnityPlayer.injectEvent(event); }
    //点击事件
    @Override public boolean onTouchEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }
    //常规事件
    @Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }

    //弹窗
    public void ShowToast(String str){

        // Short toast that uses this activity as the context.
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    //显示回退弹窗
    public void onExit(){

        // Confirming calls finish(), which leads to onDestroy quitting Unity. Cancelling only
        // dismisses the dialog.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setIcon(R.drawable.app_icon);
        normalDialog.setTitle("退出游戏");
        normalDialog.setMessage("您是否要退出游戏?");
        normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // 显示
        normalDialog.show();
    }

    //显示是否支持复活广告
    public String ShowRelive(){

        // Returns the flag as a string. It stays "false" until a parsed response sets it.
        if(mBReliveAd == true){
            return "true";
        }else{
            return "false";
        }
    }

    //显示是否支持金币广告
    public String ShowCoinAd(){

        if(mBCoinAd == true){
            return "true";
        }else{
            return "false";
        }
    }

    //广告成功时发送调用Unity的广告结束信号
    public void AdSuccess(){
        // Calls the AdSuccess method on the Unity object AndroidAdManager with an empty argument.
        UnityPlayer.UnitySendMessage("AndroidAdManager", "AdSuccess", "");
    }

    //广告失败时发送调用Unity的广告结束信号
    public void AdFailed(){
        UnityPlayer.UnitySendMessage("AndroidAdManager", "AdFailed","");
    }

    //插屏广告
    public void ShowInterstitialAd(){

        // The range is inclusive, so an id of 56 shows an ad while 54, 58 or the initial 0 do
        // nothing.
        if(m_nCurrentAdId >= 55 && m_nCurrentAdId <=57){
            //插屏
            AdShow();
        }
    }

    //当前合作方的广告开关信息
    public void CurrentControlID(String id){
        // Integer.parseInt throws NumberFormatException for non-numeric text. For example, "56"
        // becomes 56.
        m_nCurrentAdId = Integer.parseInt(id);
    }
    //Talking sdk
    public void TDEvent(String key,String value){

        // Sends one event, always named "TDEvent", with a single-entry map. For example,
        // ("level","3") sends {level=3}.
        Map<String,String> params=new HashMap<>();
        params.put(key,value);
        TalkingDataGA.onEvent("TDEvent", params);
    }

    public String Channel(){
        // Returns a fixed channel string with no lookup.
        return "华为";
    }
    //通过链接获取地区和广告开关信息
    public void RequestWebData(final String purl){

        // Each call starts a new thread, keeping network I/O off the UI thread. Overlapping calls
        // race to set the flags.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(purl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    //在此处加入了验证证书的逻辑
                    if (conn instanceof HttpsURLConnection){
                        SSLContext sslContext = SSLContext.getDefault();
                        if(sslContext != null){
                            SSLSocketFactory sockeFactory = sslContext.getSocketFactory();
                            HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
                            httpsConn.setSSLSocketFactory(sockeFactory);
                        }
                    }
                    //以上是验证证书的逻辑
                    conn.setConnectTimeout(8000);
                    conn.setReadTimeout(8000);
                    // Only a 200 response is read. Any other code clears both flags directly on
                    // the worker thread.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();//获取服务器的字节输入流
                        //拿到的是字节，转成字符
                        InputStreamReader isr = new InputStreamReader(is,"utf-8");
                        BufferedReader br = new BufferedReader(isr);
                        // Lines are joined without separators, which keeps JSON intact because
                        // JSON parsing ignores line breaks.
                        StringBuffer buffer = new StringBuffer();
                        String str = null;
                        while((str = br.readLine())!=null){
                            buffer.append(str);
                        }
                        final String result = buffer.toString();

                        //因为加载的是子线程，所以还得更新UI,让UI线程处理
                        UnityPlayerActivity.instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Expects an object with int "result" and string "msg",
                                    // "cname" and "json", where "json" holds an array of arrays.
                                    // Any missing key throws JSONException before the flags are
                                    // touched.
                                    JSONObject jsonObject = new JSONObject(result);
                                    int reuslt = jsonObject.getInt("result");
                                    String msg = jsonObject.getString("msg");
                                    String cname = jsonObject.getString("cname");
                                    String json = jsonObject.getString("json");
                                    JSONArray jsonArray = new JSONArray(json);
                                    // In every row, column 2 sets the relive flag and column 3
                                    // sets the coin flag, and later rows overwrite earlier ones.
                                    // For example, [["a","b","true","x"]] gives relive true and
                                    // coin false, while a row shorter than three items changes
                                    // nothing.
                                    for(int i=0;i<jsonArray.length();i++){
                                        JSONArray row = jsonArray.getJSONArray(i);
                                        for(int j=0;j<row.length();j++){
                                            String item = row.getString(j);
                                            if(j == 2){
                                                if(item.equals("true")){
                                                    mBReliveAd = true;
                                                }else{
                                                    mBReliveAd = false;
                                                }
                                            }
                                            if(j == 3){
                                                if(item.equals("true")){
                                                    mBCoinAd = true;
                                                }else{
                                                    mBCoinAd = false;
                                                }
                                            }
                                        }
                                    }

                                } catch (JSONException e) {
                                    // A parse error only prints the trace, and any flags set
                                    // before the error keep their values.
                                    e.printStackTrace();

                                }
                            }
                        });
                        // Closing here does not affect the posted runnable, which uses only the
                        // already-built string.
                        is.close();
                        conn.disconnect();
                    } else {
                        mBCoinAd = false;
                        mBReliveAd = false;
                    }

                } catch (IOException e) {
                    // Network errors leave both flags at their previous values.
                    e.printStackTrace();
                }catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //请求banner广告是否打开
    public String ShowBannerAd(){
        // Always reports banner ads as off, whatever the fetched data says.
        return "false";
    }

}
