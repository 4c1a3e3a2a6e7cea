/*
 * Base class for the discovery list screens. It wires a CustomListView that supports
 * pull-to-refresh and load-more to an adapter, then starts a network fetch against mURL.
 * initPageViewListener attaches the listeners, builds the adapter, lets the subclass set mURL
 * through customAction, and only then requests the first page. Subclasses override setData to
 * apply a ResultBean to their adapter. They may swap the net helper by overriding getRefreshData
 * and getLoadMoreData.
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.ArticleDetailActivity;
import com.ralrino.android.R;
import com.ralrino.android.adapter.FindCommonListAdapter;
import com.ralrino.android.bean.NewsResBody;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.nethelper.GetFindCommonNetHelp;
import com.ralrino.android.view.CustomListView;

public abstract class FindCommonFragment extends LoveBaseFragment implements
		CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener, AdapterView.OnItemClickListener {
	public static final String TAG = "FindCommonFragment";
	
	protected CustomListView mCustomListView;
	protected String mURL = "";
	
	protected FindCommonListAdapter projectArticlead;

	protected int mClickItemIndex;
	
	protected String keyword = "";
	
	protected NewsResBody newsResBody;


	@Override
	protected int initPageLayoutID() {
		return R.layout.fragment_find_common;
	}

	@Override
	protected void initPageView() {
		setListView();
	}

	private void setListView() {
		mCustomListView = (CustomListView) contentView
				.findViewById(R.id.customlist);
		// Both gestures are turned on here, but the listeners that handle them are attached later,
		// in initPageViewListener.
		mCustomListView.setCanRefresh(true);
		mCustomListView.setCanLoadMore(true);

	}

	@Override
	protected void initPageViewListener() {
		mCustomListView.setOnItemClickListener(this);
		mCustomListView.setOnRefreshListener(this);
		mCustomListView.setOnLoadListener(this);
		setListViewAdapter();
		// customAction must run before process, because the first request reads mURL and mURL
		// stays empty until the subclass sets it.
		customAction();
		process();
	}

	protected void setListViewAdapter() {
		projectArticlead = new FindCommonListAdapter(
				(BaseActivity) getActivity());
		mCustomListView.setAdapter(projectArticlead);
	}

	protected void process() {
		getRefreshData(true);
	}

	@Override
	public void onNetWorkClick(View v, int flage) {
		super.onNetWorkClick(v, flage);
		// A retry from the network screen reloads with the loading animation, the same as the
		// first load from process.
		getRefreshData(true);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh passes false, so this request starts without the loading animation
		// used on the first load.
		getRefreshData(false);
	}

	public void startSearch(String keyword) {
		this.keyword = keyword;
	}
	 /**
	 * 开始搜索
	 * @param keyword
	 */
	public void isChangeSearch(String keyword) {
		// this.keyword starts as an empty string, so equals is never called on null; a null
		// keyword or an unchanged one is ignored.
		if (keyword != null && !this.keyword.equals(keyword)) {
			startSearch(keyword);
		}
	}

	protected void getRefreshData(boolean isWithLoadingAnimaton){
		startNetWork(new GetFindCommonNetHelp(this, mURL), getBaseActivity(), isWithLoadingAnimaton);
	}
	
	protected void getLoadMoreData(String page){
		// Load-more requests never show the loading animation, and the page number reaches the
		// helper as a string.
		startNetWork(new GetFindCommonNetHelp(page, this, mURL), getBaseActivity(), false);
	}
	
	@Override
	public abstract void onLoadMore();
	
	/**
	 * The default does nothing; subclasses that display data override it.
	 */
	public <T> void setData(ResultBean<T> resulte, boolean isfresh) {
	}

	protected abstract void customAction() ;
	
}
