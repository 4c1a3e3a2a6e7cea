/*
 * EditText for a verification code that draws its own look. It draws a white rounded box, an
 * underline per slot and each typed character centred in its slot. Colours, sizes, slot count and
 * spacing come from VerifyCodeInputView attributes, with defaults from resources. Text positions
 * assume six slots. onTextChanged keeps text of up to six characters for drawing and skips the
 * base update for longer text.
 */
package com.ralrino.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ralrino.android.R;

public class VerifyCodeInputView extends EditText {
	
	private Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Inset in pixels for the white box, so its edge lies inside the view bounds.
	 */
	private final int defaultContMargin = 1;
	private final int defaultSplitLineWidth = 2;
	
	private int borderColor;
	private float borderWidth;
	private float borderRadius;
	private int passwordLength;
	private int passwordColor;
	private float passwordWidth;
	private float passwordRadius;
	private float passwordDistance;
	private float textSize;
	
	public VerifyCodeInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		Resources res = getResources();
		int defaultBorderColor = res.getColor(R.color.default_ev_border_color);
		float defaultBorderWidth = res.getDimension(R.dimen.default_ev_border_width);
		float defaultBorderRadius = res.getDimension(R.dimen.default_ev_border_radius);
		
		int defaultPasswordLength = res.getInteger(R.integer.default_ev_password_length);
		int defaultPasswordColor = res.getColor(R.color.default_ev_password_color);
		float defaultPasswordWidth = res.getDimension(R.dimen.default_ev_password_width);
		float defaultPasswordRadius = res.getDimension(R.dimen.default_ev_password_radius);
		float defaultPasswordDistance = res.getDimension(R.dimen.default_ev_password_distance);
		float defaultTextSize = res.getDimension(R.dimen.default_ev_password_text_size);
		
		// Each value falls back to the resource default when the attribute is absent from the
		// layout or style.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VerifyCodeInputView, 0, 0);
		try {
			textSize = typedArray.getDimension(R.styleable.VerifyCodeInputView_textSize, defaultTextSize);
			borderColor = typedArray.getColor(R.styleable.VerifyCodeInputView_borderColor, defaultBorderColor);
			borderWidth = typedArray.getDimension(R.styleable.VerifyCodeInputView_borderWidth, defaultBorderWidth);
			borderRadius = typedArray.getDimension(R.styleable.VerifyCodeInputView_borderRadius, defaultBorderRadius);
			
			passwordLength = typedArray.getInt(R.styleable.VerifyCodeInputView_passwordLength, defaultPasswordLength);
			passwordColor = typedArray.getColor(R.styleable.VerifyCodeInputView_passwordColor, defaultPasswordColor);
			passwordWidth = typedArray.getDimension(R.styleable.VerifyCodeInputView_passwordWidth, defaultPasswordWidth);
			passwordRadius = typedArray.getDimension(R.styleable.VerifyCodeInputView_passwordRadius, defaultPasswordRadius);
			
			passwordDistance = typedArray.getDimension(R.styleable.VerifyCodeInputView_passwordDistance, defaultPasswordDistance);	
			
		} finally {
			// Runs in finally, so the TypedArray is recycled even if a read throws.
			typedArray.recycle();
		}
		
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);
		
		passwordPaint.setStrokeWidth(passwordWidth);
		passwordPaint.setStyle(Paint.Style.FILL);
		passwordPaint.setTextSize(textSize);
		passwordPaint.setColor(passwordColor);
		
	}
	
	private CharSequence cs_text;
	private int textLength;
	
	/**
	 * super.onDraw is not called, so the EditText's own text and cursor are not drawn; only this
	 * drawing shows.
	 */
	protected void onDraw(Canvas canvas) {

		int width = this.getWidth();
		int height = this.getHeight();
		RectF rect = new RectF(0f, 0f, width, height);
		RectF rectIn = new RectF(rect.left + defaultContMargin, rect.top + defaultContMargin, rect.right - defaultContMargin, rect.bottom - defaultContMargin);
		
		// borderPaint keeps Paint's default FILL style, so the round rect is filled white instead
		// of outlined.
		borderPaint.setColor(Color.WHITE);
		canvas.drawRoundRect(rectIn, borderRadius, borderRadius, borderPaint);
		
		borderPaint.setColor(borderColor);
		// The split-line stroke width is kept for later draws too, replacing borderWidth.
		borderPaint.setStrokeWidth(defaultSplitLineWidth);
		for (int i = 0; i <= passwordLength; i++) {
			if (i == 0) {
				// The first underline spans one sixth of the width, trimmed by half the spacing at
				// each end.
				canvas.drawLine(passwordDistance / 2, height, (int) (width / 6 - passwordDistance / 2), height, borderPaint);
			} else {
				// Slot i runs from width*i/passwordLength to (i+1)*width/passwordLength, trimmed
				// by half the spacing at each end. Example: width 600, 6 slots, spacing 20 gives
				// 110 to 190 for i=1.
				canvas.drawLine((int) (width * i / passwordLength + passwordDistance / 2), height, (int) ((i + 1) * width / passwordLength - passwordDistance / 2), height, borderPaint);
			}
			
		}
		
		// With centre alignment, the x given to drawText is the middle of each character.
		passwordPaint.setTextAlign(Paint.Align.CENTER);
		
		if(textLength > 0) {
			for(int i = 0; i < textLength; i++) {
				// Slot i is centred at width/12 + width*i/6. Example: width 600 gives x=50 for i=0
				// and x=250 for i=2. The baseline sits passwordDistance above the bottom.
				canvas.drawText(cs_text.subSequence(i, i + 1).toString(), width / 12 + width * i / 6, height - passwordDistance, passwordPaint);
			}
		}
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		textLength = text.toString().length();
		// Only text of up to six characters is passed to the base class and stored for drawing.
		if(textLength <= 6) {
			super.onTextChanged(text, start, lengthBefore, lengthAfter);
			cs_text = text;
			invalidate();
		}
	}
}
