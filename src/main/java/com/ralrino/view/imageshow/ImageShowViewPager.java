/*
 * A ViewPager for images that lets the current TouchImageView keep horizontal drags until the
 * image reaches an edge. onTouchEvent and onInterceptTouchEvent both record the down point and
 * measure movement from it. They pass an event to ViewPager only when
 * mCurrentView.pagerCanScroll() is true or the image sits at an edge. At an edge, ViewPager gets a
 * drag away from that edge, or an event with no movement. mCurrentView must be set before touches
 * arrive.
 */
package com.ralrino.view.imageshow;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageShowViewPager extends ViewPager {

	/**
	 * Point of the last ACTION_DOWN; it changes only on down, so differences are measured from the
	 * start of the gesture.
	 */
	PointF last;
	public TouchImageView mCurrentView;

	public ImageShowViewPager(Context context) {
		super(context);
	}

	public ImageShowViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Returns the movement since ACTION_DOWN for move/up events, otherwise null.
	private float[] handleMotionEvent(MotionEvent event) {
		// Masking strips the pointer-index bits. Secondary-pointer actions match no case and
		// return null, and only the first pointer's coordinates are used.
		switch(event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			last = new PointF(event.getX(0), event.getY(0));
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			PointF current = new PointF(event.getX(0), event.getY(0));
			return new float[] { current.x - last.x, current.y - last.y };
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean handled = false;

		if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			// ACTION_UP always reaches ViewPager here, whatever the checks below decide; when they
			// also pass, ViewPager receives it twice.
			super.onTouchEvent(event);
		}


		float[] difference = handleMotionEvent(event);
		if(mCurrentView.pagerCanScroll()) {
			handled = super.onTouchEvent(event);
		} else { 
			// At the right edge, a leftward drag (dx of -30, say) is handed to the pager so it can
			// move to the next page; a rightward drag stays with the image.
			if(difference != null && mCurrentView.onRightSide && difference[0] < 0) { 
				handled = super.onTouchEvent(event);
			} 
			else if(difference != null && mCurrentView.onLeftSide && difference[0] > 0) {
				handled = super.onTouchEvent(event);
			} else if(difference == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
				// A null difference means ACTION_DOWN or an unhandled action; at either edge it
				// goes to the pager so the pager sees the gesture start.
				handled = super.onTouchEvent(event);
			}
		} 

		return handled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		boolean handled = false;

		// Same edge rules as onTouchEvent, applied to deciding whether the pager takes the gesture
		// away from its children.
		if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onInterceptTouchEvent(event);
		}


		float[] difference = handleMotionEvent(event);
		if(mCurrentView.pagerCanScroll()) {
			handled = super.onInterceptTouchEvent(event);
		} else { 
			if(difference != null && mCurrentView.onRightSide && difference[0] < 0) { 
				handled = super.onInterceptTouchEvent(event);
			} 
			else if(difference != null && mCurrentView.onLeftSide && difference[0] > 0) {
				handled = super.onInterceptTouchEvent(event);
			} else if(difference == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
				handled = super.onInterceptTouchEvent(event);
			}
		} 

		// False leaves the events with the child image view.
		return handled;
	}
}
