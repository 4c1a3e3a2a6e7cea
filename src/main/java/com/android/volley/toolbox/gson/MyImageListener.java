/*
 * Shows a placeholder bitmap in an ImageView as soon as the listener is built, then swaps in the
 * bitmap from a Volley image response. The swap happens only if the view's tag still equals the
 * tag passed in, so a recycled list row ignores responses meant for an earlier item. Errors leave
 * the placeholder showing.
 */
package com.android.volley.toolbox.gson;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.wc.library.R;

/**
 * 显示网络图片的类
 */
public class MyImageListener implements ImageLoader.ImageListener
{
	private int tage;

	private Bitmap defalutbitmap;

	private ImageView imageView;

	public MyImageListener(ImageView imageView, int tage)
	{
		this(imageView, tage, R.drawable.avatar);
	}

	public MyImageListener(ImageView imageView, int tage, int defaultImage)
	{
		this.imageView = imageView;
		this.tage = tage;
		Context ctx = imageView.getContext();
		// The field is always null in a freshly built instance, so the resource is decoded on
		// every construction.
		if (defalutbitmap == null)
		{

			defalutbitmap = BitmapFactory.decodeResource(ctx.getResources(),
					defaultImage);

			imageView.setImageBitmap(defalutbitmap);
		}
		this.imageView.setImageBitmap(defalutbitmap);
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
	

	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate)
	{
		// The view's tag must be an Integer; a null tag throws on unboxing.
		int imageTage = (Integer) imageView.getTag();
		if (response.getBitmap() != null && imageTage == tage)
		{
			imageView.setImageBitmap(response.getBitmap());
		}

	}

	/**
	 * Only the placeholder is recycled, and a view still drawing it would fail.
	 */
	public void recycleDefalutBitmap()
	{
		if (defalutbitmap != null)
		{
			defalutbitmap.recycle();
		}
	}

}
