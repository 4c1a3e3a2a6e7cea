package com.android.wc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.wc.activty.BaseActivity;
import com.android.wc.activty.InterfaceProgress;
import com.android.wc.net.ErrorInfo;
import com.android.wc.net.IConnectNetHelper;

/**
 * The base of every page fragment: inflates initPageLayoutID() into contentView, then
 * initPageView() and initPageViewListener(); sends the net helpers' requests on its activity's
 * queue and covers the page while loading or after a failure. onResumePage() runs each time the
 * page resumes or is shown again.
 */
public abstract class BasetFragment extends Fragment implements InterfaceProgress {

	protected View contentView;
	private FrameLayout frame;
	private View coverView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		frame = new FrameLayout(getActivity());
		contentView = inflater.inflate(initPageLayoutID(), frame, false);
		frame.addView(contentView);
		initPageView();
		initPageViewListener();
		return frame;
	}

	protected abstract int initPageLayoutID();

	protected abstract void initPageView();

	protected abstract void initPageViewListener();

	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden()) {
			onResumePage();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			onResumePage();
		}
	}

	public void onResumePage() {
	}

	/**
	 * Cancels the requests this page has sent that have not answered yet: its view is gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((BaseActivity) getActivity()).getRqQueue().cancelAll(this);
	}

	public void startNetWork(IConnectNetHelper helper, BaseActivity activity) {
		startNetWork(helper, activity, true);
	}

	public void startNetWork(IConnectNetHelper helper, BaseActivity activity, boolean showLoading) {
		if (showLoading) {
			addNetWorkCoverView("", ErrorInfo.LOADINGDATA);
		}
		BaseActivity.sendRequest(activity, activity.getRqQueue(), helper, this);
	}

	@Override
	public void addNetWorkCoverView(String msg, final int status) {
		removeNetWorkCoverView();
		if (frame != null && getActivity() instanceof BaseActivity) {
			coverView = ((BaseActivity) getActivity()).createCoverView(frame, msg, status,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							removeNetWorkCoverView();
							onNetWorkClick(v, status);
						}
					});
		}
	}

	@Override
	public void removeNetWorkCoverView() {
		if (coverView != null) {
			frame.removeView(coverView);
			coverView = null;
		}
	}

	/**
	 * A tap on a failure cover; status is the failure's ErrorInfo code.
	 */
	public void onNetWorkClick(View view, int status) {
	}
}
