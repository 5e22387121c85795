/*
 * Robolectric tests of the home page in MainActivity against the local server. The first test
 * checks that the stories and banners shown match the server's data file, that taps open
 * WebViewActivity with the right URL, that the title buttons work, and that the banner timer's
 * thread ends with the fragment. The others check the failure notice when every connection gets
 * 503, and that a screen left mid-load doesn't stop the next one from showing its own loading
 * view.
 */
package com.valmevio.esell.modules.home.view;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmevio.esell.Backend;
import com.valmevio.esell.R;
import com.valmevio.esell.modules.infor.view.PersonalCenterActivity;
import com.valmevio.esell.modules.main.view.MainActivity;
import com.valmevio.esell.modules.web.WebViewActivity;
import com.valmevio.esell.widegt.CommonAlertDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page inside MainActivity; a failure shows the notice. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        // One server process serves every test in the class.
        Backend.start();
    }

    @Before
    public void user() {
        // Each test starts as a new user, because Account and preferences outlive each test's
        // Application.
        Backend.freshUser();
    }

    @Test
    public void storiesBannersAndTitleButtons() throws Exception {
        // Reads the same data file the server reads, so the expected counts and texts follow it.
        // Lines are split on '|': index 2 holds the static path of the URL, and for a story index
        // 3 holds the title.
        List<String[]> home = Files.readAllLines(Paths.get("stubs/server/data/home.txt"), StandardCharsets.UTF_8).stream()
                .filter(l -> l.startsWith("story|") || l.startsWith("banner|")).map(l -> l.trim().split("\\|"))
                .collect(Collectors.toList());
        List<String[]> stories = home.stream().filter(l -> l[0].equals("story")).collect(Collectors.toList());
        List<String[]> banners = home.stream().filter(l -> l[0].equals("banner")).collect(Collectors.toList());

        // Timer threads are counted before the activity exists, so the end of the test can check
        // that the fragment's timer thread has gone.
        long timers = timerThreads();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        LinearLayout storyList = (LinearLayout) main.findViewById(R.id.stories_ll);
        LinearLayout dots = (LinearLayout) main.findViewById(R.id.view_pager_item);
        ViewPager pager = (ViewPager) main.findViewById(R.id.home_view_pager);
        // The dots appear only after the banner reply arrives, so waiting for them waits for the
        // home data.
        Backend.await(() -> dots.getChildCount() > 0);
        assertEquals(stories.size(), storyList.getChildCount());
        assertEquals(banners.size(), dots.getChildCount());
        assertEquals(banners.size(), pager.getAdapter().getCount());
        // The first dot starts pressed, marking page 0.
        assertTrue(dots.getChildAt(0).isPressed());

        View second = storyList.getChildAt(1);
        assertEquals(stories.get(1)[3], ((TextView) second.findViewById(R.id.story_tv)).getText().toString());
        // The second story is tapped so that a wrong index would show up as a wrong URL.
        second.findViewById(R.id.story_ll).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The expected URL is the server root, then /ymc_service/app/static/, then the line's path
        // field.
        assertEquals(url(stories.get(1)), web.getStringExtra("webUrl"));

        // The fragment's Timer ticks after 1 s and then every 6 s, on real time; each tick moves one page,
        // and a tap opens the banner shown (the pages are the pager's children in order).
        for (int page : new int[]{1, 0}) {
            // With two banners, one tick moves to page 1 and the next back to 0. A wait can take
            // up to 6 s of real time, inside await's 10 s limit.
            Backend.await(() -> pager.getCurrentItem() == page);
            // Only the current page's dot is pressed; 1 - page is the other of the two dots.
            assertTrue(dots.getChildAt(page).isPressed());
            assertFalse(dots.getChildAt(1 - page).isPressed());
            pager.getChildAt(page).performClick();
            assertEquals(url(banners.get(page)), shadowOf(main).getNextStartedActivity().getStringExtra("webUrl"));
            Backend.click(pager); // the pager's own click (an accessibility tap) opens the same banner
            assertEquals(url(banners.get(page)), shadowOf(main).getNextStartedActivity().getStringExtra("webUrl"));
            // Pausing and resuming acts like leaving for the web page and coming back; the next
            // pass checks that paging still moves.
            controller.pause().resume(); // back from the web page, paging goes on
        }

        main.findViewById(R.id.title_right_btn).performClick();
        // Runs the pending main-looper work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PersonalCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TextView location = (TextView) main.findViewById(R.id.title_left_btn);
        assertEquals(main.getString(R.string.local_beijing), location.getText().toString());
        // The location label shows a fixed city and is disabled, so it takes no taps.
        assertFalse(location.isEnabled());

        controller.pause().stop().destroy(); // the paging timer's thread ends with the fragment
        // Passes once the Timer thread count is back at or below the count taken at the start.
        Backend.await(() -> timerThreads() <= timers);
    }

    private static long timerThreads() {
        // java.util.Timer names its threads "Timer-" plus a number by default, so this counts live
        // timers from any source.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    private static String url(String[] line) throws Exception {
        // The server is already running, so start just returns the root here.
        return Backend.start() + "/ymc_service/app/static/" + line[2];
    }

    @Test
    public void failureShowsTheNotice() throws Exception {
        // Inside this block every request gets 503, so the toast must be awaited inside too,
        // before the proxy is restored.
        Backend.offline(() -> {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            Backend.await(() -> ShadowToast.showedToast("网络异常，请稍后重试"));
            // Returned only because Callable needs a value.
            return main;
        });
    }

    @Test
    public void aScreenLeftWhileLoadingLetsTheNextShowItsOwn() throws Exception {
        View loading;
        // Stopping the server process keeps the first activity's home request unanswered, so its
        // loading view stays up.
        Backend.pause(true); // home/info stays in flight
        try {
            // The first activity is torn down while its loading view is still showing.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy(); // left with its loading shown
            // The second activity must show its own loading view even though the first one left
            // mid-load.
            loading = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.progressMessageText);
            assertTrue(loading != null && loading.isShown());
        } finally {
            // In finally so the server always resumes; while it is stopped, no later request would
            // be answered.
            Backend.pause(false);
        }
        // the replies (home, then the update offer) reach this test's looper: Volley holds later requests to these URLs till then
        Backend.await(() -> !loading.isShown() && ShadowDialog.getLatestDialog() instanceof CommonAlertDialog);
    }
}
