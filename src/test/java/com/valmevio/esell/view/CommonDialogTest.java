/*
 * Shows CommonDialog over a plain activity and fills it first with Constants.EXTRA_CONFIG as check
 * boxes, then with Constants.MAINTAIN_TYPE as radio buttons, writing the choice into a TextView.
 * The check-box form is confirmed with btn_dn_sure, which closes the dialog. The radio form hides
 * its button row and closes on the first pick.
 */
package com.valmevio.esell.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valmevio.esell.R;
import com.valmevio.esell.configs.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The choice dialog: item 0 of the check boxes excludes the others; choices are written into the text. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    /**
     * Reads the checked state of every child of the group, in order, so it can be compared through
     * Arrays.toString.
     */
    private static boolean[] checked(ViewGroup boxes) {
        boolean[] states = new boolean[boxes.getChildCount()];
        for (int i = 0; i < states.length; i++) {
            states[i] = ((CheckBox) boxes.getChildAt(i)).isChecked();
        }
        return states;
    }

    @Test
    public void firstBoxIsExclusiveAndChoicesWriteBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView config = new TextView(activity);
        CommonDialog dialog = new CommonDialog(activity);
        dialog.show();
        dialog.setCheckBoxData(config, "选择加装增配", Constants.EXTRA_CONFIG);
        ViewGroup boxes = dialog.findViewById(R.id.dia_checkbox_group);
        assertEquals(Constants.EXTRA_CONFIG.length, boxes.getChildCount());
        boxes.getChildAt(1).performClick();
        boxes.getChildAt(2).performClick();
        // Clicking box 0 after boxes 1 and 2 clears those two. With only box 0 checked, the
        // write-back is one fixed text rather than a joined list.
        boxes.getChildAt(0).performClick();
        assertEquals("[true, false, false, false, false, false, false, false]", Arrays.toString(checked(boxes)));
        dialog.findViewById(R.id.btn_dn_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("无加装增配", config.getText().toString());

        dialog = new CommonDialog(activity);
        dialog.show();
        dialog.setCheckBoxData(config, "选择加装增配", Constants.EXTRA_CONFIG);
        boxes = dialog.findViewById(R.id.dia_checkbox_group);
        // Checking box 3, 5 or 7 unchecks box 0 again. Clicking box 3 twice leaves it off, so only
        // boxes 5 and 7 stay checked.
        boxes.getChildAt(0).performClick();
        boxes.getChildAt(3).performClick();
        boxes.getChildAt(5).performClick();
        boxes.getChildAt(7).performClick();
        boxes.getChildAt(3).performClick();
        assertEquals("[false, false, false, false, false, true, false, true]", Arrays.toString(checked(boxes)));
        dialog.findViewById(R.id.btn_dn_sure).performClick();
        // Several choices are joined with a comma and no space, in box order.
        assertEquals("加装倒车雷达,其他", config.getText().toString());

        TextView type = new TextView(activity);
        dialog = new CommonDialog(activity);
        dialog.show();
        dialog.setRadioButtonData(type, "选择保养类型", Constants.MAINTAIN_TYPE);
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_ll).getVisibility());
        ViewGroup radios = dialog.findViewById(R.id.dia_radiogp);
        assertEquals(Constants.MAINTAIN_TYPE.length, radios.getChildCount());
        radios.getChildAt(2).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("非定期保养", type.getText().toString());
    }
}
