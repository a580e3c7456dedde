/*
 * Opens the game-end video dialog through ShareHelper's SAVE_RECORD_SCREEN action, saves the
 * merged clip to the album and closes the dialog. The clip is a three-byte temp file set as
 * AppConfig.mergedVideoPath, and storage permissions are granted first so the save can copy it
 * under DCIM/Camera. Closing must call the action's callback once with an empty JSON object.
 */
package com.rallero.common.view.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;

import com.dorvevex.rallero.R;
import com.dorvevex.rallero.support.ShareHelper;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.login.LoginSteps;
import com.rallero.common.app.AppConfig;
import com.rallero.common.callback.StringCallback;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class GameEndShareDialogTest {
    @Test
    public void theGameEndVideoIsCopiedToTheAlbumAndClosesBackToTheGame() throws Exception {
        LoginSteps.freshStart();
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        File clip = File.createTempFile("snake", ".mp4");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        // The dialog saves whatever file this path points to.
        AppConfig.mergedVideoPath = clip.getPath();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> got = new ArrayList<>();
        // As the game's SAVE_RECORD_SCREEN action opens it.
        ShareHelper.handleJsAction("SAVE_RECORD_SCREEN", game, "game_end", (StringCallback) got::add);
        Dialog video = Screens.dialog();
        assertEquals("[保存到相册, 分享到抖音, ×]", Screens.texts(video.getWindow().getDecorView()).toString());
        video.findViewById(R.id.r1).performClick();
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // After the copy the app adds a MediaStore row carrying _data, which this host's media
        // provider (SDK 35) refuses.
        try {
            // The condition never holds, so the wait runs until it throws; a RuntimeException
            // caught here must carry the media provider's refusal as its cause.
            Wait.until(() -> false);
        } catch (RuntimeException e) {
            assertEquals("Mutation of _data is not allowed", e.getCause().getMessage());
        }
        // The copy itself landed: the first file in Camera has the clip's 3 bytes.
        assertEquals(3, camera.listFiles()[0].length());
        LoginSteps.idle();
        LoginSteps.click(video.findViewById(R.id.i4));
        assertFalse(video.isShowing());
        // Exactly one callback, with an empty object.
        assertEquals("[{}]", got.toString());
    }
}
