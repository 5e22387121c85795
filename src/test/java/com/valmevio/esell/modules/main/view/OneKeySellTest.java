/*
 * Tests the one-key sell button on MainActivity. With the Backend server offline, a click shows a
 * fixed error toast, stores no car id and opens nothing. Back online, a click fetches a numeric
 * car id, stores it in Account and opens PhotoActivity. A third click opens PhotoActivity at once
 * from the stored id and leaves the id unchanged.
 */
package com.valmevio.esell.modules.main.view;

import android.view.ViewGroup;

import com.valmevio.esell.Backend;
import com.valmevio.esell.R;
import com.valmevio.esell.app.Account;
import com.valmevio.esell.modules.sell.view.PhotoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-key sell: a failure shows the notice; else the car id is fetched once, stored, and the photos open. */
@RunWith(RobolectricTestRunner.class)
public class OneKeySellTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.freshUser();
    }

    @Test
    public void oneKeySellGetsTheCarIdOnceThenOpensPhotos() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Account account = Account.getAccount(main);
        // Startup work is allowed to settle first, so the latest-toast check inside the offline
        // block can only be met by the sell click.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null // update offer and home page answered
                && ((ViewGroup) main.findViewById(R.id.stories_ll)).getChildCount() > 0);

        // offline runs the block while the server is unreachable and returns the block's value.
        // The await has to sit inside the block so the failure is seen before the server comes
        // back.
        Backend.offline(() -> {
            main.findViewById(R.id.main_one_key_sell).performClick();
            Backend.await(() -> ShadowToast.getLatestToast() != null);
            return null;
        });
        assertEquals("获取车辆ID出错，请重新加载...", ShadowToast.getTextOfLatestToast());
        // After a failed fetch the stored car id stays empty, so the next click still has to
        // request one.
        assertEquals("", account.getCarId());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.main_one_key_sell).performClick();
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PhotoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        String carId = account.getCarId();
        // The id is passed as the failure message, so a non-numeric value is shown if the match
        // fails.
        assertTrue(carId, carId.matches("\\d+"));

        main.findViewById(R.id.main_one_key_sell).performClick(); // stored: at once, no request
        // There is no await here: the intent is already present right after the click, which shows
        // that no request was made.
        assertEquals(PhotoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(carId, account.getCarId());
        Backend.await(() -> true);
    }
}
