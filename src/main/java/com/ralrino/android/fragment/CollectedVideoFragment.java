package com.ralrino.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralrino.android.VideoDetailActivity;
import com.ralrino.android.adapter.VideoListAdapter;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.VideoListItemBean;
import com.ralrino.android.nethelper.GetCollectedVedioListNetHelper;
import com.ralrino.android.util.ConstantUtil;

import java.util.ArrayList;

/**
 * Base of the collected-videos lists. Subclasses set mURL in initFields and, for another user,
 * mUserId in their constructor; pages come from GetCollectedVedioListNetHelper. A row opens
 * VideoDetailActivity for a result (request 1).
 */
public abstract class CollectedVideoFragment extends SimpleListFragment {

	protected VideoListAdapter mVideoListAdapter;

	@Override
	public void setListAdapter() {
		mVideoListAdapter = new VideoListAdapter(getBaseActivity());
		mAdapter = mVideoListAdapter;
	}

	@Override
	protected void process() {
		this.getRefreshData(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The header and the footer are no videos.
		if (mClickItemIndex < 0 || mClickItemIndex >= mVideoListAdapter.getCount()) {
			return;
		}
		Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
		intent.putExtra("ID", Integer.parseInt(mVideoListAdapter.getItem(mClickItemIndex).getId()));
		startActivityForResult(intent, 1);
	}

	@Override
	protected void getRefreshData(boolean isWithLoadingAnimaton) {
		GetCollectedVedioListNetHelper _netHelper = new GetCollectedVedioListNetHelper(this, mUserId,
				mURL, this);
		startNetWork(_netHelper, getBaseActivity(), isWithLoadingAnimaton);
	}

	@Override
	protected void getLoadMoreData(int page) {
		GetCollectedVedioListNetHelper _netHelper = new GetCollectedVedioListNetHelper(this, mUserId,
				mURL, this, page + "");
		startNetWork(_netHelper, getBaseActivity(), false);
	}

	@Override
	public <T> void onRequestCallback(ResultBean<T> pResulte, boolean pIsfresh) {
		// The indicator stops first, so it also stops on a failure.
		completeListViewRefreshOrLoadMore(pIsfresh);
		if (pResulte == null || pResulte.getStatus() != ConstantUtil.STATUS_SUCC || pResulte.getData() == null) {
			return;
		}
		ArrayList<VideoListItemBean> _list = (ArrayList<VideoListItemBean>) pResulte.getData();
		if (pIsfresh) {
			// Page 1 is loaded, so the next load-more asks for page 2.
			mNextPage = 2;
			mVideoListAdapter.setArrayList(_list);
			removeNetWorkCoverView();
		} else {
			mNextPage++;
			mVideoListAdapter.addArrayList(_list);
		}
	}
}
