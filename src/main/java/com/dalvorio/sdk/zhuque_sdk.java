/*
 * Passes the host's application and activity lifecycle on to a list of SDK modules named in
 * Utils.zhuque_sdk_configs, plus a fixed set of utility modules. Each public sdk_ entry point
 * stores the context it receives in the static fields. A private loader then walks the config list
 * in array order. For each entry it hands a class name under com.dalvorio.sdk, a method name, and
 * matching parameter types and arguments to Utils.run_class_to_fun. sdk_appOnCreate has to run
 * first, because it sets main_app and triggers every module's init.
 */
package com.dalvorio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dalvorio.Utils.Ads;
import com.dalvorio.Utils.Config;
import com.dalvorio.Utils.GameLog;
import com.dalvorio.Utils.Other;
import com.dalvorio.Utils.Pay;
import com.dalvorio.Utils.Share;
import com.dalvorio.Utils.Sts;
import com.dalvorio.Utils.Systems;
import com.dalvorio.Utils.Utils;

public class zhuque_sdk {
    /**
     * sdk_onCreate sets this field, and it stays null until then. main_context gets the same
     * activity, while main_app is set only by sdk_appOnCreate.
     */
    public static Activity main_activity = null;
    public static Application main_app = null;
    public static Context main_context = null;

    /**
     * Calls sdk_appOnCreate(Application) on every configured module with main_app, so main_app
     * must already be stored. An empty config list makes this loader, and each of the others, just
     * log and return.
     */
    private static void load_sdk_appOnCreate() {
        Log.i("Dalvorio", "load_sdk_appOnCreate");
        if (Utils.zhuque_sdk_configs.length > 0) {
            int length = Utils.zhuque_sdk_configs.length;
            // One shared signature array is used for all modules, and it must match the arguments
            // array element for element: here a single Application.
            Class[] paramTypes = new Class[]{Application.class};
            for (int i = 0; i < length; i++) {
                // Each config entry is a simple class name inside com.dalvorio.sdk. For example,
                // "Foo" resolves to com.dalvorio.sdk.Foo.
                String class_name = "com.dalvorio.sdk." + Utils.zhuque_sdk_configs[i];
                Object[] arguments = new Object[]{main_app};
                Log.i("Dalvorio-load_sdk_init", "class_name:" + class_name + ",fun_name:" + "sdk_appOnCreate");
                Utils.run_class_to_fun(class_name, "sdk_appOnCreate", paramTypes, arguments);
            }
        }
    }

    /**
     * Same walk as the other loaders, but the empty signature means each module's no-argument init
     * is the one targeted.
     */
    private static void load_sdk_init() {
        Log.i("Dalvorio", "load_sdk_init");
        if (Utils.zhuque_sdk_configs.length > 0) {
            int length = Utils.zhuque_sdk_configs.length;
            Class[] paramTypes = new Class[]{};
            for (int i = 0; i < length; i++) {
                String class_name = "com.dalvorio.sdk." + Utils.zhuque_sdk_configs[i];
                Object[] arguments = new Object[]{};
                Log.i("Dalvorio-load_sdk_init", "class_name:" + class_name + ",fun_name:" + "init");
                Utils.run_class_to_fun(class_name, "init", paramTypes, arguments);
            }
        }
    }

    /**
     * Passes main_activity to each module's sdk_onCreate(Activity). sdk_onCreate calls this only
     * after the eight utility modules have been initialised.
     */
    private static void load_sdk_onCreate() {
        Log.i("Dalvorio", "load_sdk_onCreate");
        if (Utils.zhuque_sdk_configs.length > 0) {
            int length = Utils.zhuque_sdk_configs.length;
            Class[] paramTypes = new Class[]{Activity.class};
            for (int i = 0; i < length; i++) {
                String class_name = "com.dalvorio.sdk." + Utils.zhuque_sdk_configs[i];
                Object[] arguments = new Object[]{main_activity};
                Log.i("Dalvorio-load_sdk_init", "class_name:" + class_name + ",fun_name:" + "sdk_onCreate");
                Utils.run_class_to_fun(class_name, "sdk_onCreate", paramTypes, arguments);
            }
        }
    }

