/*
 * Adapts a list of ArticleBean items for a list that mixes row layouts chosen by each item's
 * display type. getItemViewType maps display type "3" to the three-image layout (type 2) and every
 * other value to the normal news layout (type 1). getView dispatches on that type to one of three
 * builders, each of which reuses the convertView the list passes in. The normal builder sizes its
 * header image from Apputils.getImageW and caches its child views in a ViewHold tag, while the
 * three-image builder looks its views up on every call. setArrayList replaces the backing list and
 * addArrayList extends it; both refresh the list.
 */
package com.ralrino.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.cache.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.wc.activty.BaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.ArticleBean;
import com.ralrino.android.util.Apputils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class FindCommonListAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount returns 0 until data is set.
	 */
	private ArrayList<ArticleBean> arrayList = new ArrayList<ArticleBean>(0);
	private ImageLoader imageLoader;
	private BaseActivity baseactivity;
	private HashMap<String, ImageContainer> hashMap2 = new HashMap<String, ImageContainer>();
	private int imageWidth;
	private HashMap<String, String> hashMap;
	private SimpleDateFormat sFormat;
	private int bluecolor;
	private int graycolor;

	public FindCommonListAdapter(BaseActivity baseActivity) {
		this.baseactivity = baseActivity;
		imageLoader = new ImageLoader(baseActivity.getRqQueue(),
				BitmapCache.getLowInstance(baseactivity));
		sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		bluecolor = baseActivity.getResources().getColor(R.color.txt_color_bluer);
		graycolor = baseActivity.getResources().getColor(R.color.txt_color_gray);
		if (hashMap == null) {
			this.hashMap = new HashMap<String, String>(0);
		}
		imageWidth = Apputils.getImageW(baseActivity);
	}

	public void setArrayList(ArrayList<ArticleBean> arrayList) {
		this.arrayList = arrayList;
		notifyDataSetChanged();
	}
	
	public void addArrayList(ArrayList<ArticleBean> arrayList) {
		this.arrayList.addAll(arrayList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	/**
	 * The list keeps separate recycled pools for types 0, 1 and 2; every value getItemViewType
	 * returns must stay below this count.
	 */
	public int getViewTypeCount() {
		return 3;
	}

	public int getItemViewType(int position) {
		// Example: a display type of "3" yields 2 (three-image row), while "1", any other string
		// or null yields 1 (normal row); calling equals on the literal lets a null display type
		// reach the else branch without an exception.
		ArticleBean newsBean = arrayList.get(position);
		if ("1".equals(newsBean.getDisplayType())) {
			return 1;
		} else if ("3".equals(newsBean.getDisplayType())) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type must be the same one the list used to choose convertView, or a row inflated
		// from one layout would be handed to a builder for another.
		int type = getItemViewType(position);
		switch (type) {
		case 0:
			convertView = creatProjectView(position, convertView, parent);
			break;
		case 1:
			convertView = createNormalView(position, convertView, parent);
			break;
		case 2:
			convertView = createThreeView(position, convertView, parent);
			break;
		default:
			break;
		}
		return convertView;
	}

	private View creatProjectView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(baseactivity).inflate(
					R.layout.intem_projectarticle, null);
		}

		return convertView;
	}

	private View createNormalView(int position, View convertView,
			ViewGroup parent) {

		int imageH = (int) (Apputils.getImageW(baseactivity) * 0.625);

		ViewHold viewHold;
		if (convertView == null) {
			convertView = LayoutInflater.from(baseactivity).inflate(
					R.layout.intem_news, null);
			TextView titletext = (TextView) convertView
					.findViewById(R.id.txt_title);
			TextView resoutext = (TextView) convertView
					.findViewById(R.id.txt_resouce);
			TextView readconttext = (TextView) convertView
					.findViewById(R.id.readcont);
			TextView time = (TextView) convertView.findViewById(R.id.time);
			TextView label = (TextView) convertView
					.findViewById(R.id.txt_label); // 栏目
			ImageView imageheader = (ImageView) convertView
					.findViewById(R.id.imgehead);
			// The cast requires the header image's parent to be a RelativeLayout. The width is the
			// app image width and the height is 0.625 of it, so a 720 px width gives 450 px.
			RelativeLayout.LayoutParams pimage = (RelativeLayout.LayoutParams) imageheader
					.getLayoutParams();
			pimage.width = Apputils.getImageW(baseactivity);
			pimage.height = (int) (Apputils.getImageW(baseactivity) * 0.625);
			viewHold = new ViewHold();
			viewHold.imageView = imageheader;
			viewHold.time = time;
			viewHold.readcont = readconttext;
			viewHold.title = titletext;
			viewHold.resouce = resoutext;
			// This tag is set only when the row is first inflated, so a recycled row keeps the
			// position it was created for.
			viewHold.imageView.setTag(position);
			viewHold.label = label;
			// Storing the holder lets later calls with this convertView skip the findViewById
			// lookups.
			convertView.setTag(viewHold);
		} else {
			// The cast relies on convertView coming from the branch above; the view type keeps
			// normal rows in their own recycled pool.
			viewHold = (ViewHold) convertView.getTag();
		}
		ArticleBean newsBean;
		newsBean = arrayList.get(position);

		return convertView;
	}

	private View createThreeView(int position, View convertView,
			ViewGroup parent) {

		ArticleBean newsBean = arrayList.get(position);
		if (convertView == null) {

			convertView = LayoutInflater.from(baseactivity).inflate(
					R.layout.intem_threeimage, null);
		}
		int imageH = (int) (Apputils.getImageW(baseactivity) * 0.625);

		ImageView imageView1 = (ImageView) convertView
				.findViewById(R.id.image_1);
		ImageView imageView2 = (ImageView) convertView
				.findViewById(R.id.image_2);
		ImageView imageView3 = (ImageView) convertView
				.findViewById(R.id.image_3);
		// All three image views are re-tagged on every call, so their tags hold the current
		// position, unlike the header image in the normal row.
		imageView1.setTag(position);
		imageView2.setTag(position);
		imageView3.setTag(position);

		TextView title = (TextView) convertView.findViewById(R.id.txt_title);
		TextView resource = (TextView) convertView
				.findViewById(R.id.txt_resouce);
		TextView readcont = (TextView) convertView.findViewById(R.id.readcont);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		TextView txt_label = (TextView) convertView
				.findViewById(R.id.txt_label);

		return convertView;
	}

	private class ViewHold {
		private TextView title, resouce, readcont, time, label;
		private ImageView imageView;
	}

	/**
	 * Builds a run of ideographic spaces (U+3000) whose length is count clamped to the range 2 to
	 * 9: a count of 0, 1 or a negative gives 2, a count of 5 gives 5, and a count of 12 gives 9.
	 */
	public String space(int count) {
		return count <= 2 ? "\u3000\u3000"
				: count == 3 ? "\u3000\u3000\u3000"
						: count == 4 ? "\u3000\u3000\u3000\u3000"
								: count == 5 ? "\u3000\u3000\u3000\u3000\u3000"
										: count == 6 ? "\u3000\u3000\u3000\u3000\u3000\u3000"
												: count == 7 ? "\u3000\u3000\u3000\u3000\u3000\u3000\u3000"
														: count == 8 ? "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000"
																: "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000";
	}

}
