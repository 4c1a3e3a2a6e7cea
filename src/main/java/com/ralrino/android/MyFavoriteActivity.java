/*
 * Favorites screen for the current user: sets a fixed title and three collected-item fragments
 * (topics, Q&A, activities) in the inherited fields.
 */
package com.ralrino.android;

import com.ralrino.android.fragment.MyCollectedActivityFragment;
import com.ralrino.android.fragment.MyCollectedQAFragment;
import com.ralrino.android.fragment.MyCollectedTopicFragment;

import java.util.ArrayList;

public class MyFavoriteActivity extends FavoriteActivity {

    protected void setTitle() {
        mTitle = "我的收藏";
    }
    
    /**
     * The order of the adds sets the tab order. The list is rebuilt each time this is called.
     */
    protected void setFragmentList() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new MyCollectedTopicFragment());
        mFragmentList.add(new MyCollectedQAFragment());
        mFragmentList.add(new MyCollectedActivityFragment());
    }
}
