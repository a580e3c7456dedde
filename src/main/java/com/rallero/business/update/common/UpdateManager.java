/*
 * Process-wide singleton that posts an update check, parses the reply into CheckInfo and OtaInfo,
 * and keeps the offered version, URL and type in fields. It then routes the offer: reuse an
 * already-downloaded apk through UpdateManager2, prompt, download only on wifi, or force.
 * Downloads go through Downloader, whose listener only posts message codes to a main-looper
 * handler; that handler alone changes downloading and downloadState and drives the notifier, the
 * event bus and dialogs. Every check overwrites the shared fields, so later download and
 * completion steps use the most recent check's values. Network-change events and activity resumes
 * both feed back into this flow.
 */
package com.rallero.business.update.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.rallero.business.ApiUrls;
import com.rallero.business.AppConfig;
import com.rallero.business.AppContext;
import com.rallero.business.R;
import com.rallero.business.app.base.ActivityLifecycleHooks;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.app.manager.ActivityStack;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.common.view.dialog.DialogFactory;
import com.rallero.business.common.view.dialog.DialogHelper;
import com.rallero.business.common.view.dialog.IconDialog;
import com.rallero.business.common.view.dialog.ProgressDialog;
import com.rallero.business.crypto.Encoder;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;
import com.rallero.business.notification.UpdateNotifier;
import com.rallero.business.update.bean.CheckInfo;
import com.rallero.business.update.bean.OtaInfo;
import com.rallero.business.util.PrivacyPolicy;
import com.rallero.lib.common.download.DownloadListener;
import com.rallero.lib.common.download.Downloader;
import com.rallero.lib.common.util.AppUtil;
import com.rallero.lib.common.utils.JsonUtils;
import com.rallero.lib.common.util.NetworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class UpdateManager implements Observer {
    /**
     * Stays -1 until a reply carries an OTA payload, then keeps the last parsed value; the
     * handler, checkDownloading and resumeInstall all branch on it.
     */
    int updateType = -1; // 1 - prompt, 2 - wifi only, 3 - wifi with resume, 4 - forced
    private String versionName;
    private String description;
    private String title;
    private String imgUrl;

    /**
     * Read again when a download completes to rebuild the local apk path, so it must still hold
     * the URL of the file being downloaded.
     */
    String downloadUrl;
    /**
     * Only created for manual checks; null means no dialog is showing, which lets a repeated
     * manual check avoid stacking a second one.
     */
    private ProgressDialog progressDialog;
    private int triggerMode = 0; // 0 - normal 1 - manual
    /**
     * Left at 1 after a failed download, and resumeInstall relies on that to restart an
     * interrupted wifi-only download.
     */
    int downloadState = -1; // 1 - download started 2 - download over
    /**
     * Set to true only on the main thread once the download reports its start, and cleared on
     * completion or failure; it gates both new checks and new downloads.
     */
    public boolean downloading = false;
    private static UpdateManager instance;

    private UpdateManager() {
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot build two
     * managers.
     */
    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * Called when the check flow ends on most paths. It is not called when a download is already
     * running, for manual checks that show the dialog, or for forced updates.
     */
    public interface ResultCallback {
        void onResult();
    }

    public void checkUpdate(Context context) {
        checkUpdateWithCallback(context, null);
    }

    public void checkUpdateWithCallback(Context context, ResultCallback callback) {
        checkForUpdate(context, 0, callback);
    }

    public void checkUpdateWithMode(Context context, int triggerMode) {
        checkForUpdate(context, triggerMode, null);
    }


    /**
     * The mode is stored before the downloading check so that checkDownloading's toasts follow the
     * new mode. For example, with mode 1, a running download and updateType 3, the wifi message is
     * shown and the method returns without calling the callback.
     */
    public void checkForUpdate(final Context context, int triggerMode, final ResultCallback callback) {
        this.triggerMode = triggerMode;
        if (checkDownloading()) {
            return;
        }

        if (this.triggerMode == 1 && progressDialog == null) {
            progressDialog = DialogFactory.createCancelableMessageDialog(context, context.getString(R.string.get_latest_version_info));
            progressDialog.show();
        }

        Map<String, String> params = new HashMap<>();
        // The account key is turned into a string by concatenation before it is sent as the only
        // request parameter.
        params.put("lt", ExtendedDeviceInfo.getAccountKey() + "");
        HttpHelper.postParams(ApiUrls.ANDROID_UPDATE_URL, params, new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    // The dialog is dismissed before parsing, so a parse failure caught below
                    // cannot leave it on screen.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    // The raw reply goes through Encoder before JSON parsing. If parsing yields
                    // null, getCode throws, and the catch block still reports the result.
                    String data = Encoder.encodeString(json);
                    CheckInfo checkInfo = JsonUtils.fromJson(data, CheckInfo.class);
                    // Any non-zero code is treated as "no update": a manual check shows the
                    // latest-version toast and the flow ends.
                    if (checkInfo.getCode() != 0) {
                        if (UpdateManager.this.triggerMode == 1) {
                            ToastUtil.show(R.string.up_version_is_latest);
                        }
                        if (callback != null) {
                            callback.onResult();
                        }
                        return;
                    }

                    final OtaInfo otaInfo = checkInfo.getData();
                    if (otaInfo == null) {
                        if (UpdateManager.this.triggerMode == 1) {
                            ToastUtil.show(R.string.up_version_is_latest);
                        }
                        if (callback != null) {
                            callback.onResult();
                        }
                        return;
                    }

                    // The parsed type is stored in the field before routing, because later
                    // download callbacks and the handler read the field rather than this local.
                    int type = AppUtil.parseInt(otaInfo.getUpdate_type());
                    updateType = type;
                    versionName = otaInfo.getVersionName();
                    description = otaInfo.getDescription();
                    downloadUrl = otaInfo.getDownloadUrl();
                    title = otaInfo.getTitle();
                    imgUrl = otaInfo.getImgUrl();

                    // Runs before the manual/automatic split, so a matching apk already on disk
                    // takes priority even over the manual dialog.
                    if (!prepareDownloadedApk(downloadUrl, callback)) {
                        return;
                    }

                    // A manual check always goes to the dialog whatever the type; the dialog
                    // itself treats a type of 0 or less as "no update".
                    if (UpdateManager.this.triggerMode == 1) {
                        showUpdateDialog(context);
                    } else {
                        switch (type) {
                            // Type 1 passes the callback on to startDownload, which decides when
                            // to report.
                            case 1:
                                startDownload(callback);
                                break;
                            // Types 2 and 3 download at once only if the device is on wifi now;
                            // otherwise nothing starts. A started type-3 download can later be
                            // resumed by resumeInstall.
                            case 2:
                                installWhenWifi();
                                if (callback != null) {
                                    callback.onResult();
                                }
                                break;
                            case 3:
                                UpdateManager.this.installWhenNetworkOk();
                                if (callback != null) {
                                    callback.onResult();
                                }
                                break;
                            case 4:
                                UpdateManager.this.installByType(type);
                                break;
                            default:
                                if (callback != null) {
                                    callback.onResult();
                                }
                                break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                if (callback != null) {
                    callback.onResult();
                }
            }
        });

    }

    /**
     * Check whether an apk of the offered version is already downloaded in the local device
     *
     * @param downloadUrl download url of the apk
     * @return true - if no matching apk was found and the update flow should go on
     * false - if the downloaded apk was handled here
     */
    private boolean prepareDownloadedApk(String downloadUrl, ResultCallback callback) {
        //prepare apk filePath
        String filePath = ApkUtils.getApkPath(downloadUrl);
        // The path is derived from the URL alone, so the same URL always maps to the same local
        // file.
        File apk = new File(filePath);
        if (!apk.exists()) {
            return true;
        }

        //check version consistence
        String version = ApkUtils.getApkVersion(AppContext.getContext(), filePath);
        // An apk whose version cannot be read is not reused; the normal flow continues and
        // downloads to the same path.
        if (TextUtils.isEmpty(version)) {
            return true;
        }

        // versionName was set from the reply just before this call, so an apk from an older offer
        // falls through to a fresh download.
        if (!version.equalsIgnoreCase(versionName)) {
            return true;
        }

        //check if this version is already installed
        String installedVersion = ExtendedDeviceInfo.getAppVersion();
        // If the downloaded version is the one already installed, the file is deleted and the
        // check ends as "no update".
        if (version.equalsIgnoreCase(installedVersion)) {
            apk.delete();
            if (triggerMode == 1) {
                ToastUtil.show(R.string.up_version_is_latest);
            }

            if (callback != null) {
                callback.onResult();
            }

            return false;
        }

        // A matching, not-yet-installed apk is handed to UpdateManager2 along with the callback,
        // and the normal flow stops.
        UpdateManager2.getInstance().showByConfig(filePath, callback);
        return false;
    }


    private void showUpdateDialog(final Context context) {
        // For example, a reply with update_type "0" and a payload reaches here in manual mode and
        // only shows the latest-version toast.
        if (updateType <= 0) {
            ToastUtil.show(R.string.up_version_is_latest);
        } else {
            DialogHelper.createDialog(context, String.format(context.getString(R.string.check_is_update), versionName),
                    "dialog_from_update_app",
                    new DialogHelper.TextCallback() {
                        @Override
                        public void onLeftClick(String par) {
                            reportEvent("close");
                        }

                        @Override
                        public void onRightClick(String par) {
                            reportEvent("click");
                            // The right button starts the download through installNow; the left
                            // one only reports the close.
                            installNow();
                        }
                    }).setRightButtonText("马上更新").setLeftButtonText("取消").show();
            reportEvent("show");
        }
    }

    private void reportEvent(String par) {
    }

    /**
     * @param callback notified when the update prompt is not shown or has finished
     */
    private void startDownload(final ResultCallback callback) {
        // Continues only when PrivacyPolicy.shouldShowPrivacyPolicy() returns true; otherwise the
        // callback fires at once and nothing is shown.
        if(!PrivacyPolicy.shouldShowPrivacyPolicy()){
            if (callback != null) {
                callback.onResult();
            }
            return;
        }

        // The download starts from onReject; onAccept does nothing here. The caller's callback
        // goes to UpdateManager2 along with the dialog.
        UpdateManager2.getInstance().showUpdateWithCallback(new UpdateManager2.UpdateCallback() {
            @Override
            public void onAccept() {
            }

            @Override
            public void onReject() {
                installNow();
            }
        }, callback);
    }

    private void installWhenWifi() {
        if (NetworkUtils.isWifi(AppContext.getContext())) {
            installNow();
        }
    }

    private void installByType(final int mType) {
        // Same privacy gate as startDownload, but without a callback to notify.
        if(!PrivacyPolicy.shouldShowPrivacyPolicy()){
            return;
        }

        UpdateManager2.getInstance().showForceUpdate(mType, new UpdateManager2.UpdateCallback() {
            @Override
            public void onAccept() {

            }

            @Override
            public void onReject() {
                // The download is skipped when the running package name equals the package
                // configured in AppConfig.
                if (!AppConfig.oppoPackage.equals(AppContext.getContext().getPackageName())) {
                    installNow();
                }
            }
        });
    }

    private void installWhenNetworkOk() {
        // Uses the same wifi test as installWhenWifi, so without wifi this call does nothing.
        if (NetworkUtils.isWifi(AppContext.getContext())) {
            installNow();
        }
    }

    private void installNow() {
        downloadApk(null);
    }

    private void downloadApk(final DownloadListener listener) {
        // downloading only turns true once the start message is handled on the main thread, so
        // this guard covers downloads that have already reported their start.
        if (downloading) {
            return;
        }

        if (triggerMode == 1) {
            ToastUtil.show(R.string.up_version_down_already);
        }

        String filePath = ApkUtils.getApkPath(downloadUrl);
        File file = new File(filePath);
        // The listener never touches state directly: it posts message codes 2 (start), 0
        // (progress), 1 (complete) and 3 (fail) to mainHandler, so field changes and UI work
        // happen on the main thread.
        Downloader.download(downloadUrl, file, new DownloadListener() {
            // Per-download throttle state, fresh for each call because each call creates a new
            // listener.
            private int lastProgress = 0;
            private long lastReportTime;

            @Override
            public void onStart() {
                super.onStart();
                mainHandler.sendEmptyMessage(2);
            }

            @Override
            public void onProgress(int progress, long fileSize) {
                // Progress is forwarded only for types 1 and 4. It is sent when the value changed,
                // more than 100 ms have passed and it is not 100. For example, 42 at 50 ms after
                // the last send is dropped, but 43 at 110 ms is sent. lastProgress updates even on
                // dropped values.
                if (updateType == 1 || updateType == 4) {
                    if (lastProgress != progress
                            && System.currentTimeMillis() - lastReportTime > 100
                            && progress != 100) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.arg1 = progress;
                        mainHandler.sendMessage(message);
                        lastReportTime = System.currentTimeMillis();
                    }
                    lastProgress = progress;
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mainHandler.sendEmptyMessage(1);
            }

            @Override
            public void onFail() {
                super.onFail();
                mainHandler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * The caller's triggerMode is already stored, so toasts appear only for non-normal checks.
     * Type 3 gets the wifi message; every other type gets the in-progress message. The early
     * return happens in every mode.
     */
    private synchronized boolean checkDownloading() {
        if (downloading) {
            if (UpdateManager.getInstance().getTriggerMode() != 0) {
                if (updateType == 4 || updateType == 2) {
                    ToastUtil.show(R.string.up_version_down_ing);
                } else if (updateType == 3) {
                    ToastUtil.show(R.string.up_version_down_wifi);
                } else {
                    ToastUtil.show(R.string.up_version_down_ing);
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Bound to the main looper, so downloader callbacks from any thread are serialized onto the UI
     * thread here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // download started
                case 2:
                    downloadState = 1;
                    downloading = true;
                    //通知栏
                    if (updateType == 1) {
                        UpdateNotifier.getInstance().startDownload(downloadUrl);
                    }
                    break;

                // download progress
                case 0:
                    // Each forwarded percentage goes both to the notification and to the event bus
                    // as code 35.
                    UpdateNotifier.getInstance().updateProgress(msg.arg1);

                    AppEvent event = new AppEvent();
                    event.setCode(35);
                    event.setData(Integer.valueOf(msg.arg1));
                    EventBus.getInstance().postEvent(event);
                    break;

                // download complete
                case 1:
                    downloadState = 2;
                    downloading = false;
                    // Non-prompt types hand the finished file to UpdateManager2 without a
                    // callback; type 1 only fills the notification to 100, which is why the
                    // listener never forwards 100 itself.
                    if (updateType != 1) {
                        //全局弹框
                        UpdateManager2.getInstance().showByConfig(ApkUtils.getApkPath(downloadUrl), null);
                    } else {
                        //通知栏
                        UpdateNotifier.getInstance().updateProgress(100);
                    }
                    break;

                // download failed
                case 3:
                    // downloadState is left at 1, so resumeInstall can restart a wifi-only
                    // download after a network change.
                    downloading = false;
                    if (updateType == 1) {
                        ToastUtil.show("下载失败");
                    }
                    if (updateType == 4) {
                        // A forced update that fails shows a confirmation with no close button.
                        showInstallConfirm();
                    }
                    break;

                default:
                    break;
            }
        }

        // Agreeing with the network up posts event 45 and reruns a normal check; without network
        // the same dialog is shown again. Disagreeing finishes every activity, so a forced update
        // cannot be skipped while staying in the app.
        final void showInstallConfirm() {
            new IconDialog.IconDialogBuilder(ActivityStack.top()).create().setCloseButtonVisible(false).setListener(new IconDialog.IconDialogListener() {
                @Override
                public void onAgree() {
                    if (NetworkUtils.isNetworkAvailable(ActivityStack.top())) {
                        AppEvent event = new AppEvent();
                        event.setCode(45);
                        EventBus.getInstance().postEvent(event);
                        checkUpdate(ActivityStack.top());
                    } else {
                        showInstallConfirm();
                    }
                }

                @Override
                public void onDisagree() {
                    ActivityStack.finishAll();
                }
            }).show();
        }
    };

    /**
     * All four conditions must hold. For example, a type-3 download that started on wifi and then
     * failed has state 1 and downloading false, so the next network change onto wifi restarts it.
     */
    private void resumeInstall() {
        if (downloadState == 1 && updateType == 3 &&
                NetworkUtils.isWifi(AppContext.getContext()) && !downloading) {
            installNow();
        }
    }

    /**
     * Every activity resume reruns a normal check against the top activity, which also resets
     * triggerMode to 0; exceptions are printed and swallowed.
     */
    public ActivityLifecycleHooks.ActivityStateListener lifecycleCallback = new ActivityLifecycleHooks.ActivityStateListener(){

        @Override
        public void onActivityResumed(final Activity activity) {
            try {
                if (ActivityStack.top()!=null){
                    checkUpdate(ActivityStack.top());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }
    };

    @Override
    public void update(Observable observable, Object data) {
        AppEvent event = (AppEvent) data;
        int code = event.getCode();
        switch (code) {
            // network changed
            case 1:
                resumeInstall();
                break;

            default:
                break;
        }
    }

    public int getUpdateType() {
        return updateType;
    }

    /**
     * Reflects the most recent check, including rechecks from activity resumes, which set it back
     * to 0.
     */
    public int getTriggerMode() {
        return triggerMode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
