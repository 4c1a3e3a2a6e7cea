/*
 * Reuses SimpleListActivity to show a fans list. Each factory targets this class with a different
 * _url extra, the other-user variant also adds _user_id, and the title is fixed.
 */
package com.ralrino.android;

import android.content.Context;
import android.content.Intent;

public class FansListActivity extends SimpleListActivity {
	public static Intent getMyFansIntent(Context c){
		Intent i=new Intent(c,FansListActivity.class);
		i.putExtra("_url", "https://api.example/ralrino/app/user/getMyFans");
		return i;
	}
	
	public static Intent getHerFansIntent(Context c,int userId){
		Intent i=new Intent(c,FansListActivity.class);
		i.putExtra("_url", "https://api.example/ralrino/app/user/getSheFans");
		i.putExtra("_user_id", userId);
		return i;
	}
	
	@Override
	public void setTitle() {
		mTitle="粉丝";
	}
}
