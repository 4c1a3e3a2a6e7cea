package com.ralrino.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for the banners that turns to the next page every interval once startAutoScroll is
 * called. After the last page it goes back to the first. A finger on the pager holds the turning
 * until it is lifted.
 */
public class AutoScrollViewPager extends ViewPager {
	/** Default time between two pages, in ms. */
	public static final long DEFAULT_INTERVAL = 1500;

	private long interval = DEFAULT_INTERVAL;
	private boolean isAutoScroll = false;
	private boolean isStopByTouch = false;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			sendScrollMessage();
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts turning the pages, the first turn one interval from now. A second call restarts the
	 * wait, so there is never more than one pending turn.
	 */
	public void startAutoScroll() {
		isAutoScroll = true;
		sendScrollMessage();
	}

	/** Stops turning the pages; the current page stays. */
	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	/** Time between two pages, in ms. It applies from the next scheduled turn. */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	private void sendScrollMessage() {
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	/** Turns to the next page, or back to the first one after the last. */
	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (next >= count) {
			setCurrentItem(0, false);
		} else {
			setCurrentItem(next, true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
			isStopByTouch = true;
			stopAutoScroll();
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& isStopByTouch) {
			isStopByTouch = false;
			startAutoScroll();
		}
		return super.dispatchTouchEvent(ev);
	}
}
