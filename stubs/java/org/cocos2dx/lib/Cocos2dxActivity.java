/*
 * Stand-in for the cocos2d-x engine's activity (the engine is not part of this project).
 * It only makes the engine's surface view its content, so the game's Java side has a view
 * to queue its answers on.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new Cocos2dxGLSurfaceView(this));
    }
}
