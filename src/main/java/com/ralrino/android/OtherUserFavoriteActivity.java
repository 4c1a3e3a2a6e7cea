/*
 * Another user's favorites screen. The id from the "_user_id" extra is passed to three
 * collected-item fragments: topics, Q&A and activities.
 */
package com.ralrino.android;

import android.content.Context;
import android.content.Intent;

import com.ralrino.android.fragment.OtherCollectedActivityFragment;
import com.ralrino.android.fragment.OtherCollectedQAFragment;
import com.ralrino.android.fragment.OtherCollectedTopicFragment;

import java.util.ArrayList;

public class OtherUserFavoriteActivity extends FavoriteActivity {
    
    /**
     * Stays 0 if the extra is missing.
     */
    protected int mUserId;
    
    public static Intent getHerAttentionIntent(Context c,int userId) {
        Intent i = new Intent(c, OtherUserFavoriteActivity.class);
        i.putExtra("_user_id", userId);
        return i;
    }

    /**
     * setTitle must run before setFragmentList so that mUserId is set when the fragments are
     * built.
     */
    protected void setTitle() {
        mTitle = "他的收藏";
        getUserIdFromIntent(getIntent());
    }
    
    private void getUserIdFromIntent(Intent i) {
        if (i.hasExtra("_user_id")) {
            mUserId = i.getIntExtra("_user_id",-1);
        }
    }

    /**
     * The fragments get the id when they are built, so a later id change does not reach them.
     */
    protected void setFragmentList() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new OtherCollectedTopicFragment(mUserId));
        mFragmentList.add(new OtherCollectedQAFragment(mUserId));
        mFragmentList.add(new OtherCollectedActivityFragment(mUserId));
    }
}
