package com.ralrino.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralrino.android.ActionDetailActivity;
import com.ralrino.android.adapter.CollectedActivityListAdapter;
import com.ralrino.android.bean.ActivityBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.nethelper.GetActivityListNetHelper;
import com.ralrino.android.util.ConstantUtil;

import java.util.ArrayList;

/**
 * Base of the collected-events lists. Subclasses set mURL in initFields and, for another user,
 * mUserId in their constructor; pages come from GetActivityListNetHelper. A row opens
 * ActionDetailActivity for a result (request 1), which is REMOVE_FOCUS_CODE when the event was
 * uncollected.
 */
public abstract class CollectedActivityFragment extends SimpleListFragment {

	protected CollectedActivityListAdapter mActivityListAdapter;

	@Override
	public void setListAdapter() {
		mActivityListAdapter = new CollectedActivityListAdapter(getBaseActivity());
		mAdapter = mActivityListAdapter;
	}

	@Override
	protected void process() {
		this.getRefreshData(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The header and the footer are no events.
		if (mClickItemIndex < 0 || mClickItemIndex >= mActivityListAdapter.getCount()) {
			return;
		}
		Intent intent = new Intent(getActivity(), ActionDetailActivity.class);
		intent.putExtra("ID", mActivityListAdapter.getItem(mClickItemIndex).getId());
		startActivityForResult(intent, 1);
	}

	@Override
	protected void getRefreshData(boolean isWithLoadingAnimaton) {
		GetActivityListNetHelper _netHelper = new GetActivityListNetHelper(this, mUserId, mURL, this);
		startNetWork(_netHelper, getBaseActivity(), isWithLoadingAnimaton);
	}

	@Override
	protected void getLoadMoreData(int page) {
		GetActivityListNetHelper _netHelper = new GetActivityListNetHelper(this, mUserId, mURL, this,
				page + "");
		startNetWork(_netHelper, getBaseActivity(), false);
	}

	@Override
	public <T> void onRequestCallback(ResultBean<T> pResulte, boolean pIsfresh) {
		// The indicator stops first, so it also stops on a failure.
		completeListViewRefreshOrLoadMore(pIsfresh);
		if (pResulte == null || pResulte.getStatus() != ConstantUtil.STATUS_SUCC || pResulte.getData() == null) {
			return;
		}
		ArrayList<ActivityBean> _list = (ArrayList<ActivityBean>) pResulte.getData();
		if (pIsfresh) {
			// Page 1 is loaded, so the next load-more asks for page 2.
			mNextPage = 2;
			mActivityListAdapter.setArrayList(_list);
			removeNetWorkCoverView();
		} else {
			mNextPage++;
			mActivityListAdapter.addArrayList(_list);
		}
	}
}
