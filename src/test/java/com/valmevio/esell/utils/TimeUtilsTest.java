/*
 * Checks TimeUtils in both directions. getDurationMillisTime parses an optional minus sign and two
 * or three colon-separated fields, and getDurationTime formats milliseconds back into zero-padded
 * hours, minutes and seconds.
 */
package com.valmevio.esell.utils;

import org.apache.http.ParseException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valmevio.esell.utils.TimeUtils.getDurationMillisTime;
import static com.valmevio.esell.utils.TimeUtils.getDurationTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/** TimeUtils: "[-]HH:mm:ss" / "[-]mm:ss" to milliseconds and back, and the refused forms. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void parsesDurationsAndRefusesBadOnes() {
        // 1 h, 2 min, 3 s gives 3600000 + 120000 + 3000 = 3723000.
        assertEquals(3723000, getDurationMillisTime("01:02:03"));
        assertEquals(-3723000, getDurationMillisTime("-01:02:03"));
        assertEquals(123000, getDurationMillisTime("02:03"));
        // A field of 60 is still accepted: 60 min + 60 s = 3600000 + 60000 = 3660000. A field of
        // 61 gives ParseException, while non-digits or the wrong number of fields give
        // IllegalArgumentException.
        assertEquals(3660000, getDurationMillisTime("00:60:60"));
        assertEquals(0, getDurationMillisTime(null));
        assertEquals(0, getDurationMillisTime(""));

        assertThrows(ParseException.class, () -> getDurationMillisTime("00:61"));
        assertThrows(ParseException.class, () -> getDurationMillisTime("61:00"));
        assertThrows(IllegalArgumentException.class, () -> getDurationMillisTime("1a:00"));
        assertThrows(IllegalArgumentException.class, () -> getDurationMillisTime("90"));
        assertThrows(IllegalArgumentException.class, () -> getDurationMillisTime("1:02:03:04"));
    }

    @Test
    public void formatsDurations() {
        // Remainders below one second are dropped, so 3723999 ms gives 01:02:03. Hours are not
        // capped at two digits, and a negative input gives zero.
        assertEquals("01:02:03", getDurationTime(3723999));
        assertEquals("00:00:59", getDurationTime(59999));
        assertEquals("100:00:05", getDurationTime(360005000L));
        assertEquals("00:00:00", getDurationTime(-1));
        assertEquals(3723000, getDurationMillisTime(getDurationTime(3723000)));
    }
}
