/*
 * Loading dialog built on BaseDialog whose layout holds a background container, a frame-animated
 * spinner and a message line. The constructor inflates and sets the layout right away, so the
 * setters can be called before show. The spinner animation starts from the window focus callback.
 */
package com.rallero.business.common.view.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallero.business.R;
import com.rallero.business.util.DensityUtil;

/**
 * 自定义的Dailog
 */
public class ProgressDialog extends BaseDialog {

    private Context context;
    private LinearLayout backgroundLayout;
    private ImageView spinnerView;
    private TextView messageView;

    public ProgressDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater mLayoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.dialog_progress_nobg, null);
        setContentView(view);
        backgroundLayout = (LinearLayout) view.findViewById(R.id.ll_progress_bg);
        spinnerView = (ImageView) view.findViewById(R.id.iv_progress);
        messageView = (TextView) view.findViewById(R.id.tv_msg);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * The spinner background is cast to AnimationDrawable and started on every focus change,
     * whether gaining or losing; starting it here rather than in the constructor waits until the
     * window exists.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (spinnerView == null) {
            return;
        }
        AnimationDrawable spinner = (AnimationDrawable) spinnerView.getBackground();
        if (spinner != null) {
            spinner.start();
        }
    }

    public void setBackgroundRes(int resId) {
        if (backgroundLayout != null) {
            backgroundLayout.setBackgroundResource(resId);
        }
    }

    /**
     * Fixes the spinner at 17dp square; the cast assumes the spinner's parent is a LinearLayout.
     */
    public void setSpinnerSize() {
        if(spinnerView!=null){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)spinnerView.getLayoutParams();
            params.width=DensityUtil.dpToPx(17);
            params.height=DensityUtil.dpToPx(17);
            spinnerView.setLayoutParams(params);
        }
    }

    /**
     * Also makes the message view visible, so callers that never set a message leave it at the
     * layout's own visibility.
     */
    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }


}
