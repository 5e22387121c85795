package com.valmevio.esell.utils.uploadservice;

import android.graphics.Bitmap;

import com.valmevio.esell.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The upload queue: what a pass keeps for later and what it drops. */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {
    /** Passes UploadService has ended: it prints "上传全部完成" as it clears its running flag. */
    private static final AtomicInteger PASSES = new AtomicInteger();
    private static PrintStream out;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
        out = System.out;
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                super.println(line);
                if ("上传全部完成".equals(line)) {
                    PASSES.incrementAndGet();
                }
            }
        });
    }

    @AfterClass
    public static void restore() {
        System.setOut(out);
    }

    @Test
    public void clearKeepsOnlyTheFailedItemsForTheNextPass() {
        DoubleBufferArray array = new DoubleBufferArray();
        UploadBean uploaded = new UploadBean(), failed = new UploadBean();
        array.put(uploaded);
        array.put(failed);
        assertTrue(array.getWorkArray().isEmpty());
        array.switchArray();
        assertEquals(2, array.getWorkArray().size());

        uploaded.setState(2);
        failed.setState(1);
        array.clear();
        array.switchArray();
        assertEquals(Collections.singletonList(failed), array.getWorkArray());

        failed.setState(2);
        array.clear();
        array.switchArray();
        assertTrue(array.getWorkArray().isEmpty());
    }

    private static UploadBean upload(File file, String carId) throws Exception {
        UploadBean bean = new UploadBean();
        bean.setFileName(file.getAbsolutePath());
        bean.setPathCode(carId);
        bean.setState(1);
        int passes = PASSES.get();
        UploadService.getInstance().upload(bean);
        Backend.await(() -> PASSES.get() > passes);
        return bean;
    }

    private static void write(File file) throws Exception {
        try (FileOutputStream stream = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static String line(String carId, File file) {
        return "upload car " + carId + " " + file.getName().replace(".", "\\.") + " " + file.length() + " bytes";
    }

    @Test
    public void aMissingFileWaitsForTheNextUploadWhileAnAnsweredOneIsDone() throws Exception {
        String carId = Backend.newCarId();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File late = new File(dir, "late.png"), stray = new File(dir, "stray.png"), next = new File(dir, "next.png");
        write(stray);
        write(next);

        UploadBean missing = upload(late, carId); // not there yet: skipped, kept
        assertEquals(1, missing.getState());
        // HTTP 200 counts as uploaded, though the stand-in refuses an unknown car (resCode 1001)
        UploadBean unknown = upload(stray, "no-such-car");
        assertEquals(2, unknown.getState());
        assertEquals(1, missing.getState());
        assertFalse(Backend.logged("upload car .* stray\\.png .*"));
        assertTrue(UploadService.getInstance().getWorkArray().isEmpty());

        write(late);
        UploadBean following = upload(next, carId); // the kept one goes along with the next upload
        assertEquals(2, following.getState());
        assertEquals(2, missing.getState());
        assertTrue(Backend.logged(line(carId, late)));
        assertTrue(Backend.logged(line(carId, next)));
    }
}
