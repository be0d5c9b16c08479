/*
 * Shows a text-input dialog. showInputName moves onto the activity's UI thread and builds an
 * EditText prefilled with the given text. Only the OK button reports back, through
 * onInputNameListener, with whatever the field holds at that moment. The single instance keeps no
 * state, so one object serves every activity.
 */
package com.ralvomex.neotel.utils;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.base.BaseActivity;

/**
 * Dialog with one input line. It may be asked for from any thread; it opens on the UI thread.
 */
public class DialogInputUtil {

    /**
     * Made lazily by getInstance; the class keeps nothing else.
     */
    private static DialogInputUtil mDialogInputUtil;

    public interface onInputNameListener {
        /**
         * OK was pressed; name is what the input holds
         */
        void onButtonRight(String name);
    }

    public static DialogInputUtil getInstance() {
        if (mDialogInputUtil == null) {
            mDialogInputUtil = new DialogInputUtil();
        }
        return mDialogInputUtil;
    }

    private DialogInputUtil() {
    }

    /**
     * @brief: Input prefilled with text; cancel closes it, OK passes what was typed
     */
    public void showInputName(final BaseActivity activity, final String title, final String text, final onInputNameListener listener) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final EditText editText = new EditText(activity);
                editText.setSingleLine(true);
                editText.setText(text);
                // Selecting the prefilled text lets the first keystroke replace it.
                editText.selectAll();
                // Cancel has no listener, so it only closes the dialog and the caller hears
                // nothing.
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setView(editText)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Read at click time, so it may be empty; no check is made.
                                listener.onButtonRight(editText.getText().toString());
                            }
                        })
                        .show();
            }
        });
    }
}
