/*
 * ListView subclass that can be inflated from XML and adds no behaviour of its own.
 */
package com.ralrino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WebListView extends ListView{
	private boolean istouch=true;
	public WebListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
