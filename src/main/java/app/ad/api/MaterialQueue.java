package app.ad.api;

import com.xyz.sdk.e.mediation.source.SceneInfo;

import java.lang.ref.SoftReference;
import java.util.Stack;

/**
 * Cache of loaded materials, best bid first.
 */
public interface MaterialQueue<T> {

    void add(T material);

    T pickBest();

    T pollNonBidding();

    void removeExpired();

    int countValid();

    boolean hasAvailable();

    /**
     * Takes back a delivered material after its safe exposure time unless it was shown.
     */
    void recover(Object material, String posId);

    void release(Object material);

    /**
     * Materials of one request, told when another material wins.
     */
    void putStack(String reqId, Stack<SoftReference<T>> stack);

    void notifyWin(T material, SceneInfo sceneInfo);

    void clearAndNotifyLoss(String reqId, Object selected, SceneInfo sceneInfo);
}
