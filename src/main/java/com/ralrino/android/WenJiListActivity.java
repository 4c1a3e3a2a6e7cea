/*
 * Shows the user's collections ("我的文集") as a paged list, fetched through GetWenJiListDataNetHelper
 * with page and pageSize. CustomListView pull-to-refresh and load-more both go through getDate.
 * getDate sets onHeadRefreshTag, and initData uses it to decide whether to replace the rows or
 * append them. The "Type" extra picks the mode. Type 0 browses collections, or edits them after
 * the right button is toggled. Type 1 lets the user pick collections for article "ID", sends the
 * chosen ids with AddArcToWenjiNetHelper and returns them as the activity result. After an add,
 * edit or delete, every row loaded so far is fetched again in one request.
 */
package com.ralrino.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralrino.android.adapter.WenJiListAdapter;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.WenJiItemBean;
import com.ralrino.android.nethelper.AddArcToWenjiNetHelper;
import com.ralrino.android.nethelper.DelWenJiNetHelper;
import com.ralrino.android.nethelper.GetWenJiListDataNetHelper;
import com.ralrino.android.view.CustomListView;

import java.util.ArrayList;

public class WenJiListActivity extends LoveBaseActivity implements CustomListView.OnRefreshListener,CustomListView.OnLoadMoreListener{

	/**
	 * 0 for browsing and editing, 1 for choosing collections for an article.
	 */
	private int type = 0;
	private TextView title;
	private TextView rightBtn;
	private CustomListView listView;
	private WenJiListAdapter adapter;
	/**
	 * true makes the next initData replace listData; false makes it append.
	 */
	private boolean onHeadRefreshTag = true;
	private int page = 1;
	private int pageSize = 10;
	private ArrayList<WenJiItemBean> listData = new ArrayList<WenJiItemBean>(0);
	/**
	 * In browse mode, decides whether a row tap opens the editor or the collection's articles.
	 */
	private boolean EditTag = false;
	/**
	 * Comma-joined ids of the selected rows, built by the done button and returned by
	 * addArcSuccess.
	 */
	private String wenjilistIds;
	/**
	 * Ids from the "WenJiList" extra that start out selected in type 1.
	 */
	private int[] wenji;

	private int arcId;
	private View noDataHintView;

