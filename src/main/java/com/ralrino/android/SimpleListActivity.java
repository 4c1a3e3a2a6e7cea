/*
 * Base for screens that show a pull-to-refresh, load-more list of users from one URL. initPageView
 * reads "_user_id" and "_url" from the intent, has the subclass set mTitle through the abstract
 * setTitle, and builds the adapter before finding the views; process then loads the first data
 * with the loading animation. Refresh and load-more both go through GetListDataNetHelper, and
 * setData applies each response and tracks the next page in mNextPage. Tapping a row opens
 * OtherUserProfileActivity for that row's user.
 */
package com.ralrino.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralrino.android.adapter.BasicUserInfoItemListAdapter;
import com.ralrino.android.bean.BasicUserInfo;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.nethelper.GetListDataNetHelper;
import com.ralrino.android.util.AppLogUtil;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.view.CommonTitleView;
import com.ralrino.android.view.CustomListView;

import java.util.ArrayList;

public abstract class SimpleListActivity extends LoveBaseActivity implements CustomListView.OnRefreshListener,
		CustomListView.OnLoadMoreListener, AdapterView.OnItemClickListener {
	
	public static final String TAG = "RalriNoListActivity";

	protected CommonTitleView mTitleView;
	
	protected CustomListView mListView;
	
	protected BasicUserInfoItemListAdapter mAdater;
	
	/**
	 * Next page to request: set to 2 after a refresh, so the refresh counts as page 1, and raised
	 * by one after each successful load-more.
	 */
	protected int mNextPage;
	
	protected int mClickItemIndex;
	
	protected String mTitle = "";
	
	protected String mURL = "";
	
	/**
	 * Stays -1 when the intent has no "_user_id" extra.
	 */
	protected int mUserId = -1;

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_list_only;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		
		initFields();
		setTitleView();
		findWidget();
	}
	
	/**
	 * The order matters: setTitle fills mTitle before setTitleView reads it, and mAdater is built
	 * here before setListAdapter attaches it.
	 */
	protected void initFields(){
		getDataFromIntent(getIntent());
		setTitle();
		initListAdapter();
	}
	
	protected void initListAdapter(){
		mAdater = new BasicUserInfoItemListAdapter(this);
	}
	
	protected void getDataFromIntent(Intent i){
		if (i.hasExtra("_user_id")) {
			mUserId = i.getIntExtra("_user_id", -1);
		}
		
		if (i.hasExtra("_url")) {
			mURL = i.getStringExtra("_url");
		}
		
	}
	
	protected void setTitleView(){
		mTitleView = (CommonTitleView) findByIdParentView(R.id.actionbar_tilte);
		mTitleView.setTitle(mTitle).setDefalutTitleLeftClickListener();
	}
	
	protected void findWidget(){
		mListView = (CustomListView) findByIdParentView(R.id.customlist);
		mListView.setCanRefresh(true);
		mListView.setCanLoadMore(true);
	}
	

	@Override
	protected void initPageViewListener() {
		setListAdapter();
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
	}

	protected void setListAdapter(){
		mListView.setAdapter(mAdater);
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		
		getRefreshData(true);
	}


	@Override
	public void onRefresh() {
		getRefreshData(false);
	}

	@Override
	public void onLoadMore() {
		getLoadMoreData(mNextPage);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Shifts the list position down by one to get the adapter index; for example, position 3
		// reads adapter item 2.
		mClickItemIndex = position - 1;
		gotoOtherUserProfileActivity(mAdater.getItem(mClickItemIndex).getId());
	}
	
	private void gotoOtherUserProfileActivity(int userId) {
		Intent i = new Intent(this, OtherUserProfileActivity.class);
		i.putExtra("_user_id", userId);
		startActivityForResult(i, 1);
	}
	
	protected void getRefreshData(boolean isWithLoadingAnimaton) {
		// A refresh asks for data without a page number, unlike getLoadMoreData.
		startNetWork(new GetListDataNetHelper(this, mUserId, mURL), isWithLoadingAnimaton);
	}

	protected void getLoadMoreData(int page) {
		startNetWork(new GetListDataNetHelper(this, mUserId, mURL, page));
		
	}
	
	 /**
	  * Subclasses set mTitle here; it is called from initFields before the title view is filled.
	  */
	 public abstract void setTitle();
	 /**
	  * On success, a refresh replaces the rows and removes the network cover view, while a
	  * load-more appends rows. For example, a refresh followed by two load-mores requests pages 2
	  * and 3 and leaves mNextPage at 4.
	  */
	 public void setData(ResultBean<ArrayList<BasicUserInfo>> data, boolean isRrefresh) {
		 
		 // A null or failed response changes no rows; the refresh or load-more still ends.
		 if (data != null && data.getStatus() == ConstantUtil.STATUS_SUCC && data.getData() != null) {
			 if (isRrefresh) {
				 mNextPage = 2;
				 mAdater.setArrayList(data.getData());
				 mListView.onRefreshComplete();
				 removeNetWorkCoverView();
			 } else {
				 mNextPage++;
				 mAdater.addArrayList(data.getData());
				 mListView.onLoadMoreComplete();
			 }
			 
			 AppLogUtil.v(TAG + " data.getData() = "+data.getData().size()+ "  mNextPage = "+ mNextPage);
			 
		 } else if (isRrefresh) {
			 mListView.onRefreshComplete();
		 } else {
			 mListView.onLoadMoreComplete();
		 }
	 }
	 
}
