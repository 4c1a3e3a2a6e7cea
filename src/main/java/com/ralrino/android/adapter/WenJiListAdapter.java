/*
 * Lists 文集 items in one of two row styles, chosen by the type given at construction. Type 0 shows
 * name, article count and a delete button; any other type shows name and a checkbox image. getView
 * picks the layout and holder class by type and reuses recycled rows through their tag. setEditTag
 * toggles the delete buttons and redraws every row. The list passed in is used directly, not
 * copied.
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
import com.ralrino.android.bean.WenJiItemBean;

import java.util.ArrayList;

public class WenJiListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<WenJiItemBean> listData;
	private ViewHolder viewHolder;
	private ViewHolder2 viewHolder2;
	/**
	 * Stays null when the three-argument constructor is used, so delete taps then reach no
	 * listener.
	 */
	private View.OnClickListener delClickListener;
	private int type;// 类型：0.编辑状态，只显示删除按钮；1.文集添加状态。选则文集时使用
	private LoveBaseActivity activity;
	/**
	 * Read only in the type 0 branch; it starts false, so delete buttons stay hidden until
	 * setEditTag(true).
	 */
	private boolean editTag;

	public void setEditTag(boolean editTag) {
		this.editTag = editTag;
		notifyDataSetChanged();
	}

	public WenJiListAdapter(ArrayList<WenJiItemBean> listData, int type, LoveBaseActivity activity) {
		this.activity = activity;
		this.type = type;
		editTag = false;
		this.listData = listData;
		inflater = activity.getLayoutInflater();
	}

	public WenJiListAdapter(ArrayList<WenJiItemBean> listData, int type,
			View.OnClickListener delClickListener, LoveBaseActivity activity) {
		this.activity = activity;
		this.delClickListener = delClickListener;
		this.type = type;
		editTag = false;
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
		// type never changes after construction, so a recycled row always carries this branch's
		// holder class and the casts below hold.
		if (type == 0) {
			viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_wenjilist, null);
				viewHolder.delBtn = (TextView) convertView.findViewById(R.id.item_wenjilist_del);
				viewHolder.title = (TextView) convertView.findViewById(R.id.item_wenjilist_title);
				viewHolder.info = (TextView) convertView.findViewById(R.id.item_wenjilist_info);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.title.setText(listData.get(position).getName());
			// Example: a number of 5 gives "5篇".
			viewHolder.info.setText("" + listData.get(position).getNumber() + "篇");
			// The position tag lets the shared delClickListener tell which row's button was
			// tapped.
			viewHolder.delBtn.setTag(position);
			viewHolder.delBtn.setOnClickListener(delClickListener);
			if (editTag) {
				viewHolder.delBtn.setVisibility(View.VISIBLE);
			} else {
				// GONE rather than INVISIBLE, so the button takes no space outside edit mode.
				viewHolder.delBtn.setVisibility(View.GONE);
			}
		} else {
			viewHolder2 = null;
			if (convertView == null) {
				viewHolder2 = new ViewHolder2();
				convertView = inflater.inflate(R.layout.item_wenjilist_add, null);
				viewHolder2.checkBox = (ImageView) convertView
						.findViewById(R.id.item_wenjilist_add_checkBox);
				viewHolder2.title = (TextView) convertView
						.findViewById(R.id.item_wenjilist_add_title);
				convertView.setTag(viewHolder2);
			} else {
				viewHolder2 = (ViewHolder2) convertView.getTag();
			}

			viewHolder2.title.setText(listData.get(position).getName());

			// Only the string "1" counts as selected; any other value, null included, shows the
			// normal checkbox, and comparing from the literal avoids a null dereference.
			if ("1".equals(listData.get(position).getSelectedState())) {
				viewHolder2.checkBox.setImageResource(R.drawable.icon_checkbox_selected);
			} else {
				viewHolder2.checkBox.setImageResource(R.drawable.icon_checkbox_normal);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView delBtn, title, info;
	}

	private class ViewHolder2 {
		private ImageView checkBox;
		private TextView title;
	}

}
