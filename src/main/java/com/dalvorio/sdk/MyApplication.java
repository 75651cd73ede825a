/*
 * At process start, loads the native library, runs app-wide setup, then the SDK hook, and only
 * then calls the base onCreate.
 */
package com.dalvorio.sdk;

import android.app.Application;

import com.dalvorio.Utils.Utils;

public class MyApplication extends Application{

    @Override
    public void onCreate() {

        System.loadLibrary("megjb"); /*引用JNI程序库名称*/

        //application init
        Utils.init_app(this);

        zhuque_sdk.sdk_appOnCreate(this);

        super.onCreate();
    }
}
