/*
 * Carries a purchase request from Lua to the carrier billing SDKs. payDobilling turns away
 * overlapping requests through is_call, swaps in the codes from AppActivity.payCodes when str_code
 * is a key, and posts message 101 to mHandler, whose callback runs dispense_task. dispense_task
 * may call youmeng.sdk_call first. It then starts a worker thread that posts order and device
 * details to payAddress through getPayInfo, and then posts message 102 so that migu.sdk_call runs
 * on mHandler's thread. getPayInfo leaves the server's answer in static fields, and is_call stays
 * set until backToGame runs.
 */
package com.dalvorio.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dalvorio.sdk.PayCode;
import com.dalvorio.sdk.migu;
import com.dalvorio.sdk.youmeng;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

public class Pay {

	/**
	 * Set by getPayInfo from the server reply, as are the parsed fields below, and each keeps its
	 * last value when a later reply fails partway.
	 */
	private static JSONObject ruleInfo;
	private static String type;
	public static String oid;
	public Pay() {

	}

	private static Boolean is_call = false;
	/**
	 * Callback id of the request in flight; a later accepted request overwrites it, so only one
	 * Lua callback is tracked at a time.
	 */
	public static int luafunc_id = 0;

	public static void backToGame(String result, String message,
			final int luafunc_id) {
		is_call = false;
		Utils.callBackGame(result, message, luafunc_id);
	}

	// -------------------------------------------
	private static String sdkConfirm = "";
	private static String commodtyName = "";
	private static int status = 0;
	private static String gameInfo = "";
	private static String simType = "";
	private static String payLevel = "";
	private static String commodtyPrice = "";

