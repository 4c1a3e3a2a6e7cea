/*
 * Base for lists of published questions: subclasses supply mUserId and mURL, and pages from that
 * endpoint fill a QuestionListAdapter. process starts the first refresh with the loading
 * animation, and later pages are requested by number. onRequestCallback stops the matching
 * indicator, drops failed results, then replaces or appends rows. Tapping a row opens the question
 * detail screen for a result.
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralrino.android.QuestionDetailActivity;
import com.ralrino.android.adapter.QuestionListAdapter;
import com.ralrino.android.bean.QuestionAskListItemBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.nethelper.GetPublishedQuestionNetHelper;
import com.ralrino.android.util.ConstantUtil;

import java.util.ArrayList;

public abstract class PublishedQuestionFragment extends SimpleListFragment {

	QuestionListAdapter mQuestionListAdapter;

	@Override
	public void setListAdapter() {
		mQuestionListAdapter = new QuestionListAdapter(getBaseActivity());
		mAdapter = mQuestionListAdapter;
	}

	@Override
	protected void process() {
		this.getRefreshData(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent,view,position,id);
		Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
		intent.putExtra("ID", mQuestionListAdapter.getItem(position-1).getId());
		// Opened for a result with request code 1. The id extra comes from adapter item
		// position-1, so row 1 is item 0.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void getRefreshData(boolean isWithLoadingAnimaton){
		GetPublishedQuestionNetHelper _netHelper = new GetPublishedQuestionNetHelper(this,mUserId,mURL,this);
		startNetWork(_netHelper, getBaseActivity(), isWithLoadingAnimaton);
	}

	@Override
	protected void getLoadMoreData(int page){
		GetPublishedQuestionNetHelper _netHelper = new GetPublishedQuestionNetHelper(this,mUserId,mURL,this,page+"");
		startNetWork(_netHelper, getBaseActivity());
	}

	@Override
	public <T> void onRequestCallback(ResultBean<T> pResulte, boolean pIsfresh) {
		completeListViewRefreshOrLoadMore(pIsfresh);
		if (!isResultFailed((ResultBean<ArrayList>) pResulte)) {
			ArrayList<QuestionAskListItemBean> _list = (ArrayList<QuestionAskListItemBean>) pResulte.getData();
			if (_list != null) {
				setListAdapterData(_list, pIsfresh);
			}
		}
	}

	protected boolean isResultFailed(ResultBean<ArrayList> resulte) {
		// Failure means no result, a status other than success, or null data. An empty list still
		// passes.
		if (resulte == null || resulte.getStatus() != ConstantUtil.STATUS_SUCC || resulte.getData() == null) {
			return true;
		}
		return false;
	}

	protected void setListAdapterData(ArrayList<QuestionAskListItemBean> pList, boolean pIsRefresh) {
		if (pIsRefresh) {
			mNextPage = 2;
			mQuestionListAdapter.setArrayList(pList);
			removeNetWorkCoverView();
		} else {
			// Advanced only on a successful load-more. A failed one leaves mNextPage unchanged.
			mNextPage++;
			mQuestionListAdapter.addArrayList(pList);
		}
	}
}
