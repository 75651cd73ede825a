/*
 * Robolectric tests that call the payDobilling entry points of several Utils modules, plus youmeng
 * and migu, and check what the game is answered. Each test launches the game through Console and
 * clears the captured log, so answers() sees only this test's entries under the tag "megjb", in
 * logged order. Asserting before and after idling the main looper tells answers given inside a
 * call from those deferred to posted work.
 */
package com.dalvorio.Utils;

import static com.dalvorio.sdk.AppTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.dalvorio.sdk.migu;
import com.dalvorio.sdk.youmeng;

import console.Console;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

    private Activity game;

    @Before
    public void startGame() throws Exception {
        game = Console.launch();
        ShadowLog.reset();
    }

    /** What the game got through payBackAction, in order. */
    static List<String> answers() {
        List<String> got = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("megjb")) {
            got.add(item.msg);
        }
        return got;
    }

    @Test
    public void callIsAnsweredAndABusyCallGetsOneAtOnce() {
        Ads.payDobilling("1", "code", "bill", "name", "1.00", 7);
        Ads.payDobilling("1", "code", "bill", "name", "1.00", 8);
        // Only the second call (id 8) is answered within the calls; the first (id 7) is answered
        // only once the looper runs, so 8 comes before 7.
        assertEquals(List.of("payBackAction(1,,8)"), answers());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("payBackAction(1,,8)", "payBackAction(1,,7)"), answers());
    }

    @Test
    public void stsReachesTheRegisteredSdksAndAnswers() {
        Sts.payDobilling("", "run", "lvl1", "", "", 5);
        Sts.payDobilling("", "run", "lvl2", "", "", 6);
        // Sts answers the later call with status 0 at once, while the earlier one, once the looper
        // runs, records umeng event lvl1 and answers 1 with id 5.
        assertEquals(List.of("payBackAction(0,,6)"), answers());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("umeng", "onEvent lvl1"));
        assertEquals("payBackAction(1,,5)", answers().get(answers().size() - 1));
    }

    @Test
    public void systemsDialsAndExitAnswersItsCaller() {
        Systems.payDobilling("", "callphone", "4000000000", "", "", 6);
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getData().toString());
        // The dial is answered with 0 in the middle field, unlike the other answers here, which
        // leave it empty.
        assertEquals(List.of("payBackAction(1,0,6)"), answers());

        Pay.luafunc_id = 1;
        Systems.payDobilling("", "exit", "", "", "", 9);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("payBackAction(2,,9)", answers().get(1));
        assertFalse(game.isFinishing());

        Systems.payDobilling("", "exit", "", "", "", 10);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("payBackAction(1,,10)", answers().get(2));
        assertTrue(game.isFinishing());
    }

    @Test
    public void analyticsRecordTheLevelEvents() throws Exception {
        youmeng.payDobilling("", "3", "", "", "", 2);
        assertEquals(List.of("payBackAction(1,,2)"), answers());
        // youmeng answers at once and sends its second argument as the umeng event id.
        assertTrue(logged("umeng", "onEvent 3"));

        GameLogyoumeng.payDobilling("", "5", "", "", "", 3);
        assertEquals("5", GameLogyoumeng.youmengLID);
        assertTrue(logged("umeng", "onEvent 5"));

        Pay.payDobilling("1", "1001", "", "", "", 4);
        Console.settle();
        GameLogyoumeng.youmengLID = "1";
        // Event 6 comes from the settled purchase of item 1001, not from the level id set just
        // above, which is a plain field write.
        assertTrue(logged("umeng", "onEvent 6"));
    }

    @Test
    public void miguPayAnswersTheGivenId() {
        migu.sdk_pay("30000", 8);
        assertEquals(List.of("payBackAction(2,,8)"), answers());
    }

    @Test
    public void otherModulesAnswerOne() {
        Other.payDobilling("", "more", "", "", "", 1);
        Other.payDobilling("", "anything", "", "", "", 2);
        shadowOf(Looper.getMainLooper()).idle();
        Custormer.payDobilling("", "qq", "", "", "", 3);
        Share.payDobilling("", "wx", "", "", "", 4);
        shadowOf(Looper.getMainLooper()).idle();
        // Other answers "more" only after the looper runs but any other word at once, which is why
        // id 2 precedes id 1; Custormer and Share answer 1 too.
        assertEquals(List.of("payBackAction(1,,2)", "payBackAction(1,,1)", "payBackAction(1,,3)", "payBackAction(1,,4)"),
                answers());
    }
}
