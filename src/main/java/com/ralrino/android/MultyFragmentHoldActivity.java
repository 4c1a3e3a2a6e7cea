/*
 * Base screen that hosts several fragments in a ViewPager under a tab indicator and a title bar.
 * Subclasses supply the title text, the fragment list and the indicator items. initPageView builds
 * these in a fixed order: title first, then pager and adapter, then indicator items, then the
 * indicator bound to the pager. After that, page scroll and selection events are forwarded to the
 * indicator. An optional DisplayIndex intent extra can preselect a tab.
 */
package com.ralrino.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ralrino.android.bean.ChannelItem;
import com.ralrino.android.view.CommonTitleView;
import com.ralrino.android.view.IndictorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must set mTitle in setTitle, fill mFragmentList in setFragmentList and fill typeList
 * in initIndictorItemList; all three are called from initPageView.
 */
public abstract class MultyFragmentHoldActivity extends LoveBaseActivity {

    protected ViewPager viewPager;
    protected IndictorView indictorView;
    protected CommonTitleView mTitleView;

    /**
     * The capacity of 5 only sizes the list at the start. The list is filled by
     * initIndictorItemList and handed to the indicator.
     */
    protected ArrayList<ChannelItem> typeList = new ArrayList<ChannelItem>(5);
    protected MyFragmentPagerAdapter mPagerAdapter;

    protected List<Fragment> mFragmentList;
    protected String mTitle;

    @Override
    protected int initContentLayoutID() {
        return R.layout.activity_my_publish;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        // setTitle must run before setTitleView, because setTitleView reads mTitle.
        setTitle();
        setTitleView();
        setCoverViewParent(R.id.my_publish_cover_parent);
        setCovebgResouce(R.color.transparent);
        indictorView = (IndictorView) findByIdParentView(R.id.my_publish_indicator);
        // initViewPage must run before initIndictorView, which needs the pager.
        // initIndictorItemList must fill typeList before it is passed on.
        initViewPage();
        initIndictorItemList();
        indictorView.initIndictorView(typeList,viewPager);
    }

    protected abstract void setTitle();
    
    protected void setTitleView(){
        mTitleView = (CommonTitleView) findByIdParentView(R.id.actionbar_tilte);
        mTitleView.setTitle(mTitle)
        .setDefalutTitleLeftClickListener()
        ;
    }
    
    protected void initViewPage() {
        viewPager = (ViewPager) findByIdParentView(R.id.my_publish_page);
        setFragmentList();
        mPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(mPagerAdapter);
        // A limit equal to the page count keeps every fragment alive; with four fragments the
        // limit is 4. An empty or null list would fail here.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        viewPager.setOnPageChangeListener(mPageChangeListener);
    }

    protected abstract void setFragmentList();

    protected abstract void initIndictorItemList();

    /**
     * Relays each pager event to the indicator, so the tab highlight follows swipes as well as
     * selections.
     */
    protected ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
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

    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentList = new ArrayList<Fragment>();
        }

        /**
         * Stores the given list itself rather than a copy, so later changes to mFragmentList show
         * up in the adapter.
         */
        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the end of the list throws IndexOutOfBoundsException.
            return fragmentList.get(position);

        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * Only swaps the reference; the pager sees the new list after notifyDataSetChanged is
         * called on the adapter.
         */
        public void setFragmentList(List<Fragment> list) {
            this.fragmentList = list;
        }

    }

    /**
     * Pages come from mFragmentList but the count comes from typeList, so both lists must have the
     * same length.
     */
    public class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Concatenating with "" turns a null name into the text "null".
            return "" + typeList.get(position).getName();
        }

        @Override
        public int getCount() {
            return typeList.size();
        }
    }

	@Override
	protected void initPageViewListener() {}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// A missing extra or an index of 0 leaves the indicator as it is. For example,
		// DisplayIndex 2 selects the third tab. This relies on indictorView having been set in
		// initPageView.
		int index = getIntent().getIntExtra("DisplayIndex", 0);
		if (index != 0) {
			setDisplayIndex(index);
		}
	}

	private void setDisplayIndex(int index) {
		indictorView.setCurrentIndex(index);
	}
}
