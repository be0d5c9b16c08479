/*
 * Plays one looping tune in the background while the service lives, with the music setting
 * deciding whether it sounds. onCreate builds the player and starts it when the setting is on.
 * Clients call playOrPauseMusic through the binder after the setting changes. onDestroy releases
 * the player.
 */
package com.ralvomex.neotel.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.config.AppConfig;

/**
 * @brief: Background music: the looping tune plays while AppConfig's music setting is on
 */
public class RFMusicService extends Service {

    /**
     * Created in onCreate, then released and cleared in onDestroy, so binder calls only work
     * between the two.
     */
    private MediaPlayer mMediaPlayer;
    private final IBinder mBinder = new PlayMusicBinder();

    /**
     * An inner class, so the binder reaches the service's player directly; clients cast the
     * IBinder they receive to this type.
     */
    public class PlayMusicBinder extends Binder {
        /**
         * @brief: Play or pause to match the current music setting
         */
        public void playOrPauseMusic() {
            if (AppConfig.getInstance().getIsOpenMusic()) {
                if (!mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
            } else if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMediaPlayer = MediaPlayer.create(this, R.raw.bg_music);
        mMediaPlayer.setLooping(true);
        // A call made before the bind connected is lost, so the setting is applied here too
        if (AppConfig.getInstance().getIsOpenMusic()) {
            mMediaPlayer.start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; nulling it means a released player is never reused.
        mMediaPlayer.release();
        mMediaPlayer = null;
    }
}
