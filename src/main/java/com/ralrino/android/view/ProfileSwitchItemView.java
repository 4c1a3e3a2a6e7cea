/*
 * Profile row with a ToggleButton. It inflates its own layout through the base class hooks and
 * starts the toggle from the "_Notice_Setting" preference, which defaults to on. Callers attach
 * the reaction with setCheckedChangeListener.
 */
package com.ralrino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.ralrino.android.R;
import com.ralrino.android.util.SharedPreferencesutil;

public class ProfileSwitchItemView  extends ProfileItemView{
	
	private ToggleButton mTogBtn;

	public ProfileSwitchItemView(Context context) {
		super(context);	
	}
	public ProfileSwitchItemView(Context context, AttributeSet attrs) {
		super(context, attrs);	
	}
	public ProfileSwitchItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected View getInflateView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.profile_switch_item_layout, null);
	}
	@Override
	protected void findWidget(View view) {
		// Calls super first, so the icon, subject and label fields are set before the toggle is
		// looked up.
		super.findWidget(view);
		mTogBtn = (ToggleButton)view.findViewById(R.id.togbtn);	
		boolean isChecked = SharedPreferencesutil.getBoolean(getContext(), "_Notice_Setting", true);
		mTogBtn.setChecked(isChecked);
	}
	
	public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
		// A null listener is ignored, and any listener set before is kept.
		if (listener != null)
			mTogBtn.setOnCheckedChangeListener(listener);
	}
	 
}
