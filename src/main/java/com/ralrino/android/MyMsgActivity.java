/*
 * Message screen with two tabs, trends and notifications, each a fragment in a ViewPager under an
 * average-width indicator. initPageView finds the title bar and indicator, then builds the pager,
 * the adapter and the two indicator items in matching order. process then selects the tab named by
 * the Type extra. When a push message arrives, an optional alert dialog is shown and each
 * notification fragment is told to refresh.
 */
package com.ralrino.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralrino.android.bean.ChannelItem;
import com.ralrino.android.common.Utils;
import com.ralrino.android.fragment.LoveBaseFragment;
import com.ralrino.android.fragment.MyNotifyFragment;
import com.ralrino.android.fragment.MyTrendsFragment;
import com.ralrino.android.view.IndictorView;

import java.util.ArrayList;
import java.util.List;

public class MyMsgActivity extends LoveBaseActivity {

    /**
     * Intent extra key whose int value picks the starting tab.
     */
    public static String TYPEVALUE = "Type";

    /**
     * These values are page positions: trends is added first (0) and notifications second (1).
     */
    public static int TYPE_TRENDS = 0;
    public static int TYPE_NOTIFY = 1;

    private ViewPager viewPager;
    private IndictorView indictorView;
    private List<LoveBaseFragment> mFragmentList;

    private TextView title;

    private int type = TYPE_TRENDS;

    private MyFragmentPagerAdapter mPagerAdapter;

    /**
     * Starts empty; initViewPage adds one item per page.
     */
    private ArrayList<ChannelItem> typeList = new ArrayList<ChannelItem>(0);

    private void initTitle() {
        title = (TextView) findByIdParentView(R.id.txt);
        title.setText("我的消息");
        // The right-hand button of the title bar is hidden on this screen.
        findByIdParentView(R.id.right).setVisibility(View.GONE);
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        setCoverViewParent(R.id.cover_parent);
        setCovebgResouce(R.color.transparent);
        initTitle();

        indictorView = (IndictorView) findByIdParentView(R.id.my_msg_indicator);
        // indictorView must be assigned before this call, because initViewPage binds it to the
        // pager.
        initViewPage();
    }

    private void initViewPage() {
        viewPager = (ViewPager) findByIdParentView(R.id.my_msg_page);
        mFragmentList = new ArrayList<LoveBaseFragment>();
        mFragmentList.add(new MyTrendsFragment());
        mFragmentList.add(new MyNotifyFragment());
        mPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(mPagerAdapter);
        // A limit of 2 keeps both pages in memory while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(mPageChangeListener);

        // Indicator items are added in the same order as the fragments, so each label sits over
        // its own page.
        ChannelItem trendsItem = new ChannelItem();
        trendsItem.setRemark("动态");
        typeList.add(trendsItem);

        ChannelItem notifyItem = new ChannelItem();
        notifyItem.setRemark("通知");
        typeList.add(notifyItem);

        indictorView.initAverageIndictorView(typeList, viewPager);
    }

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
        }
    };

    /**
     * Network cover clicks are ignored on this screen.
     */
    @Override
    public void onNetWorkClick(View v, int flage) {

    }

    /**
     * Same pager adapter as in MultyFragmentHoldActivity, but typed to LoveBaseFragment.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds the list passed in, not a copy.
         */
        private List<LoveBaseFragment> fragmentList;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentList = new ArrayList<LoveBaseFragment>();
        }

        public MyFragmentPagerAdapter(FragmentManager fm, List<LoveBaseFragment> list) {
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

        public void setFragmentList(List<LoveBaseFragment> list) {
            this.fragmentList = list;
        }

    }

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_mymsg;
	}

	@Override
	protected void initPageViewListener() {
		// setOnPageChangeListener holds only one listener, so this sets the same
		// mPageChangeListener that initViewPage already set.
		viewPager.setOnPageChangeListener(mPageChangeListener);
	}

	@Override
	public boolean isRemoveNetWorkCoverViewAnimation() {
		return false;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// A missing extra opens the notifications page. Pass TYPE_TRENDS to open trends.
		int type = getIntent().getIntExtra(TYPEVALUE, TYPE_NOTIFY);
		// The value is used directly as the tab index, so TYPE_TRENDS (0) opens the first page. A
		// value outside 0–1 goes to the indicator unchecked.
		initTypeTitle(type);

	}

	private void initTypeTitle(int index) {
		indictorView.setCurrentIndex(index);
	}

	@Override
	public void onJPushMessageReceived(String alert, String extras) {
		// Empty alert text skips the dialog, but the notification refresh still runs.
		if(!Utils.isEmpty(alert)){
			showSimpleAlertDialog(alert);
		}
		
		// Scans the fragment list by type, so any MyNotifyFragment in it reloads, whatever its
		// position.
		for(LoveBaseFragment frame : mFragmentList){
			if(frame instanceof MyNotifyFragment){
				((MyNotifyFragment)frame).refreshData();
			}
		}
	}

	/**
	 * getItem reads mFragmentList while getCount reads typeList, so the two lists must stay the
	 * same length.
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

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

}
