/*
 * Process-wide single instance of the base SDK class, with every public entry point synchronized
 * on that instance, plus device registration and install reporting. registerDevice and
 * reportInstall return false until init has set a context. A registration request is sent only
 * while the "register" preference is unset, and Registration sets it once the server answers
 * status "1". ReportManager calls getInstance to read readiness.
 */
package com.sh.sdk.shareinstall.core;

import android.content.Context;

import com.sh.sdk.shareinstall.core.engine.Registration;
import com.sh.sdk.shareinstall.core.engine.ReportManager;
import com.sh.sdk.shareinstall.core.event.Event;
import com.sh.sdk.shareinstall.core.prefs.ShareUtils;
import com.sh.sdk.shareinstall.core.verify.VerifyTask;

/**
 * Description: ShareInstall单例类
 */
public class ShareInstall2 extends BaseShareInstall<ShareInstall2> {
  // 单例
  private static volatile ShareInstall2 instance;

  private ShareInstall2() {
    super();
  }

  /**
   * Double-checked locking: the volatile field makes a fully built instance visible to threads
   * that skip the lock, and the second null check stops two threads from both constructing one.
   */
  public static ShareInstall2 getInstance() {
    if (instance == null) {
      synchronized (ShareInstall2.class) {
        if (instance == null) {
          instance = new ShareInstall2();
        }
      }
    }
    return instance;
  }

  @Override
  public synchronized void registerEvent(Event event) {
    super.registerEvent(event);
  }

  @Override
  public synchronized void init(Context context, String appKey) {
    super.init(context, appKey);
  }

  @Override
  public synchronized void setVerifyTask(VerifyTask verifyTask) {
    super.setVerifyTask(verifyTask);
  }

  @Override
  public synchronized void verify() {
    super.verify();
  }

  /**
   * 注册设备
   */
  public synchronized boolean registerDevice() {
    if (context == null) return false;
    if (!ShareUtils.getBoolean(context, "register", false)) {
      Registration registration = new Registration();
      // The channel comes from the stored "sp_si_channel" value, or is an empty string if none was
      // saved.
      registration.register(context, appKey,
          ShareUtils.getString(context, "sp_si_channel", ""));
    }
    return true;
  }

  /**
   * 上报安装信息
   */
  public synchronized boolean reportInstall(String packageName, String className,
                                            String paramKey, String source, String appKey,
                                            String appName, String customString) {
    if (context == null) return false;
    // Returning true only means a context existed; ReportManager may still skip the call or just
    // batch the record without uploading.
    ReportManager.report(context, packageName, className, paramKey, source, appKey, appName, customString);
    return true;
  }
}
