/*
 * Shows a rounded, rescaled launcher icon as a placeholder in an ImageView. When a Volley image
 * response arrives and the view's Integer tag still matches the stored tag, the downloaded bitmap
 * is rounded and scaled the same way and then shown. Both paths round with a radius equal to the
 * bitmap width, then scale by scalex and scaley divided by that width. Errors leave the
 * placeholder in place.
 */
package com.android.volley.toolbox.gson;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.wc.library.R;
import com.android.wc.util.ImageUtil;

public class MyRoundImageListener implements ImageLoader.ImageListener
{

	private ImageView imageView;

	private Bitmap defalutbitmap;

	private int tage;

	/**
	 * Target width and height in pixels, used when the short constructor is called; the long
	 * constructor overwrites both.
	 */
	private float scalex = 80;

	private float scaley = 80;

	public MyRoundImageListener(ImageView imageView, int tage, float scalex,
			float scaley)
	{
		this.scalex = scalex;
		this.scaley = scaley;
		this.imageView = imageView;
		this.tage = tage;
		Context ctx = imageView.getContext();
		// The field is null in a new instance, so the placeholder is always built here.
		if (defalutbitmap == null)
		{

			Bitmap launcherBitmap = BitmapFactory.decodeResource(ctx.getResources(),
					R.drawable.ic_launcher);
			Bitmap roundBmp = ImageUtil.GetRoundedCornerBitmap(launcherBitmap, launcherBitmap.getWidth());
			// The unscaled rounded icon is shown first; the last line of the constructor then
			// replaces it with the scaled copy.
			imageView.setImageBitmap(roundBmp);
			Matrix matrix = new Matrix();
			// Both factors divide by the width, so a non-square icon keeps its aspect ratio. For
			// example, a 160x80 icon with 80 and 80 gives 0.5 and 0.5, which yields 80x40.
			matrix.postScale(this.scalex / launcherBitmap.getWidth(), this.scaley
					/ launcherBitmap.getWidth());
			defalutbitmap = Bitmap.createBitmap(roundBmp, 0, 0,
					roundBmp.getWidth(), roundBmp.getHeight(), matrix, true);

		}
		this.imageView.setImageBitmap(defalutbitmap);
	}

	public MyRoundImageListener(ImageView imageView, int tage)
	{
		this(imageView, tage, 80, 80);
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{

	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate)
	{
		int imageTage = (Integer) imageView.getTag();
		// The recycled check keeps the code from reading pixels of a bitmap that was already
		// freed.
		if (response.getBitmap() != null && imageTage == tage
				&& !response.getBitmap().isRecycled())
		{
			Bitmap roundBitmap = ImageUtil.GetRoundedCornerBitmap(
					response.getBitmap(), response.getBitmap().getWidth());
			imageView.setImageBitmap(roundBitmap);
			Matrix matrix = new Matrix();
			// Scaled to scalex and scaley like the placeholder; a 200px-wide image at 80 gets a
			// factor of 0.4.
			matrix.postScale(this.scalex / response.getBitmap().getWidth(), this.scaley
					/ response.getBitmap().getWidth());
			// Filtering is on, so downscaling smooths pixels instead of dropping them.
			Bitmap resizeBmp = Bitmap.createBitmap(roundBitmap, 0, 0,
					roundBitmap.getWidth(), roundBitmap.getHeight(), matrix,
					true);
			imageView.setImageBitmap(resizeBmp);
		}

	}

	public void recycleDefalutBitmap()
	{
		if (defalutbitmap != null)
		{
			defalutbitmap.recycle();
		}
	}

}
