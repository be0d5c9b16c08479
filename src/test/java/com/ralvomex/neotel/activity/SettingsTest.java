/*
 * Robolectric tests of the settings screen: each switch tap flips its selected state and writes
 * the choice to AppConfig and to the "NEOTEL" shared preferences, and the click sound plays only
 * while sound is on. The language switch relabels this screen and makes the main screen rebuild
 * itself in the new locale. Expected Chinese text is read from a context set to the Chinese
 * locale, not written out, so the asserts follow the string resources.
 */
package com.ralvomex.neotel.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.media.SoundPool;
import android.widget.TextView;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.config.AppConfig;
import com.ralvomex.neotel.utils.SoundPoolUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Reads the text of a view in the settings layout by id; the id must name a TextView or the
     * cast throws.
     */
    private static String text(SettingsActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void switchesAreKeptAndClickSoundsOnlyPlayWhileOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The pool is read from the SoundPoolUtil singleton's private soundPool field so that its
        // shadow can report which sound resources were played.
        SoundPool pool = ReflectionHelpers.getField(SoundPoolUtil.getInstance(app), "soundPool");
        // Sound starts on, so the first tap is still heard as a click and then turns sound off.
        assertTrue(settings.findViewById(R.id.iv_sound_set).isSelected());

        settings.findViewById(R.id.iv_sound_set).performClick();
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.click));
        assertFalse(settings.findViewById(R.id.iv_sound_set).isSelected());
        assertFalse(AppConfig.getInstance().getIsOpenSound());
        // Mode 0 is Context.MODE_PRIVATE; the default true makes the assert fail if the key was
        // never written.
        assertFalse(app.getSharedPreferences("NEOTEL", 0).getBoolean("app_sound_switch", true));

        shadowOf(pool).clearPlayed();
        // Waits over a second of wall-clock time so the next tap is not too close to the first, as
        // BleLinkTest does before its second rename.
        Thread.sleep(1100);
        settings.findViewById(R.id.iv_music_set).performClick();
        // With sound now off, the music tap plays no click, yet it still writes its own switch
        // off.
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.click));
        assertFalse(app.getSharedPreferences("NEOTEL", 0).getBoolean("app_music_switch", true));
    }

    @Test
    public void languageSwitchChangesTheLabelsAndTheRebuiltMainScreen() throws Exception {
        // Copies the app's configuration and sets the Chinese locale on the copy, so zh resolves
        // the same ids to their Chinese strings.
        Configuration chinese = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        chinese.setLocale(Locale.CHINESE);
        Context zh = RuntimeEnvironment.getApplication().createConfigurationContext(chinese);
        // The main screen is started first, so it is the screen the user comes back to after the
        // language change.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Settings", text(settings, R.id.tv_center));
        // English is shown as the selected state of the language switch
        assertTrue(settings.findViewById(R.id.iv_language_set).isSelected());

        settings.findViewById(R.id.iv_language_set).performClick();
        assertFalse(settings.findViewById(R.id.iv_language_set).isSelected());
        assertEquals(zh.getString(R.string.setting), text(settings, R.id.tv_center));
        assertEquals(zh.getString(R.string.sound_setting), text(settings, R.id.btn_sound));

        // Back on the main screen: it is rebuilt, in Chinese
        main.pause().resume();
        // Resuming after the switch makes the old main screen finish and start a fresh one; that
        // started intent is used to build the rebuilt screen.
        assertTrue(main.get().isFinishing());
        MainActivity rebuilt = Robolectric.buildActivity(MainActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // Runs pending main-thread work so the pager's pages exist before one is looked up by its
        // tag.
        shadowOf(getMainLooper()).idle();
        TextView name = rebuilt.findViewById(R.id.viewpager).findViewWithTag(1).findViewById(R.id.tv_logo_info);
        assertEquals(zh.getString(R.string.mode_rocker), name.getText().toString());
    }
}
