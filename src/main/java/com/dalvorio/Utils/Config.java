/*
 * Answers game queries for configuration strings, using the same busy flag, Handler hop and
 * callback path as the sibling request classes. dispense_task maps the query code to a string from
 * Utils and reports result "1" with that string, which is empty when the code matches nothing.
 */
package com.dalvorio.Utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class Config {

	/**
	 * Bound to the Looper of the thread that initializes the class; only what 101 reaches
	 * dispense_task.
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
		Utils.debugModePrint("------Utils.Ads.init-----");
	}

	/**
	 * 分发事件
	 * */
	public static void payDobilling(String str_pay, String str_code,
			String str_billing, String str_name, String str_price,
			int luafunc_id) {
		Utils.debugModePrint("Utils.Config.payDobilling(" + str_pay + "," + str_code
				+ "," + str_billing + "," + str_name + ",," + str_price + ","+luafunc_id+")");
		// A request arriving while another is pending is answered immediately with "1" and an
		// empty string.
		if (is_call) {
			Utils.debugModePrint("Utils.Config.error(is call)");
			backToGame("1", "", luafunc_id);
		} else {
			is_call = true;
			Config.luafunc_id = luafunc_id;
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
		Utils.debugModePrint("Utils.Config.dispense_task(" + str_pay + "," + str_code
				+ "," + str_billing + "," + str_name + ",," + str_price + ")");
		String locadata = "";
		// "account" and "channel", like unknown codes, return an empty string.
		if(str_code.equals("account")||str_code.equals("channel"))
		{
			
		}
		else {
			if (str_code.equals("uipack")) 
			{
				locadata = Utils.getUipack();
				// A literal "null" from Utils is passed back unwrapped; anything else is wrapped
				// as JSON, e.g. [1,2] becomes {"ui_pack":[1,2]}.
				if(locadata.equals("null"))
				{
					
				}
				else {
					locadata = "{" + "\"ui_pack\":" +locadata + "}";
				}
			}
			else if (str_code.equals("paycode")) 
			{
				locadata = Utils.getPaycode();
			}
			else if (str_code.equals("game")) 
			{
				locadata = Utils.getGame();
			}
		}
		// Uses the id saved by payDobilling; the flag is cleared inside backToGame before the game
		// is called.
		backToGame("1", locadata, luafunc_id);
	}
	
	/**
	 * 执行回调函数
	 * */
	public static void backToGame(String result, String msg, int luafunc_id) {
		is_call = false;
		Utils.callBackGame(result, msg, luafunc_id);
	}
}
