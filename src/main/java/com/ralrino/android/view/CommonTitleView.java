/*
 * Builds a title bar from an inflated layout with a left text view, a centre title and a right
 * image button, held in a TitleViewHold. Construction runs three protected hooks in order,
 * initFields, getInflaterLayout and initView, so a subclass can swap the holder, layout and widget
 * lookup. Setters return the view for chaining. Every left-side setter makes the left view
 * visible, and setRightButton makes the right button visible.
 */
package com.ralrino.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrino.android.R;

/**
 * 务必调用setTitle方法
 *
 */
public class CommonTitleView extends FrameLayout {
    protected TitleViewHold mCommonViewHold;
    public CommonTitleView(Context context) {
        super(context);
        init();
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * These hooks run from the constructor, so a subclass override runs before the subclass's own
     * field initializers.
     */
    private void init() {
        // The holder must exist before initView writes the widgets into it.
        initFields();
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Inflated with no parent, so the root tag's layout_ attributes are dropped and addView
        // gives it FrameLayout's default params.
        View titleView = inflater.inflate(getInflaterLayout(), null);
        initView(titleView);
        this.addView(titleView);
    }

    protected void initFields() {
        mCommonViewHold = new TitleViewHold();
    }

    protected int getInflaterLayout() {
        return R.layout.common_titleview;
    }

    protected void initView(View view) {
        mCommonViewHold.TVLeft = (TextView) view
                .findViewById(R.id.ct_left_txt);
        mCommonViewHold.TVTitle = (TextView) view
                .findViewById(R.id.ct_title_txt);
        mCommonViewHold.IBRight = (ImageButton) view
                .findViewById(R.id.ct_right_btn);
    }

    public TextView getTitleTextView() {
        return mCommonViewHold.TVTitle;
    }

    public CommonTitleView setTitle(String txt) {
        getTitleTextView().setText(txt);
        return this;
    }

    public CommonTitleView setTitle(int resId) {
        getTitleTextView().setText(resId);
        return this;
    }

    public CommonTitleView setTitleBackground(int resId) {
        getTitleTextView().setBackgroundResource(resId);
        return this;
    }

    /**
     * Fields are package-private and filled only by initView; a subclass with another layout must
     * fill all three, since the getters and setters use them without null checks.
     */
    public static class TitleViewHold {
        TextView TVTitle;
        TextView TVLeft;
        ImageButton IBRight;
    }

    public TextView getLeftTextView() {
        return mCommonViewHold.TVLeft;
    }

    public CommonTitleView setTitleLeftText(String text) {
        mCommonViewHold.TVLeft.setText(text);
        showTitleLeftTextView();
        return this;
    }

    public CommonTitleView setTitleLeftText(int resId) {
        mCommonViewHold.TVLeft.setText(resId);
        showTitleLeftTextView();
        return this;
    }

    public CommonTitleView setTitleLeftDrawable(int resId) {
        setLeftDrawable(resId);
        showTitleLeftTextView();
        return this;
    }

    public CommonTitleView setTitleLeftClickListener(
            View.OnClickListener listener) {
        mCommonViewHold.TVLeft.setOnClickListener(listener);
        showTitleLeftTextView();
        return this;
    }

    /**
     * Makes the left view close the screen by finishing the host Activity.
     */
    public CommonTitleView setDefalutTitleLeftClickListener(){
        setTitleLeftClickListener(mFinishClickListener);
        return this;
    }

    /**
     * If the context is not an Activity the cast throws, the exception is swallowed and the click
     * does nothing.
     */
    private OnClickListener mFinishClickListener = new OnClickListener() {
        public void onClick(View arg0) {
            try {
                ((Activity)getContext()).finish();
            }catch (Exception e){
                // do nothing
            }
        }
    };

    /**
     * Sets the drawable and listener only; the left text keeps whatever it had.
     */
    public CommonTitleView setTitleLeftDrawable(int resId,
                                                View.OnClickListener listener) {
        setLeftDrawable(resId);
        setTitleLeftClickListener(listener);
        return this;
    }

    /**
     * Text is set first, then drawable and listener, so one call fills the whole left side.
     */
    public CommonTitleView setTitleLeft(String txt, int resId,
                                        View.OnClickListener listener) {
        setTitleLeftText(txt);
        setTitleLeftDrawable(resId, listener);
        return this;
    }

    public CommonTitleView setTitleLeft(int txt, int resId,
                                        View.OnClickListener listener) {
        setTitleLeftText(txt);
        setTitleLeftDrawable(resId, listener);
        return this;
    }

    private void setLeftDrawable(int drawableId) {
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
        // size; a 48×48 icon gets 0,0,48,48.
        Drawable leftDrawable = this.getResources().getDrawable(drawableId);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
                leftDrawable.getMinimumHeight());
        mCommonViewHold.TVLeft.setCompoundDrawables(leftDrawable, null, null,
                null);
    }

    private void showTitleLeftTextView() {
        if (mCommonViewHold.TVLeft.getVisibility() != View.VISIBLE) {
            mCommonViewHold.TVLeft.setVisibility(View.VISIBLE);
        }
    }

    public ImageButton getRightImageButton() {
        return mCommonViewHold.IBRight;
    }

    /**
     * Replaces any earlier image and listener on the right button.
     */
    public CommonTitleView setRightButton(int resId,
                                          View.OnClickListener listener) {
        mCommonViewHold.IBRight.setImageResource(resId);
        mCommonViewHold.IBRight.setOnClickListener(listener);
        mCommonViewHold.IBRight.setVisibility(View.VISIBLE);
        return this;
    }
}
