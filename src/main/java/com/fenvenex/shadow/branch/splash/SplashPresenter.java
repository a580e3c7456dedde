/*
 * Runs one splash screen: it builds the view, decides whether to request an ad, and reports the
 * outcome through SplashListener. show must follow createView, because it clears and loads into
 * the container found there. When an ad is allowed, the SDK splash manager loads it and AdCallback
 * reacts to its events. Otherwise a 1 s delayed task simply finishes the splash. A presented ad
 * gets a 6 s CountdownHandler budget that pauses and resumes with the host. A dismiss ends the
 * splash at once if the host is resumed, or else at the next onResume.
 */
package com.fenvenex.shadow.branch.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvevex.rallero.R;
import com.rallero.bss.polling.verify.PollingVerifyCodeSwitch;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.lib.common.utils.MainHandler;
import com.xyz.sdk.e.FJAdSdk;
import com.xyz.sdk.e.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.api.ISplashCallback;
import com.xyz.sdk.e.mediation.source.ISplashMaterial;
import com.xyz.sdk.e.mediation.source.SceneInfo;

public class SplashPresenter {

    /**
     * This is created at first presentation and dropped on skip or on finish after dismiss. Null
     * means no countdown exists.
     */
    private CountdownHandler countdown;
    private ISplashManager splashManager;
    /**
     * This is true while the host is resumed. resumeAfterAd also sets it when a dismiss arrives
     * while paused, so that the next onResume finishes the splash.
     */
    private boolean resumed = false;
    private Activity activity;
    private View hintView;
    private FrameLayout adContainer;
    private SplashSceneConfig sceneConfig;
    private SplashListener listener;
    private Runnable timeoutTask;

    public SplashPresenter(Activity activity, SplashListener listener, int didClick) {
        this.activity = activity;
        this.listener = listener;
        sceneConfig = new SplashSceneConfig();
        sceneConfig.type = didClick;
        // Case 1 differs only by a 40*60 timeout and subType "1". Case 0 and any other value share
        // 60*60 and "0".
        if (didClick == 0) {
            sceneConfig.pgType = "open";
            sceneConfig.timeout = 60 * 60L;
            sceneConfig.subType = "0";
        } else if (didClick == 1) {
            sceneConfig.pgType = "open";
            sceneConfig.timeout = 40 * 60L;
            sceneConfig.subType = "1";
        } else {
            sceneConfig.pgType = "open";
            sceneConfig.timeout = 60 * 60L;
            sceneConfig.subType = "0";
        }
    }

    public View createView() {
        View view = View.inflate(activity, R.layout.q, null);
        adContainer = view.findViewById(R.id.nw);
        hintView = view.findViewById(R.id.hw);
        return view;
    }

    public void show() {
        //移除所有的View
        try {
            // Exceptions are swallowed here, for example a null container when createView was not
            // called.
            adContainer.removeAllViews();
        } catch (Exception e) {
        }
        // Only type 0 consults SplashFrequencyLimiter, so only that path advances its counters.
        if (shouldShowAd()) {
            loadAd();
        } else {
            // Even without an ad the splash still ends, one second later.
            scheduleTimeout();
        }
    }

    private boolean shouldShowAd() {
        return isAdEnabled() && !PollingVerifyCodeSwitch.isVerifyCodeEnabled();
    }

    private boolean isAdEnabled() {
        if (sceneConfig != null && sceneConfig.type == 0) {
            return SplashFrequencyLimiter.shouldShowAd();
        }

        return true;
    }

