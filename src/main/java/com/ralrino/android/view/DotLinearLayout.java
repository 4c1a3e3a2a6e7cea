/*
 * Draws a row of page indicator dots, one ImageView per page, with one dot shown in the highlight
 * image. addDotView rebuilds the row and highlights the first dot; setDisplayDot moves the
 * highlight, using last to restore the previous dot.
 */
package com.ralrino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class DotLinearLayout extends LinearLayout {
	private int dotResouce1;
	private int dotResouce2;
	private int last = 0;

	public DotLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * 
	 * @param dot
	 * @param resouce1
	 *            非高亮
	 * @param resouce2
	 *            高亮
	 */
	public void addDotView(int dot, int resouce1, int resouce2) {
		dotResouce1 = resouce1;
		dotResouce2 = resouce2;
		addDotView(dot);
	}

	/**
	 * The single-argument form reuses the images from the last three-argument call.
	 */
	public void addDotView(int dot) {
		if (dot < 0) {
			return;
		}
		this.removeAllViews();
		// the previously highlighted index may no longer exist
		last = 0;
		for (int i = 0; i < dot; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setImageResource(dotResouce1);
			LinearLayout.LayoutParams ll = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll.leftMargin = 20;
			addView(imageView, ll);

		}
		setDisplayDot(0);
	}

	public void setDisplayDot(int curent) {
		int lenghht = getChildCount();
		if(lenghht==0){
			return;
		}
		// The index wraps: with 5 dots, 7 selects dot 2, while -1 stays -1 and the call does
		// nothing.
		curent = curent % lenghht;
		if (curent < 0 || curent >= lenghht) {
			return;
		}
		ImageView imageView = (ImageView) getChildAt(last);
		imageView.setImageResource(dotResouce1);
		ImageView imageView1 = (ImageView) getChildAt(curent);
		imageView1.setImageResource(dotResouce2);
		last = curent;
	}
}
