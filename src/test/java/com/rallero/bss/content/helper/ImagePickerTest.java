/*
 * Runs the cropped-image pick and upload. setUp starts and resets StandInServer, initialises the
 * app, and writes an eight-byte file into the public pictures folder. pickAndUpload starts the
 * picker, builds the selector activity from its intent, and taps the first list item. It then
 * passes the selector's result to ImagePicker.onImagePicked and waits for a reply. One test reads
 * the reply's pictureUrl and fetches the stored bytes. The other fails the upload and expects an
 * empty URL and a toast.
 */
package com.rallero.bss.content.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.rallero.test.Wait;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Replies;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class ImagePickerTest {
    private final List<String> replies = new ArrayList<>();
    /**
     * The test compares the stored object with these exact bytes.
     */
    private final byte[] picture = {1, 2, 3, 4, 5, 6, 7, 8};
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Reset after start, so each test begins from a cleared server state.
        StandInServer.reset();
        com.rallero.common.app.AppInitializer.init(RuntimeEnvironment.getApplication());
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // This is the only picture written, so list item 0 in the selector is expected to be it.
        Files.write(new File(dir, "photo.png").toPath(), picture);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Picks the one picture in the stand-in selector and hands its result back as an activity result. */
    private void pickAndUpload() {
        ImagePicker.pickCroppedImage(activity, Replies.into(replies));
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, started).setup().get();
        ListView files = findList(selector.getWindow().getDecorView());
        files.performItemClick(null, 0, 0);
        // The selector's result code and intent are handed to onImagePicked directly, together
        // with 12000 as the request code, instead of going through an activity result.
        ImagePicker.onImagePicked(activity, 12000, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // The upload finishes asynchronously, so the reply list is polled until the first reply
        // lands.
        Wait.until(() -> !replies.isEmpty());
    }

    private static ListView findList(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void pickedPictureIsUploadedAndItsUrlReturned() throws Exception {
        pickAndUpload();
        String url = new JSONObject(replies.get(0)).getString("pictureUrl");
        assertTrue(url, url.startsWith(StandInServer.BASE + "/cos/object?key="));
        try (InputStream in = new URL(url).openStream()) {
            byte[] stored = new byte[picture.length];
            // The single read must return all eight bytes, so a short or empty object fails here.
            assertEquals(picture.length, in.read(stored));
            assertArrayEquals(picture, stored);
        }
    }

    @Test
    public void failedUploadAnswersAnEmptyUrlAndToasts() {
        // Only the next /cos/put answers 500, which makes this upload fail while the rest of the
        // flow runs normally.
        StandInServer.failNext("/cos/put", 500);
        pickAndUpload();
        // Idling lets the posted toast show before its text is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("{\"code\":0,\"pictureUrl\":\"\"}", replies.get(0));
        assertEquals("上传失败，请重试", ShadowToast.getTextOfLatestToast());
    }
}
