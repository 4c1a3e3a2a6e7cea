/*
 * Searches articles by keyword and shows the hits in a list with pull-to-refresh turned off. A
 * search starts only for a non-empty keyword. Later pages are requested only while the last
 * response reports another page, using its next-page number and 15 rows. initdata handles each
 * response. On a first page it replaces the rows; if none came back, it shows a no-results cover
 * and returns true. On later pages it appends rows and sets the footer to its finished state when
 * nothing remains.
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.android.wc.net.ErrorInfo;
import com.ralrino.android.ArticleDetailActivity;
import com.ralrino.android.R;
import com.ralrino.android.SearchActivity;
import com.ralrino.android.adapter.SearchArcticleListAdapter;
import com.ralrino.android.bean.ArticleBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.SercheArticlBean;
import com.ralrino.android.nethelper.SearchArticlNetHelper;

public class SearchArticleFragment  extends FindCommonFragment{

	private SearchArcticleListAdapter searchArcticleListAdapter;
	private SercheArticlBean sercheartic;
    /**
     * Page size sent only on load-more requests. The first search request does not set it.
     */
    private int rows=15;

	@Override
	public void onLoadMore() {
		// sercheartic holds the last response, so paging follows the server's hasNextPage and
		// nextPage rather than a local counter.
		if(sercheartic.isHasNextPage()) {
			SearchArticlNetHelper searchArticlNetHelper = new SearchArticlNetHelper(this,keyword);
			searchArticlNetHelper.setPage(sercheartic.getNextPage());
			searchArticlNetHelper.setRows(rows);
			searchArticlNetHelper.setRefresh(false);
			startNetWork(searchArticlNetHelper, getBaseActivity(), false);
		}
	}

	/**
	 * Empty: loading here is started by startSearch, onLoadMore and onNetWorkClick instead.
	 */
	@Override
	protected void getRefreshData(boolean isWithLoadingAnimaton) {

	}

	@Override
	protected void getLoadMoreData(String page) {

	}

	@Override
	protected void customAction() {

	}

	@Override
	protected void setListViewAdapter() {
		mCustomListView.setCanRefresh(false);
		mCustomListView.setOnRefreshListener(null);
		mCustomListView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		searchArcticleListAdapter = new SearchArcticleListAdapter(getBaseActivity());
		mCustomListView.setBackgroundColor(Color.WHITE);
		mCustomListView.setDividerHeight(2);
		mCustomListView.setAdapter(searchArcticleListAdapter);
	}

	@Override
	public void startSearch(String keyword) {
		super.startSearch(keyword);
		if(keyword!=null&&!keyword.equals("")){
		startNetWork(new SearchArticlNetHelper(this,keyword), getBaseActivity());
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is skipped, and the activity's isclick flag must be set. The flag is cleared
		// after opening, so further taps do nothing until it is set again.
		if(position>0&&getBaseActivity().getIsclick()){
		ArticleBean articleBean = (ArticleBean) view.getTag(R.string.about);
		Intent intent = new Intent(getBaseActivity(), ArticleDetailActivity.class);
		intent.putExtra("articleId",articleBean.getId());
		startActivity(intent);
		getBaseActivity().setIsclick(false);
		}
	}



	public boolean initdata(ResultBean<SercheArticlBean> resultBean,boolean refresh) {
		searchArcticleListAdapter.setKeyword(keyword);
		sercheartic = resultBean.getData();
			if(refresh){
				searchArcticleListAdapter.setlistData(sercheartic.getRows());
				searchArcticleListAdapter.setKeyword(keyword);
				if(sercheartic.getRows()==null||sercheartic.getRows().size()==0){
					addNetWorkCoverView("没有搜到相关文章", ErrorInfo.ERROR_CODE_JSON);
                    return true;
				}else {
					SearchActivity searchActivity = (SearchActivity) this.getBaseActivity();
					// Only a keyword that found articles is passed to the search activity's
					// insertKeyWord.
					searchActivity.insertKeyWord(keyword);
					mCustomListView.onRefreshCompleteAddFoot();
				}
			}else{
				searchArcticleListAdapter.addListData(sercheartic.getRows());
				// With no next page the footer shows the no-more-data state, and onLoadMore will
				// not request again.
				if (!sercheartic.isHasNextPage()) {
					mCustomListView.onLoadMoreCompleteNoData();
				} else {
					mCustomListView.onLoadMoreComplete();
				}
			}

            return false;
	}

	@Override
	public void onNetWorkClick(View view, int flag) {
		super.onNetWorkClick(view, flag);
		if(keyword!=null&&!keyword.equals("")) {
			startNetWork(new SearchArticlNetHelper(this,keyword),getBaseActivity());
		}
	}



}
