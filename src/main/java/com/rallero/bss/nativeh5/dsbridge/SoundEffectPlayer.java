/*
 * Plays short sound effects through a shared SoundPool and looping background music through a
 * MediaPlayer for bridge calls, each gated by a BridgeConfig flag. One instance is shared; release
 * frees both players and clears the activity, so the next getInstance builds a new instance. Paths
 * beginning with "assets" are read from the app's assets with the "assets/" part removed, and
 * other paths go straight to the player. The last requested music path is kept in a static field
 * so setMusicPlaying(true) can restart it, and every failure is swallowed silently.
 */
package com.rallero.bss.nativeh5.dsbridge;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.text.TextUtils;

import com.rallero.bss.nativeh5.jsbridge.BridgeConfig;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class SoundEffectPlayer {
    MediaPlayer mediaPlayer;
    SoundPool soundPool;
    private static volatile SoundEffectPlayer instance;
    /**
     * Maps a path to its SoundPool sample id, so each effect file is loaded only once per pool.
     */
    HashMap<String, Integer> loadedSounds = new HashMap<>();
    AssetManager assetManager;
    Activity activity;
    /**
     * Static, so the path survives release and the creation of a new instance.
     */
    static String currentMusicPath;

    private SoundEffectPlayer(Activity activity1) {
        activity = activity1;
    }

    /**
     * Builds a new instance when none exists or the last one was released; otherwise the activity
     * argument is ignored and the existing instance keeps its first activity.
     */
    public static SoundEffectPlayer getInstance(Activity activity) {
        if (instance == null || instance.activity == null) {
            synchronized (SoundEffectPlayer.class) {
                if (instance == null || instance.activity == null) {
                    instance = new SoundEffectPlayer(activity);
                }
            }
        }
        return instance;
    }

    public void playEffect(JSONObject jsonObjectParam) {
        try {
            // Effects play only while BridgeConfig.verifyFlag is set; music checks enabledFlag
            // instead.
            if (!BridgeConfig.verifyFlag) {
                return;
            }
            JSONObject params = jsonObjectParam.optJSONObject("params");
            String path = params.optString("path");
            // The pool is created on first use and mixes up to 20 streams on the music stream
            // type.
            if (soundPool == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SoundPool.Builder poolBuilder = new SoundPool.Builder();
                    poolBuilder.setMaxStreams(20);
                    AudioAttributes.Builder builder = new AudioAttributes.Builder();
                    builder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                    poolBuilder.setAudioAttributes(builder.build());
                    soundPool = poolBuilder.build();

                } else {
                    soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
                }
            }
            if (!loadedSounds.containsKey(path)) {
                Integer tempId = -1;
                // For example, "assets/sfx/click.ogg" opens "sfx/click.ogg" from the app assets.
                if (path.startsWith("assets")) {
                    String assetPath = path.replace("assets/", "");
                    try {
                        AssetFileDescriptor afd = activity.getAssets().openFd(assetPath);
                        tempId = soundPool.load(afd, 1);
                        afd.close();
                    } catch (IOException e) {
                        // keep -1 when the asset cannot be opened
                    }
                } else {
                    tempId = soundPool.load(path, 1);
                }

                // A failed load keeps -1 and caches nothing, so the next call for that path tries
                // again.
                if (tempId != -1) {
                    loadedSounds.put(path, tempId);
                    // The pool has a single listener, replaced on each new load, and it plays any
                    // sample once that sample finishes loading with status 0.
                    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                            if (status == 0) {
                                soundPool.play(sampleId, 1, 1, 1, 0, 1);
                            }
                        }
                    });
                    soundPool.play(tempId, 1, 1, 1, 0, 1);
                }
            } else {
                int soundId = loadedSounds.get(path);
                soundPool.play(soundId, 1, 1, 1, 0, 1);
            }
        } catch (Exception e) {

        }

    }

    /**
     * true restarts the saved path only when nothing is playing; false releases the player only
     * when it is playing, so a player that is not playing is kept.
     */
    public void setMusicPlaying(boolean isPlay) {
        if (isPlay) {
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                playMusic(currentMusicPath);
            }
        } else {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    public void handleMusicCommand(JSONObject jsonObjectParam) {
        if (!BridgeConfig.enabledFlag) {
            return;
        }
        try {
            JSONObject params = jsonObjectParam.optJSONObject("params");
            String path = params.optString("path");
            // The path is saved even when isPlay is false, so a later setMusicPlaying(true) plays
            // it; isPlay defaults to true.
            currentMusicPath = path;
            boolean isPlay = params.optBoolean("isPlay", true);
            if (isPlay) {
                playMusic(path);
            } else {
                setMusicPlaying(false);
            }
        } catch (Exception e) {
        }

    }

    public void playMusic(String path) {
        try {
            if (!BridgeConfig.enabledFlag) {
                return;
            }
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // Each call starts from a fresh player and releases the previous one first, so only
            // one track plays at a time.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (path.startsWith("assets")) {
                path = path.replace("assets/", "");
                if (assetManager == null) {
                    assetManager = activity.getAssets();

                }
                // The descriptor is closed right after setDataSource, which no longer needs it
                // once it returns.
                AssetFileDescriptor afd = assetManager.openFd(path);
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                    }
                });
                // prepare() blocks until the track is ready, and start() then begins looped
                // playback.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } else {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.setDataSource(path);
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                    }
                });
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
            mediaPlayer.setVolume(0.8f, 0.8f);  //左右声道都为0.8
        } catch (Exception e) {
        }
    }

    /**
     * Clearing activity makes the next getInstance build a fresh instance; the cached ids are
     * cleared together with the pool they belong to.
     */
    public void release() {
        activity = null;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (loadedSounds != null) {
            loadedSounds.clear();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
