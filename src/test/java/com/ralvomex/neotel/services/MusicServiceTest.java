/*
 * Checks with Robolectric that the player MainActivity starts is stopped by the music switch in
 * SettingsActivity and by the application's onLowMemory, and that a later screen then shows the
 * low-memory toast. Both tests get the MediaPlayer through startAndGetPlayer. It reads the
 * application's private musicBinder field, then the binder's enclosing instance through the
 * synthetic this$0 field, then that instance's mMediaPlayer. A renamed field, or a binder that is
 * not an inner class, therefore fails only when the test runs, not at compile time.
 */
package com.ralvomex.neotel.services;

import android.media.MediaPlayer;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.activity.MainActivity;
import com.ralvomex.neotel.activity.SettingsActivity;
import com.ralvomex.neotel.config.USP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    @Test
    public void musicFollowsTheSetting() {
        MediaPlayer player = startAndGetPlayer();
        assertTrue(player.isPlaying());

        // setup() takes the activity through create, start and resume, so the switch view exists
        // and can be clicked; the click must both stop the player and store false in USP.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.iv_music_set).performClick();
        assertFalse(player.isPlaying());
        assertFalse(USP.getInstance().getAppMusicSwitch());
    }

    @Test
    public void lowMemoryStopsTheMusicAndNewScreensSayIt() {
        MediaPlayer player = startAndGetPlayer();
        RuntimeEnvironment.getApplication().onLowMemory();
        // Runs the work that onLowMemory posted to the main looper before the state is read.
        shadowOf(getMainLooper()).idle();
        // Compares against STARTED instead of calling isPlaying, so a paused, stopped or released
        // player all pass.
        assertFalse(shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);

        // Only a screen created after the low-memory call is expected to show the low_memory text
        // as its latest toast.
        Robolectric.buildActivity(SettingsActivity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.low_memory), ShadowToast.getTextOfLatestToast());
    }

    private static MediaPlayer startAndGetPlayer() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Lets work posted during setup run before musicBinder is read.
        shadowOf(getMainLooper()).idle();
        Object binder = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "musicBinder");
        return ReflectionHelpers.getField(ReflectionHelpers.getField(binder, "this$0"), "mMediaPlayer");
    }
}
