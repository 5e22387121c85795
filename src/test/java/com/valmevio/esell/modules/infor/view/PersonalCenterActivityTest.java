/*
 * Checks each click target of the personal centre by clicking the view and reading the intent it
 * started. The targets are dial with the service number, the feedback screen, the about-us web
 * page with its URL extra, and login, which also finishes the centre. A fresh user before each
 * test gives the logged-out label. Setting a mobile on Account and building a new activity then
 * shows that the label is read from Account when the screen is created.
 */
package com.valmevio.esell.modules.infor.view;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valmevio.esell.Backend;
import com.valmevio.esell.R;
import com.valmevio.esell.app.Account;
import com.valmevio.esell.configs.Urls;
import com.valmevio.esell.modules.login.view.LoginActivity;
import com.valmevio.esell.modules.web.WebViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre's login line, service phone, feedback and about-us links. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void user() {
        Backend.freshUser();
    }

    /**
     * Clicks the view and runs pending main-looper tasks so that posted work gets to start its
     * activity. getNextStartedActivity consumes the intent it returns, so each call sees only its
     * own click's intent, or null if none was started.
     */
    private static Intent click(PersonalCenterActivity centre, int id) {
        centre.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(centre).getNextStartedActivity();
    }

    @Test
    public void loginPhoneFeedbackAndAboutUs() {
        Application app = RuntimeEnvironment.getApplication();
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        assertEquals(app.getString(R.string.click_login), ((TextView) centre.findViewById(R.id.login_tv)).getText().toString());

        Intent dial = click(centre, R.id.phone_tv);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app.getString(R.string.service_contact), dial.getDataString());
        assertEquals(FeedBackActivity.class.getName(), click(centre, R.id.feed_back_ll).getComponent().getClassName());
        Intent about = click(centre, R.id.about_us_ll);
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(Urls.ABOUT_US, about.getStringExtra("webUrl"));
        // Login is clicked last, and the assertion below shows that opening it finishes the
        // centre.
        assertEquals(LoginActivity.class.getName(), click(centre, R.id.login_tv).getComponent().getClassName());
        assertTrue(centre.isFinishing());

        // The finished activity is not reused; a new one is set up so that its creation reads the
        // stored mobile.
        Account.getAccount(app).setMobile("13912345678");
        PersonalCenterActivity loggedIn = Robolectric.setupActivity(PersonalCenterActivity.class);
        assertEquals("13912345678", ((TextView) loggedIn.findViewById(R.id.login_tv)).getText().toString());
    }
}
