/*
 * Keeps one process-wide SoundPool, created lazily by getInstance, that maps caller-chosen keys to
 * loaded sample ids. Callers load a sample once under a key and later play it by that key; release
 * frees the pool and forgets the instance.
 */
package com.telsanix.main.ui.guji;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;

import com.telsanix.main.manager.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class SoundPoolManager {
    /**
     * Created on the first getInstance call, under the class lock.
     */
    private static SoundPoolManager instance;
    private SoundPool soundPool;
    /**
     * Caller key to the id that SoundPool.load returned for it.
     */
    private final Map<Integer, Integer> soundMap;

    private SoundPoolManager() {
        AudioAttributes.Builder builder = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            builder.setFlags(AudioAttributes.FLAG_LOW_LATENCY);
        }
        AudioAttributes audioAttributes = builder.build();
        soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(5).build();
        soundMap = new HashMap<>();
    }

    public static synchronized SoundPoolManager getInstance() {
        if (instance == null) {
            instance = new SoundPoolManager();
        }
        return instance;
    }

    public void loadSound(int key, int resourceId) {
        // A key already present keeps its first sample; a later call with a different resourceId
        // is ignored.
        if (!soundMap.containsKey(key)) {
            int soundId = soundPool.load(BaseApplication.getInstance(), resourceId, 1);
            soundMap.put(key, soundId);
        }
    }

    public void playSound(int key) {
        Integer soundId = soundMap.get(key);
        // A key never loaded is ignored. Unlike AudioPlayerManager.play, earlier streams are not
        // paused, so hits overlap up to the pool's five streams.
        if (soundId != null) {
            soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.08f);
        }
    }

    public void release() {
        // Repeat calls do nothing because soundPool is set to null; the next getInstance builds a
        // new pool.
        if (soundPool != null) {
            soundMap.clear();
            soundPool.release();
            soundPool = null;
            instance = null;
        }
    }
}
