// Stand-in for the HMS agent's sign-in sign check (a sign-in service, not rebuilt). There is no sign server
// here, so every check answers, on the main thread, that the sign could not be checked.
package com.huawei.android.hms.agent.game;

import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;

public final class GameLoginSignUtil {
    public static void checkLoginSign(String appId, String cpId, String privateKey, String publicKey,
                                      GameUserData userData, final ICheckLoginSignHandler handler) {
        Log.i("HMSAgent", "checkLoginSign app=" + appId + " player=" + userData.getPlayerId());
        HMSAgent.answer(new Runnable() {
            @Override
            public void run() {
                // Always reports a failed check here, where the real utility asks a sign server.
                handler.onCheckResult("-1", "no sign server", false);
            }
        });
    }
}
