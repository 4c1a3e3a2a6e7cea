/*
 * Supplies views for a banner gallery that scrolls in an endless loop. It reports
 * Integer.MAX_VALUE cells and maps each position back onto the first contextNum entries of items
 * by modulo. Callers set the public items list and contextNum. While items is null, every cell
 * shows a placeholder image.
 */
package com.ralrino.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrino.android.R;
import com.ralrino.tool.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

class ImageAdapter extends BaseAdapter {
	public LinkedList<BannerItemInterface> items;// 需要展示的条目

	/**
	 * Number of real entries being cycled; setContextNum keeps it at least 1, so the modulo in
	 * getView never divides by zero.
	 */
	private int contextNum = 1;

	private LayoutInflater mInflater = null;


	public ImageAdapter(Context _context) {
		contextNum = 1;
		mInflater = LayoutInflater.from(_context);
	}

	public void setContextNum(int _contextNum) {
		if (_contextNum >= 1) // 至少得有一个条目
		{
			contextNum = _contextNum;
		}
	}

	public int getContextNum() {
		return contextNum;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// 设置需要展示的条目为最大数量，以便循环滚动
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// The position itself serves as the item; there is no separate data object per cell.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 每个条目具体如何显示
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_gallery_item, parent, false);
		}

		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_gallery);
		// With contextNum 3, position 7 maps to 7 % 3 = 1, the second entry, so the images repeat
		// as the user scrolls.
		if (items == null)
			imageView.setImageResource(R.drawable.default_pic);
		else {
			// position % contextNum 循环获取其中一个条目的图片
			ImageLoader.getInstance().displayImage(items.get(position % contextNum).getImageUrl(), imageView,
					ImageLoaderUtil.getDisplayImageOptions());
		}
		return convertView;
	}

}
