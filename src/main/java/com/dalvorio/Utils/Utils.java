/*
 * Keeps process-wide static state for a game payment SDK and supplies the helpers around it: MD5
 * hex digests, plain HTTP GET/POST, reflective static calls, manifest meta-data lookups and reads
 * of /proc and cpufreq files. init_app(Application) must run first. It reads the SDK meta-data and
 * ends the process if the apk id is not ten digits. init(Activity) then fills the device, SIM,
 * network and screen fields and starts a background thread running loginInit. loginInit posts
 * those fields to the login endpoint and hands the reply to loginSetting, which sets the feature
 * flags and pay codes, marks isLogin and starts GameLog. Payment results go back to native code
 * through callBackGame, which queues payBackAction on the Cocos2d-x GL thread.
 */
package com.dalvorio.Utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.dalvorio.sdk.PayCode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so each value here is shared by the whole process and by every caller,
 * with no synchronisation.
 */
public class Utils {	
	
	/**
	 * Read only once, when orderAddress is built during class initialisation. Changing it later
	 * does not change the login URL.
	 */
	public static String sdk_version="25";
	/**
	 * main_activity and main_context are set by init, and main_app by init_app. Calls that touch
	 * them before then fail on null.
	 */
	public static Activity main_activity; 
	public static Application main_app;
	public static Context main_context;
	/**
	 * Set by init from the IMSI prefix: 1, 2 or 3, with 1 as the fallback for an unknown or
	 * missing IMSI.
	 */
	public static int ProvidersId;
	public static String ProvidersName;
	/**
	 * Holds "" when the subscriber id is null or its prefix matches none of the operators init
	 * checks.
	 */
	public static String IMSI;
	public static TelephonyManager telephonyManager;
	public static String pay_class_name = "";
	/**
	 * Stays "unknown" whenever init cannot read a non-empty MAC from the Wi-Fi service.
	 */
	public static String MAC="unknown";

	/**
	 * The base comes from the system property "dalvorio.server", with a default. The query string
	 * is fixed once, when the class loads.
	 */
	private static String orderAddress = System.getProperty("dalvorio.server", "http://sdk.example") + "/abgame_admin/ab_api/login.php?source=m&sdk_version="+Utils.sdk_version;
	public static String zhuque_channel_key = "";
	private static Boolean islogin=false;
	/**
	 * Overwritten from sdk.channel_id in the login reply, and 0 when that key is missing.
	 */
	public static int zhuque_channel_id=0;
	
	/**
	 * The block below is filled by init and sent field by field as form parameters by loginInit.
	 */
	public static String package_name=""; 
	public static String android_id="";
	public static String device_imei="";
	public static String device_name="";
	public static String device_brand="";
	public static String device_model="";
	public static String device_board="";
	public static String device_manuid="";
	public static String device_manufacturer="";
	public static String device_os="";
	public static String device_version=""; 
	public static String network_type="";	
	public static String network_mac="";
	public static String network_ip="";
	public static String network_country_iso="";
	public static String network_operator="";
	public static String network_operator_name="";
	public static String local_country="";
	public static String local_language="";
	public static String local_timezone="";
	public static String phone_type="";
	public static String phone_imsi="";
	public static String phone_tel="";
	public static String sim_country_iso="";
	public static String sim_operator="";
	public static String sim_operator_name="";
	public static String sim_number="";
	public static String sim_state="";	
	public static String screen_width="";
	public static String screen_height="";
	public static String screen_density="";
	/**
	 * These three hold the raw first line of the kernel files, or null or "" when a read fails.
	 */
	public static String cpuratiomax="";
	public static String cpuratiocur="";
	public static String menoryratio="";
	
	/**
	 * For a GSM cell, cid holds the cell id and lcaid the location area code. For any other cell
	 * location, init stores the network id and the base-station id.
	 */
	public static String cid="";
	public static String lcaid="";
	/**
	 * Holds the text of the "game" member of the login reply. It stays "" until loginInit
	 * succeeds, and while empty, getPaycode and getUipack return the string "null".
	 */
	private static String gameInfo ="";
	
	//支付参数
    public static String pay_type = "";
    /**
     * The pay_* strings describe the purchase in progress. resettingPay clears four of them.
     */
    public static String pay_billing = "";    //计费点编号
    public static String pay_code = "";       
    public static String pay_item_name = "";
    public static String pay_item_price = "";
    
    public static int pay_func_id  = 0;
    
    /**
     * Set true in loginSetting's finally block, so it becomes true even when the reply fails to
     * parse.
     */
    public static boolean isLogin = false;
    /**
     * loginSetting only moves each of these flags away from its default, when the matching value
     * is 1. No code here moves a flag back.
     */
    public static boolean enableMG = false;
    public static boolean enablePay = true;
    public static boolean smsHide = false;
    public static boolean adPop = false;
    public static boolean isLog = false;
    /**
     * Holds the whole login reply re-serialised. It is set only when loginSetting parses every
     * part without error.
     */
    private static String gameStr = "";
    /**
     * Replaced only by a non-empty csnum in the login reply.
     */
    private static String csNum = "";
    /**
     * Defaults to 1 and is overwritten by sdk.pay_sdk (default 1) in loginSetting. It is read
     * through getPay_sdk.
     */
    private static int pay_sdk = 1;
	
