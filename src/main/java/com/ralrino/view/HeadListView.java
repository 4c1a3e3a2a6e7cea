/*
 * Keeps an extra view, which is not one of the list's children, measured, placed at the list's
 * top-left corner and drawn after the rows, so it covers the top rows as they scroll.
 * setPinnedHeaderView requests a layout, so a new view is measured and placed before it is drawn.
 */
package com.ralrino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list with a header pinned over its top row.
 */
public class HeadListView extends ListView {

	private View mHeaderView;

	public HeadListView(Context context) {
		super(context);
	}

	public HeadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		requestLayout();
	}

	public View getPinnedHeaderView() {
		return mHeaderView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The header is measured with the list's own specs, so it can be as wide and tall as
			// the list itself.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Nothing is pinned over an empty list, even when a header view is set.
		if (mHeaderView != null && getCount() > 0) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
