package com.ralvomex.neotel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager that also lets a tap on a visible neighbouring page select that page. A drag is still
 * handled as a normal swipe.
 */
public class GalleryViewPager extends ViewPager{

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryViewPager(Context context) {
        super(context);
    }
    private float downX, downY;
    private final static float DISTANCE = 10;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Remember where the gesture started, so ACTION_UP can tell a tap from a drag.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }else if(ev.getAction() == MotionEvent.ACTION_UP){ //判断是不是点击事件
            float upX = ev.getX();
            float upY = ev.getY();
            // A move of more than 10 px on either axis counts as a swipe, so no page is selected
            // by tapping.
            if(Math.abs(upX - downX) > DISTANCE || Math.abs(upY - downY) > DISTANCE){
                return super.dispatchTouchEvent(ev);
            }
            View click = viewOfClickOnScreen(ev);
            if(click != null){
                // Each child's tag must hold its page index as an Integer. A missing tag throws
                // when unboxed.
                int pos = (int)click.getTag();
                if(getCurrentItem() != pos) {
                    setCurrentItem(pos);
                }
            }
        }
        // The event is dispatched even after a tap selects a page, so the pager still sees the
        // whole gesture.
        return super.dispatchTouchEvent(ev);
    }

    private View viewOfClickOnScreen(MotionEvent ev){
        //you need this for the location of the ImageView on the screen
        int currentItem = getCurrentItem();
        int[] location = new int[2];
        // The first child whose rectangle contains the touch is returned.
        for (int i=0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int pos = (int)v.getTag();
            v.getLocationOnScreen(location);
            int left = location[0]; //get the left x
            int top = location[1]; //get the top y
            int right = left + v.getWidth(); //right = left + width
            int bottom = top + v.getHeight(); //bottom = top + height
            //shift the hit area of pages left of the current one
            if(pos < currentItem){
                // Pages before the current one have their hit area shifted left by 15% of their
                // width, e.g. 30 px for a 200 px page.
                right -= getChildAt(i).getWidth() * 0.3F * 0.5;
                left -= getChildAt(i).getWidth() * 0.3F * 0.5;
            }
            //this is the window touch at the moment you touched the screen
            final float x = ev.getRawX();
            final float y = ev.getRawY();

            //return the child that was hit by the touch
            if ((x > left && x < right) && (y > top && y < bottom)) {
                return v;
            }
        }
        return null;
    }
}
