/*
 * Lists a video's classes inside VideoDetailActivity and plays the tapped class's URL through that
 * activity. onAttach keeps the host, initPageView builds the adapter over listData, and initData
 * refills listData from a VideoDetailBean result and tells the adapter if one exists.
 */
package com.ralrino.android.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.ralrino.android.R;
import com.ralrino.android.VideoDetailActivity;
import com.ralrino.android.adapter.VideoClassesListAdapter;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.VideoClassesItemBean;
import com.ralrino.android.bean.VideoDetailBean;
import com.ralrino.android.view.MultiListView;

import java.util.ArrayList;

/**
 * 视频分类列表
 */
public class VideoClassesListFragment extends LoveBaseFragment {

	/**
	 * Filled in place by initData and never reassigned, so it stays the list object passed to the
	 * adapter.
	 */
	private ArrayList<VideoClassesItemBean> listData = new ArrayList<VideoClassesItemBean>(0);
	private VideoDetailActivity activity;
	private VideoClassesListAdapter adapter;
	private MultiListView listView;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is any other activity.
		this.activity = (VideoDetailActivity) activity;
	}
	@Override
	protected int initPageLayoutID() {
		return R.layout.fragment_videoclasseslist;
	}
	@Override
	protected void initPageView() {
		listView = (MultiListView) contentView.findViewById(R.id.videoclasseslist_list);
		adapter = new VideoClassesListAdapter(listData, activity);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initPageViewListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 indexes listData directly, with no header offset as in the search lists.
				activity.playVideo(listData.get(arg2).getUrl());
			}
		});
	}
	
	public void initData(ResultBean<VideoDetailBean> data) {
		listData.clear();
		listData.addAll(data.getData().getClassesList());
		// Before the page's view is made there is no adapter yet; the one made then shows listData.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
