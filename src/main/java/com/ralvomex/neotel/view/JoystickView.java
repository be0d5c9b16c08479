/*
 * Each touch event moves the inherited knob position to the finger. When the finger strays beyond
 * the circle of radius scale, the knob is pulled back onto it. The knob's distance becomes power
 * and its direction becomes degrees; then the listener is told and the view redraws. xPosition,
 * yPosition, scale and power are GyroView's fields.
 */
package com.ralvomex.neotel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Touch joystick: GyroView's base and knob, with the knob following the finger inside the base
 * and springing back to the centre on release. Power and angle are reported on every touch event.
 */
public class JoystickView extends GyroView {

    private JoystickChangeListener mJoystickChangeListener;

    public JoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Back to the centre, which reports power 0
            xPosition = centerX;
            yPosition = centerY;
        } else {
            xPosition = event.getX();
            yPosition = event.getY();
        }

        // abs is the knob's distance from the centre, ag its angle in degrees, -180 to 180, with y
        // flipped so that 90 means up.
        double abs = Math.sqrt(Math.pow(xPosition - centerX, 2) + Math.pow(yPosition - centerY, 2));
        // The angle is taken before clamping, which keeps direction, so it stays valid. On
        // release, atan2(0, 0) gives 0.
        int ag = (int) Math.toDegrees(Math.atan2(centerY - yPosition, xPosition - centerX));
        // keep the knob inside the base
        if (abs > scale) {
            // Scaling the offset by scale / abs keeps its direction: with centre (100, 100) and
            // scale 50, a finger at (200, 100) puts the knob at (150, 100).
            xPosition = (float) (centerX + (xPosition - centerX) * scale / abs);
            yPosition = (float) (centerY + (yPosition - centerY) * scale / abs);
            abs = scale;
        }
        // In that view a finger at (100, 75) gives abs 25, power 50 and angle 90.
        power = Math.min(100, (int) ((abs / scale) * 100));
        if (mJoystickChangeListener != null) {
            mJoystickChangeListener.onJoystickChanged(power, ag);
        }
        invalidate();
        // Consuming the down event is what lets the view receive the moves and the release.
        return true;
    }

    public void setJoystickChangeListener(JoystickChangeListener listener) {
        this.mJoystickChangeListener = listener;
    }

    public interface JoystickChangeListener {
        /**
         * power runs from 0 to 100, and direction is in degrees with 0 pointing right and 90 up.
         */
        void onJoystickChanged(int power, int direction);
    }
}
