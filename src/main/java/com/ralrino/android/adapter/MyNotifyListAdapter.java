/*
 * Feeds a ListView with notification rows from a caller-supplied list of MyNotifyInfoBean: each
 * row shows the icon through the activity's displayImg, the title and the description. Rows are
 * inflated once and then recycled, with a ViewHolder kept in the view tag so later binds skip the
 * findViewById lookups.
 */
package com.ralrino.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.MyNotifyInfoBean;

import java.util.ArrayList;

/**
 * 我的-----我的通知
 */
public class MyNotifyListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private LoveBaseActivity activity;
	private ArrayList<MyNotifyInfoBean> listData;//存放通知信息的集合
	private ViewHolder viewHolder;
	
	/**
	 * Keeps the caller's list itself, not a copy, so getCount and getView always read whatever
	 * that list holds at the time.
	 */
	public MyNotifyListAdapter(ArrayList<MyNotifyInfoBean> listData, LoveBaseActivity activity) {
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
		// The row position doubles as the id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row: item_mynotify is inflated and its
		// three child views are cached in a new holder. Otherwise the holder stored in the tag is
		// reused.
		viewHolder = null;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_mynotify, null);
			
			viewHolder.senderNameTxt = (TextView)convertView.findViewById(R.id.item_mynotify_name);
			viewHolder.contentTxt = (TextView)convertView.findViewById(R.id.item_mynotify_content);
			viewHolder.senderImg = (ImageView)convertView.findViewById(R.id.item_mynotify_img);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		activity.displayImg(viewHolder.senderImg,listData.get(position).getIcon());
		viewHolder.senderNameTxt.setText(listData.get(position).getTitle());
		viewHolder.contentTxt.setText(listData.get(position).getDescrition());
		
		return convertView;
	}
	/**
	 * 缓存类
	 *
	 */
	private class ViewHolder{
		private TextView senderNameTxt;//发送者
		private TextView contentTxt;//内容
		
		private ImageView senderImg;//发送者头像
	
	}

}
