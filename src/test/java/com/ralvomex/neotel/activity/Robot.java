package com.ralvomex.neotel.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.ralvomex.neotel.manager.BLEServiceManager;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The robot for these tests: Robolectric's BLE shadows play its serial module, and every frame the app writes is kept. */
class Robot {
    final List<byte[]> frames = Collections.synchronizedList(new ArrayList<byte[]>());

    /** Links the app's bound BLE service to the robot; the app hears action_gatt_connected. */
    static Robot connect() {
        Robot robot = new Robot();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("Neo_Robot");
        BLEServiceManager.getInstance().getBLEService().connect(device.getAddress());
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic serial = new BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        serial.addDescriptor(new BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(serial);
        shadow.addDiscoverableService(service);
        shadow.notifyConnection(device.getAddress());
        final BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                robot.frames.add(c.getValue().clone());
                app.onCharacteristicWrite(g, c, status);
            }
        });
        shadowOf(getMainLooper()).idle();
        return robot;
    }

    /** Waits (running the main thread's tasks) until n frames came, or 6 s passed; returns the frames. */
    List<byte[]> await(int n) throws InterruptedException {
        for (int i = 0; i < 300 && frames.size() < n; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        synchronized (frames) {
            return new ArrayList<>(frames);
        }
    }

    byte[] last() {
        return frames.isEmpty() ? null : frames.get(frames.size() - 1);
    }
}
