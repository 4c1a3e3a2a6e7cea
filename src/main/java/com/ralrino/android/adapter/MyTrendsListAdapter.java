/*
 * Feeds a ListView with the user's activity entries from a caller-supplied list of
 * MyTrendsInfoBean. Each row shows the icon via the activity's displayImg, the title, the
 * nickname, a fixed "回复" operation label and the description. Rows are inflated once and then
 * recycled, with a ViewHolder kept in the view tag so rebinding only sets text and images.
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
import com.ralrino.android.bean.MyTrendsInfoBean;

import java.util.ArrayList;

/**
 * 我的—————我的动态
 */
public class MyTrendsListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private LoveBaseActivity activity;
	private ArrayList<MyTrendsInfoBean> listData;//存放动态信息的集合
	private ViewHolder viewHolder;
	
	/**
	 * The caller's list is kept as is, not copied; getCount and getView read it directly, so
	 * changes to that list are what the rows show.
	 */
	public MyTrendsListAdapter(ArrayList<MyTrendsInfoBean> listData, LoveBaseActivity activity) {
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
		// The id is just the position, so it is not stable across inserts or removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows inflate item_mytrends and cache their five child views in a holder stored as
		// the tag. Recycled rows read that holder back instead.
		viewHolder = null;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_mytrends, null);
			
			viewHolder.titleTxt = (TextView)convertView.findViewById(R.id.item_mytrends_title);
			viewHolder.userNameTxt = (TextView)convertView.findViewById(R.id.item_mytrends_userName);
			viewHolder.operateTxt = (TextView)convertView.findViewById(R.id.item_mytrends_operate);
			viewHolder.contentTxt = (TextView)convertView.findViewById(R.id.item_mytrends_content);
			
			viewHolder.userImg = (ImageView)convertView.findViewById(R.id.item_mytrends_userImg);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		activity.displayImg(viewHolder.userImg,listData.get(position).getIcon());
		viewHolder.titleTxt.setText(listData.get(position).getTitle());
		viewHolder.userNameTxt.setText(listData.get(position).getNickname());
		// The operation label is the same literal on every row; it is not taken from the bean.
		viewHolder.operateTxt.setText("回复");
		viewHolder.contentTxt.setText(listData.get(position).getDescrition());
		
		return convertView;
	}
	
	private class ViewHolder{
		private TextView titleTxt;//标题
		private TextView userNameTxt;//发送者
		private TextView operateTxt;//操作
		private TextView contentTxt;//内容
		private ImageView userImg;//用户头像
	}

}
