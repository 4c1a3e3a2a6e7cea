/*
 * Search screen with a text field, a panel of saved keywords from SearchHotKeyDBHelper, and a
 * ViewPager of four search fragments (article, topic, Q&A, user) under an IndictorView tab strip.
 * A keyboard search or a tap on a history row passes the text to the fragment on the current page,
 * whose index is kept in selectSearch. Switching pages hands the current text to the newly
 * selected fragment through isChangeSearch. The history panel shows when saved keywords exist at
 * startup or when the field is emptied, and hides on search or clear. The history listeners use
 * hisDbHelper, which is assigned in process.
 */
package com.ralrino.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrino.android.adapter.SearchHotKeyHisListAdapter;
import com.ralrino.android.bean.ChannelItem;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.SearchInfoBean;
import com.ralrino.android.db.SearchHotKeyDBHelper;
import com.ralrino.android.fragment.FindCommonFragment;
import com.ralrino.android.fragment.SearchArticleFragment;
import com.ralrino.android.fragment.SearchQAFragment;
import com.ralrino.android.fragment.SearchTopicFragment;
import com.ralrino.android.fragment.SearchUserFragment;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.view.IndictorView;

import java.util.ArrayList;
import java.util.List;

import com.ralrino.android.common.Utils;

/**
 * 搜索 activity
 *
 */
public class SearchActivity extends LoveBaseActivity {

	// init view
	private EditText inputTxt;
	/**
	 * The visibility of this container alone shows or hides the whole history panel.
	 */
	private LinearLayout historyListViewLL;
	private TextView historyListViewClearBtn;
	private ListView historyListView;

	// init data
	private ArrayList<String> hisHotKeyListData = new ArrayList<String>(0);
	/**
	 * Built on hisHotKeyListData itself; the list is always changed in place and followed by
	 * notifyDataSetChanged, so the adapter keeps seeing the same list object.
	 */
	private SearchHotKeyHisListAdapter hisHotKeyListAdapter;
	SearchHotKeyDBHelper hisDbHelper;
	/**
	 * Last submitted keyword, set on a keyboard search or a history tap; initData writes it to the
	 * history store after a non-empty article result.
	 */
	private String keyword = "";
	
	
	// for fragment pager
	private ViewPager viewPager;
	// indictor view
	private IndictorView indictorView;
	private int mCurrentRadioBtnId;
	private int mSearchType;
	public static int TYPE_ARTICLE = 0;
	public static int TYPE_TOPIC = 1;
	public static int TYPE_WENJI = 2;
	public static int TYPE_QUESTIONS = 3;
	public static int TYPE_VIDEO = 4;
	public static int TYPE_USERS = 5;
	/**
	 * Intent extra key read in process into type, which defaults to 1 when the extra is absent.
	 */
	public static String TYPEVALUE = "Type";
	private int type = 0;
	
	private ArrayList<ChannelItem> typeList = new ArrayList<ChannelItem>(0);
	private List<FindCommonFragment> mFragmentList;
	private FindFragmentPagerAdapter mPagerAdapter;
	/**
	 * Index of the selected pager page; it starts at 0, the first fragment, and is updated in
	 * onPageSelected so startSearch targets the visible fragment.
	 */
	private int selectSearch = 0;
	
	
	
