/*
 * Drives OrderPriceListAdapter through one scenario. Rows built from OrderPrice items show their
 * left time as hh:mm:ss, or the invalid text with the price disabled. The started timer counts
 * live rows down and then invalidates them, and cancelling it stops all counting. Finally, setData
 * with fresh quotes redraws a recycled expired row as live and selectable. One ListView is the
 * parent for every getView call, and the helpers only build prices and read a row's time text.
 */
package com.valmevio.esell.modules.order.view;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valmevio.esell.Backend;
import com.valmevio.esell.R;
import com.valmevio.esell.modules.order.model.entity.OrderPrice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OrderPriceListAdapter: the countdown, expiry, and rows of new data. */
@RunWith(RobolectricTestRunner.class)
public class OrderPriceListAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ListView parent = new ListView(app);

    /**
     * Only leftTime and valid vary between rows. The test uses valid 1 for a row that is already
     * invalid and 0 for a live one.
     */
    private static OrderPrice price(long leftTime, int valid) {
        OrderPrice price = new OrderPrice();
        price.setPrice("50000");
        price.setLeftTime(leftTime);
        price.setValid(valid);
        return price;
    }

    private static String time(View row) {
        return ((TextView) row.findViewById(R.id.order_valid_time)).getText().toString();
    }

    @Test
    public void rowsCountDownExpireAndNewDataStartsClean() throws Exception {
        OrderPriceListAdapter adapter = new OrderPriceListAdapter(app, new ArrayList<OrderPrice>());
        // leftTime is in milliseconds: 3723000 ms is 3723 s, which is 1 h 2 min 3 s and is drawn
        // as 01:02:03 below. The row named ending has 1000 ms, which is exactly one tick.
        OrderPrice ending = price(1000, 0), open = price(3723000, 0), expired = price(0, 1);
        adapter.setData(Arrays.asList(ending, open, expired));
        View row = adapter.getView(1, null, parent), old = adapter.getView(2, null, parent);
        assertEquals("01:02:03", time(row));
        assertEquals(app.getString(R.string.price_invalid), time(old));
        assertFalse(old.findViewById(R.id.order_price).isEnabled());
        assertTrue(adapter.isEnabled(1));
        assertFalse(adapter.isEnabled(2));

        // the first tick comes at once, then one a second: 1 s left reaches 0, then expires
        adapter.startTimer();
        // Backend.await polls, because ticks run off the test thread. When ending reaches 0 it is
        // still enabled, and only a later tick marks it invalid.
        Backend.await(() -> ending.getLeftTime() == 0);
        assertEquals("00:00:00", time(adapter.getView(0, null, parent)));
        assertTrue(adapter.isEnabled(0));
        Backend.await(() -> ending.isInvalid());
        assertEquals(app.getString(R.string.price_invalid), time(adapter.getView(0, null, parent)));
        assertFalse(adapter.isEnabled(0));
        adapter.cancelTimer();
        // Snapshot open's left time after cancelling, then wait longer than one tick and drain the
        // main looper. An unchanged value proves no tick ran after cancelTimer.
        long left = open.getLeftTime();
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(left, open.getLeftTime());

        // a new order's live quote in an expired row's place is drawn live and can be picked
        adapter.setData(Arrays.asList(price(60000, 0), price(60000, 0), price(60000, 0)));
        // Passing the expired row's view as convertView makes the adapter undo the invalid text
        // and disabled price it set there; 60000 ms should read as one minute.
        View reused = adapter.getView(2, old, parent);
        assertEquals("00:01:00", time(reused));
        assertTrue(reused.findViewById(R.id.order_price).isEnabled());
        assertTrue(adapter.isEnabled(0));
        assertTrue(adapter.isEnabled(2));
    }
}
