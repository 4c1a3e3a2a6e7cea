/*
 * Binds TopicItemBean items to user rows with a square round icon, a name, and a description that
 * is hidden when empty. getView reuses or inflates a row through getInfalteView, whose ViewHold
 * tag caches the child views. setImageView cancels any pending load recorded for that icon before
 * starting a new Volley load through LoveImageListener. The icon's tag holds the row position, so
 * its click listener can look up the item and show that item's user id in a short toast.
 * setArrayList replaces the data and addArrayList appends to it; each refreshes the list.
 */
package com.ralrino.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.cache.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.wc.activty.BaseActivity;
import com.android.wc.util.StringUtil;
import com.android.wc.view.RoundImageView;
import com.ralrino.android.R;
import com.ralrino.android.bean.TopicItemBean;

import java.util.ArrayList;
import java.util.HashMap;

public class FindUserListAdapter extends BaseAdapter {

	public static final int TXTVIEW_MAX_LINES = 2;

	protected BaseActivity mActivity;
	protected LayoutInflater mInflater;
	protected ArrayList<TopicItemBean> mDataList = new ArrayList<TopicItemBean>(0);
	protected ImageLoader imageLoader;
	/**
	 * Image requests keyed by each icon's toString, so rebinding a recycled row can cancel the
	 * load it started for its previous position.
	 */
	protected HashMap<String, ImageContainer> mImageCache = new HashMap<String, ImageContainer>();
	protected int mImgWidth;
	protected int mImgHeight;

	public FindUserListAdapter(BaseActivity baseActivity) {
		mActivity = baseActivity;
		mInflater = LayoutInflater.from(mActivity);
		// The icon is square, with both sides taken from the same dimension resource.
		mImgWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.item_round_image_size);
		mImgHeight = mImgWidth;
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

		setImageView(viewHold, position, itemBean);

		setDescription(viewHold, itemBean.getDescription());

		return converView;
	}

	protected View getInfalteView() {
		ViewHold viewHold = new ViewHold();
		View view = mInflater.inflate(R.layout.find_user_list_item, null);
		viewHold.imageView = (RoundImageView) view.findViewById(R.id.item_img);
		viewHold.topicTitle = (TextView) view.findViewById(R.id.txt_title);
		viewHold.description = (TextView) view.findViewById(R.id.txt_description);

		// The cast inside requires the icon's parent to be a RelativeLayout; the params are edited
		// in place before the first layout.
		setImageViewWindthAndHeight(viewHold);

		view.setTag(viewHold);
		return view;
	}

	private void setImageViewWindthAndHeight(ViewHold viewHold) {
		RelativeLayout.LayoutParams pimage = (RelativeLayout.LayoutParams) viewHold.imageView.getLayoutParams();
		pimage.width = mImgWidth;
		pimage.height = mImgHeight;
	}

	protected void setImageView(ViewHold viewHold, int position, TopicItemBean itemBean) {
		ImageContainer imageContainer = mImageCache.get(viewHold.imageView.toString());
		if (imageContainer != null) {
			imageContainer.cancelRequest();
			mImageCache.remove(imageContainer);
		}

		// The position tag is read both by the click listener and by LoveImageListener's check for
		// a stale response.
		viewHold.imageView.setTag(position);
		// One listener instance serves every row and tells rows apart only through the position
		// tag.
		viewHold.imageView.setOnClickListener(headerImgClickListener);
		viewHold.imageView.setVisibility(View.VISIBLE);

		imageContainer = imageLoader.get(itemBean.getIcon(), new LoveImageListener(viewHold.imageView, position));

		mImageCache.put(viewHold.imageView.toString(), imageContainer);
	}

	protected OnClickListener headerImgClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The cast relies on setImageView having tagged the view with an Integer before any
			// click.
			int position = (Integer) v.getTag();
			TopicItemBean itemBean = getItem(position);
			Toast.makeText(mActivity, "userId = " + itemBean.getUserid(), Toast.LENGTH_SHORT).show();
		}
	};

	private void setDescription(ViewHold viewHold, String description) {
		// When the description is empty, the view is set to GONE and its old text stays hidden;
		// otherwise the view is shown and the text replaced.
		if (StringUtil.isEmpty(description)) {
			viewHold.description.setVisibility(View.GONE);
		} else {
			viewHold.description.setVisibility(View.VISIBLE);
			viewHold.description.setText(description);
		}
	}

	private class ViewHold {
		private RoundImageView imageView;
		private TextView topicTitle;
		private TextView description;
	}

	public void setArrayList(ArrayList<TopicItemBean> arrayList) {
		mDataList = arrayList;
		notifyDataSetChanged();
	}

	public void addArrayList(ArrayList<TopicItemBean> arrayList) {
		mDataList.addAll(arrayList);
		notifyDataSetChanged();
	}

}
