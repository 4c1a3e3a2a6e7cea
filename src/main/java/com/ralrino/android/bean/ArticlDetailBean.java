/*
 * Holds an article's detail view: its CmsinfosBean body, its comments as a list and its
 * WenJiItemBean corpus entries as an array, each with a getter and setter.
 */
package com.ralrino.android.bean;

import java.util.ArrayList;

public class ArticlDetailBean {
    private CmsinfosBean cmsinfos;
    private ArrayList<ArticlCommentsBean> commentdata;
    /**
     * Unlike the comment list, this is an array, so its length is fixed by whoever sets it.
     */
    private WenJiItemBean[] corpusData;
    public ArrayList<ArticlCommentsBean> getCommentdata() {
        return commentdata;
    }
    public void setCommentdata(ArrayList<ArticlCommentsBean> commentdata) {
        this.commentdata = commentdata;
    }
    public CmsinfosBean getCmsinfos() {
        return cmsinfos;
    }
    public void setCmsinfos(CmsinfosBean cmsinfos) {
        this.cmsinfos = cmsinfos;
    }
    public WenJiItemBean[] getCorpusData() {
        return corpusData;
    }
    public void setCorpusData(WenJiItemBean[] corpusData) {
        this.corpusData = corpusData;
    }
    
}
