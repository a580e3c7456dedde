/*
 * Decides whether the user may continue after an anti-addiction (real-name and age) check, and
 * reports the result through IndulgeCallback. The three public entry points differ only in the
 * showDialog and backAllowed flags they pass to checkIndulgeFull. checkIndulgeFull hands an
 * InfoLoader.Listener to the IndulgeManager singleton, and every decision runs inside that
 * listener's callbacks. Server info with code "0" decides the case directly. A null info, any
 * other code, an unavailable lookup, or an unknown binding status leads to the
 * identity-verification flow. With showDialog false, the minor notice and the identity flow both
 * turn into onDenied instead of showing UI.
 */
package com.rallero.bss.welcome;

import android.app.Activity;

import com.rallero.bss.login.view.activity.LoginActivity;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.common.view.dialog.DialogHelper;
import com.rallero.business.indulge.IndulgeManager;
import com.rallero.business.indulge.bean.IndulgeInfo;
import com.rallero.business.indulge.dialog.IdentityDialog2;
import com.rallero.business.indulge.loader.InfoLoader;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.common.view.widget.dialog.BindAccountDialog;

/**
 * @description: 防沉迷验证的入口类
 */
public class IndulgeGate {

    /**
     * Default check: it shows dialogs and lets the user back out of the identity dialog.
     */
    public static void checkIndulge(Activity activity, IndulgeCallback callback) {
        checkIndulgeWith(activity, true, callback);
    }

    /**
     * backAllowed 为 false 的验证
     */
    public static void checkIndulgeNoBack(Activity activity, IndulgeCallback callback) {
        // Dialogs are always shown here; only the back behaviour passed to the identity flow
        // differs from checkIndulge.
        checkIndulgeFull(activity, true, callback, false);
    }

    /**
     * @param showDialog 为true，显示处理界面；false，仅判断结果
     */
    public static void checkIndulgeWith(Activity activity, boolean showDialog, IndulgeCallback callback) {
        // backAllowed is fixed to true. When showDialog is false, each path that would need a
        // dialog calls callback.onDenied() instead.
        checkIndulgeFull(activity, showDialog, callback, true);
    }

    private static void checkIndulgeFull(Activity activity, boolean showDialog, IndulgeCallback callback, boolean backAllowed) {
        // Results arrive through this listener, so the callback can fire after this method has
        // already returned.
        IndulgeManager.getInstance().setRealNameListener(new InfoLoader.Listener() {
            @Override
            public void onInfo(IndulgeInfo indulgeInfo) {
                // Only a response with code "0" decides on its own; a null info or any other code
                // goes to checkIdentity().
                if (indulgeInfo != null && "0".equals(indulgeInfo.getCode())) {
                    IndulgeInfo.DataBean dataBean = indulgeInfo.getData();
                    // If the code is "0" but data is null, neither onAllowed nor onDenied is
                    // called.
                    if (dataBean != null) {
                        // city_status "0" allows the user at once, before binding_status is read.
                        if ("0".equals(dataBean.getCity_status())) {
                            callback.onAllowed();
                            return;
                        }
                        // binding_status "0" allows and "1" shows the minor notice; any other
                        // value, including null, runs the identity flow. Example: city_status "1"
                        // with binding_status "2" ends in checkIdentity().
                        if ("0".equals(dataBean.getBinding_status())) {
                            callback.onAllowed();
                        } else if ("1".equals(dataBean.getBinding_status())) {
                            showMinorDialog();
                        } else {
                            checkIdentity();
                        }
                    }
                } else {
                    checkIdentity();
                }
            }

            @Override
            public void onUnavailable() {
                // A failed lookup is handled like an unknown status: it sends the user through
                // identity verification.
                checkIdentity();
            }

            // Shows a notice with one button that cannot be cancelled. The button finishes this
            // activity and opens LoginActivity, so the callback is not invoked on this path.
            private void showMinorDialog() {
                if (!showDialog) {
                    callback.onDenied();
                    return;
                }
                // The same event id is tracked with "show" here and with "click" when the button
                // is pressed.
                EventTracker.track("100003", "page", "", "", "", "show");
                DialogHelper.createDialog(activity, "很抱歉！由于您为未成年人，暂时将无法登陆游戏", null, new DialogHelper.TextCallback() {
                    @Override
                    public void onLeftClick(String text) {
                    }

                    @Override
                    public void onRightClick(String text) {
                        EventTracker.track("100003", "page", "", "", "", "click");
                        activity.finish();
                        LoginActivity.start(activity);
                    }
                }).setCancelable(false).setCanceledOnTouchOutside(false).hideLeftButton().setRightButtonText("确定").show();
            }

            // Clears any dialogs the manager already shows before starting its identity dialog
            // with the chosen back behaviour.
            private void checkIdentity() {
                if (!showDialog) {
                    callback.onDenied();
                    return;
                }
                IndulgeManager.getInstance().clearDialogs();
                IndulgeManager.getInstance().startAntiAddictionCheck(backAllowed, new IdentityDialog2.IdentityCallback() {
                    @Override
                    public void onVerifyResult(int i) {
                        // A result of 1 leads to the minor notice. Any other value stores the
                        // current time under "key_indulge_time" and allows; for example, 0 and 2
                        // both allow.
                        if (i == 1) {
                            showMinorDialog();
                        } else {
                            SpUtils.putLong("key_indulge_time", System.currentTimeMillis());
                            callback.onAllowed();
                        }
                    }

                    @Override
                    public void onLoginOther() {
                        BindAccountDialog.Builder bdb = new BindAccountDialog.Builder(activity);
                        bdb.buildDialog(true).setCallback(new BindAccountDialog.AccountCallback() {
                            @Override
                            public void onSuccess(boolean isLogin, String str) {
                                IndulgeManager.getInstance().clearDialogs();
                                callback.onAllowed();
                            }

                            @Override
                            public void onFailure(String str) {
                            }
                        }).showDialog();
                    }
                });
            }
        });
    }

    /**
     * onDenied is sent only when the check ran with showDialog false. With dialogs shown, a
     * refusal ends in the minor notice instead.
     */
    public interface IndulgeCallback {
        void onAllowed();

        void onDenied();
    }

}
