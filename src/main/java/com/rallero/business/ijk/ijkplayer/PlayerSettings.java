/*
 * Reads and writes player options kept in the app's default shared preferences. Each call resolves
 * its preference key from a string resource before reading or writing, so the stored key names
 * come from resources. Boolean getters return false and string getters return an empty string when
 * a key has never been stored. Only the surface-view and texture-view flags can be written from
 * here.
 */
package com.rallero.business.ijk.ijkplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.rallero.business.R;

public class PlayerSettings {
    private Context context;
    private SharedPreferences preferences;

    public PlayerSettings(Context context) {
        // Keeps the application context for resource lookups and preference access, so this object
        // never holds on to the caller's shorter-lived context.
        this.context = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public boolean isBackgroundPlayEnabled() {
        String key = context.getString(R.string.pref_key_enable_background_play);
        return preferences.getBoolean(key, false);
    }

    /**
     * The player choice is stored as a string and parsed here; a missing or non-numeric value
     * falls back to 0, e.g. "2" gives 2 while "" throws NumberFormatException and leaves pv at 0.
     */
    public int getPlayer() {
        String key = context.getString(R.string.pref_key_player);
        int pv = 0;
        String v = preferences.getString(key, "");
        try {
            pv = Integer.valueOf(v);
        } catch (NumberFormatException nfe) {
        }
        return pv;
    }

    public boolean isMediaCodecEnabled() {
        String key = context.getString(R.string.pref_key_using_media_codec);
        return preferences.getBoolean(key, false);
    }

    public boolean isMediaCodecAutoRotateEnabled() {
        String key = context.getString(R.string.pref_key_using_media_codec_auto_rotate);
        return preferences.getBoolean(key, false);
    }

    public boolean isOpenSLESEnabled() {
        String key = context.getString(R.string.pref_key_using_opensl_es);
        return preferences.getBoolean(key, false);
    }

    public String getPixelFormat() {
        String key = context.getString(R.string.pref_key_pixel_format);
        return preferences.getString(key, "");
    }

    public boolean isNoViewEnabled() {
        String key = context.getString(R.string.pref_key_enable_no_view);
        return preferences.getBoolean(key, false);
    }

    public boolean isSurfaceViewEnabled() {
        String key = context.getString(R.string.pref_key_enable_surface_view);
        return preferences.getBoolean(key, false);
    }

    public boolean isTextureViewEnabled() {
        String key = context.getString(R.string.pref_key_enable_texture_view);
        return preferences.getBoolean(key, false);
    }

    public boolean isDetachedSurfaceTextureEnabled() {
        String key = context.getString(R.string.pref_key_enable_detached_surface_texture);
        return preferences.getBoolean(key, false);
    }

    /**
     * commit() writes synchronously on the calling thread, so the new value is on disk before this
     * returns.
     */
    public void setTextureViewEnabled(boolean enabled) {
        String key = context.getString(R.string.pref_key_enable_texture_view);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, enabled);
        editor.commit();
    }

    public void setSurfaceViewEnabled(boolean enabled) {
        String key = context.getString(R.string.pref_key_enable_surface_view);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, enabled);
        editor.commit();
    }
}
