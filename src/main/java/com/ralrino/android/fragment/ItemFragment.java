/*
 * Shows one channel's article list as a page of the news pager, with pull-to-refresh and
 * load-more. initPageView reads the channel from the "arg" argument and refreshes at once only
 * when "index" is "0". Other pages wait for startData, which starts the first refresh once per
 * view. onRefresh and onLoadMore each send a GetMainArticlNetHelp request for 32 items, and
 * initData applies a reply by replacing or appending rows. articletypelist holds the paging state
 * of the last reply, so onLoadMore depends on initData having run at least once.
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.gson.GsonRequest;
import com.ralrino.android.ArticleDetailActivity;
import com.ralrino.android.MainActivity;
import com.ralrino.android.ProjectArticleActivity;
import com.ralrino.android.R;
import com.ralrino.android.adapter.NewsAdapter;
import com.ralrino.android.animation.VisibilityAnimation;
import com.ralrino.android.bean.ArticlBodyBean;
import com.ralrino.android.bean.ArticleBean;
import com.ralrino.android.bean.Articletypelist;
import com.ralrino.android.bean.ChannelItem;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.nethelper.GetMainArticlNetHelp;
import com.ralrino.android.util.SharedPreferencesutil;
import com.ralrino.android.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ItemFragment extends LoveBaseFragment implements AdapterView.OnItemClickListener, CustomListView.OnRefreshListener,
		CustomListView.OnLoadMoreListener {
	private NewsAdapter newsAdapter;
	private CustomListView xListView;
	private TextView msg;
	private View msg_view;
	private Timer timer;
	/**
	 * True once the first refresh has been started for this view; onDestroyView sets it back to
	 * false, so a rebuilt view refreshes again.
	 */
	private boolean isfirst = false;
	/**
	 * Shared with NewsAdapter from construction; onDestroyView clears it and then drops it.
	 */
	private HashMap<String, String> hashMap = new HashMap<String, String>();
	private ChannelItem catalogBean;
	private RequestQueue requestQueue;
	private MainActivity mainActivity;
	private TextView mTextView;
	private View currentview;
	private ArrayList<ArticleBean> arrayList;
	private GsonRequest<ResultBean<ArticlBodyBean>> gsonRequest;
	private Articletypelist articletypelist;
	private String saveId = null;
	private ArticleBean newsBean;
	private Drawable listdrawble;
	private ArticlBodyBean newsResBody;
	private int refreshcount = 0;
	private boolean iszidong = true;

	@Override
	protected int initPageLayoutID() {
		return R.layout.fragment_item;
	}

	@Override
	protected void initPageView() {
		mainActivity = (MainActivity) getActivity();
		mTextView = (TextView) contentView.findViewById(R.id.textview);
		requestQueue = mainActivity.getRqQueue();
		Bundle mBundle = getArguments();
		catalogBean = (ChannelItem) mBundle.getSerializable("arg");
		String postion = mBundle.getString("index");

		saveId = SharedPreferencesutil.getString(mainActivity, catalogBean.getId() + "");
		xListView = (CustomListView) contentView.findViewById(R.id.xl_listview);
		xListView.setOnItemClickListener(this);
		listdrawble = xListView.getSelector();
		newsAdapter = new NewsAdapter(mainActivity, requestQueue, hashMap);
		arrayList = new ArrayList<ArticleBean>();
		xListView.setAdapter(newsAdapter);
		// Gives the adapter an empty list and no banner, so it has rows to count before the first
		// reply arrives.
		newsAdapter.setArBeans(arrayList, null);
		xListView.setOnRefreshListener(this);
		xListView.setOnLoadListener(this);
		xListView.setCanLoadMore(true);
		msg_view = contentView.findViewById(R.id.layout_msg);
		msg = (TextView) contentView.findViewById(R.id.txt_msg);
		// Tapping the message bar hides it at once; showMsgView's timer hides it after 3000 ms
		// otherwise.
		msg_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				msg_view.setVisibility(View.GONE);
			}
		});
		// Only the first pager page loads here. Setting isfirst makes a later startData skip its
		// delayed refresh, so this page does not refresh twice.
		if ("0".equals(postion)) {
			xListView.startRefresh();
			isfirst = true;
		}

	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void initData(ResultBean<ArticlBodyBean> resulte,
			boolean isrefresh) {
		// A refresh replaces both the rows and the banner and ends the pull header. A load-more
		// appends rows only, keeps the banner, calls notifyDataSetChanged itself and ends the
		// footer.
		if (isrefresh) {
			articletypelist = resulte.getData().getArticletypelist();
			newsAdapter.setArBeans(articletypelist.getRows(), resulte.getData().getBanner());
			xListView.onRefreshComplete();
		} else {
			articletypelist = resulte.getData().getArticletypelist();
			newsAdapter.addArBeans(articletypelist.getRows());
			newsAdapter.notifyDataSetChanged();
			xListView.onLoadMoreComplete();
		}

	}

	@Override
	public void startData() {
		// The first selection posts a refresh 300 ms later on this thread's looper. Later
		// selections only restart the adapter's paging.
		if (!isfirst) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					xListView.startRefresh();
				}
			}, 300);
			isfirst = true;
		}
		// Runs on every selection; onPause and onDestroyView call stopViewPage to balance it.
		newsAdapter.startViewPage();
	}

	@Override
	public void onPause() {
		super.onPause();
		newsAdapter.stopViewPage();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isfirst = false;
		newsAdapter.getArBeans().size();
		// Teardown cancels the pending hide timer and any request, stops the adapter's paging,
		// then nulls the references this fragment holds.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (gsonRequest != null) {
			gsonRequest.cancel();
		}
		newsAdapter.stopViewPage();
		if (hashMap != null) {
			hashMap.clear();
		}
		newsAdapter = null;
		hashMap = null;
		mainActivity = null;
		msg_view = null;
		msg = null;
		catalogBean = null;
		newsResBody = null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A row at position 0 never opens. The activity's click gate is cleared after a launch and
		// blocks further launches until MainNewsFragment.onResume sets it true again.
		if (position > 0 && mainActivity.getIsclick()) {
			ArticleBean articleBean = (ArticleBean) view
					.getTag(R.string.about);
			Intent intent;
			// A displayType of "1" opens ProjectArticleActivity with "corpusId". Any other value,
			// null included, opens ArticleDetailActivity with "articleId".
			if ("1".equals(articleBean.getDisplayType())) {
				intent = new Intent(mainActivity, ProjectArticleActivity.class);
				intent.putExtra("corpusId", articleBean.getId());
			} else {
				intent = new Intent(mainActivity, ArticleDetailActivity.class);
				intent.putExtra("articleId", articleBean.getId());
			}
			startActivityForResult(intent, 0);
			currentview = view;
			mainActivity.overridePendingTransition(R.anim.in_from_right,
					R.anim.alpha_action);
			mainActivity.setIsclick(false);
		}
	}

	@Override
	public void onLoadMore() {
		// Paging comes from the last reply. For example, a reply whose next page is 3 makes this
		// request page 3 with isrefresh false, so initData appends the rows. With no next page,
		// the footer shows its no-data state and no request is sent.
		if (articletypelist.isHasNextPage()) {
			GetMainArticlNetHelp getMainArticlNetHelp = new GetMainArticlNetHelp(
					this);
			getMainArticlNetHelp.setPage(articletypelist.getNextPage());
			getMainArticlNetHelp.setTotal(32);
			getMainArticlNetHelp.setIsrefresh(false);
			getMainArticlNetHelp.setChannels(catalogBean.getName());
			startNetWork(getMainArticlNetHelp, mainActivity, false);
		} else {
			xListView.onLoadMoreCompleteNoData();
		}

	}

	@Override
	public void onRefresh() {
		GetMainArticlNetHelp getMainArticlNetHelp = new GetMainArticlNetHelp(
				this);
		// Always asks for page 1 with isrefresh true, so initData replaces the list and banner
		// instead of appending.
		getMainArticlNetHelp.setPage(1);
		getMainArticlNetHelp.setTotal(32);
		getMainArticlNetHelp.setIsrefresh(true);
		getMainArticlNetHelp.setChannels(catalogBean.getName());
		startNetWork(getMainArticlNetHelp, mainActivity, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && data != null) {
			data.getIntExtra("COUNT", -1);
		}
	}

	/**
	 * Slides the message bar in over the height given by R.dimen.hight.
	 */
	private void showMsgView() {
		int h = (int) getResources().getDimension(R.dimen.hight);
		VisibilityAnimation vAnimation = new VisibilityAnimation(msg_view, h);
		msg_view.startAnimation(vAnimation);
		// The first call schedules a hide 3000 ms later on the UI thread, and that hide also
		// clears the timer. A call made while the timer is still pending cancels it instead, so
		// the bar then stays visible.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					try {
						if (timer != null) {
							if (mainActivity != null) {
								mainActivity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										try {
											msg_view.setVisibility(View.GONE);
											timer.cancel();
											timer = null;
										} catch (Exception e) {
										}
									}
								});
							}
						}
					} catch (Exception e) {
					}

				}
			}, 3000);

		} else {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onNetWorkClick(final View v, final int flage) {
		// A network retry tap restarts the pull-to-refresh, which goes through onRefresh.
		xListView.startRefresh();
	}
}
