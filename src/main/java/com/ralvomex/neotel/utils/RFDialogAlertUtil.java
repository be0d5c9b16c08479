/*
 * Builds and shows a framework AlertDialog with a message, an optional title and two buttons, each
 * forwarding to onButtonClick.
 */
package com.ralvomex.neotel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Two-button alert dialog.
 */
public class RFDialogAlertUtil {

    public interface onButtonClick {
        void clickLeft();

        void clickRight();
    }

    /**
     * @param isTitleShow the title is shown only when true
     * Each button calls its method on listener; the dialog closes itself after a button.
     */
    public static void NormalDialogCustomAttr(Activity activity, boolean isTitleShow, String title, String content,
                                              String left, String right, final onButtonClick listener) {
        // Unlike the Dialog*Util classes, nothing here moves to the UI thread, so callers must
        // already be on it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // When false, the title text is ignored.
        if (isTitleShow) {
            builder.setTitle(title);
        }
        builder.setMessage(content);
        // left goes to the negative button and clickLeft, right to the positive button and
        // clickRight.
        builder.setNegativeButton(left, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.clickLeft();
            }
        });
        builder.setPositiveButton(right, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.clickRight();
            }
        });
        builder.show();
    }
}
