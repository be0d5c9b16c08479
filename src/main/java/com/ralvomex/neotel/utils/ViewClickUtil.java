/*
 * Throttles taps across the whole app with one shared timestamp.
 */
package com.ralvomex.neotel.utils;

/**
 * Drops taps that follow the last accepted one too closely.
 */
public class ViewClickUtil {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first tap is always accepted.
     */
    private static long lastClickTime;

    /**
     * True when less than MIN_CLICK_DELAY_TIME ms have passed since the last accepted tap; a tap
     * that is accepted becomes the new reference.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Example: after a tap accepted at 5000 ms, a tap at 5600 is fast and one at 6000 is
        // accepted.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }
}
