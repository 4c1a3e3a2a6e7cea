/*
 * Binds each VideoClassesItemBean's title to a row of item_videoclasseslist. The adapter reads the
 * caller's list on every call, and each row keeps its ViewHolder in its tag, so the TextView is
 * looked up only once.
 */
package com.ralrino.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.VideoClassesItemBean;

import java.util.ArrayList;

/**
 * 视频详情-----课程列表：每行一节课的标题。
 */
public class VideoClassesListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<VideoClassesItemBean> listData;

	/**
	 * Keeps the given list itself, so the caller refills it and calls notifyDataSetChanged.
	 */
	public VideoClassesListAdapter(ArrayList<VideoClassesItemBean> listData, BaseActivity activity) {
		this.listData = listData;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means a new row, which is inflated without a parent and given a
		// holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_videoclasseslist, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_videoclasseslist_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// position stays within the list, because getCount limits the rows the ListView asks for.
		viewHolder.title.setText(listData.get(position).getTitle());
		return convertView;
	}

	private class ViewHolder {
		private TextView title;// 课程标题
	}
}
