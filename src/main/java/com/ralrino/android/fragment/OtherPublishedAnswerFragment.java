/*
 * Runs BaseQAFragment for the given user id, replacing mURL once the parent's initFields has
 * finished.
 */
package com.ralrino.android.fragment;

public class OtherPublishedAnswerFragment extends BaseQAFragment{

	public OtherPublishedAnswerFragment(int userId){
		super();
		mUserId = userId;
	}

	@Override
	protected void initFields() {
		super.initFields();
		mURL = "https://phone.app.example/ralrino/app/question/sheAnswerCreate";
		
	}
}
