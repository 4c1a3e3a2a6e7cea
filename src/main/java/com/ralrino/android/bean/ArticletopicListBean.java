package com.ralrino.android.bean;

import java.util.ArrayList;

public class ArticletopicListBean {
    private CorpusBean corpus;
    private int page;

    /**
     * No setter here, so it stays null unless assigned inside this class or by reflection.
     */
    private ArrayList<ArticleBean> articlelist;

    public ArrayList<ArticleBean> getArticlelist() {
        return articlelist;
    }
    public CorpusBean getCorpus() {
        return corpus;
    }
    public void setCorpus(CorpusBean corpus) {
        this.corpus = corpus;
    }
    public int getPage() {
        return page;
    }
    public void setPage(int page) {
        this.page = page;
    }
}
