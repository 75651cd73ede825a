/*
 * Stub SDK that follows the same static lifecycle as the real integrations but only logs:
 * sdk_onCreate registers id 2001, type 1, under this class name, and sdk_call reports success for
 * every request.
 */
package com.dalvorio.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.dalvorio.Utils.Sts;

public class sdk_test
{
    /**
     * Never set in this class.
     */
    static public boolean is_init = false;
    static public Activity main_activity;

    static public void     init()
    {
        Log.i("dalvorio.sdk.sdk_test", "sdk_test-init");
    }

    static public void     sdk_appOnCreate(Application application)
    {
        Log.i("dalvorio.sdk.sdk_test", "sdk_test-sdk_appOnCreate");

    }


    /**
     * All five arguments are only logged; true is returned whatever they hold, including null.
     */
    static public boolean sdk_call(String str_pay, String str_code, String str_billing, String str_name,String str_price)
    {
        Log.i("dalvorio.sdk.sdk_test(","str_pay:"+str_pay+", str_code: "+str_code+" str_billing:"+str_billing
                +", str_name:"+str_name+" str_price:"+str_price);


        return true;
    }


    static public void sdk_onCreate(Activity activity)
    {
        Log.i("dalvorio.sdk.sdk_test", "-----sdk_onCreate()-----");

        main_activity = activity;
        
        // A fresh config object is built on each call, unlike the shared instance in migu.
        SDK_CONFIG sc = new SDK_CONFIG();

        sc.sdk_id = 2001;
        sc.sdk_type = 1;
        sc.sdk_class = "com.dalvorio.sdk.sdk_test";
        Sts.add_sdk_config(sc);
    }

    static public void     sdk_onResume()
    {
        Log.i("dalvorio.sdk.sdk_test", "-----sdk_onResume()-----");


    }

    static public void     sdk_onPause()
    {
        Log.i("dalvorio.sdk.sdk_test", "-----sdk_onPause()-----");
    }

    static public void     sdk_onDestory()
    {
        Log.i("dalvorio.sdk.sdk_test", "-----sdk_onDestory()-----");

    }



}