	public static boolean isDemo = false;
	/**
	 * Gates textPrint(String). The two-argument overload ignores it.
	 */
	public static boolean isTextPrint = true;
	
	
	public static String[] myImei = {"000000000000001","000000000000002","000000000000003","000000000000004","00000000000005","000000000000006"};

	
	//config
	public static String zhuque_sdk_packname = "";
	/**
	 * debugModePrint logs at 1 or more and also shows a toast at 2 or more. init_app replaces this
	 * value from DALVORIO_SDK_DEBUG, where a missing key reads as 0, and leaves the default 2 if
	 * the meta-data read throws first.
	 */
	public static int zhuque_sdk_debug = 2;
	public static int zhuque_sdk_splash = 1;
	/**
	 * init_app requires a nonzero value whose decimal text is exactly ten characters long. Any
	 * other value ends the process.
	 */
	public static int zhuque_sdk_apkid = 0;
	public static String zhuque_sdk_config = "";
	/**
	 * Stays null unless zhuque_sdk_config is non-empty, in which case it holds the comma-split
	 * parts.
	 */
	public static String []zhuque_sdk_configs = null;

	
    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters, or null if the digest or
     * the encoding is unavailable.
     */
    public static String MD5(String inStr)
    {
    	byte[] mdByte = null;
    	
    	try 
    	{
			mdByte = MessageDigest.getInstance("MD5").digest(inStr.getBytes("UTF-8"));
		} 
    	catch (NoSuchAlgorithmException e) 
    	{
			e.printStackTrace();
			return null;
		} 
    	catch (UnsupportedEncodingException e) 
    	{
			e.printStackTrace();
			return null;
		}
    	
    	// MD5 yields 16 bytes, and each byte becomes exactly two hex characters, giving 32.
    	StringBuilder builder = new StringBuilder(mdByte.length * 2);
    	for (int i=0; i < mdByte.length; ++i)
    	{
    		// Masking with 255 turns the signed byte into 0..255, so byte -1 becomes 255 and
    		// prints "ff".
    		int intValue = mdByte[i] & 255;
			// Values below 16 print as a single hex digit, so a zero is prefixed. For example, 10
			// becomes "0a" rather than "a".
			if (intValue < 16){
				builder.append("0");
			}
			String hexString = Integer.toHexString(intValue);
			builder.append(hexString);
		}
    	
    	return builder.toString();
    }
    
    public static void callBackGame(final String result_code, final String billing_index, final int func_id)
    {
    	// queueEvent runs the callback on the GL render thread, so the native payBackAction never
    	// runs on the caller's thread. The parameters are final so that the anonymous Runnable can
    	// capture them.
    	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() 
        {
                @Override
                public void run() 
                {
                       payBackAction(result_code, billing_index, func_id);
                }
        });
    }
    
	/**
	 * Implemented in the game's native library and reached through JNI. It is called only from the
	 * queued Runnable above.
	 */
	public static native void payBackAction(final String result_code, final String billing_index, final int func_id);
	
    public static void debugModePrint(String info)
    {
    	if(Utils.zhuque_sdk_debug >= 1)
    	{
    		// The toast below needs main_context, so it works only after init has run.
    		Log.i("Dalvorio",info);
    	}
    	
    	if(Utils.zhuque_sdk_debug >= 2)
    	{
    		Toast.makeText(Utils.main_context,info,Toast.LENGTH_LONG).show();
    	}
    }
   
