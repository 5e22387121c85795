/*
 * Tests CarDescribeActivity's form from an empty save to a sent draft. It first checks the
 * validation toast on an empty form. It then fills every field: the car type through a
 * CarTypeActivity result, mileage, a single-choice maintenance dialog, a multi-choice extra-config
 * dialog with its free-text field, and the repair and insurance switches with their notes. Saving
 * opens an order on the backend and leads to LoginActivity for result. A second visit must restore
 * every field and, being already sent, go straight to login. photoExtras builds the intent the
 * form needs and is shared with CarDscribePresenterImplTest.
 */
package com.valmevio.esell.modules.sell.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valmevio.esell.Backend;
import com.valmevio.esell.R;
import com.valmevio.esell.app.Account;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.modules.login.view.LoginActivity;
import com.valmevio.esell.modules.sell.entity.PhotoInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The describe form, its checks, car/save, the login that follows, the draft and the sent flag. */
@RunWith(RobolectricTestRunner.class)
public class CarDescribeTest {

    /** The extras as PhotoActivity sends them once the nine slots are filled. */
    public static Intent photoExtras() throws Exception {
        // Builds one PhotoInfo per Constants.PHOTO_ITEMS entry, named photoN.jpg. A real 40x30
        // JPEG is written to the cache dir for each, so every listed path exists. The two lists
        // are filled in the same order, so index i pairs a PhotoInfo with its file.
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        ArrayList<String> files = new ArrayList<>();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        for (int i = 0; i < Constants.PHOTO_ITEMS.length; i++) {
            PhotoInfo info = new PhotoInfo();
            info.setImg("photo" + i + ".jpg");
            info.setName(Constants.PHOTO_ITEMS[i]);
            photos.add(info);
            File file = new File(dir, info.getImg());
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            files.add(file.getAbsolutePath());
        }
        // The intent targets CarDescribeActivity directly, carrying both lists under the keys the
        // form reads.
        return new Intent(RuntimeEnvironment.getApplication(), CarDescribeActivity.class)
                .putParcelableArrayListExtra(Constants.EXTRA_CAR_PHOTOS, photos)
                .putStringArrayListExtra(Constants.EXTRA_CAR_FILE_LIST, files);
    }

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.freshUser();
    }


    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void describeSaveThenLoginDraftAndSentFlag() throws Exception {
        // An id issued by the backend, so the save later opens an order instead of being refused.
        String carId = Backend.newCarId();
        Account.getAccount(RuntimeEnvironment.getApplication()).setCarId(carId);
        CarDescribeActivity form = Robolectric.buildActivity(CarDescribeActivity.class, photoExtras()).setup().get();
        ShadowActivity shadow = shadowOf(form);
        View save = form.findViewById(R.id.dsc_btn_save);
        // With every field empty, save only shows the incomplete toast and starts nothing.
        Backend.click(save);
        assertEquals("车辆信息不完整", ShadowToast.getTextOfLatestToast());

        Backend.click(form.findViewById(R.id.dsc_text_manuf));
        // Tapping the car-type text starts CarTypeActivity for result. Answering with
        // CAR_TYPE_RESULT_CODE and the three names makes the form show them joined by spaces.
        ShadowActivity.IntentForResult carType = shadow.getNextStartedActivityForResult();
        assertEquals(CarTypeActivity.class.getName(), carType.intent.getComponent().getClassName());
        shadow.receiveResult(carType.intent, Constants.CAR_TYPE_RESULT_CODE, new Intent()
                .putExtra(Constants.EXTRA_MANUFACTURER_STR, "大众").putExtra(Constants.EXTRA_SERIES_STR, "帕萨特")
                .putExtra(Constants.EXTRA_MODLES_STR, "2017款 330TSI DSG御尊版"));
        assertEquals("大众 帕萨特 2017款 330TSI DSG御尊版", text(form, R.id.dsc_text_manuf));
        ((EditText) form.findViewById(R.id.dsc_edit_mileage)).setText("3.5");

        Backend.click(form.findViewById(R.id.dsc_text_maType));
        Dialog single = ShadowDialog.getLatestDialog();
        ((ViewGroup) single.findViewById(R.id.dia_radiogp)).getChildAt(1).performClick();
        // Choosing a radio button both closes the single-choice dialog and writes MAINTAIN_TYPE[1]
        // into the field, with no confirm button.
        assertFalse(single.isShowing());
        assertEquals(Constants.MAINTAIN_TYPE[1], text(form, R.id.dsc_text_maType));

        View other = form.findViewById(R.id.dsc_edit_extraConfig);
        // The free-text extra-config field stays hidden until the confirmed choices include child
        // 7. The confirmed labels are joined with a comma and no space.
        assertEquals(View.GONE, other.getVisibility());
        Backend.click(form.findViewById(R.id.dsc_text_extraConfig_rl));
        Dialog multiple = ShadowDialog.getLatestDialog();
        ViewGroup boxes = multiple.findViewById(R.id.dia_checkbox_group);
        boxes.getChildAt(1).performClick();
        boxes.getChildAt(7).performClick();
        multiple.findViewById(R.id.btn_dn_sure).performClick();
        assertEquals("加装导航,其他", text(form, R.id.dsc_text_extraConfig));
        assertEquals(View.VISIBLE, other.getVisibility());

        // Each pair is a switch and the note field it reveals; each note starts hidden and appears
        // once its switch is clicked.
        for (int[] ids : new int[][]{{R.id.dsc_switch_isrepair, R.id.dsc_edit_repair}, {R.id.dsc_switch_isInsur, R.id.dsc_edit_insur}}) {
            EditText edit = form.findViewById(ids[1]);
            assertEquals(View.GONE, edit.getVisibility());
            form.findViewById(ids[0]).performClick();
            assertEquals(View.VISIBLE, edit.getVisibility());
            edit.setText("2016年换过前保险杠");
        }
        Backend.click(save); // "其他" is shown but empty
        assertEquals("车辆信息不完整", ShadowToast.getTextOfLatestToast());
        ((EditText) other).setText("行车记录仪");

        // save refusing while photos upload: PhotoTest, with real uploads in flight
        Backend.click(save);
        // Save runs its request asynchronously, so wait until it has started the next activity.
        Backend.await(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent login = shadow.getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login is started with TARGET_SUBMIT_SUCCESS as its target extra.
        assertEquals(Constants.TARGET_SUBMIT_SUCCESS, login.getStringExtra(Constants.EXTRA_TARGET));
        // The backend log proves an order was opened for this car id; the pattern accepts any
        // order number.
        assertTrue(Backend.logged("order \\d+ opened for car " + carId));

        // the next visit restores the draft; sent already, saving goes to login without a request
        CarDescribeActivity again = Robolectric.buildActivity(CarDescribeActivity.class, photoExtras()).setup().get();
        // A fresh activity with the same extras restores the draft: car type, maintenance type,
        // the free text, the insurance switch and its note.
        assertEquals("大众 帕萨特 2017款 330TSI DSG御尊版", text(again, R.id.dsc_text_manuf));
        assertEquals(Constants.MAINTAIN_TYPE[1], text(again, R.id.dsc_text_maType));
        assertEquals("行车记录仪", text(again, R.id.dsc_edit_extraConfig));
        assertTrue(((CheckBox) again.findViewById(R.id.dsc_switch_isInsur)).isChecked());
        assertEquals("2016年换过前保险杠", text(again, R.id.dsc_edit_insur));
        again.findViewById(R.id.dsc_btn_save).performClick();
        // Already sent, save starts login with a plain start rather than for result and without a
        // request, so no await is needed.
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
