/*
 * Plays a course video above a two-page ViewPager, with the lesson list on page 0 and the
 * introduction on page 1. process reads the course id from the "ID" extra and fetches its details
 * with GetVideoDetailNetHelper. initData gives the same result to both fragments, and playVideo
 * points the VideoView at a lesson URL and starts it. ShowTypeTag records which tab is active. Tab
 * taps and page swipes both restyle the headers and indicator lines, and the tag stops the same
 * change being styled twice.
 */
package com.ralrino.android;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralrino.android.adapter.FragmentAdapter;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.VideoDetailBean;
import com.ralrino.android.fragment.VideoClassesListFragment;
import com.ralrino.android.fragment.VideoDetailFragment;
import com.ralrino.android.nethelper.GetVideoDetailNetHelper;

import java.util.ArrayList;

public class VideoDetailActivity extends LoveBaseActivity implements
		View.OnClickListener {
	private RelativeLayout videoViewRL;
	private VideoView videoView;
	private ImageView createTitleLine;// 课程列表引导线
	private ImageView joinTitleLine;// 简介引导线
	private TextView createTitleTxt;// 课程列表
	private TextView joinTitleTxt;// 简介
	private ViewPager mViewPager;

	/**
	 * Insertion order sets the page indexes, which must match ShowTypeTag values 0 and 1.
	 */
	private ArrayList<Fragment> viewList = new ArrayList<Fragment>(0);
	private int ShowTypeTag = 0;// 0：课程列表；1：简介
	private VideoClassesListFragment classesListFragment;// 课程列表
	private VideoDetailFragment detailFragment;// 简介

	private int id;// 课程id
	private Uri uri;// 视频的Uri路径

	@Override
	protected void initPageView() {
		super.initPageView();

		setCoverViewParent(R.id.cover_parent);
		setCovebgResouce(R.color.transparent);

		videoViewRL = (RelativeLayout) findByIdParentView(R.id.videodetail_play_rl);
		// The player area is 58% of the screen width, so a 1080 px wide screen gives 626 px (626.4
		// truncated by the int cast).
		videoViewRL.getLayoutParams().height = (int) (mDisplayMetrics.widthPixels*0.58);
		videoView = (VideoView) findByIdParentView(R.id.videodetail_videoView);
		createTitleLine = (ImageView) findByIdParentView(R.id.mygamelist_create_line);
		joinTitleLine = (ImageView) findByIdParentView(R.id.mygamelist_join_line);
		createTitleTxt = (TextView) findByIdParentView(R.id.mygamelist_create_txt);
		joinTitleTxt = (TextView) findByIdParentView(R.id.mygamelist_join_txt);
		mViewPager = (ViewPager) findByIdParentView(R.id.videodetail_videoPager);

		classesListFragment = new VideoClassesListFragment();
		detailFragment = new VideoDetailFragment();

		viewList.add(classesListFragment);
		viewList.add(detailFragment);
		mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(),
				viewList));
		mViewPager.setCurrentItem(0);// 默认显示的第一页
		// Keeps the header styling in step when the user swipes instead of tapping a tab.
		mViewPager.setOnPageChangeListener(new MyViewPagerChangedListener());
	}
	
	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_videodetail;
	}

	@Override
	public int getBarTintResource() {
		return R.color.black;
	}

	@Override
	protected void initPageViewListener() {
		createTitleTxt.setOnClickListener(this);
		joinTitleTxt.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);

		// -1 marks a missing extra; with no id no request is made and only a toast is shown.
		id = getIntent().getIntExtra("ID", -1);

		if (id == -1) {
			showToast("信息不全，请稍后重试");
		} else {
			requestData();
		}
	}

	@Override
	public void onNetWorkClick(View v, int flage) {
		// Retries with the stored id, so it relies on process having set it.
		requestData();
	}

	private void requestData() {
		startNetWork(new GetVideoDetailNetHelper(this, id));
	}

	@Override
	public boolean isRemoveNetWorkCoverViewAnimation() {
		return false;
	}

	/**
	 * Both fragments receive the same result object, so each picks out its own part of the
	 * details.
	 */
	public void initData(ResultBean<VideoDetailBean> data) {
		classesListFragment.initData(data);
		detailFragment.initData(data);
	}

	/**
	 * 播放一节课：课的视频地址设为播放器的Uri并开始播放。
	 */
	public void playVideo(String url) {
		uri = Uri.parse(url);
		videoView.setVideoURI(uri);
		videoView.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mygamelist_create_txt:
			// Tapping the tab that is already active does nothing.
			if (ShowTypeTag != 0) {
				ShowTypeTag = 0;// 0：课程列表；1：简介
				createTitleLine.setVisibility(View.VISIBLE);
				joinTitleLine.setVisibility(View.INVISIBLE);

				createTitleTxt.setTextColor(getResources().getColor(
						R.color.txtBlack));
				joinTitleTxt.setTextColor(getResources().getColor(
						R.color.txtGray));
				createTitleTxt.setBackgroundColor(getResources().getColor(
						R.color.lightgray));
				joinTitleTxt.setBackgroundColor(getResources().getColor(
						R.color.transparent));

				Animation myAnimation = AnimationUtils.loadAnimation(
						VideoDetailActivity.this, R.anim.slide_right_in_half);
				// 200 ms overrides whatever duration the animation resource declares.
				myAnimation.setDuration(200);
				createTitleLine.startAnimation(myAnimation);
				
				// This fires onPageSelected, which sees ShowTypeTag already 0 and skips restyling,
				// so the animation runs only once.
				mViewPager.setCurrentItem(0);
			}
			break;

		case R.id.mygamelist_join_txt:
			// Mirror of the lesson-list case for the introduction tab.
			if (ShowTypeTag != 1) {
				ShowTypeTag = 1;// 0：课程列表；1：简介
				createTitleLine.setVisibility(View.INVISIBLE);
				joinTitleLine.setVisibility(View.VISIBLE);

				createTitleTxt.setTextColor(getResources().getColor(
						R.color.txtGray));
				joinTitleTxt.setTextColor(getResources().getColor(
						R.color.txtBlack));
				joinTitleTxt.setBackgroundColor(getResources().getColor(
						R.color.lightgray));
				createTitleTxt.setBackgroundColor(getResources().getColor(
						R.color.transparent));

				Animation myAnimation = AnimationUtils.loadAnimation(
						VideoDetailActivity.this, R.anim.slide_left_in_half);
				myAnimation.setDuration(200);
				joinTitleLine.startAnimation(myAnimation);
				
				// As with page 0, the listener finds ShowTypeTag already 1 and leaves the styling
				// alone.
				mViewPager.setCurrentItem(1);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * ViewPager页数被改变监听器类
	 * 
	 */
	class MyViewPagerChangedListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// With only two pages, any position other than 0 is the introduction page.
			if (position==0) {
				// Page changes caused by a tab tap have already updated ShowTypeTag, so only
				// swipes get through this guard.
				if (ShowTypeTag != 0) {
					ShowTypeTag = 0;// 0：课程列表；1：简介
					createTitleLine.setVisibility(View.VISIBLE);
					joinTitleLine.setVisibility(View.INVISIBLE);

					createTitleTxt.setTextColor(getResources().getColor(
							R.color.txtBlack));
					joinTitleTxt.setTextColor(getResources().getColor(
							R.color.txtGray));
					createTitleTxt.setBackgroundColor(getResources().getColor(
							R.color.lightgray));
					joinTitleTxt.setBackgroundColor(getResources().getColor(
							R.color.transparent));

					Animation myAnimation = AnimationUtils.loadAnimation(
							VideoDetailActivity.this, R.anim.slide_right_in_half);
					myAnimation.setDuration(200);
					createTitleLine.startAnimation(myAnimation);
				}
			}else{
				if (ShowTypeTag != 1) {
					ShowTypeTag = 1;// 0：课程列表；1：简介
					createTitleLine.setVisibility(View.INVISIBLE);
					joinTitleLine.setVisibility(View.VISIBLE);

					createTitleTxt.setTextColor(getResources().getColor(
							R.color.txtGray));
					joinTitleTxt.setTextColor(getResources().getColor(
							R.color.txtBlack));
					joinTitleTxt.setBackgroundColor(getResources().getColor(
							R.color.lightgray));
					createTitleTxt.setBackgroundColor(getResources().getColor(
							R.color.transparent));

					Animation myAnimation = AnimationUtils.loadAnimation(
							VideoDetailActivity.this, R.anim.slide_left_in_half);
					myAnimation.setDuration(200);
					joinTitleLine.startAnimation(myAnimation);
				}
			}
		}
		
	}
}
