/*
 * Fits the view's drawable into a circle centered in the padded content area, after drawing any
 * border rings from the outside in, with the circle shrinking by one thickness for each ring
 * drawn. The three-argument constructor reads the attributes, and the two-argument one passes
 * through it. The one-argument constructor reads none, so a view built in code draws no rings. One
 * Paint and one Matrix are reused for every draw: drawRing sets the paint to stroke and a color,
 * and the image step switches it back to fill with a shader.
 */
package com.android.wc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.wc.library.R;

/**
 * ImageView that draws its image center-cropped into a circle. The roundedimageview attributes
 * add up to two rings of border_thickness around it: border_outside_color outermost, then
 * border_inside_color. A ring is drawn only when its color is set.
 */
public class RoundImageView extends ImageView {

	/**
	 * Border width in pixels. It is 0 when the attribute is absent, which turns off both rings
	 * even if colors are set.
	 */
	private int borderThickness;
	private int insideColor;
	private int outsideColor;
	/**
	 * These flags come from hasValue, so a color that is set, even to transparent, still draws its
	 * ring and shrinks the image.
	 */
	private boolean hasInside;
	private boolean hasOutside;
	/**
	 * Shared by drawRing and the image fill, so each use sets its own style and shader before
	 * drawing.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Matrix matrix = new Matrix();

	/**
	 * No attributes are read here, so borderThickness stays 0 and only the circular image is
	 * drawn.
	 */
	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		hasInside = a.hasValue(R.styleable.roundedimageview_border_inside_color);
		hasOutside = a.hasValue(R.styleable.roundedimageview_border_outside_color);
		insideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		outsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// Content size inside the padding; the circle must fit in this box.
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		// Example: a 100x80 content box gives radius 40. With thickness 5 and both colors set, the
		// outer ring covers 35 to 40, the inner ring 30 to 35, and the image is drawn at radius
		// 30.
		float radius = Math.min(width, height) / 2f;
		if (borderThickness > 0 && hasOutside) {
			drawRing(canvas, cx, cy, radius, outsideColor);
			radius -= borderThickness;
		}
		if (borderThickness > 0 && hasInside) {
			drawRing(canvas, cx, cy, radius, insideColor);
			radius -= borderThickness;
		}
		// Rings as thick as the radius leave no room for the image, so only the rings stay drawn.
		if (radius <= 0) {
			return;
		}
		// Size is the diameter truncated to pixels, for example radius 30.5 gives 61.
		Bitmap bitmap = toBitmap(drawable, (int) (radius * 2));
		// A zero side would make the scale below divide by zero.
		if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
			return;
		}
		// Center-crop: scale the shorter side to the diameter and center the bitmap on the circle.
		float scale = radius * 2 / Math.min(bitmap.getWidth(), bitmap.getHeight());
		matrix.setScale(scale, scale);
		// Example: a 120x60 bitmap with diameter 60 gives scale 1 and is shifted left by 60 and up
		// by 30 around the center. The circle shows only its middle 60x60.
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setStyle(Paint.Style.FILL);
		paint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, paint);
		// Clears the bitmap from the shared paint once the circle is drawn.
		paint.setShader(null);
	}

	/** Draws a ring of borderThickness whose outer edge is at radius. */
	private void drawRing(Canvas canvas, float cx, float cy, float radius, int color) {
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderThickness);
		paint.setColor(color);
		// A stroke is centered on its path, so moving in half the thickness puts the ring inside
		// the given radius.
		canvas.drawCircle(cx, cy, radius - borderThickness / 2f, paint);
	}

	/** The drawable's own bitmap, or the drawable rendered into a size x size bitmap. */
	private Bitmap toBitmap(Drawable drawable, int size) {
		if (drawable instanceof BitmapDrawable) {
			// The bitmap keeps its own size and size is ignored; the shader matrix in onDraw does
			// the scaling.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		if (size <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		// The old bounds are put back so that drawing into the bitmap leaves the drawable's layout
		// unchanged.
		Rect bounds = drawable.copyBounds();
		drawable.setBounds(0, 0, size, size);
		drawable.draw(c);
		drawable.setBounds(bounds);
		return bitmap;
	}
}
