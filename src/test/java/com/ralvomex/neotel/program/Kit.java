package com.ralvomex.neotel.program;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvomex.neotel.manager.BLEServiceManager;
import com.ralvomex.neotel.utils.FileUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saved files, dialogs and a simulated robot for the saved-program and editor tests. */
final class Kit {
    private Kit() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static File xml(String name) {
        return new File(FileUtil.getRootNext1Dir(app(), "NeoTel", "Program"), name + ".xml");
    }

    static File pic(String name) {
        return new File(FileUtil.getRootNext1Dir(app(), "NeoTel", "Program_PIC"), name + ".jpg");
    }

    /** A program as the editor leaves it: its .xml and its .jpg. */
    static void saved(String name, String text) throws Exception {
        Files.write(xml(name).toPath(), text.getBytes());
        try (FileOutputStream out = new FileOutputStream(pic(name))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** The input of the open dialog. */
    static EditText input() {
        return (EditText) find(dialog().getWindow().getDecorView(), v -> v instanceof EditText);
    }

    static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    /**
     * The robot at the other end of the BLE serial link (service ffe0, characteristic ffe1),
     * played with Robolectric's BLE shadows. It records every write and answers each command with
     * its first byte and a value, as a notification: the app's service broadcasts it and the
     * resumed screen's receiver hands it to DealWithOrder. A write made on the main thread is
     * answered at once; one from another thread is answered when serve() runs.
     */
    static final class Robot {
        private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
        private static final UUID SERIAL = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
        private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

        private final List<byte[]> written = new ArrayList<>();
        private final List<Long> times = new ArrayList<>();
        private final Map<Integer, Deque<Integer>> answers = new HashMap<>();
        private final Queue<byte[]> unanswered = new ConcurrentLinkedQueue<>();
        private BluetoothGatt gatt;
        private BluetoothGattCallback app;
        private boolean answering;
        volatile boolean hold;

        static Robot connect() {
            Robot robot = new Robot();
            BLEServiceManager.getInstance().initService();
            idle();
            String address = "00:11:22:33:44:55";
            BLEServiceManager.getInstance().getBLEService().connect(address);
            BluetoothDevice device = ((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE))
                    .getAdapter().getRemoteDevice(address);
            List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
            robot.gatt = gatts.get(gatts.size() - 1);
            ShadowBluetoothGatt shadowGatt = shadowOf(robot.gatt);
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic serial = new BluetoothGattCharacteristic(SERIAL,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            serial.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(serial);
            shadowGatt.addDiscoverableService(service);
            robot.app = shadowGatt.getGattCallback();
            shadowGatt.setGattCallback(robot.new Wire());
            shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            idle();
            assertTrue(BLEServiceManager.getInstance().isConnected());
            robot.answering = true;
            return robot;
        }

        /** Values the robot answers for a command code, in turn; the last one repeats. */
        void answer(int code, int... values) {
            Deque<Integer> deque = new ArrayDeque<>();
            for (int v : values) {
                deque.add(v);
            }
            answers.put(code & 0xFF, deque);
        }

        synchronized void clear() {
            written.clear();
            times.clear();
        }

        synchronized long time(int index) {
            return times.get(index);
        }

        /** Every write, as hex text. */
        synchronized List<String> sent() {
            List<String> list = new ArrayList<>();
            for (byte[] b : written) {
                list.add(hex(b));
            }
            return list;
        }

        /** The writes with resends (the same bytes again right after) folded, as hex text. */
        synchronized List<String> commands() {
            List<String> list = new ArrayList<>();
            byte[] last = null;
            for (byte[] b : written) {
                if (!Arrays.equals(b, last)) {
                    list.add(hex(b));
                }
                last = b;
            }
            return list;
        }

        static String hex(byte[] b) {
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02X", x));
            }
            return sb.toString();
        }

        /** Plays the robot (answers, main looper) until done or the time is up. */
        void serve(BooleanSupplier done, long timeoutMs) throws InterruptedException {
            long end = System.currentTimeMillis() + timeoutMs;
            while (true) {
                step();
                if (done.getAsBoolean()) {
                    return;
                }
                assertTrue("robot waited too long; got " + commands(), System.currentTimeMillis() < end);
                Thread.sleep(2);
            }
        }

        /** Answers what was written from other threads (unless held) and runs the main looper. */
        void step() {
            idle();
            byte[] last = null;
            byte[] cmd;
            while (!hold && (cmd = unanswered.poll()) != null) {
                if (!Arrays.equals(cmd, last)) {
                    notifyApp(cmd);
                }
                last = cmd;
            }
            idle();
        }

        private void notifyApp(byte[] cmd) {
            Deque<Integer> deque = answers.get(cmd[0] & 0xFF);
            int value = deque == null || deque.isEmpty() ? 0 : deque.size() > 1 ? deque.poll() : deque.peek();
            BluetoothGattCharacteristic reply = new BluetoothGattCharacteristic(SERIAL, 0, 0);
            reply.setValue(bytes(cmd[0], value));
            app.onCharacteristicChanged(gatt, reply);
        }

        private class Wire extends BluetoothGattCallback {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] bytes = c.getValue().clone();
                synchronized (Robot.this) {
                    written.add(bytes);
                    times.add(System.currentTimeMillis());
                }
                if (!answering) {
                    return;
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    notifyApp(bytes);
                    idle();
                } else {
                    unanswered.add(bytes);
                }
            }
        }
    }
}
