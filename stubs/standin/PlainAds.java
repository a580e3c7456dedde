// Shared part of the ad network stand-ins: a full-screen PlainAd shown from a context, and a native ad bound to the app's own views.
package standin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.function.Consumer;

public final class PlainAds {

    /** Over the activity when context is one; otherwise in the ad activity, started from context as a new task. Ends with ad.close() (its 关闭). A used ad answers its onUsed. */
    public static void show(PlainAd ad, Context context) {
        if (context instanceof Activity) ad.show((Activity) context);
        else RewardActivity.open(context, RewardActivity.class, ad);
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
