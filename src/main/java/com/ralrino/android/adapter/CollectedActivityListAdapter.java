/*
 * Shows collected activities as rows with a cover image, title, synopsis and an "entered" badge.
 * Each inflated row gets a holder with image sizes fixed from the screen-based width. Each bind
 * cancels the image request still pending for that row's ImageView before starting a new one,
 * tracked in mImageCache. The synopsis line count is chosen from how many lines the title took on
 * its last layout.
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
import com.android.wc.activty.BaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.ActivityBean;
import com.ralrino.android.util.Apputils;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectedActivityListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ArrayList<ActivityBean> listData;
	private ImageLoader imageLoader;
	private ViewHold viewHolder;
	/**
	 * Pending image requests keyed by each ImageView's toString, so a recycled row can find and
	 * cancel its own earlier request.
	 */
	protected HashMap<String,ImageLoader.ImageContainer> mImageCache = new HashMap<String, ImageLoader.ImageContainer>();
	
	protected int mImgWidth;
	protected int mImgHeight;
	
	public CollectedActivityListAdapter(BaseActivity activity) {
		imageLoader = new ImageLoader(activity.getRqQueue(), BitmapCache.getLowInstance(activity));
		inflater = activity.getLayoutInflater();
		listData = new ArrayList<ActivityBean>();
		mImgWidth = Apputils.getImageW(activity);
		// Height is five sixths of the width: a width of 360 gives 300.
		mImgHeight = (int) (Apputils.getImageW(activity)*5/6.0);
	}
	
	public CollectedActivityListAdapter(ArrayList<ActivityBean> listData,BaseActivity activity) {
		// Runs the base constructor first, then replaces its empty list with the given one.
		this(activity);
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public ActivityBean getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			// Only a new row is inflated; its holder is already in the tag for the lines below.
			convertView = getInfalteView();
		}
		final ActivityBean itemBean = getItem(position);
		ViewHold viewHolder = (ViewHold) convertView.getTag();
		viewHolder.topicTitle.setText(itemBean.getName());
		viewHolder.description.setText(itemBean.getSynopsis());
		setImageView(viewHolder, position, itemBean);
		// Reads the title's layout from before the new text is set, so on a first bind it is null
		// and the else branch applies.
		setTitleAndDescriptionLines(viewHolder);
		setEnteredIcon(viewHolder, itemBean);
		return convertView;
	}

	protected View getInfalteView() {
		ViewHold viewHolder = new ViewHold();
		View convertView = inflater.inflate(R.layout.item_collected_activitylist_layout, null);
		viewHolder.imageView = (ImageView) convertView.findViewById(R.id.topic_img);
		viewHolder.topicTitle = (TextView) convertView.findViewById(R.id.topic_txt_title);
		viewHolder.imageCover = (TextView) convertView.findViewById(R.id.cover_imgehead);
		viewHolder.description = (TextView) convertView.findViewById(R.id.topic_txt_description);
		viewHolder.enteredIcon = (TextView) convertView.findViewById(R.id.txt_entered_icon);
		setImageViewWindthAndHeight(viewHolder);
		convertView.setTag(viewHolder);
		return convertView;
	}
	
	private void setImageViewWindthAndHeight(ViewHold viewHolder) {
		FrameLayout.LayoutParams pimage =(FrameLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
		pimage.width = mImgWidth;
		pimage.height = mImgHeight;
		// The cover is given the image's own layout params object, so both share one size.
		viewHolder.imageCover.setLayoutParams(pimage);
	}

	protected void setImageView(ViewHold viewHolder, int position, final ActivityBean itemBean) {
		ImageLoader.ImageContainer imgContainer = mImageCache.get(viewHolder.imageView.toString());
		if( imgContainer != null ) {
			// Stops the previous request so an older image cannot arrive on a row now showing
			// another item.
			imgContainer.cancelRequest();
			mImageCache.remove(imgContainer);
		}
		viewHolder.imageView.setTag(position);
		viewHolder.imageView.setVisibility(View.VISIBLE);
		imgContainer = imageLoader.get(itemBean.getHeadicon(), new LoveImageListener(viewHolder.imageView,position));
    	// Replaces any earlier entry for this ImageView, so each ImageView has at most one tracked
    	// request.
    	mImageCache.put(viewHolder.imageView.toString(), imgContainer); 
	}
	
	private void setTitleAndDescriptionLines(ViewHold viewHolder) {
		// A two-line title leaves room for one synopsis line; otherwise the synopsis may take up
		// to two lines.
		if(viewHolder.topicTitle.getLayout()!=null && viewHolder.topicTitle.getLayout().getLineCount()==2){
			viewHolder.description.setSingleLine(true);
		}else{
			viewHolder.description.setSingleLine(false);
			viewHolder.description.setMaxLines(2);
		}
	}
	
	private void setEnteredIcon(ViewHold viewHolder, final ActivityBean itemBean) {
		if(itemBean.isEnter()){
			viewHolder.enteredIcon.setVisibility(View.VISIBLE);
		}else{
			viewHolder.enteredIcon.setVisibility(View.GONE);
		}
	}

	private class ViewHold {
		private ImageView imageView;
		private TextView topicTitle;
		private TextView description;
		private TextView imageCover;
		private TextView enteredIcon;
	}

	public void setArrayList(ArrayList<ActivityBean> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	public void addArrayList(ArrayList<ActivityBean> listData) {
		this.listData.addAll(listData);
		notifyDataSetChanged();
	}
	
	public void removeItem(int index){
		// The index must be within the list, otherwise ArrayList throws.
		listData.remove(index);
		notifyDataSetChanged();
	}
	
}
