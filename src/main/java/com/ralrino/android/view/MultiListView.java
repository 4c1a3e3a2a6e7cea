package com.ralrino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that measures to the height of all its rows, for use inside a scrolling parent (the
 * lessons under the course header).
 */
public class MultiListView extends ListView {

	public MultiListView(Context context) {
		super(context);
	}

	public MultiListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With AT_MOST and the largest size, ListView sums the heights of all rows.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
