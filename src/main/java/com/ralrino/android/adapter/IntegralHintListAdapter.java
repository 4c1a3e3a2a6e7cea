/*
 * Binds each IntegralHintItemBean to a row of item_integralhintlist, showing its title and
 * description. Each row keeps a ViewHolder in its tag, so findViewById runs only when the row is
 * first inflated.
 */
package com.ralrino.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.IntegralHintItemBean;

import java.util.ArrayList;

/**
 * 我的-----积分规则列表：每行一条规则的标题和说明。
 */
public class IntegralHintListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<IntegralHintItemBean> listData;

	/**
	 * Keeps the given list itself, so the caller refills it and calls notifyDataSetChanged.
	 */
	public IntegralHintListAdapter(ArrayList<IntegralHintItemBean> listData, BaseActivity activity) {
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
		// A new row is inflated without a parent and given a holder; a recycled row already
		// carries its holder as its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_integralhintlist, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_integralhintlist_title);
			viewHolder.dec = (TextView) convertView.findViewById(R.id.item_integralhintlist_dec);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Reads the live list on each call, so the caller's changes show after its
		// notifyDataSetChanged.
		IntegralHintItemBean itemBean = listData.get(position);
		viewHolder.title.setText(itemBean.getTitle());
		viewHolder.dec.setText(itemBean.getDescription());
		return convertView;
	}

	private class ViewHolder {
		private TextView title;// 规则
		private TextView dec;// 说明
	}
}
