/*
 * Drives two motor speeds from an on-screen joystick and sends them, along with single-byte button
 * commands, through BLEServiceManager.writeHex. The joystick callback on the UI thread turns a
 * direction and power into target speeds A and B and a step size, then raises a volatile flag. A
 * worker loop started in onCreate sees the flag, moves the sent speeds one step toward the targets
 * and writes a three-byte packet. Each button handler first checks isConnected and, if it is
 * false, offers to open SearchActivity; the four action buttons also lock each other out until a
 * countdown thread releases them. The loop runs until _startThread is cleared by finishActivity or
 * onDestroy.
 */
package com.ralvomex.neotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.base.BaseActivity;
import com.ralvomex.neotel.comm.OnViewClickListener;
import com.ralvomex.neotel.databinding.ActHandleModeBinding;
import com.ralvomex.neotel.manager.BLEServiceManager;
import com.ralvomex.neotel.utils.RFDialogAlertUtil;
import com.ralvomex.neotel.view.JoystickView;

public class RockerModeActivity extends BaseActivity {
    /**
     * Binding for act_handle_mode, set in onCreate; every handler and countdown thread reaches its
     * views through it.
     */
    private ActHandleModeBinding mDataBinding;
    /**
     * Worker that ramps and sends the speeds; onDestroy interrupts it so a sleeping loop wakes and
     * sees the cleared flag.
     */
    private Thread thread = null;
    /**
     * Set by the joystick callback and cleared by the loop as it takes one step, so each
     * joystick change produces exactly one step.
     */
    private volatile boolean isJoystickChanged = false;
    /**
     * Target speeds, written by the joystick callback on the UI thread and read by the worker
     * loop; they are plain ints that reach the loop because the callback writes the volatile
     * isJoystickChanged after them.
     */
    private int speedA = 0;
    private int speedB = 0;
    /**
     * Ramp values captured at the previous joystick change, used only to size the next step.
     */
    private int speedALast = 0;
    private int speedBLast = 0;
    /**
     * Speeds actually sent; only the worker loop moves them, toward speedA and speedB.
     */
    private int speedATemp = 0;
    private int speedBTemp = 0;
    /**
     * Per-step increment, at least 4, recomputed on every joystick change.
     */
    private int speedAAmount = 0;
    private int speedBAmount = 0;
    /**
     * Keeps the worker loop running; volatile, so a clear from the UI thread is seen at the loop's
     * next check.
     */
    private volatile boolean _startThread = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.act_handle_mode);
        initOrder();
        initTitle();
        initListener();
        // Started last, after the joystick listener is attached; the loop sends nothing until the
        // first joystick change raises the flag.
        initThread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before the interrupt: the interrupted sleep is caught inside the loop, which
        // then rechecks this flag and exits.
        _startThread = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    /**
     * Sends the two bytes F0 F0 once from onCreate, before any speed packet can go out, and
     * without an isConnected check.
     */
    private void initOrder() {
        BLEServiceManager.getInstance().writeHex(new byte[]{(byte) 0xF0, (byte) 0xF0});
    }

    /**
     * Sets the shared toolbar's centre title and shows its back icon, whose click goes to
     * finishActivity.
     */
    private void initTitle() {
        mDataBinding.mtool.tvCenter.setText(R.string.mode_rocker);
        mDataBinding.mtool.ivBack.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        mDataBinding.mtool.ivBack.setOnClickListener(backListener);
        mDataBinding.joystick.setJoystickChangeListener(joyStickListener);
        mDataBinding.ivLight.setOnClickListener(onLightListener);
        mDataBinding.ivSound.setOnClickListener(onSoundListener);
        mDataBinding.btnAccelerate.setOnClickListener(onAccelerateListener);
        mDataBinding.btnRotate.setOnClickListener(onRotateListener);
        mDataBinding.btnCrawl.setOnClickListener(onCrawlListener);
        mDataBinding.btnDancing.setOnClickListener(onDancingListener);
    }

    /**
     * Starts the loop that owns speedATemp and speedBTemp. Each pass either sends one stepped
     * packet, when the flag is up, or sleeps 1 ms, so an idle loop polls roughly every
     * millisecond.
     */
    private void initThread() {
        _startThread = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Checked once per pass, so a stop takes effect after at most one send or one
                // sleep.
                while (_startThread) {
                    if (isJoystickChanged) {
                        // Only one step per joystick change. If the joystick stops reporting, the
                        // sent speed stays wherever the last step left it. Cleared before the
                        // step, so a change made while it is sent gets its own step.
                        isJoystickChanged = false;
                        // Step each motor speed toward its target, then send both
                        if (speedA < 0 && speedA < speedATemp) {
                            // Negative target below the current value: step down. This also covers
                            // a flip from forward to reverse; for example, a target of -50 from a
                            // current value of 30 with step 6 sends 24, then 18, and so on through
                            // zero, one step per joystick change.
                            speedATemp -= speedAAmount;
                            if (speedATemp < speedA) {
                                speedATemp = speedA;
                            }
                        } else if (speedA < 0 && speedA > speedATemp) {
                            // Negative target above the current value, such as easing from -50
                            // toward -20; the clamp below stops at -20 instead of overshooting.
                            speedATemp += speedAAmount;
                            if (speedATemp > speedA) {
                                speedATemp = speedA;
                            }

                        } else if (speedA > 0 && speedA > speedATemp) {
                            // Positive target above the current value. Example: target 10, current
                            // 8, step 4 gives 12, which the clamp cuts back to 10.
                            speedATemp += speedAAmount;
                            if (speedATemp > speedA) {
                                speedATemp = speedA;
                            }
                        } else if (speedA > 0 && speedA < speedATemp) {
                            // Positive target below the current value, which includes a flip from
                            // reverse back to forward ramping up through zero.
                            speedATemp -= speedAAmount;
                            if (speedATemp < speedA) {
                                speedATemp = speedA;
                            }
                        } else {
                            // Reached when the target is 0 or already equals the current value, so
                            // a zero target is applied at once, with no ramp.
                            speedATemp = speedA;
                        }

                        // Motor B follows the same four-branch rule with its own target, current
                        // value and step, independently of A.
                        if (speedB < 0 && speedB < speedBTemp) {
                            speedBTemp -= speedBAmount;
                            if (speedBTemp < speedB) {
                                speedBTemp = speedB;
                            }
                        } else if (speedB < 0 && speedB > speedBTemp) {
                            speedBTemp += speedBAmount;
                            if (speedBTemp > speedB) {
                                speedBTemp = speedB;
                            }
                        } else if (speedB > 0 && speedB > speedBTemp) {
                            speedBTemp += speedBAmount;
                            if (speedBTemp > speedB) {
                                speedBTemp = speedB;
                            }
                        } else if (speedB > 0 && speedB < speedBTemp) {
                            speedBTemp -= speedBAmount;
                            if (speedBTemp < speedB) {
                                speedBTemp = speedB;
                            }
                        } else {
                            speedBTemp = speedB;
                        }
                        // The 0xB0 byte followed by both speeds, each cast to its low 8 bits, so a
                        // negative speed goes as two's complement: -20 becomes 0xEC, while 100
                        // stays 0x64.
                        byte[] hex = {(byte) 0xB0, (byte) speedATemp, (byte) speedBTemp};

                        // Written from the worker thread, with no isConnected check, unlike the
                        // button handlers.
                        BLEServiceManager.getInstance().writeHex(hex);
                    } else {
                        try {
                            // Idle wait between polls of the flag. An interrupt from onDestroy
                            // lands here and is printed; the loop then sees _startThread false and
                            // ends.
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
        thread.start();
    }


    /**
     * Toolbar back icon; takes the same path as the hardware back key.
     */
    private OnViewClickListener backListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            finishActivity();
        }
    };

    /**
     * Maps direction bands to a pair of speeds. Both motors get full power for (60, 120] and full
     * negated power for (-120, -60]. The bands on either side of these run one motor at 0.3 power,
     * and the bands around 0 and beyond ±150 give opposite signs. The 0.3 factor is truncated
     * toward zero, so power 33 gives 9 and power 50 gives 15.
     */
    private JoystickView.JoystickChangeListener joyStickListener = new JoystickView.JoystickChangeListener() {
        @Override
        public void onJoystickChanged(int power, int direction) {
            // Tests run top down, so each band excludes its lower bound and includes its upper
            // one: 90 lands here, while 60 goes to the next band.
            if (direction <= 90 && direction > 60) {
                speedA = power;
                speedB = power;

            } else if (direction <= 60 && direction > 30) {
                speedA = power;
                speedB = (int) (0.3 * power);

            } else if (direction <= 30 && direction > -30) {
                // Band (-30, 30]: A forward and B reverse at equal power; a direction of 0 lands
                // here.
                speedA = power;
                speedB = -power;

            } else if (direction <= -30 && direction > -60) {
                // The int cast happens before the minus, so power 33 gives -9 rather than -10.
                speedA = -(int) (0.3 * power);
                speedB = -power;

            } else if (direction <= -60 && direction > -120) {
                speedA = -power;
                speedB = -power;

            } else if (direction <= -120 && direction > -150) {
                speedA = -power;
                speedB = -(int) (0.3 * power);

            } else if (direction > -150 && direction <= 150) {
                // Only (90, 150] reaches this branch, since every lower range was taken above, and
                // the two inner tests split it fully, so no direction leaves the previous targets
                // in place.
                if (direction <= 150 && direction > 120) {
                    speedA = (int) (0.3 * power);
                    speedB = power;

                } else if (direction <= 120 && direction > 90) {
                    // Repeats the (60, 90] case, so full forward spans (60, 120].
                    speedA = power;
                    speedB = power;
                }
            } else {
                // direction above 150 or at or below -150: A reverse, B forward, the mirror of the
                // (-30, 30] spin.
                speedA = -power;
                speedB = power;
            }


            // Step size grows with the jump from the ramp value stored at the previous change:
            // integer division by 50 plus a floor of 4. Example: target 100 from last 0 gives
            // 100/50 + 4 = 6; target -100 from last 30 gives 130/50 + 4 = 6; a move from 0 to 40
            // gives 4.
            speedAAmount = Math.abs(speedA - speedALast) / 50 + 4;
            speedBAmount = Math.abs(speedB - speedBLast) / 50 + 4;

            // Captured after the amounts are computed, so the next change measures from whatever
            // the loop had sent by this moment; speedATemp is written by the worker thread and
            // read here on the UI thread.
            speedALast = speedATemp;
            speedBLast = speedBTemp;

            // Written last: as a volatile write it publishes the targets and step sizes above to
            // the loop, which reads the flag before using them.
            isJoystickChanged = true;
        }


    };

    /**
     * Toggles the light icon and sends 0xA1. The same byte goes out in both states; only the
     * icon's selected flag records which state the user chose.
     */
    private View.OnClickListener onLightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When not connected, shows a dialog and returns; nothing is sent and the icon keeps
            // its state.
            if (!BLEServiceManager.getInstance().isConnected()) {
                RFDialogAlertUtil.NormalDialogCustomAttr(RockerModeActivity.this, false, "",
                        getString(R.string.ble_to_connect), getString(R.string.cancel),getString(R.string.confirm),
                        new RFDialogAlertUtil.onButtonClick() {
                            @Override
                            public void clickLeft() {
                            }

                            @Override
                            public void clickRight() {
                                // Confirm opens SearchActivity on top of this activity without
                                // finishing it; cancel does nothing.
                                startActivity(new Intent(RockerModeActivity.this, SearchActivity.class));
                            }
                        });
                return;
            }

            if (mDataBinding.ivLight.isSelected()) {
                mDataBinding.ivLight.setSelected(false);
            } else {
                mDataBinding.ivLight.setSelected(true);
            }

            byte[] hex = {(byte) 0xA1};
            BLEServiceManager.getInstance().writeHex(hex);
        }
    };

    /**
     * Same flow as the light button, with byte 0xA0.
     */
    private OnViewClickListener onSoundListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (!BLEServiceManager.getInstance().isConnected()) {
                RFDialogAlertUtil.NormalDialogCustomAttr(RockerModeActivity.this, false, "",
                        getString(R.string.ble_to_connect), getString(R.string.cancel),getString(R.string.confirm),
                        new RFDialogAlertUtil.onButtonClick() {
                            @Override
                            public void clickLeft() {
                            }

                            @Override
                            public void clickRight() {
                                startActivity(new Intent(RockerModeActivity.this, SearchActivity.class));
                            }
                        });
                return;
            }

            if (mDataBinding.ivSound.isSelected()) {
                mDataBinding.ivSound.setSelected(false);
            } else {
                mDataBinding.ivSound.setSelected(true);
            }

            byte[] hex = {(byte) 0xA0};
            BLEServiceManager.getInstance().writeHex(hex);
        }
    };
    /**
     * Starts a timed action: sends 0xA5, then shows 3, 2 and 1 on the button a second apart and
     * releases it after about three seconds.
     */
    private OnViewClickListener onAccelerateListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (!BLEServiceManager.getInstance().isConnected()) {
                RFDialogAlertUtil.NormalDialogCustomAttr(RockerModeActivity.this, false, "",
                        getString(R.string.ble_to_connect), getString(R.string.cancel),getString(R.string.confirm),
                        new RFDialogAlertUtil.onButtonClick() {
                            @Override
                            public void clickLeft() {
                            }

                            @Override
                            public void clickRight() {
                                startActivity(new Intent(RockerModeActivity.this, SearchActivity.class));
                            }
                        });
                return;
            }

            // A selected action button means an action is still counting down, so this click is
            // dropped. The check, the selection and the later reset all run on the UI thread, so
            // at most one action is active at a time.
            if (mDataBinding.btnAccelerate.isSelected() || mDataBinding.btnDancing.isSelected() || mDataBinding.btnCrawl.isSelected() || mDataBinding.btnRotate.isSelected()) {
                return;
            }

            byte[] hex = {(byte) 0xA5};
            BLEServiceManager.getInstance().writeHex(hex);
            // Selected marks the action busy for all four handlers; disabled blocks repeat clicks
            // on this button.
            mDataBinding.btnAccelerate.setSelected(true);
            mDataBinding.btnAccelerate.setEnabled(false);
            mDataBinding.btnAccelerate.setText("3");
            // The countdown runs off the UI thread so its sleeps don't block it; every view change
            // is posted back with runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataBinding.btnAccelerate.setText("2");
                        }
                    });



                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataBinding.btnAccelerate.setText("1");
                        }
                    });



                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing selected is what lets any action button start again.
                            mDataBinding.btnAccelerate.setSelected(false);
                            mDataBinding.btnAccelerate.setEnabled(true);
                            mDataBinding.btnAccelerate.setText("");

                        }
                    });




                }
            }.start();



        }
    };

    /**
     * Same gate and lockout as accelerate, with byte 0xA2, but the label stays empty for the first
     * second before counting 3, 2, 1, so the button is locked for about four seconds.
     */
    private OnViewClickListener onRotateListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (!BLEServiceManager.getInstance().isConnected()) {
                RFDialogAlertUtil.NormalDialogCustomAttr(RockerModeActivity.this, false, "",
                        getString(R.string.ble_to_connect), getString(R.string.cancel),getString(R.string.confirm),
                        new RFDialogAlertUtil.onButtonClick() {
                            @Override
                            public void clickLeft() {
                            }

                            @Override
                            public void clickRight() {
                                startActivity(new Intent(RockerModeActivity.this, SearchActivity.class));
                            }
                        });
                return;
            }
            if (mDataBinding.btnAccelerate.isSelected() || mDataBinding.btnDancing.isSelected() || mDataBinding.btnCrawl.isSelected() || mDataBinding.btnRotate.isSelected()) {
                return;
            }
            byte[] hex = {(byte) 0xA2};
            BLEServiceManager.getInstance().writeHex(hex);
            mDataBinding.btnRotate.setSelected(true);
            mDataBinding.btnRotate.setEnabled(false);

            new Thread() {
                @Override
                public void run() {
                    super.run();

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataBinding.btnRotate.setText("3");
                        }
                    });



                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataBinding.btnRotate.setText("2");
                        }
                    });



                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataBinding.btnRotate.setText("1");
                        }
                    });



                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataBinding.btnRotate.setSelected(false);
                            mDataBinding.btnRotate.setEnabled(true);
                            mDataBinding.btnRotate.setText("");

                        }
                    });




                }
            }.start();
        }
    };

    /**
     * Same four-second pattern as rotate, sending 0xA4.
     */
    private OnViewClickListener onCrawlListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (!BLEServiceManager.getInstance().isConnected()) {
                RFDialogAlertUtil.NormalDialogCustomAttr(RockerModeActivity.this, false, "",
                        getString(R.string.ble_to_connect), getString(R.string.cancel),getString(R.string.confirm),
                        new RFDialogAlertUtil.onButtonClick() {
                            @Override
                            public void clickLeft() {
                            }

                            @Override
                            public void clickRight() {
                                startActivity(new Intent(RockerModeActivity.this, SearchActivity.class));
                            }
                        });
                return;
            }

            if (mDataBinding.btnAccelerate.isSelected() || mDataBinding.btnDancing.isSelected() || mDataBinding.btnCrawl.isSelected() || mDataBinding.btnRotate.isSelected()) {
                return;
            }
            byte[] hex = {(byte) 0xA4};
            BLEServiceManager.getInstance().writeHex(hex);
            mDataBinding.btnCrawl.setSelected(true);
            mDataBinding.btnCrawl.setEnabled(false);

            new Thread() {
                @Override
                public void run() {
                    super.run();

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataBinding.btnCrawl.setText("3");
                        }
                    });



                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataBinding.btnCrawl.setText("2");
                        }
                    });



                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataBinding.btnCrawl.setText("1");
                        }
                    });



                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataBinding.btnCrawl.setSelected(false);
                            mDataBinding.btnCrawl.setEnabled(true);
                            mDataBinding.btnCrawl.setText("");

                        }
                    });




                }
            }.start();
        }
    };

    /**
     * Same four-second pattern as rotate, sending 0xA3.
     */
    private OnViewClickListener onDancingListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (!BLEServiceManager.getInstance().isConnected()) {
                RFDialogAlertUtil.NormalDialogCustomAttr(RockerModeActivity.this, false, "",
                        getString(R.string.ble_to_connect), getString(R.string.cancel),getString(R.string.confirm),
                        new RFDialogAlertUtil.onButtonClick() {
                            @Override
                            public void clickLeft() {
                            }

                            @Override
                            public void clickRight() {
                                startActivity(new Intent(RockerModeActivity.this, SearchActivity.class));
                            }
                        });
                return;
            }
            if (mDataBinding.btnAccelerate.isSelected() || mDataBinding.btnDancing.isSelected() || mDataBinding.btnCrawl.isSelected() || mDataBinding.btnRotate.isSelected()) {
                return;
            }
            byte[] hex = {(byte) 0xA3};
            BLEServiceManager.getInstance().writeHex(hex);
            mDataBinding.btnDancing.setSelected(true);
            mDataBinding.btnDancing.setEnabled(false);

            new Thread() {
                @Override
                public void run() {
                    super.run();

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataBinding.btnDancing.setText("3");
                        }
                    });



                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataBinding.btnDancing.setText("2");
                        }
                    });



                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataBinding.btnDancing.setText("1");
                        }
                    });



                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataBinding.btnDancing.setSelected(false);
                            mDataBinding.btnDancing.setEnabled(true);
                            mDataBinding.btnDancing.setText("");

                        }
                    });




                }
            }.start();
        }
    };

    /**
     * Consumes the back key and stops the loop through finishActivity; other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the loop flag before finish(), so the loop ends at its next check instead of waiting
     * for onDestroy, which clears the flag again and interrupts the thread.
     */
    private void finishActivity() {
        _startThread = false;
        finish();
    }
}
