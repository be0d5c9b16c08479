/*
 * Shows the route view with a run button that drives the line animation through
 * `BLEServiceManager`. A two-byte command is written when the screen is created. Tapping run while
 * disconnected only offers to open SearchActivity. While connected, tapping toggles between
 * running and stopped, and the button's selected state is the only record of which one applies.
 * Stopping also sends the same two-byte command twice, 500 ms and 1500 ms after the tap.
 */
package com.ralvomex.neotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.base.BaseActivity;
import com.ralvomex.neotel.comm.OnViewClickListener;
import com.ralvomex.neotel.databinding.ActRouteModeBinding;
import com.ralvomex.neotel.manager.BLEServiceManager;
import com.ralvomex.neotel.utils.RFDialogAlertUtil;

public class RouteModeActivity extends BaseActivity {

    private ActRouteModeBinding mDataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(RouteModeActivity.this, R.layout.act_route_mode);
        // Sends the two bytes as soon as the screen is created, without the `isConnected` check
        // that the run button makes.
        initOrder();
        initTitle();
        initListener();
    }

    private void initOrder() {
        BLEServiceManager.getInstance().writeHex(new byte[]{(byte) 0xf1,(byte) 0xf1}); //0xf1未跑动
    }

    //初始化标题
    private void initTitle() {
        mDataBinding.mtool.tvCenter.setText(R.string.mode_path);
        mDataBinding.mtool.ivBack.setVisibility(View.VISIBLE);
        // The run listener is attached here rather than in `initListener`; both run during
        // `onCreate`, so the button is live before the first tap either way.
        mDataBinding.ivRun.setOnClickListener(onRunListener);
    }

    private void initListener() {
        mDataBinding.mtool.ivBack.setOnClickListener(backListener);
    }

    private OnViewClickListener backListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            RouteModeActivity.this.finish();
        }
    };

    private View.OnClickListener onRunListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // While disconnected, the tap leaves the run state unchanged and only shows the
            // dialog; the run toggle below is reached only with a live connection.
            if (!BLEServiceManager.getInstance().isConnected()) {
                RFDialogAlertUtil.NormalDialogCustomAttr(RouteModeActivity.this, false, "", getString(R.string.ble_to_connect), getString(R.string.cancel), getString(R.string.confirm), new RFDialogAlertUtil.onButtonClick() {
                    @Override
                    public void clickRight() {
                        // `clickRight` opens the search screen so the user can connect, and
                        // `clickLeft` does nothing further; the `return` statements add no
                        // behaviour.
                        startActivity(new Intent(RouteModeActivity.this, SearchActivity.class));
                        return;
                    }

                    @Override
                    public void clickLeft() {
                        return;
                    }
                });

            } else {
                // The selected state of `ivRun` tells which way to toggle: a selected button means
                // the route is running, so this tap stops it.
                if (mDataBinding.ivRun.isSelected()) {
                    mDataBinding.ivRun.setSelected(false);
                    mDataBinding.routeView.setLineRun(false);

                    // `new Handler()` binds to the main thread's looper because `onClick` runs
                    // there. The first write fires 500 ms after the tap, and the second handler
                    // repeats the same bytes at 500 + 1000 = 1500 ms, one second later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BLEServiceManager.getInstance().writeHex(new byte[]{(byte) 0xf1,(byte) 0xf1}); //0xf1未跑动
                        }
                    }, 500);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BLEServiceManager.getInstance().writeHex(new byte[]{(byte) 0xf1,(byte) 0xf1}); //0xf1未跑动
                        }
                    }, (500 + 1000));


                } else {
                    // Starting changes only the button state and the view's run flag; no bytes are
                    // written on this path.
                    mDataBinding.ivRun.setSelected(true);
                    mDataBinding.routeView.setLineRun(true);

                }
            }
        }
    };
}
