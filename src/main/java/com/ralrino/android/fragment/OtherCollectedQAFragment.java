/*
 * Reuses the question-and-answer list for the given user id, stored in the inherited mUserId, and
 * points mURL at the sheCollectQuestion endpoint after the parent's defaults are set.
 */
package com.ralrino.android.fragment;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public class OtherCollectedQAFragment extends BaseQAFragment
{
	
	public OtherCollectedQAFragment(int userid) {
		mUserId = userid;
	}
	
  @Override
  protected void initFields()
  {
    super.initFields();
    mURL = "https://api.example/ralrino/app/question/sheCollectQuestion";
  }
}
