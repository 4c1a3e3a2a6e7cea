/*
 * Profile row with a subject title and a content text. It inflates its layout into itself, then
 * applies the raw "Subject" and "MinHeight" attributes. A positive MinHeight makes the content
 * multi-line with that minimum height. setContent ignores empty text.
 */
package com.ralrino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.wc.util.StringUtil;
import com.ralrino.android.R;

public class ProfileDetailItemView  extends FrameLayout {
	public TextView mTxtSubjent;
	public TextView mTxtContnet;
	
	private int mMinHeight;
	public ProfileDetailItemView(Context context) {
		super(context);
		init(null);
	}
	public ProfileDetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	public ProfileDetailItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	/**
	 * The order matters: widgets must be found before attributes can set their text.
	 */
	protected void init(AttributeSet attrs) {
	 
		View.inflate(getContext(), R.layout.profile_detail_item_layout, this);
		findWidget();	
		analysisAttributeSet(attrs);
		setContentText();
	}
 
	private void findWidget() {
		mTxtSubjent = (TextView) findViewById(R.id.txt_subject);
		mTxtContnet = (TextView) findViewById(R.id.txt_content);
		 
	}
	private void analysisAttributeSet(AttributeSet attrs) {
		if (attrs != null) {
			String subject = attrs.getAttributeValue(null,"Subject");
			if (StringUtil.isNotEmpty(subject)) {
				mTxtSubjent.setText(subject);
			}
			// MinHeight is read as a dimension resource id. With 0 (absent) the content keeps its
			// layout defaults.
			int heightId = attrs.getAttributeResourceValue(null, "MinHeight",0);
			if (heightId > 0){
				mMinHeight = getResources().getDimensionPixelSize(heightId);
			}				
		}
	}	
	
	private void setContentText(){
		if (mMinHeight > 0){
			mTxtContnet.setMinHeight(mMinHeight);
			setSingleLine(false);
		}
	}
	public void setSingleLine(boolean singLine){
		mTxtContnet.setSingleLine(singLine);
	}
	public void setContent(String content) {
		// Empty or null content leaves the current text as it is.
		if (StringUtil.isNotEmpty(content)) {
			mTxtContnet.setText(content);
		}
	}

}
