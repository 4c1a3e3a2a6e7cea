/*
 * Feeds a list view one row per category, showing that category's name. Rows are recycled: a new
 * row is inflated only when none is passed in, and its holder rides in the view's tag so the title
 * lookup runs once per row.
 */
package com.ralrino.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.VideoTypeListBean;

import java.util.ArrayList;

/**
 * 视频-----分类弹出框列表：每行一个分类名。
 */
public class VideoTypeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<VideoTypeListBean> listData;

	/**
	 * Keeps the given list itself, so categories the caller adds later show up.
	 */
	public VideoTypeListAdapter(ArrayList<VideoTypeListBean> listData, BaseActivity activity) {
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
		// The position serves as the id, so ids follow list order rather than the category.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_videotype, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_videotype_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Set on every call, because a reused row still shows the category it held before.
		viewHolder.title.setText(listData.get(position).getName());
		return convertView;
	}

	private class ViewHolder {
		private TextView title;// 分类名
	}
}
