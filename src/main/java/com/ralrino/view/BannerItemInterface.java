/*
 * Contract for one banner entry: its image URL, ids and caption, plus click and selection
 * callbacks.
 */
package com.ralrino.view;

import android.content.Context;

public interface BannerItemInterface {
	public String getImageUrl();
	
	public int getTypeId();
	
	public int getAid();
	
	public String getMessage();
	
	public void onClick(Context context);
	
	public void onSelectItem();
}
