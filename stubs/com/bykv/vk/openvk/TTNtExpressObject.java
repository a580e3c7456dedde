// Stand-in for the CSJ SDK express ad (com.bykv.vk.openvk.TTNtExpressObject): render() gives the plain ad view; closing it is a dislike.
package com.bykv.vk.openvk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.PlainAd;

public class TTNtExpressObject extends CsjAd {

    public interface ExpressNtInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final int imageMode;
    private ExpressNtInteractionListener expressListener;
    private TTVfDislike.DislikeInteractionCallback dislikeCallback;

    TTNtExpressObject(Context context, VfSlot slot, int imageMode) {
        super(context, slot);
        this.imageMode = imageMode;
        // Events go to the express listener set last.
        plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                if (expressListener != null) expressListener.onShow(plain.view, 0);
            }

            @Override
            public void onAdClick() {
                if (expressListener != null) expressListener.onClicked(plain.view, 0);
            }

            @Override
            public void onAdClose() {
                if (dislikeCallback != null) dislikeCallback.onSelected(0, "close", false);
            }
        };
    }

    public void setExpressInteractionListener(ExpressNtInteractionListener listener) {
        expressListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTVfDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /**
     * The size reported to onRenderSuccess is the view's current size, which may be 0 if the view
     * has not been laid out yet. The dislike callback only fires when the ad is closed, with
     * position 0.
     */
    public void render() {
        View v = plain.getAdView();
        PlainAd.post(() -> {
            if (expressListener != null) expressListener.onRenderSuccess(v, v.getWidth(), v.getHeight());
        });
    }

    public View getExpressNtView() {
        return plain.getAdView();
    }

    /** 15 for a draw (vertical video) ad, else 3. */
    public int getImageMode() {
        return imageMode;
    }

    public void setSlideIntervalTime(int intervalMs) {
    }

    public void destroy() {
    }
}
