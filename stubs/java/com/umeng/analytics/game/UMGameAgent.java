/*
 * Stand-in for the umeng game analytics SDK (called members only): each call is only logged
 * under the tag "umeng".
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {

    public static void init(Context context) {
        Log.i("umeng", "init");
    }

    public static void setDebugMode(boolean debug) {
        Log.i("umeng", "setDebugMode " + debug);
    }
}
