/*
 * Robolectric tests of Utils helpers: MD5 hex digest, case-insensitive replace that returns the
 * input unchanged on no match, string reads of manifest meta-data, and generated order numbers.
 */
package com.dalvorio.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void md5OfAKnownString() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.MD5("abc"));
    }

    @Test
    public void eregiReplaceIgnoresCaseAndKeepsANoMatch() {
        assertEquals("a-x-b-x", Utils.eregi_replace("y", "x", "a-Y-b-y"));
        assertEquals("abc", Utils.eregi_replace("z", "x", "abc"));
    }

    @Test
    public void stringMetaDataFallsBackToTheInt() {
        // Building AppActivity runs Utils.init, which these meta-data reads follow.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("migu,youmeng", Utils.get_string_value("DALVORIO_SDK_CONFIG"));
        // The apk id, the integer 1000000001 in Utils.zhuque_sdk_apkid, comes back as its decimal
        // string.
        assertEquals("1000000001", Utils.get_string_value("DALVORIO_SDK_APKID"));
    }

    @Test
    public void ordersHaveTheirForm() {
        assertEquals(20, Utils.getNumberOrder(20).length());
        assertTrue(Utils.getNumberOrder(20).matches("20\\d{18}"));
        // get_order gives 32 lowercase hex digits, the length of an MD5 hex digest.
        assertTrue(Utils.get_order().matches("[0-9a-f]{32}"));
    }
}