	public static void dispense_task(final String str_pay,
			final String str_code, final String str_billing,
			final String str_name, final String str_price) {
		Utils.debugModePrint("str_pay  :" + str_pay + " str_code : " + str_code
				+ " str_billing  :" + str_billing + " str_name  :" + str_name
				+ " str_price  :" + str_price);
		// youmengLID is parsed as a number and raised by one, and that value replaces str_code for
		// youmeng: "0" gives i = 1 and a call with code "1", while "1" gives i = 2 and skips
		// youmeng. A non-numeric youmengLID throws NumberFormatException out of this method.
		int i = Integer.parseInt(GameLogyoumeng.youmengLID ) + 1;
		if(i != 2){
        	System.out.println("-----------"+i+"---------");	
        	youmeng.sdk_call(str_pay, i+"", str_billing, str_name, str_price);
		}
		
		// The HTTP request blocks, so it runs on a new thread, and the billing call is handed back
		// to mHandler with message 102. migu.sdk_call still runs when getPayInfo fails, because
		// getPayInfo swallows its exceptions.
		new Thread() {
			@Override
			public void run() {
				getPayInfo(str_name, str_price, str_billing, str_code);

				Message msg = mHandler.obtainMessage();
				msg.what = 102;
				Bundle bundle = new Bundle();
				bundle.putString("str_pay", str_pay);
				bundle.putString("str_code", str_code);
				bundle.putString("str_billing", str_billing);
				bundle.putString("str_name", str_name);
				bundle.putString("str_price", str_price);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		}.start();

	}

	/**
	 * Created without an explicit Looper, so it binds to the Looper of the thread that first
	 * initializes Pay, and both 101 and 102 are handled there.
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
				Pay.dispense_task(str_pay, str_code,
						str_billing, str_name, str_price);
				break;
			case 102:
				pay(str_pay, str_code, str_billing, str_name, str_price);
				break;
			default:
				break;
			}
			return false;
		}

	});

	private static void pay(String str_pay, String str_code,
			String str_billing, String str_name, String str_price) {
		migu.sdk_call(str_pay, str_code, str_billing, str_name, str_price);
	}

	/**
	 * Initialized when Pay is first loaded, so Utils.main_activity must already be set, or class
	 * initialization fails.
	 */
	private static TelephonyManager tm = (TelephonyManager) Utils.main_activity
			.getSystemService(Context.TELEPHONY_SERVICE);

	public static void init(Activity activity) {
		Utils.debugModePrint("------Utils.Pay.init-----");
	}

	/**
	 * The base URL comes from the dalvorio.server system property, with a fixed fallback, and the
	 * order path is appended to either one.
	 */
	private static String payAddress = System.getProperty("dalvorio.server", "https://sdk.example") + "/game_admin/api/order.php?source=m";

	public static void getPayInfo(String item_name, String item_price,
			String item_billing, String item_code) {
		try {
			ApplicationInfo info = Utils.main_app
					.getPackageManager()
					.getApplicationInfo(Utils.zhuque_sdk_packname,
							PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 when the key is absent; if the app has no meta-data at all,
			// metaData is null and the catch below ends the call.
			int apkKey = info.metaData.getInt("DALVORIO_SDK_APKID");
			String str_apkKey = apkKey + "";
			String stringVersionName = Utils.main_context.getPackageManager()
					.getPackageInfo(Utils.main_context.getPackageName(), 0).versionName;
			int versionCode = Utils.main_context.getPackageManager()
					.getPackageInfo(Utils.main_context.getPackageName(), 0).versionCode;
			System.out.println("code" + versionCode + "   name  "
					+ stringVersionName);
			System.out.println(str_apkKey);
			HttpPost request = new HttpPost(payAddress);
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("sdk_version", Utils.sdk_version));
			params.add(new BasicNameValuePair("apk_key", str_apkKey));
			params.add(new BasicNameValuePair("package_name",
					Utils.package_name));

			params.add(new BasicNameValuePair("android_id", Utils.android_id));

			params.add(new BasicNameValuePair("imei", Utils.device_imei));

			params.add(new BasicNameValuePair("imsi", Utils.IMSI));

			params.add(new BasicNameValuePair("sim", Utils.sim_number));

			params.add(new BasicNameValuePair("item_name", item_name));
			params.add(new BasicNameValuePair("item_price", item_price));
			params.add(new BasicNameValuePair("item_billing", item_billing));
			params.add(new BasicNameValuePair("item_code", item_code));
			params.add(new BasicNameValuePair("version_code", versionCode + ""));
			params.add(new BasicNameValuePair("version_name",
					stringVersionName));
			params.add(new BasicNameValuePair("apk_signature", Utils
					.getAppsign()));
			params.add(new BasicNameValuePair("other", ""));
			params.add(new BasicNameValuePair("pay_channel", migu.sc.sdk_id
					+ ""));
			// Fields are form-encoded as UTF-8. The body is read whatever the HTTP status, and a
			// body that is not JSON fails at the JSONObject constructor.
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(request);
			Log.i("payInfo", migu.sc.sdk_id + "" + "---" + migu.sc.sdk_id);
			System.out.println(response.getStatusLine().getStatusCode());
			String result = EntityUtils.toString(response.getEntity());
			Log.i("result_", result);

			// 解析json数据

			JSONObject jsonObject = new JSONObject(result);

			// Fields are assigned in this order, so when a key is missing, the fields set before
			// it hold the new reply and those after it keep the previous one.
			gameInfo = jsonObject.getString("game");
			type = jsonObject.getString("type");
			// sdk is read twice: here as text that is parsed again to get oid, and below as a
			// nested object to get pay_rule. The reply must therefore give sdk as an object.
			JSONObject jsonObject2 = new JSONObject(jsonObject.getString("sdk"));

			oid = jsonObject2.getString("oid");
			Log.i("oid", oid);

			JSONObject rule_data = jsonObject.getJSONObject("sdk");
			ruleInfo = rule_data.getJSONObject("pay_rule");

			simType = ruleInfo.getString("sim_type");
			payLevel = ruleInfo.getString("pay_level");
			sdkConfirm = ruleInfo.getString("sdk_confirm");

			Log.i("payInfo", simType + "---" + payLevel + "-----------"
					+ sdkConfirm);
		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Entry point from Lua. When AppActivity.payCodes holds str_code as a key, the code, billing,
	 * name and price arguments are replaced by that PayCode's fields.
	 */
	public static void payDobilling(String str_pay,
			String str_code, String str_billing,
			String str_name, String str_price,
			int luafunc_id) {
		Utils.debugModePrint("Utils.Pay.payDobilling(" + str_pay + ","
				+ str_code + "," + str_billing + "," + str_name + "," + ","
				+ str_price + "," + luafunc_id + ")");
		// An overlapping request gets "1" on its own callback while the first continues, and
		// luafunc_id and the mapped codes are left untouched.
		if (is_call == true) {
			Utils.debugModePrint("Utils.Pay.error(is call)");
			backToGame("1", "", luafunc_id);
			return;
		}

		is_call = true;
		Pay.luafunc_id = luafunc_id;
		
		// commodtyName changes only on a match, so an unmapped code leaves the previous name in
		// place.
		if(AppActivity.payCodes.containsKey(str_code)){
			PayCode pay_code = AppActivity.payCodes.get(str_code);

			str_code = pay_code.move_code;
			str_billing = pay_code.unicom_code;
			str_name = pay_code.telecom_code;
			str_price = pay_code.third_code;
			commodtyName = pay_code.commodty_name;

			Log.i("paycode", str_code + "--" + str_billing + "--" + str_name
					+ "--" + str_price + "--" + commodtyName);
		}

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
