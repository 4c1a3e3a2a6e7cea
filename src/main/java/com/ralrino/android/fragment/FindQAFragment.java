/*
 * A discovery list that fetches from a fixed catalog URL through the base class's common net
 * helper and shows topic rows. Tapping a row opens ProjectArticleActivity with that row's id.
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ralrino.android.ProjectArticleActivity;
import com.ralrino.android.adapter.FindTopicListAdapter;
import com.ralrino.android.bean.FindTopicBean;
import com.ralrino.android.bean.ResultBean;

public class FindQAFragment extends FindCommonFragment {
	
	FindTopicListAdapter mListAdapter;
	FindTopicBean mFindTopicBean;

	@Override
	protected void customAction(){
		mURL = "https://beta.newsapp.example/api/caisi/news/list?catalog_id=6&nextId=57087";
	}
	 
	/**
	 * This replaces the base adapter, so setData fills mListAdapter rather than projectArticlead.
	 */
	protected void setListViewAdapter(){
		mListAdapter = new FindTopicListAdapter(getBaseActivity());
		mCustomListView.setAdapter(mListAdapter);
	}
	
	@Override
	public <T> void setData(ResultBean<T> resulte, boolean isfresh) {
		// Data of any other type throws ClassCastException.
		mFindTopicBean =  (FindTopicBean) resulte.getData();
		Log.v(TAG, "mFindTopicBean.getData() size = " + mFindTopicBean.getData().size());
		// When isfresh is true, the rows are replaced and both the refresh and the network cover
		// are ended; when false, the page is appended and load-more is ended.
		if(isfresh){
			mListAdapter.setArrayList(mFindTopicBean.getData());
			mCustomListView.onRefreshComplete();
			removeNetWorkCoverView();
		}else{
			mListAdapter.addArrayList(mFindTopicBean.getData());
			mCustomListView.onLoadMoreComplete();
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(getActivity(), ProjectArticleActivity.class );
		// The clicked position is shifted down by one before the lookup, so position 1 reads
		// adapter item 0.
		intent.putExtra("corpusId", mListAdapter.getItem(arg2 - 1).getId());
		startActivity(intent);
	}

	@Override
	public void onLoadMore() {
		
	}
}
