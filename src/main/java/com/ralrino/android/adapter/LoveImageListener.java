/*
 * Volley image callback that shows a default picture while loading and on error, then sets the
 * loaded bitmap on one ImageView. The two-argument constructor records the list position the view
 * was bound to, and a bitmap is applied only if the view's tag still equals that position, so a
 * recycled view does not show an image meant for an earlier row. The one-argument form skips that
 * check.
 */
package com.ralrino.android.adapter;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.ralrino.android.R;

public class LoveImageListener implements ImageLoader.ImageListener {

	private ImageView imageView;

	private int tage;

	private boolean checkTag = true;

	public LoveImageListener(ImageView imageView) {
		this.imageView = imageView;
		this.imageView.setImageResource(R.drawable.default_pic);
		this.checkTag = false;
	}

	public LoveImageListener(ImageView imageView, int tage) {
		this.imageView = imageView;
		this.tage = tage;
		this.imageView.setImageResource(R.drawable.default_pic);
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		imageView.setImageResource(R.drawable.default_pic);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
		if (checkTag) {
			// The cast requires the view to carry an Integer tag before a response arrives.
			int imageTage = (Integer) imageView.getTag();
			// Volley can call this first with a null bitmap when the image is not cached, which
			// leaves the default picture in place.
			if (imageContainer.getBitmap() != null && imageTage == tage && !imageContainer.getBitmap().isRecycled()) {
				imageView.setImageBitmap(imageContainer.getBitmap());
			}
		} else {
			if (!checkTag && imageContainer.getBitmap() != null) {
				imageView.setImageBitmap(imageContainer.getBitmap());
			}
		}
	}

}
