/*
 * Another user's publish screen. The user id read from the "_user_id" extra is passed to four
 * published-item fragments (articles, questions, answers, activities).
 */
package com.ralrino.android;

import android.content.Context;
import android.content.Intent;

import com.ralrino.android.fragment.OtherPublishArticleFragment;
import com.ralrino.android.fragment.OtherPublishedActivityFragment;
import com.ralrino.android.fragment.OtherPublishedAnswerFragment;
import com.ralrino.android.fragment.OtherPublishedQuestionFragment;

import java.util.ArrayList;

public class OtherPublishActivity extends PublishActivity {   
    
    /**
     * Stays 0 when the extra is absent. The -1 fallback applies only when the key exists but holds
     * no int.
     */
    protected int mUserId;
    
    public static Intent getHerPublishIntent(Context c,int userId) {
        Intent i = new Intent(c, OtherPublishActivity.class);
        i.putExtra("_user_id", userId);
        return i;
    }
    
    /**
     * Reading the id here relies on setTitle being called before setFragmentList, because the
     * fragments receive mUserId when they are built.
     */
    protected void setTitle() {
        mTitle = "他的发布";
        getUserIdFromIntent(getIntent());
    }
    
    private void getUserIdFromIntent(Intent i) {
        if (i.hasExtra("_user_id")) {
            mUserId = i.getIntExtra("_user_id",-1);
        }
    }

    /**
     * Each fragment keeps the id given at construction, and the order of the adds sets the tab
     * order.
     */
    protected void setFragmentList() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new OtherPublishArticleFragment(mUserId));
        mFragmentList.add(new OtherPublishedQuestionFragment(mUserId));
        mFragmentList.add(new OtherPublishedAnswerFragment(mUserId));
        mFragmentList.add(new OtherPublishedActivityFragment(mUserId));
    }
}
