/*
 * Checks the update flow against the version data file that the Backend server serves. Starting
 * MainActivity brings up a CommonAlertDialog whose message is the file's describe text. The
 * dialog's second button opens clientUrl with ACTION_VIEW and closes the dialog. The installed
 * versionName is then set to the file's versionNo, and the check in the personal centre must show
 * the have_new_version toast without starting anything.
 */
package com.valmevio.esell.modules.main.presenter;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.valmevio.esell.Backend;
import com.valmevio.esell.R;
import com.valmevio.esell.modules.infor.view.PersonalCenterActivity;
import com.valmevio.esell.modules.main.view.MainActivity;
import com.valmevio.esell.widegt.CommonAlertDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version/check request with the manifest's versionName, from MainActivity and the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void user() {
        Backend.freshUser();
    }

    @Test
    public void updateOfferedOnStartAndNewestVersionNotedInPersonalCentre() throws Exception {
        // Reads the same properties file the server answers from, with a path relative to the
        // directory the tests run in. The assertions can then compare against its describe,
        // clientUrl and versionNo values rather than fixed strings.
        Properties newest = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/data/version.txt"))) {
            newest.load(in);
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The dialog appears only after the asynchronous check has been answered, so the test
        // polls until the latest dialog is a CommonAlertDialog.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof CommonAlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(newest.getProperty("describe"), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.button2).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(newest.getProperty("clientUrl"), download.getDataString());
        assertFalse(dialog.isShowing());

        Application app = RuntimeEnvironment.getApplication();
        // Changes the versionName that Robolectric's package manager reports, so the check started
        // from the personal centre sends this value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                newest.getProperty("versionNo");
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        centre.findViewById(R.id.check_version_ll).performClick();
        Backend.await(() -> app.getString(R.string.have_new_version).equals(ShadowToast.getTextOfLatestToast()));
        // Here the check only shows a toast; no download or other activity is started.
        assertNull(shadowOf(centre).getNextStartedActivity());
    }
}
