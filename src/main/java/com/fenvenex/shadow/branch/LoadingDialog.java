/*
 * A loading dialog that can't be canceled, plays an SVGA animation and closes itself 20 seconds
 * after show unless it is dismissed first. show posts a timeout runnable to the shared main
 * handler and dismiss removes it again, so each timeout belongs to one show/dismiss pair.
 */
package com.fenvenex.shadow.branch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.dorvevex.rallero.R;
import com.qsmy.svgaplayer.SVGAImageView;
import com.qsmy.svgaplayer.c.e;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.lib.common.util.ActivityUtil;
import com.rallero.lib.common.utils.MainHandler;

public class LoadingDialog extends BaseDialog {
    private Context context;
    private Handler handler;

    public LoadingDialog(@NonNull Context context, String msg) {
        // Passes style R.style.fp and gravity 1 to the full constructor.
        this(context, R.style.fp, 1, msg);
    }

    public LoadingDialog(@NonNull Context context, int resStyle, int gravity, String msg) {
        super(context, resStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.y, null));
        SVGAImageView imageView = (SVGAImageView) findViewById(R.id.oh);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        e.a(imageView, "loading.svga");
        // The handler is assigned at the end of construction, and show needs it to post the
        // timeout.
        handler = MainHandler.getInstance();
    }

    @Override
    public void show() {
        super.show();
        // dismiss automatically if still showing after 20 seconds
        handler.postDelayed(timeoutRunnable, 20000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the pending runnable keeps an earlier timeout from firing after a manual
        // dismiss.
        handler.removeCallbacks(timeoutRunnable);
    }

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The cast needs an Activity context. When that activity is already destroyed the
            // timeout does nothing, so dismiss is not called on a dead window.
            if (ActivityUtil.isDestroyed((Activity) context)) {
                return;
            }
            dismiss();
        }
    };
}
