/*
 * Draws the image as a disc. onDraw finds the largest circle inside the padding and strokes an
 * optional ring on its edge. It then shrinks the disc by the ring width and fills it through a
 * BitmapShader, scaled so that the bitmap's shorter side spans the diameter. getBitmap turns
 * drawables that are not bitmaps into a square bitmap first. Border width and colour are read
 * once, from the CircularImage attributes, in the three-argument constructor; the one-argument
 * constructor leaves no ring.
 */
package com.ralrino.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralrino.android.R;

/**
 * ImageView that shows its image center-cropped inside a circle (user heads). The CircularImage
 * attributes border_width and border_color draw a ring around it; without border_width there is
 * no ring.
 */
public class CircleImageView extends ImageView {
	/**
	 * Ring thickness in pixels; 0 means no ring, and the image disc then keeps the full radius.
	 */
	private int borderWidth;
	private int borderColor = Color.WHITE;
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularImage, defStyle, 0);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircularImage_border_width, 0);
		borderColor = a.getColor(R.styleable.CircularImage_border_color, Color.WHITE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (width <= 0 || height <= 0) {
			return;
		}
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		float radius = Math.min(width, height) / 2f;
		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setColor(borderColor);
			// A stroke is centred on its path, so drawing at radius minus half the width keeps the
			// ring inside the box. For example, a 100 px box with a 4 px border strokes at 48,
			// covering 46 to 50, and the image disc then gets radius 46.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
			radius -= borderWidth;
		}
		Bitmap bitmap = getBitmap(getDrawable(), (int) (radius * 2));
		// radius reaches zero or below when the border is at least half the shorter side, and
		// nothing more is drawn.
		if (radius <= 0 || bitmap == null || bitmap.isRecycled()
				|| bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
			return;
		}
		// Center-crop: the shorter side of the bitmap fills the diameter.
		float scale = radius * 2 / Math.min(bitmap.getWidth(), bitmap.getHeight());
		shaderMatrix.setScale(scale, scale);
		// Shifting by the centre minus half the scaled size puts the bitmap's middle on the
		// circle's centre, and the circle cuts off the overflow of the longer side. For example, a
		// 200x100 bitmap with radius 46 scales by 0.92 to 184x92 and spans cx-92 to cx+92.
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, bitmapPaint);
		// The shader is cleared so the paint holds no bitmap between draws.
		bitmapPaint.setShader(null);
	}

	/** The drawable's bitmap, or the drawable (a colour, a shape) painted into a size x size one. */
	private Bitmap getBitmap(Drawable drawable, int size) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Only drawables without a bitmap of their own need the size; they are rendered at exactly
		// the diameter.
		if (size <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		drawable.setBounds(0, 0, size, size);
		drawable.draw(c);
		return bitmap;
	}
}
