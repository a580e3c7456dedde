// Shared part of the CSJ, GDT, Kuaishou and Baidu stand-ins: a full-screen PlainAd shown from a context, and a native ad bound to the app's own views.
package standin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.function.Consumer;

public final class PlainAds {

    /** Over the activity when context is one; otherwise the show (and reward) is only reported. Ends with ad.close(). A used ad answers its onUsed. */
    public static void show(PlainAd ad, Context context) {
        if (ad.used()) return;
        if (context instanceof Activity) {
            ad.show((Activity) context);
            return;
        }
        PlainAd.post(() -> {
            if (ad.listener == null || ad.shown) return;
            ad.shown = true;
            PlainAd.lastShown = ad;
            ad.listener.onAdShow();
            if (ad.reward) ad.listener.onReward();
        });
    }

    /** Reports onShow once container is on screen, and onClick(view) for a click on any view of the lists. */
    @SafeVarargs
    public static void bind(View container, Runnable onShow, Consumer<View> onClick, List<View>... views) {
        for (List<View> list : views) {
            if (list == null) continue;
            for (View v : list) {
                if (v != null) v.setOnClickListener(onClick::accept);
            }
        }
        if (container.isAttachedToWindow()) {
            PlainAd.post(onShow);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
