/*
 * Initialises TalkingDataGA with the "HuaWei" channel label and then the HMS agent, once per
 * process, before UnityPlayerActivity connects to HMS.
 */
package com.pl.xxrbxs;

import android.app.Application;

import com.huawei.android.hms.agent.HMSAgent;
import com.tendcloud.tenddata.TalkingDataGA;

public class HuaWeiApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TalkingDataGA.init(this,"YOUR_TALKINGDATA_APP_ID","HuaWei");
        HMSAgent.init(this);
    }

}
