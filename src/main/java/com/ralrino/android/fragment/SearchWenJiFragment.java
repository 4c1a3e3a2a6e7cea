/*
 * Searches WenJi items for a keyword and lists them, opening ProjectArticleActivity with the
 * tapped item's id as corpusId. startSearch and the retry click send the request, and the result
 * arrives in initdata, which replaces or appends rows by its refresh flag and saves the keyword
 * only when a first page has hits. onLoadMore is empty here, so no later page is ever requested
 * from this tab.
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.wc.net.ErrorInfo;
import com.ralrino.android.ProjectArticleActivity;
import com.ralrino.android.SearchActivity;
import com.ralrino.android.adapter.SearchWenjiAdapter;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.bean.WenJiItemBean;
import com.ralrino.android.nethelper.SearchWenjiNetHelp;

public class SearchWenJiFragment extends FindCommonFragment {

    /**
     * Created in setListViewAdapter; onItemClick and initdata read it, so they must not run
     * earlier.
     */
    private SearchWenjiAdapter wenJiListAdapter;

    @Override
    public void onLoadMore() {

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
        // Pull-to-refresh is turned off; results only come from startSearch or a retry.
        mCustomListView.setCanRefresh(false);
        mCustomListView.setOnRefreshListener(null);
        mCustomListView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        wenJiListAdapter = new SearchWenjiAdapter(getBaseActivity());
        mCustomListView.setAdapter(wenJiListAdapter);
    }

    @Override
    public void startSearch(String keyword) {
        super.startSearch(keyword);
        // A null or empty keyword sends no request.
        if(keyword != null && !keyword.equals("")){
            startNetWork(new SearchWenjiNetHelp(this, keyword), getBaseActivity());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Position 0 is the header row; the click flag blocks repeated taps until it is set true
        // again.
        if (arg2 > 0 && getBaseActivity().getIsclick()) {
            // arg2 - 1 skips the header row to index the adapter's items.
            WenJiItemBean wenJiItemBean = wenJiListAdapter.getArrayList().get(arg2 - 1);
            Intent intent = new Intent(getBaseActivity(), ProjectArticleActivity.class);
            intent.putExtra("corpusId", wenJiItemBean.getId());
            startActivity(intent);
            getBaseActivity().setIsclick(false);
        }
    }

    @Override
    public void onNetWorkClick(View v, int flage) {
        super.onNetWorkClick(v, flage);
        // Retry from the network cover view reruns the search for the current keyword.
        if(keyword != null && !keyword.equals("")){
            startNetWork(new SearchWenjiNetHelp(this, keyword), getBaseActivity());
        }
    }

    /**
     * The refresh flag chooses between replacing the list with a first page and appending rows;
     * only replacing ends with the list footer, and only appending ends load-more.
     */
    public boolean initdata(ResultArray<WenJiItemBean> resultBean, boolean refresh) {
        if(refresh){
            wenJiListAdapter.setArrayList(resultBean.getData());
            // Returns true for an empty first page, after showing the no-data cover view.
            // The keyword is saved only on hits.
            if(resultBean.getData().size() == 0){
                addNetWorkCoverView("没有搜到相关文集", ErrorInfo.ERROR_CODE_JSON);
                return true;
            }
            // The cast holds only while this fragment sits in a SearchActivity.
            SearchActivity searchActivity = (SearchActivity)getBaseActivity();
            searchActivity.insertKeyWord(keyword);
            mCustomListView.onRefreshCompleteAddFoot();
        }else{
            wenJiListAdapter.addArrayList(resultBean.getData());
            mCustomListView.onLoadMoreComplete();
        }
        return false;
    }
}
