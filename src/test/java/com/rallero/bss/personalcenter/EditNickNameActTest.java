/*
 * Logs in by SMS on a fresh start, opens the nickname screen from the user centre and saves
 * through the title bar's last button, then checks the toast, the account's stored nickname and
 * the nickname param of the last request StandInServer received. An empty name is stopped with a
 * toast before any request is sent.
 */
package com.rallero.bss.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvevex.rallero.R;
import com.rallero.bss.login.LoginSteps;
import com.rallero.bss.content.activity.UserCenter;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class EditNickNameActTest {
    private EditNickNameAct screen;

    @Before
    public void setUp() {
        LoginSteps.freshStart();
        LoginSteps.smsLogin("13800000002");
        screen = (EditNickNameAct) UserCenter.openRow("修改昵称");
    }

    private void save(String nickname) {
        ((EditText) screen.findViewById(R.id.g2)).setText(nickname);
        ViewGroup titleBar = screen.findViewById(R.id.pc);
        // The save action is the title bar's last child, whatever the number of children.
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
    }

    @Test
    public void savingChangesTheNicknameOnTheServerAndTheAccount() {
        save("小猪快跑");
        Wait.until(screen::isFinishing);
        // The toast is shown on the main looper after the screen finishes, so it is idled before
        // reading.
        ShadowLooper.idleMainLooper();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小猪快跑", AccountManager.getInstance(screen).getLoginInfo(1).getNickname());
        assertEquals("小猪快跑", StandInServer.requests().get(StandInServer.requests().size() - 1).params.get("nickname"));
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        // Counting requests before saving shows the empty name sends none.
        int sent = StandInServer.requests().size();
        save("");
        ShadowLooper.idleMainLooper();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(sent, StandInServer.requests().size());
    }
}
