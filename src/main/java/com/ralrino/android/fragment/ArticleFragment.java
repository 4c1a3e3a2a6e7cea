/*
 * Shows the user's article in a list that cannot page. initPageView builds the list and adapter;
 * initPageViewListener uses that list to wire the click and send the request. The result comes
 * back through setData, and a retry from the network cover sends the same request again.
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralrino.android.ArticleDetailActivity;
import com.ralrino.android.R;
import com.ralrino.android.adapter.FindCommonListAdapter;
import com.ralrino.android.bean.ArticleBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.nethelper.GetMyArticleNetHelper;
import com.ralrino.android.view.CustomListView;

import java.util.ArrayList;

/**
 * The user's article as GetMyArticleNetHelper loads it when the page is built; a tap opens it in
 * ArticleDetailActivity.
 */
public class ArticleFragment extends LoveBaseFragment implements AdapterView.OnItemClickListener {

	private CustomListView mCustomListView;
	private FindCommonListAdapter mListAdapter;

	@Override
	protected int initPageLayoutID() {
		return R.layout.fragment_simple_list;
	}

	@Override
	protected void initPageView() {
		mCustomListView = (CustomListView) contentView.findViewById(R.id.customlistview);
		// Pull-to-refresh and load-more stay off because setData always replaces the list with the
		// single article.
		mCustomListView.setCanRefresh(false);
		mCustomListView.setCanLoadMore(false);
		mListAdapter = new FindCommonListAdapter(getBaseActivity());
		mCustomListView.setAdapter(mListAdapter);
	}

	@Override
	protected void initPageViewListener() {
		mCustomListView.setOnItemClickListener(this);
		startNetWork(new GetMyArticleNetHelper(getBaseActivity(), this), getBaseActivity());
	}

	@Override
	public void onNetWorkClick(View view, int status) {
		startNetWork(new GetMyArticleNetHelper(getBaseActivity(), this), getBaseActivity());
	}

	/**
	 * GetMyArticleNetHelper calls this with a status-1 result that has data.
	 */
	public void setData(ResultBean<ArticleBean> result) {
		// The result's data is one ArticleBean, not a list, so it is wrapped in a one-item list,
		// and a later call replaces the row rather than adding one.
		ArrayList<ArticleBean> list = new ArrayList<ArticleBean>();
		list.add(result.getData());
		mListAdapter.setArrayList(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's header comes before the article.
		int index = position - 1;
		// For example, position 1 gives index 0, the article; position 0, the header, gives -1; a
		// position past the count is also ignored.
		if (index >= 0 && index < mListAdapter.getCount()) {
			Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
			intent.putExtra("articleId", ((ArticleBean) mListAdapter.getItem(index)).getId());
			startActivity(intent);
		}
	}
}
