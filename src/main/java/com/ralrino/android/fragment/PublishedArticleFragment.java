/*
 * Base for lists of published articles: subclasses supply mUserId and mURL, and pages from that
 * endpoint fill a PublishedArticleListAdapter. Each response wraps its rows inside an article-type
 * list, so isResultFailed checks that whole path before onRequestCallback reads it. Rows flagged
 * as articles open the article detail screen, and other rows open the project article screen for a
 * result. Paging follows mNextPage, which is reset to 2 on refresh and advanced by one per
 * successful load-more.
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralrino.android.ArticleDetailActivity;
import com.ralrino.android.ProjectArticleActivity;
import com.ralrino.android.adapter.PublishedArticleListAdapter;
import com.ralrino.android.bean.PublishArticleListItemBean;
import com.ralrino.android.bean.PublishArticleListResponse;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.nethelper.GetPublishArticleListNetHelper;
import com.ralrino.android.util.ConstantUtil;

import java.util.ArrayList;

public abstract class PublishedArticleFragment extends SimpleListFragment {

	PublishedArticleListAdapter mArticleListAdapter;

	@Override
	public void setListAdapter() {
		mArticleListAdapter = new PublishedArticleListAdapter(getBaseActivity());
		mAdapter = mArticleListAdapter;
	}

	@Override
	protected void process() {
		this.getRefreshData(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter index is kept in mClickItemIndex. Position 1 maps to adapter item 0.
		mClickItemIndex = position-1;
		boolean isArticleItem = mArticleListAdapter.getItem(mClickItemIndex).isArticleItem();
		if (isArticleItem){
			gotoArticleDetailActivity(mClickItemIndex);
		}else{
			gotoProjectArticleActivity(mClickItemIndex);
		}
	}

	private void gotoProjectArticleActivity(int index) {
		Intent intent = new Intent(getActivity(), ProjectArticleActivity.class);
		intent.putExtra("corpusId",mArticleListAdapter.getItem(index).getId());
		// Request code 1. The project article screen is opened for a result, unlike article
		// detail, which is started plainly.
		startActivityForResult(intent, 1);
	}

	private void gotoArticleDetailActivity(int index) {
		Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
		intent.putExtra("articleId",mArticleListAdapter.getItem(index).getId());
		startActivity(intent);
	}

	@Override
	protected void getRefreshData(boolean isWithLoadingAnimaton){
		GetPublishArticleListNetHelper _netHelper = new GetPublishArticleListNetHelper(this,mUserId,mURL,this);
		startNetWork(_netHelper, getBaseActivity(), isWithLoadingAnimaton);
	}
	
	@Override
	protected void getLoadMoreData(int page){
		GetPublishArticleListNetHelper _netHelper = new GetPublishArticleListNetHelper(this,mUserId,mURL,this,page+"");
		startNetWork(_netHelper, getBaseActivity());
	}
	
	@Override
	public <T> void onRequestCallback(ResultBean<T> pResulte,
			boolean pIsfresh) {
		completeListViewRefreshOrLoadMore(pIsfresh);
		// The cast only satisfies the compiler. Generics are erased, so nothing is checked at run
		// time here.
		if (!isResultFailed((ResultBean<PublishArticleListResponse>)pResulte)) {
			// This chain cannot hit a null, because isResultFailed already checked the data, the
			// type list and its rows.
			ArrayList<PublishArticleListItemBean> _list = ((PublishArticleListResponse) pResulte.getData()).getArticletypelist().getRows();
			if (_list != null) {
				setListAdapterData(_list,pIsfresh);
			}
		}
	}

	/**
	 * A null at any level (result, data, type list or rows), or a non-success status, counts as
	 * failure, and no rows are added.
	 */
	protected boolean isResultFailed(ResultBean<PublishArticleListResponse> resulte) {
		if (resulte == null 
				|| resulte.getStatus() != ConstantUtil.STATUS_SUCC 
				|| resulte.getData() == null 
				|| resulte.getData().getArticletypelist() == null 
				|| resulte.getData().getArticletypelist().getRows() == null) {
			return true;
		}
		return false;
	}
	
	protected void setListAdapterData(ArrayList<PublishArticleListItemBean> pList, boolean pIsRefresh) {
		if (pIsRefresh) {
			mNextPage = 2;
			mArticleListAdapter.setArrayList(pList);
			removeNetWorkCoverView();
		} else {
			mNextPage++;
			mArticleListAdapter.addArrayList(pList);
		}
	}
}
