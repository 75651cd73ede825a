/*
 * Robolectric tests of server-backed work: login settings and the Config answers built from them,
 * Pay registering an order and billing it, and GameLog saving entries and uploading them. Before
 * each test the game is launched, logs are cleared, GameServer's recorded orders and uploads are
 * emptied and GameInterface is set to answer unpaid, so indexes such as orders.get(0) and
 * answers().get(1) count from this test alone.
 */
package com.dalvorio.Utils;

import static com.dalvorio.Utils.ModulesTest.answers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import console.Console;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    @Before
    public void startGame() throws Exception {
        Console.launch();
        ShadowLog.reset();
        GameServer.orders.clear();
        GameServer.uploads.clear();
        GameInterface.setPaid(false);
    }

    @Test
    public void loginAppliesSettingsAndConfigAnswersFromIt() throws Exception {
        // Launch's login is expected to have set these from the settings it returned.
        assertEquals(12, Utils.zhuque_channel_id);
        assertTrue(Utils.isLog);
        assertTrue(Utils.enableMG);
        // Expected answers are built from login.json itself, so the test follows that file's
        // contents.
        JSONObject game = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/login.json")), "UTF-8"))
                .getJSONObject("game");
        String[] codes = {"game", "paycode", "uipack", "account", "channel"};
        for (int i = 0; i < codes.length; i++) {
            // Each call uses its loop index as the id, which is the last field of its answer.
            Config.payDobilling("", codes[i], "", "", "", i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("payBackAction(1," + game + ",0)", "payBackAction(1," + game.getString("paycode") + ",1)",
                "payBackAction(1,{\"ui_pack\":[1,2]},2)", "payBackAction(1,,3)", "payBackAction(1,,4)"), answers());
    }

    @Test
    public void payRegistersTheMappedOrderAndBillsIt() throws Exception {
        Pay.payDobilling("1", "1001", "", "", "", 7);
        Pay.payDobilling("1", "1001", "", "", "", 8);
        // As in ModulesTest, the second call (id 8) is answered at once while the first is still
        // pending.
        assertEquals(List.of("payBackAction(1,,8)"), answers());
        Console.settle();
        Map<String, String> order = GameServer.orders.get(0);
        assertEquals("30000800001", order.get("item_code"));
        assertEquals("U1001", order.get("item_billing"));
        assertEquals("T1001", order.get("item_name"));
        // Item 1001 is sent as its mapped code, billing, name and price; 30000800001 is also the
        // code then passed to doBilling.
        assertEquals("3.00", order.get("item_price"));
        // GameServer's oid is the item code, a dash and a counter, and Pay keeps it and passes it
        // as cpParam; unpaid billing then answers id 7 with status 2.
        assertTrue(Pay.oid.startsWith("30000800001-"));
        assertEquals("doBilling 30000800001 cpParam " + Pay.oid, ShadowLog.getLogsForTag("GameInterface").get(0).msg);
        assertEquals(List.of("payBackAction(1,,8)", "payBackAction(2,,7)"), answers());

        GameInterface.setPaid(true);
        Pay.payDobilling("1", "1002", "", "", "", 9);
        Console.settle();
        assertEquals("30000800002", GameServer.orders.get(1).get("item_code"));
        assertEquals("payBackAction(1,,9)", answers().get(2));

        Pay.payDobilling("1", "9999", "", "", "", 10);
        Console.settle();
        // An item with no mapped order code is sent under its own number and still answered 1.
        assertEquals("9999", GameServer.orders.get(2).get("item_code"));
        assertEquals("payBackAction(1,,10)", answers().get(3));
    }

    @Test
    public void gameLogSavesAndUploadsOnlyWhenLogIsOn() throws Exception {
        GameLog.payDobilling("", "hello", "", "", "", 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("payBackAction(1,,4)"), answers());
        assertTrue(GameLog.msp.getAll().containsValue("hello"));

        Utils.isLog = false;
        GameLog.submitData();
        Console.settle();
        // With logging off, submitData sends nothing and keeps the saved entry.
        assertTrue(GameServer.uploads.isEmpty());
        assertTrue(GameLog.msp.getAll().containsValue("hello"));

        Utils.isLog = true;
        GameLog.submitData();
        Console.settle();
        // The upload's account is the channel id 12, an underscore and the device IMEI; the data
        // is the saved entries as a bracketed list, which are then removed.
        assertEquals("12_" + Utils.device_imei, GameServer.uploads.get(0)[0]);
        assertEquals("[hello]", GameServer.uploads.get(0)[1]);
        assertFalse(GameLog.msp.getAll().containsValue("hello"));
    }
}
