/*
 * Carries one ad request from the app into mediation as a mutable set of public fields with
 * matching accessors. copy gives a request its own instance, so later edits to one leave the
 * other's scalar fields and extra-parameter map unchanged, while both keep the same activity and
 * frame layout. A bare instance starts with autoCache on and preloadMinNum at 1, and every other
 * field at its Java default.
 */
package com.xyz.sdk.e.mediation.source;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad request as the app describes it: page type, slot type and size, cache and preload flags,
 * timeouts and free-form extra parameters (gametype, except, ...).
 */
public class SceneInfo {

    public Activity activity;
    public FrameLayout frameLayout;
    public String pgtype;
    public String slotType;
    public int slotWidth;
    public int slotHeight;
    public int orientation;
    public boolean preload;
    public boolean appPreload;
    public boolean useCacheFirst;
    /**
     * On by default, so a caller must clear it explicitly to turn it off.
     */
    public boolean autoCache = true;
    /**
     * Has no setter, like timeOut; both change only through the public field.
     */
    public int preloadMinNum = 1;
    /**
     * Per-plan timeout from the slot config, in milliseconds.
     */
    public long overTime;
    /**
     * Overall timeout set by the app, in seconds; 0 when not set.
     */
    public float timeOut;
    public boolean splashWait;
    /**
     * The map instance is fixed for the object's life, so callers only add entries and copy must
     * copy entries rather than the reference.
     */
    public final Map<String, String> extraParameters = new HashMap<>();

    /**
     * Field-by-field duplicate. The activity and frame layout are shared references.
     * extraParameters cannot be reassigned, so the copy fills its own new map with putAll, and
     * adding a key to either map afterwards leaves the other unchanged.
     */
    public SceneInfo copy() {
        SceneInfo info = new SceneInfo();
        info.activity = activity;
        info.frameLayout = frameLayout;
        info.pgtype = pgtype;
        info.slotType = slotType;
        info.slotWidth = slotWidth;
        info.slotHeight = slotHeight;
        info.orientation = orientation;
        info.preload = preload;
        info.appPreload = appPreload;
        info.useCacheFirst = useCacheFirst;
        info.autoCache = autoCache;
        info.preloadMinNum = preloadMinNum;
        info.overTime = overTime;
        info.timeOut = timeOut;
        info.splashWait = splashWait;
        info.extraParameters.putAll(extraParameters);
        return info;
    }

    public String getPgtype() {
        return pgtype;
    }

    public void setPgtype(String pgtype) {
        this.pgtype = pgtype;
    }

    public String getSlotType() {
        return slotType;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    public int getSlotWidth() {
        return slotWidth;
    }

    public void setSlotWidth(int slotWidth) {
        this.slotWidth = slotWidth;
    }

    public int getSlotHeight() {
        return slotHeight;
    }

    public void setSlotHeight(int slotHeight) {
        this.slotHeight = slotHeight;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isAppPreload() {
        return appPreload;
    }

    public void setAppPreload(boolean appPreload) {
        this.appPreload = appPreload;
    }

    public boolean isUseCacheFirst() {
        return useCacheFirst;
    }

    public void setUseCacheFirst(boolean useCacheFirst) {
        this.useCacheFirst = useCacheFirst;
    }

    public boolean isAutoCache() {
        return autoCache;
    }

    public void setAutoCache(boolean autoCache) {
        this.autoCache = autoCache;
    }

    public int getPreloadMinNum() {
        return preloadMinNum;
    }

    public long getOverTime() {
        return overTime;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public float getTimeOut() {
        return timeOut;
    }

    public boolean isSplashWait() {
        return splashWait;
    }

    public void setSplashWait(boolean splashWait) {
        this.splashWait = splashWait;
    }

    /**
     * A repeated key replaces the earlier value.
     */
    public void addExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    /**
     * Returns null for a key never added or added with a null value.
     */
    public String getExtraParameter(String key) {
        return extraParameters.get(key);
    }
}
