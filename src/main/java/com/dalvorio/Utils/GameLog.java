/*
 * Stores game log entries in SharedPreferences and uploads them in batches. payDobilling and
 * dispense_task save the request's code string as one entry keyed by time and reply to the game at
 * once; a Timer started in init calls submitData every three minutes, which on a background thread
 * posts all stored entries and deletes them only when the server answers "0". init must run after
 * Utils.main_context is set, because it opens the preferences.
 */
package com.dalvorio.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GameLog
{

	private static Handler mHandler = new Handler(new Handler.Callback()
	{

		@Override
		public boolean handleMessage(Message msg)
		{
			String str_pay = msg.getData().getString("str_pay");
			String str_code = msg.getData().getString("str_code");
			String str_billing = msg.getData().getString("str_billing");
			String str_name = msg.getData().getString("str_name");
			String str_price = msg.getData().getString("str_price");
			switch (msg.what)
			{
			/** 执行 **/
			case 101:
				dispense_task(str_pay, str_code, str_billing, str_name, str_price);
				break;
			}

			return false;
		}
	});

	private static int luafunc_id = 0;

	private static GameLog mLog = null;

	private static Boolean is_call = false;

	public static void init(Activity activity)
	{
		Utils.debugModePrint("------Utils.GameLog.init-----");
		// The timer fires first after logInterval, 180000 ms, and then every 180000 ms; the null
		// check keeps repeated init calls from starting a second timer.
		if (logTimer == null)
		{
			logTimer = new Timer();
			logTimer.schedule(new TimerTask()
			{
				public void run()
				{
					submitData();
				}
			}, logInterval, logInterval);
		}
		getSpAndSpEditor();

		// 渠道号_设备IMEI
		account = Utils.zhuque_channel_id + "_" + Utils.device_imei;
	}

	/**
	 * 分发事件
	 * */
	public static void payDobilling(String str_pay, String str_code, String str_billing, String str_name,
			String str_price, int luafunc_id)
	{
		Utils.debugModePrint("Utils.GameLog.payDobilling(" + str_pay + "," + str_code + "," + str_billing + ","
				+ str_name + ",," + str_price + "," + luafunc_id + ")");
		// When busy, the entry is still saved, directly on the calling thread, and the reply goes
		// to the new id.
		if (is_call)
		{
			Utils.debugModePrint("Utils.GameLog.error(is call)");
			getInstance().saveLog(str_code, luafunc_id);
		}
		else
		{
			is_call = true;
			GameLog.luafunc_id = luafunc_id;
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

	public static void dispense_task(String str_pay, String str_code, String str_billing, String str_name,
			String str_price)
	{
		Utils.debugModePrint("Utils.GameLog.dispense_task(" + str_pay + "," + str_code + "," + str_billing + ","
				+ str_name + ",," + str_price + ")");
		getInstance().saveLog(str_code, luafunc_id);
	}

	/**
	 * 执行回调函数
	 * */
	public static void backToGame(String result, String msg, int luafunc_id)
	{
		is_call = false;
		Utils.callBackGame(result, msg, luafunc_id);
	}

	// 日志上传
	public static void submitData()
	{
		Utils.textPrint("Utils.GameLog.submitData()");
		// Nothing is sent when logging is off, an upload is running, or no entries are stored.
		if (!Utils.isLog || logLock || msp.getAll().size() == 0)
		{
			return;
		}

		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				logLock = true;
				Utils.textPrint("Utils.GameLog.submitData().start");
				// 获取日志信息
				getSpAndSpEditor();
				Map<String, ?> snapshot = msp.getAll();
				ArrayList<String> datas = new ArrayList<String>();
				// getAll returns a copy, so entries saved during the upload are not in it and are
				// kept.
				for (String key : snapshot.keySet())
				{
					// Empty values are left out of the upload, but their keys are still in the
					// snapshot, so a successful upload deletes them too.
					String data = msp.getString(key, "");
					if (!"".equals(data))
					{
						datas.add(data);
					}
				}

				List<NameValuePair> requestParam = new ArrayList<NameValuePair>();
				// The list is sent as one form field in ArrayList.toString form, e.g. two entries
				// a and b give "[a, b]".
				requestParam.add(new BasicNameValuePair("data", datas.toString()));
				String result = Utils.post(logAddress + "account=" + account, requestParam).trim();
				// Any response other than "0", including an empty one, keeps every entry for the
				// next run.
				if ("0".equals(result))
				{
					for (String key : snapshot.keySet())
					{
						// 如果上传成功则删除本地日志
						editor.remove(key);
					}
					editor.commit();
				}
				if (logTimer == null)
				{
					logTimer = new Timer();
					logTimer.schedule(new TimerTask()
					{
						public void run()
						{
							submitData();
						}
					}, logInterval, logInterval);
				}
				logLock = false;
			}
		}).start();
	}

	// 获得单例
	public static GameLog getInstance()
	{
		if (mLog == null)
		{
			mLog = new GameLog();
		}
		return mLog;
	}

	// 保存日志信息
	private void saveLog(String data, int LuafuncId)
	{
		// Keys are unique per millisecond; two saves within the same millisecond share a key and
		// the later one replaces the earlier.
		String key = PREF_NAME + "_" + System.currentTimeMillis();
		getSpAndSpEditor();
		editor.putString(key, data);
		// The reply is "1" with an empty message whether commit succeeds or fails.
		if (editor.commit())
		{
			backToGame("1", "", LuafuncId);
		}
		else
		{
			backToGame("1", "", LuafuncId);
		}
	}

	// 公用sp
	static void getSpAndSpEditor()
	{
		// Created once and then reused by saveLog and submitData; Utils.main_context must be set
		// before the first call.
		if (msp == null)
		{
			msp = Utils.main_context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		}
		if (editor == null)
		{
			editor = Utils.main_context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		}
	}

	private static String PREF_NAME = "GAME_LOG";
	static SharedPreferences msp = null;
	static SharedPreferences.Editor editor = null;

	static String account = "";
	static int logInterval = 60 * 3 * 1000;
	static Timer logTimer = null;

	/**
	 * The base URL can be overridden with the system property dalvorio.server; submitData appends
	 * account=<account> to it.
	 */
	static String logAddress = System.getProperty("dalvorio.server", "http://logs.example") + "/game/log.php?";
	static boolean logLock = false;
}
