/*
 * Keeps one SoundPool for the whole app, holding the click sound under number 2, and plays sounds
 * on request when the sound setting allows.
 */
package com.ralvomex.neotel.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.config.AppConfig;

/**
 * Short click sounds from res/raw, loaded once.
 */
public class SoundPoolUtil {
    private static SoundPoolUtil soundPoolUtil;
    private SoundPool soundPool;
    /**
     * Sound number as callers pass it to play -> id of the loaded sound.
     */
    private SparseIntArray soundMap = new SparseIntArray();

    public static SoundPoolUtil getInstance(Context context) {
        if (soundPoolUtil == null) {
            // The application context outlives any activity, so the singleton holds no screen.
            soundPoolUtil = new SoundPoolUtil(context.getApplicationContext());
        }
        return soundPoolUtil;
    }

    private SoundPoolUtil(Context context) {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // At most two sounds play together.
        soundPool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(attributes).build();
        // load is asynchronous, so a play right after creation may be silent.
        soundMap.put(2, soundPool.load(context, R.raw.click, 1));
    }

    /**
     * Plays sound n once, only while the sound setting is on.
     */
    public void play(int n) {
        if (AppConfig.getInstance().getIsOpenSound()) {
            // An unknown n gets id 0 from SparseIntArray, which plays nothing. The arguments are
            // full volume on both sides, priority 0, no loop and normal rate.
            soundPool.play(soundMap.get(n), 1, 1, 0, 0, 1);
        }
    }
}
