package com.xyz.sdk.e.mediation.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash area: one container per requested plan item. Only the container of the presented ad is
 * shown; with none set, a material draws into this view itself.
 */
public class SplashView extends FrameLayout {

    public final List<FrameLayout> containers;

    public SplashView(Activity activity, int count) {
        super(activity);
        containers = new ArrayList<>(Math.max(count, 1));
    }

    /**
     * A new container. Attached containers are laid out hidden at once (some networks render only
     * into attached views); detached ones are added when presented.
     */
    public FrameLayout createContainer(final boolean attach) {
        final FrameLayout container = new FrameLayout(getContext());
        synchronized (containers) {
            containers.add(container);
        }
        if (attach) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (container.getParent() == null) {
                        container.setVisibility(View.INVISIBLE);
                        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    }
                }
            });
        }
        return container;
    }

    public void setAdContainer(ViewGroup adContainer) {
        synchronized (containers) {
            for (FrameLayout c : containers) {
                if (c != adContainer) {
                    c.setVisibility(View.GONE);
                }
            }
        }
        if (adContainer != null) {
            if (adContainer.getParent() == null) {
                addView(adContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            adContainer.setVisibility(View.VISIBLE);
        }
    }
}
