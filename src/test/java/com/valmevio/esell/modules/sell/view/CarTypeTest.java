/*
 * Walks CarTypeActivity's three lists, each loaded from the backend. Manufacturers appear first,
 * with a letter bar beside them whose touches select the first manufacturer under that letter.
 * Clicking a manufacturer fills an expandable list of its series, grouped by maker and all
 * expanded. Clicking a series fills the model list, and clicking a model finishes the activity
 * with CAR_TYPE_RESULT_CODE and the three chosen names. Each stage is awaited because its adapter
 * is set only after the backend answers.
 */
package com.valmevio.esell.modules.sell.view;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.valmevio.esell.Backend;
import com.valmevio.esell.R;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.modules.sell.entity.ManuFacturerSeriesInfo;
import com.valmevio.esell.view.RightCharacterListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Manufacturers with the letter bar, then series (grouped, expanded), then models; a model returns. */
@RunWith(RobolectricTestRunner.class)
public class CarTypeTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void manufacturerSeriesModelReturnsTheThreeNames() throws Exception {
        CarTypeActivity activity = Robolectric.setupActivity(CarTypeActivity.class);
        ListView manufacturers = activity.findViewById(R.id.list_manufacturers);
        // Wait for both the adapter and laid-out children, since performItemClick below needs a
        // child view.
        Backend.await(() -> manufacturers.getAdapter() != null && manufacturers.getChildCount() > 0);
        String[] names = {"奥迪", "宝马", "本田", "长安", "大众", "丰田", "吉利汽车"};
        // The backend's seven manufacturers must appear in exactly this order.
        assertEquals(names.length, manufacturers.getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], manufacturers.getItemAtPosition(i));
        }

        // The bar holds A B C D F J (长安 counts as C); a letter jumps to its first manufacturer.
        RightCharacterListView bar = activity.findViewById(R.id.rightCharacterListView);
        // The bar's height is split evenly among its six letters, so y = height * (i + 0.5) / 6 is
        // the middle of letter i. Here 3.5 / 6 falls on index 3, letter D, whose first
        // manufacturer is at position 4.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 3.5f / 6, 0));
        assertEquals(4, manufacturers.getSelectedItemPosition()); // D: 大众
        // MOVE events keep selecting: B is index 1 and A is index 0, and each of these letters'
        // first manufacturer sits at the same position as its letter index.
        for (int letter : new int[]{1, 0}) { // B: 宝马, A: 奥迪
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, bar.getHeight() * (letter + 0.5f) / 6, 0));
            assertEquals(letter, manufacturers.getSelectedItemPosition());
        }

        // Position 4 loads that manufacturer's series.
        manufacturers.performItemClick(manufacturers.getChildAt(4), 4, 4);
        ExpandableListView series = activity.findViewById(R.id.list_series);
        Backend.await(() -> series.getExpandableListAdapter() != null);
        ExpandableListAdapter groups = series.getExpandableListAdapter();
        assertEquals(2, groups.getGroupCount());
        assertEquals("一汽-大众", ((ManuFacturerSeriesInfo) groups.getGroup(0)).getManufactureName());
        assertEquals("上汽大众", ((ManuFacturerSeriesInfo) groups.getGroup(1)).getManufactureName());
        assertTrue(series.isGroupExpanded(0) && series.isGroupExpanded(1));

        // The packed position names group 1's first child. getFlatListPosition turns it into a
        // flat index that counts group headers and group 0's expanded children.
        int passat = series.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        series.performItemClick(null, passat, 0);
        ListView models = activity.findViewById(R.id.list_model);
        Backend.await(() -> models.getAdapter() != null);
        // The chosen series has a single model, and clicking it ends the activity.
        assertEquals(1, models.getCount());
        models.performItemClick(null, 0, 0);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // The activity finishes itself with the result code and all three names as extras.
        assertEquals(Constants.CAR_TYPE_RESULT_CODE, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("大众", result.getStringExtra(Constants.EXTRA_MANUFACTURER_STR));
        assertEquals("帕萨特", result.getStringExtra(Constants.EXTRA_SERIES_STR));
        assertEquals("2017款 330TSI DSG御尊版", result.getStringExtra(Constants.EXTRA_MODLES_STR));
    }
}
