/*
 * Drives a device from a two-slider screen: the left and right spike views feed speed values to a
 * background loop, and buttons send one-byte commands through BLEServiceManager. onCreate sends a
 * fixed opening frame, wires the views, then starts the loop, which waits 2 s once and afterwards
 * checks every millisecond, writing a three-byte frame whenever a slider has reported a change.
 * The slider listeners and the loop share speedAReal, speedBReal and isTouchSend, while
 * _startThread ends the loop and is cleared on the back key, the back icon and in onDestroy.
 * Light, sound and the four action buttons first require a connection, otherwise showing a dialog
 * that can open SearchActivity. The action buttons allow one running action at a time by checking
 * each other's selected flags, and a countdown thread frees them again.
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
import com.ralvomex.neotel.databinding.ActSpikeBinding;
import com.ralvomex.neotel.manager.BLEServiceManager;
import com.ralvomex.neotel.utils.RFDialogAlertUtil;
import com.ralvomex.neotel.view.SpikeView;

public class SpikeActivity extends BaseActivity {
    /**
     * The sender loop started by initThread; it is set to null in onDestroy after being
     * interrupted.
     */
    private Thread thread = null;
    /**
     * Last progress from the left spike view, written on the UI thread and read by the sender loop
     * as byte 1 of each frame.
     */
    private int speedAReal = 0;
    /**
     * Last progress from the right spike view, sent as byte 2 of each frame.
     */
    private int speedBReal = 0;
    /**
     * False until the loop's one 2 s wait has passed; nothing resets it, so the wait happens once
     * per activity instance.
     */
    private boolean isDelaySend = false;
    /**
     * Set by either spike listener, cleared as a frame is built. Several changes between two
     * loop passes produce one frame holding only the latest values.
     */
    private volatile boolean isTouchSend = false;
    /**
     * Keeps the sender loop running; volatile so a false written on the UI thread is seen by the
     * loop on its next pass.
     */
    private volatile boolean _startThread = false;

    private ActSpikeBinding mDataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the other init steps, since initTitle and initListener
        // reach views through it.
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.act_spike);

        // Sends the opening frame before the loop starts, so it is written ahead of any speed
        // frame; it is sent without a connection check.
        initOrder();
        initTitle();
        initListener();
        // Started last, after the listeners are attached; slider changes made before the 2 s wait
        // ends are kept by isTouchSend and go out together in the first frame.
        initThread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag before the interrupt means that when the interrupted sleep returns,
        // the while check fails and the loop ends instead of sleeping again.
        _startThread = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private void initOrder() {
        // A fixed two-byte frame of 0xF0 0xF0, written once per onCreate.
        byte[] check = new byte[]{(byte) 0xf0, (byte) 0xf0};
        BLEServiceManager.getInstance().writeHex(check);
    }

    private void initTitle() {
        mDataBinding.mtool.tvCenter.setText(R.string.mode_pusher);
        mDataBinding.mtool.ivBack.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        mDataBinding.mtool.ivBack.setOnClickListener(onBackListener);
        // Both spike listeners only store a value and raise isTouchSend; the actual write happens
        // on the sender thread, not here.
        mDataBinding.spikeLeft.setSpikeChangeListener(onSpikeLeftListener);
        mDataBinding.spikeRight.setSpikeChangeListener(onSpikeRightListener);
        mDataBinding.ivLight.setOnClickListener(onLightListener);
        mDataBinding.ivSound.setOnClickListener(onSoundListener);
        mDataBinding.btnAccelerate.setOnClickListener(onAccelerateListener);
        mDataBinding.btnRotate.setOnClickListener(onRotateListener);
        mDataBinding.btnCrawl.setOnClickListener(onCrawlListener);
        mDataBinding.btnDancing.setOnClickListener(onDancingListener);
    }

    private void initThread() {
        // Speeds start at 0, so a first frame that follows a change on only one side carries 0 for
        // the other side.
        speedAReal = 0;
        speedBReal = 0;
        _startThread = true;
        // Waits 2 s once, then sends the latest left/right speeds whenever a spike view changed
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass is one of three cases: the single startup wait, a frame write, or a 1
                // ms idle sleep.
                while (_startThread) {
                    if (!isDelaySend) {
                        try {
                            // If interrupted here, the exception is only printed and isDelaySend
                            // still becomes true; the loop then exits only if _startThread was
                            // cleared.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        isDelaySend = true;
                    } else {
                        if (isTouchSend) {
                            // Cleared before the values are read, so a change made while the
                            // write runs goes out in the next frame.
                            isTouchSend = false;
                            // Frame layout: 0xB0, then left speed, then right speed. The cast
                            // keeps only the low 8 bits, so progress 200 is stored as the byte
                            // 0xC8 (-56 as a signed Java byte) and progress 256 would become 0x00.
                            byte[] cmds = new byte[3];
                            cmds[0] = (byte) 0xB0;
                            cmds[1] = (byte) speedAReal;
                            cmds[2] = (byte) speedBReal;

                            BLEServiceManager.getInstance().writeHex(cmds);
                        } else {
                            try {
                                // The 1 ms sleep keeps the idle loop from spinning the CPU while
                                // it waits for isTouchSend, and it bounds send latency to about a
                                // millisecond plus the write time.
                                Thread.sleep(1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        thread.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) so the default handling does not also run;
        // finishActivity stops the loop before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishActivity() {
        // Clears the loop flag right away, so the sender stops without waiting for onDestroy;
        // onDestroy later clears it again and interrupts the thread.
        _startThread = false;
        finish();
    }

    private OnViewClickListener onBackListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            finishActivity();
        }
    };

    private SpikeView.SpikeChangeListener onSpikeLeftListener = new SpikeView.SpikeChangeListener() {
        @Override
        public void onChangeChanged(int progress) {
            // Values are stored as reported, with no range check; anything outside 0 to 255 is
            // wrapped by the byte cast in the loop.
            speedAReal = progress;
            isTouchSend = true;
        }
    };

    private SpikeView.SpikeChangeListener onSpikeRightListener = new SpikeView.SpikeChangeListener() {
        @Override
        public void onChangeChanged(int progress) {
            speedBReal = progress;
            isTouchSend = true;
        }
    };

    private OnViewClickListener onLightListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // Without a connection no command is sent and the light icon keeps its state; the
            // dialog's cancel does nothing and confirm opens SearchActivity.
            if (!BLEServiceManager.getInstance().isConnected()) {
                RFDialogAlertUtil.NormalDialogCustomAttr(SpikeActivity.this, false, "", getString(R.string.ble_to_connect), getString(R.string.cancel), getString(R.string.confirm), new RFDialogAlertUtil.onButtonClick() {
                    @Override
                    public void clickLeft() {

                    }

                    @Override
                    public void clickRight() {
                        Intent intent = new Intent(SpikeActivity.this, SearchActivity.class);
                        startActivity(intent);
                    }
                });
                return;
            }

            // The selected flag only switches the icon's look; the same one-byte command is
            // written whether the icon turns on or off.
            if (mDataBinding.ivLight.isSelected()) {
                mDataBinding.ivLight.setSelected(false);
            } else {
                mDataBinding.ivLight.setSelected(true);
            }

            // One-byte command 0xA1, sent after the icon has been toggled.
            byte[] cmds = new byte[1];
            cmds[0] = (byte) 0xA1;

            BLEServiceManager.getInstance().writeHex(cmds);
        }
    };

    private OnViewClickListener onSoundListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (!BLEServiceManager.getInstance().isConnected()) {
                RFDialogAlertUtil.NormalDialogCustomAttr(SpikeActivity.this, false, "", getString(R.string.ble_to_connect), getString(R.string.cancel), getString(R.string.confirm), new RFDialogAlertUtil.onButtonClick() {
                    @Override
                    public void clickLeft() {

                    }

                    @Override
                    public void clickRight() {
                        Intent intent = new Intent(SpikeActivity.this, SearchActivity.class);
                        startActivity(intent);
                    }
                });
                return;
            }

            // As with the light, the selected flag lives only in the view and the command below is
            // the same in both directions.
            if (mDataBinding.ivSound.isSelected()) {
                mDataBinding.ivSound.setSelected(false);
            } else {
                mDataBinding.ivSound.setSelected(true);
            }

            // One-byte command 0xA0.
            byte[] cmds = new byte[1];
            cmds[0] = (byte) 0xA0;

            BLEServiceManager.getInstance().writeHex(cmds);
        }
    };

    private OnViewClickListener onAccelerateListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (!BLEServiceManager.getInstance().isConnected()) {
                RFDialogAlertUtil.NormalDialogCustomAttr(SpikeActivity.this, false, "", getString(R.string.ble_to_connect), getString(R.string.cancel), getString(R.string.confirm), new RFDialogAlertUtil.onButtonClick() {
                    @Override
                    public void clickLeft() {

                    }

                    @Override
                    public void clickRight() {
                        Intent intent = new Intent(SpikeActivity.this, SearchActivity.class);
                        startActivity(intent);
                    }
                });
                return;
            }

            // Each of the four action buttons is selected while its countdown runs, so any running
            // action blocks starting another one and a second tap does nothing.
            if (mDataBinding.btnAccelerate.isSelected() || mDataBinding.btnDancing.isSelected() || mDataBinding.btnCrawl.isSelected() || mDataBinding.btnRotate.isSelected()) {
                return;
            }

            byte[] cmds = new byte[1];
            // One-byte command 0xA5, written before the button is marked busy.
            cmds[0] = (byte) 0xA5;
            BLEServiceManager.getInstance().writeHex(cmds);

            // Selected blocks the other action buttons through the check above, and disabled
            // blocks repeat taps on this one until the countdown thread resets both.
            mDataBinding.btnAccelerate.setSelected(true);
            mDataBinding.btnAccelerate.setEnabled(false);

            // A plain background thread paces the countdown with sleeps, and each view change is
            // posted back with runOnUiThread because views may only be touched on the UI thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // The first second shows no number; the text then reads 3, 2, 1 at 1 s, 2
                        // s and 3 s, and the button is freed at 4 s.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataBinding.btnAccelerate.setText("3");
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
                            // Reset order: the selected flag is cleared, which frees the other
                            // action buttons; then the button is re-enabled and its text blanked.
                            mDataBinding.btnAccelerate.setSelected(false);
                            mDataBinding.btnAccelerate.setEnabled(true);
                            mDataBinding.btnAccelerate.setText("");
                        }
                    });
                }
            }.start();
        }
    };

    private OnViewClickListener onRotateListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (!BLEServiceManager.getInstance().isConnected()) {
                RFDialogAlertUtil.NormalDialogCustomAttr(SpikeActivity.this, false, "", getString(R.string.ble_to_connect), getString(R.string.cancel), getString(R.string.confirm), new RFDialogAlertUtil.onButtonClick() {
                    @Override
                    public void clickLeft() {

                    }

                    @Override
                    public void clickRight() {
                        Intent intent = new Intent(SpikeActivity.this, SearchActivity.class);
                        startActivity(intent);
                    }
                });
                return;
            }

            // Same one-at-a-time rule as the other action buttons.
            if (mDataBinding.btnAccelerate.isSelected() || mDataBinding.btnDancing.isSelected() || mDataBinding.btnCrawl.isSelected() || mDataBinding.btnRotate.isSelected()) {
                return;
            }

            byte[] cmds = new byte[1];
            // One-byte command 0xA2.
            cmds[0] = (byte) 0xA2;
            BLEServiceManager.getInstance().writeHex(cmds);

            // Marked busy for the same 4 s countdown as the accelerate button: blank, then 3, 2,
            // 1, then freed.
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

    private OnViewClickListener onCrawlListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (!BLEServiceManager.getInstance().isConnected()) {
                RFDialogAlertUtil.NormalDialogCustomAttr(SpikeActivity.this, false, "", getString(R.string.ble_to_connect), getString(R.string.cancel), getString(R.string.confirm), new RFDialogAlertUtil.onButtonClick() {
                    @Override
                    public void clickLeft() {

                    }

                    @Override
                    public void clickRight() {
                        Intent intent = new Intent(SpikeActivity.this, SearchActivity.class);
                        startActivity(intent);
                    }
                });
                return;
            }

            // Same one-at-a-time rule as the other action buttons.
            if (mDataBinding.btnAccelerate.isSelected() || mDataBinding.btnDancing.isSelected() || mDataBinding.btnCrawl.isSelected() || mDataBinding.btnRotate.isSelected()) {
                return;
            }

            byte[] cmds = new byte[1];
            // One-byte command 0xA4.
            cmds[0] = (byte) 0xA4;
            BLEServiceManager.getInstance().writeHex(cmds);

            mDataBinding.btnCrawl.setSelected(true);
            mDataBinding.btnCrawl.setEnabled(false);
            // Unlike the other three actions, crawl shows 3 at once, so its countdown runs 3, 2, 1
            // and the button is free again after 3 s instead of 4 s.
            mDataBinding.btnCrawl.setText("3");

            // Only three one-second sleeps here, matching the number already shown at start.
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

    private OnViewClickListener onDancingListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (!BLEServiceManager.getInstance().isConnected()) {
                RFDialogAlertUtil.NormalDialogCustomAttr(SpikeActivity.this, false, "", getString(R.string.ble_to_connect), getString(R.string.cancel), getString(R.string.confirm), new RFDialogAlertUtil.onButtonClick() {
                    @Override
                    public void clickLeft() {

                    }

                    @Override
                    public void clickRight() {
                        Intent intent = new Intent(SpikeActivity.this, SearchActivity.class);
                        startActivity(intent);
                    }
                });
                return;
            }

            // Same one-at-a-time rule as the other action buttons.
            if (mDataBinding.btnAccelerate.isSelected() || mDataBinding.btnDancing.isSelected() || mDataBinding.btnCrawl.isSelected() || mDataBinding.btnRotate.isSelected()) {
                return;
            }

            byte[] cmds = new byte[1];
            // One-byte command 0xA3.
            cmds[0] = (byte) 0xA3;
            BLEServiceManager.getInstance().writeHex(cmds);

            // Busy for 4 s: no number for the first second, then 3, 2, 1, then reset.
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
                    // The final runnable clears the selected flag, after which any of the four
                    // action buttons can start a new action.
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
}
