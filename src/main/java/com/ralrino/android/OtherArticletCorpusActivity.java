/*
 * Paged list of another user's article collections. getLaunchIntent packs the endpoint and the
 * user id into the Intent. Refresh and load-more both send GetOtherWenJiListNetHelper requests
 * with this activity as callback. onRequestCallback ends the list's refresh or load-more state,
 * checks the result, then either replaces the adapter data and resets paging or appends it and
 * advances the page. Tapping a row opens ProjectArticleActivity for that collection.
 */
package com.ralrino.android;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralrino.android.adapter.OtherWenJiListAdapter;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.WenJiItemBean;
import com.ralrino.android.nethelper.GetOtherWenJiListNetHelper;
import com.ralrino.android.nethelper.NetRequestCallback;
import com.ralrino.android.util.AppLogUtil;
import com.ralrino.android.util.ConstantUtil;

import java.util.ArrayList;

public class OtherArticletCorpusActivity extends SimpleListActivity implements NetRequestCallback{

    private OtherWenJiListAdapter mWenJiListAdapter;
    
    
    /**
     * The endpoint and the user id travel as the "_url" and "_user_id" extras.
     */
    public static Intent getLaunchIntent(Context c,int userId) {
        Intent i = new Intent(c, OtherArticletCorpusActivity.class);
        i.putExtra("_url", "https://api.example/ralrino/app/articlet/sheCorpus");
        i.putExtra("_user_id", userId);
        return i;
    }
    
    @Override
    public void setTitle() {
        mTitle = "他的文集";
    }

    @Override
    protected void initListAdapter() {
        mWenJiListAdapter = new OtherWenJiListAdapter(this);
    }

    @Override
    protected void setListAdapter() {
        mListView.setAdapter(mWenJiListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of adapter indices, so a tap at position 3 opens item 2.
        mClickItemIndex = position - 1;
        Intent intent = new Intent(this, ProjectArticleActivity.class);
        intent.putExtra("corpusId", mWenJiListAdapter.getItem(mClickItemIndex).getId());
        startActivity(intent);
    }

    @Override
    protected void getRefreshData(boolean isWithLoadingAnimaton) {
        // A refresh sends no page number. A load-more passes the page as a string.
        startNetWork(new GetOtherWenJiListNetHelper(this, mUserId, mURL, this), isWithLoadingAnimaton);   
    }

    @Override
    protected void getLoadMoreData(int page) {
        startNetWork(new GetOtherWenJiListNetHelper(this, mUserId, mURL, this, page + ""));
    }

    @Override
    public <T> void onRequestCallback(ResultBean<T> pResulte, boolean pIsfresh) {
        // Runs before the result check, so a failed or empty response still ends the refresh or
        // load-more indicator.
        completeListViewRefreshOrLoadMore(pIsfresh);

        if (!isResultFailed((ResultBean<ArrayList>) pResulte)) {
            @SuppressWarnings("unchecked")
            ArrayList<WenJiItemBean> _list = (ArrayList<WenJiItemBean>) pResulte.getData();
            // An empty or null list changes nothing, and mNextPage does not advance.
            if ((_list != null) && (_list.size() > 0)) {
                setListAdapterData(_list, pIsfresh);
            }
        }
    }

    protected void completeListViewRefreshOrLoadMore(boolean pIsfresh) {
        AppLogUtil.v("RalriNoListActivity completeListViewRefreshOrLoadMore pIsfresh = " + pIsfresh);
        if (pIsfresh) {
            mListView.onRefreshComplete();
        } else {
            mListView.onLoadMoreComplete();
        }
    }

    protected boolean isResultFailed(ResultBean<ArrayList> resulte) {
        // A response counts as failed if it is null, has a status other than STATUS_SUCC, or
        // carries no data.
        return (resulte == null) || (resulte.getStatus() != ConstantUtil.STATUS_SUCC) || (resulte.getData() == null);
    }

    protected void setListAdapterData(ArrayList<WenJiItemBean> pList, boolean pIsRefresh) {
        if (pIsRefresh) {
            // A refresh has just loaded page 1, so the next page is 2; each load-more then adds
            // one (2 → 3 → 4).
            mNextPage = 2;
            mWenJiListAdapter.setArrayList(pList);
            // The network cover view is removed only after successful refresh data, not after
            // load-more.
            removeNetWorkCoverView();
        } else {
            mNextPage ++;
            mWenJiListAdapter.addArrayList(pList);
        }
    }
}
