/*
 * A looping banner Gallery maps each adapter position to an item with position % getContextNum(),
 * keeps a page indicator and caption in step with the selection, and advances itself on a timer.
 * Each Timer tick checks playState and, when advancing, posts to a Handler that simulates a right
 * D-pad press. Touch down sets STOP and touch up sets IGNORENEXT, so the first tick after release
 * is skipped. Expected order: the attribute-set constructor (the one-argument one creates no
 * adapter), setInfoView, then updateData and startAutoPlay, and OnDestroy to stop the timer.
 */
package com.ralrino.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.ralrino.tool.LogOut;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class BannerGallery extends Gallery {

	private PageIndicatorView dotView = null;
	private ImageAdapter iadpter;
	private int currentSelectedIndex = 0;
	private Context context;

	/*** 自动播放 ****/
	private AutoPlayState playState = AutoPlayState.GONEXT;
	private AutoPlayHandler handler;
	private Timer timer = null;
	private TimerTask autoPlayTask;

	private TextView tv_message;

	private static enum AutoPlayState {
		GONEXT, IGNORENEXT, STOP
	}

	public BannerGallery(Context _context) {
		super(_context);
	}

	public BannerGallery(Context _context, AttributeSet attrs) {
		super(_context, attrs);
		iadpter = new ImageAdapter(_context);
		setAdapter(iadpter);
		// In the initial selection that follows, % binds tighter than +, so the start is count/2
		// plus (count/2 % getContextNum()) minus 1.
		context = _context;
		/** 设置滑动最大起始位置 **/
		setSelection((iadpter.getCount() / 2) + iadpter.getCount() / 2
				% iadpter.getContextNum() - 1);
		setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Selection changes are ignored until setInfoView has supplied the indicator and
				// caption views.
				if (dotView != null) {
					if (iadpter.items != null) {
						tv_message.setText(iadpter.items.get(position
								% iadpter.getContextNum()).getMessage());
					}
					// The raw adapter position is kept; it is reduced modulo the item count only
					// where an item is looked up.
					currentSelectedIndex = position;
					dotView.setCurrentPage(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (iadpter.items != null) {
					iadpter.items.get(
							position
							% iadpter.getContextNum())
							.onClick(context);
				}
			}
		});
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					playState = AutoPlayState.STOP;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					playState = AutoPlayState.IGNORENEXT;
				}
				return false;
			}
		});
		setSpacing(-2);
	}

	public void setInfoView(PageIndicatorView _dotView, TextView message) {
		dotView = _dotView;
		dotView.setTotalPage(iadpter.getContextNum());
		dotView.setCurrentPage(50);
		tv_message = message;
	}

	/**
	 * An empty list sets the count to 1 so the modulo never divides by zero, and a count of 1 also
	 * stops auto-play, flings and scrolling. setInfoView must come first, since dotView is used
	 * without a null check. With three items and currentSelectedIndex 7, the caption comes from
	 * item 7 % 3 = 1.
	 */
	public void updateData(LinkedList<BannerItemInterface> _items) {
		if (_items != null) {
			iadpter.items = _items;
			if (iadpter.items.size() == 0)
				iadpter.setContextNum(1);
			else
				iadpter.setContextNum(iadpter.items.size());
			LogOut.debug("updateData");
			dotView.setTotalPage(iadpter.getContextNum());
			dotView.setCurrentPage(currentSelectedIndex);
			iadpter.notifyDataSetChanged();

			// 更新文字描述
			if (iadpter.items != null && !iadpter.items.isEmpty()) {
				tv_message.setText(iadpter.items.get(currentSelectedIndex
						% iadpter.getContextNum()).getMessage());
			}
		}
	}

	/******************** 自动播放部分 ******************************/

	public void startAutoPlay(int breakTime) {
		handler = new AutoPlayHandler();
		timer = new Timer();
		autoPlayTask = new TimerTask() {
			public void run() {
				switch (playState) {
				case GONEXT:
					if (iadpter.getContextNum()!=1)
						handler.sendEmptyMessage(0);
					break;
				// IGNORENEXT falls through to the STOP break after resetting to GONEXT, so one
				// tick is skipped and the next one advances.
				case IGNORENEXT:
					playState = AutoPlayState.GONEXT;
				case STOP:
					break;
				}
			}
		};
		// The first tick runs breakTime ms after the call and then every breakTime ms; the Handler
		// is bound to the calling thread's Looper, so this must be called on the UI thread.
		timer.schedule(autoPlayTask, breakTime, breakTime);
	}

	class AutoPlayHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Moves one item right as a D-pad press would, with a null event handed to Gallery's
			// key handling.
			BannerGallery.this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			super.handleMessage(msg);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		// The unbraced if/else below is the body of this count check, so a single item does not
		// move; in both cases false is returned.
		if (iadpter.getContextNum()!=1)
		if (velocityX > 0) {
			// A positive velocityX, a finger moving right, steps to the previous item; each fling
			// moves exactly one item instead of Gallery's free fling.
			super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return false;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// This counts gaps, not items: with one item visible, last minus first is 0 and the else
		// branch lays out. Below Honeycomb, with more shown, super.onLayout is never called,
		// because isDirty needs API 11.
		final int itemsOnScreen = (getLastVisiblePosition() - getFirstVisiblePosition());
		if (itemsOnScreen > 0) {
			// with items on screen, only lay out again when the view is not dirty
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				if (!isDirty()) {
					super.onLayout(changed, l, t, r, b);
				}
			}
		} else {
			super.onLayout(changed, l, t, r, b);
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		if (iadpter.getContextNum()!=1)
			return super.onScroll(e1, e2, distanceX, distanceY);
		else
			return true;
	}

	/**
	 * Must be called explicitly; afterwards the adapter is null, so no further updateData, scroll
	 * or fling calls may reach this gallery. The task is cancelled before the timer, and purge
	 * drops cancelled tasks from its queue.
	 */
	public void OnDestroy() {
		context = null;
		dotView = null;
		tv_message = null;
		iadpter = null;

		if (autoPlayTask != null) {
			autoPlayTask.cancel();
			autoPlayTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}

		handler = null;
	}

}
