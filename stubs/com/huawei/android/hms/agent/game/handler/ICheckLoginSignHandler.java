// Stand-in for the HMS agent's sign-check callback (see GameLoginSignUtil).
package com.huawei.android.hms.agent.game.handler;

public interface ICheckLoginSignHandler {
    void onCheckResult(String retCode, String resultDesc, boolean isCheckSuccess);
}
