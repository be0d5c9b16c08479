/*
 * Moves a ball on GyroView from live accelerometer readings and offers two toggle buttons.
 * initController registers the sensor listener at game rate during onCreate, and onDestroy
 * unregisters it. Readings therefore reach the view for the activity's whole lifetime, not only
 * while it is in the foreground. The light and music buttons keep no state of their own beyond
 * their view's selected flag.
 */
package com.ralvomex.neotel.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.base.BaseActivity;
import com.ralvomex.neotel.comm.OnViewClickListener;
import com.ralvomex.neotel.databinding.ActGyroModeBinding;
import com.ralvomex.neotel.view.GyroView;

public class GyroModeActivity extends BaseActivity {
    private ActGyroModeBinding mDataBinding;

    private SensorManager sensorManager;

    //返回键
    private OnViewClickListener backListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            finish();
        }
    };

    //回调数据（power, direction）
    private GyroView.GyroChangeListener gyroListener = new GyroView.GyroChangeListener() {
        @Override
        public void onGyroChanged(int power, int direction) {

        }
    };

    private OnViewClickListener lightListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // Each tap inverts the selected flag; that flag is the only record of the toggle, so
            // anything reading it must ask the view.
            if (mDataBinding.ivLight.isSelected()){
                mDataBinding.ivLight.setSelected(false);
            }else {
                mDataBinding.ivLight.setSelected(true);
            }
        }
    };

    private OnViewClickListener musicListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (mDataBinding.ivMusic.isSelected()){
                mDataBinding.ivMusic.setSelected(false);
            }else {
                mDataBinding.ivMusic.setSelected(true);
            }
        }
    };

    private SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // For the accelerometer, values[0] is the X axis and values[1] the Y axis, so the view
            // receives Y first and X second. For example, a reading of {2.0, -3.5, 9.8} calls
            // setBallPosition(-3.5, 2.0).
            mDataBinding.gyroview.setBallPosition(event.values[1], event.values[0]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this,R.layout.act_gyro_mode);
        initTitle();
        initController();
        initListener();
    }

    private void initTitle() {
        mDataBinding.mtool.tvCenter.setText(R.string.mode_gyro);
        mDataBinding.mtool.ivBack.setOnClickListener(backListener);
    }

    private void initController() {
        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        // SENSOR_DELAY_GAME delivers readings faster than the default UI rate, which keeps the
        // ball's movement smooth.
        sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    private void initListener() {
        mDataBinding.mtool.ivBack.setOnClickListener(backListener);
        mDataBinding.gyroview.setGyroChangeListener(gyroListener);
        mDataBinding.ivLight.setOnClickListener(lightListener);
        mDataBinding.ivMusic.setOnClickListener(musicListener);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sensorManager stays null if onCreate never reached initController, and the check keeps
        // onDestroy from throwing in that case.
        if (sensorManager != null)
            sensorManager.unregisterListener(listener);
    }
}
