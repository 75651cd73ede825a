/*
 * Accepts a request from Lua and answers it without further work. payDobilling claims is_call,
 * stores the callback id and posts message 101 to mHandler, whose callback calls dispense_task.
 * dispense_task only logs the arguments and reports "1" through backToGame, which clears is_call.
 */
package com.dalvorio.Utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class Share {

	public Share() {

	}

	private static Boolean is_call = false;
	/**
	 * Held between payDobilling and dispense_task, which reads it from here rather than taking it
	 * as a parameter.
	 */
	private static int luafunc_id = 0;

	public static void backToGame(String result, String message,
			final int luafunc_id) {
		is_call = false;
		Utils.callBackGame(result, message, luafunc_id);
	}

	public static void dispense_task(String str_pay, String str_code,
			String str_billing, String str_name, String str_price) {
		Utils.debugModePrint("Utils.Ads.dispense_task(" + str_pay + ","
				+ str_code + "," + str_billing + "," + str_name + "," + ","
				+ str_price + ")");
		backToGame("1", "", luafunc_id);
	}

	/**
	 * Bound to the Looper of the thread that first initializes Share, and message codes other than
	 * 101 are ignored.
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
				Share.dispense_task(str_pay, str_code, str_billing, str_name,
						str_price);
				break;
			default:
				break;
			}
			return false;
		}

	});

	public static void init(Activity activity) {
		Utils.debugModePrint("------Utils.Share.init-----");
	}

	public static void payDobilling(String str_pay, String str_code,
			String str_billing, String str_name, String str_price,
			int luafunc_id) {
		Utils.debugModePrint("Utils.Share.payDobilling(" + str_pay + ","
				+ str_code + "," + str_billing + "," + str_name + "," + ","
				+ str_price + "," + luafunc_id + ")");
		// A request that arrives while another is queued gets "1" on its own callback and is not
		// queued.
		if (is_call == true) {
			Utils.debugModePrint("Utils.Share.error(is call)");
			backToGame("1", "", luafunc_id);
			return;
		}
		is_call = true;
		Share.luafunc_id = luafunc_id;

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
