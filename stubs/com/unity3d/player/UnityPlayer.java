// Stand-in for the Unity engine's player view (the engine is not rebuilt): a plain view of one colour
// that takes focus, and logs (tag "Unity") each call that the activity hands to the engine.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;

public class UnityPlayer extends View {
    private static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(0xFF203040);
        setFocusable(true);
        setFocusableInTouchMode(true);
        Log.i(TAG, "engine view created");
    }

    // Delivers a message to a method of a game object in the game's scripts.
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs here, where Unity calls the game object's method.
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(\"" + message + "\")");
    }

    public void quit() {
        Log.i(TAG, "quit");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    // The engine takes every event it is given.
    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event);
        // Always true here, where Unity reports whether the engine used the event.
        return true;
    }
}
