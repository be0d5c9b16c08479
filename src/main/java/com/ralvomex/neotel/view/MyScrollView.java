package com.ralvomex.neotel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that leaves mostly horizontal drags to its children.
 */
public class MyScrollView extends ScrollView {
	
	private View.OnTouchListener mGestureListener;
	private GestureDetector mGestureDetector = new GestureDetector(new YScrollDetector());
	
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFadingEdgeLength(0);//scrollView滑动到底部后会有一段渐暗的效果，这里去掉
	}	

	@Override
	public boolean onInterceptTouchEvent (MotionEvent ev) {
		// Intercepts only when ScrollView itself would and the gesture detector sees a mainly
		// vertical scroll. Both see every event, the down included.
		return super.onInterceptTouchEvent(ev) & mGestureDetector.onTouchEvent(ev);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return Math.abs(distanceY) > Math.abs(distanceX);//只响应纵向滚动
		}
	}
}
