/*
 * Lists collected topics for the user id given to the constructor, fetched in pages from a fixed
 * endpoint and shown through the inherited list view and adapter. A refresh is requested without a
 * page number, and a load-more sends mNextPage. setData takes each response with a flag saying
 * whether it was a refresh: it stops the matching indicator, drops failed results, then replaces
 * or appends the adapter rows. mNextPage is the only paging state: a successful refresh sets it to
 * 2, and each successful load-more adds one.
 */
package com.ralrino.android.fragment;

import android.annotation.SuppressLint;

import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.TopicItemBean;
import com.ralrino.android.nethelper.GetFavoriteTopicNetHelper;
import com.ralrino.android.util.ConstantUtil;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class OtherCollectedTopicFragment extends FindTopicFragment {
    /**
     * Page number sent by the next load-more. A failed response leaves it unchanged.
     */
    protected int mNextPage = 1;
    /**
     * Stays -1 when the no-argument constructor is used.
     */
    protected int mUserId = -1;

    public OtherCollectedTopicFragment() {
        super();
    }

    public OtherCollectedTopicFragment(int pUserId) {
        super();
        mUserId = pUserId;
    }

    @Override
    protected void customAction() {
        mURL = "https://phone.app.example/ralrino/app/corpus/sheCollectCorpus";
    }

    @Override
    public void onLoadMore() {
        getLoadMoreData(mNextPage + "");
    }

    @Override
    protected void getRefreshData(boolean isWithLoadingAnimaton) {
        startNetWork(new GetFavoriteTopicNetHelper(this,mUserId,mURL), getBaseActivity(), isWithLoadingAnimaton);

    }

    @Override
    protected void getLoadMoreData(String page) {
        startNetWork(new GetFavoriteTopicNetHelper(this,mUserId,mURL, page), getBaseActivity(), false);
    }

    @Override
    public <T> void setData(ResultBean<T> resulte, boolean isfresh) {
        // Runs before the result check so the refresh or load-more indicator stops even when the
        // request failed.
        completeListViewRefreshOrLoadMore(isfresh);
        if (!isResultFailed((ResultBean<ArrayList>) resulte)) {
            ArrayList<TopicItemBean> _list = (ArrayList<TopicItemBean>) resulte.getData();
            if (_list != null) {
                setListAdapterData(_list, isfresh);
            }
        }
    }

    protected void completeListViewRefreshOrLoadMore(boolean isfresh) {
        if (isfresh) {
            mCustomListView.onRefreshComplete();
        } else {
            mCustomListView.onLoadMoreComplete();
        }
    }

    protected boolean isResultFailed(ResultBean<ArrayList> resulte) {
        if (resulte == null || resulte.getStatus() != ConstantUtil.STATUS_SUCC || resulte.getData() == null) {
            return true;
        }
        return false;
    }

    protected void setListAdapterData(ArrayList<TopicItemBean> pList, boolean pIsRefresh) {
        if (pIsRefresh) {
            mNextPage = 2;
            mListAdapter.setArrayList(pList);
            removeNetWorkCoverView();
        } else {
            mNextPage++;
            mListAdapter.addArrayList(pList);
        }
    }
}
