/*
 * Searches questions and answers for a keyword and shows the hits in a list, fifteen rows to a
 * page. startSearch and the retry click each send a first-page request, and onLoadMore asks for a
 * further page worked out from how many rows the adapter already holds. Results come back through
 * initdata, whose refresh flag chooses between replacing and appending the adapter's data.
 * setListViewAdapter creates askListAdapter, and onLoadMore, initdata and onItemClick all read it,
 * so it must run before any of them.
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.wc.net.ErrorInfo;
import com.ralrino.android.QuestionDetailActivity;
import com.ralrino.android.SearchActivity;
import com.ralrino.android.adapter.AskListAdapter;
import com.ralrino.android.bean.AstListItemInfoBean;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.nethelper.SearchQuestionNethelp;

public class SearchQAFragment extends FindCommonFragment {

    private AskListAdapter askListAdapter;
    /**
     * Page size sent with load-more requests; the page arithmetic in onLoadMore uses the literal
     * 15, so the two must change together.
     */
    private int rows = 15;

    @Override
    public void onLoadMore() {
        SearchQuestionNethelp searchQuestionNethelp = new SearchQuestionNethelp(this, keyword);
        int count = askListAdapter.getListData().size();
        // The page number comes from the rows already shown: with 30 rows, 30 / 15 + 1 = 3, so the
        // third page is asked for.
        int page = count / 15 + 1;
        if (count % 15 > 0) {
            page++;
        }
        searchQuestionNethelp.setPage(page);
        searchQuestionNethelp.setRows(rows);
        searchQuestionNethelp.setRefresh(false);
        startNetWork(searchQuestionNethelp, getBaseActivity(), false);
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
        // Pull-to-refresh is switched off; new searches come in through startSearch instead.
        mCustomListView.setCanRefresh(false);
        mCustomListView.setOnRefreshListener(null);
        mCustomListView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        RelativeLayout.LayoutParams rlparams = (RelativeLayout.LayoutParams) mCustomListView.getLayoutParams();
        // Side margins are 10 dp turned into pixels: at density 2.0 each is 20 px, and the int
        // cast truncates, so density 1.75 gives 17 px.
        rlparams.leftMargin = (int) (10 * getBaseActivity().mDisplayMetrics.density);
        rlparams.rightMargin = (int) (10 * getBaseActivity().mDisplayMetrics.density);
        askListAdapter = new AskListAdapter(getBaseActivity());
        mCustomListView.setAdapter(askListAdapter);

    }

    @Override
    public void startSearch(String keyword) {
        super.startSearch(keyword);
        // A null or empty keyword sends no request.
        if (keyword != null && !keyword.equals("")) {
            startNetWork(new SearchQuestionNethelp(this, keyword), getBaseActivity());
        }
    }

    /**
     * With refresh set, the list is replaced, and an empty result shows the no-data cover and
     * returns true before the keyword reaches insertKeyWord or the footer is added; otherwise the
     * rows are appended and load-more is ended. Returns false in every case but the empty first
     * page.
     */
    public boolean initdata(ResultArray<AstListItemInfoBean> resultBean, boolean refresh) {
        if(refresh){
            askListAdapter.setListData(resultBean.getData());
            if(resultBean.getData().size() == 0){
                addNetWorkCoverView("没有搜到相关问答", ErrorInfo.ERROR_CODE_JSON);
                return true;
            }
            // The cast holds only while this fragment sits in a SearchActivity.
            SearchActivity searchActivity = (SearchActivity)getBaseActivity();
            searchActivity.insertKeyWord(keyword);
            mCustomListView.onRefreshCompleteAddFoot();
        }else{
            askListAdapter.addListData(resultBean.getData());
            mCustomListView.onLoadMoreComplete();
        }
        return false;
    }

    @Override
    public void onNetWorkClick(View v, int flage) {
        super.onNetWorkClick(v, flage);
        // Retrying from the network cover view repeats the first-page search for the current
        // keyword.
        if (keyword != null && !keyword.equals("")) {
            startNetWork(new SearchQuestionNethelp(this, keyword), getBaseActivity());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
        // position counts the list's header row, so position - 1 is the index into the adapter's
        // data.
        intent.putExtra("ID", askListAdapter.getListData().get(position - 1).getId());
        startActivity(intent);
    }
}
