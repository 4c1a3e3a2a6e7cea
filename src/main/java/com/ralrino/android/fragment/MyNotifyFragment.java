/*
 * Shows a paged notification list in a CustomListView. initPageView loads page 1 of pageSize
 * items, a pull-to-refresh goes back to page 1, and load-more asks for the next page. initData
 * then replaces or appends depending on OnHeadRefreshTag, and refreshData reloads everything
 * loaded so far in a single request.
 */
package com.ralrino.android.fragment;

import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.adapter.MyNotifyListAdapter;
import com.ralrino.android.bean.MyNotifyInfoBean;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.nethelper.GetMyNotifyListNetHelper;
import com.ralrino.android.view.CustomListView;

import java.util.ArrayList;

/** 我的消息 */
public class MyNotifyFragment extends LoveBaseFragment implements CustomListView.OnRefreshListener,
		CustomListView.OnLoadMoreListener {
	private ArrayList<MyNotifyInfoBean> listData = new ArrayList<MyNotifyInfoBean>(0);
	private CustomListView listView;
	private MyNotifyListAdapter adpter;
	private LoveBaseActivity activity;
	private int page = 1;
	private int pageSize = 10;
	/**
	 * True means the next result replaces the list and ends a refresh; false means it is appended
	 * and ends a load-more. It starts true so the first load replaces the empty list.
	 */
	private boolean OnHeadRefreshTag = true;

	@Override
	protected int initPageLayoutID() {
		return R.layout.fragment_common_list;
	}

	@Override
	protected void initPageView() {
		listView = (CustomListView) contentView
				.findViewById(R.id.fragment_common_listView);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		activity = (LoveBaseActivity) getActivity();
		adpter = new MyNotifyListAdapter(listData, activity);
		listView.setAdapter(adpter);
		this.startNetWork(new GetMyNotifyListNetHelper(page, pageSize, activity,
				this), activity);
	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	public void onLoadMore() {
		page++;
		this.startNetWork(new GetMyNotifyListNetHelper(page, pageSize, activity,
				this), activity);
	}

	@Override
	public void onRefresh() {
		OnHeadRefreshTag = true;
		page = 1;
		this.startNetWork(new GetMyNotifyListNetHelper(page, pageSize, activity,
				this), activity);
	}

	public void initData(ResultArray<MyNotifyInfoBean> model) {
		if (OnHeadRefreshTag) {
			listView.onRefreshComplete();
			OnHeadRefreshTag = false;
			listData.clear();
		} else {
			listView.onLoadMoreComplete();
		}
		listData.addAll(model.getData());
		adpter.notifyDataSetChanged();
	}

	public void refreshData() {
		OnHeadRefreshTag = true;
		// Keeps page unchanged and asks for page 1 sized to cover every page shown: with page 3
		// and pageSize 10 this requests 30 items, and the next load-more still asks for page 4.
		this.startNetWork(new GetMyNotifyListNetHelper(1, page * pageSize , activity,
				this), activity);
	}
}
