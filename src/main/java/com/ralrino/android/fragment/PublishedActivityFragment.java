/*
 * Base for lists of published activities: subclasses set mUserId and mURL, and this class fetches
 * pages from that endpoint into a PublishedActivityListAdapter. process starts a refresh with the
 * loading animation, and load-more requests carry the page number as a string. onRequestCallback
 * stops the matching list indicator, rejects failed results, then replaces rows on refresh or
 * appends them otherwise, keeping mNextPage in step. Tapping a row opens the activity detail
 * screen for that row's id.
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralrino.android.ActionDetailActivity;
import com.ralrino.android.adapter.PublishedActivityListAdapter;
import com.ralrino.android.bean.ActivityBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.nethelper.GetPublishedActivityNetHelper;
import com.ralrino.android.util.ConstantUtil;

import java.util.ArrayList;

public abstract class PublishedActivityFragment extends SimpleListFragment {

	/**
	 * Same object as mAdapter, held with its own type so rows can be read as ActivityBean.
	 */
	PublishedActivityListAdapter mPublishedActivityListAdapter;

	@Override
	public void setListAdapter() {
		mPublishedActivityListAdapter = new PublishedActivityListAdapter(getBaseActivity());
		mAdapter = mPublishedActivityListAdapter;
	}

	@Override
	protected void process() {
		this.getRefreshData(true);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent,view,position,id);
		Intent intent = new Intent(getActivity(), ActionDetailActivity.class);
		// position is shifted down by one before indexing the adapter, so row 1 opens item 0.
		intent.putExtra("ID",mPublishedActivityListAdapter.getItem(position-1).getId());
		startActivity(intent);
	}

	@Override
	protected void getRefreshData(boolean isWithLoadingAnimaton){
		GetPublishedActivityNetHelper _netHelper = new GetPublishedActivityNetHelper(this,mUserId,mURL,this);
		startNetWork(_netHelper, getBaseActivity(), isWithLoadingAnimaton);
	}

	@Override
	protected void getLoadMoreData(int page){
		GetPublishedActivityNetHelper _netHelper = new GetPublishedActivityNetHelper(this,mUserId,mURL,this,page+"");
		startNetWork(_netHelper, getBaseActivity());
	}

	@Override
	public <T> void onRequestCallback(ResultBean<T> pResulte, boolean pIsfresh) {
		completeListViewRefreshOrLoadMore(pIsfresh);
		if (!isResultFailed((ResultBean<ArrayList>) pResulte)) {
			ArrayList<ActivityBean> _list = (ArrayList<ActivityBean>) pResulte.getData();
			if (_list != null) {
				setListAdapterData(_list, pIsfresh);
			}
		}
	}

	protected boolean isResultFailed(ResultBean<ArrayList> resulte) {
		if (resulte == null || resulte.getStatus() != ConstantUtil.STATUS_SUCC || resulte.getData() == null) {
			return true;
		}
		return false;
	}

	protected void setListAdapterData(ArrayList<ActivityBean> pList, boolean pIsRefresh) {
		if (pIsRefresh) {
			// A refresh loaded page 1, so the next load-more asks for page 2. Each later success
			// adds one, so 2 becomes 3.
			mNextPage = 2;
			mPublishedActivityListAdapter.setArrayList(pList);
			removeNetWorkCoverView();
		} else {
			mNextPage++;
			mPublishedActivityListAdapter.addArrayList(pList);
		}
	}
}
