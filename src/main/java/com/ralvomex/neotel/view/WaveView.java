package com.ralvomex.neotel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Search animation: while started, a new ring leaves the centre every SPEED ms, grows to the
 * view's edge and fades out over the duration.
 */
public class WaveView extends View {
    private static final int SPEED = 500;

    private long mDuration = 2000;
    private Interpolator mInterpolator = new LinearInterpolator();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start time of each ring still on screen.
     */
    private List<Long> mCircleList = new ArrayList<>();
    private boolean mIsRunning = false;

    private Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                mCircleList.add(SystemClock.uptimeMillis());
                invalidate();
                postDelayed(mCreateCircle, SPEED);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.mInterpolator = interpolator;
    }

    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            mCreateCircle.run();
        }
    }

    /**
     * Stops creating rings and clears the ones on screen at once.
     */
    public void stopImmediately() {
        mIsRunning = false;
        removeCallbacks(mCreateCircle);
        mCircleList.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int color = mPaint.getColor();
        Iterator<Long> iterator = mCircleList.iterator();
        while (iterator.hasNext()) {
            float fraction = (now - iterator.next()) / (float) mDuration;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            float value = mInterpolator.getInterpolation(fraction);
            mPaint.setAlpha((int) ((1f - value) * Color.alpha(color)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, value * maxRadius, mPaint);
        }
        mPaint.setColor(color);
        if (mCircleList.size() > 0) {
            postInvalidateDelayed(10);
        }
    }
}
