// Stand-in for Huawei's HMS agent (game sign-in service, not rebuilt). It logs (tag "HMSAgent") what it is
// asked and answers on the main thread, as the real service does: connect answers 0, the update check
// finds no update, and sign-in gives a local player once connect has succeeded, an error code before.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;

public final class HMSAgent {
    static final String TAG = "HMSAgent";
    private static boolean connected;

    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
        public static final int HMSAGENT_NO_INIT = -1000;
    }

    public static void init(Application application) {
        connected = false;
        Log.i(TAG, "init " + application.getPackageName());
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        Log.i(TAG, "connect");
        answer(new Runnable() {
            @Override
            public void run() {
                connected = true;
                // Always answers success in this stub, unlike the real agent, whose connect can
                // report an error code.
                handler.onConnect(AgentResultCode.HMSAGENT_SUCCESS);
            }
        });
    }

    public static void checkUpdate(Activity activity, final CheckUpdateHandler handler) {
        Log.i(TAG, "checkUpdate: no update");
        answer(new Runnable() {
            @Override
            public void run() {
                handler.onResult(AgentResultCode.HMSAGENT_SUCCESS);
            }
        });
    }

    public static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Game {
        public static void login(final LoginHandler handler, int forceLogin) {
            Log.i(TAG, "Game.login forceLogin=" + forceLogin + (connected ? "" : " before connect"));
            answer(new Runnable() {
                @Override
                public void run() {
                    if (connected) {
                        // Gives one fixed local player, where the real agent returns the account
                        // that signed in.
                        handler.onResult(AgentResultCode.HMSAGENT_SUCCESS, new GameUserData("LocalPlayer", "local-1", 1, 1));
                    } else {
                        handler.onResult(AgentResultCode.HMSAGENT_NO_INIT, null);
                    }
                }
            });
        }

        public static void showFloatWindow(Activity activity) {
            // Only logs in this stub, where the real agent shows its floating toolbar.
            Log.i(TAG, "float window shown");
        }

        public static void hideFloatWindow(Activity activity) {
            Log.i(TAG, "float window hidden");
        }
    }
}
