/*
 * Supplies the banner pages, each showing one BannerBean's description and icon. With looping on
 * and two or more banners, the page count becomes Integer.MAX_VALUE and positions wrap around the
 * list. The default click listener opens ArticleDetailActivity for the tapped banner, and
 * setOnClickListener can replace it before pages are built. The constructor casts the context to
 * MainActivity to get its request queue and click flag, so the context must be a MainActivity.
 */
package com.ralrino.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.cache.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.ralrino.android.ArticleDetailActivity;
import com.ralrino.android.MainActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.BannerBean;
import com.ralrino.android.view.MyImageView;

import java.util.ArrayList;

public class ActionPageAdapter extends RecyclingPagerAdapter {
	private Context context;
	private ArrayList<BannerBean> imageIdList;
	private int size;
	private boolean isInfiniteLoop;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (basicActivity.getIsclick()) {
				basicActivity.setIsclick(false);
				Intent intent = new Intent(context,ArticleDetailActivity.class);
				intent.putExtra("articleId", ((BannerBean) v.getTag(R.string.about)).getId());
				Activity activity = (Activity) context;
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.in_from_right,R.anim.alpha_action);
			}
		}
	};
	private MainActivity basicActivity;

	public ActionPageAdapter(Context context, ArrayList<BannerBean> imageIdList) {
		this.context = context;
		this.imageIdList = imageIdList;
		this.size = imageIdList.size();
		isInfiniteLoop = false;
		basicActivity = (MainActivity) context;
		imageLoader = new ImageLoader(basicActivity.getRqQueue(),
				BitmapCache.getLowInstance(context));
	}

	public void setImageIdList(ArrayList<BannerBean> imageIdList) {
		this.imageIdList = imageIdList;
		this.size = imageIdList.size();
	}

	@Override
	public int getCount() {
		// Zero or one banner never loops, so getView's modulo never runs with a size of 0.
		return size == 0 || size == 1 ? size : isInfiniteLoop ? Integer.MAX_VALUE : size;
	}

	@Override
	public View getView(final int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.intem_banner_image, null);
			holder.imageView = (MyImageView) view.findViewById(R.id.image);
			holder.txttitle = (TextView) view.findViewById(R.id.txt_banner);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Wraps the position into the list, so 3 banners and position 7 give index 1.
		final BannerBean bbean = imageIdList.get(position % size);
		holder.txttitle.setText(bbean.getDescription());
		// MyImageListener reads this position tag back, which keeps a late bitmap off a page that
		// has been recycled for another position.
		holder.imageView.setTag(R.string.about_my, position);
		imageLoader.get(bbean.getIcon(), new MyImageListener(
				holder.imageView, position));
		// The listener field is read at each bind, so a replacement set with setOnClickListener
		// applies to pages bound afterwards.
		holder.imageView.setOnClickListener(onClickListener);
		holder.imageView.setTag(R.string.about, bbean);
		return view;
	}

	private static class ViewHolder {
		ImageView imageView;
		TextView txttitle;
	}

	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * @param isInfiniteLoop
	 *            the isInfiniteLoop to set
	 */
	public ActionPageAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	private class MyImageListener implements ImageLoader.ImageListener {
		private ImageView imageView;
		private int tage;

		public MyImageListener(ImageView imageView, int tage) {
			this.imageView = imageView;
			this.tage = tage;
			// Clears the image to transparent when the load starts, so a recycled page does not
			// show the previous banner while loading.
			imageView
					.setImageResource(R.color.transparent);
		}

		@Override
		public void onErrorResponse(VolleyError arg0) {

		}

		@Override
		public void onResponse(ImageLoader.ImageContainer imageContainer, boolean arg1) {
			int imageTage = (Integer) imageView.getTag(R.string.about_my);
			// A bitmap is shown only if the page still carries the position its load started for
			// and the bitmap is not recycled. Errors leave the transparent image in place.
			if (imageContainer.getBitmap() != null
					&& imageTage == tage && !imageContainer.getBitmap().isRecycled()) 
						imageView.setImageBitmap(imageContainer.getBitmap());

		}
	}
	public void onDestory() {
		if (requestQueue != null)
			requestQueue.cancelAll(new Object());
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
}
