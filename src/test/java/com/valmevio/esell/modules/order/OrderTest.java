/*
 * Tests the my-orders view against the Backend server, whose operator endpoints set quotes and
 * order status directly. loggedInWithOrder logs a user in through the API and saves a car.
 * openOrders opens the order fragment and waits for its answer. stepsMarked counts the marked
 * steps of the five-step tracker. The tests cover live and expired quotes, trading, the rules
 * dialog, later statuses, a bad token, a user with no order, an offline list and a refused trade.
 * Every MainActivity created through main() is destroyed after the test.
 */
package com.valmevio.esell.modules.order;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmevio.esell.Backend;
import com.valmevio.esell.R;
import com.valmevio.esell.app.Account;
import com.valmevio.esell.modules.login.view.LoginActivity;
import com.valmevio.esell.modules.main.view.MainActivity;
import com.valmevio.esell.widegt.CommonAlertDialog;
import com.valmevio.esell.widegt.TradeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders and the rules of the order view. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Shared path prefix of the server's app endpoints.
     */
    static final String API = "/ymc_service/app/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every MainActivity a test built, so that tearDown can end each one's
     * lifecycle.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.freshUser();
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds and sets up a MainActivity, recording its controller for tearDown.
     */
    private MainActivity main() {
        started.add(Robolectric.buildActivity(MainActivity.class).setup());
        return started.get(started.size() - 1).get();
    }

    /**
     * Returns the first value of key found in the JSON text, quoted or not, stopping at a quote,
     * comma or brace: for {"status":2} and status it gives 2. It returns null when the key is
     * absent. Nesting is not parsed, so the first match anywhere in the text wins.
     */
    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    /** A user logged in through the stand-in's API who saved a car, kept in Account; returns {token, orderId}. */
    public static String[] loggedInWithOrder(String mobile, boolean saveCar) throws Exception {
        // Each step feeds the next: the car id from getCarId goes into login. The code is awaited
        // because the server may not have recorded it right after the send.
        String carId = field(Backend.post(API + "car/getCarId"), "data");
        Backend.post(API + "user/sendValidateCode", "mobile", mobile);
        Backend.await(() -> Backend.codeFor(mobile) != null);
        String token = field(Backend.post(API + "user/login", "mobile", mobile,
                "validateCode", Backend.codeFor(mobile), "carId", carId), "token");
        // Without saveCar no car is saved, so orderId is null and the user has no order.
        String orderId = !saveCar ? null : field(Backend.post(API + "car/save", "carId", carId,
                "manufacturer", "大众", "seriesName", "朗逸", "model", "1.6L 手动"), "data");
        // The token and mobile are stored in Account, so the app's screens act as this user
        // without going through LoginActivity.
        Account account = Account.getAccount(RuntimeEnvironment.getApplication());
        account.setToken(token);
        account.setMobile(mobile);
        return new String[]{token, orderId};
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    /** "My orders" on the main screen; returns the order view once its request is answered. */
    public static View openOrders(MainActivity main) throws Exception {
        Backend.click(main.findViewById(R.id.main_my_orders));
        Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag("order") != null);
        View view = main.getSupportFragmentManager().findFragmentByTag("order").getView();
        // The view counts as answered once either the no-order view is visible or the order time
        // has been filled in.
        Backend.await(() -> view.findViewById(R.id.order_no_order).getVisibility() == View.VISIBLE
                || text(view, R.id.order_time).length() > 0);
        return view;
    }

    /**
     * Counts the tracker children marked selected and also asserts that the tracker has exactly
     * five steps. An order with quotes gives 2, and a traded order gives 3.
     */
    static int stepsMarked(View orderView) {
        LinearLayout tracker = orderView.findViewById(R.id.order_tracker);
        int marked = 0;
        for (int i = 0; i < tracker.getChildCount(); i++) {
            marked += tracker.getChildAt(i).isSelected() ? 1 : 0;
        }
        assertEquals(5, tracker.getChildCount());
        return marked;
    }

    @Test
    public void myOrdersShowsQuotesTradesShowsRulesAndGoesHome() throws Exception {
        MainActivity main = main();
        // Before any login, my orders sends the user to LoginActivity.
        Backend.click(main.findViewById(R.id.main_my_orders));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String[] user = loggedInWithOrder("13900000101", true);
        // Two quotes: one valid for ten minutes, and one with zero minutes that the list shows as
        // expired.
        Backend.post(API + "operator/quote", "orderId", user[1], "mobile", "13700000001", "price", "88000", "minutes", "10");
        Backend.post(API + "operator/quote", "orderId", user[1], "mobile", "13700000002", "price", "99000", "minutes", "0");
        View order = openOrders(main);
        ListView quotes = order.findViewById(R.id.order_quote_list);
        Backend.await(() -> quotes.getChildCount() == 2);
        assertEquals("大众 朗逸 1.6L 手动", text(order, R.id.order_car_info));
        assertTrue(text(order, R.id.order_time).matches(".*\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(2, stepsMarked(order));

        View live = quotes.getChildAt(0), expired = quotes.getChildAt(1);
        assertEquals("13700000001", text(live, R.id.order_mobile));
        assertEquals("￥88000", text(live, R.id.order_price));
        String left = text(live, R.id.order_valid_time);
        // Ten minutes remaining render as 00:0m:ss; the following await shows that the value
        // counts down.
        assertTrue(left, left.matches("00:0\\d:\\d\\d"));
        Backend.await(() -> !left.equals(text(quotes.getChildAt(0), R.id.order_valid_time)));
        assertEquals(app.getString(R.string.price_invalid), text(expired, R.id.order_valid_time));
        assertFalse(expired.findViewById(R.id.order_price).isEnabled());
        assertTrue(live.findViewById(R.id.order_price).isEnabled());

        // Clicking the expired row opens no trade dialog; only a live quote opens one.
        quotes.performItemClick(expired, 1, 1);
        assertFalse(ShadowDialog.getLatestDialog() instanceof TradeDialog);
        quotes.performItemClick(quotes.getChildAt(0), 0, 0);
        Dialog trade = ShadowDialog.getLatestDialog();
        assertTrue(trade instanceof TradeDialog && trade.isShowing());
        assertEquals("￥88000", ((TradeDialog) trade).getPrice());
        Backend.click(trade.findViewById(R.id.trade_btn));
        // After the trade, the server reports status 2 and the deal price, the officer name is
        // shown, the quote list is hidden and the tracker moves to 3.
        Backend.await(() -> text(order, R.id.order_officer_name).length() > 0);
        String info = Backend.post(API + "order/info", "token", user[0]);
        assertEquals("2", field(info, "status"));
        assertEquals("88000", field(info, "dealPrice"));
        assertEquals(app.getString(R.string.formatter_officer_name, field(info, "name")), text(order, R.id.order_officer_name));
        assertEquals(View.GONE, quotes.getVisibility());
        assertFalse(trade.isShowing());
        assertEquals(3, stepsMarked(order));

        Backend.click(order.findViewById(R.id.title_right_btn));
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof CommonAlertDialog && rules.isShowing());
        assertEquals(app.getString(R.string.title_game_rule), text(rules.getWindow().getDecorView(), R.id.alertTitle));
        assertTrue(text(rules.getWindow().getDecorView(), R.id.message).contains("竞价规则"));

        Backend.click(order.findViewById(R.id.title_left_btn));
        // The left title button hides the order fragment and shows the home fragment instead of
        // finishing MainActivity.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("order").isHidden());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("home").isHidden());
    }

    @Test
    public void orderViewShowsLaterStatusesFailureAndNoOrder() throws Exception {
        String[] user = loggedInWithOrder("13900000102", true);
        // Status 3 is set on the server before the view is opened, so the first load already shows
        // the delivery-success texts and four marked steps.
        Backend.post(API + "operator/status", "orderId", user[1], "status", "3");
        MainActivity main = main();
        View order = openOrders(main);
        assertEquals(app.getString(R.string.delivery_success), text(order, R.id.trade_success_primary_tips));
        assertEquals(app.getString(R.string.delivery_success_message), text(order, R.id.trade_success_secondary_tips));
        assertEquals(View.VISIBLE, order.findViewById(R.id.trade_success_secondary_tips).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.price_panel).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.order_quote_list).getVisibility());
        assertEquals(4, stepsMarked(order));

        Account account = Account.getAccount(app);
        // An invalid token makes the request fail with a toast, and the view falls back to no
        // order with its content hidden.
        account.setToken("not-a-token");
        Backend.click(main.findViewById(R.id.main_my_orders));
        Backend.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, order.findViewById(R.id.order_no_order).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.order_content).getVisibility());

        account.setToken(user[0]);
        // Status 4 shows the transfer texts, hides the secondary tip and marks all five steps.
        Backend.post(API + "operator/status", "orderId", user[1], "status", "4");
        Backend.click(main.findViewById(R.id.main_my_orders));
        Backend.await(() -> order.findViewById(R.id.order_content).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.transfer_success), text(order, R.id.trade_success_primary_tips));
        assertEquals(View.GONE, order.findViewById(R.id.trade_success_secondary_tips).getVisibility());
        assertEquals(5, stepsMarked(order));

        // Logging in another user without saving a car leaves Account holding a user with no
        // order, so the reopened view shows no order.
        loggedInWithOrder("13900000103", false);
        Backend.click(main.findViewById(R.id.main_my_orders));
        Backend.await(() -> order.findViewById(R.id.order_no_order).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, order.findViewById(R.id.order_content).getVisibility());
    }

    @Test
    public void rulesAskedForWhenTheListFailedShowAnEmptyDialog() throws Exception {
        loggedInWithOrder("13900000105", false);
        MainActivity main = main();
        // With the server offline the list request fails with the status-code toast. Rules asked
        // for afterwards show the title with an empty message.
        Backend.offline(() -> {
            Backend.click(main.findViewById(R.id.main_my_orders));
            Backend.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("connect failed by status code"));
            Backend.click(main.getSupportFragmentManager().findFragmentByTag("order").getView().findViewById(R.id.title_right_btn));
            View rules = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals(app.getString(R.string.title_game_rule), text(rules, R.id.alertTitle));
            assertEquals("", text(rules, R.id.message));
            return null;
        });
    }

    @Test
    public void refusedTradeKeepsTheQuotesAndAsksToRetry() throws Exception {
        String[] user = loggedInWithOrder("13900000104", true);
        Backend.post(API + "operator/quote", "orderId", user[1], "mobile", "13700000003", "price", "66000", "minutes", "10");
        MainActivity main = main();
        View order = openOrders(main);
        ListView quotes = order.findViewById(R.id.order_quote_list);
        Backend.await(() -> quotes.getChildCount() == 1);
        // Changing the status after the list has loaded makes the trade fail with
        // trade_failed_retry, while the dialog, the quote list and the two marked steps stay as
        // they were.
        Backend.post(API + "operator/status", "orderId", user[1], "status", "2");

        quotes.performItemClick(quotes.getChildAt(0), 0, 0);
        Dialog trade = ShadowDialog.getLatestDialog();
        Backend.click(trade.findViewById(R.id.trade_btn));
        Backend.await(() -> app.getString(R.string.trade_failed_retry).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(trade.isShowing());
        assertEquals(View.VISIBLE, quotes.getVisibility());
        assertEquals(2, stepsMarked(order));
    }
}
