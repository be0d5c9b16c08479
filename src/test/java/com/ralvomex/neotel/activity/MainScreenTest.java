package com.ralvomex.neotel.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.manager.BLEServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private View page(MainActivity main, int position) {
        return main.findViewById(R.id.viewpager).findViewWithTag(position);
    }

    @Test
    public void opensOnTheRememberedPageOfFiveNamedPages() {
        MainActivity main = start();
        String[] names = new String[5];
        for (int i = 0; i < 5; i++) {
            names[i] = ((TextView) page(main, i).findViewById(R.id.tv_logo_info)).getText().toString();
        }
        assertEquals("Pusher mode,Rocker mode,Program mode,Path mode,Music mode", String.join(",", names));
        // First start: rocker, the page AppConfig holds
        assertTrue(page(main, 1).isSelected());
        assertTrue(main.findViewById(R.id.tv_dot1).isSelected());

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3, true);
        assertTrue(page(main, 3).isSelected());
        assertFalse(page(main, 1).isSelected());

        MainActivity again = start();
        assertEquals(3, ((ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(page(again, 3).isSelected());
        assertTrue(again.findViewById(R.id.tv_dot3).isSelected());
        assertFalse(again.findViewById(R.id.tv_dot1).isSelected());
    }

    @Test
    public void tapOnTheCentredPageOpensItsModeOnce() throws InterruptedException {
        MainActivity main = start();
        page(main, 0).findViewById(R.id.iv_logo).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Past the tap filter, which runs on the wall clock
        Thread.sleep(1100);
        page(main, 1).findViewById(R.id.iv_logo).performClick();
        page(main, 1).findViewById(R.id.iv_logo).performClick();
        assertEquals(RockerModeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertNull(BLEServiceManager.getInstance().getBLEService());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
