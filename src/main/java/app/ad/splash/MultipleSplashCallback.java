/*
 * Feeds the splash outcomes of one multi-type round back into MultipleAdLoader.onMaterialLoaded,
 * holding that round's loader, counter, queue, listener and error list for the purpose.
 */
package app.ad.splash;

import android.util.Log;

import com.xyz.sdk.e.mediation.api.MediationMultipleAdListener;
import com.xyz.sdk.e.mediation.source.SplashMaterial;

import java.util.ArrayList;
import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicInteger;

class MultipleSplashCallback extends MultipleAdLoader.SplashLoadCallback {
    private final MultipleAdLoader loader;
    private final AtomicInteger pendingCount;
    private final PriorityQueue queue;
    private final MediationMultipleAdListener listener;
    private final ArrayList errors;

    public MultipleSplashCallback(MultipleAdLoader loader, AtomicInteger pendingCount, PriorityQueue queue, MediationMultipleAdListener listener, ArrayList errors) {
        this.loader = loader;
        this.pendingCount = pendingCount;
        this.queue = queue;
        this.listener = listener;
        this.errors = errors;
    }

    @Override
    public void onError() {
        Log.e("AdTest", "onError: ");
        // A failure passes null, which lowers the counter. No error object is added, so a splash
        // failure alone leads to code 6. Timeouts also arrive here through the inherited
        // onTimeout.
        loader.onMaterialLoaded(pendingCount, null, queue, listener, errors);
    }

    @Override
    public void onLoadBack(SplashMaterial splashMaterial) {
        // The parent stores the material first, so later show and click events can be forwarded
        // after delivery.
        super.onLoadBack(splashMaterial);
        Log.e("AdTest", "onLoadBack: " + splashMaterial);
        loader.onMaterialLoaded(pendingCount, splashMaterial, queue, listener, errors);
    }
}
