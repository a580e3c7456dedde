package com.rallero.bss.content.activity;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevex.rallero.R;
import com.rallero.test.Screens;

import org.robolectric.Robolectric;

/** The user center as the game opens it (CocosApi.goToSetting), the screens its rows open, taps on list rows. */
public final class UserCenter {
    private UserCenter() {
    }

    public static SettingAct open() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SettingAct.start(game, null);
        return (SettingAct) Screens.startNext();
    }

    /** Taps the row with this title and returns the screen it opens. */
    public static Activity openRow(Activity settings, String title) {
        click(settings.findViewById(R.id.mi), title);
        return Screens.startNext();
    }

    /** Opens the user center and taps the row with this title. */
    public static Activity openRow(String title) {
        return openRow(open(), title);
    }

    /** Clicks the row of a list whose texts include text, scrolling the list to it. */
    public static void click(View list, String text) {
        RecyclerView rv = (RecyclerView) list;
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            View row = rv.getLayoutManager().findViewByPosition(p);
            if (row != null && Screens.texts(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + Screens.texts(rv));
    }
}
