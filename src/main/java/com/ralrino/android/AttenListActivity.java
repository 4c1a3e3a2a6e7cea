/*
 * Lists followed users, either the signed-in user's own list or another user's, by handing an
 * endpoint URL and an optional user id to the shared list screen. Only the own list drops an entry
 * after the opened item reports a removed follow.
 */
package com.ralrino.android;

import android.content.Context;
import android.content.Intent;

import com.ralrino.android.util.AppLogUtil;
import com.ralrino.android.util.ConstantUtil;

public class AttenListActivity extends SimpleListActivity {
	public static final String TAG = "AttenListActivity";
	public static Intent getMyAttentionIntent(Context c) {
		// No user id extra is added, which selects the own-list case.
		Intent i = new Intent(c, AttenListActivity.class);
		i.putExtra("_url",
				"https://phone.app.example/ralrino/app/user/getMyAttention");
		return i;
	}
	public static Intent getHerAttentionIntent(Context c, int userId) {
		Intent i = new Intent(c, AttenListActivity.class);
		i.putExtra("_url","https://phone.app.example/ralrino/app/user/getSheAttention");
		i.putExtra("_user_id",userId);
		return i;
	}
	@Override
	public void setTitle() {
		mTitle = "关注";
		// A user id of zero or less means the own list.
		isShowMyAttention = mUserId <=0;
	}
	private boolean isShowMyAttention ;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogUtil.v(TAG+isShowMyAttention+" onActivityResult resultCode  "+resultCode);
		// Only the user's own list drops the clicked entry, and only when the returned result is
		// REMOVE_FOCUS_CODE.
		if(isShowMyAttention &&resultCode == ConstantUtil.REMOVE_FOCUS_CODE)
			mAdater.removeItem(mClickItemIndex);
		
	}
	
}
