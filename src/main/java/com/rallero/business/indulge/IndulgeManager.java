/*
 * Lazily created singleton that bridges the anti-addiction SDK and the app's prompts. Login state
 * changes register or unregister the SDK callback. That callback feeds each message through
 * updateMessage, which broadcasts changes on the EventBus as type-33 events and keeps the latest
 * message. The show methods read that stored message's status and overTime codes to choose a
 * prompt. One IndulgePrompter is created on first need and reused by every dialog method.
 */
package com.rallero.business.indulge;

import android.content.DialogInterface;

import com.rallero.business.AppConfig;
import com.rallero.business.AppContext;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.indulge.dialog.IdentityDialog2;
import com.rallero.business.indulge.loader.InfoLoader;
import com.rallero.business.indulge.prompt.IndulgePrompter;
import com.xm.xmantiaddiction.XMAntiAddictionManager;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

public class IndulgeManager {

    public static AntiAddictionCallback callback = new AntiAddictionCallback();

    /**
     * showDialogIfNeeded only prompts while this is 0.
     */
    public static int indulgeCount;
    public static String indulgeCountKey = "KEY_INDULGE_COUNT";

    private InfoLoader realNameChecker;
    private IndulgePrompter dialogs;

    /**
     * volatile is required for the double-checked locking in getInstance, so other threads see a
     * fully constructed instance.
     */
    private static volatile IndulgeManager instance;

    private AntiAddictionMsg lastMessage;

    private IndulgeManager() {
    }

    public static IndulgeManager getInstance() {
        if (instance == null) {
            synchronized (IndulgeManager.class) {
                if (instance == null) {
                    instance = new IndulgeManager();
                }
            }
        }
        return instance;
    }

    private boolean loggedIn = false;
    /**
     * Only runs in the main package's process, and only state transitions act: false to true logs
     * in to the SDK, true to false logs out and clears the message (posting a null event).
     * Repeating the current value does nothing.
     */
    public synchronized void setLoggedIn(boolean loggedIn) {
        if (!AppConfig.mainPackage.equals(AppContext.getContext().getPackageName())) {
            return;
        }
        if (!this.loggedIn && loggedIn) {
            XMAntiAddictionManager.getInstance().onLogin(callback);
        }
        if (this.loggedIn && !loggedIn) {
            XMAntiAddictionManager.getInstance().onLogout();
            updateMessage(null);
        }
        this.loggedIn = loggedIn;
    }

    public void setAppForeground(boolean foreground) {

    }


    public void updateMessage(AntiAddictionMsg msg) {
        try {
            // An event is posted when there is no complete previous message, the new one is null,
            // or status or overTime differ. For example, a previous status "3"/overTime "1"
            // followed by "3"/"1" posts nothing, while "3"/"3" posts. lastMessage is replaced
            // either way.
            if (lastMessage == null || lastMessage.getStatus() == null || lastMessage.getOverTime() == null ||
                    msg == null || !lastMessage.getStatus().equals(msg.getStatus()) || !lastMessage.getOverTime().equals(msg.getOverTime())) {
                AppEvent appEvent = new AppEvent();
                appEvent.setType(33);
                appEvent.setData(msg);
                EventBus.getInstance().postEvent(appEvent);
            }
            lastMessage = msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AntiAddictionMsg getLastMessage() {
        return lastMessage;
    }

    public void showPendingDialog() {
        showDialogIfNeeded(null);
    }

    public void showDialogIfNeeded(DialogInterface.OnDismissListener listener) {
        // Continues only when indulgeCount is 0 and the stored overTime is "1" or "3"; every other
        // case returns without prompting.
        if (indulgeCount == 0 && lastMessage != null && "1".equals(lastMessage.getOverTime())) {
            // overTime 为 "1" 时弹窗
        } else if (indulgeCount == 0 && lastMessage != null && "3".equals(lastMessage.getOverTime())) {
            // overTime 为 "3" 时弹窗
        } else {
            // 其余情况不弹窗
            return;
        }
        showDialogForStatus(listener);
    }

    /**
     * Returns true for status "1" or "5" without showing anything here. Status "3" shows the
     * curfew dialog for overTime "3" or the time-limit dialog for "1", and returns true even when
     * overTime is neither. All other statuses return false.
     */
    public boolean showDialogForStatus(DialogInterface.OnDismissListener listener) {
        if (lastMessage == null) return false;
        if (dialogs == null) {
            dialogs = new IndulgePrompter();
        }
        boolean showDialog = false;
        if ("1".equals(lastMessage.getStatus()) || "5".equals(lastMessage.getStatus())) {
            showDialog = true;
        } else if ("3".equals(lastMessage.getStatus())) {
            if ("3".equals(lastMessage.getOverTime())) {
                dialogs.showCurfewDialog(listener);
            } else if ("1".equals(lastMessage.getOverTime())) {
                dialogs.showTimeLimitDialog(listener);
            }
            showDialog = true;
        }
        return showDialog;
    }

    /**
     * Shows the popup only for status "1" or "5", passing flag through; returns false otherwise or
     * when no message is stored.
     */
    public boolean showDialogWithFlag(DialogInterface.OnDismissListener listener, boolean flag) {
        AntiAddictionMsg msg = IndulgeManager.getInstance().getLastMessage();
        if (msg == null) {
            return false;
        }
        if (dialogs == null) {
            dialogs = new IndulgePrompter();
        }
        if (!"1".equals(msg.getStatus()) && !"5".equals(msg.getStatus())) {
            return false;
        }
        dialogs.showPopup(listener, flag);
        return true;
    }

    /**
     * The loader is created once and reused, and every call starts a new load with the given
     * listener.
     */
    public void setRealNameListener(InfoLoader.Listener listener) {
        if (realNameChecker == null) {
            realNameChecker = new InfoLoader();
        }
        realNameChecker.load(listener);
    }

    //Show identification dialog
    public void startAntiAddictionCheck(boolean force, IdentityDialog2.IdentityCallback callback) {
        if (dialogs == null) {
            dialogs = new IndulgePrompter();
        }
        dialogs.showIdentityDialog(force, callback);
    }

    /**
     * A prompter is created if absent just so the dismiss call has a target.
     */
    public void clearDialogs() {
        if (dialogs == null) {
            dialogs = new IndulgePrompter();
        }
        dialogs.dismissIdentityDialog();
    }

}
