package com.ralvomex.neotel.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.Robot;
import com.ralvomex.neotel.view.GyroView;
import com.ralvomex.neotel.view.JoystickView;
import com.ralvomex.neotel.view.RouteView2;
import com.ralvomex.neotel.view.SpikeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drive screens with a simulated robot on the BLE link (quiet: it only records the frames). */
@RunWith(RobolectricTestRunner.class)
public class DriveModesTest {

    @Before
    public void startApp() {
        // The main screen binds the BLE service, as at every start of the app
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
    }

    private static byte[] frame(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void pusherSlidersSendTheLatestValues() throws Exception {
        SpikeActivity spike = Robolectric.buildActivity(SpikeActivity.class).setup().visible().get();
        Robot robot = Robot.connect(false);
        View left = spike.findViewById(R.id.spike_left);
        View right = spike.findViewById(R.id.spike_right);
        touch(left, MotionEvent.ACTION_DOWN, 10, 0);
        touch(right, MotionEvent.ACTION_DOWN, 10, right.getHeight());
        // Mode bytes on connect, then one frame with both values after the start-up wait
        List<byte[]> frames = robot.await(2);
        assertArrayEquals(frame(0xF0, 0xF0), frames.get(0));
        assertArrayEquals(frame(0xB0, 100, -100), frames.get(1));

        touch(left, MotionEvent.ACTION_UP, 10, 0);
        assertArrayEquals(frame(0xB0, 0, -100), robot.await(3).get(2));

        // The right slider is let go while the next frame is being written: that change goes out too
        SpikeView.SpikeChangeListener rightSlider = ReflectionHelpers.getField(right, "spikeChangeListener");
        robot.during = () -> rightSlider.onChangeChanged(0);
        touch(left, MotionEvent.ACTION_DOWN, 10, 0);
        frames = robot.await(5);
        assertArrayEquals(frame(0xB0, 100, -100), frames.get(3));
        assertArrayEquals(frame(0xB0, 100, 0), frames.get(4));
    }

    @Test
    public void rockerJoystickRampsTowardsTheTarget() throws Exception {
        RockerModeActivity rocker = Robolectric.buildActivity(RockerModeActivity.class).setup().visible().get();
        Robot robot = Robot.connect(false);
        View joystick = rocker.findViewById(R.id.joystick);
        float x = joystick.getWidth() / 2;
        // Full forward: target 100 on both motors, reached in steps
        touch(joystick, MotionEvent.ACTION_DOWN, x, -1000);
        assertArrayEquals(frame(0xB0, 6, 6), robot.await(2).get(1));
        touch(joystick, MotionEvent.ACTION_MOVE, x, -1000);
        assertArrayEquals(frame(0xB0, 12, 12), robot.await(3).get(2));
        // Released: the knob springs back and both motors stop at once
        touch(joystick, MotionEvent.ACTION_UP, x, -1000);
        assertArrayEquals(frame(0xB0, 0, 0), robot.await(4).get(3));

        // Pushed again and let go while that step is being written: the stop still goes out
        JoystickView.JoystickChangeListener stick = ReflectionHelpers.getField(joystick, "mJoystickChangeListener");
        robot.during = () -> stick.onJoystickChanged(0, 0);
        touch(joystick, MotionEvent.ACTION_DOWN, x, -1000);
        assertArrayEquals(frame(0xB0, 0, 0), robot.await(6).get(5));
    }

    @Test
    public void actionSendsOnceAndLocksTheOthersUntilItsCountdownEnds() throws Exception {
        SpikeActivity spike = Robolectric.buildActivity(SpikeActivity.class).setup().visible().get();
        Robot robot = Robot.connect(false);
        Button crawl = spike.findViewById(R.id.btn_crawl);
        Button dancing = spike.findViewById(R.id.btn_dancing);
        crawl.performClick();
        assertArrayEquals(frame(0xA4), robot.await(2).get(1));
        assertEquals("3", crawl.getText().toString());

        Thread.sleep(1100);
        dancing.performClick();
        assertEquals(2, robot.await(3).size());

        Thread.sleep(2100);
        shadowOf(getMainLooper()).idle();
        assertEquals("", crawl.getText().toString());
        assertTrue(crawl.isEnabled());
        dancing.performClick();
        assertArrayEquals(frame(0xA3), robot.await(3).get(2));
    }

    @Test
    public void withoutRobotTheDialogOffersTheSearchScreen() {
        RockerModeActivity rocker = Robolectric.buildActivity(RockerModeActivity.class).setup().visible().get();
        // A finger on the light's word: the word takes no touch, the light gets it
        View light = rocker.findViewById(R.id.iv_light);
        int[] at = new int[2];
        light.getLocationInWindow(at);
        MainScreenTest.tap(rocker, at[0] + light.getWidth() / 2f, at[1] + light.getHeight() / 2f);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(rocker.getString(R.string.ble_to_connect), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(rocker).getNextStartedActivity());

        rocker.findViewById(R.id.iv_light).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(SearchActivity.class.getName(), shadowOf(rocker).getNextStartedActivity().getComponent().getClassName());
        assertFalse(rocker.findViewById(R.id.iv_light).isSelected());
    }

    /** Draws a path from (100, 100) down to (100, bottom), then right to (right, bottom), and runs it. */
    private static void runPath(RouteModeActivity route, int bottom, int right) {
        View path = route.findViewById(R.id.route_view);
        touch(path, MotionEvent.ACTION_DOWN, 100, 100);
        for (int y = 130; y <= bottom; y += 30) {
            touch(path, MotionEvent.ACTION_MOVE, 100, y);
        }
        for (int x = 130; x <= right; x += 30) {
            touch(path, MotionEvent.ACTION_MOVE, x, bottom);
        }
        touch(path, MotionEvent.ACTION_UP, right, bottom);
        route.findViewById(R.id.iv_run).performClick();
    }

    @Test
    public void pathModeDrivesTheDrawnPathAndStops() throws Exception {
        RouteModeActivity route = Robolectric.buildActivity(RouteModeActivity.class).setup().visible().get();
        Robot robot = Robot.connect(false);
        runPath(route, 250, 400);
        // A straight line first: the first two moves only set the heading, then both wheels at 80
        List<byte[]> frames = robot.await(4);
        assertArrayEquals(frame(0xF1, 0xF1), frames.get(0));
        for (int i = 1; i <= 3; i++) {
            assertArrayEquals(frame(0xA2, 80, 0xA3, 80), frames.get(i));
        }

        // Stop during the run: F1 F1 twice, and no wheel moves after them
        Thread.sleep(400);
        route.findViewById(R.id.iv_run).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        frames = robot.frames();
        int stops = 0;
        for (byte[] after : frames.subList(4, frames.size())) {
            stops += Arrays.equals(frame(0xF1, 0xF1), after) ? 1 : 0;
            assertFalse(Arrays.toString(after), stops > 0 && after[0] == (byte) 0xA2 && (after[1] != 0 || after[3] != 0));
        }
        assertEquals(2, stops);
    }

    @Test
    public void pathRunIgnoresASecondStartWhileItRuns() throws Exception {
        RouteModeActivity route = Robolectric.buildActivity(RouteModeActivity.class).setup().visible().get();
        Robot robot = Robot.connect(false);
        runPath(route, 400, 100);
        robot.await(3);
        ((RouteView2) route.findViewById(R.id.route_view)).setLineRun(true);
        // Ten points that move: the first two set the heading, each other one drives, then zeros
        List<byte[]> frames = robot.await(10);
        assertEquals(10, frames.size());
        for (byte[] wheels : frames.subList(1, 9)) {
            assertArrayEquals(frame(0xA2, 80, 0xA3, 80), wheels);
        }
        assertArrayEquals(frame(0xA2, 0, 0xA3, 0), frames.get(9));
    }

    @Test
    public void musicModeSendsItsModeBytesAndBackClosesIt() throws Exception {
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();
        assertEquals("Music mode", ((TextView) music.findViewById(R.id.tv_center)).getText().toString());
        assertArrayEquals(frame(0xF1, 0xF1), Robot.connect(false).await(1).get(0));
        music.findViewById(R.id.iv_back).performClick();
        assertTrue(music.isFinishing());
    }

    @Test
    public void tiltMovesTheGyroBall() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        GyroModeActivity gyro = Robolectric.buildActivity(GyroModeActivity.class).setup().visible().get();
        GyroView ball = gyro.findViewById(R.id.gyroview);
        final int[] seen = new int[2];
        ball.setGyroChangeListener((power, direction) -> {
            seen[0] = power;
            seen[1] = direction;
        });
        // Tipped to the right: the ball rolls right until the rim stops it
        for (int i = 0; i < 50; i++) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 9.8f, 0}).build());
        }
        ball.draw(new Canvas(Bitmap.createBitmap(ball.getWidth(), ball.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(100, seen[0]);
        assertEquals(0, seen[1]);

        // A tall view, tipped forward: the ball stays at the rim below the centre
        ball.layout(0, 0, ball.getWidth(), 2 * ball.getWidth());
        for (int i = 0; i < 50; i++) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[]{9.8f, 0, 0}).build());
        }
        for (int i = 0; i < 2; i++) {
            ball.draw(new Canvas(Bitmap.createBitmap(ball.getWidth(), ball.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        assertEquals(100, seen[0]);
        assertEquals(-90, seen[1]);
    }
}
