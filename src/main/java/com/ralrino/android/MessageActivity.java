/*
 * Shows the activity_message layout and registers no view listeners.
 */
package com.ralrino.android;

public class MessageActivity extends LoveBaseActivity {

    @Override
    protected int initContentLayoutID() {
        return R.layout.activity_message;
    }

    @Override
    protected void initPageViewListener() {

    }
}
