package com.ralrino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. It always holds one header row (the refresh hint),
 * so click positions are one ahead of adapter positions, and one footer row (the load-more hint).
 * Refresh and load-more are both allowed by default; each runs only once its listener is set.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	/** Called when the list is pulled down past the header height and released, or by startRefresh. */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** Called when the list stops scrolling with its last row shown. */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;
	/** The header moves this many times slower than the finger. */
	private static final int RATIO = 2;

	private TextView headView;
	private TextView footView;
	private int headHeight;
	private int padding;
	private int state = DONE;
	private boolean recording;
	private int startY;
	private boolean canRefresh = true;
	private boolean canLoadMore = true;
	private boolean loading;
	private boolean noMoreData;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	public CustomListView(Context context) {
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		padding = (int) (15 * getResources().getDisplayMetrics().density);
		headView = new TextView(context);
		headView.setGravity(Gravity.CENTER);
		headView.setText("下拉刷新");
		headView.setPadding(0, padding, 0, padding);
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		headView.measure(unspecified, unspecified);
		headHeight = headView.getMeasuredHeight();
		setHeadVisibleHeight(0);
		addHeaderView(headView, null, false);

		// The footer text sits in a wrapper, so hiding the text collapses the row.
		LinearLayout foot = new LinearLayout(context);
		footView = new TextView(context);
		footView.setGravity(Gravity.CENTER);
		footView.setPadding(0, padding, 0, padding);
		foot.addView(footView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(foot, null, false);
		updateFoot();
		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
		updateFoot();
	}

	/** Allows or blocks pull-to-refresh. */
	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	/** Allows or blocks load-more; the footer is shown only while it is allowed. */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		noMoreData = false;
		updateFoot();
	}

	/** Shows the refreshing header and calls the refresh listener. */
	public void startRefresh() {
		if (refreshListener == null || state == REFRESHING) {
			return;
		}
		setSelection(0);
		refresh();
	}

	/** Hides the header after a refresh. */
	public void onRefreshComplete() {
		setState(DONE);
	}

	/** Hides the header and makes load-more available again. */
	public void onRefreshCompleteAddFoot() {
		onRefreshComplete();
		loading = false;
		setCanLoadMore(true);
	}

	/** Ends a load-more; the footer goes back to its idle hint. */
	public void onLoadMoreComplete() {
		loading = false;
		updateFoot();
	}

	/** Ends a load-more with "no more" in the footer; load-more stays off until re-enabled. */
	public void onLoadMoreCompleteNoData() {
		loading = false;
		canLoadMore = false;
		noMoreData = true;
		updateFoot();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (canRefresh && refreshListener != null && state != REFRESHING) {
			int y = (int) ev.getY();
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				recording = getFirstVisiblePosition() == 0;
				startY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// A gesture that began lower down starts counting once the top is reached.
				if (!recording && getFirstVisiblePosition() == 0) {
					recording = true;
					startY = y;
				}
				if (recording) {
					int pulled = (y - startY) / RATIO;
					if (pulled > 0) {
						setSelection(0);
						setHeadVisibleHeight(pulled);
						setState(pulled >= headHeight ? RELEASE : PULL);
					} else if (state != DONE) {
						setState(DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				recording = false;
				if (state == RELEASE) {
					refresh();
				} else if (state == PULL) {
					setState(DONE);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		boolean hasRows = getCount() > getHeaderViewsCount() + getFooterViewsCount();
		if (scrollState == SCROLL_STATE_IDLE && canLoadMore && !loading && state != REFRESHING
				&& loadMoreListener != null && hasRows && getLastVisiblePosition() == getCount() - 1) {
			loading = true;
			updateFoot();
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void refresh() {
		setState(REFRESHING);
		refreshListener.onRefresh();
	}

	/** Sets the header text; DONE hides the header and REFRESHING shows it at full height. */
	private void setState(int newState) {
		state = newState;
		switch (newState) {
		case RELEASE:
			headView.setText("松开刷新");
			break;
		case REFRESHING:
			headView.setText("正在刷新...");
			setHeadVisibleHeight(headHeight);
			break;
		case DONE:
			setHeadVisibleHeight(0);
			// fall through
		default:
			headView.setText("下拉刷新");
			break;
		}
	}

	/** Shows the bottom visible pixels of the header through a negative top padding. */
	private void setHeadVisibleHeight(int visible) {
		headView.setPadding(0, visible - headHeight + padding, 0, padding);
	}

	private void updateFoot() {
		if (noMoreData) {
			footView.setText("没有更多了");
			footView.setVisibility(VISIBLE);
		} else if (canLoadMore && loadMoreListener != null) {
			footView.setText(loading ? "正在加载..." : "加载更多");
			footView.setVisibility(VISIBLE);
		} else {
			footView.setVisibility(GONE);
		}
	}
}
