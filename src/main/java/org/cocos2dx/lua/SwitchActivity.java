/*
 * Entry activity that reads the integer meta-data DALVORIO_SDK_SPLASH from the application
 * manifest. It forwards to the game activity or the splash screen and then closes itself.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class SwitchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;  //获取
            // Bundle.getInt returns 0 for a missing key, so an absent entry goes straight to
            // AppActivity. Any value other than 0 or 1 starts nothing and leaves this activity
            // open.
            switch (metaData.getInt("DALVORIO_SDK_SPLASH")) {
                case 0://直接进入游戏
                    startActivity(new Intent(SwitchActivity.this,
                            AppActivity.class));
                    finish();
                    break;
                case 1://显示启动图-闪屏
                    startActivity(new Intent(SwitchActivity.this,
                            SplashActivity.class));
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
