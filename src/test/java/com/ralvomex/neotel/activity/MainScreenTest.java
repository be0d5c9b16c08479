package com.ralvomex.neotel.activity;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.manager.BLEServiceManager;
import com.ralvomex.neotel.view.MyScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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
    @Config(qualifiers = "w640dp-h360dp-land")
    public void tapOnASidePageCentresItAndATapOffThePagesDoesNot() {
        MainActivity main = start();
        ViewPager pager = main.findViewById(R.id.viewpager);
        View side = page(main, 2);
        int[] at = new int[2];
        side.getLocationOnScreen(at);
        // The side page is shrunk about its centre and lies beside the pager, on the screen's
        // background, which hands its touches to the pager
        float x = at[0] + side.getWidth() * side.getScaleX() / 2, y = at[1] + side.getHeight() * side.getScaleY() / 2;
        tap(main, x, at[1] - 10);
        assertEquals(1, pager.getCurrentItem());

        tap(main, x, y);
        assertEquals(2, pager.getCurrentItem());
    }

    /** A finger's tap on the screen, at x, y of the window. */
    static void tap(Activity activity, float x, float y) {
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void scrollViewScrollsOnAVerticalDragAndLeavesAHorizontalOneToItsChild() {
        int[] childSaw = new int[1];
        MyScrollView scroll = scrollView(childSaw);
        drag(scroll, 20, 4);
        assertEquals(0, scroll.getScrollY());
        assertEquals(MotionEvent.ACTION_UP, childSaw[0]);

        scroll = scrollView(childSaw);
        drag(scroll, 2, -20);
        assertTrue(scroll.getScrollY() > 0);
        assertEquals(MotionEvent.ACTION_CANCEL, childSaw[0]);

        // A horizontal drag whose first step is past the slop is judged from where it starts
        scroll = scrollView(childSaw);
        drag(scroll, 40, -20);
        assertEquals(0, scroll.getScrollY());
        assertEquals(MotionEvent.ACTION_UP, childSaw[0]);
    }

    /** A 100 px square MyScrollView holding a child ten times its height that takes every touch. */
    private static MyScrollView scrollView(int[] childSaw) {
        Context context = RuntimeEnvironment.getApplication();
        MyScrollView scroll = new MyScrollView(context, null);
        View child = new View(context);
        child.setMinimumHeight(1000);
        child.setOnTouchListener((v, event) -> {
            childSaw[0] = event.getActionMasked();
            return true;
        });
        scroll.addView(child);
        int exactly = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        scroll.measure(exactly, exactly);
        scroll.layout(0, 0, 100, 100);
        return scroll;
    }

    /** Ten moves of (dx, dy) from near the top (the bottom for an upward drag), then the finger is lifted. */
    private static void drag(View view, float dx, float dy) {
        float x = 10, y = dy < 0 ? 90 : 10;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x += dx, y += dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, x, y, 0));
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
