/*
 * Scans for Bluetooth LE devices through BluetoothScan and lists the named ones in a single-column
 * RecyclerView via BleListAdapter. A wave animation plays while a scan runs, and `btnSearch`'s
 * selected state mirrors whether scanning is on, which is what the search button's toggle reads.
 * The connect and disconnect hooks inherited from BaseActivity show or hide the rename row; on
 * connect they also clear the list and stop scanning. Renaming writes the new name, disconnects
 * after 500 ms and restarts the scan after 1500 ms. The device list is shared with the adapter and
 * changed only in place.
 */
package com.ralvomex.neotel.activity;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.adapter.BleListAdapter;
import com.ralvomex.neotel.base.BaseActivity;
import com.ralvomex.neotel.comm.OnViewClickListener;
import com.ralvomex.neotel.databinding.ActSearchBinding;
import com.ralvomex.neotel.manager.BLEServiceManager;
import com.ralvomex.neotel.utils.BluetoothScan;
import com.ralvomex.neotel.utils.DialogInputUtil;
import com.ralvomex.neotel.utils.SoundPoolUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    private ActSearchBinding mDataBinding;

    private BleListAdapter mBleListAdapter;
    /**
     * The same list object the adapter renders; the code clears and appends to it and never
     * reassigns it.
     */
    private List<BluetoothDevice> mBluetoothDeviceList = new ArrayList<>();
    /**
     * A single callback instance, passed to every `startScan` call made by this screen.
     */
    private MyBluetoothScanCallBack mBluetoothScanCallBack = new MyBluetoothScanCallBack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(SearchActivity.this, R.layout.act_search);
        initTitle();
        initView();
        initListener();
        // Scanning starts as soon as the screen opens, so the user does not have to press search
        // first.
        startSearching();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scan and the wave animation so neither keeps running after the screen is gone.
        stopSearching();
        mDataBinding.viewWave.clearAnimation();
    }

    private void initTitle() {
        mDataBinding.mtool.ivBack.setVisibility(View.VISIBLE);
        mDataBinding.mtool.tvCenter.setText(R.string.ble_search);
    }

    private void initView() {
        //蓝牙
        GridLayoutManager layoutManager = new GridLayoutManager(SearchActivity.this, 1);
        mDataBinding.recycleView.setLayoutManager(layoutManager);
        mBleListAdapter = new BleListAdapter(SearchActivity.this, mBluetoothDeviceList);
        mDataBinding.recycleView.setAdapter(mBleListAdapter);
        // The wave is configured once here, before `startSearching` calls `start()` on it.
        mDataBinding.viewWave.setDuration(5000L);
        mDataBinding.viewWave.setStyle(Paint.Style.FILL);
        mDataBinding.viewWave.setColor(Color.WHITE);
        mDataBinding.viewWave.setInterpolator(new LinearOutSlowInInterpolator());
        // The screen may open while already connected, so the rename row's initial visibility
        // comes from the current connection state instead of waiting for a status hook.
        if (BLEServiceManager.getInstance().isConnected()) {
            mDataBinding.layoutRename.setVisibility(View.VISIBLE);
            mDataBinding.tvBleName.setText(BLEServiceManager.getInstance().getBLEName());
        } else {
            mDataBinding.layoutRename.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        mDataBinding.mtool.ivBack.setOnClickListener(backListener);
        mDataBinding.btnSearch.setOnClickListener(searchListener);
        mDataBinding.layoutRename.setOnClickListener(renameListener);
        mBleListAdapter.setBleListCallBack(new BleListAdapter.BleListCallBack() {
            @Override
            public void onClickBleItem() {
                // Tapping a device empties the list, so devices reappear only when a later scan
                // reports them again.
                mBluetoothDeviceList.clear();
                mBleListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void startSearching() {
        if (mBluetoothDeviceList != null) {
            // Clearing before each scan means the list shows only devices found by the current
            // scan.
            mBluetoothDeviceList.clear();
            mBleListAdapter.notifyDataSetChanged();
        }
        BluetoothScan.startScan(true, mBluetoothScanCallBack);
        mDataBinding.viewWave.start();
        // The button's selected state is the scan flag that `searchListener` reads to choose stop
        // or start.
        mDataBinding.btnSearch.setSelected(true);
    }

    private void stopSearching() {
        BluetoothScan.stopScan();
        mDataBinding.viewWave.stopImmediately();
        mDataBinding.btnSearch.setSelected(false);
    }

    private class MyBluetoothScanCallBack implements BluetoothScan.BluetoothScanCallBack {
        @Override
        public void onLeScanInitSuccess(int code) {

        }

        @Override
        public void onLeScanInitFailure(int code) {

        }

        @Override
        public void onLeScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Skips results with no device or with a null or empty name. `contains` drops repeats,
            // so a device reported many times with changing RSSI is added only once.
            if (device != null) {
                if (device.getName() != null && !device.getName().equals("")) {
                    if (!mBluetoothDeviceList.contains(device)) {
                        Log.e("XXX", device.getName() + "----" + device.getAddress());
                        mBluetoothDeviceList.add(device);
                        mBleListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void statusConnectBle() {
        super.statusConnectBle();
        // The status hook's work is posted to the UI thread because it touches views and the
        // adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDataBinding.layoutRename.setVisibility(View.VISIBLE);
                mDataBinding.tvBleName.setText(BLEServiceManager.getInstance().getBLEName());
                // After connecting, the found devices are cleared and the scan is stopped.
                // `stopSearching` also deselects `btnSearch`, so the explicit `setSelected(false)`
                // repeats that step.
                mBluetoothDeviceList.clear();
                mBleListAdapter.notifyDataSetChanged();
                mDataBinding.btnSearch.setSelected(false);
                stopSearching();
            }
        });
    }

    @Override
    protected void statusDisconnectBLE() {
        super.statusDisconnectBLE();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A disconnect only hides the rename row; it does not restart scanning.
                mDataBinding.layoutRename.setVisibility(View.GONE);
            }
        });
    }

    private OnViewClickListener backListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            SoundPoolUtil.getInstance(SearchActivity.this).play(2);
            SearchActivity.this.finish();
        }
    };

    private OnViewClickListener searchListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            SoundPoolUtil.getInstance(SearchActivity.this).play(2);
            // The selected state decides the direction: selected means a scan is running, so this
            // tap stops it; otherwise it starts a new one.
            if (mDataBinding.btnSearch.isSelected()) {
                mDataBinding.btnSearch.setSelected(false);
                stopSearching();
            } else {
                mDataBinding.btnSearch.setSelected(true);
                startSearching();
            }
        }
    };

    private OnViewClickListener renameListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            DialogInputUtil.getInstance().showInputName(SearchActivity.this, getString(R.string.input_ble_name), BLEServiceManager.getInstance().getBLEName(), new DialogInputUtil.onInputNameListener() {
                @Override
                public void onButtonRight(String message) {
                    // Null or empty input falls back to the current device name, so an empty field
                    // renames the device to its existing name.
                    if (message == null || message.equals("")) {
                        message = BLEServiceManager.getInstance().getBLEName();
                    }
                    BLEServiceManager.getInstance().rename(message);
                    //延时断开连接
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDataBinding.layoutRename.setVisibility(View.GONE);
                            BLEServiceManager.getInstance().disconnect();
                        }
                    }, 500);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A screen closed by then starts no scan that nothing would stop
                            if (!isDestroyed()) {
                                startSearching();
                            }
                        }
                    }, (500 + 1000));
                }
            });
        }
    };
}
