/*
 * Builds a SelectableAdapter over one, two and four strings and reads, through Robolectric's
 * drawable shadow, which resource each row's background came from. A single row takes the cancel
 * selector. With several rows, the first takes the top selector, the last the bottom one, and any
 * row between them the middle one. The adapter reports four view types in every case.
 */
package com.valmevio.library.app;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.valmevio.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each row's background by its place: sole, first, middle, last. */
@RunWith(RobolectricTestRunner.class)
public class SelectableAdapterTest {

    private static int[] backgrounds(Activity activity, String... rows) {
        SelectableAdapter<String> adapter = new SelectableAdapter<>(activity, rows);
        ListView parent = new ListView(activity);
        int[] ids = new int[rows.length];
        for (int i = 0; i < rows.length; i++) {
            // Passing null as convertView makes the adapter inflate a fresh row each time, so no
            // background is carried over from a reused row.
            TextView row = (TextView) adapter.getView(i, null, parent);
            assertEquals(rows[i], row.getText().toString());
            ids[i] = shadowOf(row.getBackground()).getCreatedFromResId();
        }
        assertEquals(4, adapter.getViewTypeCount());
        return ids;
    }

    @Test
    public void rowsTakeTheBackgroundOfTheirPlace() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        int top = R.drawable.selector_selectable_dialog_top, middle = R.drawable.selector_selectable_dialog_middle,
                bottom = R.drawable.selector_selectable_dialog_bottom, sole = R.drawable.selector_selectable_dialog_cancel;
        assertEquals(sole, backgrounds(activity, "拍照")[0]);
        assertArrayEquals(new int[]{top, bottom}, backgrounds(activity, "拍照", "手机相册"));
        assertArrayEquals(new int[]{top, middle, middle, bottom}, backgrounds(activity, "a", "b", "c", "d"));
    }
}
