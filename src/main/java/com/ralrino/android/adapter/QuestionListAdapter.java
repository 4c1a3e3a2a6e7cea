/*
 * Shows each QuestionAskListItemBean's title in the simple part of the shared item_asklist row and
 * hides the rich part. Data arrives through setArrayList, which replaces the list, or
 * addArrayList, which appends to it, and both refresh the list view. A ViewHolder in each row's
 * tag saves repeated view lookups.
 */
package com.ralrino.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.QuestionAskListItemBean;

import java.util.ArrayList;

/**
 * 发布的提问列表：每行只显示问题标题（问答列表行 item_asklist 的简单样式）。
 */
public class QuestionListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount is 0 until data arrives.
	 */
	private ArrayList<QuestionAskListItemBean> listData = new ArrayList<QuestionAskListItemBean>(0);

	public QuestionListAdapter(BaseActivity activity) {
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public QuestionAskListItemBean getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_asklist, null);
			// Both the rich and simple parts are looked up once, on inflation, to set their
			// visibility.
			viewHolder.richInfoLL = (LinearLayout) convertView.findViewById(R.id.item_asklist_richInfo_ll);
			viewHolder.simpleInfoLL = (LinearLayout) convertView.findViewById(R.id.item_asklist_simpleInfoLL);
			viewHolder.simpleTitle = (TextView) convertView.findViewById(R.id.item_asklist_simpleTitle);
			// Only the simple style is used, so it is set once per inflated row.
			viewHolder.richInfoLL.setVisibility(View.GONE);
			viewHolder.simpleInfoLL.setVisibility(View.VISIBLE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.simpleTitle.setText(getItem(position).getTitle());
		return convertView;
	}

	/**
	 * 替换数据：keeps the caller's list itself.
	 */
	public void setArrayList(ArrayList<QuestionAskListItemBean> list) {
		listData = list;
		notifyDataSetChanged();
	}

	/**
	 * 加在列表后面
	 */
	public void addArrayList(ArrayList<QuestionAskListItemBean> list) {
		// After setArrayList, this appends to the caller's own list, so that list grows too.
		listData.addAll(list);
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private LinearLayout richInfoLL;
		private LinearLayout simpleInfoLL;
		private TextView simpleTitle;
	}
}
