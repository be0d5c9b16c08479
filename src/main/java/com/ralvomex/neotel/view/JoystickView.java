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

/**
 * Touch joystick: the knob follows the finger inside the round base and springs back to the
 * centre on release. Drawn like GyroView; power and angle are reported on every touch event.
 */
public class JoystickView extends View {

    private Bitmap background;
    private Bitmap joystick;

    private int mDrawBitmapWidth = 500;
    private int mDrawBitmapHeight = 500;
    private Paint mDrawingPaint;
    private Rect mDrawRect;

    private int mDrawJoystickWidth = mDrawBitmapWidth / 10 * 3;
    private int mDrawJoystickHeight = mDrawBitmapHeight / 10 * 3;

    private RectF inner_joy;

    JoystickChangeListener joystickChangeListener;

    int power = 0;
    /**
     * Maximum knob travel from the centre.
     */
    int scale = (mDrawBitmapWidth - mDrawJoystickWidth) / 2;

    float xPosition = 0;
    float yPosition = 0;

    public JoystickView(Context context) {
        super(context);
        init();
    }

    public JoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JoystickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(mDrawBitmapWidth, widthSize);
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
                widthSize = mDrawBitmapWidth;
                break;
        }

        switch (heightMode) {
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
        mDrawBitmapWidth = w;
        mDrawBitmapHeight = h;
        mDrawJoystickWidth = mDrawBitmapWidth / 10 * 3;
        mDrawJoystickHeight = mDrawBitmapHeight / 10 * 3;
        mDrawRect = new Rect(0, 0, mDrawBitmapWidth, mDrawBitmapHeight);
        inner_joy = new RectF(mDrawBitmapWidth / 2 - mDrawJoystickWidth / 2, mDrawBitmapHeight / 2 - mDrawJoystickHeight / 2, mDrawBitmapWidth / 2 + mDrawJoystickWidth / 2, mDrawBitmapHeight / 2 + mDrawJoystickHeight / 2);
        xPosition = inner_joy.centerX();
        yPosition = inner_joy.centerY();
        scale = (mDrawBitmapWidth - mDrawJoystickWidth) / 2;
    }

    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        inner_joy.left = xPosition - mDrawJoystickWidth / 2;
        inner_joy.right = inner_joy.left + mDrawJoystickWidth;
        inner_joy.top = yPosition - mDrawJoystickHeight / 2;
        inner_joy.bottom = inner_joy.top + mDrawJoystickHeight;

        canvas.drawBitmap(background, null, mDrawRect, mDrawingPaint);
        canvas.drawBitmap(joystick, null, inner_joy, mDrawingPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                xPosition = event.getX();
                yPosition = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Springs back to the centre, which reports power 0.
                xPosition = mDrawBitmapWidth / 2;
                yPosition = mDrawBitmapHeight / 2;
                break;
        }

        // abs is the knob's distance from the centre, ag its angle in degrees, -180 to 180, with y
        // flipped so that 90 means up.
        double abs = Math.sqrt(Math.pow(xPosition - mDrawBitmapWidth / 2, 2) + Math.pow(yPosition - mDrawBitmapHeight / 2, 2));
        int ag = (int) Math.toDegrees(Math.atan2(mDrawBitmapHeight / 2 - yPosition, xPosition - mDrawBitmapWidth / 2));
        // keep the knob inside the base
        if (abs > scale) {
            xPosition = (float) (mDrawBitmapWidth / 2 + (xPosition - mDrawBitmapWidth / 2) * scale / abs);
            yPosition = (float) (mDrawBitmapHeight / 2 + (yPosition - mDrawBitmapHeight / 2) * scale / abs);
            abs = scale;
        }

        final int px = (int) ((abs / (double) scale) * 100);
        if (px > 100) {
            power = 100;
        } else {
            power = px;
        }
        JoystickChangeListener l = joystickChangeListener;
        if (l != null) {
            l.onJoystickChanged(power, ag);
        }
        invalidate();
        return true;
    }

    public void setJoystickChangeListener(JoystickChangeListener listener) {
        this.joystickChangeListener = listener;
    }

    public interface JoystickChangeListener {
        /**
         * power runs from 0 to 100, and header is in degrees with 0 pointing right and 90 up.
         */
        void onJoystickChanged(int power, int header);
    }
}
