/*
 * Forwards game events to the Umeng analytics library: sdk_appOnCreate stores the application
 * context, sdk_onCreate registers this SDK with Sts and starts the game agent, resume and pause
 * forward to the library, and sdk_call and payDobilling log events by name. Every library call
 * passes mContext, so sdk_appOnCreate must run first.
 */
package com.dalvorio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.dalvorio.Utils.Sts;
import com.dalvorio.Utils.Utils;

public class youmeng
{
    static public boolean is_init = false;
    static public Activity main_activity;
    static public Context mContext;
    /**
     * Last LID seen by payDobilling; "1" until the first call.
     */
    static public String youmengLID = "1";

    static public void     init()
    {
        Log.i("dalvorio.sdk.youmeng", "youmeng-init");
    }

    static public void     sdk_appOnCreate(Application application)
    {
        mContext = application;
        Log.i("dalvorio.sdk.youmeng", "youmeng-sdk_appOnCreate");

    }


    /**
     * Logs an event named by str_code; the other arguments only reach the debug log.
     */
    static public boolean sdk_call(String str_pay, String str_code, String str_billing, String str_name,String str_price)
    {
        Log.i("dalvorio.sdk.youmeng(","str_pay:"+str_pay+", str_code: "+str_code+" str_billing:"+str_billing
                +", str_name:"+str_name+" str_price:"+str_price);

        MobclickAgent.onEvent(mContext, str_code);

        return true;
    }

    /**
     * Reports "1" to the game at once, before the event is logged, then records LID both in
     * youmengLID and as the event name; billingIndex, orderId, allinfo and sms are only printed.
     */
    static public void payDobilling(String sms,final String	LID,String	billingIndex,final String	orderId,String	allinfo,final int func_id){
        Utils.textPrint("Utils.youmeng.payDobilling("+sms+","+billingIndex+","+LID+","+orderId+","+allinfo+")");
        Utils.callBackGame("1","",func_id);
        Log.i("youmeng", "-----youmeng-------" + LID+"------------");
        youmengLID = LID;
        MobclickAgent.onEvent(mContext, LID);


    }



    static public void sdk_onCreate(Activity activity)
    {
        Log.i("dalvorio.sdk.youmeng", "-----sdk_onCreate()-----");

        main_activity = activity;
        
        SDK_CONFIG sc = new SDK_CONFIG();

        sc.sdk_id = 2001;
        sc.sdk_type = 9;
        sc.sdk_class = "com.dalvorio.sdk.youmeng";
        Sts.add_sdk_config(sc);


        UMGameAgent.init(mContext);
        UMGameAgent.setDebugMode(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_GAME);
    }

    static public void     sdk_onResume()
    {
        Log.i("dalvorio.sdk.youmeng", "---youmeng--sdk_onResume()-----");

        MobclickAgent.onResume(mContext);
    }

    static public void     sdk_onPause()
    {
        Log.i("dalvorio.sdk.youmeng", "---youmeng--sdk_onPause()-----");
        MobclickAgent.onPause (mContext);
    }

    static public void     sdk_onDestory()
    {
        Log.i("dalvorio.sdk.youmeng", "--youmeng---sdk_onDestory()-----");

    }



}
