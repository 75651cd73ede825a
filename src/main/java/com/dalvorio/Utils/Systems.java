/*
 * Handles device-level requests from Lua. payDobilling claims is_call, stores the callback id and
 * posts message 101 to mHandler, whose callback runs dispense_task on the handler's thread.
 * dispense_task chooses by str_code: callphone opens the dialer, exit calls migu.sdk_onDestory,
 * and sendsms and getinfo only log.
 */
package com.dalvorio.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalvorio.sdk.migu;

public class Systems {

	public Systems() {

	}

	private static Boolean is_call = false;
	public static int luafunc_id = 0;

	public static void backToGame(String result, String message,
			final int luafunc_id) {
		is_call = false;
		Utils.callBackGame(result, message, luafunc_id);
	}

	/**
	 * Only the callphone branch calls backToGame. After any other code, including an unknown one,
	 * is_call stays true, and later requests are answered "1" at once until backToGame runs. A
	 * null str_code throws NullPointerException.
	 */
	public static void dispense_task(String str_pay, String str_code,
			String str_billing, String str_name, String str_price) {
		if (str_code.equals("callphone")) { // 选择要调用那个功能
			Utils.debugModePrint("callphone---------" + str_code + str_billing);
			custormerCall(str_billing);
		} else if (str_code.equals("sendsms")) {
			Utils.debugModePrint("sendsms");
		} else if (str_code.equals("getinfo")) {
			Utils.debugModePrint("getinfo");
		} else if (str_code.equals("exit")){
			Log.i("exit","migu exit");
			migu.sdk_onDestory();
		}
	}

	/**
	 * Reports "1" with message "0" before the dialer starts, so the reply does not wait on
	 * startActivity. ACTION_DIAL puts "tel:" plus str_billing into the dialer without placing the
	 * call.
	 */
	private static void custormerCall(String str_billing) {
		backToGame("1", "0", luafunc_id);
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri
				.parse("tel:" + str_billing));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Utils.main_activity.startActivity(intent);
	}

	/**
	 * Bound to the Looper of the thread that first initializes Systems.
	 */
	private static Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			String str_pay = msg.getData().getString("str_pay");
			String str_code = msg.getData().getString("str_code");
			String str_billing = msg.getData().getString("str_billing");
			String str_name = msg.getData().getString("str_name");
			String str_price = msg.getData().getString("str_price");
			switch (msg.what) {
			case 101:
				Log.i("ssssssssssssmHandler",str_billing+"--------------------------------");
				Systems.dispense_task(str_pay, str_code, str_billing, str_name,
						str_price);
				break;
			default:
				break;
			}
			return false;
		}
		

	});

	public static void init(Activity activity) {
		Utils.debugModePrint("------Utils.Systems.init-----");
	}

	public static void payDobilling(String str_pay, String str_code,
			String str_billing, String str_name, String str_price,
			int luafunc_id) {
		Utils.debugModePrint("Utils.Systems.payDobilling(" + str_pay + ","
				+ str_code + "," + str_billing + "," + str_name + "," + ","
				+ str_price + "," + luafunc_id + ")");
		// An overlapping request gets "1" with an empty message, while a callphone reply carries
		// "0" as its message.
		if (is_call == true) {
			Utils.debugModePrint("Utils.Systems.error(is call)");
			backToGame("1", "", luafunc_id);
			return;
		}
		Log.i("sssssssssssspayDobilling",str_billing+"--------------------------------");
		is_call = true;
		Systems.luafunc_id = luafunc_id;

		Message msg = mHandler.obtainMessage();
		msg.what = 101;
		Bundle bundle = new Bundle();
		bundle.putString("str_pay", str_pay);
		bundle.putString("str_code", str_code);
		bundle.putString("str_billing", str_billing);
		bundle.putString("str_name", str_name);
		bundle.putString("str_price", str_price);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
}
