package com.ralrino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * FrameLayout that takes every touch itself and scrolls its content vertically with the finger.
 */
public class WebFrameLayout extends FrameLayout {

	private int mDefaultGutterSize;
	private int mGutterSize;
	private int mChildWidthMeasureSpec;
	private int mChildHeightMeasureSpec;

	public WebFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context, sInterpolator);
	}

	private Scroller mScroller;
	private int y;
	
	private static final int DEFAULT_GUTTER_SIZE = 16;
	
	/**
	 * Quintic ease-out: (t-1)^5+1 maps 0 to 0 and 1 to 1, and slows near the end.
	 */
	private static final Interpolator sInterpolator = new Interpolator() {
		public float getInterpolation(float t) {
			t -= 1.0f;
			return t * t * t * t * t + 1.0f;
		}
	};
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		return super.onTouchEvent(event);
	}
	private boolean icancel=false;
	/**
	 * Always returns true and never calls super, so child views receive no touches.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		  switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN: {
              // Offset by the current scroll, so a new drag goes on from where the last one left.
              y = (int) event.getY() + getScrollY();
              icancel=false;
              break;
          }
          case MotionEvent.ACTION_MOVE:{
        	  // Positive when the finger moves up. Example: down at 500 with nothing scrolled, now at
        	  // 380, gives scrollTo(0, 120); it never scrolls above the top.
        	  int n=y - (int) event.getY();
              if(n>0||getScrollY()>0){
            	  scrollTo(0,Math.max(n,0));
                  invalidate();
            	  
              }
              break;
          }
          case MotionEvent.ACTION_UP: {
              break;
          }
          // Any other action, such as CANCEL, sets icancel.
          default:
        	  icancel=true;
          break;
      }
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		 
		return super.onInterceptTouchEvent(ev);
	}
	
	
}
