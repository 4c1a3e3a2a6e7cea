/*
 * Searches users for a keyword and lists them fifteen to a page. startSearch and the retry click
 * fetch the first page, onLoadMore fetches the next one from the count already shown, and initdata
 * replaces or appends rows depending on its refresh flag. A tap opens OtherUserProfileActivity for
 * result with request code 1, passing the user's id as _user_id, and clears the base activity's
 * click flag.
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.wc.net.ErrorInfo;
import com.ralrino.android.OtherUserProfileActivity;
import com.ralrino.android.SearchActivity;
import com.ralrino.android.adapter.SearchUserListAdapter;
import com.ralrino.android.bean.BasicUserInfo;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.nethelper.SearchUserNetHelp;

public class SearchUserFragment extends FindCommonFragment {
	
    /**
     * Created in setListViewAdapter; onLoadMore, onItemClick and initdata depend on it.
     */
    private SearchUserListAdapter searchUserListAdapter;
	private int rows = 15;

	@Override
    public void onLoadMore() {
		SearchUserNetHelp searchUserNetHelp = new SearchUserNetHelp(this, keyword);
		int count = searchUserListAdapter.getmDataList().size();
		// With 45 users shown, 45 / 15 + 1 = 4, so the fourth page is requested.
		int page = count/15 + 1;
		if(count % 15 > 0){
			page ++;
		}
		searchUserNetHelp.setPage(page);
		searchUserNetHelp.setRows(rows);
		searchUserNetHelp.setRefresh(false);
		startNetWork(searchUserNetHelp, getBaseActivity(), false);
    }

    @Override
    protected void getRefreshData(boolean isWithLoadingAnimaton) {

    }

    @Override
    protected void getLoadMoreData(String nextPage) {

    }

    @Override
	protected void customAction() {
		
	}

	@Override
	protected void setListViewAdapter() {
		// Pull-to-refresh is disabled; new results only come from startSearch or a retry.
		mCustomListView.setCanRefresh(false);
        mCustomListView.setOnRefreshListener(null);
        mCustomListView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        searchUserListAdapter = new SearchUserListAdapter(getBaseActivity());
        // Divider height is given in pixels, so this is 2 px at every density.
        mCustomListView.setDividerHeight(2);
        mCustomListView.setAdapter(searchUserListAdapter);
	}

	@Override
	public void startSearch(String keyword) {
		super.startSearch(keyword);
		// A null or empty keyword sends no request.
		if(keyword != null && !keyword.equals("")){
			startNetWork(new SearchUserNetHelp(this, keyword), getBaseActivity());
		}
	}

	@Override
	public void onNetWorkClick(View v, int flage) {
		super.onNetWorkClick(v, flage);
		// Retry from the network cover view repeats the first-page search.
		if(keyword != null && !keyword.equals("")){
			startNetWork(new SearchUserNetHelp(this, keyword), getBaseActivity());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Position 0 is the header row; the flag check keeps repeated taps from opening several
		// profiles.
		if (arg2 > 0 && getBaseActivity().getIsclick()){
			// arg2 - 1 skips the header row to index the adapter's users.
			BasicUserInfo basicUserInfo = searchUserListAdapter.getmDataList().get(arg2 - 1);
			Intent intent = new Intent(getBaseActivity(),OtherUserProfileActivity.class);
			intent.putExtra("_user_id", basicUserInfo.getId());
			startActivityForResult(intent, 1);
			getBaseActivity().setIsclick(false);
		}
	}

	/**
	 * Returns true only for an empty first page, after showing the no-data cover and before the
	 * keyword is saved or the footer added; every other path returns false.
	 */
	public boolean initdata(ResultArray<BasicUserInfo> resultBean, boolean refresh) {
		if(refresh){
			searchUserListAdapter.setArrayList(resultBean.getData());
			if(resultBean.getData().size() == 0){
				addNetWorkCoverView("没有搜到相关用户", ErrorInfo.ERROR_CODE_JSON);
				return true;
			}
			// The cast holds only while this fragment sits in a SearchActivity.
			SearchActivity searchActivity = (SearchActivity)getBaseActivity();
			searchActivity.insertKeyWord(keyword);
			mCustomListView.onRefreshCompleteAddFoot();
		}else{
			searchUserListAdapter.addArrayList(resultBean.getData());
			mCustomListView.onLoadMoreComplete();
		}
		return false;
	}

}
