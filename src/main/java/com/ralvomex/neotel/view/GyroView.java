/*
 * Draws an on-screen joystick: an outer bitmap stretched over the whole view and an inner knob
 * bitmap, 30% of the view's size, centred on xPosition/yPosition. Callers move the knob with
 * relative offsets through setBallPosition, which triggers a redraw. onDraw keeps the knob inside
 * the outer circle, turns its offset from the centre into a power of 0–100 and an angle in
 * degrees, and reports both to the listener before drawing. onSizeChanged rebuilds all geometry
 * from the real size and recentres the knob.
 */
package com.ralvomex.neotel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralvomex.neotel.R;

public class GyroView extends View {

    private Bitmap background;
    private Bitmap joystick;

    private int mDrawBitmapWidth = 500;
    private int mDrawBitmapHeight = 500;
    private Paint mDrawingPaint;
    private Rect mDrawRect;

    /**
     * Integer division runs first, so 500 / 10 * 3 gives 150, not 150.0 rounded; for a width of
     * 333 it gives 33 * 3 = 99.
     */
    private int mDrawJoystickWidth = mDrawBitmapWidth / 10 * 3;
    private int mDrawJoystickHeight = mDrawBitmapHeight / 10 * 3;

    private RectF inner_joy;

    /**
     * Optional; a null listener just means onDraw skips the callback.
     */
    GyroChangeListener gyroChangeListener;

    int power = 0;
    /**
     * Knob travel in pixels that counts as full power; with the 500-pixel defaults, (500 - 150) /
     * 2 = 175.
     */
    int scale = (mDrawBitmapWidth - mDrawJoystickWidth) / 2;

    float xPosition = 0;
    float yPosition = 0;

    public GyroView(Context context) {
        super(context);
        init();
    }

    public GyroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GyroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GyroView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        background = BitmapFactory.decodeResource(getResources(), R.mipmap.joystick_outer);
        joystick = BitmapFactory.decodeResource(getResources(), R.mipmap.joystick_inner);

        mDrawingPaint = new Paint();
        mDrawingPaint.setAntiAlias(true);
        mDrawingPaint.setDither(true);
        mDrawingPaint.setFilterBitmap(true);

        mDrawRect = new Rect(0, 0, mDrawBitmapWidth, mDrawBitmapHeight);
        inner_joy = new RectF(mDrawBitmapWidth / 2 - mDrawJoystickWidth / 2, mDrawBitmapHeight / 2 - mDrawJoystickHeight / 2, mDrawBitmapWidth / 2 + mDrawJoystickWidth / 2, mDrawBitmapHeight / 2 + mDrawJoystickHeight / 2);
        xPosition = inner_joy.centerX();
        yPosition = inner_joy.centerY();
    }

    /**
     * Falls back to the 500-pixel default when the parent leaves the size open, and shrinks to the
     * parent's limit under AT_MOST.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch(widthMode){
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(mDrawBitmapWidth, widthSize);
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
                widthSize = mDrawBitmapWidth;
                break;
        }

        switch(heightMode){
            case MeasureSpec.AT_MOST:
                heightSize = Math.min(mDrawBitmapHeight, heightSize);
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
                heightSize = mDrawBitmapHeight;
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every derived value below depends on these two, so they are written first. For w = h =
        // 400: knob 120, knob box 140..260, centre 200, scale 140.
        mDrawBitmapWidth = w;
        mDrawBitmapHeight = h;
        mDrawJoystickWidth = mDrawBitmapWidth / 10 * 3;
        mDrawJoystickHeight = mDrawBitmapHeight / 10 * 3;
        mDrawRect = new Rect(0, 0, mDrawBitmapWidth, mDrawBitmapHeight);
        inner_joy = new RectF(mDrawBitmapWidth / 2 - mDrawJoystickWidth / 2, mDrawBitmapHeight / 2 - mDrawJoystickHeight / 2, mDrawBitmapWidth / 2 + mDrawJoystickWidth / 2, mDrawBitmapHeight / 2 + mDrawJoystickHeight / 2);
        xPosition = inner_joy.centerX();
        yPosition = inner_joy.centerY();
        scale = (mDrawBitmapWidth - mDrawJoystickWidth) / 2;
        mDrawRect.set(0, 0, w, h);
    }

    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Distance of the knob centre from the view centre in pixels.
        double abs = Math.sqrt( Math.pow(xPosition - mDrawBitmapWidth / 2, 2) + Math.pow(yPosition - mDrawBitmapHeight / 2, 2) );
        // The y difference is flipped so that up is 90, down is -90, left is 180 and right is 0;
        // the cast truncates toward zero.
        int ag = (int)Math.toDegrees( Math.atan2(mDrawBitmapHeight / 2 - yPosition, xPosition - mDrawBitmapWidth / 2) );
        // keep the ball inside the outer circle
        if(abs > (mDrawBitmapWidth / 2 - mDrawJoystickWidth / 2)){
            abs = mDrawBitmapWidth / 2 - mDrawJoystickWidth / 2;
            // The sign of each coordinate comes from the angle's quadrant, and the magnitude comes
            // from abs(), so the knob lands on the rim in the same direction it was pushed.
            if(ag <= 0){
                yPosition = (float)(mDrawBitmapHeight / 2 + Math.abs(abs * Math.sin(ag * Math.PI / 180)));
            }else{
                yPosition = (float)(mDrawBitmapHeight / 2 - Math.abs(abs * Math.sin(ag * Math.PI / 180)));
            }
            if(-90 <= ag && ag <= 90){
                xPosition = (float)(mDrawBitmapWidth / 2 + Math.abs(abs * Math.cos(ag * Math.PI / 180)));
            }else{
                xPosition = (float)(mDrawBitmapWidth / 2 - Math.abs(abs * Math.cos(ag * Math.PI / 180)));
            }
        }
        inner_joy.left = xPosition - mDrawJoystickWidth / 2;
        inner_joy.right = inner_joy.left + mDrawJoystickWidth;
        inner_joy.top = yPosition - mDrawJoystickHeight / 2;
        inner_joy.bottom = inner_joy.top + mDrawJoystickHeight;

        // For example, abs 87.5 with scale 175 gives 50. Any rounding past the rim is capped at
        // 100.
        final int px = (int)((abs / scale) * 100);
        if(px > 100){
            power = 100;
        }else{
            power = px;
        }
        GyroChangeListener l = gyroChangeListener;
        if (l != null) {
            // Called on every redraw, including the first one at the centre, where it reports
            // power 0 and angle 0.
            l.onGyroChanged(power, ag);
        }

        // The background is drawn first so the knob sits on top. A null source rect scales the
        // whole bitmap into the destination.
        canvas.drawBitmap(background, null, mDrawRect, mDrawingPaint);
        canvas.drawBitmap(joystick, null, inner_joy, mDrawingPaint);
    }

    public void setGyroChangeListener(GyroChangeListener listener) {
        this.gyroChangeListener = listener;
    }

    /**
     * Offsets add to the current position without bounds. The next onDraw clamps the result and
     * writes it back, so further pushes start from the rim.
     */
    public void setBallPosition(float xOffset, float yOffset){
        xPosition += xOffset;
        yPosition += yOffset;
        invalidate();
    }

    public interface GyroChangeListener {
        void onGyroChanged(int power, int direction);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims every touch so parent views get none. The knob does not follow the finger; only
        // setBallPosition moves it.
        return true;
    }
}
