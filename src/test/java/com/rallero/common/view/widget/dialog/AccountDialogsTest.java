package com.rallero.common.view.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import com.dorvevex.rallero.R;
import com.dorvevex.rallero.support.ShareHelper;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.login.LoginSteps;
import com.rallero.bss.welcome.IndulgeGate;
import com.rallero.common.app.AppConfig;
import com.rallero.common.callback.StringCallback;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The dialogs the app opens on a signed-in account: account binding from the real-name gate, the end-of-game video. */
@RunWith(AppTestRunner.class)
public class AccountDialogsTest {
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() {
        LoginSteps.freshStart();
        LoginSteps.smsLogin("13800000009");
    }

    @Test
    public void theGateOffersAnotherAccountThroughWeChat() {
        IndulgeGate.checkIndulge(LoginSteps.host(), new IndulgeGate.IndulgeCallback() {
            @Override
            public void onAllowed() {
                got.add("allowed");
            }

            @Override
            public void onDenied() {
                got.add("denied");
            }
        });
        Wait.until(() -> Screens.dialog() != null);
        LoginSteps.click(Screens.dialog().findViewById(R.id.btn_login_other));
        Dialog bind = Screens.dialog();
        assertTrue(LoginSteps.showsText(bind, "账号登录"));
        LoginSteps.click(bind.findViewById(R.id.j2));
        Wait.until(() -> got.contains("allowed"));
        assertEquals("2", LoginSteps.last("/login/account_api/bind_other").params.get("usertype"));
    }

    @Test
    public void theGameEndVideoSavesToTheGalleryAndCloses() throws Exception {
        File video = File.createTempFile("snake", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        AppConfig.mergedVideoPath = video.getPath();
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShareHelper.handleJsAction("SAVE_RECORD_SCREEN", game, "game_end", (StringCallback) got::add);
        Dialog dialog = Screens.dialog();
        LoginSteps.click(dialog.findViewById(R.id.r1));
        Wait.until(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        LoginSteps.click(dialog.findViewById(R.id.i4));
        assertEquals("[{}]", got.toString());
    }
}
