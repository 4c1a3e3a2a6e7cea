package com.ralrino.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.ralrino.android.ActionDetailActivity;
import com.ralrino.android.R;
import com.ralrino.android.adapter.ActionAdapter;
import com.ralrino.android.bean.ActivityBean;
import com.ralrino.android.bean.ActivityBodyBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.nethelper.GetAllActionNetHelp;
import com.ralrino.android.view.CustomListView;

import java.util.ArrayList;

/**
 * The events list (活动), a page of the news pager (a channel of type "1") and of the find tab.
 * Refresh loads page 1 with its banner; load-more appends the next page until one comes back
 * shorter than a full page. A row opens ActionDetailActivity with the event's "ID".
 */
public class ActionFragment extends LoveBaseFragment implements AdapterView.OnItemClickListener,
		CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {

	private static final int TOTAL = 32;

	private ActionAdapter actionAdapter;
	private CustomListView xListView;
	private boolean isfirst = false;
	/**
	 * The last page loaded.
	 */
	private int page = 1;

	@Override
	protected int initPageLayoutID() {
		return R.layout.fragment_item;
	}

	@Override
	protected void initPageView() {
		Bundle mBundle = getArguments();
		String postion = mBundle.getString("index");
		xListView = (CustomListView) contentView.findViewById(R.id.xl_listview);
		actionAdapter = new ActionAdapter(getBaseActivity());
		xListView.setAdapter(actionAdapter);
		xListView.setOnItemClickListener(this);
		xListView.setOnRefreshListener(this);
		xListView.setOnLoadListener(this);
		// Load-more opens once page 1 is in (onRefreshCompleteAddFoot).
		xListView.setCanLoadMore(false);
		// The first page of the pager loads at once; the others wait for startData.
		if ("0".equals(postion)) {
			xListView.startRefresh();
			isfirst = true;
		}
	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	public void startData() {
		if (!isfirst) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (xListView != null) {
						xListView.startRefresh();
					}
				}
			}, 300);
			isfirst = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getBaseActivity().setIsclick(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A rebuilt view loads again on its next startData.
		isfirst = false;
	}

	/**
	 * GetAllActionNetHelp calls this with a status-1 result; a null list counts as empty.
	 */
	public void initData(ResultBean<ActivityBodyBean> resulte, boolean isrefresh) {
		ActivityBodyBean body = resulte.getData();
		ArrayList<ActivityBean> list = body == null || body.getActivitylist() == null
				? new ArrayList<ActivityBean>() : body.getActivitylist();
		if (isrefresh) {
			page = 1;
			actionAdapter.setArBeans(list, body == null ? null : body.getBanner());
			xListView.onRefreshCompleteAddFoot();
		} else {
			page++;
			actionAdapter.addArrayList(list);
			xListView.onLoadMoreComplete();
		}
		if (list.size() < TOTAL) {
			xListView.onLoadMoreCompleteNoData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Event rows carry their bean under R.string.about; the header, banner and footer do not.
		Object tag = view.getTag(R.string.about);
		if (tag instanceof ActivityBean && getBaseActivity().getIsclick()) {
			getBaseActivity().setIsclick(false);
			Intent intent = new Intent(getActivity(), ActionDetailActivity.class);
			intent.putExtra("ID", ((ActivityBean) tag).getId());
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.alpha_action);
		}
	}

	@Override
	public void onRefresh() {
		GetAllActionNetHelp getAllActionNetHelp = new GetAllActionNetHelp(this);
		getAllActionNetHelp.setPage(1);
		getAllActionNetHelp.setTotal(TOTAL);
		getAllActionNetHelp.setIsrefresh(true);
		startNetWork(getAllActionNetHelp, getBaseActivity(), false);
	}

	@Override
	public void onLoadMore() {
		GetAllActionNetHelp getAllActionNetHelp = new GetAllActionNetHelp(this);
		getAllActionNetHelp.setPage(page + 1);
		getAllActionNetHelp.setTotal(TOTAL);
		getAllActionNetHelp.setIsrefresh(false);
		startNetWork(getAllActionNetHelp, getBaseActivity(), false);
	}

	@Override
	public void onNetWorkClick(View v, int flage) {
		// A failed request leaves the list refreshing or loading; it is ended before the retry,
		// which reloads page 1.
		xListView.onRefreshComplete();
		xListView.onLoadMoreComplete();
		xListView.startRefresh();
	}
}
