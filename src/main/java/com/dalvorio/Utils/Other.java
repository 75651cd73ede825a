/*
 * Handles game commands through the same pattern as the other request classes: payDobilling stores
 * the callback id, sets a busy flag and posts the arguments to a Handler, whose callback calls
 * dispense_task. dispense_task recognises four codes but only logs for them, and every code, known
 * or not, is answered with "1" and an empty message through backToGame, which clears the flag
 * first.
 */
package com.dalvorio.Utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class Other {

	/**
	 * Bound to the Looper of the thread that initializes the class; only what 101 is acted on.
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
			/** 执行 **/
			case 101:
				dispense_task(str_pay, str_code, str_billing, str_name,
						str_price);
				break;
			}

			return false;
		}
	});

	private static Boolean is_call = false;

	private static int luafunc_id = 0;

	public static void init(Activity activity) {
		Utils.debugModePrint("------Utils.Other.init-----");
	}

	/**
	 * 分发事件
	 * */
	public static void payDobilling(String str_pay, String str_code,
			String str_billing, String str_name, String str_price,
			int luafunc_id) {
		Utils.debugModePrint("Utils.Other.payDobilling(" + str_pay + "," + str_code
				+ "," + str_billing + "," + str_name + ",," + str_price + ","+luafunc_id+")");
		// A request made while another is pending is not posted; it is answered immediately under
		// its own id.
		if (is_call) {
			Utils.debugModePrint("Utils.Other.error(is call)");
			backToGame("1", "", luafunc_id);
		} else {
			is_call = true;
			Other.luafunc_id = luafunc_id;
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

	public static void dispense_task(String str_pay, String str_code,
			String str_billing, String str_name, String str_price) {
		Utils.debugModePrint("str_pay :" + str_pay +"  str_code :"+str_code);
		// str_code must not be null here, since equals is called on it.
		if (str_code.equals("ismusic")) 
		{
			Utils.debugModePrint("ismusic");
		}
		else if (str_code.equals("loginui")) 
		{
			Utils.debugModePrint("ismusic");
		}
		else if (str_code.equals("exit")) 
		{
			Utils.debugModePrint("exit");
		}
		else if (str_code.equals("more")) 
		{
			Utils.debugModePrint("more");
		}
		// Reached for all codes, so the game always gets a reply and the busy flag is released.
		backToGame("1", "", luafunc_id);
	}
	
	/**
	 * 执行回调函数
	 * */
	public static void backToGame(String result, String msg, int luafunc_id) {
		is_call = false;
		Utils.callBackGame(result, msg, luafunc_id);
	}
}
