/*
 * Turns button taps into ShareHelper.handleJsAction calls. The builder resolves the Activity once
 * from the tapped view's context and keeps it for later taps. The bound image and video fields are
 * filled by the ViewBinder but are not read on the click path.
 */
package com.rallero.common.view.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.dorvevex.rallero.support.ShareHelper;
import com.rallero.business.common.view.dialog.BaseDialog;

/**
 * Dialog of buttons, each of which triggers one ShareHelper.handleJsAction action against the builder's
 * activity.
 */
public class TestDialog extends BaseDialog {


    protected TestDialog() {
        super(null, 0);
    }

    public static class Builder {

        /**
         * Filled on the first tap; it stays null when no Activity is found, so the next tap tries
         * again.
         */
        private Activity activity;

        @Bind(R.id.hv)
        ImageView iv1;

        @Bind(R.id.rv)
        VideoView video;

        /**
         * Each button sends a fixed action name. The activity is passed along with it; when unset,
         * it is taken from the tapped view's context.
         */
        @OnClick({R.id.po, R.id.pp, R.id.pq, R.id.pr, R.id.ps, R.id.pt, R.id.pu, R.id.pv, R.id.pw})
        public void onViewClicked(View view) {
            // When resolution fails, the action below runs with a null activity.
            if (activity == null) {
                activity = findActivity(view.getContext());
            }
            switch (view.getId()) {
                case R.id.po:
                    ShareHelper.handleJsAction("OPEN_SETTING_PAGE", activity);
                    break;
                case R.id.pp:
                    ShareHelper.handleJsAction("START_RECORD", activity);
                    break;
                case R.id.pq:
                    ShareHelper.handleJsAction("STOP_RECORD", activity);
                    break;
                case R.id.pr:
                    // Only this action passes two extra int arguments, both 100.
                    ShareHelper.handleJsAction("SHOW_SAVE_WINDOW", activity, 100, 100);
                    break;
                case R.id.ps:
                    ShareHelper.handleJsAction("HIDE_SAVE_WINDOW", activity);
                    break;
                case R.id.pt:
                    ShareHelper.handleJsAction("SAVE_RECORD_RESULT", activity);
                    break;
                case R.id.pu:
                    ShareHelper.handleJsAction("OPEN_VIDEOS_PAGE", activity);
                    break;
                case R.id.pv:
                    ShareHelper.handleJsAction("START_VIDEO_EDITOR", activity);
                    break;
            }

        }

        /**
         * Unwraps base contexts until an Activity is found. For example, a theme wrapper around an
         * Activity returns that Activity after one step. A chain with no Activity ends once a base
         * is no longer a ContextWrapper, and a null context fails the instanceof test, so both
         * return null.
         */
        private static Activity findActivity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }
}
