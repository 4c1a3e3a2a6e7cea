/*
 * Holds search results as an array of SearchArcticleItemBean items.
 */
package com.ralrino.android.bean;

public class SearchInfoBean {
    private SearchArcticleItemBean[] arcticleList;
  
    public SearchArcticleItemBean[] getArcticleList() {
        return arcticleList;
    }


    public void setArcticleList(SearchArcticleItemBean[] arcticleList) {
        this.arcticleList = arcticleList;
    }


}
