/*
 * Shows ArticleSummary rows with their title, description and thumbnail. Acting as the list's
 * scroll listener, it also writes the relative date of the first visible row into the
 * HeadListView's pinned header. The constructor keeps its own empty list when given null.
 * updateDatas swaps the list and redraws.
 */
package com.ralrino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrino.android.R;
import com.ralrino.bean.ArticleSummary;
import com.ralrino.tool.BaseTools;
import com.ralrino.tool.ImageLoaderUtil;
import com.ralrino.view.HeadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The old article list (favourites, reading record); the pinned header shows the date of the
 * top row.
 */
public class NewsAdapter extends BaseAdapter implements OnScrollListener {

	private Context mContext;
	/**
	 * Starts empty so that getCount is 0 when the constructor gets null.
	 */
	private List<ArticleSummary> mDatas = new ArrayList<ArticleSummary>();

	public NewsAdapter(Context context, List<ArticleSummary> datas) {
		mContext = context;
		ImageLoaderUtil.init(context);
		if (datas != null) {
			mDatas = datas;
		}
	}

	/**
	 * Replaces the list by reference with no null check, so callers pass a list, possibly empty.
	 */
	public void updateDatas(List<ArticleSummary> datas) {
		mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public ArticleSummary getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.intem_news2, parent, false);
			// Hidden only when the row is inflated; nothing here shows it again, so recycled rows
			// keep it hidden.
			convertView.findViewById(R.id.txt_zhuangti).setVisibility(View.GONE);
		}
		ArticleSummary art = getItem(position);
		((TextView) convertView.findViewById(R.id.txt_title)).setText(art.getTitle());
		((TextView) convertView.findViewById(R.id.txt_content)).setText(art.getDescription());
		ImageLoader.getInstance().displayImage(art.getLitpic(),
				(ImageView) convertView.findViewById(R.id.imgehead),
				ImageLoaderUtil.getDisplayImageOptions());
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The bound check skips positions with no data. For example, on an empty list
		// firstVisibleItem is 0 and getCount is 0, so no item is read.
		if (view instanceof HeadListView && firstVisibleItem < getCount()) {
			View header = ((HeadListView) view).getPinnedHeaderView();
			// Only a TextView header gets the date; any other header view is left as it is.
			// pubdate is multiplied by 1000 to give milliseconds.
			if (header instanceof TextView) {
				((TextView) header).setText(BaseTools.formatRelativeTime(mContext,
						getItem(firstVisibleItem).getPubdate() * 1000, false, true));
			}
		}
	}
}
