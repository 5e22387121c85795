/*
 * Drives the feedback screen under Robolectric against the Backend server, which is started once
 * per class. An empty submission must raise the sub_fail toast and leave the screen open. A
 * non-empty text must then raise sub_succeed and finish the activity. Both clicks go to the same
 * activity instance, so the second one also shows that a refused submission leaves the submit
 * button usable.
 */
package com.valmevio.esell.modules.infor.view;

import android.app.Application;
import android.widget.EditText;

import com.valmevio.esell.Backend;
import com.valmevio.esell.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback is posted to config/feedback; the stand-in refuses an empty text. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void emptyTextRefusedThenTextSentAndScreenClosed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        EditText text = (EditText) feedback.findViewById(R.id.feedback_edit);

        feedback.findViewById(R.id.feedback_submit).performClick();
        // The request is answered asynchronously, so Backend.await polls until the latest toast
        // matches; calling equals on the expected string also copes with there being no toast yet.
        Backend.await(() -> app.getString(R.string.sub_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());

        text.setText("拍照的说明很清楚");
        feedback.findViewById(R.id.feedback_submit).performClick();
        Backend.await(() -> app.getString(R.string.sub_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedback.isFinishing());
    }
}