    /**
     * The destroy, pause and resume loaders differ only in the method name they pass. Each targets
     * a no-argument method, and modules must declare this one under the exact name sdk_onDestory.
     */
    private static void load_sdk_onDestory() {
        Log.i("Dalvorio", "load_sdk_onDestory");
        if (Utils.zhuque_sdk_configs.length > 0) {
            int length = Utils.zhuque_sdk_configs.length;
            Class[] paramTypes = new Class[]{};
            for (int i = 0; i < length; i++) {
                String class_name = "com.dalvorio.sdk." + Utils.zhuque_sdk_configs[i];
                Object[] arguments = new Object[]{};
                Log.i("Dalvorio-load_sdk_init", "class_name:" + class_name + ",fun_name:" + "sdk_onDestory");
                Utils.run_class_to_fun(class_name, "sdk_onDestory", paramTypes, arguments);
            }
        }
    }

    private static void load_sdk_onPause() {
        Log.i("Dalvorio", "load_sdk_onPause");
        if (Utils.zhuque_sdk_configs.length > 0) {
            int length = Utils.zhuque_sdk_configs.length;
            Class[] paramTypes = new Class[]{};
            for (int i = 0; i < length; i++) {
                String class_name = "com.dalvorio.sdk." + Utils.zhuque_sdk_configs[i];
                Object[] arguments = new Object[]{};
                Log.i("Dalvorio-load_sdk_init", "class_name:" + class_name + ",fun_name:" + "sdk_onPause");
                Utils.run_class_to_fun(class_name, "sdk_onPause", paramTypes, arguments);
            }
        }
    }

    private static void load_sdk_onResume() {
        Log.i("Dalvorio", "load_sdk_onResume");
        if (Utils.zhuque_sdk_configs.length > 0) {
            int length = Utils.zhuque_sdk_configs.length;
            Class[] paramTypes = new Class[]{};
            for (int i = 0; i < length; i++) {
                String class_name = "com.dalvorio.sdk." + Utils.zhuque_sdk_configs[i];
                Object[] arguments = new Object[]{};
                Log.i("Dalvorio-load_sdk_init", "class_name:" + class_name + ",fun_name:" + "sdk_onResume");
                Utils.run_class_to_fun(class_name, "sdk_onResume", paramTypes, arguments);
            }
        }
    }

    /**
     * Application-level entry point. Every module's init runs across the whole list before any
     * module's sdk_appOnCreate, so a module's sdk_appOnCreate can rely on all inits having
     * finished.
     */
    public static void sdk_appOnCreate(Application app) {
        Log.i("Dalvorio", "sdk_appOnCreate");
        main_app = app;
        load_sdk_init();
        load_sdk_appOnCreate();
    }

    /**
     * Activity-level entry point. The utility modules are initialised in this fixed order, and
     * only afterwards are the configured modules told about the activity.
     */
    public static void sdk_onCreate(Activity activity) {
        Utils.debugModePrint("-----zhuque_sdk.sdk_onCreate -----");
        main_activity = activity;
        main_context = activity;
        Ads.init(Utils.main_activity);
        Config.init(Utils.main_activity);
        Other.init(Utils.main_activity);
        Pay.init(Utils.main_activity);
        Share.init(Utils.main_activity);
        Sts.init(Utils.main_activity);
        Systems.init(Utils.main_activity);
        GameLog.init(Utils.main_activity);
        load_sdk_onCreate();
    }

    /**
     * Pause, resume and destroy carry no context. They forward to their loaders, which call the
     * no-argument hooks on every configured module in config order.
     */
    public static void sdk_onDestory() {
        Utils.debugModePrint("-----zhuque_sdk.sdk_onDestory -----");
        load_sdk_onDestory();
    }

    public static void sdk_onPause() {
        Utils.debugModePrint("-----zhuque_sdk.sdk_onPause -----");
        load_sdk_onPause();
    }

    public static void sdk_onResume() {
        Utils.debugModePrint("-----zhuque_sdk.sdk_onResume -----");
        load_sdk_onResume();
    }
}
