/*
 * The current user's publish screen: sets a fixed title and four published-item fragments
 * (articles, questions, answers, activities) in inherited fields.
 */
package com.ralrino.android;

import com.ralrino.android.fragment.MyPublishedActivityFragment;
import com.ralrino.android.fragment.MyPublishedAnswerFragment;
import com.ralrino.android.fragment.MyPublishedArticleFragment;
import com.ralrino.android.fragment.MyPublishedQuestionFragment;

import java.util.ArrayList;

public class MyPublishActivity extends PublishActivity {
    
    protected void setTitle() {
        mTitle = "我的发布";
    }
    
    /**
     * The order of the adds sets the tab order. A new list replaces any earlier one on each call.
     */
    protected void setFragmentList() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new MyPublishedArticleFragment());
        mFragmentList.add(new MyPublishedQuestionFragment());
        mFragmentList.add(new MyPublishedAnswerFragment());
        mFragmentList.add(new MyPublishedActivityFragment());
    }
}
