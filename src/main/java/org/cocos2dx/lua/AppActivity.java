/*
 * The game's main activity: after the engine's own setup it hands itself to Utils and then
 * zhuque_sdk, starts Cocos2dxService, and forwards resume, pause and destroy to zhuque_sdk. The
 * payCodes map is static, so its entries belong to the class and outlive any one activity
 * instance.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.dalvorio.Utils.Utils;
import com.dalvorio.sdk.PayCode;
import com.dalvorio.sdk.zhuque_sdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxService;

import java.util.HashMap;

public class AppActivity extends Cocos2dxActivity {

    // 游戏道具编号 -> 计费点
    public static HashMap<String, PayCode> payCodes = new HashMap<String, PayCode>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Utils first: Pay's static fields read Utils.main_activity
        Utils.init(this);
        zhuque_sdk.sdk_onCreate(this);
        startService(new Intent(this, Cocos2dxService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        zhuque_sdk.sdk_onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        zhuque_sdk.sdk_onPause();
    }

    @Override
    protected void onDestroy() {
        // The SDK is notified before the activity is torn down, the reverse of the order in the
        // other callbacks.
        zhuque_sdk.sdk_onDestory();
        super.onDestroy();
    }
}
