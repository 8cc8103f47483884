/*
 * Stand-in for the Cocos engine (not the engine): the bridge into the game's JavaScript. There is
 * no script engine here, so evalString logs the script that the real engine would run.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