    private void scheduleTimeout() {
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                finishSplash();
            }
        };
        // The task is kept in timeoutTask so that cancelTimeout can remove it.
        MainHandler.getInstance().postDelayed(timeoutTask, 1000L);
    }

    private void loadAd() {
        splashManager = FJAdSdk.getAdManager().createSplashManager(sceneConfig.pgType);
        SceneInfo sceneInfo = sceneConfig.toSceneInfo();
        sceneInfo.setSplashWait(true);
        sceneInfo.addExtraParameter("gametype", "open");
        // Every load outcome comes back through AdCallback.
        splashManager.loadSplash(activity, adContainer, sceneInfo, new AdCallback());
    }

    public void onResume() {
        // The countdown is resumed before the flag check. resumeAfterAd then cancels it if this
        // call ends the splash.
        if (countdown != null) {
            countdown.resume();
        }
        if (resumed) {
            resumeAfterAd();
        } else {
            resumed = true;
        }
    }

    public void onPause() {
        if (countdown != null) {
            countdown.pause();
        }
        resumed = false;
    }

    /**
     * Finishes now if the host is resumed. Otherwise it marks resumed, so the next onResume sees
     * true, calls back here and finishes.
     */
    private void resumeAfterAd() {
        if (resumed) {
            if (countdown != null) {
                countdown.cancel();
                countdown = null;
            }
            finishSplash();
        } else {
            resumed = true;
        }
    }

    /**
     * Only the 1 s no-ad task is removed; an ad countdown is not affected.
     */
    public void cancelTimeout() {
        if (timeoutTask != null) {
            MainHandler.getInstance().removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    private void finishSplash() {
        listener.onSplashFinished();
    }

    private void showHintView() {
        if (hintView != null) {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    class AdCallback implements ISplashCallback {

        @Override
        public void onTimeout() {
            // A timeout sends the tracker event first, then posts the finish to the main handler.
            reportClick();
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    finishSplash();
                }
            });
        }

        /**
         * 上报， 点击事件
         */
        private void reportClick() {
            EventTracker.track("1500004", "page", "tanchishezx", "", "0", "click");
        }

        @Override
        public void onAdPresent(ISplashMaterial splashMaterial) {
            // Persists the show that shouldShowAd staged, so the daily cap counts only presented
            // ads.
            SplashFrequencyLimiter.flushPendingRecord();
            showHintView();
            listener.onSplashShown();
            if (countdown == null) {
                countdown = new CountdownHandler(listener);
            }
            // start only resets the 6 s budget. resume posts it when the host is already resumed.
            countdown.start();
            if (resumed) {
                countdown.resume();
            }

        }

        @Override
        public void onError() {
            // A load error ends the splash directly on the calling thread, without the post that
            // onTimeout uses.
            finishSplash();
        }

        @Override
        public void onAdDismiss() {
            listener.onSplashDismissed();
            resumeAfterAd();
        }

        @Override
        public void onReward() {

        }

        @Override
        public void onCoinRange(String in) {

        }

        @Override
        public void onAdSkip() {
            // The countdown is cancelled first so that its pending message cannot also call
            // onSplashFinished.
            if (countdown != null) {
                countdown.cancel();
                countdown = null;
            }
            listener.onSplashSkipped();
            finishSplash();
        }

        @Override
        public void onAdClick() {

        }
    }

    /**
     * A single-message timer on the looper of the thread that creates it. Each method clears the
     * queue first, so at most one delayed message is pending.
     */
    private static class CountdownHandler extends Handler {
        private SplashListener listener;
        private long remainingTime;
        private long startTime;

        private CountdownHandler(SplashListener listener) {
            this.listener = listener;
        }

        public void start() {
            removeCallbacksAndMessages(null);
            startTime = System.currentTimeMillis();
            // start only arms the budget; nothing fires until resume posts the message.
            remainingTime = 6000;
        }

        public void cancel() {
            removeCallbacksAndMessages(null);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message ends the splash, whatever its what value.
            listener.onSplashFinished();
        }

        public void resume() {
            removeCallbacksAndMessages(null);
            // If the budget ran out during a pause, the splash finishes immediately instead of
            // posting a message.
            if (remainingTime <= 0) {
                listener.onSplashFinished();
                return;
            }
            startTime = System.currentTimeMillis();
            sendEmptyMessageDelayed(1, remainingTime);
        }

        public void pause() {
            removeCallbacksAndMessages(null);
            // Example: resumed at t and paused at t+2500, the next resume posts 3500 ms.
            long elapsedTime = System.currentTimeMillis() - startTime;
            remainingTime -= elapsedTime;
        }
    }

    public interface SplashListener {
        void onSplashFinished();

        void onSplashShown();

        void onSplashSkipped();

        void onSplashDismissed();
    }

}
