/*
 * Reuses the published-article list, switching mURL to the articlet mycreate endpoint after the
 * parent sets its defaults.
 */
package com.ralrino.android.fragment;

public class MyPublishedArticleFragment extends PublishedArticleFragment
{

   @Override
   protected void initFields()
   {
     super.initFields();
     mURL = "https://api.example/ralrino/app/articlet/mycreate";
   }
  
}
