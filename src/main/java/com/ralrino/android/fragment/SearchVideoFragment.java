/*
 * A search tab with no behaviour of its own: every hook is empty and startSearch only hands the
 * keyword to the base class, so no request is sent and no adapter is set.
 */
package com.ralrino.android.fragment;

public class SearchVideoFragment extends FindCommonFragment {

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

    }

    @Override
    public void startSearch(String keyword) {
        super.startSearch(keyword);

    }
}
