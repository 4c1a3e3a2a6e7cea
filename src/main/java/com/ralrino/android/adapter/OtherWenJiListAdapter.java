/*
 * Lists collections as rows showing a name and an article count, backed by an internal list that
 * starts empty. setArrayList, addArrayList and removeItem each change the data and then call
 * notifyDataSetChanged. getView inflates item_wenjilist only when no row is recycled and keeps a
 * ViewHolder in the row's tag.
 */
package com.ralrino.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.cache.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.wc.activty.BaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.WenJiItemBean;

import java.util.ArrayList;

/**
 * 其他—————文集列表Adapter
 */
public class OtherWenJiListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<WenJiItemBean> listData;
	private ViewHolder viewHolder;
	private ImageLoader imageLoader;
	private BaseActivity activity;
	private int type;
	
	public OtherWenJiListAdapter(BaseActivity activity) {
		this.activity = activity;
		imageLoader=new ImageLoader(activity.getRqQueue(), BitmapCache.getLowInstance(activity));//初始化imageloader对象
		inflater = activity.getLayoutInflater();
		listData = new ArrayList<WenJiItemBean>();
	}
	
	

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public WenJiItemBean getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_wenjilist, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_wenjilist_title);
			viewHolder.info  = (TextView) convertView.findViewById(R.id.item_wenjilist_info);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(listData.get(position).getName());
		// The count is shown with the 篇 suffix; for example, 12 becomes "12篇".
		viewHolder.info.setText(listData.get(position).getNumber()+"篇");
		return convertView;
	}
	/**
	 * Keeps the caller's list itself, so later addArrayList and removeItem calls change that same
	 * caller-owned list.
	 */
	public void setArrayList(ArrayList<WenJiItemBean> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}
	
	public void addArrayList(ArrayList<WenJiItemBean> listData) {
		// Appends to whichever list is current, which may be one handed in through setArrayList.
		this.listData.addAll(listData);
		notifyDataSetChanged();
	}
	private class ViewHolder{
		private TextView title;
		private TextView info;//文章篇数
	}
	
	/**
	 * Positions after the removed item shift down by one; an index outside the list throws from
	 * ArrayList.remove.
	 */
	public void removeItem(int position){
		listData.remove(position);
		notifyDataSetChanged();
	}
}
