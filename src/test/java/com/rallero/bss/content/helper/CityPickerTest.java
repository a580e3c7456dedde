/*
 * Checks the city picker dialog that the game opens. setUp initialises the app and shows the
 * picker on a bare activity with a reply list. Each test then finds a dialog button by its text
 * and taps it. Confirming without scrolling replies with the default province and city, while
 * cancelling replies with empty names.
 */
package com.rallero.bss.content.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Replies;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class CityPickerTest {
    /**
     * Each reply the picker sends back is appended here as a JSON string.
     */
    private final List<String> replies = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        com.rallero.common.app.AppInitializer.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CityPicker.showCityPicker(activity, Replies.into(replies));
    }

    /**
     * Depth-first search of the view tree for the first Button whose text equals text. It returns
     * null if there is none, so a caller's performClick would then throw.
     */
    static Button button(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void confirmSendsTheDefaultProvinceAndCity() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        button(dialog.getWindow().getDecorView(), "确定").performClick();
        // The assertion runs straight after the click with no looper idle, so the confirm reply
        // has to be added during the click itself.
        assertEquals("[{\"code\":0,\"province\":\"上海市\",\"city\":\"上海市\"}]", replies.toString());
    }

    @Test
    public void cancelSendsEmptyNames() {
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        // Cancel's reply is only checked after idling the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[{\"code\":0,\"province\":\"\",\"city\":\"\"}]", replies.toString());
    }
}
