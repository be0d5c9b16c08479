/*
 * Turns touches into a value from -100 to 100 and draws it. onTouchEvent maps the finger's height
 * to progress, and onDraw places the knob from progress. Both use the same thumbRadius and travel,
 * so the knob sits under the finger. The listener is called only when the value changes, and a
 * release sends 0 unless the value already was 0.
 */
package com.ralvomex.neotel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Upright pusher for one motor: the knob follows the finger along the track, top is +100 (full
 * forward), the middle 0 and the bottom -100 (full reverse). On release it springs back to 0.
 * Every change of the value is reported through SpikeChangeListener.
 */
public class SpikeView extends View {
    private static final int MAX_PROGRESS = 100;

    private Paint mTrackPaint;
    private Paint mThumbPaint;
    private RectF mTrackRect = new RectF();

    private int progress = 0;
    private SpikeChangeListener spikeChangeListener;

    public SpikeView(Context context) {
        super(context);
        init();
    }

    public SpikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A translucent white track behind a solid white knob.
        mTrackPaint.setColor(0x66FFFFFF);
        mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mThumbPaint.setColor(Color.WHITE);
    }

    private float thumbRadius() {
        // The knob fits the width and takes at most an eighth of the height: a 100 by 400 view
        // gives radius 50.
        return Math.min(getWidth() / 2f, getHeight() / 8f);
    }

    /**
     * Distance the knob centre may move from the middle of the view, each way.
     */
    private float travel() {
        // For that view, 400 / 2 - 50 = 150 px each way, so the knob never leaves the view.
        return getHeight() / 2f - thumbRadius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = thumbRadius();
        // The track is as wide as the knob's radius and runs from one radius below the top to one
        // radius above the bottom: x 25 to 75 and y 50 to 350 in the 100 by 400 view.
        mTrackRect.set(getWidth() / 2f - radius / 2, radius, getWidth() / 2f + radius / 2, getHeight() - radius);
        canvas.drawRoundRect(mTrackRect, radius / 2, radius / 2, mTrackPaint);
        // Progress 100 gives 200 - 150 = 50, the track's top end; -100 gives 350.
        float cy = getHeight() / 2f - travel() * progress / MAX_PROGRESS;
        canvas.drawCircle(getWidth() / 2f, cy, radius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int newProgress = progress;
        // Other actions, such as a second finger, leave progress as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Positive above the middle.
                float offset = getHeight() / 2f - event.getY();
                // A finger at y 125 in that view gives offset 75, and 75 / 150 × 100 = 50.
                newProgress = (int) (offset / travel() * MAX_PROGRESS);
                // A finger beyond the ends, such as y 0 giving 133, is clamped to ±100.
                newProgress = Math.max(-MAX_PROGRESS, Math.min(MAX_PROGRESS, newProgress));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                newProgress = 0;
                break;
        }
        // Only a change notifies and redraws, so moving within the same value sends nothing.
        if (newProgress != progress) {
            progress = newProgress;
            if (spikeChangeListener != null) {
                spikeChangeListener.onChangeChanged(progress);
            }
            invalidate();
        }
        return true;
    }

    public void setSpikeChangeListener(SpikeChangeListener listener) {
        this.spikeChangeListener = listener;
    }

    public interface SpikeChangeListener {
        /**
         * progress runs from -100 (bottom) through 0 (middle) to 100 (top).
         */
        void onChangeChanged(int progress);
    }
}
