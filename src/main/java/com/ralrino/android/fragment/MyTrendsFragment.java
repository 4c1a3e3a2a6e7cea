/*
 * Shows a paged list of trend items and opens the matching detail screen on tap. Paging works like
 * the notification list: page 1 on the first load and on refresh, page plus one on load-more.
 * OnHeadRefreshTag decides in initData whether a result replaces listData or extends it. listData
 * is the same list the adapter was built with, so it is changed in place and the adapter is
 * notified.
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralrino.android.ArticleDetailActivity;
import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.QuestionDetailActivity;
import com.ralrino.android.R;
import com.ralrino.android.adapter.MyTrendsListAdapter;
import com.ralrino.android.bean.MyTrendsInfoBean;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.nethelper.GetMyTrendsListNetHelper;
import com.ralrino.android.view.CustomListView;

import java.util.ArrayList;

/** 我的动态 */
public class MyTrendsFragment extends LoveBaseFragment implements CustomListView.OnRefreshListener,
		CustomListView.OnLoadMoreListener {
	private ArrayList<MyTrendsInfoBean> listData = new ArrayList<MyTrendsInfoBean>(0);
	private CustomListView listView;
	private MyTrendsListAdapter adpter;
	private LoveBaseActivity activity;
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Starts true so the first result replaces the list; onRefresh sets it again and initData
	 * clears it once used.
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
		adpter = new MyTrendsListAdapter(listData, activity);
		listView.setAdapter(adpter);
		this.startNetWork(new GetMyTrendsListNetHelper(page, pageSize, activity,
				this), activity);
	}

	@Override
	protected void initPageViewListener() {
		// Type 1 opens QuestionDetailActivity with the id under "ID"; any other type opens
		// ArticleDetailActivity with it under "articleId", so each target reads its own extra key.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// position is offset by one for the list header
				if(listData.get(arg2-1).getType()==1){
					Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
					intent.putExtra("ID",listData.get(arg2-1).getId());
					startActivity(intent);
				}else {
					Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
					intent.putExtra("articleId", listData.get(arg2-1).getId());
					startActivity(intent);
				}
			}
		});

	}

	@Override
	public void onLoadMore() {
		// Advances page before requesting, so with pageSize 10 the second load-more asks for page
		// 3, which covers items 21 to 30.
		page++;
		this.startNetWork(new GetMyTrendsListNetHelper(page, pageSize, activity,
				this), activity);
	}

	@Override
	public void onRefresh() {
		OnHeadRefreshTag = true;
		page = 1;
		this.startNetWork(new GetMyTrendsListNetHelper(page, pageSize, activity,
				this), activity);
	}

	public void initData(ResultArray<MyTrendsInfoBean> model) {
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
}
