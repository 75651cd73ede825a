/*
 * The host's part, played under Robolectric: installs the app as a device would (with a
 * signature), launches it, follows the activities and services it starts, then reads the Lua
 * game's calls from standard input, one a line, and prints what each call brought back.
 * Run with: mvn -q test-compile exec:java
 */
package console;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;

import com.dalvorio.scnlp.R;
import com.dalvorio.sdk.ThreeLevelDialog;
import com.dalvorio.sdk.VerificationCodeDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.SwitchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class Console {

    private static int logsSeen = 0;

    @Test
    public void run() throws Exception {
        Activity game = launch();
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                Object result = call(game, words(line));
                if (result != null) {
                    System.out.println("returned " + result);
                }
            } catch (Exception e) {
                System.out.println("cannot call: " + (e.getCause() != null ? e.getCause() : e));
            }
            settle();
            report();
            if (game.isFinishing()) {
                System.out.println("game activity finished");
            }
        }
    }

    /** Starts the stand-in game server, installs the app with a signature, launches it and follows it to the game activity. */
    public static AppActivity launch() throws Exception {
        GameServer.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).signatures = new Signature[] {new Signature("0a1b2c3d")};
        Activity activity = Robolectric.buildActivity(SwitchActivity.class).setup().get();
        while (!(activity instanceof AppActivity)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            activity = follow(activity);
        }
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            System.out.println("service started: " + intent.getComponent().getClassName());
            Robolectric.buildService(load(intent).asSubclass(Service.class), intent).create().startCommand(0, 1);
        }
        settle();
        return (AppActivity) activity;
    }

    private static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("activity started: " + intent.getComponent().getClassName());
        return Robolectric.buildActivity(load(intent).asSubclass(Activity.class), intent).setup().get();
    }

    private static Class<?> load(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the app's worker threads have been quiet for a while. */
    public static void settle() throws InterruptedException {
        int quiet = 0;
        for (int round = 0; round < 100 && quiet < 10; round++) {
            int before = ShadowLog.getLogs().size();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            quiet = ShadowLog.getLogs().size() == before ? quiet + 1 : 0;
        }
    }

    private static void report() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            if ("megjb".equals(logs.get(logsSeen).tag)) {
                System.out.println("game got " + logs.get(logsSeen).msg);
            }
        }
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("activity started: " + intent.getAction() + " " + intent.getData());
        }
    }

    private static List<String> words(String line) {
        List<String> words = new ArrayList<String>();
        for (String word : line.trim().split("\\s+")) {
            words.add("\"\"".equals(word) ? "" : word);
        }
        return words;
    }

    private static Object call(Activity game, List<String> words) throws Exception {
        String first = words.get(0);
        if (first.equals("tap")) {
            tap(words.get(1).equals("confirm"));
            return null;
        }
        if (first.equals("dialog")) {
            dialog(game, words.get(1));
            return null;
        }
        String[] name = first.split("\\.");
        if (name.length != 2) {
            throw new IllegalArgumentException("not Class.method: " + first);
        }
        Class<?> target;
        try {
            target = Class.forName("com.dalvorio.Utils." + name[0]);
        } catch (ClassNotFoundException e) {
            target = Class.forName("com.dalvorio.sdk." + name[0]);
        }
        List<String> args = words.subList(1, words.size());
        for (Method method : target.getMethods()) {
            if (method.getName().equals(name[1]) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == args.size()) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = types[i] == int.class ? (Object) Integer.parseInt(args.get(i)) : args.get(i);
                }
                return method.invoke(null, values);
            }
        }
        throw new NoSuchMethodException(first + " with " + args.size() + " arguments");
    }

    private static void tap(boolean confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new IllegalStateException("no dialog on screen");
        }
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(confirm ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        } else if (dialog instanceof VerificationCodeDialog) {
            dialog.findViewById(confirm ? R.id.ver_confirm_Button : R.id.ver_cancel_Button).performClick();
        } else {
            dialog.findViewById(confirm ? R.id.confirm_btn : R.id.cancel_btn).performClick();
        }
    }

    /** Opens a library dialog as a caller would, with listeners that print the button and dismiss. */
    private static void dialog(Activity game, String which) {
        final Dialog dialog;
        if (which.equals("verify")) {
            VerificationCodeDialog verify = new VerificationCodeDialog(game);
            verify.textTxt.setText("3 + 4 = ?");
            verify.setOnPositiveListener(pressed(verify, "confirm"));
            verify.setOnNegativeListener(pressed(verify, "cancel"));
            dialog = verify;
        } else {
            ThreeLevelDialog three = new ThreeLevelDialog(game);
            three.textTxt.setText("Buy the item?");
            three.setOnPositiveListener(pressed(three, "confirm"));
            three.setOnNegativeListener(pressed(three, "cancel"));
            dialog = three;
        }
        dialog.show();
        System.out.println("dialog shown: " + dialog.getClass().getSimpleName());
    }

    private static View.OnClickListener pressed(final Dialog dialog, final String button) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println(button + " pressed");
                dialog.dismiss();
            }
        };
    }
}
