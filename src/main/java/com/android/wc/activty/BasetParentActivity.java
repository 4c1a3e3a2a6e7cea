package com.android.wc.activty;

import android.os.Bundle;

/**
 * A screen whose page is initContentLayoutID(); the network cover goes over the view set by
 * setCoverViewParent, or over the whole page.
 */
public abstract class BasetParentActivity extends BaseActivity {

	@Override
	protected int initPageLayoutID() {
		return initContentLayoutID();
	}

	protected abstract int initContentLayoutID();

	@Override
	protected void initPageView() {
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	/**
	 * Whether the page may be closed by sliding it away; no screen of this app slides.
	 */
	public boolean isSliding() {
		return false;
	}
}
