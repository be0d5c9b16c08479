/*
 * Shows the names as a single-choice list in a dialog with two buttons. A one-element array holds
 * the chosen index and is shared by the item listener and both button listeners. Tapping an item
 * only updates the index. Pressing a button reads the name at that index and calls onButtonLeft
 * (open) or onButtonRight (delete). names must hold at least one entry, because the buttons start
 * from index 0.
 */
package com.ralvomex.neotel.utils;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.base.BaseActivity;

/**
 * List of names with one chosen (the first at the start): open (left button) or delete (right
 * button) it. It may be asked for from any thread; it opens on the UI thread.
 */
public class DialogListUtil {

    private static DialogListUtil mDialogListUtil;

    public interface OnListItemListener {
        /**
         * Open the chosen name
         */
        void onButtonLeft(String name);

        /**
         * Delete the chosen name
         */
        void onButtonRight(String name);
    }

    public static DialogListUtil getInstance() {
        if (mDialogListUtil == null) {
            mDialogListUtil = new DialogListUtil();
        }
        return mDialogListUtil;
    }

    private DialogListUtil() {
    }

    public void showList(final BaseActivity activity, final String[] names, final OnListItemListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An array, because anonymous classes can only capture effectively final locals,
                // yet the index must change. It starts at 0 to match the item checked below.
                final int[] select = {0};
                // The 0 passed to setSingleChoiceItems checks the first name; tapping an item does
                // not close the dialog.
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.creates)
                        .setSingleChoiceItems(names, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                select[0] = which;
                            }
                        })
                        .setNegativeButton(R.string.open, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The negative (left) button opens, so it goes to onButtonLeft.
                                listener.onButtonLeft(names[select[0]]);
                            }
                        })
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The positive (right) button deletes: picking the third name and
                                // pressing delete calls onButtonRight(names[2]).
                                listener.onButtonRight(names[select[0]]);
                            }
                        })
                        .show();
            }
        });
    }
}
