/*
 * Base for list pages built on a CustomListView: it inflates fragment_simple_list and routes item
 * clicks, pull-to-refresh and load-more to itself. Setup runs in two stages: initPageView has the
 * subclass set mAdapter through setListAdapter and then finds the list view, and
 * initPageViewListener binds the adapter, attaches the listeners and calls process. getRefreshData
 * and getLoadMoreData are empty here for subclasses to fill, and completeListViewRefreshOrLoadMore
 * ends whichever spinner the list is showing.
 */
package com.ralrino.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralrino.android.R;
import com.ralrino.android.nethelper.NetRequestCallback;
import com.ralrino.android.util.AppLogUtil;
import com.ralrino.android.view.CustomListView;

public abstract class SimpleListFragment extends LoveBaseFragment implements CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener, AdapterView.OnItemClickListener, NetRequestCallback {

    public final static String TAG = "SimpleListFragment ";

    protected BaseAdapter mAdapter;
    protected CustomListView mListView;


    /**
     * 请求接口的url参数
     */
    protected String mURL = "";
    /**
     * 用户ID
     */
    protected int mUserId = -1;
    /**
     * 标记点击item的索引
     */
    protected int mClickItemIndex;

    /**
     * 下一页的页数
     */
    protected int mNextPage;

    @Override
    protected int initPageLayoutID() {
        return R.layout.fragment_simple_list;
    }

    @Override
    protected void initPageView() {
        // initFields runs before findWidget, so setListAdapter is called while mListView is still
        // null; subclasses should only assign mAdapter there.
        this.initFields();
        this.findWidget();
    }

    protected void initFields() {
        this.setListAdapter();
    }

    /**
     * 绑定自己的适配器
     */
    public abstract void setListAdapter();

    private void findWidget() {
        this.mListView = (CustomListView) this.contentView.findViewById(R.id.customlistview);
    }

    @Override
    protected void initPageViewListener() {
        // A subclass that leaves mAdapter null gets no adapter bound here.
        if (this.mAdapter != null)
            this.mListView.setAdapter(this.mAdapter);
        this.mListView.setOnItemClickListener(this);
        this.mListView.setOnRefreshListener(this);
        this.mListView.setOnLoadListener(this);

        // process runs last, after the adapter and all three listeners are in place.
        this.process();
    }

    /**
     * 监听设置完成后由子类执行的处理
     */
    protected void process() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //index - 1是因为CustomerList里的ListView virtual了一个HeaderView.
        this.mClickItemIndex = position - 1;
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh asks for data without the loading animation.
        this.getRefreshData(false);
    }


    @Override
    public void onLoadMore() {
        // mNextPage is never set in this class, so it stays 0 unless a subclass keeps it current.
        this.getLoadMoreData(mNextPage);
    }

    /**
     * 刷新数据
     * @param isWithLoadingAnimaton 是否显示加载动画
     */
    protected void getRefreshData(boolean isWithLoadingAnimaton) {
    }

    /**
     * 加载更多
     */
    protected void getLoadMoreData(int nextPage) {
    }

    /**
     * 加载完数据后调用
     * @param pIsfresh 是否是刷新
     */
    protected void completeListViewRefreshOrLoadMore(boolean pIsfresh) {
        AppLogUtil.v(TAG + " completeListViewRefreshOrLoadMore pIsfresh = " + pIsfresh);
        // true ends the pull-down refresh, false ends load-more; the other state is left as it
        // was.
        if (pIsfresh) {
            this.mListView.onRefreshComplete();
        } else {
            this.mListView.onLoadMoreComplete();
        }
    }


}
