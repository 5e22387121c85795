/*
 * Seeds the account's car id plus the CAR_DESCRIBE and DATA_SENT preferences, then starts
 * SubmitActivity. Setting it up must show the success texts, empty the car id and remove both
 * preferences before any click. Both the check-order button and back then start MainActivity with
 * exactly FLAG_ACTIVITY_CLEAR_TOP, and the activity finishes.
 */
package com.valmevio.esell.modules.submission;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valmevio.esell.Backend;
import com.valmevio.esell.R;
import com.valmevio.esell.app.Account;
import com.valmevio.esell.modules.main.view.MainActivity;
import com.valmevio.esell.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The success page clears the sent car and leads back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SubmitActivityTest {

    @Test
    public void showsSuccessClearsTheCarAndReturnsToMain() {
        Application app = RuntimeEnvironment.getApplication();
        Backend.freshUser();
        SharePreferenceUtils prefs = SharePreferenceUtils.getInstance(app);
        Account.getAccount(app).setCarId("1001");
        prefs.put("CAR_DESCRIBE", "{}");
        prefs.put("DATA_SENT", true);

        SubmitActivity activity = Robolectric.setupActivity(SubmitActivity.class);
        assertEquals(app.getString(R.string.car_issue_message),
                ((TextView) activity.findViewById(R.id.trade_success_primary_tips)).getText().toString());
        assertEquals(app.getString(R.string.title_submit_success),
                ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        // Cleared while the activity is set up: an empty string, not null.
        assertEquals("", Account.getAccount(app).getCarId());
        assertFalse(prefs.contains("CAR_DESCRIBE"));
        assertFalse(prefs.contains("DATA_SENT"));

        // Idle the main looper so anything the click posted runs before back is pressed.
        activity.findViewById(R.id.check_order_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        // The two starts come out in order, button first and then back. next.getFlags() equal to
        // CLEAR_TOP alone means no other flag was added.
        for (int i = 0; i < 2; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        }
        assertTrue(activity.isFinishing());
    }
}
