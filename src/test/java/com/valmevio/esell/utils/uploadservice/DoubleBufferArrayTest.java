/*
 * put fills one list while getWorkArray reads the other, and switchArray swaps them. clear is
 * expected to keep the item in state 1 for the next pass and drop those in state 2, so the failed
 * item returns until it too reaches state 2.
 */
package com.valmevio.esell.utils.uploadservice;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The upload queue's two lists: what a pass keeps for the next one. */
public class DoubleBufferArrayTest {
    @Test
    public void clearKeepsOnlyTheFailedItemsForTheNextPass() {
        DoubleBufferArray array = new DoubleBufferArray();
        UploadBean uploaded = new UploadBean(), failed = new UploadBean();
        array.put(uploaded);
        array.put(failed);
        assertTrue(array.getWorkArray().isEmpty());
        array.switchArray();
        assertEquals(2, array.getWorkArray().size());

        uploaded.setState(2);
        failed.setState(1);
        array.clear();
        array.switchArray();
        assertEquals(Collections.singletonList(failed), array.getWorkArray());

        failed.setState(2);
        array.clear();
        array.switchArray();
        assertTrue(array.getWorkArray().isEmpty());
    }
}
