/*
 * Bound service that owns the app's single GATT link. A screen binds, calls initialize, then calls
 * connect with an address. The callback then discovers services, picks the serial characteristic
 * and enables its notifications. Once the descriptor write returns, it marks the link ready and
 * broadcasts that. After that, writeCharacteristic and renameBLE send bytes, and each notification
 * is rebroadcast with its bytes. The gatt, the characteristic and isConnected are shared between
 * callers and the Bluetooth callback thread.
 */
package com.ralvomex.neotel.services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;

/**
 * @brief: BLE link to the robot: one GATT connection to its serial service. State changes and
 * received data are broadcast to this app (action_gatt_connected, action_gatt_disconnected,
 * action_data_available with extra_data).
 */
public class RFBLEService extends Service {

    // The robot's BLE serial module
    private static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder mBinder = new BLEBinder();

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattCharacteristic mCharacteristic;
    /**
     * Address of the last device connect was given; connect(null) uses it again.
     */
    private String mBluetoothDeviceAddress;
    /**
     * True only from the descriptor write until a disconnect event or close. Callers read it to
     * know that commands can be sent.
     */
    private boolean isConnected = false;

    public class BLEBinder extends Binder {
        public RFBLEService getService() {
            return RFBLEService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * @brief: Get the phone's BLE adapter
     * @note: false when the phone has none
     */
    public boolean initialize() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }
        // initialize must succeed before connect, which returns false while this adapter is null.
        mBluetoothAdapter = bluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * @brief: Connect to a device; the result arrives as a broadcast
     * @param: address device address, null for the last device
     * @note: false when there is no adapter or no address
     */
    public boolean connect(String address) {
        if (address == null) {
            // A null argument falls back to the saved address, so after one call connect(null)
            // dials the same device again.
            address = mBluetoothDeviceAddress;
        }
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }
        // Already linked to this device: nothing to do
        if (isConnected && address.equals(mBluetoothDeviceAddress)) {
            return true;
        }
        // Any old link is released first, so only one GATT client exists at a time and its
        // characteristic and ready flag start clear.
        close();
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // autoConnect false asks for a direct connection attempt. The outcome arrives later in
        // mGattCallback.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        // The address is saved even before the link is up, so a failed attempt can be retried with
        // connect(null).
        mBluetoothDeviceAddress = address;
        return true;
    }

    public void disconnect() {
        mBluetoothGatt.disconnect();
    }

    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        mCharacteristic = null;
        isConnected = false;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void writeCharacteristic(byte[] value) {
        mCharacteristic.setValue(value);
        mBluetoothGatt.writeCharacteristic(mCharacteristic);
    }

    public String getBleName() {
        return mBluetoothGatt.getDevice().getName();
    }

    /**
     * @brief: Send the new name to the robot, which stores it as its BLE name
     * @param: name bytes of the new name
     */
    public void renameBLE(byte[] name) {
        writeCharacteristic(name);
    }

    /**
     * @brief: Tell this app's screens; data goes in extra_data (null for state changes)
     */
    private void broadcastUpdate(String action, byte[] data) {
        Intent intent = new Intent(action);
        // Limiting the intent to this package keeps the broadcast within this app's own receivers.
        intent.setPackage(getPackageName());
        intent.putExtra("extra_data", data);
        sendBroadcast(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // A connection alone is not enough: services must be discovered and notifications
                // enabled before isConnected is set.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                isConnected = false;
                broadcastUpdate("action_gatt_disconnected", null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            // A missing service and a missing characteristic both end as null, so either case
            // takes the disconnect below.
            BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(CHARACTERISTIC_UUID);
            // Not the robot: drop the link
            if (characteristic == null) {
                gatt.disconnect();
                return;
            }
            mCharacteristic = characteristic;
            // Enabling notification locally only routes incoming values to this callback. The
            // descriptor write below asks the device to send them.
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD_UUID);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // Its completion arrives in onDescriptorWrite, which is where the link is declared
            // ready.
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Notifications are on: the link is ready for commands
            isConnected = true;
            broadcastUpdate("action_gatt_connected", null);
        }

        /**
         * Before Android 13 the received bytes are read from the characteristic
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcastUpdate("action_data_available", characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Here the bytes come as a parameter, so the characteristic is not read.
            broadcastUpdate("action_data_available", value);
        }
    };
}
