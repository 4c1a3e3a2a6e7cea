/*
 * Profile row made of an icon, a subject and a label, set from the unnamespaced attributes
 * "ImgIcon", "Subject" and "Label". init calls the overridable getInflateView and findWidget, so
 * subclasses can swap the layout and find extra widgets. These overrides run inside the
 * constructor, before a subclass's own field initialisers run.
 */
package com.ralrino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wc.util.StringUtil;
import com.ralrino.android.R;

public class ProfileItemView extends FrameLayout {
	
	protected ImageView mImgIcon;
	protected TextView mTxtSubject;
	protected TextView mTxtLabel;
	
	public ProfileItemView(Context context) {
		super(context);
		init(null);	
	}
	public ProfileItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);	
	}
	public ProfileItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);	
	}
	
	private void init(AttributeSet attrs) {
		View view = getInflateView();
		// The view is inflated with no parent and then added, so the FrameLayout supplies its
		// layout params.
		addView(view);
		findWidget(view);
		analysisAttributeSet(attrs);
	}
	
	protected View getInflateView(){
		return LayoutInflater.from(getContext()).inflate(R.layout.profile_item_layout, null);
	}	
	protected void findWidget(View view) {
		mImgIcon = (ImageView) view.findViewById(R.id.iv_icon);
		mTxtSubject = (TextView) view.findViewById(R.id.txt_subject);
		mTxtLabel = (TextView) view.findViewById(R.id.txt_label);
	}
	protected void analysisAttributeSet(AttributeSet attrs) {
		if (attrs != null) {				
			int imgIcon = attrs.getAttributeResourceValue(null,"ImgIcon",0);
			// A resource id of 0 means the attribute is absent, and the layout's icon is kept.
			if (imgIcon > 0) {
				mImgIcon.setImageResource(imgIcon);
			}				
			String subject = attrs.getAttributeValue(null,"Subject");
			if (StringUtil.isNotEmpty(subject)) {
				mTxtSubject.setText(subject);
			}
			String label = attrs.getAttributeValue(null,"Label");
			if (StringUtil.isNotEmpty(label)) {
				mTxtLabel.setText(label);
			}				
		}
	}	
}
