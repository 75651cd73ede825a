/*
 * Robolectric tests of the app's start-up path: the application reading manifest meta-data and
 * starting the configured modules, the launcher to splash to game hand-off, what the game activity
 * fills in and forwards on pause, the engine service's timer, and the two dialogs' button
 * listeners. logged, also used by the Utils tests, finds a captured log by tag and message.
 */
package com.dalvorio.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalvorio.Utils.Utils;
import com.dalvorio.scnlp.R;

import console.Console;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxService;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.SplashActivity;
import org.cocos2dx.lua.SwitchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * True only when some entry under tag equals msg exactly; an entry that merely contains it
     * does not count.
     */
    public static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void applicationReadsMetaDataAndStartsModules() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertEquals(1000000001, Utils.zhuque_sdk_apkid);
        assertEquals(1, Utils.zhuque_sdk_splash);
        // The config value "migu,youmeng" is split on the comma into these module names, each of
        // which is then started.
        assertArrayEquals(new String[] {"migu", "youmeng"}, Utils.zhuque_sdk_configs);
        assertSame(app, zhuque_sdk.main_app);
        assertTrue(logged("dalvorio.sdk.migu", "migu-init"));
        assertSame(app, youmeng.mContext);

        // Removing the config entry and running init_app again shows that a missing key yields an
        // empty string rather than null.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("DALVORIO_SDK_CONFIG");
        Utils.init_app(app);
        assertEquals("", Utils.zhuque_sdk_config);
    }

    @Test
    public void launcherRoutesThroughSplashToGame() {
        Activity launcher = Robolectric.buildActivity(SwitchActivity.class).setup().get();
        Intent splash = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // SwitchActivity hands off to SplashActivity at once and finishes itself.
        assertTrue(launcher.isFinishing());

        Activity shown = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // The splash stays up until two seconds of looper time pass, then starts the game and
        // finishes.
        assertFalse(shown.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AppActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown.isFinishing());
    }

    @Test
    public void gameStartFillsDeviceAndReachesModules() throws Exception {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        assertSame(game.get(), Utils.main_activity);
        assertEquals("com.dalvorio.scnlp", Utils.package_name);
        assertFalse(Utils.screen_width.isEmpty());
        assertSame(game.get(), migu.main_activity);
        assertSame(game.get(), youmeng.main_activity);

        game.pause();
        // Pausing the activity is forwarded through zhuque_sdk to both modules, each logging under
        // its own tag.
        assertTrue(logged("umeng", "onPause"));
        assertTrue(logged("dalvorio.sdk.migu", "-----sdk_onPause()-----"));
        Console.settle();
    }

    @Test
    public void gameStartsTheServiceWhoseTimerRuns() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric only records the started service, so the test builds the service itself from
        // that intent.
        assertEquals(Cocos2dxService.class.getName(), started.getComponent().getClassName());

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The service's timer prints to standard output, so output is captured to look for its
        // line.
        System.setOut(new PrintStream(printed, true));
        try {
            // Threads alive now are noted so timers started by the service can be told apart.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            ServiceController<Cocos2dxService> service =
                    Robolectric.buildService(Cocos2dxService.class, started).create().startCommand(0, 1).startCommand(0, 2);
            // Gives the timer 1.5 seconds of real time to print at least once.
            Thread.sleep(1500);
            service.destroy();
            for (Thread timer : Thread.getAllStackTraces().keySet()) {
                // Each new Timer- thread, the name java.util.Timer gives its thread, must end
                // within a second of destroy.
                if (!before.contains(timer) && timer.getName().startsWith("Timer-")) {
                    timer.join(1000);
                    assertFalse(timer.isAlive());
                }
            }
        } finally {
            // Restored in finally so a failure does not leave System.out redirected for later
            // tests.
            System.setOut(out);
        }
        assertTrue(printed.toString().contains(">>>>>>>>>>>>serverdata>>>>>>>>>sds>>>>>serverdata"));
    }

    @Test
    public void dialogsHandTheirButtonsToTheListeners() {
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        final List<String> pressed = new ArrayList<String>();
        ThreeLevelDialog three = new ThreeLevelDialog(game);
        // A second ThreeLevelDialog is built but never used; the first's buttons must still reach
        // the first's listeners.
        new ThreeLevelDialog(game);
        three.setOnPositiveListener(v -> pressed.add("three confirm"));
        three.setOnNegativeListener(v -> pressed.add("three cancel"));
        three.show();
        three.findViewById(R.id.confirm_btn).performClick();
        three.findViewById(R.id.cancel_btn).performClick();

        VerificationCodeDialog verify = new VerificationCodeDialog(game);
        verify.setOnPositiveListener(v -> pressed.add("verify confirm"));
        verify.setOnNegativeListener(v -> pressed.add("verify cancel"));
        verify.show();
        // The confirm button is reached through the public confirmBtn field, cancel by its view
        // id.
        verify.confirmBtn.performClick();
        verify.findViewById(R.id.ver_cancel_Button).performClick();
        assertEquals(List.of("three confirm", "three cancel", "verify confirm", "verify cancel"), pressed);
    }
}
