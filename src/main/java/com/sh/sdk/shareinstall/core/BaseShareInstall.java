/*
 * Keeps the SDK's application context and app key, records a first-seen timestamp, starts
 * foreground tracking, and hands verification and readiness to objects plugged in from outside.
 * init must run first because it sets the context that later calls depend on. verify does nothing
 * until setVerifyTask has supplied a task. isReady answers false until setReadyCheck supplies a
 * checker, and after that it forwards to that checker.
 */
package com.sh.sdk.shareinstall.core;

import android.content.Context;

import com.sh.sdk.shareinstall.core.check.ReadyCheck;
import com.sh.sdk.shareinstall.core.engine.ForegroundTracker;
import com.sh.sdk.shareinstall.core.event.Event;
import com.sh.sdk.shareinstall.core.event.EventManager;
import com.sh.sdk.shareinstall.core.prefs.ShareUtils;
import com.sh.sdk.shareinstall.core.util.Guard;
import com.sh.sdk.shareinstall.core.util.LogUtils;
import com.sh.sdk.shareinstall.core.verify.OnStartListener;
import com.sh.sdk.shareinstall.core.verify.VerifyCallback;
import com.sh.sdk.shareinstall.core.verify.VerifyTask;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseShareInstall<T> implements ReadyCheck {
  protected String appKey = "";
  protected Context context;
  private VerifyTask verifyTask;
  private AtomicBoolean verified = new AtomicBoolean(false);
  private AtomicBoolean verifying = new AtomicBoolean(false);
  private ReadyCheck readyCheck;
  /**
   * Start hook given to the tracker; it has an empty body, so tracker start calls trigger nothing
   * here.
   */
  private OnStartListener startListener = new OnStartListener() {
    @Override
    public void onStart() {
    }
  };

  BaseShareInstall() {
  }

  // 初始化
  protected void init(Context context, String appKey) {
    if (context == null) {
      throw new IllegalArgumentException("Statistical context不能为空");
    }
    // Storing the application context rather than the argument ties the reference to the
    // application's lifetime, so passing an Activity does not keep that Activity alive.
    this.context = context.getApplicationContext();
    this.appKey = appKey;
    // 新用户注册时间
    if (ShareUtils.getLong(this.context,
        "new_user_time", 0L) == 0L) {
      // Written only while the stored value reads as 0, so repeated init calls keep the first
      // timestamp; ReportManager reads it to choose its upload interval.
      ShareUtils.putLong(this.context,
          "new_user_time", System.currentTimeMillis());
    }
    // Activity回调
    ForegroundTracker foregroundTracker = new ForegroundTracker();
    // A new tracker is built on each init; ForegroundTracker unregisters the callback left by the
    // previous start, so repeated init calls do not stack callbacks.
    foregroundTracker.start(this.context, startListener);
  }

  // 初始化网络验证
  protected void setVerifyTask(VerifyTask verifyTask) {
    this.verifyTask = verifyTask;
  }

  // 验证方法
  protected void verify() {
    if (verifyTask == null) {
      return;
    }
    // Once a task has been started, the flag stays true in this class, so later verify calls
    // return here without starting the task again.
    if (verifying.get()) {
      return;
    }
    verifying.set(true);
    verifyTask.start(new VerifyCallback() {
      @Override
      public void onVerifySuccess() {
        verified.set(true);
        LogUtils.debug("onVerifySuccess");
      }

      @Override
      public void onVerifyFail() {
        LogUtils.debug("onVerifyFail");
      }

      @Override
      public void onGetCollectInfoSuccess(String s) {
        LogUtils.debug("onGetCollectInfoSuccess status = " + s);
      }

      @Override
      public void onGetCollectInfoFail() {
        LogUtils.debug("onGetCollectInfoFail");
      }
    });
  }

  // 注册自定义事件
  public void registerEvent(Event event) {
    EventManager.getInstance().register(event);
  }

  /**
   * Returns this, typed as the raw base class, so the call can be chained.
   */
  public BaseShareInstall setReadyCheck(ReadyCheck readyCheck) {
    this.readyCheck = readyCheck;
    return this;
  }

  @Override
  public boolean isReady() {
    if (Guard.isNull(readyCheck)) {
      return false;
    }
    return readyCheck.isReady();
  }
}
