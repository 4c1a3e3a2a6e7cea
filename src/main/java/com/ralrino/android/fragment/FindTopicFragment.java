/*
 * The topics page of the discovery pager. It uses GetFindTopicNetHelper for both refresh and
 * paging, and onLoadMore asks for the page after the one last received. Tapping a row records its
 * index and opens ProjectArticleActivity for a result, passing the topic id.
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
import com.ralrino.android.nethelper.GetFindTopicNetHelper;

public class FindTopicFragment extends FindCommonFragment {
	
	protected FindTopicListAdapter mListAdapter;
	protected FindTopicBean mFindTopicBean;

	@Override
	protected void customAction(){
		mURL = "https://app.datahub.example/ralrino/app/articlet/special";
	}
	 
	@Override
	protected void setListViewAdapter(){
		mListAdapter = new FindTopicListAdapter(getBaseActivity());
		mCustomListView.setAdapter(mListAdapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Position minus one gives the adapter index, so position 3 maps to item 2; the index
		// stays in mClickItemIndex after the activity starts.
		mClickItemIndex = arg2 - 1;
		Intent intent = new Intent(getActivity(), ProjectArticleActivity.class );
		intent.putExtra("corpusId", mListAdapter.getItem(mClickItemIndex).getId());
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void getRefreshData(boolean isWithLoadingAnimaton){
		startNetWork(new GetFindTopicNetHelper(this,mURL), getBaseActivity(), isWithLoadingAnimaton);
	}
	
	@Override
	protected void getLoadMoreData(String page){
		startNetWork(new GetFindTopicNetHelper( page, this , mURL), getBaseActivity(), false);
	}
	
	@Override
	public void onLoadMore() {
		// This needs a prior setData, since mFindTopicBean is null until the first response
		// arrives; for example, a last page of 2 requests "3".
		int page = mFindTopicBean.getPage() + 1 ;
		String sPage = page + "" ;
		getLoadMoreData(sPage);
	}
	
	@Override
	public <T> void setData(ResultBean<T> resulte, boolean isfresh) {
		// The bean is kept in a field so that onLoadMore can read its page number.
		mFindTopicBean =  (FindTopicBean) resulte.getData();
		Log.v(TAG, "mFindTopicBean.getData() size = " + mFindTopicBean.getData().size());
		if(isfresh){
			mListAdapter.setArrayList(mFindTopicBean.getData());
			mCustomListView.onRefreshComplete();
			removeNetWorkCoverView();
		}else{
			mListAdapter.addArrayList(mFindTopicBean.getData());
			mCustomListView.onLoadMoreComplete();
		}
	}
}
