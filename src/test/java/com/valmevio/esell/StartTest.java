/*
 * A Robolectric test of the launch path. Setting up SplashScreenActivity must already have
 * registered for push and initialised the image loader. The next activity must start between 900
 * and 1100 ms of looper time, and the splash must then finish.
 */
package com.valmevio.esell;

import android.content.Intent;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valmevio.esell.modules.main.view.MainActivity;
import com.valmevio.esell.modules.main.view.SplashScreenActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher starts the app object's stand-ins, shows the splash, then MainActivity after 1 s. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The server is started once for the class, so the app's requests during launch get
        // replies.
        Backend.start();
    }

    @Test
    public void splashOpensMainActivityAfterOneSecond() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        assertFalse(JPushInterface.getRegistrationID(splash).isEmpty());
        assertTrue(ImageLoader.getInstance().isInited());

        // idleFor moves the paused main looper's clock forward and runs whatever falls due; at 900
        // ms nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 200 ms more makes 1100 ms, past the 1 s delay, so the next started activity must now be
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
