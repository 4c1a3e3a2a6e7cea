/*
 * Pairs an ActivityBeanDetial detail record with its list of ArticlCommentsBean comments, both
 * reached through plain getters and setters.
 */
package com.ralrino.android.bean;

import java.util.ArrayList;

public class ActionDetail {
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * here.
     */
    private ArrayList<ArticlCommentsBean> commList;
    private ActivityBeanDetial details;

    public ArrayList<ArticlCommentsBean> getCommList() {
        return commList;
    }

    public void setCommList(ArrayList<ArticlCommentsBean> commList) {
        this.commList = commList;
    }

    public ActivityBeanDetial getDetails() {
        return details;
    }

    public void setDetails(ActivityBeanDetial details) {
        this.details = details;
    }
}
