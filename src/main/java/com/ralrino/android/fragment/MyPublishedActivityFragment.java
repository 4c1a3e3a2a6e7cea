/*
 * Reuses the published-activity list, switching mURL to the mycreate endpoint after the parent
 * sets its defaults.
 */
package com.ralrino.android.fragment;

public class MyPublishedActivityFragment extends PublishedActivityFragment
{
  	@Override
	protected void initFields()
	{
		super.initFields();
		mURL = "https://api.example/ralrino/app/activity/mycreate";
	}
  	
}
