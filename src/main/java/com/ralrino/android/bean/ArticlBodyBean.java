/*
 * Carries a list of BannerBean items and an Articletypelist. The list can only be read, while the
 * type list has both a getter and a setter.
 */
package com.ralrino.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticlBodyBean implements Serializable {
    
    private static final long serialVersionUID = -3642303896748218136L;
    /**
     * No setter is declared for this list, so the class's own methods never assign it.
     */
    private ArrayList<BannerBean> banner;
    private Articletypelist articletypelist;
    
    public ArrayList<BannerBean> getBanner() {
        return banner;
    }
 
    public Articletypelist getArticletypelist() {
        return articletypelist;
    }
    public void setArticletypelist(Articletypelist articletypelist) {
        this.articletypelist = articletypelist;
    }
    
}
