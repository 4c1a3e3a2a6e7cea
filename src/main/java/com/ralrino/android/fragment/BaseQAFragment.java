package com.ralrino.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.QuestionDetailActivity;
import com.ralrino.android.adapter.AskListAdapter;
import com.ralrino.android.bean.AstListItemInfoBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.nethelper.GetQAListNetHelper;
import com.ralrino.android.util.ConstantUtil;

import java.util.ArrayList;

/**
 * Base of the question lists in the publish and favourite screens (answers, collected questions).
 * Subclasses set mURL in initFields and, for another user, mUserId in their constructor; pages
 * come from GetQAListNetHelper. A row opens QuestionDetailActivity for a result (request 1).
 */
public abstract class BaseQAFragment extends SimpleListFragment {

	protected QAListAdapter mAskListAdapter;

	@Override
	public void setListAdapter() {
		mAskListAdapter = new QAListAdapter(getBaseActivity());
		// Rows with an answer show the question, the answer and who answered.
		mAskListAdapter.setType(1);
		mAdapter = mAskListAdapter;
	}

	@Override
	protected void process() {
		this.getRefreshData(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The header and the footer are no questions.
		if (mClickItemIndex < 0 || mClickItemIndex >= mAskListAdapter.getCount()) {
			return;
		}
		Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
		intent.putExtra("ID", mAskListAdapter.getListData().get(mClickItemIndex).getId());
		startActivityForResult(intent, 1);
	}

	@Override
	protected void getRefreshData(boolean isWithLoadingAnimaton) {
		GetQAListNetHelper _netHelper = new GetQAListNetHelper(this, mUserId, mURL, this);
		startNetWork(_netHelper, getBaseActivity(), isWithLoadingAnimaton);
	}

	@Override
	protected void getLoadMoreData(int page) {
		GetQAListNetHelper _netHelper = new GetQAListNetHelper(this, mUserId, mURL, this, page + "");
		startNetWork(_netHelper, getBaseActivity(), false);
	}

	@Override
	public <T> void onRequestCallback(ResultBean<T> pResulte, boolean pIsfresh) {
		// The indicator stops first, so it also stops on a failure.
		completeListViewRefreshOrLoadMore(pIsfresh);
		if (pResulte == null || pResulte.getStatus() != ConstantUtil.STATUS_SUCC || pResulte.getData() == null) {
			return;
		}
		ArrayList<AstListItemInfoBean> _list = (ArrayList<AstListItemInfoBean>) pResulte.getData();
		if (pIsfresh) {
			// Page 1 is loaded, so the next load-more asks for page 2.
			mNextPage = 2;
			mAskListAdapter.setListData(_list);
			removeNetWorkCoverView();
		} else {
			mNextPage++;
			mAskListAdapter.addListData(_list);
		}
	}

	/**
	 * The question list, with a row taken out when its question is given up in the detail screen.
	 */
	protected static class QAListAdapter extends AskListAdapter {

		public QAListAdapter(BaseActivity activity) {
			super(activity);
		}

		public void removeItem(int index) {
			getListData().remove(index);
			notifyDataSetChanged();
		}
	}
}
