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

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

/** Job 3: the home page inside MainActivity; a failure shows the notice. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void user() {
        Backend.freshUser();
    }

    @Test
    public void storiesBannersAndTitleButtons() throws Exception {
        List<String[]> home = Files.readAllLines(Paths.get("stubs/server/data/home.txt"), StandardCharsets.UTF_8).stream()
                .filter(l -> l.startsWith("story|") || l.startsWith("banner|")).map(l -> l.trim().split("\\|"))
                .collect(Collectors.toList());
        List<String[]> stories = home.stream().filter(l -> l[0].equals("story")).collect(Collectors.toList());
        long banners = home.size() - stories.size();

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        LinearLayout storyList = (LinearLayout) main.findViewById(R.id.stories_ll);
        LinearLayout dots = (LinearLayout) main.findViewById(R.id.view_pager_item);
        ViewPager pager = (ViewPager) main.findViewById(R.id.home_view_pager);
        Backend.await(() -> dots.getChildCount() > 0);
        assertEquals(stories.size(), storyList.getChildCount());
        assertEquals(banners, dots.getChildCount());
        assertEquals(banners, pager.getAdapter().getCount());
        assertTrue(dots.getChildAt(0).isPressed());

        View second = storyList.getChildAt(1);
        assertEquals(stories.get(1)[3], ((TextView) second.findViewById(R.id.story_tv)).getText().toString());
        second.findViewById(R.id.story_ll).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Backend.start() + "/ymc_service/app/static/" + stories.get(1)[2], web.getStringExtra("webUrl"));

        // The fragment's Timer ticks after 1 s and then every 6 s, on real time.
        Backend.await(() -> pager.getCurrentItem() == 1);
        assertTrue(dots.getChildAt(1).isPressed());
        assertFalse(dots.getChildAt(0).isPressed());

        main.findViewById(R.id.title_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PersonalCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TextView location = (TextView) main.findViewById(R.id.title_left_btn);
        assertEquals(main.getString(R.string.local_beijing), location.getText().toString());
        assertFalse(location.isEnabled());
    }

    @Test
    public void failureShowsTheNotice() throws Exception {
        Backend.offline(() -> {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            Backend.await(() -> ShadowToast.showedToast("网络异常，请稍后重试"));
            return main;
        });
    }
}
