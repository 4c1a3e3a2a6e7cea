/*
 * Holds two ChannelItem lists for navigation, one for the header bar and one for the full list.
 */
package com.ralrino.android.bean;

import java.util.ArrayList;

/**
 * 导航的bean
 *
 */
public class NavigationBeanList {
    //头部导航条
    private ArrayList<ChannelItem> hideType;
    //更多导航条
    private ArrayList<ChannelItem> allType;

    /**
     * Returns the stored list itself, so changes to it alter this bean's state.
     */
    public ArrayList<ChannelItem> getHideType() {
        return hideType;
    }

    public void setHideType(ArrayList<ChannelItem> hideType) {
        this.hideType = hideType;
    }

    public ArrayList<ChannelItem> getAllType() {
        return allType;
    }

    public void setAllType(ArrayList<ChannelItem> allType) {
        this.allType = allType;
    }
    
    
}
