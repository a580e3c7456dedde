// Shared part of the ad SDK stand-ins (stubs/com/<vendor>): one ad built from the request, shown in a plain view; no network.
package standin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An ad built from the request's slot id. Its view shows the title; attaching it reports the show
 * (and, for a reward ad, the reward), a click on it reports a click, {@link #close()} reports the close.
 */
public class PlainAd {

    /** Events of a shown ad; the SDK listeners extend this, so their callers may override them. */
    public interface Listener {
        default void onAdShow() {
        }

        default void onAdClick() {
        }

        default void onReward() {
        }

        default void onAdClose() {
        }
    }

    /** The last ad built, for tests: {@code PlainAd.last.getAdView().performClick()}, {@code PlainAd.last.close()}. */
    public static PlainAd last;
    /** The last ad shown on screen, for tests: {@code PlainAd.lastShown.close()}. */
    public static PlainAd lastShown;
    /** The price every stand-in ad reports where its SDK has one. */
    public static int ecpm = 100;

    public Context context;
    public String slotId;
    public String title;
    public Listener listener;
    public boolean reward;
    public View view;
    boolean shown;
    public boolean closed;
    /** A used ad's answer to another show, as its SDK gives it (an error or not-valid callback); set by the reward and full-screen stand-ins. */
    public Runnable onUsed;

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Fills this ad from the request and hands it to onLoaded on the main thread. */
    public void build(Context context, String network, String slotId, Listener listener, Runnable onLoaded) {
        this.context = context;
        this.slotId = slotId;
        this.title = network + " ad " + slotId;
        this.listener = listener;
        last = this;
        if (onLoaded != null) {
            post(onLoaded);
        }
    }

    public View getAdView() {
        if (view == null) {
            FrameLayout frame = new FrameLayout(context);
            TextView text = new TextView(context);
            text.setText(title);
            frame.addView(text);
            frame.setOnClickListener(v -> {
                if (listener != null) listener.onAdClick();
            });
            frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (shown || listener == null) return;
                    shown = true;
                    lastShown = PlainAd.this;
                    listener.onAdShow();
                    if (reward) listener.onReward();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view = frame;
        }
        return view;
    }

    /** True, after answering onUsed, when this ad was already shown or closed: a used ad is not shown again. */
    boolean used() {
        if (!shown && !closed) return false;
        if (onUsed != null) post(onUsed);
        return true;
    }

    /** Full screen: the view with a close button over the activity's content. */
    public void show(Activity activity) {
        if (used()) return;
        if (context == null) context = activity;
        FrameLayout frame = (FrameLayout) getAdView();
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> close());
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(frame, new FrameLayout.LayoutParams(-1, -1));
    }

    /** Puts the view in container (a splash or banner slot). */
    public void showIn(ViewGroup container) {
        if (context == null) context = container.getContext();
        container.addView(getAdView());
    }

    public void close() {
        if (closed) return;
        closed = true;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (listener != null) listener.onAdClose();
    }
}
