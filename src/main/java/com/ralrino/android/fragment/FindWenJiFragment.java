/*
 * A discovery list that shares FindUserFragment's URL and helper but shows its rows with
 * FindArticleListAdapter. It has no item-click override, so a tap falls through to the base class
 * and opens ArticleDetailActivity without extras.
 */
package com.ralrino.android.fragment;

import android.util.Log;

import com.ralrino.android.adapter.FindArticleListAdapter;
import com.ralrino.android.bean.FindTopicBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.nethelper.GetFindTopicNetHelper;

public class FindWenJiFragment extends FindCommonFragment {

	/**
	 * This replaces the base projectArticlead, so only this adapter receives data.
	 */
	FindArticleListAdapter mListAdapter;
	FindTopicBean mWenJiBean;

	@Override
	protected void customAction() {
		mURL = "https://app.datahub.example/ralrino/app/articlet/userFoundCorpus";
	}
	
	@Override
	protected void setListViewAdapter() {
		mListAdapter = new FindArticleListAdapter(getBaseActivity());
		
		mCustomListView.setAdapter(mListAdapter);
	}
	
	@Override
	protected void getRefreshData(boolean isWithLoadingAnimaton) {
		// This uses the same helper as the topic and user lists rather than the base
		// GetFindCommonNetHelp.
		startNetWork(new GetFindTopicNetHelper(this, mURL),
				getBaseActivity(), isWithLoadingAnimaton);
	}

	@Override
	protected void getLoadMoreData(String page) {
		startNetWork(new GetFindTopicNetHelper(page, this, mURL),
				getBaseActivity(), false);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public <T> void setData(ResultBean<T> resulte,
			boolean isfresh) {
		// Data of any other type throws ClassCastException.
		mWenJiBean = (FindTopicBean) resulte.getData();
		Log.v(TAG, "mWenJiBean.getData() size = "
				+ mWenJiBean.getData().size());
		// Refresh replaces the rows and removes the network cover; load-more appends the rows and
		// ends the load-more state.
		if (isfresh) {
			mListAdapter.setArrayList(mWenJiBean.getData());
			mCustomListView.onRefreshComplete();
			removeNetWorkCoverView();
		} else {
			mListAdapter.addArrayList(mWenJiBean.getData());
			mCustomListView.onLoadMoreComplete();
		}
	}

}
