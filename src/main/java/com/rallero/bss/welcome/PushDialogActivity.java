/*
 * Shows a push banner that slides down from the top of the screen. Its texts come from JSON stored
 * under "push_dialog_data" in shared preferences, and an optional show_time closes it on its own.
 * Taps or swipes on two gesture views close it, and a tap on one of them also opens the app's H5
 * entry. finish is overridden to play a slide-up animation before the real finish runs, so every
 * close path goes through the animation. On destroy it posts an AppEvent of type 41 that carries
 * the shown info as JSON.
 */
package com.rallero.bss.welcome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvevex.rallero.R;
import com.dorvevex.rallero.bean.PushBean;
import com.rallero.bss.nativeh5.util.H5Navigator;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.common.view.widget.PushGestureView;
import com.rallero.lib.common.utils.JsonUtils;
import com.rallero.lib.common.util.ScreenUtil;

import java.util.Observable;
import java.util.Observer;

public class PushDialogActivity extends BaseActivity implements Observer {

    /**
     * JSON of bean.info; it stays null if loading stopped early, and it is sent as the data of the
     * type-41 event in onDestroy.
     */
    String infoJson;
    @Bind(R.id.s4)
    FrameLayout view_top;
    @Bind(R.id.q5)
    TextView tv_content;
    @Bind(R.id.r9)
    TextView tv_tips;
    @Bind(R.id.cy)
    TextView bt_ok;
    @Bind(R.id.mw)
    ConstraintLayout root_layout;
    @Bind(R.id.rx)
    PushGestureView view_bg;
    @Bind(R.id.ry)
    PushGestureView view_gesture;

    /**
     * Kept as a single instance so that onDestroy can remove the same callback that loadPushData
     * posted.
     */
    Runnable dismissTask = this::finish;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ea);
        Log.d("PushDialogActivity", "PushDialogActivity");
        // Must follow setContentView because the bound ids are looked up in that layout.
        ButterKnife.bind(this);
        setupViews();
        loadPushData();
    }

    private void setupViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Moves the content below the status bar on KitKat and later.
            view_top.setPadding(0, ScreenUtil.getStatusBarHeight((Context) this), 0, 0);
        } else {
            view_top.setPadding(0, 0, 0, 0);
        }


        // Hidden first and shown 200ms later, once the layout has a height, so translationY starts
        // at minus that height and the panel slides down into place over 300ms.
        root_layout.setVisibility(View.INVISIBLE);
        root_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    root_layout.setVisibility(View.VISIBLE);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(root_layout, "translationY", -root_layout.getHeight(), 0);
                    objectAnimator.setDuration(300);
                    objectAnimator.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 200);


        view_bg.setOnGestureListener(new PushGestureView.OnGestureListener() {
            @Override
            public void onTap() {
                // A tap on the background opens the app entry and then closes; the other gesture
                // view only closes.
                H5Navigator.openApp(PushDialogActivity.this, "");
                finish();
            }

            @Override
            public void onSwipe() {
                finish();
            }
        });
        view_gesture.setOnGestureListener(new PushGestureView.OnGestureListener() {
            @Override
            public void onTap() {
                finish();
            }

            @Override
            public void onSwipe() {
                finish();
            }
        });


    }

    private void loadPushData() {
        try {
            String content = SpUtils.getString("push_dialog_data", null);
            if (TextUtils.isEmpty(content)) {
                return;
            }
            PushBean bean = JsonUtils.fromJson(content, PushBean.class);
            // Stops if the activity was destroyed while the JSON was being parsed.
            if (isDestroy()) {
                return;
            }
            if (bean == null || bean.info == null) {
                return;
            }

            // A missing title or content becomes empty text; a missing button label falls back to
            // a fixed default label.
            tv_content.setText(Html.fromHtml(TextUtils.isEmpty(bean.info.title)?"":bean.info.title));
            tv_tips.setText(Html.fromHtml(TextUtils.isEmpty(bean.info.content)?"":bean.info.content));
            bt_ok.setText(Html.fromHtml(TextUtils.isEmpty(bean.info.button)?"去领取":bean.info.button));

            infoJson = JsonUtils.toJson(bean.info);

            // show_time is in seconds: a value of 5 posts the close 5000ms later.
            if (bean.info.show_time > 0) {
                tv_content.postDelayed(dismissTask, 1000 * bean.info.show_time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // Removes any pending auto-close so it cannot call finish after destruction.
        if (tv_content != null) {
            tv_content.removeCallbacks(dismissTask);
        }
        AppEvent appEvent = new AppEvent();
        appEvent.setType(41);
        appEvent.setData(infoJson);
        EventBus.getInstance().postEvent(appEvent);
        EventBus.getInstance().deleteObserver(this);
        super.onDestroy();

    }

    @Override
    public void finish() {
        try {
            // The real finish runs only from the animation's end listener, so the activity stays
            // on screen until the panel has slid up by its full height.
            root_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(root_layout, "translationY", 0, -root_layout.getHeight());
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            PushDialogActivity.super.finish();
                        }
                    });
                    objectAnimator.setDuration(300);
                    objectAnimator.start();
                }
            }, 10);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void update(Observable o, Object arg) {

    }


}
