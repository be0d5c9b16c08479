package com.ralvomex.neotel.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.activity.MusicActivity;
import com.ralvomex.neotel.activity.ProgramActivity;
import com.ralvomex.neotel.activity.RockerModeActivity;
import com.ralvomex.neotel.activity.RouteModeActivity;
import com.ralvomex.neotel.activity.SpikeActivity;
import com.ralvomex.neotel.manager.BLEServiceManager;
import com.ralvomex.neotel.manager.DealWithOrder;
import com.ralvomex.neotel.manager.RFActivityManager;
import com.ralvomex.neotel.utils.LanguageUtil;
import com.ralvomex.neotel.utils.StatusBarCompat;

import java.util.Arrays;

/**
 * @brief: Activity classes are frequently used to avoid cumbersome operations
 */

public abstract class BaseActivity extends AppCompatActivity {
    private long exitTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * @brief: Keep the screen on to not allow screen lock
         * @param:
         * @note: None
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /**
         * @brief: The title bar transparent and transparent navigation bar
         * @param:
         * @note: on the Android 4.4 and higher system
         */
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.translate));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        /**
         * @brief: Set the activities
         * @param: activity activities
         * @note: none
         */
        RFActivityManager.getInstance().addActivity(this);

        /**
         * @brief: Get language when activities open
         * @param:
         * @note: none
         */
        String language = LanguageUtil.getLocale(this).toString();

        if(language==null||language.equals("")) {
            LanguageUtil.updateLocale(this, LanguageUtil.LOCALE_ENGLISH);
        } else if(language.contains("zh")) {
            LanguageUtil.updateLocale(this, LanguageUtil.LOCALE_CHINESE);
        } else {
            LanguageUtil.updateLocale(this, LanguageUtil.LOCALE_ENGLISH);
        }

        /**
         * @brief: The music can't play
         * @param:
         * @note: none
         */
        if (RFActivityManager.getInstance().getApplication().isLowMemory()) {
            showToast(getString(R.string.low_memory));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        /**
         * @brief: Hide the system bars when the window gains focus
         * @param:
         * @note: none
         */
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * @brief: Listen BLE connection
         * @param: intent has been registered
         * @note: none
         */
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeGattUpdateIntentFilter(),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        super.onPause();
        /**
         * @brief: Unregister BLE connection monitoring
         * @param: registered intent
         * @note: none
         */
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RFActivityManager.getInstance().removeActivity(this);
    }

    /**
     * @brief: Ble broadcast callbacks, can take data from the hardware equipment
     * @param:
     * @note: none
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            /**
             * @brief: BLE connected
             * @param:
             * @note: none
             */
            if ("action_gatt_connected".equals(action)) {
                statusConnectBle();

                /**
                 * @brief: Send the mode command that matches the current page
                 * @param:
                 * @note: none
                 */
                if (BaseActivity.this instanceof ProgramActivity) {
                    BLEServiceManager.getInstance().writeHex(new byte[]{(byte) 0XF1, (byte) 0XF1});
                } else if (BaseActivity.this instanceof MusicActivity) {
                    BLEServiceManager.getInstance().writeHex(new byte[]{(byte) 0XF1, (byte) 0XF1});
                } else if (BaseActivity.this instanceof RouteModeActivity) {
                    BLEServiceManager.getInstance().writeHex(new byte[]{(byte) 0XF1, (byte) 0XF1});
                } else if (BaseActivity.this instanceof SpikeActivity) {
                    BLEServiceManager.getInstance().writeHex(new byte[]{(byte) 0XF0, (byte) 0XF0});
                } else if (BaseActivity.this instanceof RockerModeActivity) {
                    BLEServiceManager.getInstance().writeHex(new byte[]{(byte) 0XF0, (byte) 0XF0});
                }

                /**
                 * @brief: BLE disconnected
                 * @param:
                 * @note: none
                 */
            } else if ("action_gatt_disconnected".equals(action)) {
                showToast(getString(R.string.disconnected_error));
                statusDisconnectBLE();

                /**
                 * @brief: Receive device interactive data via BLE
                 * @param:
                 * @note: none
                 */
            } else if ("action_data_available".equals(action)) {
                final byte[] data = intent.getByteArrayExtra("extra_data");
                // A null or empty payload is ignored and never forwarded.
                if (data != null && data.length > 0) {
                    Log.e("XXX", "" + Arrays.toString(data));
                    /**
                     * @brief: Pass the received BLE data on for processing
                     * @param: data data
                     * @note: none
                     */
                    DealWithOrder.getInstance().bleGetData(data);
                }
            }
        }
    };

    /**
     * @brief: Start monitoring BLE
     * @param:none
     * @note: none
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_gatt_connected");
        intentFilter.addAction("action_gatt_disconnected");
        intentFilter.addAction("action_data_available");

        return intentFilter;
    }

    /**
     * @brief: Destroy the activities and exit the application
     * @param:
     * @note: none
     */
    protected void exitApp(Context context) {
        // exitTime starts at 0, so the first press always shows the toast; a second press within
        // 2000 ms exits.
        if ((System.currentTimeMillis() - exitTime) > 2000) { // Double Click Release
            Toast.makeText(context, context.getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // Each sleep blocks the calling thread for 150 ms, 300 ms in all, between releasing
            // BLE, finishing the activities and killing the process.
            try {
                BLEServiceManager.getInstance().releaseBLEService();
                Thread.sleep(150);
                RFActivityManager.getInstance().finishAllActivity();
                Thread.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            /**
             * @brief: Kill the current App process
             * @param: current App
             * @note: none
             */
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private Toast mToast;

    /**
     * @brief:  toast
     * @param: message
     * @note: none
     */
    public void showToast(String message) {
        // A single Toast is reused so quick messages replace its text instead of queueing; it uses
        // the application context, so it is not tied to this activity.
        if (mToast == null) {
            mToast = Toast.makeText(RFActivityManager.getInstance().getApplication(), message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }

    /**
     * Empty hooks that subclasses override to react to BLE state changes.
     */
    protected void statusConnectBle() {

    }

    protected void statusDisconnectBLE() {

    }
}
