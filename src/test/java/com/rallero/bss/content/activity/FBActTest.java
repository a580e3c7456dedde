/*
 * Tests the feedback screen FBAct after a fresh start and an SMS login: the screen is opened from
 * a plain activity, and its RecyclerView R.id.mi must fill to five items before each test. One
 * test checks the two refusal toasts, then a submission whose content and type reach the server,
 * after which the screen finishes; the other checks the length budget of the EditText in the fifth
 * item.
 */
package com.rallero.bss.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevex.rallero.R;
import com.rallero.bss.login.LoginSteps;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import server.StandInServer;

@RunWith(AppTestRunner.class)
public class FBActTest {
    private FBAct screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        LoginSteps.freshStart();
        LoginSteps.smsLogin("13800000005");
        FBAct.start(Robolectric.buildActivity(Activity.class).setup().get());
        // The cast fails if the started screen is not FBAct.
        screen = (FBAct) Screens.startNext();
        list = screen.findViewById(R.id.mi);
        // Five items are awaited so position 4 exists before description() scrolls to it.
        Wait.until(() -> list.getAdapter().getItemCount() == 5);
    }

    private String submit() {
        // The click is followed by one idle and the latest toast is read; if the click shows no
        // toast, the previous one is returned.
        screen.findViewById(R.id.da).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    private EditText description() {
        // The item must be scrolled into view and laid out first, because findViewByPosition
        // returns null for a position that is not laid out.
        list.scrollToPosition(4);
        ShadowLooper.idleMainLooper();
        return list.getLayoutManager().findViewByPosition(4).findViewById(R.id.fy);
    }

    @Test
    public void aReasonIsNeededAndOtherNeedsADescriptionThenItIsSent() {
        assertEquals("请选择反馈原因", submit());
        UserCenter.click(list, "其他问题");
        assertEquals("请描述问题详情", submit());
        description().setText("游戏里金币没到账");
        // Clicked directly instead of through submit(), because the success toast follows a server
        // round trip and is awaited below.
        screen.findViewById(R.id.da).performClick();
        Wait.until(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("游戏里金币没到账", StandInServer.requests().get(StandInServer.requests().size() - 1).params.get("content"));
        // The chosen reason is sent as its number followed by a comma, "3," for this reason.
        assertEquals("3,", StandInServer.requests().get(StandInServer.requests().size() - 1).params.get("type"));
        // 1600 ms of looper time covers the delayed finish after a successful send.
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theDescriptionTakes200UnitsACjkCharacterCountingTwo() {
        EditText text = description();
        // a wide char that would overrun the budget by one unit is left out
        text.setText("a" + new String(new char[110]).replace('\0', '字'));
        assertEquals(100, text.length());
        // Plain ASCII counts one unit each, so 250 'a' characters are cut to 200.
        text.setText(new String(new char[250]).replace('\0', 'a'));
        assertEquals(200, text.length());
    }
}
