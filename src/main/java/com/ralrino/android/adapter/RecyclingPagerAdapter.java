package com.ralrino.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * PagerAdapter whose pages are plain views made by getView, like a list adapter: a page taken off
 * the pager is kept and handed back to getView as convertView for the next page it builds.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
	private final ArrayList<View> scrapViews = new ArrayList<View>();

	/**
	 * Returns the view of the page at position. convertView is a page view no longer shown, to
	 * be rebound, or null when a new view must be made.
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = scrapViews.isEmpty() ? null : scrapViews.remove(scrapViews.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		scrapViews.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
