/*
 * Shows video rows, each with a preview image loaded by URL, a title, a lecturer label and a fixed
 * price text. getView inflates item_videolist only when no recycled view is given and keeps the
 * found views in a ViewHolder tag. It then fills them from the VideoListItemBean at that position.
 * The list can be replaced, extended or shortened, and each change calls notifyDataSetChanged.
 */
package com.ralrino.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.cache.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.wc.activty.BaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.VideoListItemBean;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<VideoListItemBean> listData;
	/**
	 * Kept as a field, but getView resets it at the start of each call, so it only ever holds the
	 * current row's holder.
	 */
	private ViewHolder viewHolder;
	private ImageLoader imageLoader;

	public VideoListAdapter(BaseActivity activity) {
		imageLoader = new ImageLoader(activity.getRqQueue(), BitmapCache.getLowInstance(activity));
		inflater = activity.getLayoutInflater();
		listData = new ArrayList<VideoListItemBean>();
	}

	/**
	 * Runs the one-argument constructor first, then swaps its empty list for the caller's list,
	 * which is kept by reference.
	 */
	public VideoListAdapter(ArrayList<VideoListItemBean> listData, BaseActivity activity) {
		this(activity);
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public VideoListItemBean getItem(int position) {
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
			convertView = inflater.inflate(R.layout.item_videolist, null);
			viewHolder.scanImg = (ImageView) convertView.findViewById(R.id.videolist_scanImg);
			viewHolder.title = (TextView) convertView.findViewById(R.id.videolist_title);
			viewHolder.teacherName = (TextView) convertView.findViewById(R.id.videolist_teacherName);
			viewHolder.playCount = (TextView) convertView.findViewById(R.id.videolist_playCount);
			viewHolder.price = (TextView) convertView.findViewById(R.id.videolist_price);
			convertView.setTag(viewHolder);
		} else {
			// Recycled rows come only from this method, so their tag is always a ViewHolder.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Concatenation turns the middle picture into a String, so a null value becomes "null".
		imageLoader.get(listData.get(position).getMiddlePicture() + "",
				new LoveImageListener(viewHolder.scanImg));
		viewHolder.title.setText(listData.get(position).getTitle());
		String teachersName = "";

		if (teachersName.length() > 0) {
			teachersName = teachersName.substring(0, teachersName.length() - 1);
		}
		viewHolder.teacherName.setText("讲师：" + teachersName);
		viewHolder.price.setText("免费");
		return convertView;
	}

	public void setArrayList(ArrayList<VideoListItemBean> list) {
		this.listData = list;
		notifyDataSetChanged();
	}

	public void addArrayList(ArrayList<VideoListItemBean> list) {
		this.listData.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * remove(int) throws IndexOutOfBoundsException outside 0..size-1; later rows shift up, so
	 * their position-based ids change.
	 */
	public void removeItem(int position) {
		this.listData.remove(position);
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private ImageView scanImg;
		private TextView title;
		private TextView teacherName;
		private TextView playCount;
		private TextView price;
	}

}
