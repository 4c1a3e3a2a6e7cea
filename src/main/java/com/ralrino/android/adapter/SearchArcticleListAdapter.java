/*
 * Shows article search results with the search keyword coloured in titles and descriptions.
 * getView inflates a row once, keeps its views in a ViewHolder tag, starts a Volley image load for
 * the head picture with a default drawable, and sets title and description to spans built by
 * getColorString. The keyword comes from setKeyword and is used by the next getView; the data
 * comes from setlistData and addListData, which notify the list.
 */
package com.ralrino.android.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.cache.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.gson.MyImageListener;
import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.ArticleBean;
import com.ralrino.android.util.AppLogUtil;
import com.ralrino.android.util.Apputils;

import java.util.ArrayList;

public class SearchArcticleListAdapter extends BaseAdapter {
	private ArrayList<ArticleBean> listData;

	private ImageLoader imageLoader;

	private LayoutInflater inflater;

	private int imageWidth;
	private int imageHight;
	private int blackcolor;
	private int bluecolor;
	private int graycolor;

	/**
	 * Starts empty, so until setKeyword is called getColorString matches at index 0 and adds only
	 * zero-width spans.
	 */
	private String keyword = "";
	private Handler mHandler =  new Handler();
	public static final int TXTVIEW_MAX_LINES = 2;
	public SearchArcticleListAdapter(LoveBaseActivity activity) {
		imageLoader = new ImageLoader(activity.getRqQueue(),
				BitmapCache.getLowInstance(activity));
		inflater = activity.getLayoutInflater();
		imageWidth = Apputils.getImageW(activity);
		imageHight = (int) (Apputils.getImageW(activity) * 0.75);
		blackcolor = Color.BLACK;
		// Matches use titleBG; text before the first match is black in titles and txtGray in
		// descriptions.
		bluecolor = activity.getResources().getColor(R.color.titleBG);
		graycolor = activity.getResources().getColor(R.color.txtGray);
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHolder viewHolder;
		ArticleBean articleBean = (ArticleBean) getItem(position);
		if (convertview == null) {
			viewHolder = new ViewHolder();
			convertview = inflater.inflate(R.layout.item_searchnews, null);
			viewHolder.imageView = (ImageView) convertview.findViewById(R.id.imgehead);
			viewHolder.content = (TextView) convertview.findViewById(R.id.txt_content);
			viewHolder.title = (TextView) convertview.findViewById(R.id.txt_title);
			convertview.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertview.getTag();
		}
		// Tags the image with the position, which also goes to MyImageListener together with the
		// fallback drawable.
		viewHolder.imageView.setTag(position);
		imageLoader.get(articleBean.getHeadpic(),
				new MyImageListener(viewHolder.imageView, position,R.drawable.default_pic));
		viewHolder.title.setText(getColorString(articleBean.getTitle(), blackcolor,
				keyword, bluecolor));
		viewHolder.content.setText(getColorString(articleBean.getDescription(),
				graycolor, keyword, bluecolor));
		// Stores the bean under a second, resource-keyed tag so it sits beside the ViewHolder tag
		// on the same row.
		convertview.setTag(R.string.about, articleBean);
		return convertview;
	}
	private void setTitleAndDescriptionLines(ViewHolder viewHold) {
		// Before layout the description is held to one line; after layout a two-line title also
		// gives one line, and any other line count allows TXTVIEW_MAX_LINES.
		if (viewHold.title.getLayout() == null) {
			//说明在主线程中执行的，viewHold还未显示到屏幕，layout为null
			AppLogUtil.v("line", " viewHold.title.getLayout() == null");
			viewHold.content.setSingleLine(true);
		} else {
			AppLogUtil.v("line", " "+viewHold.title.getLayout()
					.getLineCount());
			if (viewHold.title.getLayout() != null
					&& viewHold.title.getLayout().getLineCount() == 2) {
				// 如果一行排不下内容，就显示一行
				viewHold.content.setSingleLine(true);
			} else {
				// 如果两行排的下内容，就显示两行
				viewHold.content.setSingleLine(false);
				viewHold.content.setMaxLines(TXTVIEW_MAX_LINES);
			}
		}
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setlistData;
		// addListData still needs a list set first.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setKeyword(String key) {
		// Does not notify the list; the keyword is applied as rows are next bound.
		keyword = key;
	}

	public void setlistData(ArrayList<ArticleBean> list) {
		listData = list;
		notifyDataSetChanged();
	}

	public ArrayList<ArticleBean> getListData() {
		return listData;
	}

	public void addListData(ArrayList<ArticleBean> list) {
		listData.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Colours the text before the first keyword match with textColor and every non-overlapping
	 * match with highlightColor; text after the first match keeps the view's own colour, and with
	 * no match no span is added. For "abcab" and "ab": the first match at 0 gives an empty 0..0
	 * text span and a highlight on 0..2, the search resumes at 2 and highlights 3..5, then finds
	 * nothing and stops.
	 */
	public SpannableStringBuilder getColorString(String txt, int textColor,
			String keyword, int highlightColor) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(txt);
		int index = txt.indexOf(keyword);
		if(index >= 0) {
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
			ssb.setSpan(colorSpan, 0, index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			ForegroundColorSpan highlightSpan = new ForegroundColorSpan(
					highlightColor);
			ssb.setSpan(highlightSpan, index, index + keyword.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

			while (true) {
				// an empty keyword would match at the same index forever
				if (keyword.length() == 0) {
					break;
				}
				// Searching from the end of the previous match keeps matches apart, so "aa" in
				// "aaa" marks only 0..2.
				int matchEnd = index + keyword.length();
				index = txt.indexOf(keyword, matchEnd);
				if (index >= 0) {
					ForegroundColorSpan span = new ForegroundColorSpan(
							highlightColor);
					ssb.setSpan(span, index, index + keyword.length(),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				} else {
					break;
				}
			}
		}

		return ssb;
	}

	private class ViewHolder {
		private ImageView imageView;
		private TextView content;
		private TextView zhuangti;
		private TextView title;

	}
}