	// 标题
	private void initTitle() {
		title = (TextView) findByIdParentView(R.id.txt);
		title.setText("我的文集");

		rightBtn = (TextView) findByIdParentView(R.id.right);
		rightBtn.setText("编辑");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!EditTag) {
					EditTag = true;
					rightBtn.setText("完成");
				} else {
					EditTag = false;
					rightBtn.setText("编辑");
				}
				// Before the first reply there is no adapter yet; it takes EditTag when it is made.
				if (adapter != null) {
					adapter.setEditTag(EditTag);
				}
			}
		});
	}
	
	@Override
	protected void initPageView() {
		super.initPageView();
		initTitle();
		listView = (CustomListView) findByIdParentView(R.id.wenji_list);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setCanLoadMore(true);
		noDataHintView = findByIdParentView(R.id.nodataHint);
	}

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_wenji_list;
	}

	@Override
	protected void initPageViewListener() {
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				if (type == 1){
					// Positions are one ahead of listData, so position 1 is index 0; a tap toggles
					// the row between "0" and "1".
					if ("0".equals(listData.get(position - 1).getSelectedState())) {
						listData.get(position - 1).setSelectedState("1");
					}else{
						listData.get(position - 1).setSelectedState("0");
					}
					adapter.notifyDataSetChanged();
				}else{
					if (EditTag) {
						Intent intent = new Intent(
								WenJiListActivity.this,
								EditWenJiInfoActivity.class);
						intent.putExtra("corpusId", listData.get(position-1).getId());
						intent.putExtra("title", listData.get(position-1).getName());
						intent.putExtra("dec", listData.get(position-1).getDescription());
						// Request code 1001 makes onActivityResult reload the list when the editor
						// returns 1001.
						startActivityForResult(intent, 1001);
					}else{
						Intent intent = new Intent(
								WenJiListActivity.this,
								ProjectArticleActivity.class);
						intent.putExtra("corpusId", listData.get(position-1).getId());
						startActivity(intent);
					}
				}
			}
		});
		findByIdParentView(R.id.wenji_add).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(WenJiListActivity.this,
								AddWenJiActivity.class);
						startActivityForResult(intent, 1001);
					}
				});

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		type = getIntent().getIntExtra("Type", 0);
		wenji = getIntent().getIntArrayExtra("WenJiList");
		// In type 1 the right button becomes a done button, and its new listener replaces the edit
		// toggle set in initTitle.
		if (1 == type) {
			arcId = getIntent().getIntExtra("ID", -1);
			if (-1 == arcId) {
				showToast("文章信息不全");
				finish();
			} else {
				findByIdParentView(R.id.bg).setBackgroundColor(
						getResources().getColor(R.color.bgColor));
				// Pull-to-refresh is off while picking, but load-more stays on.
				listView.setCanRefresh(false);
				rightBtn = (TextView) findByIdParentView(R.id.right);
				rightBtn.setText("完成");
				rightBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Collects every selected id; for example, rows 3 and 7 give "3,7," and
						// the trailing comma is cut to "3,7".
						wenjilistIds = "";
						for (WenJiItemBean item : listData) {
							if ("1".equals(item.getSelectedState())) {
								wenjilistIds = wenjilistIds + item.getId()
										+ ",";
							}
						}
						if (wenjilistIds.length() > 0) {
							wenjilistIds = wenjilistIds.substring(0,
									wenjilistIds.length() - 1);
							startNetWork(new AddArcToWenjiNetHelper(
									WenJiListActivity.this, arcId, "",
									wenjilistIds));
						} else {
							// With nothing selected an empty id string is still sent.
							startNetWork(new AddArcToWenjiNetHelper(
									WenJiListActivity.this, arcId, "",
									wenjilistIds));
						}
					}
				});
			}
		}
		getDate(0);
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page before requesting, so page always holds the last page asked for.
		page++;
		getDate(1);
	}

	@Override
	public void onRefresh() {
		page = 1;
		getDate(0);
	}

	/**
	 * The parameter hides the type field: here 0 means refresh and 1 means load more.
	 */
	private void getDate(int type) {
		if (type == 0) {
			// 按下刷新按钮
			onHeadRefreshTag = true;
		} else {
			// 加载按钮
			onHeadRefreshTag = false;
		}
		this.sendRequest();
	}

	public void initData(ResultArray<WenJiItemBean> data) {

		if (onHeadRefreshTag) {
			// 按下刷新按钮
			listData.clear();
			listView.onRefreshComplete();
		} else {
			// 加载按钮
			listView.onLoadMoreComplete();
		}

		// A null or empty page adds nothing, but the refresh or load-more state above has already
		// been closed.
		if (data.getData() != null && data.getData().size() > 0) {
			listData.addAll(data.getData());
		}

		// Applied to the rows each load brings, so pre-checked collections are checked on rows loaded
		// later while a row the user unchecked stays unchecked.
		if(type == 1 && wenji != null && data.getData() != null){		
			for (WenJiItemBean wenJiItemBean : data.getData()) {
				for (int i = 0; i < wenji.length; i++) {
					if (wenJiItemBean.getId() == wenji[i]) {
						wenJiItemBean.setSelectedState("1");
					}
				}
			}
		}

		if (adapter == null) {
			// The adapter is built on the first reply and holds listData itself, so later changes
			// only need notifyDataSetChanged.
			adapter = new WenJiListAdapter(listData,type,delClickListener,this);
			adapter.setEditTag(EditTag);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// The empty hint follows the whole list, not just the latest page.
		if (listData.size() == 0) {
			noDataHintView.setVisibility(View.VISIBLE);
		}else{
			noDataHintView.setVisibility(View.GONE);
		}
	}

	public void sendRequest() {
		startNetWork(new GetWenJiListDataNetHelper(this, page, pageSize));
	}

	@Override
	public void onNetWorkClick(View v, int flage) {
		getDate(0);
	}

	@Override
	public boolean isRemoveNetWorkCoverViewAnimation() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001 && resultCode == 1001) {
			onHeadRefreshTag = true;
			// One request for all rows shown so far: with page 3 and pageSize 10 it asks page 1
			// with size 30, replacing the list while page stays 3 for the next load-more.
			startNetWork(new GetWenJiListDataNetHelper(this, 1, page * pageSize));
		}
	}

	public void addArcSuccess(ResultBean data) {
		showToast(data.getMessage());
		Intent resultData = new Intent();
		// Hands the chosen ids back to the caller under "WenJi" with result code 1001.
		resultData.putExtra("WenJi", wenjilistIds);
		setResult(1001, resultData);
		finish();
	}

	public void delWenJiSuccess(ResultBean model) {
		onHeadRefreshTag = true;
		// Reloads the same way as onActivityResult, so the deleted row disappears without losing
		// the pages already loaded.
		startNetWork(new GetWenJiListDataNetHelper(this, 1, page * pageSize));
	}
	
	/** item里面控件点击监听器 **/
	private View.OnClickListener delClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The row's tag holds its listData index as text, which is parsed to find the
			// collection id to delete.
			int index = Integer.parseInt(v.getTag().toString());
			int wenjiId = listData.get(index).getId();
			startNetWork(new DelWenJiNetHelper(WenJiListActivity.this,wenjiId));
		}
	};
}
