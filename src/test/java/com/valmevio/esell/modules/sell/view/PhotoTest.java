/*
 * Fills PhotoActivity's nine photo slots and then presses next. A Media content provider
 * registered under MediaStore.AUTHORITY answers both the camera's file scan and the album's query,
 * mapping each content uri to a path. take drives one slot through the source chooser, writes a
 * real image where the activity expects it and delivers the result. The test then waits for the
 * backend to log the upload. With uploads held by Backend.pause, it checks that
 * CarDescribeActivity refuses to save while an upload is pending. It also checks that next passes
 * all nine names and files in slot order.
 */
package com.valmevio.esell.modules.sell.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.valmevio.esell.Backend;
import com.valmevio.esell.R;
import com.valmevio.esell.app.Account;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.modules.sell.entity.PhotoInfo;
import com.valmevio.esell.utils.uploadservice.UploadService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nine slots from the camera or the album, each shown, uploaded and recorded; then "next". */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /** The host's media store: a row (DATA = path) per scanned camera file or album image. */
    public static class Media extends ContentProvider {
        /**
         * Row index is the last uri segment. Nothing in this file clears the list, so indexes keep
         * growing across calls, and a null entry stands for a document without a file path.
         */
        static final List<String> ROWS = new ArrayList<>();

        /**
         * Appends the path and returns a uri ending in its index, so the first row is .../media/0.
         */
        static Uri add(String path) {
            ROWS.add(path);
            return Uri.parse("content://media/external/images/media/" + (ROWS.size() - 1));
        }

        static String path(Uri uri) {
            return ROWS.get(Integer.parseInt(uri.getLastPathSegment()));
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) { // scan_file of the camera's output
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, add(arg));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (path(uri) == null) { // a cloud document: no file path
                // This cursor has only a display-name column and no rows, so a lookup of the DATA
                // column finds nothing.
                return new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            }
            // One row holding the stored path under DATA.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path(uri)});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.freshUser();
    }

    private static String line(String carId, File file) {
        // This is a regex for the backend's log line. The file name is quoted so its dots match
        // literally, and the byte count must equal what was written.
        return "upload car " + carId + " " + Pattern.quote(file.getName()) + " " + file.length() + " bytes";
    }

    /** Taps the slot, picks the source and returns a photo (the album's under that name); the slot shows it. */
    private static File take(PhotoActivity activity, int slot, int source, String albumName) throws Exception {
        // Source 0 is the camera and 1 the album. Picking a source must close the chooser and
        // start one activity for result.
        ShadowActivity photo = shadowOf(activity);
        GridView grid = activity.findViewById(R.id.photo_grid);
        grid.performItemClick(grid.getChildAt(slot), slot, slot);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView sources = chooser.findViewById(com.valmevio.library.R.id.selectable_id);
        sources.performItemClick(sources.getChildAt(source), source, source);
        assertFalse(chooser.isShowing());

        ShadowActivity.IntentForResult request = photo.getNextStartedActivityForResult();
        File file;
        Intent result = new Intent();
        if (source == 0) {
            assertEquals(Constants.REQUEST_CODE_CAPTURE_CAMERA, request.requestCode);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
            // The output uri was made by Media.call, so Media.path recovers the file the activity
            // expects the camera to fill.
            file = new File(Media.path(request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        } else {
            assertEquals(Constants.REQUEST_CODE_PICK_IMAGE, request.requestCode);
            assertEquals("image/*", ((Intent) request.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
            file = new File(RuntimeEnvironment.getApplication().getCacheDir(), albumName);
            // The picked image is registered as a Media row, and its uri becomes the result's
            // data.
            result.setData(Media.add(file.getAbsolutePath()));
        }
        // The image is written before the result is delivered, so the activity finds a real 40x30
        // PNG at the path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo.receiveResult(request.intent, Activity.RESULT_OK, result);

        // A freshly drawn cell must hide the add icon and show the photo as a BitmapDrawable
        // background.
        View cell = grid.getAdapter().getView(slot, null, grid);
        assertEquals(View.GONE, cell.findViewById(R.id.photo_item_add).getVisibility());
        assertTrue(cell.findViewById(R.id.photo_item_image).getBackground() instanceof BitmapDrawable);
        return file;
    }

    @Test
    public void nineSlotsThenNextOpensTheDescription() throws Exception {
        String carId = Backend.newCarId();
        // The provider must be registered and storage mounted before the activity starts, because
        // its camera and album paths use them.
        Account.getAccount(RuntimeEnvironment.getApplication()).setCarId(carId);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        PhotoActivity activity = Robolectric.setupActivity(PhotoActivity.class);
        ShadowActivity photo = shadowOf(activity);

        View explain = activity.findViewById(R.id.photo_explain_layout);
        // The title's right button shows the explanation layout, and its dismiss view hides it
        // again.
        Backend.click(activity.findViewById(R.id.title_right_btn));
        assertEquals(View.VISIBLE, explain.getVisibility());
        Backend.click(activity.findViewById(R.id.dimiss_photo_explain));
        assertEquals(View.GONE, explain.getVisibility());

        // an album pick that gives no file path leaves the slot empty
        GridView grid = activity.findViewById(R.id.photo_grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ListView sources = ShadowDialog.getLatestDialog().findViewById(com.valmevio.library.R.id.selectable_id);
        sources.performItemClick(sources.getChildAt(1), 1, 1);
        // Media.add(null) yields a uri whose query has no DATA column, so the activity gets no
        // path and slot 0 keeps its add icon.
        photo.receiveResult(photo.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Media.add(null)));
        assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo_item_add).getVisibility());

        for (int slot = 0; slot < 8; slot++) {
            // slot % 4 == 3 sends slots 3 and 7 to the album and the rest to the camera.
            File file = take(activity, slot, slot % 4 == 3 ? 1 : 0, "album" + slot + ".png"); // 0 camera, 1 album
            // this one's upload ends before the next photo is taken
            Backend.await(() -> Backend.logged(line(carId, file)) && UploadService.getInstance().getWorkArray().isEmpty());
        }
        // With eight of nine slots filled, next only shows the missing-photo toast and starts
        // nothing.
        Backend.click(activity.findViewById(R.id.photo_nextbtn));
        assertEquals("车辆信息不完整，请补全照片", ShadowToast.getTextOfLatestToast());
        assertNull(photo.getNextStartedActivityForResult());

        // slot 8's upload is in flight (the stand-in is stopped) when slot 3 is taken again; save waits for both
        File last, again;
        CarDescribeActivity form;
        // The finally block resumes the backend even if an assertion fails, so later waits and
        // tests are not blocked.
        Backend.pause(true);
        try {
            last = take(activity, 8, 0, null);
            // Wait until slot 8's job is queued, then sleep briefly before retaking slot 3.
            Backend.await(() -> !UploadService.getInstance().getWorkArray().isEmpty());
            Thread.sleep(300);
            // The retake uses a new album name, so its log line differs from the first slot 3
            // upload.
            again = take(activity, 3, 1, "again3.png");
            Backend.click(activity.findViewById(R.id.photo_nextbtn));
            // peek leaves the intent queued; the later getNextStartedActivityForResult takes the
            // same one.
            form = Robolectric.buildActivity(CarDescribeActivity.class,
                    photo.peekNextStartedActivityForResult().intent).setup().get();
            Backend.click(form.findViewById(R.id.dsc_btn_save));
            // Save refuses with the uploading toast while the upload work array is not empty.
            assertEquals("车辆照片正在上传，稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            Backend.pause(false);
        }
        // After resuming, both held uploads must be logged and the work queue empty.
        Backend.await(() -> Backend.logged(line(carId, last)) && Backend.logged(line(carId, again))
                && UploadService.getInstance().getWorkArray().isEmpty());
        Backend.click(form.findViewById(R.id.dsc_btn_save)); // past the upload check: the form is empty
        assertEquals("车辆信息不完整", ShadowToast.getTextOfLatestToast());

        // This is the CarDescribeActivity intent that next started while uploads were held.
        Intent next = photo.getNextStartedActivityForResult().intent;
        assertEquals(CarDescribeActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<PhotoInfo> photos = next.getParcelableArrayListExtra(Constants.EXTRA_CAR_PHOTOS);
        ArrayList<String> files = next.getStringArrayListExtra(Constants.EXTRA_CAR_FILE_LIST);
        // Both lists run in slot order: each PhotoInfo carries PHOTO_ITEMS[slot] as its name, and
        // its img is the file name at the same index.
        for (int slot = 0; slot < 9; slot++) {
            assertEquals(Constants.PHOTO_ITEMS[slot], photos.get(slot).getName());
            assertEquals(new File(files.get(slot)).getName(), photos.get(slot).getImg());
        }
    }
}
