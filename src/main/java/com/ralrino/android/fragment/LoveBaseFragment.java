/*
 * Shared base for the news pages; startData is an empty hook that MainNewsFragment calls when a
 * page is selected.
 */
package com.ralrino.android.fragment;

import com.android.wc.fragment.BasetFragment;
import com.ralrino.android.LoveBaseActivity;

public abstract class LoveBaseFragment extends BasetFragment {
	public LoveBaseActivity getBaseActivity() {
		return (LoveBaseActivity) getActivity();
	}

	public void startData() {
	}
}
