/*
 * Lists collected wenji entries for the user id passed in, reusing the FindWenJiFragment list with
 * GetFavoriteTopicNetHelper requests to the URL set in customAction. A refresh asks without a
 * page, load-more passes mNextPage, and setData replaces or appends the list and moves mNextPage
 * forward.
 */
package com.ralrino.android.fragment;

import android.annotation.SuppressLint;

import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.nethelper.GetFavoriteTopicNetHelper;
import com.ralrino.android.util.ConstantUtil;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class OtherCollectedArticleFragment extends FindWenJiFragment
{
  /**
   * Page for the next load-more: 2 after each refresh, then one more per appended page, so a
   * refresh followed by two loads requests pages 2 and 3.
   */
  protected int mNextPage = 1;
  protected int mUserId = -1;
  public OtherCollectedArticleFragment() {
  }
  public OtherCollectedArticleFragment(int userId) {
	  mUserId = userId;
  }
  @Override
  protected void customAction()
  {
	 mURL = "https://api.example/ralrino/app/corpus/sheCollectIndividual";
  }
  
  @Override
  public void onLoadMore()
  {
    getLoadMoreData(String.valueOf(mNextPage));
  }
  
  @Override
  protected void getRefreshData(boolean isWithLoadingAnimaton)
  {
    startNetWork(new GetFavoriteTopicNetHelper(this, mUserId, mURL), getBaseActivity(), isWithLoadingAnimaton);  
  }

  @Override
  protected void getLoadMoreData(String page)
  {
    startNetWork(new GetFavoriteTopicNetHelper(this, mUserId, mURL, page), getBaseActivity(), false);
  }

  
  @Override
  public <T> void setData(ResultBean<T> resulte, boolean isfresh)
  {
    // Only a successful result with data is applied; anything else leaves the list and mNextPage
    // as they were.
    if (resulte != null && resulte.getStatus() == ConstantUtil.STATUS_SUCC && resulte.getData() != null)
    {
      if (isfresh)
      {
        mNextPage = 2;
        mListAdapter.setArrayList((ArrayList)resulte.getData());
        mCustomListView.onRefreshComplete();
        removeNetWorkCoverView();
      }
      else
      {
        mNextPage++;
        mListAdapter.addArrayList((ArrayList)resulte.getData());
        mCustomListView.onLoadMoreComplete();
      }
    }
  }



}
