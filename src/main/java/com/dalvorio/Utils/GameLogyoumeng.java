/*
 * Holds static state for an SDK bridge and forwards requests to youmeng.sdk_call; init and the
 * pause, resume and destroy hooks only log, while sdk_appOnCreate and sdk_onCreate store the
 * application context and the activity.
 */
package com.dalvorio.Utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dalvorio.sdk.youmeng;

public class GameLogyoumeng
{
	public static boolean is_init = false;
	public static Activity main_activity;
	public static Context mContext;
	public static String youmengLID = "1";

	public static void init()
	{
		Log.i("dalvorio.sdk.GameLogyoumeng", "GameLogyoumeng-init");
	}

	/**
	 * 记录 youmengLID 并转发给 youmeng.sdk_call
	 */
	public static void payDobilling(String str_pay, String youmengLID, String str_billing, String str_name,
			String str_price, int luafunc_id)
	{
		Utils.textPrint("Utils.GameLogyoumeng.payDobilling(" + str_pay + "," + str_billing + "," + youmengLID + ","
				+ str_name + "," + str_price + ")");
		// The second argument is stored in the static field before forwarding; the parameter
		// shadows that field, hence the class-qualified name.
		GameLogyoumeng.youmengLID = youmengLID;
		youmeng.sdk_call(str_pay, GameLogyoumeng.youmengLID, str_billing, str_name, str_price);
	}

	public static void sdk_appOnCreate(Application mContext)
	{
		// Stores the Application as the static Context; the parameter shares the field's name, so
		// the class prefix is required.
		GameLogyoumeng.mContext = mContext;
		Log.i("dalvorio.sdk.GameLogyoumeng", "GameLogyoumeng-sdk_appOnCreate");
	}

	public static void sdk_onCreate(Activity activity)
	{
		Log.i("dalvorio.sdk.youmeng", "-----sdk_onCreate()-----");
		GameLogyoumeng.main_activity = activity;
	}

	public static void sdk_onDestory()
	{
		Log.i("dalvorio.sdk.youmeng", "-----GameLogyoumeng--sdk_onDestory()-----");
	}

	public static void sdk_onPause()
	{
		Log.i("dalvorio.sdk.GameLogyoumeng", "-----GameLogyoumeng--sdk_onPause()-----");
	}

	public static void sdk_onResume()
	{
		Log.i("dalvorio.sdk.GameLogyoumeng", "-----GameLogyoumeng--sdk_onResume()-----");
	}

}
