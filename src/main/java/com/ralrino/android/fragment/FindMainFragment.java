/*
 * Hosts the discovery tab: a title bar with a search button, an indicator strip and a ViewPager
 * holding three child fragments. initPageView must build typeList before setViewPage, because the
 * fragment list reads items 1 and 2 of typeList as arguments. Page changes are forwarded to the
 * indicator. The newly selected page, if it is a LoveBaseFragment, is asked to start loading its
 * data.
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralrino.android.R;
import com.ralrino.android.SearchActivity;
import com.ralrino.android.bean.ChannelItem;
import com.ralrino.android.view.CommonTitleView;
import com.ralrino.android.view.IndictorView;

import java.util.ArrayList;
import java.util.List;

public class FindMainFragment extends LoveBaseFragment {
    public static final String TAG = "FindFragment" ;
    
    public final static int Index_Topics = 0;
    public final static int Index_Article = 1;
    public final static int Index_User= 2;
    public final static int Index_Video = 3;
    
    private CommonTitleView mTitleView;
    private ViewPager mViewPager;
    
    protected IndictorView mIndictorView;
    /**
     * initIndictorItemList fills this with three channel items; the capacity of 2 is only an
     * initial size, and the list grows to hold the third.
     */
    protected ArrayList<ChannelItem> typeList = new ArrayList<ChannelItem>(2);
    
    protected MyFragmentPagerAdapter mPagerAdapter;
    
    /**
     * Set only in initFields, to TYPE_ARTICLE, and passed to SearchActivity when the search button
     * is tapped.
     */
    private int mSearchType;
	private List<Fragment> mFragmentList ;
	
	private int mCurrentRadioBtnId;
    
    @Override
    protected int initPageLayoutID() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initPageView() {
    	// Order matters: fields and views come first, then typeList, then the pager, whose
    	// fragments read typeList, and last the indicator, which needs both the items and the
    	// pager.
    	initFields();
    	setTitleView();
    	findContentView();
    	initIndictorItemList();
    	setViewPage();
        mIndictorView.initIndictorView(typeList, mViewPager);
    }
    
    private void initFields() {
    	mSearchType = SearchActivity.TYPE_ARTICLE;
    	mFragmentList = new ArrayList<Fragment>();
    	mCurrentRadioBtnId = R.id.indicator_topics;
	}

	private void setTitleView() {
    	mTitleView = (CommonTitleView) contentView.findViewById(R.id.actionbar_tilte);
    	mTitleView.setTitle("专题").
        setRightButton(R.drawable.icon_search_white, mTitleRightBtnClickListener);
	}
	
	private void findContentView() {
        mIndictorView = (IndictorView) contentView.findViewById(R.id.my_publish_indicator);
        mViewPager = (ViewPager) contentView.findViewById(R.id.findViewpager);
    }

    private void setViewPage() {
    	setFragmentList();
    	mPagerAdapter = new MyFragmentPagerAdapter(getFragmentManager(),mFragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        // The limit equals the page count, 3, so the pager keeps every page alive instead of
        // destroying the pages that are off screen.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        mViewPager.setOnPageChangeListener(mPageChangeListener);
    }

	private void setFragmentList() {
		// Page 0 takes no arguments; pages 1 and 2 receive their ChannelItem under "arg" and their
		// position as the string "index".
		mFragmentList.add(new FindTopicFragment());
		ActionFragment actionFragment = new ActionFragment() ;
		Bundle bundle = new Bundle();
		bundle.putSerializable("arg", typeList.get(1));
		bundle.putString("index", "1");
		actionFragment.setArguments(bundle);
		mFragmentList.add(actionFragment);
		
		ItemFragment mItemFragment = new ItemFragment() ;
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("arg", typeList.get(2));
		mBundle.putString("index", "2");
		mItemFragment.setArguments(mBundle);
		mFragmentList.add(mItemFragment);
    }
    
    protected void initIndictorItemList() {
    	ChannelItem item1 = new ChannelItem();
        item1.setRemark("专题");
        typeList.add(item1);
        
        ChannelItem item2 = new ChannelItem();
        item2.setRemark("活动");
        item2.setName("活动");
        typeList.add(item2);
        
        ChannelItem item3 = new ChannelItem();
        item3.setRemark("数据wiki");
        item3.setName("数据wiki");
        typeList.add(item3);
    }
    
    protected void initPageViewListener() {
        
    }

	private View.OnClickListener mTitleRightBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent mIntent = new Intent(getActivity(), SearchActivity.class) ;
			mIntent.putExtra(SearchActivity.TYPEVALUE, mSearchType);
			startActivity(mIntent);
		}
	};
    
	
	
    /**
     * Scroll events drive the indicator's sliding animation, and each selection also asks the
     * chosen page to load its data.
     */
    protected ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            mIndictorView.onPageScrollStateChanged(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            mIndictorView.switchInditorView(arg0, arg1, arg2);
        }

        @Override
        public void onPageSelected(int index) {
    		mIndictorView.onPageSelected(index);
    		Fragment f = mFragmentList.get(index) ;
    		// Only LoveBaseFragment pages are told to start data; a fragment of any other type is
    		// skipped.
    		if(f instanceof LoveBaseFragment){
    			LoveBaseFragment loveF = (LoveBaseFragment) f ;
    			loveF.startData();
    		}
        }
    };
    
	/**
	 * An alternative adapter that reads the outer mFragmentList directly and titles each page with
	 * its ChannelItem name. Its count comes from typeList, so both lists must stay the same
	 * length.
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
            return "" + typeList.get(position).getName();
        }

        @Override
        public int getCount() {
            return typeList.size();
        }

    }
	 
	/**
	 * fragment数据适配器
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter{
		
		/**
		 * With the empty default, the one-argument constructor gives a zero-page adapter. The
		 * two-argument constructor stores the caller's list reference itself, so later changes to
		 * mFragmentList show through.
		 */
		private List<Fragment> fragmentList = new ArrayList<Fragment>();
		
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		public MyFragmentPagerAdapter(FragmentManager fm ,List<Fragment> list){
			super(fm);
			this.fragmentList = list;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
		
		/**
		 * Swapping the list does not call notifyDataSetChanged, so the caller must call it for the
		 * pager to see the new pages.
		 */
		public void setFragmentList(List<Fragment> list){
			this.fragmentList = list;
		}
	}
}
