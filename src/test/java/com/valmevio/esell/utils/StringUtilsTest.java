/*
 * Builds nine PhotoInfo slots that all have images and expects StringUtils.parseData to report
 * them complete. It then expects parseData to report them incomplete once the last slot's image is
 * emptied, or once that slot has no image set at all. isNumeric is expected to accept only strings
 * of ASCII digits, leading zeros included.
 */
package com.valmevio.esell.utils;

import com.valmevio.esell.modules.sell.entity.PhotoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The photo slots' completeness (PhotoActivity's "next") and the digits-only check (login). */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void everySlotNeedsAnImageAndNumbersAreDigitsOnly() {
        List<PhotoInfo> slots = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            PhotoInfo info = new PhotoInfo();
            info.setImg("slot" + i + ".jpg");
            slots.add(info);
        }
        assertTrue(StringUtils.parseData(slots));
        slots.get(8).setImg("");
        assertFalse(StringUtils.parseData(slots));
        slots.set(8, new PhotoInfo());
        assertFalse(StringUtils.parseData(slots));

        assertTrue(StringUtils.isNumeric("13800000000"));
        assertTrue(StringUtils.isNumeric("0123"));
        // Full-width digits, signs, decimal points and spaces all fail, as do null and the empty
        // string.
        for (String text : new String[]{"", null, "138 0000", "1380000000a", "-1", "3.5", "１２３"}) {
            assertFalse(text, StringUtils.isNumeric(text));
        }
    }
}
