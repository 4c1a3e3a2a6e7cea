/*
 * Binds a list of TopicItemBean items to rows showing a round icon, a name, an optional
 * description and two counts. getView reuses a recycled row or inflates one through
 * getInfalteView, whose ViewHold tag caches the child views. setImageView then starts a Volley
 * image load through a LoveImageListener and records the request under the image view's toString,
 * so a later rebind of the same view can cancel it. Tapping the icon reads the row position stored
 * as the icon's tag and opens OtherUserProfileActivity for that item's user id. setArrayList
 * replaces the backing list, while addArrayList and removeItem change it in place; each then calls
 * notifyDataSetChanged.
 */
package com.ralrino.android.adapter;

import android.content.Intent;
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
import com.ralrino.android.OtherUserProfileActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.TopicItemBean;
import com.ralrino.android.view.ArticleAndFocusCountView;

import java.util.ArrayList;
import java.util.HashMap;

public class FindArticleListAdapter extends BaseAdapter {

	public static final int TXTVIEW_MAX_LINES = 2;

	protected BaseActivity mActivity;
	protected LayoutInflater mInflater;
	protected ArrayList<TopicItemBean> mDataList = new ArrayList<TopicItemBean>(0);
	protected ImageLoader imageLoader;
	/**
	 * Image requests keyed by the target ImageView's toString, so the request started for a row
	 * that is later recycled can be found and cancelled.
	 */
	protected HashMap<String, ImageContainer> mImageCache = new HashMap<String, ImageContainer>();
	protected int mImgWidth;
	protected int mImgHeight;

	public FindArticleListAdapter(BaseActivity baseActivity) {
		mActivity = baseActivity;
		mInflater = LayoutInflater.from(mActivity);
		// The icon is square: its width comes from a dimension resource and its height copies it.
		mImgWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.item_round_image_size);
		mImgHeight = mImgWidth;
		// The loader uses the activity's request queue and the low-memory bitmap cache instance.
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
			// The cast to ViewHold below relies on every row having been built here, because only
			// getInfalteView sets that tag.
			converView = getInfalteView();
		}

		TopicItemBean itemBean = getItem(position);

		ViewHold viewHold = (ViewHold) converView.getTag();

		viewHold.topicTitle.setText(itemBean.getName());

		setImageView(viewHold, position, itemBean);

		viewHold.AFCountView.setArticleAndfocusCount(itemBean.getNumber(), itemBean.getCollectnumber(), ArticleAndFocusCountView.TYPE_FAVORITE);

		setDescription(viewHold, itemBean.getDescription());

		return converView;
	}

	protected View getInfalteView() {
		ViewHold viewHold = new ViewHold();
		// Inflated with a null parent, so the root's XML layout params are not applied; only the
		// icon's params are adjusted below.
		View view = mInflater.inflate(R.layout.find_article_list_item, null);
		viewHold.imageView = (RoundImageView) view.findViewById(R.id.item_img);
		viewHold.topicTitle = (TextView) view.findViewById(R.id.txt_title);
		viewHold.description = (TextView) view.findViewById(R.id.txt_description);
		viewHold.AFCountView = (ArticleAndFocusCountView) view.findViewById(R.id.af_count_view);

		// The LayoutParams object is edited in place before the row is first laid out, so the icon
		// takes the configured size; the cast requires the icon's parent to be a RelativeLayout.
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
		// A recycled row's icon may still have a load in flight for its previous position;
		// cancelling it keeps that older result from reaching the view.
		ImageContainer imageContainer = mImageCache.get(viewHold.imageView.toString());
		if (imageContainer != null) {
			imageContainer.cancelRequest();
			mImageCache.remove(imageContainer);
		}

		// The position tag has two readers: the click listener maps it back to an item, and
		// LoveImageListener compares it with its own position before setting a bitmap.
		viewHold.imageView.setTag(position);
		viewHold.imageView.setOnClickListener(headerImgClickListener);
		viewHold.imageView.setVisibility(View.VISIBLE);

		// Concatenating with an empty string turns a null icon into the text "null" rather than
		// passing null to the loader.
		imageContainer = imageLoader.get(itemBean.getIcon() + "", new LoveImageListener(viewHold.imageView, position));

		mImageCache.put(viewHold.imageView.toString(), imageContainer);

	}

	protected OnClickListener headerImgClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			TopicItemBean itemBean = getItem(position);
			gotoOtherUserProfileActivity(itemBean);
		}
	};

	private void setDescription(ViewHold viewHold, String description) {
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
	 * 跳转至另外一个Activity
	 */
	private void gotoOtherUserProfileActivity(TopicItemBean itemBean) {

		// getItem returns whatever the list holds at that index, so a null element ends here with
		// a toast instead of opening the profile.
		if (itemBean == null) {
			Toast.makeText(mActivity, "无此用户信息", 1000).show();
			return;
		}
		Intent intent = new Intent(mActivity, OtherUserProfileActivity.class);
		// The profile screen receives the user id under the extra key "_user_id".
		intent.putExtra("_user_id", itemBean.getUserid());
		mActivity.startActivity(intent);
	}

	public void removeItem(int position) {
		// ArrayList.remove(int) throws IndexOutOfBoundsException for a position outside the list.
		mDataList.remove(position);
		notifyDataSetChanged();
	}

}
