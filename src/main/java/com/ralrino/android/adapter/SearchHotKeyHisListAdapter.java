package com.ralrino.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.android.R;

import java.util.ArrayList;

/**
 * 搜索历史列表：每行一个关键词和一个删除按钮。The delete button carries its keyword as tag and
 * calls the listener given to setOnClickListener.
 */
public class SearchHotKeyHisListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<String> listData;
	private View.OnClickListener onClickListener;

	/**
	 * Keeps the given list itself, so the caller refills it and calls notifyDataSetChanged.
	 */
	public SearchHotKeyHisListAdapter(Context context, ArrayList<String> listData) {
		inflater = LayoutInflater.from(context);
		this.listData = listData;
	}

	/**
	 * Listener of the rows' delete buttons; the clicked view's tag is the keyword.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		notifyDataSetChanged();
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
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_searchhotkey, null);
			viewHolder.keyTxt = (TextView) convertView.findViewById(R.id.item_searchhotkey_txt);
			viewHolder.deleteImg = (ImageView) convertView.findViewById(R.id.icon_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String keyword = listData.get(position);
		viewHolder.keyTxt.setText(keyword);
		viewHolder.deleteImg.setTag(keyword);
		viewHolder.deleteImg.setOnClickListener(onClickListener);
		return convertView;
	}

	private class ViewHolder {
		private TextView keyTxt;// 关键词
		private ImageView deleteImg;// 删除
	}
}
