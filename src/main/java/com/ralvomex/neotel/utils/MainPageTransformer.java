/*
 * Scales ViewPager pages by their distance from the centre.
 */
package com.ralvomex.neotel.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Gallery look: the centred page at full size, its neighbours shrunk to 70% about their centre.
 */
public class MainPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.7f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // position is 0 for the centred page and -1 / 1 for its neighbours.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        // Halfway (position 0.5) gives 1 - 0.5 × 0.3 = 0.85; two pages off gives 0.4, which is
        // raised to 0.7.
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
