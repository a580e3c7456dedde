/*
 * Opens web pages in the app's web activities and switches to a few native screens. The
 * openWebPage variants fill in defaults and all end in openCommonWebPage, which picks the titled
 * portrait or landscape activity; openNotTitleWebPageFull does the same for the title-less
 * activities. Both record the URL with PendingUrlHolder before starting the activity and pass it
 * again as the url extra.
 */
package com.rallero.bss.nativeh5.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.content.activity.SettingAct;
import com.rallero.bss.nativeh5.view.activity.CommonLandscapeWebActivity;
import com.rallero.bss.nativeh5.view.activity.CommonWebActivity;
import com.rallero.bss.nativeh5.view.activity.NotTitleLandscapeWebActivity;
import com.rallero.bss.nativeh5.view.activity.NotTitleWebActivity;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.app.manager.ActivityStack;

import org.json.JSONObject;

public class H5Navigator {

    public static void openWebPage(Context context, String url) {
        openWebPageAnimated(context, url, false);
    }

    public static void openWebPageAnimated(Context context, String url, boolean anim) {
        openWebPageLandscape(context, url, anim, false);
    }

    public static void openWebPageLandscape(Context context, String url, boolean anim, boolean landscape) {
        openCommonWebPage(context, url, anim, landscape, 0, "", null);
    }

    public static void openWebPageWithOptions(Context context, String url, int rightIcon, String rightClickTag, JSONObject parameters) {
        openCommonWebPage(context, url, false, false, rightIcon, rightClickTag, parameters);
    }

    /**
     * When reached through openWebPage, the defaults are no animation, portrait, right icon 0, an
     * empty click tag and no jump_params extra. parameters travels as a JSON string, since an
     * Intent cannot carry a JSONObject.
     */
    public static void openCommonWebPage(Context context, String url, boolean anim, boolean landscape, int rightIcon, String rightClickTag, JSONObject parameters) {
        PendingUrlHolder.setPendingUrl(url);
        Intent intent;
        if (landscape) {
            intent = new Intent(context, CommonLandscapeWebActivity.class);
        } else {
            intent = new Intent(context, CommonWebActivity.class);
        }
        intent.putExtra("url", url);
        intent.putExtra("ANIM", anim);
        intent.putExtra("title_bar_right_icon", rightIcon);
        intent.putExtra("title_bar_right_click_tag", rightClickTag);
        if (parameters != null) {
            intent.putExtra("jump_params", parameters.toString());
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openNotTitleWebPage(Context context, String url, boolean anim) {
        openNotTitleWebPageFull(context, url, anim, false, false);
    }

    public static void openNotTitleWebPageFull(Context context, String url, boolean anim, boolean landscape, boolean hideCloseButton) {
        PendingUrlHolder.setPendingUrl(url);
        Intent intent;
        if (landscape) {
            intent = new Intent(context, NotTitleLandscapeWebActivity.class);
        } else {
            intent = new Intent(context, NotTitleWebActivity.class);
        }
        intent.putExtra("url", url);
        intent.putExtra("ANIM", anim);
        intent.putExtra("H5_KEY_HIDE_CLOSE_BUTTON", hideCloseButton);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A BaseActivity applies its own transition for anim, while other contexts start the
        // activity directly.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityWithAnim(intent, anim);
        } else {
            context.startActivity(intent);
        }
    }

    public static void openWebPageWithParams(Context context, String url, JSONObject parameters) {
        // Adds a fixed right title-bar icon tagged SettingAct.JUMP_TAG, the tag that
        // openSettingPage reacts to.
        openWebPageWithOptions(context, url, R.drawable.ga, SettingAct.JUMP_TAG, parameters);
    }


    public static void openSettingPage(Context context, String url) {
        // Only the settings tag is handled; any other value does nothing.
        if (SettingAct.JUMP_TAG.equals(url)) {
            SettingAct.start(context, null);
            EventTracker.track("120001", "page", "", "", "4", "click");
        }
    }

    public static void openApp(Context context, String from) {
        Intent intent = new Intent(context, AppActivity.class);
        intent.putExtra("from", from);
        // When AppActivity is already in the stack, these flags bring that instance forward
        // instead of creating another; otherwise a new one starts.
        if (ActivityStack.containsClass(AppActivity.class.getCanonicalName())) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        context.startActivity(intent);
    }
}
