/*
 * Wraps the private shared-preferences file named NEOTEL behind a lazily created instance that
 * keeps one preferences object and one editor in static fields. Each setter writes a switch with
 * commit, and each getter reads it back, returning true when nothing has been stored yet.
 */
package com.ralvomex.neotel.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvomex.neotel.manager.RFActivityManager;

public class USP {
    private static USP usp = null;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private static final String NAME = "NEOTEL";

    private static final String APP_SOUND_SWITCH = "app_sound_switch";
    private static final String APP_MUSIC_SWITCH = "app_music_switch";

    public static USP getInstance() {
        if (usp == null) {
            usp = new USP();
            preferences = RFActivityManager.getInstance().getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
        return usp;
    }

    //声音
    public void setAppSoundSwitch(boolean b) {
        // commit writes to storage synchronously on the calling thread, and its boolean result is
        // not checked.
        editor.putBoolean(APP_SOUND_SWITCH, b).commit();
    }

    public boolean getAppSoundSwitch() {
        return preferences.getBoolean(APP_SOUND_SWITCH, true);
    }


    //音乐
    public void setAppMusicSwitch(boolean b) {
        editor.putBoolean(APP_MUSIC_SWITCH, b).commit();
    }

    public boolean getAppMusicSwitch() {
        return preferences.getBoolean(APP_MUSIC_SWITCH, true);
    }
}
