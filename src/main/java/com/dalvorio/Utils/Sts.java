/*
 * Forwards a request from Lua to every registered SDK class by reflection. add_sdk_config fills a
 * static list. payDobilling claims is_call, stores the callback id and posts message 101 to
 * mHandler, whose callback runs dispense_task. dispense_task calls call_sdk, which invokes
 * sdk_call on each qualifying class in list order, and then answers "1" through the two-argument
 * backToGame using the stored id.
 */
package com.dalvorio.Utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalvorio.sdk.SDK_CONFIG;

import java.util.ArrayList;
import java.util.List;

public class Sts {

	/**
	 * Not synchronized and never cleared here. An entry is reached only if it is added before
	 * call_sdk runs, and a config added twice is called twice.
	 */
	private static List<SDK_CONFIG> sdk_configs = new ArrayList<SDK_CONFIG>();

	public static void add_sdk_config(SDK_CONFIG s) {
		sdk_configs.add(s);
	}

	public Sts() {

	}

	private static Boolean is_call = false;
	private static int luafunc_id = 0;

	/**
	 * Uses the id stored by payDobilling. The overlap reply uses the three-argument overload
	 * instead, because the stored id still belongs to the pending request.
	 */
	public static void backToGame(String result, String message) {
		is_call = false;
		Utils.callBackGame(result, message, luafunc_id);
	}

	public static void backToGame(String result, String message,
			final int luafunc_id) {
		is_call = false;
		Utils.callBackGame(result, message, luafunc_id);
	}

	public static void call_sdk(String str_pay, String str_code,
			String str_billing, String str_name, String str_price) {
		Utils.debugModePrint("Utils.Sts.call_sdk(" + str_pay + "," + str_code
				+ "," + str_billing + "," + str_name + "," + "," + str_price
				+ ")");
		int length = sdk_configs.size();
		if (length != 0) {
			for (int i = 0; i < length; i++) {
				String sdk_class_name = sdk_configs.get(i).sdk_class;

				// Only entries with sdk_type greater than 0 are called: for types 1, 0 and 2, the
				// first and third classes run and the second is skipped.
				if (sdk_configs.get(i).sdk_type > 0) {

					// The target's sdk_call must take five Strings. Arguments go in the order
					// pay, billing, code, name, price, which differs from this method's
					// parameter order.
					Class[] paramTypes = new Class[] { String.class, String.class,
							String.class, String.class, String.class };

					Object[] arguments = new Object[] { str_pay, str_billing, str_code,
							str_name, str_price };
					Log.i("Dalvorio.Utls.Sts.call_sdk", "class_name:"
							+ sdk_class_name + "," + "fun_name:sdk_call");

					// Each target is the method named sdk_call on the class named in sdk_class,
					// and the list is walked synchronously on the handler's thread.
					Utils.run_class_to_fun(sdk_class_name, "sdk_call",
							paramTypes, arguments);

				}
			}
		}
	}

	public static void dispense_task(String str_pay, String str_code,
			String str_billing, String str_name, String str_price) {
		Utils.debugModePrint("Utils.Sts.dispense_task(" + str_pay + ","
				+ str_code + "," + str_billing + "," + str_name + "," + ","
				+ str_price + ")");
		// These branches only log. Every str_code, known or not, reaches call_sdk and is answered
		// "1", and a null str_code throws here.
		if (str_code.equals("run")) {
			Utils.debugModePrint("run");
		} else if (str_code.equals("order")) {
			Utils.debugModePrint("order");
		} else if (str_code.equals("other")) {
			Utils.debugModePrint("other");
		}

		call_sdk(str_pay, str_code, str_billing, str_name, str_price);
		// Sent once call_sdk has gone through the whole list, with the callback id stored by
		// payDobilling.
		backToGame("1", "");
	}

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
				Sts.dispense_task(str_pay, str_code, str_billing, str_name,
						str_price);
				break;
			default:
				break;
			}
			return false;
		}

	});

	public static void init(Activity activity) {
		Utils.debugModePrint("------Utils.Sts.init-----");
	}

	public static void payDobilling(String str_pay, String str_code,
			String str_billing, String str_name, String str_price,
			int luafunc_id) {
		Utils.debugModePrint("Utils.Sts.payDobilling(" + str_pay + ","
				+ str_code + "," + str_billing + "," + str_name + "," + ","
				+ str_price + "," + luafunc_id + ")");
		// An overlapping call here is answered with "0", where the other modules answer "1".
		if (is_call == true) {
			Utils.debugModePrint("Utils.Sts.error(is call)");
			backToGame("0", "", luafunc_id);
			return;
		}

		is_call = true;
		Sts.luafunc_id = luafunc_id;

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
