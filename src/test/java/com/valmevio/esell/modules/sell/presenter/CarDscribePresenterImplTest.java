/*
 * Checks CarDscribePresenterImpl against the Backend test server. It logs in with a validation
 * code to get a token, attaches a proxy view that records every call, then saves a description
 * under a car id the backend refuses. Only the progress calls should follow, and the DATA_SENT
 * preference stays false. A CarDescribeActivity built with photo extras then restores that draft
 * and saves it under a newly issued car id. That save reaches SubmitActivity, sets DATA_SENT, and
 * leaves the joined car text on the server's order. Once DATA_SENT is true, saveCarDsc only asks
 * the view to start login. Account and preferences are application-wide state shared by the
 * presenter, the activity and the test.
 */
package com.valmevio.esell.modules.sell.presenter;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.valmevio.esell.Backend;
import com.valmevio.esell.R;
import com.valmevio.esell.app.Account;
import com.valmevio.esell.modules.sell.entity.CarDescribeInfo;
import com.valmevio.esell.modules.sell.view.CarDescribeActivity;
import com.valmevio.esell.modules.sell.view.CarDescribeTest;
import com.valmevio.esell.modules.sell.view.CarDscribeView;
import com.valmevio.esell.modules.submission.SubmitActivity;
import com.valmevio.esell.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The draft and the sent flag: a refused save keeps the draft unsent; once sent, saving goes to login. */
@RunWith(RobolectricTestRunner.class)
public class CarDscribePresenterImplTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the whole class, since every step here talks to it over HTTP.
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.freshUser();
    }

    @Test
    public void refusedSaveKeepsTheDraftWhichTheNextVisitSendsWhole() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils preferences = SharePreferenceUtils.getInstance(app);
        Account account = Account.getAccount(app);
        String mobile = "13912340601";
        Backend.post("/ymc_service/app/user/sendValidateCode", "mobile", mobile);
        // The code arrives asynchronously, so wait until Backend.codeFor can return it before
        // logging in with it.
        Backend.await(() -> Backend.codeFor(mobile) != null);
        // The response's data field is itself a JSON string, so it is parsed twice to reach the
        // token.
        String token = new JSONObject(new JSONObject(Backend.post("/ymc_service/app/user/login", "mobile", mobile,
                "validateCode", Backend.codeFor(mobile))).getString("data")).getString("token");
        account.setToken(token);
        account.setMobile(mobile);
        account.setCarId("404"); // never issued: the stand-in refuses the save (resCode 1001)

        List<String> calls = new ArrayList<>();
        // The handler appends each invoked method name in order and returns null. Every view
        // method the presenter calls must therefore return void or a reference type.
        CarDscribeView view = (CarDscribeView) Proxy.newProxyInstance(CarDscribeView.class.getClassLoader(),
                new Class[]{CarDscribeView.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        CarDscribePresenterImpl presenter = new CarDscribePresenterImpl(app);
        presenter.attachView(view);
        assertEquals(Collections.emptyList(), calls); // no draft to restore yet
        CarDescribeInfo info = new CarDescribeInfo();
        info.setManufacturer("本田");
        info.setSeriesName("雅阁");
        info.setModel("2017款 2.0L CVT 舒适版");
        info.setMileage("6");
        info.setMaintainType("非定期保养");
        info.setExtraConfig("无加装增配");
        presenter.saveCarDsc(info);
        // The save answers off the test thread, and dismissProgress is the last call the refusal
        // produces.
        Backend.await(() -> calls.contains("dismissProgress"));
        // Comparing the whole list proves the refusal triggered nothing else on the view, such as
        // navigation.
        assertEquals(Arrays.asList("showProgress", "dismissProgress"), calls);
        assertEquals(false, preferences.get("DATA_SENT", false));

        // the next visit restores the draft into the form, which sends it whole with an issued car id
        account.clearCarId();
        // The car id is cleared first, then replaced with one the backend has issued, so this save
        // is accepted.
        account.setCarId(Backend.newCarId());
        CarDescribeActivity form = Robolectric.buildActivity(CarDescribeActivity.class, CarDescribeTest.photoExtras()).setup().get();
        // The restored draft joins manufacturer, series name and model with single spaces.
        assertEquals("本田 雅阁 2017款 2.0L CVT 舒适版", ((TextView) form.findViewById(R.id.dsc_text_manuf)).getText().toString());
        form.findViewById(R.id.dsc_btn_save).performClick();
        ShadowActivity shadow = shadowOf(form);
        // The form's save is asynchronous too, so wait until it has started the next activity for
        // result.
        Backend.await(() -> shadow.peekNextStartedActivityForResult() != null);
        assertEquals(SubmitActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(true, preferences.get("DATA_SENT", false));
        // The same token fetches the server's order, showing that the joined text was sent as
        // carInfo.
        JSONObject order = new JSONObject(new JSONObject(Backend.post("/ymc_service/app/order/info", "token", token)).getString("data"));
        assertEquals("本田 雅阁 2017款 2.0L CVT 舒适版", order.getString("carInfo"));

        calls.clear(); // sent: saving goes to login without a request
        presenter.saveCarDsc(info);
        assertEquals(Collections.singletonList("startLoginActivity"), calls);
        // Drains tasks still posted to the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
