/*
 * Binds TopicItemBean items to topic rows with a wide cover image, a text overlay sized to match
 * it, a title, a description and two counts. getView reuses or inflates a row whose ViewHold tag
 * caches the child views, fills the texts, and starts a Volley image load through
 * LoveImageListener. It then limits the description's lines based on the title's measured line
 * count. Pending image requests are tracked under each ImageView's toString, so rebinding a
 * recycled row cancels its older load. Callers can replace, extend, read or trim the backing list;
 * replacing, extending and trimming trigger notifyDataSetChanged.
 */
package com.ralrino.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.cache.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.wc.activty.BaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.TopicItemBean;
import com.ralrino.android.util.Apputils;
import com.ralrino.android.view.ArticleAndFocusCountView;

import java.util.ArrayList;
import java.util.HashMap;

public class FindTopicListAdapter extends BaseAdapter {

	/**
	 * 题目或描述最大的行数
	 */
	public static final int TXTVIEW_MAX_LINES = 2;

	protected BaseActivity mActivity;
	protected LayoutInflater mInflater;
	protected ArrayList<TopicItemBean> mDataList = new ArrayList<TopicItemBean>(0);
	protected ImageLoader imageLoader;
	protected HashMap<String, ImageContainer> mImageCache = new HashMap<String, ImageContainer>();
	protected int mImgWidth;
	protected int mImgHeight;

	public FindTopicListAdapter(BaseActivity baseActivity) {
		mActivity = baseActivity;
		mInflater = LayoutInflater.from(mActivity);
		mImgWidth = Apputils.getImageW(mActivity);
		// The height is 5/6 of the app image width; 5 / 6.0 forces floating-point division, so 720
		// px gives 600 px, where integer 5 / 6 would give 0.
		mImgHeight = (int) (Apputils.getImageW(mActivity) * (5 / 6.0));
		imageLoader = new ImageLoader(baseActivity.getRqQueue(), BitmapCache.getLowInstance(mActivity));
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public TopicItemBean getItem(int position) {
		return (mDataList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			converView = getInfalteView();
		}

		TopicItemBean itemBean = getItem(position);

		ViewHold viewHold = (ViewHold) converView.getTag();

		viewHold.topicTitle.setText(itemBean.getName());
		viewHold.description.setText(itemBean.getDescription());

		setImageView(viewHold, position, itemBean);

		setTitleAndDescriptionLines(viewHold);

		viewHold.AFCountView.setArticleAndfocusCount(itemBean.getNumber(), itemBean.getCollectnumber());

		return converView;
	}

	protected View getInfalteView() {
		ViewHold viewHold = new ViewHold();
		View view = mInflater.inflate(R.layout.find_topic_list_item, null);
		viewHold.imageView = (ImageView) view.findViewById(R.id.topic_img);
		viewHold.topicTitle = (TextView) view.findViewById(R.id.topic_txt_title);
		viewHold.imageCover = (TextView) view.findViewById(R.id.cover_imgehead);
		viewHold.description = (TextView) view.findViewById(R.id.topic_txt_description);
		viewHold.AFCountView = (ArticleAndFocusCountView) view.findViewById(R.id.af_count_view);

		setImageViewWindthAndHeight(viewHold);

		view.setTag(viewHold);
		return view;
	}

	private void setImageViewWindthAndHeight(ViewHold viewHold) {
		// The cast requires the image's parent to be a FrameLayout. The same LayoutParams object
		// is then given to the cover, so both views share one object and any later edit to it
		// resizes both.
		FrameLayout.LayoutParams pimage = (FrameLayout.LayoutParams) viewHold.imageView.getLayoutParams();
		pimage.width = mImgWidth;
		pimage.height = mImgHeight;
		viewHold.imageCover.setLayoutParams(pimage);
	}

	protected void setImageView(ViewHold viewHold, int tag, TopicItemBean newsBean) {
		ImageContainer imageContainer = mImageCache.get(viewHold.imageView.toString());
		if (imageContainer != null) {
			imageContainer.cancelRequest();
			mImageCache.remove(imageContainer);
		}

		viewHold.imageView.setTag(tag);
		viewHold.imageView.setVisibility(View.VISIBLE);

		// The icon is passed unchanged, so a null icon reaches the loader as null.
		imageContainer = imageLoader.get(newsBean.getIcon(), new LoveImageListener(viewHold.imageView, tag));

		mImageCache.put(viewHold.imageView.toString(), imageContainer);

	}

	/**
	 * The title's Layout is null until the title has been laid out, as on a newly inflated row,
	 * and then the description may use up to 2 lines. When the title measures exactly
	 * TXTVIEW_MAX_LINES (2) lines, the description is forced to one line; with any other line
	 * count it may use up to 2.
	 */
	private void setTitleAndDescriptionLines(ViewHold viewHold) {

		if (viewHold.topicTitle.getLayout() != null && viewHold.topicTitle.getLayout().getLineCount() == TXTVIEW_MAX_LINES) {
			viewHold.description.setSingleLine(true);
		} else {
			viewHold.description.setSingleLine(false);
			viewHold.description.setMaxLines(TXTVIEW_MAX_LINES);
		}
	}

	private class ViewHold {
		private ImageView imageView;
		private TextView imageCover;
		private TextView topicTitle;
		private TextView description;
		private ArticleAndFocusCountView AFCountView;
	}

	public void setArrayList(ArrayList<TopicItemBean> arrayList) {
		mDataList = arrayList;
		notifyDataSetChanged();
	}

	public void addArrayList(ArrayList<TopicItemBean> arrayList) {
		mDataList.addAll(arrayList);
		notifyDataSetChanged();
	}

	/**
	 * Returns the backing list itself, so changes made through it do not call
	 * notifyDataSetChanged.
	 */
	public ArrayList<TopicItemBean> getDataList() {
		return mDataList;
	}

	public void removeItem(int position) {
		// A position at or beyond the list size is ignored: nothing is removed and the list is not
		// refreshed.
		if(mDataList.size() > position) {
			mDataList.remove(position);
			notifyDataSetChanged();
		}
	}

}
