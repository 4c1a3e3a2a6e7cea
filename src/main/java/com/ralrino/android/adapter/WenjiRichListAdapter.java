/*
 * Renders 文集 rows with two text blocks and shows one of them per row. The rich block holds name,
 * description and counts; the simple block holds name and article count. getView inflates
 * item_wenjirichlist for new rows, keeps its views in a ViewHolder tag and fills both blocks on
 * every call. It then picks the visible block from the item's description. Icons are shown through
 * the activity's displayImg.
 */
package com.ralrino.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.WenJiItemBean;
import com.ralrino.android.common.Utils;

import java.util.ArrayList;

public class WenjiRichListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<WenJiItemBean> listData;
	/**
	 * Reset at the start of each getView, so it only holds the holder of the row being built.
	 */
	private ViewHolder viewHolder;
	private LoveBaseActivity activity;

	public WenjiRichListAdapter(ArrayList<WenJiItemBean> listData, LoveBaseActivity activity) {
		this.activity = activity;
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
		viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_wenjirichlist, null);
			viewHolder.userImg = (ImageView) convertView.findViewById(R.id.item_wenjirichlist_userImg);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_wenjirichlist_title);
			viewHolder.dec = (TextView) convertView.findViewById(R.id.item_wenjirichlist_dec);
			viewHolder.info = (TextView) convertView.findViewById(R.id.item_wenjirichlist_info);
			viewHolder.richInfoLL = (LinearLayout) convertView.findViewById(R.id.item_wenjirichlist_richInfoLL);
			viewHolder.simpleTitle = (TextView) convertView.findViewById(R.id.item_wenjirichlist_simpleTitle);
			viewHolder.simpleInfo = (TextView) convertView.findViewById(R.id.item_wenjirichlist_simpleInfo);
			viewHolder.simpleInfoLL = (LinearLayout)convertView.findViewById(R.id.item_wenjirichlist_simpleInfoLL);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both blocks are filled on every call, so switching visibility below never exposes text
		// left from a previous item.
		viewHolder.title.setText(listData.get(position).getName());
		viewHolder.dec.setText(listData.get(position).getDescription());
		// Example: number 12 and attennumber 3 give "12篇 * 3人收藏".
		viewHolder.info.setText(listData.get(position).getNumber() + "篇 * "
				+ listData.get(position).getAttennumber() + "人收藏");
		viewHolder.simpleTitle.setText(listData.get(position).getName());
		viewHolder.simpleInfo.setText(listData.get(position).getNumber() + "篇");
		
		// A recycled row may still hold the previous item's icon.
		viewHolder.userImg.setImageResource(R.drawable.default_pic);
		// With a non-empty description the simple block is shown and the rich one hidden; an empty
		// description does the opposite.
		if(!Utils.isEmpty(listData.get(position).getDescription())){
			viewHolder.simpleInfoLL.setVisibility(View.VISIBLE);
			viewHolder.richInfoLL.setVisibility(View.GONE);
			// Only this path loads an icon; an empty icon or an empty description leaves the
			// default picture set above.
			if(!Utils.isEmpty(listData.get(position).getIcon())){
				activity.displayImg(viewHolder.userImg,listData.get(position).getIcon());
			}
		}else{
			viewHolder.simpleInfoLL.setVisibility(View.GONE);
			viewHolder.richInfoLL.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView userImg;
		private TextView title, dec, info;
		private LinearLayout richInfoLL;
		private TextView simpleTitle, simpleInfo;
		private LinearLayout simpleInfoLL;
	}

}
