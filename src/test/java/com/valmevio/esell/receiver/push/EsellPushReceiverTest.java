/*
 * Drives EsellPushReceiver with JPush broadcasts and with direct onReceive calls, using the
 * ActivityManager shadow's task list to put either MainActivity or the launcher on top. With
 * MainActivity on top, a received push is expected to post its payload to Events.EVENT_ORDER and
 * refresh the order list. With the launcher on top, an opened push is expected to start
 * MainActivity with the payload as a serializable extra. Activities built by main are kept in
 * started, so tearDown can pause, stop and destroy them after each test.
 */
package com.valmevio.esell.receiver.push;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.valmevio.esell.Backend;
import com.valmevio.esell.R;
import com.valmevio.esell.app.Account;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.configs.Events;
import com.valmevio.esell.modules.main.view.MainActivity;
import com.valmevio.esell.modules.order.OrderTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push broadcasts and the receiver's payload types. */
@RunWith(RobolectricTestRunner.class)
public class EsellPushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity main(Intent intent) {
        started.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        return started.get(started.size() - 1).get();
    }

    private void runningTask(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        // Replaces the shadow's task list with one task topped by the given component; the tests
        // switch between the two cases by this alone.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private Intent push(String action, String extras) {
        // The JSON payload travels in EXTRA_EXTRA, and setPackage keeps the broadcast within this
        // app.
        return new Intent(action).setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extras);
    }

    @Test
    public void registrationReceivedAndOpenedPushes() throws Exception {
        // Drains pending main-looper work before Backend.freshUser, so nothing queued earlier runs
        // after the reset.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.freshUser();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The registration broadcast is expected to make the app store JPush's registration id as
        // the account's push id.
        assertEquals(JPushInterface.getRegistrationID(app), Account.getAccount(app).getPushId());

        String[] user = OrderTest.loggedInWithOrder("13900000141", true);
        MainActivity running = main(null);
        ListView quotes = OrderTest.openOrders(running).findViewById(R.id.order_quote_list);
        assertEquals(0, quotes.getChildCount());
        // Adds one quote from outside the app, with price 70000 valid for 5 minutes; the order
        // list learns of it only through the push below.
        Backend.post("/ymc_service/app/operator/quote", "orderId", user[1], "mobile", "13700000041", "price", "70000", "minutes", "5");
        runningTask(new ComponentName(app, MainActivity.class));
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":1,\"data\":{\"orderId\":\"" + user[1] + "\"}}"));
        // Type 1 is expected to become a StateChanged event that reloads the open order list.
        Backend.await(() -> quotes.getChildCount() == 1);
        assertTrue(Events.EVENT_ORDER.data instanceof StateChanged);

        runningTask(new ComponentName("com.android.launcher", "com.android.launcher.Launcher"));
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":2,\"data\":{}}"));
        shadowOf(Looper.getMainLooper()).idle();
        // With the launcher on top, the opened push is expected to start MainActivity marked with
        // the push source and carrying a PriceExpiry for type 2.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Constants.EXTRA_VALUE_PUSH_SOURCE, intent.getStringExtra(Constants.EXTRA_KEY_SOURCE));
        assertTrue(intent.getSerializableExtra(Constants.EXTRA_VALUE_EXTRA) instanceof PriceExpiry);
        MainActivity opened = main(intent);
        Backend.await(() -> opened.getSupportFragmentManager().findFragmentByTag("order") != null);
        View order = opened.getSupportFragmentManager().findFragmentByTag("order").getView();
        Backend.await(() -> ((ListView) order.findViewById(R.id.order_quote_list)).getChildCount() == 1);
    }

    @Test
    public void onlyKnownPayloadsAreDispatched() {
        EsellPushReceiver receiver = new EsellPushReceiver();
        runningTask(new ComponentName("com.android.launcher", "com.android.launcher.Launcher"));
        // Types 1 to 3 map to StateChanged, PriceExpiry and Campaign, whose getType returns i + 1.
        // Type 4, a missing type and a missing data object give no payload, yet MainActivity is
        // still started, only without the source extra.
        String[] payloads = {"{\"type\":1,\"data\":{}}", "{\"type\":2,\"data\":{}}", "{\"type\":3,\"data\":{}}",
                "{\"type\":4,\"data\":{}}", "{}", "{\"data\":{}}", "{\"type\":3}"};
        Class<?>[] types = {StateChanged.class, PriceExpiry.class, Campaign.class, null, null, null, null};
        for (int i = 0; i < payloads.length; i++) {
            receiver.onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_OPENED, payloads[i]));
            // getNextStartedActivity also takes the intent off the shadow's queue, so each pass
            // sees only its own.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            Push push = (Push) intent.getSerializableExtra(Constants.EXTRA_VALUE_EXTRA);
            if (types[i] == null) {
                assertNull(payloads[i], push);
                assertFalse(intent.hasExtra(Constants.EXTRA_KEY_SOURCE));
            } else {
                assertSame(types[i], push.getClass());
                assertEquals(i + 1, push.getType());
                assertEquals(Constants.EXTRA_VALUE_PUSH_SOURCE, intent.getStringExtra(Constants.EXTRA_KEY_SOURCE));
            }
        }

        // while MainActivity runs: an opened push starts nothing, an unknown one posts no event
        runningTask(new ComponentName(app, MainActivity.class));
        receiver.onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_OPENED, payloads[0]));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Cleared first, so the next assertion shows that the unknown type 4 posted nothing,
        // rather than finding an earlier event.
        Events.EVENT_ORDER.data = null;
        receiver.onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, payloads[3]));
        assertNull(Events.EVENT_ORDER.data);
        receiver.onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, payloads[2]));
        assertTrue(Events.EVENT_ORDER.data instanceof Campaign);
    }
}
