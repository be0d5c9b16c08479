/*
 * Runs a subclass's onViewClick only when at least 1000 ms have passed since the last accepted
 * click. The timestamp is static, so a click accepted by any instance holds back every other
 * instance too.
 */
package com.ralvomex.neotel.comm;

import android.view.View;

public abstract class OnViewClickListener implements View.OnClickListener {
        private static final int MIN_CLICK_DELAY_TIME = 1000;
        private static long lastClickTime;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onViewClick(v);
            }
        }
        public abstract void onViewClick(View view);

}
