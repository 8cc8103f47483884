/*
 * Stand-in for the Cocos engine (not the engine): the game's activity base. The engine is not
 * part of this project, so there is no GL thread here; runOnGLThread runs the task on the UI
 * thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable task) {
        runOnUiThread(task);
    }
}
