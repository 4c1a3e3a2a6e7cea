/*
 * Searches topics for a keyword and shows them fifteen to a page, with first pages coming from
 * startSearch or the retry click and further pages from onLoadMore. initdata takes each result and
 * either replaces or appends the adapter's rows, saving the keyword through SearchActivity only
 * when a first page has hits. Tapping a row opens ProjectArticleActivity with that topic's id as
 * corpusId and clears the base activity's click flag, so further taps here do nothing while it
 * stays false.
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.wc.net.ErrorInfo;
import com.ralrino.android.ProjectArticleActivity;
import com.ralrino.android.SearchActivity;
import com.ralrino.android.adapter.FindTopicListAdapter;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.bean.TopicItemBean;
import com.ralrino.android.nethelper.SearchTopicNetHelp;

public class SearchTopicFragment extends FindCommonFragment {

    /**
     * Created in setListViewAdapter; onLoadMore, initdata and onItemClick all read it, so none of
     * them may run before that.
     */
    protected FindTopicListAdapter findTopicListAdapter;
    /**
     * Page size sent with load-more requests; onLoadMore's arithmetic uses the literal 15, so both
     * must change together.
     */
    private int rows = 15;

    @Override
    public void onLoadMore() {
        SearchTopicNetHelp searchTopicNetHelp = new SearchTopicNetHelp(this, keyword);
        int count = findTopicListAdapter.getDataList().size();
        // With 15 topics shown, 15 / 15 + 1 = 2, so the second page is requested.
        int page = count / 15 + 1;
        if (count % 15 > 0) {
            page++;
        }
        searchTopicNetHelp.setPage(page);
        searchTopicNetHelp.setRows(rows);
        searchTopicNetHelp.setRefresh(false);
        startNetWork(searchTopicNetHelp, getBaseActivity(), false);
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
        // Pull-to-refresh is turned off; fresh results only come from startSearch or a retry.
        mCustomListView.setCanRefresh(false);
        mCustomListView.setOnRefreshListener(null);
        mCustomListView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        findTopicListAdapter = new FindTopicListAdapter(getBaseActivity());
        mCustomListView.setAdapter(findTopicListAdapter);
    }

    @Override
    public void startSearch(String keyword) {
        super.startSearch(keyword);
        // A null or empty keyword sends no request.
        if (keyword != null && !keyword.equals("")) {
            startNetWork(new SearchTopicNetHelp(this, keyword), getBaseActivity());
        }
    }

    @Override
    public void onNetWorkClick(View v, int flage) {
        super.onNetWorkClick(v, flage);
        // Retrying from the network cover view reruns the first-page search for the current
        // keyword.
        if (keyword != null && !keyword.equals("")) {
            startNetWork(new SearchTopicNetHelp(this, keyword), getBaseActivity());
        }

    }

    /**
     * The refresh flag chooses between replacing the topics with a first page and appending a
     * further page; only the replacing path finishes with the list footer, and only the appending
     * path ends load-more.
     */
    public boolean initdata(ResultArray<TopicItemBean> resultBean, boolean refresh) {
        if(refresh){
            findTopicListAdapter.setArrayList(resultBean.getData());
            // An empty first page shows the no-data cover view and returns true. This skips
            // the keyword history and the list footer.
            if(resultBean.getData().size() == 0){
                addNetWorkCoverView("没有搜到相关专题", ErrorInfo.ERROR_CODE_JSON);
                return true;
            }
            // The cast holds only while this fragment sits in a SearchActivity.
            SearchActivity searchActivity = (SearchActivity)getBaseActivity();
            searchActivity.insertKeyWord(keyword);
            mCustomListView.onRefreshCompleteAddFoot();
        }else{
            findTopicListAdapter.addArrayList(resultBean.getData());
            mCustomListView.onLoadMoreComplete();
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Position 0 is the list's header row and is ignored; the click flag stops a quick second
        // tap from opening another page.
        if (arg2 > 0 && getBaseActivity().getIsclick()) {
            // The header row shifts positions by one, so arg2 - 1 indexes the adapter's data.
            TopicItemBean topicItemBean = findTopicListAdapter.getDataList().get(arg2 - 1);
            Intent intent = new Intent(getBaseActivity(), ProjectArticleActivity.class);
            intent.putExtra("corpusId", topicItemBean.getId());
            startActivity(intent);
            getBaseActivity().setIsclick(false);
        }
    }

}
