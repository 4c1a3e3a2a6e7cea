/*
 * Wraps a list of VideoListItemBean items under the key data.
 */
package com.ralrino.android.bean;

import java.util.ArrayList;

public class CollectedVedioResponse {
    ArrayList<VideoListItemBean> data;

    public ArrayList<VideoListItemBean> getData() {
        return data;
    }

    public void setData(ArrayList<VideoListItemBean> data) {
        this.data = data;
    }

}
