/*
 * Runs at most one BLE scan at a time, held in static state. startScan always stops the previous
 * scan, checks the adapter, then installs a ScanCallback that forwards results to the caller's
 * BluetoothScanCallBack. stopScan stops and forgets the scan held in mScanner and mScanCallback.
 */
package com.ralvomex.neotel.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

/**
 * @brief: BLE scan; one scan at a time, its results go to the callback given to startScan
 */
public class BluetoothScan {

    /**
     * Codes passed to the caller: 0 when the scan starts, the negative ones when it cannot.
     * Platform failures arrive through the same onLeScanInitFailure with ScanCallback's own codes.
     */
    private static final int SCAN_STARTED = 0;
    private static final int NO_ADAPTER = -1;
    private static final int ADAPTER_OFF = -2;

    /**
     * Set together by startScan and cleared together by stopScan; a non-null mScanner means a scan
     * was started.
     */
    private static BluetoothLeScanner mScanner;
    private static ScanCallback mScanCallback;

    public interface BluetoothScanCallBack {
        void onLeScanInitSuccess(int code);

        void onLeScanInitFailure(int code);

        void onLeScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);
    }

    /**
     * @brief: Start (enable true) or stop scanning
     * @param: callBack gets each result, or a ScanCallback error code on failure
     */
    public static void startScan(boolean enable, final BluetoothScanCallBack callBack) {
        // Stopping first makes a second startScan replace the earlier scan and its callback rather
        // than run beside it. It also makes startScan(false, ...) a plain stop.
        stopScan();
        if (!enable) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            callBack.onLeScanInitFailure(NO_ADAPTER);
            return;
        }
        if (!adapter.isEnabled()) {
            callBack.onLeScanInitFailure(ADAPTER_OFF);
            return;
        }
        mScanner = adapter.getBluetoothLeScanner();
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // A result may carry no scan record; null bytes are passed then.
                callBack.onLeScanResult(result.getDevice(), result.getRssi(),
                        result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
            }

            @Override
            public void onScanFailed(int errorCode) {
                callBack.onLeScanInitFailure(errorCode);
            }
        };
        // Success is reported before the scan is requested, so an onScanFailed can still follow
        // it.
        callBack.onLeScanInitSuccess(SCAN_STARTED);
        mScanner.startScan(mScanCallback);
    }

    public static void stopScan() {
        if (mScanner != null) {
            // With Bluetooth turned off meanwhile the scan is already over (and stopScan throws)
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                mScanner.stopScan(mScanCallback);
            }
            // Clearing both makes a second stopScan do nothing.
            mScanner = null;
            mScanCallback = null;
        }
    }
}