/*  
 * "(?i)" + 表示忽略大小写
 * 正则regex
 * 字符串new_str
 * 字符串str
 */
    public static String eregi_replace(String regex,String new_string,String str){
    	// The "(?i)" prefix makes the match case-insensitive. When nothing matches, str is
    	// returned unchanged. Otherwise replaceAll treats new_string as a replacement pattern,
    	// where $ and \ are special. For example, eregi_replace("abc", "x", "ABCabc") gives "xx".
    	Pattern p = Pattern.compile("(?i)"+regex); 
    	Matcher m = p.matcher(str);
    	String s=""; 
		if(m.find()){ 
			 s= str.replaceAll("(?i)"+regex, new_string);
		}
		else{ 
		     s=str;
		}
    	return s;
    }
	
	/**
	 * Returns the UTF-8 body only for HTTP 200, and "" for any other status or for a protocol or
	 * IO failure. The connect and read timeouts are each 10 seconds.
	 */
	public static String get(String url)
    {
    	
    	HttpResponse response_data;
        Utils.textPrint("Utils.get("+url+")");
        
        HttpGet request = new HttpGet(url);
        
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, REQUEST_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
        
        HttpClient httpclient = new DefaultHttpClient(params);
        String result ="";
        try 
        {
        	response_data = httpclient.execute(request);
        	int code = response_data.getStatusLine().getStatusCode();
        	// The body is read before the status is checked, so the entity is consumed even when
        	// the result is then discarded.
        	result = EntityUtils.toString(response_data.getEntity(), "utf-8");
        	if (code != HttpStatus.SC_OK)
        	{
				result = "";
        	}
        	
		}
        catch (ClientProtocolException e) 
        {
			e.printStackTrace();
			
			result = "";
		}
        catch(IOException e)
        {
			e.printStackTrace();
			
			result = "";
		}
        
		return result;
    }
	
	 public static void textPrint(String message)
	 {
	    	if(isTextPrint)
	    	{
	    		Log.i("Dalvorio",message);
	    	}
	}
    
    /**
     * Logs only when is_forced is true, whatever isTextPrint is set to.
     */
    public static void textPrint(String message, boolean is_forced)
    {
    	if(is_forced)
    	{
    		Log.i("Dalvorio",message);
    	}
    }

    /**
     * Returns {package name, versionName, versionCode as text}. It returns null if the package
     * name cannot be read, and may return an array with null slots if a later lookup throws.
     */
    public static String[] getPackageInfo() 
    {
        String[] rst = null;
        try 
        {
            String  packageName= main_context.getPackageName();
            rst=new String[3];
            rst[0]=packageName; 
            rst[1]=main_context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            rst[2]=String.valueOf(main_context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
            
        }
        catch (Exception e)
        {
        }
        return rst;
    }
    
    /**
     * Looks up the label of the app's own package through the application context's
     * PackageManager.
     */
    public static String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
          packageManager = main_context.getApplicationContext().getPackageManager();
          applicationInfo = packageManager.getApplicationInfo(main_context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
          applicationInfo = null;
        }
        String applicationName =
          (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
      }
    
    /**
     * Joins the hex-character form of every signing certificate in order. It returns "" if the
     * package lookup fails. loginInit sends this value as apk_signature.
     */
    public static String getAppsign(){

        PackageInfo packageInfo;
        String sign="";
        StringBuilder mSignature=new StringBuilder();
         try {
                 packageInfo = main_context.getPackageManager().getPackageInfo(main_context.getPackageName(), PackageManager.GET_SIGNATURES);
                 Signature[] signs=packageInfo.signatures;
                 for(Signature sig:signs){
                       mSignature.append(sig.toCharsString());
                 }
            sign=mSignature.toString();
            System.out.println(sign);
        } catch (PackageManager.NameNotFoundException e) 
        {
            e.printStackTrace();
        }
        return sign;
    }
	
	/**
	 * Sends params as a UTF-8 URL-encoded form, or an empty body when params is null. It returns
	 * the body only for HTTP 200 and "" otherwise. Unlike get, it sets no timeouts.
	 */
	public static String post(String url, List<NameValuePair> params)
	{
		HttpPost request_post = new HttpPost(url);
        HttpResponse response_data;
        HttpClient httpclient = new DefaultHttpClient();
		
        try 
        {
        	if(params != null)
			{
				request_post.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
			}
			
			response_data = httpclient.execute(request_post);
			
			if(response_data.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				String url_json = EntityUtils.toString(response_data.getEntity());
				Utils.textPrint(url_json+"POST");
				return url_json;
			}
		} 
        catch (ClientProtocolException e) 
        {
			e.printStackTrace();
		} 
        catch (IOException e) 
        {
			e.printStackTrace();
		}
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        finally
        {
        	// Runs on every path, including the early return, so the client's connections are
        	// always released.
        	httpclient.getConnectionManager().shutdown();
        }
		return "";
	}	
	
	/**
	 * These timeouts are used only by get. As compile-time constants, they are usable there even
	 * though they are declared after it.
	 */
	private static final int REQUEST_TIMEOUT = 10*1000;//设置请求超时10秒钟
    private static final int SO_TIMEOUT = 10*1000;  //设置等待数据超时时间10秒钟
	
	/**
	 * Finds a public method by exact parameter types and invokes it with a null receiver, so the
	 * target must be static. It returns true only when the call returns normally. A missing class
	 * or method, or an exception thrown inside the target (wrapped as InvocationTargetException),
	 * logs and returns false.
	 */
	public static boolean run_class_to_fun(String class_name, String fun_name, Class[] value_types, Object[] values)
	{
		
		Log.i("Utils.run_class_to_fun", "class_name:"+class_name+",fun:"+fun_name);
		
		Class m_class = null;
		
		Method m_fun = null;  
		//加载class并获取方法  
		
		try 
		{
			m_class = Class.forName(class_name);
			Log.i("m_class", ""+m_class);
			m_fun = m_class.getMethod(fun_name, value_types);
			
		}
		catch (ClassNotFoundException e)
		{
			Log.e("Utils.run_class_to_fun","Class not found:"+class_name);
			e.printStackTrace();
		}
		catch (NoSuchMethodException e) 
		{
			Log.e("Utils.run_class_to_fun","Method not found:"+fun_name);
			e.printStackTrace();
		}
		
		if(m_fun != null)
		{
			//调用  
			Log.i("m_fun", ""+m_fun);
			try 
			{
				m_fun.invoke(null, values);
				return true;
			} 
			catch (IllegalArgumentException e) 
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			} 
			catch (InvocationTargetException e) 
			{
				e.printStackTrace();
			}
		}
		

		Log.e("Utils.run_class_to_fun","run class to fun is error(class_name:"+class_name+",fun_name:"+fun_name+")");
		return false;
	}
	
	/**
	 * Returns the first line of /proc/meminfo without its label; for example, "MemTotal:  1024000
	 * kB" becomes "1024000 kB". It returns "" if opening or reading fails, and null if the file is
	 * empty.
	 */
	public static String getTotalMemory() {

	    String memInfoPath = "/proc/meminfo";// 系统内存信息文件
	    String memTotal = "";

	    FileReader localFileReader = null;
	    BufferedReader localBufferedReader = null;

	    try {

	              localFileReader = new FileReader(memInfoPath);

	              localBufferedReader = new BufferedReader(localFileReader);

	             // 读取meminfo第一行，系统总内存大小

	             memTotal = localBufferedReader.readLine();

	             if(memTotal!=null){
	               memTotal = memTotal.replaceAll("MemTotal:","").trim();

	             }
	             

	    }

	    catch (IOException e) {

	          e.printStackTrace();   

	    }       finally
	    {
      	  	// The readers are closed in the finally block so the file handle is released on both
      	  	// the success and the IOException path.
      	  	if(localFileReader != null)
      	  	{
      	  		try
  	            {
      	  			localFileReader.close();
  	            } 
      	  		catch (IOException e)
  	            {
  	                 e.printStackTrace();
  	            }
      	  	}
      	  	
      	  	if(localBufferedReader != null)
      	  	{
      	  		try
  	            {
      	  			localBufferedReader.close();
  	            } 
      	  		catch (IOException e)
  	            {
  	                 e.printStackTrace();
  	            }
      	  	}
        }

		return memTotal;

	}
	
	/**
	 * Reads only cpu0's cpuinfo_max_freq, a single number in kHz as the kernel writes it. It
	 * returns null if the file is absent or unreadable.
	 */
	public static String getMaxCpuFreq()   //读取系统中CPU最大频率
    {
              String result = null;
              String cpuInfoMaxFreqFilePath="/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
              
              FileReader localFileReader = null;
              BufferedReader localBufferedReader = null;

              try
              {
                    //cpu频率存储在该路径中
            	  	localFileReader = new FileReader(cpuInfoMaxFreqFilePath);
            	  	
                    localBufferedReader = new BufferedReader(localFileReader);
                    
                    //读取cpu最大频率
                    result = localBufferedReader.readLine();
              }
              catch (IOException e)
              {
                    e.printStackTrace();
              }
              finally
              {
            	  	if(localFileReader != null)
            	  	{
            	  		try
        	            {
        	  				localFileReader.close();
        	            } 
            	  		catch (IOException e)
        	            {
        	                 e.printStackTrace();
        	            }
            	  	}
            	  	
            	  	if(localBufferedReader != null)
            	  	{
            	  		try
        	            {
            	  				localBufferedReader.close();
        	            } 
            	  		catch (IOException e)
        	            {
        	                 e.printStackTrace();
        	            }
            	  	}
              }
              
              return result;
    }
	
	/**
	 * Same as getMaxCpuFreq, but reads cpu0's scaling_cur_freq, the current frequency.
	 */
	public static String getCurCpuFreq()   //读取系统中CPU当前频率
	{
      String result = null;
      String cpuInfoCurFreqFilePath="/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq";
      
      FileReader localFileReader = null;
      BufferedReader localBufferedReader = null;

      try
      {
            //cpu频率存储在该路径中
    	  	localFileReader = new FileReader(cpuInfoCurFreqFilePath);
    	  	
            localBufferedReader = new BufferedReader(localFileReader);
            
            //读取cpu当前频率
            result = localBufferedReader.readLine();
            
      }
      catch (IOException e)
      {
            e.printStackTrace();
      }
      finally
      {
    	  	if(localFileReader != null)
    	  	{
    	  		try
	            {
    	  				localFileReader.close();
	            } 
    	  		catch (IOException e)
	            {
	                 e.printStackTrace();
	            }
    	  	}
    	  	
    	  	if(localBufferedReader != null)
    	  	{
    	  		try
	            {
    	  				localBufferedReader.close();
	            } 
    	  		catch (IOException e)
	            {
	                 e.printStackTrace();
	            }
    	  	}
      }
      
      return result;
}

	
	/**
	 * Reads an int from the app's manifest meta-data. A missing key gives 0, and any failure, such
	 * as a null metaData bundle, is caught and also gives 0.
	 */
	public static int get_int_value(String name)
	{
		int value = 0;
		try 
		{
			ApplicationInfo info = main_context.getPackageManager().getApplicationInfo(main_context.getPackageName(),PackageManager.GET_META_DATA);
			
			value = info.metaData.getInt(name);
			Utils.textPrint("Utils.get_int_value:"+name+"="+value);
		} 
		catch (Exception e)
		{
			Utils.textPrint("Utils.get_int_value:"+name+" is nothing!");
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Reads a string from the manifest meta-data and falls back to the int form. A value stored as
	 * 123 yields "123", a missing key yields "0", and a failed lookup yields "". The log line
	 * prints the raw string lookup, which is null in the int case.
	 */
	public static String get_string_value(String name)
	{
		String value = "";
		try 
		{
			ApplicationInfo info = main_context.getPackageManager().getApplicationInfo(main_context.getPackageName(),PackageManager.GET_META_DATA);
			String text = info.metaData.getString(name);
			value = text;
			
			if(value == null)
			{
				value = String.valueOf(info.metaData.getInt(name,0));
			}
			
			Utils.textPrint("Utils.get_string_value:"+name+"="+text);
		} 
		catch (Exception e)
		{
			Utils.textPrint("Utils.get_string_value:"+name+" is nothing!");
			e.printStackTrace();
		}
		return value;
	}
	
	public static void get_intenet_info()
	{
		WifiManager wifi_mgr = (WifiManager) main_context.getSystemService(Context.WIFI_SERVICE);
		android.net.wifi.WifiInfo wifi_info = (wifi_mgr == null ? null : wifi_mgr.getConnectionInfo());
		if (wifi_info != null) 
        {
			Utils.network_mac = wifi_info.getMacAddress();
			// The address is stored as WifiInfo's raw int in decimal, not in dotted form.
			Utils.network_ip = Integer.toString(wifi_info.getIpAddress());			
		}
	}
	
	public static String get_order()
	{
		// Returns 32 lowercase hex characters: a random UUID with its four dashes removed.
		return UUID.randomUUID().toString().replace("-","");
	}
	
	
	/**
	 * Collects the device, SIM, network and screen fields, then starts loginInit on a new thread
	 * as the last step so that every field it posts is already filled. init_app must have been
	 * called first, because loginInit reads main_app and zhuque_sdk_packname.
	 */
	public static void init(Activity access)
	{
		Utils.main_activity = access;
		Utils.main_context = access;
		Utils.telephonyManager = (TelephonyManager)Utils.main_activity.getSystemService(Context.TELEPHONY_SERVICE);
		
		Utils.menoryratio = getTotalMemory();
		
		Utils.cpuratiomax = getMaxCpuFreq();
		Utils.cpuratiocur = getCurCpuFreq();
		
		// A null cell location leaves cid and lcaid at their previous values.
		CellLocation ca = Utils.telephonyManager.getCellLocation();
		if (ca != null) 
		{
			if (ca instanceof GsmCellLocation) 
			{
				GsmCellLocation gc = (GsmCellLocation) ca;
				lcaid = String.valueOf( gc.getLac());
				cid = String.valueOf(gc.getCid());
			} 
			else 
			{
				// Every non-GSM cell location is cast to the CDMA type here.
				CdmaCellLocation cc = (CdmaCellLocation) ca;
				lcaid = String.valueOf(cc.getNetworkId());
				cid = String.valueOf(cc.getBaseStationId());
			}
		}		

		// getSubscriberId can return null, so IMSI is normalised to "" before the prefix checks.
		IMSI = Utils.telephonyManager.getSubscriberId();
		if(IMSI == null)
			IMSI = "";
		
		// The prefixes are matched in order. For example, "46001…" selects provider 2, and
		// "46003…" selects 3.
		if(IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007"))
		{//中国移动
			  ProvidersId = 1;
			  ProvidersName = "中国移动";
		}
		else if(IMSI.startsWith("46001") || IMSI.startsWith("46006"))
		{//中国联通
			ProvidersName = "中国联通";
		  	ProvidersId=2;
		}
		else if(IMSI.startsWith("46003") || IMSI.startsWith("46005"))
		{//中国电信
			ProvidersName = "中国电信";
		  	ProvidersId=3;
		}
		else
		{
		  	// An IMSI with no known prefix is cleared, so loginInit posts "" for imsi, while the
		  	// provider falls back to id 1.
		  	IMSI = "";
		  	ProvidersName = "中国移动";
		  	ProvidersId=1;
		}
		
		try
		{
			// Any failure, including a null Wi-Fi service, leaves MAC as "unknown", as does a null
			// or empty address.
			MAC = ((WifiManager)Utils.main_context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
			if ( MAC == null || MAC.equals(""))
			{
				MAC = "unknown";
			}
			
		}
		catch (Exception e) 
		{
				MAC = "unknown";
		}
		
		// 包名
		Utils.package_name=Utils.main_context.getPackageName(); 
		// 机器码
		Utils.android_id=Settings.Secure.getString(Utils.main_context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// imei
	    Utils.device_imei=Utils.telephonyManager.getDeviceId();
	 
	    Utils.device_model=Build.MODEL;//型号
		Utils.device_brand=Build.BRAND;//手机品牌
	    Utils.device_board=Build.BOARD;//主板名称
		Utils.device_manufacturer=Build.MANUFACTURER; //硬件制造商
 
	    // The assignments that follow copy locale and telephony values unchanged; raw values such
	    // as the subscriber id and SIM serial may be null. network_mac and network_ip are blanked
	    // here and refilled by get_intenet_info at the end of init. The screen fields are blanked
	    // and then set from DisplayMetrics.
	    Utils.device_os="android";   
	    // 操作系统版本
	    Utils.device_version=Build.VERSION.RELEASE; 
	    // 国家
	    Utils.local_country=Locale.getDefault().getCountry() ;
	    // 语言
	    Utils.local_language=Locale.getDefault().getLanguage();
	    // 时区
	    Utils.local_timezone=TimeZone.getDefault().getID();
	    // 网络类型
	    Utils.network_type=String.valueOf(Utils.telephonyManager.getNetworkType()) ;
	    // 网络国家码
	    Utils.network_country_iso= Utils.telephonyManager.getNetworkCountryIso();
	    // 网络运营商码
	    Utils.network_operator=Utils.telephonyManager.getNetworkOperator() ;
	    // 网络运营商名字
	     Utils.network_operator_name=Utils.telephonyManager.getNetworkOperatorName() ;
	     //  网卡 MAC
	     Utils.network_mac=""  ; 
	     // 网卡IP地址
	     Utils.network_ip="" ;
	     // 手机类型
	     Utils.phone_type=String.valueOf(Utils.telephonyManager.getPhoneType());
	     // 手机imsi
	     Utils.phone_imsi=Utils.telephonyManager.getSubscriberId();
	     // 手机号
	     Utils.phone_tel="";
	     // SIM运营商的国家代码
	     Utils.sim_country_iso=Utils.telephonyManager.getSimCountryIso();
	     // SIM运营商代码
	     Utils.sim_operator=Utils.telephonyManager.getSimOperator();
	     // SIM运营商名字
	     Utils.sim_operator_name=Utils.telephonyManager.getSimOperatorName(); 
	     // SIM卡的序列号readPhoneState 权限
	     Utils.sim_number=Utils.telephonyManager.getSimSerialNumber(); 
	     // SIM卡的状态
	     Utils.sim_state=String.valueOf(Utils.telephonyManager.getSimState()); 
	     //屏宽
	     Utils.screen_width=""; 
	     //屏高
	     Utils.screen_height=""; 
	     //屏 density
	     Utils.screen_density="";
	   
	     // Uses the activity's default display, so the width and height follow the orientation at
	     // the moment init runs.
	     DisplayMetrics dm = new DisplayMetrics(); 
	     Utils.main_activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
	     screen_width = String.valueOf( dm.widthPixels);
	     screen_height = String.valueOf( dm.heightPixels);
	     screen_density = String.valueOf(dm.density);
	     
	     Utils.textPrint("Utils.init.IMSI:"+IMSI);
		 Utils.textPrint("Utils.init().device_imei:"+Utils.device_imei);
		 Utils.textPrint("Utils.init().sim_number:"+Utils.sim_number);
		 Utils.textPrint("Utils.init.ProvidersId:"+ProvidersId);
		 Utils.textPrint("Utils.init.ProvidersName:"+ProvidersName);
	    
		 get_intenet_info();	
	  
	    // The login request runs off the calling thread because Android forbids network access on
	    // the main thread. loginSetting and its GameLog calls then run on this background thread
	    // too.
	    new Thread()
	    {
        	public void run()
        	{
        	loginInit();
        	}
	    }.start();
	}
	
	/**
	 * Reads the SDK meta-data from the manifest. If a lookup throws, for example because there is
	 * no meta-data bundle, the fields already assigned keep their new values and the rest keep
	 * their defaults. An apk id other than a ten-character number ends the process through
	 * System.exit(0).
	 */
	public static void init_app(Application app)
	{
		Utils.main_app = app;
		
		Log.i("dalvorio","init_app");
		
		Utils.zhuque_sdk_packname = Utils.main_app.getPackageName();
		
		try 
		{
			Utils.zhuque_sdk_debug = Utils.main_app.getPackageManager().getApplicationInfo(Utils.zhuque_sdk_packname,PackageManager.GET_META_DATA).metaData.getInt("DALVORIO_SDK_DEBUG");
			Utils.zhuque_sdk_apkid = Utils.main_app.getPackageManager().getApplicationInfo(Utils.zhuque_sdk_packname,PackageManager.GET_META_DATA).metaData.getInt("DALVORIO_SDK_APKID");
			Utils.zhuque_sdk_splash = Utils.main_app.getPackageManager().getApplicationInfo(Utils.zhuque_sdk_packname,PackageManager.GET_META_DATA).metaData.getInt("DALVORIO_SDK_SPLASH");
			// Given a default of "", so the later length() check never sees null from this lookup.
			Utils.zhuque_sdk_config = Utils.main_app.getPackageManager().getApplicationInfo(Utils.zhuque_sdk_packname,PackageManager.GET_META_DATA).metaData.getString("DALVORIO_SDK_CONFIG", "");
			
		} 
	    catch (Exception e) 
	    {
	    	Log.e("dalvorio","init_app config is error.");
			e.printStackTrace();
		}
	    
	    Log.i("dalvorio-config",Utils.zhuque_sdk_packname);
	    Log.i("dalvorio-config",Integer.toString(Utils.zhuque_sdk_debug));
	    Log.i("dalvorio-config",Integer.toString(Utils.zhuque_sdk_splash));
	    Log.i("dalvorio-config",Integer.toString(Utils.zhuque_sdk_apkid));
	    Log.i("dalvorio-config",Utils.zhuque_sdk_config);
	    
	    // For example, 1234567890 passes, while 123 or 0 exits.
	    if((Utils.zhuque_sdk_apkid == 0) || (Integer.toString(Utils.zhuque_sdk_apkid).length() != 10))
	    {
	    	Log.e("dalvorio","zhuque_sdk_apkid is error.");
	    	System.exit(0);
	    }
	    
	    if(Utils.zhuque_sdk_config.length() > 0)
	    {
	    	Utils.zhuque_sdk_configs = Utils.zhuque_sdk_config.split(",");
	    }
	}
	
	
	  /**
	   * Posts the fields gathered by init as a UTF-8 form to orderAddress, without timeouts, and
	   * parses the reply whatever its status. If the reply is not JSON, or has no "game" member,
	   * the exception is caught before loginSetting runs, so isLogin stays false.
	   */
	  private static void loginInit()
	  {
		  
			  System.out.println("+++++++++++++++++++++++++++++++");
			  try
				{
				  	
				  	// Fails, and the catch below ends the login, when init_app has not set
				  	// main_app and zhuque_sdk_packname.
				  	int apk_id = Utils.main_app.getPackageManager().getApplicationInfo(Utils.zhuque_sdk_packname, PackageManager.GET_META_DATA).metaData.getInt("DALVORIO_SDK_APKID");
				  	String apk_key = String.valueOf(apk_id);
				  	
		        	int version_code = Utils.main_context.getPackageManager().getPackageInfo(Utils.main_context.getPackageName(),0).versionCode;
		        	String version_name = Utils.main_context.getPackageManager().getPackageInfo(Utils.main_context.getPackageName(),0).versionName;
		        	

					
		        	System.out.println("code" + version_code + "   name  " + version_name);
		        	System.out.println(apk_key);
		        	
		        	HttpPost request_post = new HttpPost(orderAddress);
					//定义传递参数
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The parameter names are the field names the endpoint expects. account_id,
					// mobile and nickname are always sent empty.
					params.add(new BasicNameValuePair("version_code",String.valueOf(version_code)));
					params.add(new BasicNameValuePair("version_name", version_name));
					params.add(new BasicNameValuePair("apk_signature",getAppsign()));
					params.add(new BasicNameValuePair("package_name", package_name));
					params.add(new BasicNameValuePair("apk_key",apk_key));
					params.add(new BasicNameValuePair("android_id", android_id));
					params.add(new BasicNameValuePair("imei",device_imei));
					params.add(new BasicNameValuePair("imsi",IMSI));
					params.add(new BasicNameValuePair("sim",sim_number));
					params.add(new BasicNameValuePair("device_manufacturer",device_manufacturer));
					params.add(new BasicNameValuePair("device_model",device_model));					
				    params.add(new BasicNameValuePair("device_os",device_os));				   
				    params.add(new BasicNameValuePair("device_version",device_version));
				  	params.add(new BasicNameValuePair("account_id",""));
				  	params.add(new BasicNameValuePair("sim_state",sim_state)); 
				  	params.add(new BasicNameValuePair("network_operator",network_operator));
				  	params.add(new BasicNameValuePair("device_brand", device_brand));
					params.add(new BasicNameValuePair("device_board", device_board));
					params.add(new BasicNameValuePair("network_mac", network_mac));
					params.add(new BasicNameValuePair("network_ip", network_ip));
					params.add(new BasicNameValuePair("phone_type", phone_type));
					params.add(new BasicNameValuePair("local_country", local_country));
					params.add(new BasicNameValuePair("local_language", local_language));
					params.add(new BasicNameValuePair("local_timezone", local_timezone));

					params.add(new BasicNameValuePair("network_type", network_type));
					params.add(new BasicNameValuePair("network_country_iso", network_country_iso));
					params.add(new BasicNameValuePair("network_operator_name", network_operator_name));
					params.add(new BasicNameValuePair("sim_country_iso", sim_country_iso));
					params.add(new BasicNameValuePair("sim_operator", sim_operator));
					params.add(new BasicNameValuePair("sim_operator_name", sim_operator_name));
					params.add(new BasicNameValuePair("screen_width", screen_width));
					params.add(new BasicNameValuePair("screen_height", screen_height));
					params.add(new BasicNameValuePair("screen_density", screen_density));
					params.add(new BasicNameValuePair("mobile", ""));
					params.add(new BasicNameValuePair("nickname", ""));
					
					//设置编码
					HttpEntity formEntity = new UrlEncodedFormEntity(params,"UTF-8");
					// Reuses the same UrlEncodedFormEntity encoding that post applies, but with
					// its own client.
					request_post.setEntity(formEntity);
					
					HttpClient httpclient = new DefaultHttpClient();
					HttpResponse httpResp = httpclient.execute(request_post);
					//取得返回的数据
					System.out.println(httpResp.getStatusLine().getStatusCode());
					// With no charset argument, the body is decoded with the charset the response
					// declares.
					String result = EntityUtils.toString(httpResp.getEntity());
					Log.i("result_",result);
					
					
					 JSONObject jsonObject = new JSONObject(result);
					 
					 
					 // When "game" is an object, getString returns its JSON text, which getPaycode
					 // and getUipack later parse again.
					 gameInfo=jsonObject.getString("game");
					 Log.i("gameInfo",gameInfo.toString());
					 loginSetting(result);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
					System.out.println(e.toString());
				}
				
		  
	  }
	  
	  public static int getPay_sdk() {
		return pay_sdk;
	}
	/**
	 * Applies the login reply. Flags change only when a key equals 1, and missing sections are
	 * skipped. The finally block always sets isLogin and then calls GameLog.init followed by
	 * GameLog.submitData, even after a JSONException.
	 */
	public static void loginSetting(String jsonString)
	  {
		  textPrint("Utils.loginSetting");
		  try{
			  JSONObject json = new JSONObject(jsonString);
			  JSONObject sdkSetting = json.optJSONObject("sdk");
			  if(sdkSetting != null){
				  if(sdkSetting.optInt("moregame",0) == 1){
					  enableMG = true;
				  }
				  if(sdkSetting.optInt("paylimit",0) == 1){
					  enablePay = false;
				  }
				  if(sdkSetting.optInt("smshide",0) == 1){
					  smsHide = true;
				  }
				  if(sdkSetting.optInt("adpop",0) == 1){
					  adPop = true;
				  }
				  // A missing key keeps the default of 1 rather than the previous value.
				  pay_sdk = sdkSetting.optInt("pay_sdk",1);
				  zhuque_channel_id = sdkSetting.optInt("channel_id",0);
				  String number = sdkSetting.optString("csnum");
				  // optString returns "" for a missing key, so csNum keeps its earlier value in
				  // that case.
				  if(number != null && !"".equals(number))
					  csNum = number;
			  }
			  JSONObject gameSetting = json.optJSONObject("game");
			  if(gameSetting != null && gameSetting.optInt("gamelog",0) == 1){
				  isLog = true;
		}
			  // Each key under game.paycode names an item whose value must be an object. A
			  // non-object value throws, which skips the remaining items and the gameStr update
			  // below, though the finally block still runs.
			  JSONObject paycodes = gameSetting == null ? null : gameSetting.optJSONObject("paycode");
			  if(paycodes != null){
				  Iterator<String> items = paycodes.keys();
				  while(items.hasNext()){
					  String item = items.next();
					  JSONObject codes = paycodes.getJSONObject(item);
					  // The operator-specific codes are copied into a PayCode and stored in
					  // AppActivity.payCodes under the item key. Absent strings become "".
					  PayCode pay_code = new PayCode();
					  pay_code.move_code = codes.optString("move_code");
					  pay_code.unicom_code = codes.optString("unicom_code");
					  pay_code.telecom_code = codes.optString("telecom_code");
					  pay_code.third_code = codes.optString("third_code");
					  pay_code.commodty_name = codes.optString("commodty_name");
					  AppActivity.payCodes.put(item, pay_code);
				  }
			  }
			  // Reached only when every step above succeeded.
			  gameStr = json.toString();
		}catch(JSONException e){
			e.printStackTrace();
		}finally{
			isLogin = true;
			GameLog.init(main_activity);
			GameLog.submitData();
		}
	  }

	public static String getGame()
	{
		return gameInfo;
	}
	
	public static String getGameStr() {
		return gameStr;
	}
	
	/**
	 * Returns the JSON text of game.paycode. It returns the string "null", not a null reference,
	 * when gameInfo is empty or has no paycode member.
	 */
	public static String getPaycode()
	{
		
		
		if(gameInfo.isEmpty())
		{return "null";}
		else 
		{
			
			try 
			{
				return new JSONObject(gameInfo).getString("paycode");
			} 
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "null";		
	}
	
	/**
	 * Works like getPaycode but returns game.ui_pack, and also logs the islogin field and any
	 * parse error.
	 */
	public static String getUipack()
	{
		Log.i("getUipack",""+islogin);
		if(gameInfo.isEmpty())
		{return "null";}
		else 
		{
			
			try 
			{
				String uiPack=new JSONObject(gameInfo).getString("ui_pack");
				Log.i("getUipack",uiPack);
				return uiPack;
				
			} 
			catch (JSONException e) {
				e.printStackTrace();
				Log.i("getUipack",e.toString());
			}
		}
		return "null";		
	}
	
	/**
	 * Clears the item fields of the last purchase. pay_type and pay_func_id are left as they are.
	 */
	public static void resettingPay()
	{ 
		pay_billing = "";
		pay_code = "";
		pay_item_name = "";
		pay_item_price = "";
	}
	
	//时间戳后补随机数字至指定长度
	public static String getNumberOrder(int length)
	{
		// Builds a 14-digit local-time timestamp and pads it with random digits up to length. For
		// example, length 20 gives 14 timestamp digits plus 6 random ones. A length of 14 or less
		// returns only the timestamp, which is never cut short.
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
		StringBuffer s= new StringBuffer();
		s.append(time);
		char[] ch={'0','1','2','3','4','5','6','7','8','9'};
		for(int i = 0 ; i < length-14 ; i++)
		{
			s.append(ch[Math.abs(new Random().nextInt(10))]);
		}
		System.out.println("getNumberOrder:"+s);
		return s.toString();
	}
}
