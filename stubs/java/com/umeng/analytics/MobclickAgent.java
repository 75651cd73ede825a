/*
 * Stand-in for the umeng analytics SDK (called members only): each call is only logged
 * under the tag "umeng".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_GAME
    }

    public static void onEvent(Context context, String eventId) {
        Log.i("umeng", "onEvent " + eventId);
    }

    public static void onResume(Context context) {
        Log.i("umeng", "onResume");
    }

    public static void onPause(Context context) {
        Log.i("umeng", "onPause");
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.i("umeng", "setScenarioType " + type);
    }
}
