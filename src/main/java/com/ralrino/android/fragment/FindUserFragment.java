/*
 * A discovery list of user corpora. It loads from its own URL through GetFindTopicNetHelper, casts
 * each result to FindTopicBean and fills a FindUserListAdapter. Tapping a row opens
 * ProjectArticleActivity with that row's id under "corpusId".
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ralrino.android.ProjectArticleActivity;
import com.ralrino.android.adapter.FindUserListAdapter;
import com.ralrino.android.bean.FindTopicBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.nethelper.GetFindTopicNetHelper;

public class FindUserFragment extends FindCommonFragment {

	FindUserListAdapter mListAdapter;
	FindTopicBean mFindArticleBean;

	@Override
	protected void customAction() {
		mURL = "https://app.datahub.example/ralrino/app/articlet/userFoundCorpus";
	}
	
	@Override
	protected void setListViewAdapter() {
		mListAdapter = new FindUserListAdapter(getBaseActivity());
		mCustomListView.setAdapter(mListAdapter);
	}
	
	
	@Override
	protected void getRefreshData(boolean isWithLoadingAnimaton) {
		// This uses the topic helper instead of the base GetFindCommonNetHelp, with this
		// fragment's URL.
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
		mFindArticleBean = (FindTopicBean) resulte.getData();
		Log.v(TAG, "newsResBody.getData() size = "
				+ mFindArticleBean.getData().size());
		// On refresh, the adapter rows are replaced, the refresh is ended and the network cover is
		// removed; on load-more, the page is appended and only load-more completion is signalled.
		if (isfresh) {
			mListAdapter.setArrayList(mFindArticleBean.getData());
			mCustomListView.onRefreshComplete();
			removeNetWorkCoverView();
		} else {
			mListAdapter.addArrayList(mFindArticleBean.getData());
			mCustomListView.onLoadMoreComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(getActivity(), ProjectArticleActivity.class );
		// Position minus one indexes the adapter, so position 1 opens item 0.
		intent.putExtra("corpusId", mListAdapter.getItem(arg2 - 1).getId());
		startActivity(intent);
	}

}
