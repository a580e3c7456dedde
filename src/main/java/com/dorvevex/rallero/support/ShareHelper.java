/*
 * Bridges web-page actions to native features: opening login, launching WeChat's main screen, and
 * handleJsAction, which dispatches on an action name. Of the listed actions, SAVE_RECORD_SCREEN
 * shows a game-end share dialog and replies through a StringCallback, and
 * REMOVE_RECORD_SCREEN_CACHE clears the merged video path. The other listed names only break out
 * of the switch.
 */
package com.dorvevex.rallero.support;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.rallero.bss.login.view.activity.LoginActivity;
import com.rallero.bss.nativeh5.dsbridge.contract.BridgeMarker;
import com.rallero.common.callback.StringCallback;
import com.rallero.common.util.VideoCache;
import com.rallero.common.view.widget.dialog.GameEndShareDialog;

public class ShareHelper {

    public static int shareFlag = 0;

    public static void registerBridge(Context aContext, BridgeMarker aHandler) {

    }

    public static void onShareStart(Activity aContext, Object aLinkInfo) {

    }

    public static void openLogin(Context activity) {
        LoginActivity.start(activity);
    }

    public static void openWeChat(Activity act, String appid, String activityName, String extInfo) {
        Intent intent = new Intent();
        // The explicit component targets WeChat's launcher activity. If that package is not
        // installed, startActivityForResult throws ActivityNotFoundException to the caller.
        ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(comp);
        // Request code 0 is what arrives in the caller's onActivityResult when WeChat returns.
        act.startActivityForResult(intent, 0);
    }

    public static void handleJsAction(String act, Object... args) {
        System.currentTimeMillis();

        try {
            // A switch on a null String throws NullPointerException, and the outer catch prints
            // it. Names that match no case do nothing.
            switch (act) {
                case "OPEN_SETTING_PAGE": {
                    break;
                }
                case "START_RECORD": {
                    break;
                }
                case "STOP_RECORD": {
                    break;
                }
                case "SAVE_RECORD_RESULT": {
                    break;
                }
                case "SAVE_RECORD_SCREEN": {
                    // args: [0] context, [1] optional result text, [2] callback invoked when the dialog closes
                    if (args != null && args.length > 2) {
                        // All three arguments must be present and correctly typed; otherwise the
                        // action is skipped and the callback is never called.
                        if (args[0] instanceof Activity && args[2] instanceof StringCallback) {
                            try {
                                String jsonResult = "";
                                // args[1] is optional: anything that is not a String leaves the
                                // dialog text as an empty string.
                                if (args[1] instanceof String) {
                                    jsonResult = (String) args[1];
                                }
                                // The dismiss listener replies "{}" however the dialog is closed,
                                // so the caller gets exactly one reply per shown dialog.
                                new GameEndShareDialog.Builder((Context) args[0]).createDialog(jsonResult).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        ((StringCallback) args[2]).onResult("{}");
                                    }
                                }).showDialog();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    break;
                }
                case "REMOVE_RECORD_SCREEN_CACHE": {
                    VideoCache.clearMergedPath();
                    break;
                }
                case "OPEN_VIDEOS_PAGE": {
                    break;
                }
                case "START_VIDEO_EDITOR": {
                    break;
                }
                case "DOUYIN_SHARE": {
                    break;
                }
                case "SHARE_INVITE_FRIEND": {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
