/*
 * Exercises login both through LoginActivity and directly through LoginPresenterImpl, against the
 * Backend server started once per class, with a fresh user before each test. The activity tests
 * type a mobile and request a code; requestCode waits for the button to disable. They then log in
 * with the code the server recorded; logIn waits for the next activity. They check where login
 * leads, either from the EXTRA_TARGET extra or from the intent MainActivity built. The presenter
 * test attaches a recording LoginView to check the input rules, the 60-second countdown and how a
 * refused send resets it.
 */
package com.valmevio.esell.modules.login;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valmevio.esell.Backend;
import com.valmevio.esell.R;
import com.valmevio.esell.app.Account;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.modules.login.presenter.LoginPresenterImpl;
import com.valmevio.esell.modules.login.view.LoginActivity;
import com.valmevio.esell.modules.login.view.LoginView;
import com.valmevio.esell.modules.main.view.MainActivity;
import com.valmevio.esell.modules.submission.SubmitActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in and the rules of LoginPresenterImpl. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Robolectric's application, used both for string lookups and for reaching the Account store.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.freshUser();
    }

    /**
     * Pulls the data value out of a JSON envelope with a regex, whether the value is quoted or
     * not: for {"code":0,"data":"42"} it yields 42. If the pattern does not match, replaceAll
     * returns the whole envelope unchanged.
     */
    private static String data(String envelope) {
        return envelope.replaceAll(".*\"data\":\"?([^\"}]*)\"?}.*", "$1");
    }

    /**
     * Puts the login target in the intent, so the test decides which screen should follow a
     * successful login.
     */
    private LoginActivity start(String target) {
        Intent intent = new Intent(app, LoginActivity.class).putExtra(Constants.EXTRA_TARGET, target);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types the mobile and gets a code: the button counts down, disabled. */
    private Button requestCode(LoginActivity activity, String mobile) throws Exception {
        Button getCode = activity.findViewById(R.id.login_get_code);
        ((TextView) activity.findViewById(R.id.login_mobile)).setText(mobile);
        getCode.performClick();
        // The button is disabled only after the asynchronous send has been answered, so the helper
        // polls rather than checking right after the click.
        Backend.await(() -> !getCode.isEnabled());
        return getCode;
    }

    /** Logs in with the code the stand-in logged for that mobile. */
    private void logIn(LoginActivity activity, String mobile) throws Exception {
        ((TextView) activity.findViewById(R.id.login_code)).setText(Backend.codeFor(mobile));
        activity.findViewById(R.id.login_btn).performClick();
        // Uses peek so the intent stays in place and the caller can still take it with
        // getNextStartedActivity.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    @Test
    public void codeThenLoginStoresAccountAndOpensSubmitSuccess() throws Exception {
        Account account = Account.getAccount(app);
        // A car id is fetched and stored before login so that login carries it, which the final
        // assertions depend on.
        String carId = data(Backend.post("/ymc_service/app/car/getCarId"));
        account.setCarId(carId);
        LoginActivity activity = start(Constants.TARGET_SUBMIT_SUCCESS);

        ((TextView) activity.findViewById(R.id.login_mobile)).setText("139abc");
        activity.findViewById(R.id.login_get_code).performClick();
        // An invalid mobile is refused at once, before any request is made, so the toast can be
        // checked without waiting.
        assertEquals(activity.getString(R.string.mobile_error), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        Button getCode = requestCode(activity, "13900000008");
        // The countdown starts at 60, and advancing the main looper by one second moves it to 59,
        // so the timer runs on the main looper's clock.
        assertEquals(activity.getString(R.string.formatter_left_time, 60L), getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.formatter_left_time, 59L), getCode.getText().toString());
        logIn(activity, "13900000008");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("13900000008", account.getMobile());
        String token = account.getToken();
        assertFalse(token.isEmpty());
        // The server logs each login with its mobile and push registration id, so this checks that
        // login sends JPush's id.
        assertTrue(Backend.logged("login 13900000008 push " + JPushInterface.getRegistrationID(app)));
        // the car id went with the login: the car saved without a user is that user's order
        Backend.post("/ymc_service/app/car/save", "carId", carId, "model", "M8");
        assertTrue(Backend.post("/ymc_service/app/order/info", "token", token).contains("\"carInfo\":\"M8\""));
    }

    @Test
    public void myOrdersLoginReturnsToMainActivityShowingTheOrders() throws Exception {
        // MainActivity is built with a controller so that the intent returned after login can be
        // delivered to the same instance through newIntent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_my_orders).performClick();
        Intent login = shadowOf(main.get()).getNextStartedActivity();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        requestCode(activity, "13900000018");
        logIn(activity, "13900000018");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP means the return reuses the existing MainActivity instead of stacking a new
        // one.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
        // After delivering the intent to the existing instance, the test waits for the fragment
        // tagged order and then for its no-order view, since this fresh user has no order.
        main.newIntent(next);
        Backend.await(() -> main.get().getSupportFragmentManager().findFragmentByTag("order") != null);
        View orders = main.get().getSupportFragmentManager().findFragmentByTag("order").getView();
        Backend.await(() -> orders.findViewById(R.id.order_no_order).getVisibility() == View.VISIBLE);
        // This test built the activity with a controller, so it ends the activity's lifecycle
        // itself.
        main.pause().stop().destroy();
    }

    @Test
    public void presenterChecksInputCountsDownAndResetsOnFailedSend() throws Exception {
        // Records every callback in order: notices as they are, button updates as the text plus
        // the enabled flag, and nextActivity as next.
        List<String> seen = new ArrayList<>();
        LoginPresenterImpl presenter = new LoginPresenterImpl(app);
        presenter.attachView(new LoginView() {
            public void nextActivity() {
                seen.add("next");
            }

            public void showNotice(String message) {
                seen.add(message);
            }

            public void showButtonMessage(String message, boolean enable) {
                seen.add(message + " " + enable);
            }
        });
        String getCode = app.getString(R.string.get_ver_code);
        // Three bad inputs are rejected synchronously without any request: an empty mobile gives
        // mobile_error, while a login with an empty code or with a non-digit mobile gives
        // login_error.
        presenter.getVerificationCode("");
        presenter.login("13900000028", "");
        presenter.login("1390000002x", "123456");
        assertEquals(List.of(app.getString(R.string.mobile_error), app.getString(R.string.login_error),
                app.getString(R.string.login_error)), seen);

        seen.clear();
        presenter.getVerificationCode("13900000028");
        // A good send yields two callbacks asynchronously: the success notice, then the first tick
        // showing 60 with the button disabled.
        Backend.await(() -> seen.size() == 2);
        assertEquals(List.of(app.getString(R.string.send_ver_code_succeed),
                app.getString(R.string.formatter_left_time, 60L) + " false"), seen);
        // Sixty seconds of main-looper time run the countdown to its end: the last tick shows 1,
        // then the button is enabled again with the get_ver_code text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(app.getString(R.string.formatter_left_time, 1L) + " false", seen.get(seen.size() - 2));
        assertEquals(getCode + " true", seen.get(seen.size() - 1));

        // a refused send while counting down stops the countdown and frees the button
        seen.clear();
        presenter.getVerificationCode("13900000028");
        Backend.await(() -> seen.size() == 2);
        seen.clear();
        // The mobile 139 reaches the server and is refused, which gives send_ver_code_failed
        // followed by a reset button. The five idle seconds afterwards bring no further ticks,
        // which shows the countdown was stopped.
        presenter.getVerificationCode("139");
        Backend.await(() -> seen.size() == 2);
        assertEquals(List.of(app.getString(R.string.send_ver_code_failed), getCode + " true"), seen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, seen.size());

        // Picks a code that always differs from the one the server recorded, so the login is
        // refused with login_failed.
        presenter.login("13900000028", "000000".equals(Backend.codeFor("13900000028")) ? "111111" : "000000");
        Backend.await(() -> seen.size() == 3);
        assertEquals(app.getString(R.string.login_failed), seen.get(2));
    }
}
