/*
 * Shows four radio buttons as a tab indicator whose labels can come from a string array. The array
 * id is read from the attributes before the layout is inflated, then the four buttons are found
 * and labelled from it. showItemByIndex selects a button through the RadioGroup.
 */
package com.ralrino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralrino.android.R;

public class FourItemIndicatorView extends FrameLayout {
    /**
     * setBtnsText needs at least this many strings; extra entries are ignored.
     */
    public final static int FOUR_ITEM_COUNT = 4;
    private ViewHold mViewHold;
    private String[] mBtnTextArray;

    private class ViewHold {
        RadioGroup IndicatrorGroup;
        RadioButton RadioButton0, RadioButton1, RadioButton2, RadioButton3;
    }

    public FourItemIndicatorView(Context context) {
        super(context);
        init(null);
    }

    public FourItemIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FourItemIndicatorView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        analysisAttributeSet(attrs);
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View contentView = inflater.inflate(R.layout.findfragment_top_indicator, null);
        addView(contentView);
        findWidget(contentView);
        setBtnsText();
    }

    private void analysisAttributeSet(AttributeSet attrs) {
        if (attrs != null) {
            // Read with no namespace, so the XML attribute is written plainly as TextArray; 0
            // means it is absent.
            int txtArrayId = attrs.getAttributeResourceValue(null, "TextArray", 0);
            if (txtArrayId > 0) {
                setBtnTextArray(getResources().getStringArray(txtArrayId));
            }
        }
    }

    private void findWidget(View contentView) {
        mViewHold = new ViewHold();
        mViewHold.IndicatrorGroup = (RadioGroup) contentView
                .findViewById(R.id.indicator_group);
        mViewHold.RadioButton0 = (RadioButton) contentView
                .findViewById(R.id.indicator_article);
        mViewHold.RadioButton1 = (RadioButton) contentView
                .findViewById(R.id.indicator_topics);
        mViewHold.RadioButton2 = (RadioButton) contentView
                .findViewById(R.id.indicator_user);
        mViewHold.RadioButton3 = (RadioButton) contentView
                .findViewById(R.id.indicator_video);
    }

    public void setBtnsText() {
        // A missing or short array leaves the layout's own labels; with three strings, none are
        // set.
        if (mBtnTextArray == null || mBtnTextArray.length < FOUR_ITEM_COUNT) {
            return;
        }
        mViewHold.RadioButton0.setText(mBtnTextArray[0]);
        mViewHold.RadioButton1.setText(mBtnTextArray[1]);
        mViewHold.RadioButton2.setText(mBtnTextArray[2]);
        mViewHold.RadioButton3.setText(mBtnTextArray[3]);
    }

    public void setBtnTextArray(String[] btnTexts) {
        // Only stores the array; call setBtnsText afterwards for the buttons to change.
        mBtnTextArray = btnTexts;
    }

    public void showItemByIndex(int index) {
        // RadioGroup.check takes a child view id, and -1 clears the selection.
        mViewHold.IndicatrorGroup.check(index);
    }
}
