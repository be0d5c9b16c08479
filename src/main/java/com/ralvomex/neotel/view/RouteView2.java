/*
 * Lets the user draw a route with a finger, then replays it as wheel speed commands sent over BLE.
 * Touch moves build an on-screen path drawn in yellow, cut into 10-unit pieces by getPaths, and
 * also sample a point each time the finger gets more than 10 px from the last sample.
 * setLineRun(true) copies those samples and starts a background thread. Every 250 ms that thread
 * turns the change of heading toward the next sample into speeds for wheels A and B, writes them
 * as a four-byte command, and redraws the route in green on the UI thread. setLineRun(false)
 * interrupts the thread, which then sends a zero-speed command; touches are ignored while the run
 * flag is set.
 */
package com.ralvomex.neotel.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ralvomex.neotel.manager.BLEServiceManager;
import com.ralvomex.neotel.manager.RFActivityManager;

import java.util.ArrayList;
import java.util.List;

public class RouteView2 extends View {


    /**
     * Upper bound on a piece's stored width; with the 0.3 step per index it is reached at index
     * 140.
     */
    private static final float MAX_WIDTH = 45.0f;
    private static final float DEFAULT_WIDTH = 3.0f;
    private static final float DEFAULT_SEGMENT_LENGTH = 10.0f;

    /**
     * Set by setLineRun(true) and cleared only by setLineRun(false), so touches stay ignored even
     * after the replay thread finishes on its own.
     */
    private boolean _isLineRun = false;

    /**
     * Last sampled finger position, used to keep recorded points more than 10 px apart.
     */
    private float xLastDraw = 0;
    private float yLastDraw = 0;

    /**
     * Position and heading of the previous replay point, written by the replay thread; heading is
     * in degrees, with 0 along +y and 90 along +x.
     */
    private float xLastRun = 0;
    private float yLastRun = 0;
    private float angleLast = 0;

    private Thread _threadDrawLine = null;
    /**
     * Counts non-zero replay moves; the first two only seed the heading and send nothing.
     */
    private int pointIndex = 0;
    /**
     * Not reset by setLineRun, so a new run starts from the previous run's value.
     */
    private float angleErrCom = 0;             // 平滑后的角度误差


    private Paint paint;
    private Paint paintToReDraw;
    private Path mFingerPath;
    private List<PathSegment> pathSegments; // 最后的paht segment数据值(Already_Sand_line)
    /**
     * Green pieces of the replayed route, appended by the runnables the replay thread posts.
     */
    private List<PathSegment> pathSToReDraw;
    private List<RunPoint> points;          // 记录点集合值，用于画直线
    /**
     * Written by the replay thread and read by the posted UI runnable when it runs, not when it is
     * posted.
     */
    private int speedA = 0;
    private int speedB = 0;

    public RouteView2(Context context) {
        this(context, null);
    }

