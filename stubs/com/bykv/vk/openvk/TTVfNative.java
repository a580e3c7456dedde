// Stand-in for the CSJ SDK ad loader (com.bykv.vk.openvk.TTVfNative): each load answers with the slot's ad count of ads, on the main thread.
package com.bykv.vk.openvk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import standin.PlainAd;

public class TTVfNative {

    public interface NtExpressVfListener {
        void onError(int code, String message);

        void onNtExpressVnLoad(List<TTNtExpressObject> ads);
    }

    public interface NtVfListener {
        void onError(int code, String message);

        void onDrawVfLoad(List<TTNtObject> ads);
    }

    public interface VfListListener {
        void onError(int code, String message);

        void onVfListLoad(List<TTVfObject> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullVideoVsLoad(TTFullVideoObject ad);

        void onFullVideoCached();

        void onFullVideoCached(TTFullVideoObject ad);
    }

    public interface RdVideoVfListener {
        void onError(int code, String message);

        void onRdVideoVrLoad(TTRdVideoObject ad);

        void onRdVideoCached();

        void onRdVideoCached(TTRdVideoObject ad);
    }

    public interface SphVfListener {
        void onError(int code, String message);

        void onSphVsLoad(TTSphObject ad);

        void onTimeout();
    }

    private final Context context;

    TTVfNative(Context context) {
        this.context = context;
    }

    private static <T> List<T> ads(VfSlot slot, Function<VfSlot, T> make) {
        List<T> list = new ArrayList<>();
        // This stub always builds at least one ad, even for an ad count of 0, and never calls
        // onError. The CSJ SDK requests ads from its server, so it can return fewer ads than asked
        // or report a failure.
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            list.add(make.apply(slot));
        }
        return list;
    }

    public void loadNtExpressVn(VfSlot slot, NtExpressVfListener listener) {
        List<TTNtExpressObject> list = ads(slot, s -> new TTNtExpressObject(context, s, 3));
        PlainAd.post(() -> listener.onNtExpressVnLoad(list));
    }

    public void loadBnExpressVb(VfSlot slot, NtExpressVfListener listener) {
        loadNtExpressVn(slot, listener);
    }

    public void loadExpressDrawVf(VfSlot slot, NtExpressVfListener listener) {
        List<TTNtExpressObject> list = ads(slot, s -> new TTNtExpressObject(context, s, 15));
        PlainAd.post(() -> listener.onNtExpressVnLoad(list));
    }

    public void loadNativeVn(VfSlot slot, NtVfListener listener) {
        List<TTNtObject> list = ads(slot, s -> new TTNtObject(context, s));
        PlainAd.post(() -> listener.onDrawVfLoad(list));
    }

    public void loadVfList(VfSlot slot, VfListListener listener) {
        List<TTVfObject> list = ads(slot, s -> new TTVfObject(context, s));
        PlainAd.post(() -> listener.onVfListLoad(list));
    }

    public void loadStream(VfSlot slot, VfListListener listener) {
        loadVfList(slot, listener);
    }

    public void loadFullVideoVs(VfSlot slot, FullScreenVideoAdListener listener) {
        TTFullVideoObject ad = new TTFullVideoObject(context, slot);
        PlainAd.post(() -> {
            listener.onFullVideoVsLoad(ad);
            listener.onFullVideoCached();
            listener.onFullVideoCached(ad);
        });
    }

    public void loadRdVideoVr(VfSlot slot, RdVideoVfListener listener) {
        TTRdVideoObject ad = new TTRdVideoObject(context, slot);
        PlainAd.post(() -> {
            listener.onRdVideoVrLoad(ad);
            listener.onRdVideoCached();
            listener.onRdVideoCached(ad);
        });
    }

    /**
     * This stub ignores timeoutMs and never calls onTimeout or onError. The CSJ SDK calls
     * onTimeout when a splash load runs past the timeout.
     */
    public void loadSphVs(VfSlot slot, SphVfListener listener, int timeoutMs) {
        TTSphObject ad = new TTSphObject(context, slot);
        PlainAd.post(() -> listener.onSphVsLoad(ad));
    }
}
