/*
 * Asks a yes/no question. showMessage moves to the UI thread and shows the message with cancel and
 * OK buttons, each routed to its listener method; either button closes the dialog. The one
 * instance keeps no state, so each request opens its own dialog.
 */
package com.ralvomex.neotel.utils;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.base.BaseActivity;

/**
 * Question with cancel and OK. It may be asked for from any thread; it opens on the UI thread.
 */
public class DialogMessageUtil {

    /**
     * Created by getInstance on first use.
     */
    private static DialogMessageUtil mDialogMessageUtil;

    public interface onButtonListener {
        /**
         * OK was pressed; state is the button pressed, select is unused (0), message is the question
         */
        void onButtonRight(int state, int select, String message);

        /**
         * Cancel was pressed
         */
        void onButtonLeft();
    }

    public static DialogMessageUtil getInstance() {
        if (mDialogMessageUtil == null) {
            mDialogMessageUtil = new DialogMessageUtil();
        }
        return mDialogMessageUtil;
    }

    private DialogMessageUtil() {
    }

    public void showMessage(final BaseActivity activity, final String message, final onButtonListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel passes nothing back.
                                listener.onButtonLeft();
                            }
                        })
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Here which is DialogInterface.BUTTON_POSITIVE, passed as state
                                // along with 0 for select and the question itself, so the listener
                                // learns which question was confirmed.
                                listener.onButtonRight(which, 0, message);
                            }
                        })
                        .show();
            }
        });
    }
}