	/**
	 * Forwards pager scroll events to indictorView so the tab strip follows the swipe.
	 */
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
			indictorView.onPageScrollStateChanged(state);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			indictorView.switchInditorView(position, positionOffset, positionOffsetPixels);
		}

		@Override
		public void onPageSelected(int position) {
			indictorView.onPageSelected(position);
			selectSearch = position;
			// Gives the newly shown fragment the current input. For example, typing "cat" on page
			// 0 and then swiping to page 2 passes "cat" to the third fragment.
			mFragmentList.get(position).isChangeSearch(inputTxt.getEditableText().toString());
		}
	};

	@Override
	protected void initPageView() {
		super.initPageView();
		setCoverViewParent(R.id.cover_parent);
		setCovebgResouce(R.color.transparent);
		// Looked up before initViewPage, because initViewPage binds the indicator to the pager.
		indictorView = (IndictorView) findByIdParentView(R.id.indicator);
		initTypeBar();
		initViewPage();
		historyListViewLL = (LinearLayout) findByIdParentView(R.id.search_listView_history_ll);
		historyListView = (ListView) findByIdParentView(R.id.search_listView_history);
		
		historyListViewClearBtn = (TextView) findByIdParentView(R.id.search_listView_history_clear);
		
		hisHotKeyListAdapter = new SearchHotKeyHisListAdapter(this, hisHotKeyListData);

		historyListView.setAdapter(hisHotKeyListAdapter);
		
		inputTxt = (EditText) findByIdParentView(R.id.search_input);
	}

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_search;
	}

	@Override
	protected void initPageViewListener() {

		// An empty listener makes the panel clickable, so taps on it are handled here with no
		// effect instead of passing to the views beneath.
		historyListViewLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// Clicks from the adapter carry a keyword as the view tag; that keyword is removed from
		// the in-memory list and from the database so the two stay in step.
		hisHotKeyListAdapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keywordName = (String) v.getTag();
				hisHotKeyListData.remove(keywordName);
				hisDbHelper.deleteByName(keywordName);
				hisHotKeyListAdapter.notifyDataSetChanged();

			}
		});
		
		// setOnPageChangeListener replaces any earlier listener, so setting the same one again
		// after initViewPage still leaves a single listener.
		viewPager.setOnPageChangeListener(mPageChangeListener);
		
		historyListViewClearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empties the store and the shown list, then hides the panel, since no history is
				// left to show.
				hisDbHelper.clear();
				hisHotKeyListData.clear();
				hisHotKeyListAdapter.notifyDataSetChanged();
				historyListViewLL.setVisibility(View.GONE);
			}
		});

		// 软键盘完成键或回车键的搜索动作
		inputTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// Fires on the IME done action or on any Enter key event; event is null
						// for plain IME actions, hence the null check. True is returned even for
						// blank input, so the key is consumed without a search.
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

							// exec search action
							keyword = inputTxt.getText().toString();
							if (!Utils.isNullOrEmpty(keyword)) {
								historyListViewLL.setVisibility(View.GONE);
								startSearch();
							}
							return true;
						}
						return false;
					}
				});

		// 关键词输入变化
		inputTxt.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 显示搜索历史
				if (Utils.isNullOrEmpty(s.toString())) {
					hisHotKeyListData.clear();
					hisHotKeyListData.addAll(hisDbHelper.queryAll());
					if (hisHotKeyListData.size() > 0) {
						historyListViewLL.setVisibility(View.VISIBLE);
						hisHotKeyListAdapter.notifyDataSetChanged();
					} else {
						historyListViewLL.setVisibility(View.GONE);
					}

				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		historyListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 获取搜索关键词
						 keyword = hisHotKeyListData.get(position);
						inputTxt.setText(keyword);
						// Moves the cursor to the end of the restored keyword.
						inputTxt.setSelection(keyword.length());// 光标移到末尾
						historyListViewLL.setVisibility(View.GONE);
						startSearch();
					}
				});
		
		findByIdParentView(R.id.search_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	/**
	 * Stores a keyword through hisDbHelper, which has to be set by process first.
	 */
	public void insertKeyWord(final String keyword) {
		hisDbHelper.insert(keyword);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// This guard keeps one helper across repeated process calls.
		if (hisDbHelper == null) {
			hisDbHelper = SearchHotKeyDBHelper.getInstance(this);
		}
		hisHotKeyListData.clear();
		hisHotKeyListData.addAll(hisDbHelper.queryAll());
		// The panel is visible only when at least one saved keyword exists.
		if (hisHotKeyListData.size() == 0) {
			historyListViewLL.setVisibility(View.GONE);
		} else {
			historyListViewLL.setVisibility(View.VISIBLE);
		}
		type = getIntent().getIntExtra(TYPEVALUE, 1);
		initTypeTitle(type);
	}

	
	/**
	 * Reads the field's text at call time rather than the keyword field, and sends it to the
	 * fragment at selectSearch.
	 */
	private void startSearch() {
		String searcontent = inputTxt.getEditableText().toString();
		FindCommonFragment findCommonFragment = mFragmentList.get(selectSearch);
		findCommonFragment.startSearch(searcontent);
	}

	private void initTypeTitle(int index){
	}
	
	@Override
	public void onNetWorkClick(View v, int flage) {

	}

	@Override
	public boolean isRemoveNetWorkCoverViewAnimation() {
		return false;
	}

	public void initData(ResultBean<SearchInfoBean> data) {
		// Only a STATUS_SUCC result with data is used. When type is 1 and the article array is
		// non-empty, the history panel is hidden and keyword is passed to hisDbHelper.update. Any
		// other type or status changes nothing.
		if (data.getStatus() == ConstantUtil.STATUS_SUCC) {
			if (data.getData() != null) {
				switch (type) {
					case 1:
						if(data.getData().getArcticleList()!=null && data.getData().getArcticleList().length>0){
							historyListViewLL.setVisibility(View.GONE);
							hisDbHelper.update(keyword);
						}
						break;
					case 2:
						
						break;
				}

			}

		} else if (data.getStatus() == 0) {

		}
		
	}

	/**
	 * 初始化导航条
	 */
	private void initTypeBar(){
		// Records article as the starting search type, along with the matching indicator id.
		mSearchType = TYPE_ARTICLE;
		mCurrentRadioBtnId = R.id.search_indicator_aticle;

	}

	/**
	 * Pages come from mFragmentList, while titles and the count come from typeList, so both lists
	 * need the same length and order.
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "" + typeList.get(position).getName();
		}

		@Override
		public int getCount() {
			return typeList.size();
		}

	}
	
	
	/**
	 * Fragments are added in page order, so index i in mFragmentList is page i. The offscreen
	 * limit of 6 is above the four pages, so every fragment stays alive and keeps its state while
	 * the user switches tabs.
	 */
	private void initViewPage(){
		viewPager = (ViewPager) findByIdParentView(R.id.search_page);
		mFragmentList = new ArrayList<FindCommonFragment>();
		mFragmentList.add(new SearchArticleFragment());
		mFragmentList.add(new SearchTopicFragment());
		mFragmentList.add(new SearchQAFragment());
		mFragmentList.add(new SearchUserFragment());
		mPagerAdapter = new FindFragmentPagerAdapter(getSupportFragmentManager(),
				mFragmentList);
		viewPager.setAdapter(mPagerAdapter);
		viewPager.setOffscreenPageLimit(6);
		viewPager.setOnPageChangeListener(mPageChangeListener);
		
		//ViewPager与IndictorView关联
		ChannelItem aitcle = new ChannelItem();
		aitcle.setRemark("文章");
		typeList.add(aitcle);
		ChannelItem topic = new ChannelItem();
		topic.setRemark("专题");
		typeList.add(topic);
		ChannelItem questions = new ChannelItem();
		questions.setRemark("问答");
		typeList.add(questions);
		ChannelItem users= new ChannelItem();
		users.setRemark("用户");
		typeList.add(users);
		indictorView.initAverageIndictorView(typeList, viewPager);
	}
	
	
	/**
	 * Uses the given list directly, so later changes to mFragmentList change the pages.
	 * setFragmentList swaps the list but does not call notifyDataSetChanged.
	 */
	public class FindFragmentPagerAdapter extends FragmentPagerAdapter {
	
		private List<FindCommonFragment> fragmentList;
	
		public FindFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			fragmentList = new ArrayList<FindCommonFragment>();
		}
	
		public FindFragmentPagerAdapter(FragmentManager fm,List<FindCommonFragment> list) {
			super(fm);
			fragmentList = list;
		}
	
		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}
	
		@Override
		public int getCount() {
			return fragmentList.size();
		}
	
		public void setFragmentList(List<FindCommonFragment> list) {
			this.fragmentList = list;
		}
	
	}

	public class FindViewHold {
	}

}
