package com.rallero.business.app.manager;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.rallero.business.common.view.dialog.BaseDialog;

public class DialogManager {
    /**
     * Keyed by controller object. ConcurrentHashMap rejects null keys, so a null controller throws
     * and is swallowed by the catch blocks below.
     */
    private static Map<Object, ArrayList<BaseDialog>> dialogs = new ConcurrentHashMap<>();

    /**
     * Add a dialog<br>
     * if there is no dialog list for the specified plane controller, create a new one and keep the dialog.
     *
     * @param planeController plane controller
     * @param dialog          the dialog to be added into the window manager
     */
    public static void addDialog(Object planeController, BaseDialog dialog) {
        try {
            ArrayList<BaseDialog> dialogList = null;
            if (dialogs.containsKey(planeController)) {
                dialogList = dialogs.get(planeController);
            }

            if (dialogList == null) {
                dialogList = new ArrayList<>();
                dialogs.put(planeController, dialogList);
            }

            // A dialog is kept at most once per controller.
            if (!dialogList.contains(dialog)) {
                dialogList.add(dialog);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Remove a dialog
     */
    public synchronized static void removeDialog(Object planeController, BaseDialog dialog) {
        try {
            if (dialogs.containsKey(planeController)) {
                ArrayList<BaseDialog> dialogList = dialogs.get(planeController);
                if (dialogList != null && dialogList.contains(dialog)) {
                    dialogList.remove(dialog);
                    // Empty lists are dropped, so a present key always has dialogs.
                    if (dialogList.size() == 0) {
                        dialogs.remove(planeController);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Dismiss all dialogs.<br>
     * it also removes the entry of the plane controller passed as parameter.
     *
     * @param planeController the controller of the plane.
     */
    public synchronized static void dismissAll(Object planeController) {
        try {
            if (dialogs.containsKey(planeController)) {
                ArrayList<BaseDialog> dialogList = dialogs.get(planeController);
                if (dialogList != null && dialogList.size() > 0) {
                    // Dialogs no longer showing are skipped but still cleared from the list below.
                    for (BaseDialog dlg : dialogList) {
                        if (dlg != null && dlg.isShowing()) {
                            dlg.suppressDismiss();
                            dlg.dismiss();
                        }
                    }

                    dialogList.clear();
                }
                // The controller's entry is removed even when its list was already empty.
                dialogs.remove(planeController);
            }
        } catch (Exception e) {

        }
    }
}
