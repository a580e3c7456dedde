/*
 * Base class for periodic server polling. A subclass supplies a preference key, request parameters
 * and a result handler, and this class decides when to post them to the polling config URL. The
 * interval is 300 seconds unless one is saved under the subclass key, and it drives a
 * java.util.Timer whose ticks are handed to a Handler. requestIfDue and requestNow trigger
 * requests outside the timer. Failures retry after 30 seconds, and setIntervalSeconds saves a new
 * interval and reschedules the timer.
 */
package com.rallero.bss.polling;

import android.os.Handler;
import android.text.TextUtils;

import com.rallero.business.ApiUrls;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class PollingTask {
    protected long intervalSeconds = 300;

    protected long requestStartTime;
    protected Timer timer;
    protected TimerTask timerTask;
    protected int failCount;
    /**
     * Initial delay of the timer's first tick: 1 second at start, set to the new interval by
     * setIntervalSeconds and back to 1 by a failure. It only matters when the timer is scheduled
     * again.
     */
    protected long delaySeconds = 1;
    protected boolean running = false;
    /**
     * Starts at construction time, so requestIfDue sends nothing until a full interval has passed
     * after the instance is created.
     */
    protected long lastRequestTime = System.currentTimeMillis();
    /**
     * Created without a Looper argument, so it posts to the thread that constructed this object,
     * and that thread needs a Looper.
     */
    protected Handler handler = new Handler();
    public boolean requesting = false;

    protected PollingTask() {
        // Runs from the base constructor, so a subclass's getConfigKey must not depend on its own
        // instance fields, which are not yet set.
        loadInterval();
    }

    private void loadInterval() {
        intervalSeconds = SpUtils.get(getConfigKey(), intervalSeconds);
        onStart();
    }

    public synchronized void start() {
        // Calling start again while running does not create a second schedule.
        if (running) {
            return;
        }
        running = true;
        scheduleTimer();
    }

    public void requestIfDue() {
        // Example: with a 300 second interval and the last request 200 seconds ago, 200000 <
        // 300000, so nothing is sent.
        if ((System.currentTimeMillis() - lastRequestTime) >= intervalSeconds * 1000) {
            lastRequestTime = System.currentTimeMillis();
            failCount = 0;
            requestConfig();
        }
    }

    public void requestNow() {
        lastRequestTime = System.currentTimeMillis();
        failCount = 0;
        requestConfig();
    }

    public void setIntervalSeconds(long seconds) {
// 最小值5分钟
        if (seconds < 300 || seconds == intervalSeconds) {
            return;
        }
        this.intervalSeconds = seconds;
        this.delaySeconds = seconds;
        SpUtils.put(getConfigKey(), seconds);
        reschedule();
    }

    private void scheduleTimer() {
        if (null == timer) {
            timer = new Timer();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        failCount = 0;
                        requestConfig();
                    }
                });
            }
        };
        // TimerTask runs on the Timer's own background thread and hands each tick to the Handler's thread.
        timer.schedule(timerTask, delaySeconds * 1000, intervalSeconds * 1000);
    }

    private void cancelTimer() {
        // Only the task is cancelled. The Timer is kept and reused by scheduleTimer.
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    // 子类实现
    protected abstract String getConfigKey();

    private void requestConfig() {
        requestStartTime = System.currentTimeMillis();
        requesting = true;
        HttpHelper.postJson(ApiUrls.POLLING_CONFIG_URL, buildParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty body skips onResult and leaves failCount unchanged, while onResponse
                // always runs.
                if (!TextUtils.isEmpty(response)) {
                    onResult(response);
                    failCount = 0;
                }
                PollingTask.this.onResponse(response);
                lastRequestTime = System.currentTimeMillis();
                requesting = false;
            }

            @Override
            public void onFailure(String errorMessage) {
                // The retry calls requestConfig directly, so failCount keeps counting. Failures at
                // counts 0, 1 and 2 each schedule a retry, and the fourth consecutive failure
                // stops retrying until the next tick or requestIfDue resets the count.
                if (failCount < 3) {
                    delaySeconds = 1;
                    retryLater();
                }
                failCount++;
                lastRequestTime = System.currentTimeMillis();
                requesting = false;
            }
        });
    }

    protected void onStart() {
    }

    // 子类实现
    protected abstract Map<String, String> buildParams();

    private void retryLater() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestConfig();
            }
        }, 30000);
    }

    protected void onResponse(String response) {
    }

    protected abstract void onResult(String response);

    private synchronized void reschedule() {
        cancelTimer();
        scheduleTimer();
    }


}
