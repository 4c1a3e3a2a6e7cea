/*
 * Reuses PublishedArticleFragment for the user id passed in, changing only the endpoint that
 * initFields leaves in mURL.
 */
package com.ralrino.android.fragment;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment") 
public class OtherPublishArticleFragment extends PublishedArticleFragment{
	public OtherPublishArticleFragment(int userid) {
		super();
		mUserId = userid;
	}
	
	@Override
	protected void initFields() {
		super.initFields();
		mURL = "https://phone.app.example/ralrino/app/articlet/sheCreate";
	}
}
