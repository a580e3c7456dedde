/*
 * Drives the share screen from a game call. setUp installs WeChat and has a plain activity call
 * ShareAct.share with a showShare JSON request and a reply list. It then builds ShareAct from the
 * intent that call starts and keeps the dialog that appears. One test taps the WeChat target and
 * checks the image intent, the saved PNG and a success reply. The other taps QQ, which is not
 * installed, and expects a toast, an open dialog and no reply.
 */
package com.rallero.bss.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dorvevex.rallero.R;
import com.rallero.bss.login.LoginSteps;
import com.rallero.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Replies;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ShareActTest {
    /**
     * Each reply the share call sends back is appended here as a JSON string.
     */
    private final List<String> replies = new ArrayList<>();
    private Activity game;
    private Dialog dialog;

    @Before
    public void setUp() {
        // WeChat is installed and launchable; QQ is not.
        LoginSteps.installWeChat();

        game = Robolectric.buildActivity(Activity.class).setup().get();
        ShareAct.share(game, "{\"method\":\"showShare\",\"params\":{\"url\":\"https://example.com/invite?c=AB12\","
                + "\"title\":\"我在游戏里得了100分\",\"highlight\":\"100\",\"content\":\"快来挑战我\",\"slogan\":\"【扫码】一起玩\"}}",
                Replies.into(replies));
        Intent started = shadowOf(game).getNextStartedActivity();
        // The share call only starts an intent. Building ShareAct from that intent is what brings
        // up the dialog.
        Robolectric.buildActivity(ShareAct.class, started).setup();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        dialog = ShadowDialog.getLatestDialog();
    }

    @Test
    public void cardWithQrCodeIsSentToWeChat() {
        dialog.findViewById(R.id.ri).performClick();
        // Runs the work posted to the main looper, so the card file and the outgoing intent exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The intent to WeChat is read from the application's shadow rather than the game
        // activity's.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
        Uri card = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(card);
        // The card is saved in the app's files directory under a name ending in share_bg.png. A
        // non-zero length shows it was written.
        File png = RuntimeEnvironment.getApplication().getFilesDir().listFiles((d, n) -> n.endsWith("share_bg.png"))[0];
        assertTrue(png.length() > 0);
        assertEquals("[{\"code\":0,\"type\":\"weChat\"}]", replies.toString());
    }

    @Test
    public void qqNotInstalledToastsAndKeepsTheDialog() {
        dialog.findViewById(R.id.qy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // A missing QQ sends no reply at all, so the game gets no answer for this tap.
        assertTrue(replies.isEmpty());
    }
}
