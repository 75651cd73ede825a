package com.dalvorio.Utils;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import console.Console;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

    @Before
    public void startGame() throws Exception {
        Console.launch();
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
        assertEquals(List.of("payBackAction(1,,8)"), answers());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("payBackAction(1,,8)", "payBackAction(1,,7)"), answers());
    }
}
