/*
 * Bridges the game to a billing library: sdk_onCreate registers this SDK with Sts and initializes
 * billing, sdk_call and sdk_pay start a purchase and report the outcome to the game through
 * Pay.backToGame, and sdk_onDestory shows the library's exit prompt and reports the choice through
 * Systems.backToGame. State is static and shared, so sdk_onCreate must run before sdk_onDestory,
 * which uses main_activity. Results reach the game as "1" for success or "2" for failure.
 */
package com.dalvorio.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.dalvorio.Utils.Pay;
import com.dalvorio.Utils.Sts;
import com.dalvorio.Utils.Systems;
import com.dalvorio.Utils.Utils;

public class migu
{
    static public boolean is_init = false;
    static public Activity main_activity;
    /**
     * Single shared instance; every sdk_onCreate call refills and re-registers this same object.
     */
    static public SDK_CONFIG sc = new SDK_CONFIG();

    static public void     init()
    {
        Log.i("dalvorio.sdk.migu", "migu-init");
    }

    static public void     sdk_appOnCreate(Application application)
    {
        Log.i("dalvorio.sdk.migu", "migu-sdk_appOnCreate");

    }


    /**
     * Only str_code reaches the billing call; order id and callback id come from Pay's static oid
     * and luafunc_id. Returns true regardless of outcome, which arrives only through the callback.
     */
    static public boolean sdk_call(String str_pay, String str_code, String str_billing, String str_name,String str_price)
    {
        Log.i("dalvorio.sdk.migu(","str_pay:"+str_pay+", str_code: "+str_code+" str_billing:"+str_billing
        +", str_name:"+str_name+" str_price:"+str_price);

        System.out.println("/////////////--------------------/////");

        GameInterface.doBilling(Utils.main_context, true, true, str_code, Pay.oid, new GameInterface.IPayCallback() {
            @Override
            public void onResult(int i, String s, Object o) {
                // Code 1 reports "1" unless the extra object prints as "10", which shows the
                // timeout toast and reports "2"; codes 2 and 3 report "2"; any other code reports
                // nothing to the game.
                switch(i){
                    case 1:
                        if(o != null && "10".equals(o.toString()))
                        {
                            Toast.makeText(Utils.main_context, "支付超时", Toast.LENGTH_LONG).show();
                            Pay.backToGame("2", "", Pay.luafunc_id);
                        }
                        else {
                            Toast.makeText(Utils.main_context, "", Toast.LENGTH_LONG);
                            Pay.backToGame("1", "", Pay.luafunc_id);
                        }
                        break;
                    case 2:
                    case 3:
                        Pay.backToGame("2", "", Pay.luafunc_id);
                        break;
                    default:
                        break;
                }
            }
        });

        return true;
    }


    static public void sdk_onCreate(Activity activity)
    {
        Log.i("dalvorio.sdk.migu", "-----sdk_onCreate()-----");

        main_activity = activity;

        // Fields are refilled on every call; the class string names this class itself.
        sc.sdk_id = 1001;
        sc.sdk_type = 1;
        sc.sdk_class = "com.dalvorio.sdk.migu";
        Sts.add_sdk_config(sc);

        GameInterface.initializeApp(main_activity);
        Log.i("initializeApp", "initializeAppinitializeApp");

    }

    static public void     sdk_onResume()
    {
        Log.i("dalvorio.sdk.migu", "-----sdk_onResume()-----");

    }

    static public void     sdk_onPause()
    {
        Log.i("dalvorio.sdk.migu", "-----sdk_onPause()-----");
    }

    static public void     sdk_onDestory()
    {
        Log.i("dalvorio.sdk.sdk_test", "-----sdk_onDestory()-----");

        // Confirm finishes main_activity and reports "1"; cancel reports "2"; both use
        // Systems.luafunc_id rather than a passed id.
        GameInterface.exit(Utils.main_context, new GameInterface.GameExitCallback() {
            @Override
            public void onConfirmExit() {//用户选择不再继续游戏

                main_activity.finish();
                Systems.backToGame("1", "", Systems.luafunc_id);
            }

            @Override
            public void onCancelExit() { //用户选择继续游戏
                Systems.backToGame("2", "", Systems.luafunc_id);
            }
        });
    }



    /**
     * Like sdk_call, but the callback id is passed in and captured by the callback, and the order
     * id is empty, so each purchase reports to its own func_id.
     */
    static public void sdk_pay(String payCode,final int func_id)
    {

        System.out.println("8888888888jjjj");

        GameInterface.
                doBilling(Utils.main_context, true, true, payCode, "", new GameInterface.IPayCallback() {
                    @Override
                    public void onResult(int i, String s, Object o) {
                        switch(i){
                            case 1:
                                if(o != null && "10".equals(o.toString())) {
                                    Toast.makeText(Utils.main_context, "支付超时", Toast.LENGTH_LONG).show();
                                    Pay.backToGame("2", "", func_id);
                                }
                                else {
                                    Toast.makeText(Utils.main_context, "", Toast.LENGTH_LONG);
                                    Pay.backToGame("1", "", func_id);
                                }
                                break;
                            case 2:
                            case 3:
                                Pay.backToGame("2", "", func_id);
                                break;
                            default:
                                break;
                        }
                    }
                });

    }

}
