/*
 * Colours the activity's status bar.
 */
package com.ralvomex.neotel.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarCompat {

    /**
     * Paints the status bar in the given colour.
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        // Without this flag the window ignores setStatusBarColor.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(statusColor);
    }
}