    public RouteView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RouteView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // 用户绘制(手动绘制)
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4);
        // 用户绘制目标路径(手指绘制的目标路径)
        paintToReDraw = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintToReDraw.setColor(Color.GREEN);
        paintToReDraw.setStyle(Paint.Style.STROKE);
        paintToReDraw.setStrokeJoin(Paint.Join.ROUND);
        paintToReDraw.setStrokeCap(Paint.Cap.ROUND);
        paintToReDraw.setStrokeWidth(4);
        // 绘制定义的变量
        mFingerPath = new Path();
        pathSegments = new ArrayList<>();
        points = new ArrayList<>();
        pathSToReDraw = new ArrayList<>();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While a replay runs, mFingerPath and the stroke state are left to it, so a new
                // stroke is refused.
                if (_isLineRun) return true;
                // A new stroke discards the previous drawing, its replay and its sampled points.
                pathSegments.clear();
                pathSToReDraw.clear();
                mFingerPath.reset();
                mFingerPath.moveTo(x, y);
                points.clear();

                xLastDraw = x;
                yLastDraw = y;
                RunPoint lastPoint1 = new RunPoint();
                lastPoint1.x = x;
                lastPoint1.y = y;
                points.add(lastPoint1);

                break;
            case MotionEvent.ACTION_MOVE:
                if (_isLineRun) return true;
                // Pieces are cut before lineTo, so the drawn pieces lag one move behind the
                // finger.
                getPaths(mFingerPath, pathSegments);
                mFingerPath.lineTo(x, y);

                // Squared distance above 100 means more than 10 px; moving 6 px right and 8 px
                // down gives exactly 100 and is not recorded.
                if ((xLastDraw - x) * (xLastDraw - x)
                        + (yLastDraw - y) * (yLastDraw - y) > 100) {
                    xLastDraw = x;
                    yLastDraw = y;
                    RunPoint lastPoint2 = new RunPoint();
                    lastPoint2.x = x;
                    lastPoint2.y = y;
                    points.add(lastPoint2);
                }

                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        invalidate();

        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.e("Point's Num", pathSegments.size() + "");

        // 画用户绘制的Path
        for (PathSegment pathSegment : pathSegments) {
            Path path = pathSegment.getPath();
            canvas.drawPath(path, paint);
        }

        // 画目标Path
        for (PathSegment pathSegment : pathSToReDraw) {
            canvas.drawPath(pathSegment.getPath(), paintToReDraw);
        }

    }

    public void setLineRun(boolean isLineRun) {
        // Only one replay thread runs at a time; a second start is ignored while it is alive,
        // before anything that thread reads is reset.
        if (isLineRun && _threadDrawLine != null && _threadDrawLine.isAlive()) {
            return;
        }
        _isLineRun = isLineRun;

        // Reset before the points check, so even a call with no stroke leaves the replay state at
        // zero.
        xLastRun = 0;
        yLastRun = 0;
        angleLast = 0;
        pointIndex = 0;

        if (points.size() == 0) return;

        {
            pathSToReDraw.clear();

            xLastRun = points.get(0).x;         // 初始点为第0个point
            yLastRun = points.get(0).y;
            // Restarting the shared path at the first point lets both start and stop clear the
            // green route, ready to grow again from there.
            mFingerPath.reset();
            mFingerPath.moveTo(xLastRun, yLastRun);
        }

        // Interrupting ends the replay loop's sleep, so the thread breaks out and sends the
        // zero-speed command.
        if (!_isLineRun) {
            if (_threadDrawLine != null) {
                _threadDrawLine.interrupt();
                _threadDrawLine = null;
            }
            return;
        }

        // The run drives a copy, so a path drawn after a stop cannot change it under the thread
        final List<RunPoint> runPoints = new ArrayList<>(points);
        _threadDrawLine = new Thread(new Runnable() {
            @Override
            public void run() {

                // The first point equals xLastRun/yLastRun, so it is skipped as a zero move.
                for (RunPoint aPoint : runPoints) {
                    float x_ds = aPoint.x - xLastRun;
                    float y_ds = aPoint.y - yLastRun;
                    if (x_ds == 0 && y_ds == 0) continue;

                    // Heading is measured from +y toward +x: moving right is 90, down (larger y)
                    // is 0, up is 180 and left is 270.
                    float angle = 0;
                    if (y_ds == 0) {
                        if (x_ds > 0) {
                            angle = 90;
                        } else {
                            angle = 270;
                        }
                    } else if (x_ds == 0) {
                        if (y_ds > 0) {
                            angle = 0;
                        } else {
                            angle = 180;
                        }
                    } else {
                        // atan2(x, y) gives -180..180 from the +y axis, and the int cast drops
                        // fractions; adding 360 for negative x maps x=-1, y=-1 from -135 to 225.
                        double atan = Math.atan2(x_ds, y_ds);
                        angle = (int) (atan * 180 / Math.PI);
                        if (x_ds > 0 && y_ds > 0) {
                            // 目标角度为0~90之间
                        } else if (x_ds < 0 && y_ds < 0) {
                            // 目标角度为180~270之间
                            angle += 360;
                        } else if (x_ds > 0 && y_ds < 0) {
                            // 目标角度为90~180之间
                        } else if (x_ds < 0 && y_ds > 0) {
                            // 目标角度为270~360之间
                            angle += 360;
                        } else {
                            angle = 0;
                        }
                    }

                    // 求取角度误差，限制在-180~180之间
                    float angleErr = angle - angleLast;
                    // Wrapping makes the turn take the short way: going from 350 to 10 gives a raw
                    // -340, wrapped to +20.
                    if (angleErr > 180) {
                        angleErr = angleErr - 360;
                    } else if (angleErr < -180) {
                        angleErr = 360 + angleErr;
                    }

                    speedA = 0;
                    speedB = 0;

                    xLastRun = aPoint.x;
                    yLastRun = aPoint.y;
                    angleLast = angle;

                    // The first two moves only seed angleLast and add no green piece, so the next
                    // lineTo draws from the first point.
                    if (pointIndex < 2) {
                        pointIndex++;
                        continue;
                    } else {
                        // Equal-weight smoothing: from a smoothed 0, an error of 40 gives 20, and
                        // a second 40 gives 30.
                        angleErrCom = (float) (angleErrCom * 0.5 + angleErr * 0.5);
                    }

                    if (angleErrCom >= 0) {
                        // B轮全速，A轮按误差减速
                        speedB = 80;
                        // Above 2 degrees the drop follows a square root: 5 degrees gives
                        // sqrt(5/180)*180 = 30 and A = 45 - 24 = 21, while 45 degrees gives 90 and
                        // a negative speed clamped to 0; at or below 2 the drop is linear, so 1
                        // degree gives 70.
                        if (angleErrCom > 2.0f) {
                            double db = (float) Math.sqrt((float) (angleErrCom / 180.0)) * 180.0f;
                            speedA = (int) (45 - db * 0.8);
                        } else {
                            speedA = (int) (80 - angleErrCom * 10);
                        }
                        if (speedA < 0) {
                            speedA = 0;
                        }
                    } else {
                        // A轮全速，B轮按误差减速
                        speedA = 80;
                        // Mirror of the positive case with factor 0.95: -5 degrees gives 30 and B
                        // = 45 - 28.5, truncated to 16; -1 degree gives 70.
                        if (angleErrCom < -2.0f) {
                            double dd = (float) Math.sqrt(angleErrCom / -180.0f) * 180.0f;
                            speedB = (int) (45 - dd * 0.95);
                        } else {
                            speedB = (int) (80 + angleErrCom * 10);
                        }
                        if (speedB < 0) {
                            speedB = 0;
                        }
                    }

                    // The BLE write and the path update both run on the current activity's UI
                    // thread, since the view may only be changed there.
                    Activity currentActivity = RFActivityManager.getInstance().currentActivity();
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Layout: marker 0xA2 then wheel A speed, marker 0xA3 then wheel B
                            // speed, each speed within 0..80.
                            byte[] bytes = new byte[]{
                                    (byte) (0xA2),
                                    (byte) (speedA),
                                    (byte) (0xA3),
                                    (byte) (speedB),
                            };

                            BLEServiceManager.getInstance().writeHex(bytes);

                            // Cut first, then extend, as in the touch handler, so each green piece
                            // lags one point.
                            getPaths(mFingerPath, pathSToReDraw);
                            mFingerPath.lineTo(aPoint.x, aPoint.y);
                            invalidate();
                        }
                    });

                    try {
                        // One command per recorded point every 250 ms, so replay time grows with
                        // the number of samples.
                        Thread.sleep(250);
                    } catch (Exception e) {
                        // setLineRun(false) interrupts the run: stop here
                        break;
                    }
                }

                // Reached after the last point or after an interrupt, stopping both wheels.
                byte[] bytes = new byte[]{
                        (byte) (0xA2),
                        (byte) (0),
                        (byte) (0xA3),
                        (byte) (0),
                };
                BLEServiceManager.getInstance().writeHex(bytes);

                Log.e("XXY", "222");
            }
        });
        _threadDrawLine.start();
    }

    private class RunPoint {
        float x, y;
    }

    /**
     * Appends only the pieces not yet cut, using the list size as the next index, so calling it
     * again after the path grows extends the list instead of rebuilding it; an empty list gets one
     * piece spanning the whole path, which has zero length at the first move because only moveTo
     * is set.
     */
    private void getPaths(Path path, List<PathSegment> pathSegments) {
        PathMeasure measure = new PathMeasure(path, false);
        float totalLength = measure.getLength();
        int numOfSegment = (int) Math.ceil(totalLength / DEFAULT_SEGMENT_LENGTH);

        int pathSegmentSize = pathSegments.size();
        if (pathSegmentSize == 0) {
            Path subPath = new Path();
            measure.getSegment(0, totalLength, subPath, true);
            PathSegment pathSegment = new PathSegment(subPath);
            pathSegment.setAlpha(255);
            pathSegment.setWidth(DEFAULT_WIDTH);
            pathSegments.add(pathSegment);
        } else {
            // Piece i spans 10*(i-1)-0.4 to min(10*i, length); with size 1 and length 35,
            // ceil(3.5) = 4 gives pieces 1 to 3 as -0.4..10, 9.6..20 and 19.6..30, and the part
            // past 30 waits until the length exceeds 40.
            int i = pathSegmentSize;
            while (i < numOfSegment) {
                Path subPath = new Path();
                // Starting 0.4 before the previous end makes adjacent pieces overlap.
                measure.getSegment(
                        DEFAULT_SEGMENT_LENGTH * (i - 1) - 0.4f
                        , Math.min(DEFAULT_SEGMENT_LENGTH * i, totalLength)
                        , subPath
                        , true);
                PathSegment pathSegment = new PathSegment(subPath);
                pathSegment.setAlpha(255);
                // Width starts at 3 and grows 0.3 per index, capped at 45 from index 140 on.
                pathSegment.setWidth((float) Math.min(MAX_WIDTH, DEFAULT_WIDTH + 0.3 * i));
                pathSegments.add(pathSegment);
                i++;
            }
        }
    }

    /**
     * One cut piece of a route with a stored width and alpha; onDraw reads only its path.
     */
    private class PathSegment {
        Path path;
        float width;
        int alpha;

        public PathSegment(Path path) {
            this.path = path;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

    }
}
