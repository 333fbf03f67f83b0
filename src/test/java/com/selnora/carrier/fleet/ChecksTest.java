/*
 * Plain unit tests, with no Robolectric runner, of the format checks behind the car and driver
 * forms. They cover plates, province region codes, mobile numbers and ID numbers. Each test lists
 * accepted and refused inputs side by side, so each case marks one border of the rule.
 */
package com.selnora.carrier.fleet;

import com.selnora.carrier.utils.IdCardUtils;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.WaybillUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The checks the car and driver forms rest on. */
public class ChecksTest {
    @Test
    public void carNumberTakesProvinceLetterAndFiveOrSixMore() {
        // Accepted forms are province, capital letter and five digits; a six-character tail; and a
        // trailer plate ending in 挂.
        for (String ok : new String[]{"京A12345", "粤B8888D6", "冀C1234挂"}) assertTrue(ok, PhoneValidator.isCarNumber(ok));
        // Refused forms are an empty string, too short, a lower-case letter, no province
        // character, and too long.
        for (String bad : new String[]{"", "京A1234", "京a12345", "AA12345", "京A1234567"}) {
            assertFalse(bad, PhoneValidator.isCarNumber(bad));
        }
    }

    @Test
    public void plateProvinceGivesItsRegionCode() {
        assertEquals("110101", WaybillUtils.getProvinceCode("京"));
        assertEquals("500101", WaybillUtils.getProvinceCode("渝"));
    }

    @Test
    public void phoneIsElevenDigitsFrom13To19() {
        assertTrue(PhoneValidator.isValid("13900000031"));
        // Refused numbers have ten digits, start with 12, have twelve digits, or contain a letter.
        for (String bad : new String[]{"", "1390000003", "12900000031", "139000000311", "1390000003a"}) {
            assertFalse(bad, PhoneValidator.isValid(bad));
        }
    }

    @Test
    public void idNumberNeedsItsCheckCharacter() {
        IdCardUtils ids = new IdCardUtils();
        // Accepted forms are an 18-character number with a correct check digit, one ending in
        // capital X, and the old 15-digit form.
        for (String ok : new String[]{"110101199205150001", "11010119900101004X", "110101900101003"}) assertTrue(ok, ids.isValid(ok));
        // Refused forms are a wrong check digit, a lower-case x, 17 characters, and a letter in
        // the middle.
        for (String bad : new String[]{"", "110101199205150002", "11010119900101004x", "11010119920515000", "11010119920515A001"}) {
            assertFalse(bad, ids.isValid(bad));
        }
    }
}
