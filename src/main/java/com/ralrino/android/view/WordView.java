/*
 * Layout that consumes every touch and, once shown, closes its WordActivity when its height jumps.
 * setShowWord registers a layout listener that compares each new height with the last one recorded
 * in lasthight.
 */
package com.ralrino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.ralrino.android.WordActivity;

/**
 * 单词界面
 */
public class WordView extends RelativeLayout {
	private int lasthight = 0;

	public WordView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	public void setShowWord() {
		
		setVisibility(View.VISIBLE);
		// 高度明显增大（软键盘收起）时关闭界面
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			public void onGlobalLayout() {
				WordActivity activity = (WordActivity) getContext();
				int measuredHeight = getHeight();
				// The first layout only records a height. For example, 800 then 1100 is a growth
				// of 300, which is over 200, so the view hides, the activity finishes and the
				// listener removes itself.
				if ((lasthight != 0) && (measuredHeight - lasthight > 200)) {
					setVisibility(View.GONE);
					activity.finish();
					try {
						getViewTreeObserver().removeGlobalOnLayoutListener(this);
					} catch (Exception e) {
					}
				} else if (lasthight != 0) {
				}
				lasthight = measuredHeight;
			}
		});

	}
}
