/*
 * Shows collected videos for the user id given to the constructor, reusing CollectedVideoFragment
 * with a different endpoint.
 */
package com.ralrino.android.fragment;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public class OtherCollectedVideoFragment extends CollectedVideoFragment {

    public OtherCollectedVideoFragment(int userid) {
        super();
        mUserId = userid;
    }

    @Override
    protected void initFields() {
        super.initFields();
        mURL = "https://phone.app.example/ralrino/app/video/sheCollectVideoList";
    }
}
