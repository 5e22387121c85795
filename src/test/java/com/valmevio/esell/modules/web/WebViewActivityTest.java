/*
 * Starts the web page screen with a URL in its "webUrl" extra and checks, through Robolectric's
 * WebView shadow, that this URL was the last one loaded. It then clicks the title bar's left
 * button and expects the activity to be finishing.
 */
package com.valmevio.esell.modules.web;

import android.content.Intent;
import android.webkit.WebView;

import com.valmevio.esell.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen loads its "webUrl" extra; its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheWebUrlExtra() {
        String url = "http://127.0.0.1:9/ymc_service/app/static/stories.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("webUrl", url);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Robolectric's WebView shadow only records loadUrl calls, so nothing is fetched from this
        // address.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        web.findViewById(R.id.title_left_btn).performClick();
        assertTrue(web.isFinishing());
    }
}
