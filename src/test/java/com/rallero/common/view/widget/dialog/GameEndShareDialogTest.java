package com.rallero.common.view.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.dorvevex.rallero.R;
import com.dorvevex.rallero.support.ShareHelper;
import com.rallero.bss.login.LoginSteps;
import com.rallero.common.callback.StringCallback;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class GameEndShareDialogTest {
    @Test
    public void theGameEndVideoOpensFromTheGameAndClosesBackToIt() {
        LoginSteps.freshStart();
        List<String> got = new ArrayList<>();
        // As the game's SAVE_RECORD_SCREEN action opens it.
        ShareHelper.handleJsAction("SAVE_RECORD_SCREEN", LoginSteps.host(), "game_end", (StringCallback) got::add);
        Dialog video = Screens.dialog();
        assertEquals("[保存到相册, 分享到抖音, ×]", Screens.texts(video.getWindow().getDecorView()).toString());
        LoginSteps.click(video.findViewById(R.id.i4));
        assertFalse(video.isShowing());
        assertEquals("[{}]", got.toString());
    }
}
